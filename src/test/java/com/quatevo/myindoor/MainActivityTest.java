/*
 * Robolectric tests that launch MainActivity from the launcher intent and drive it as a user and
 * the device would: GPS fixes go through the shadow LocationManager, sensor events through the
 * shadow SensorManager, and map taps through BaiduMap's perform methods. The helpers build on each
 * other: start creates the activity and finds the map, fix feeds a fix and runs the main looper,
 * search fills the search field, and navigate with route carries a result through RouteActivity
 * and back. The update tests serve a version file from a local HttpServer, wait for the background
 * check, and read the dialog it leaves showing.
 */
package com.quatevo.myindoor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.drawable.ColorDrawable;
import android.hardware.*;
import android.location.*;
import android.os.*;
import android.view.View;
import android.widget.*;

import com.baidu.mapapi.map.*;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.model.LatLng;
import com.quatevo.service.DownloadService;
import com.quatevo.widget.BaseStripAdapter;
import com.sun.net.httpserver.HttpServer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Arrays;
import java.nio.file.*;
import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import server.UpdateServer;

/** Drives the app from its start; LAT, LON lies in the building of stubs/building.txt. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static final double LAT = 39.9060, LON = 116.3900;
	static final String APK = "http://update.example/sndh/myindoor.apk";
	ActivityController<MainActivity> controller;
	MainActivity main;
	BaiduMap map;
	HttpServer server;
	File folder;
	/**
	 * Set by the default uncaught-exception handler that checkUpdate installs, so a crash on the
	 * background update thread fails the test.
	 */
	Throwable crash;

	void start() {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails early if the launcher entry is not MainActivity.
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// setup() runs create, start, postCreate and resume, and makes the activity visible.
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		main = controller.get();
		map = ((MapView) main.findViewById(R.id.bmapView)).getMap();
	}

	void fix(double lat, double lon) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setAccuracy(5);
		// Moves the main looper's clock on two seconds, running whatever falls due, before the fix
		// is stamped with the new elapsed time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(locations()).simulateLocation(location);
		// Runs the callbacks the fix posted, so the activity has handled it by the time fix
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	LocationManager locations() {
		return (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
	}

	ShadowSensorManager sensors() {
		return shadowOf((SensorManager) main.getSystemService(Context.SENSOR_SERVICE));
	}

	LatLng target() {
		return map.getMapStatus().target;
	}

	void click(int id) {
		main.findViewById(id).performClick();
	}

	void search(String word) {
		EditText field = (EditText) main.findViewById(R.id.et_endpoint);
		field.setText(word);
		click(R.id.btn_search);
	}

	void searchInside() {
		start();
		fix(LAT, LON);
		search("咖啡");
	}

	String window(int id) {
		return ((TextView) map.getInfoWindow().getView().findViewById(id)).getText().toString();
	}

	int stripColor(int position) {
		// A fresh row, built with no recycled view by the same adapter the strip shows.
		View floor = main.mFloorListAdapter.getView(position, null, main.stripListView);
		return ((ColorDrawable) floor.getBackground()).getColor();
	}

	IntentForResult navigate() {
		searchInside();
		// Marker 1 is the second search result, 星光咖啡 on F2, as placeDetails shows.
		map.performMarkerClick(map.getMarkers().get(1));
		map.getInfoWindow().getView().findViewById(R.id.btn_nav).performClick();
		// The navigate button is expected to start RouteActivity for a result; this is that
		// request.
		return shadowOf(main).getNextStartedActivityForResult();
	}

	/** Runs RouteActivity, picks a start floor if given, and returns its answer. */
	void route(IntentForResult asked, int startFloor) {
		// Built from the very intent MainActivity sent, so it sees the same extras.
		Activity route = Robolectric.buildActivity(RouteActivity.class, asked.intent).setup().get();
		if (startFloor >= 0) {
			route.findViewById(R.id.tv_start).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(startFloor);
		}
		route.findViewById(R.id.btn_confirm).performClick();
		// Delivers RouteActivity's result code and intent to MainActivity as the system would; the
		// request is matched by its intent.
		shadowOf(main).receiveResult(asked.intent, shadowOf(route).getResultCode(), shadowOf(route).getResultIntent());
	}

	@Test
	public void mainScreenWithCustomStyle() throws Exception {
		start();
		// The style file in the files folder must match, text for text, the style the map view was
		// given.
		String style = new String(Files.readAllBytes(new File(main.getFilesDir(), "custom_config.txt").toPath()));
		assertEquals(style, ((MapView) main.findViewById(R.id.bmapView)).getCustomMapStyle());
		assertNotNull(main.stripListView.getParent());
	}

	void sense(int type, float... values) {
		sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder().setValues(values).setSensor(ShadowSensor.newInstance(type)).build());
	}

	@Test
	public void myLocation() {
		start();
		// The device lies flat with the field's horizontal part along its x axis. North is then +x
		// and the top points west, an azimuth of -90 degrees, which the location data must carry
		// as its direction.
		sense(Sensor.TYPE_ACCELEROMETER, 0, 0, 9.8f);
		sense(Sensor.TYPE_MAGNETIC_FIELD, 30, 0, -40);
		fix(LAT, LON);
		MyLocationData data = map.getLocationData();
		assertEquals(-90, data.direction, 1);
		assertEquals(5, data.accuracy, 0);
		assertEquals(LAT, target().latitude, 0);
		assertEquals(18, map.getMapStatus().zoom, 0);
		// The sensor listener must follow the pause and resume cycle, and location updates must
		// stop by destroy.
		controller.pause();
		assertFalse(sensors().hasListener(main.mySensorListener));
		controller.resume();
		assertTrue(sensors().hasListener(main.mySensorListener));
		controller.pause().stop().destroy();
		assertTrue(shadowOf(locations()).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void locationModeCycles() {
		start();
		// Tilts and turns the map first, so the final sum check proves both went back to 0; -30 +
		// 40 left alone would give 10.
		map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder(map.getMapStatus()).overlook(-30).rotate(40).build()));
		String[] toasts = { "跟随", "罗盘", "普通" };
		int[] icons = { R.drawable.main_icon_follow, R.drawable.main_icon_compass, R.drawable.main_icon_normal };
		for (int i = 0; i < 3; i++) {
			click(R.id.btn_mylocation);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			assertEquals(icons[i], shadowOf(((ImageView) main.findViewById(R.id.btn_mylocation)).getDrawable()).getCreatedFromResId());
			// Starting from values()[0], click i leaves values()[(i + 1) % 3]: click 0 gives 1,
			// click 1 gives 2, and click 2 wraps back to 0.
			assertEquals(LocationMode.values()[(i + 1) % 3], map.getLocationConfigeration().locationMode);
		}
		assertEquals(0, map.getMapStatus().overlook + map.getMapStatus().rotate, 0);
	}

	@Test
	public void indoorFloorStrip() {
		start();
		fix(LAT, LON);
		// The building has four floors, with index 1 selected when the fix opens it.
		assertEquals(4, main.stripListView.getAdapter().getCount());
		assertEquals(BaseStripAdapter.SELECTED_COLOR, stripColor(1));
		// Row 2 is F2; tapping it switches the map's floor and moves the highlight.
		main.stripListView.performItemClick(null, 2, 2);
		assertEquals("F2", map.getFocusedBaseIndoorMapInfo().getCurFloor());
		assertEquals(BaseStripAdapter.SELECTED_COLOR, stripColor(2));
		// Changes the location mode before a fix well outside the building, which must move the
		// map out and hide the strip.
		click(R.id.btn_mylocation);
		fix(39.9200, 116.4000);
		assertEquals(View.INVISIBLE, main.stripListView.getVisibility());
	}

	@Test
	public void analyticsReports() {
		// reports is static and keeps entries from earlier tests, so it is emptied first.
		MobclickAgent.reports.clear();
		start();
		controller.pause();
		assertEquals(MobclickAgent.EScenarioType.E_UM_NORMAL, MobclickAgent.scenarioType);
		assertEquals("[resume MainActivity, pause MainActivity]", MobclickAgent.reports.toString());
	}

	@Test
	public void searchShowsPlaces() {
		searchInside();
		assertEquals(2, map.getMarkers().size());
		// The two results lie at latitudes LAT and 39.9072; the map is expected to centre on their
		// midpoint, 39.9066.
		assertEquals((LAT + 39.9072) / 2, target().latitude, 1e-9);
	}

	@Test
	public void searchErrors() {
		start();
		// Before any fix there is no indoor map, so the search is refused.
		search("咖啡");
		assertEquals("当前无室内图，无法搜索", ShadowToast.getTextOfLatestToast());
		fix(LAT, LON);
		// First an empty word, then one with no match in the building.
		search("");
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		search("银行");
		assertEquals("没有您搜索的信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void placeDetails() {
		searchInside();
		map.performMarkerClick(map.getMarkers().get(1));
		// Opening a result shows its name and floor, and switches both the map and the strip to
		// that floor.
		assertEquals("星光咖啡 楼层:F2", window(R.id.tv_poiname) + " " + window(R.id.tv_poifloor));
		assertEquals("F2", map.getFocusedBaseIndoorMapInfo().getCurFloor());
		assertEquals(BaseStripAdapter.SELECTED_COLOR, stripColor(2));
		// iv_close must remove the window.
		map.getInfoWindow().getView().findViewById(R.id.iv_close).performClick();
		assertNull(map.getInfoWindow());
		// A POI tapped on the map gets the same window and floor line.
		map.performMapPoiClick(new MapPoi("书店", new LatLng(39.9068, 116.3895)));
		assertEquals("书店 楼层:F2", window(R.id.tv_poiname) + " " + window(R.id.tv_poifloor));
	}

	@Test
	public void navigateToPlace() {
		IntentForResult asked = navigate();
		// The end floor comes from the tapped result.
		assertEquals("F2", asked.intent.getStringExtra(MainActivity.E_FLOOR));
		route(asked, 0);
		assertEquals(View.VISIBLE, main.findViewById(R.id.next).getVisibility());
		assertEquals("B1", main.mIndoorRouteline.getAllStep().get(0).getFloorId());
		// Two search markers plus three route markers: a two-step route gives two entrances and
		// the last exit.
		assertEquals(2 + 3, map.getMarkers().size());
	}

	@Test
	public void routeSteps() {
		route(navigate(), 0);
		// pre before the first step must leave nodeIndex at -1.
		click(R.id.pre);
		assertEquals(-1, main.nodeIndex);
		String[] texts = { "楼层:B1\r\n步行至电梯，乘电梯至F2", "楼层:F2\r\n出电梯，步行至终点" };
		double[] lats = { LAT, 39.9065 };
		for (int i = 0; i < 2; i++) {
			click(R.id.next);
			assertEquals(texts[i], ((TextView) map.getInfoWindow().getView()).getText().toString());
			assertEquals(lats[i], target().latitude, 0);
			// substring(3, 5) skips "楼层:" and reads the floor, B1 and then F2.
			assertEquals(texts[i].substring(3, 5), map.getFocusedBaseIndoorMapInfo().getCurFloor());
		}
		// pre from the second step returns to the first step's floor.
		click(R.id.pre);
		assertEquals("B1", map.getFocusedBaseIndoorMapInfo().getCurFloor());
	}

	@Test
	public void routeButtonStartsAtMyLocation() {
		start();
		click(R.id.indoorRoutePlane);
		// Picks 书店 as the destination and presses navigate before any fix; after the fix, the
		// route button must start from 我的位置 at LAT.
		map.performMapPoiClick(new MapPoi("书店", new LatLng(LAT, LON)));
		map.getInfoWindow().getView().findViewById(R.id.btn_nav).performClick();
		fix(LAT, LON);
		click(R.id.indoorRoutePlane);
		IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("我的位置", asked.intent.getStringExtra(MainActivity.S_START_POINT_NAME));
		assertEquals(LAT, asked.intent.getDoubleExtra(MainActivity.S_START_POINT_LAT, 0), 0);
		// -1 confirms without the floor dialog; the route must then end in the "not indoors"
		// toast.
		route(asked, -1);
		assertEquals("您选的位置并不在室内", ShadowToast.getTextOfLatestToast());
	}

	/** Serves the version file (none for null), starts the app, gives the update dialog. */
	Dialog checkUpdate(String versionFile) throws Exception {
		if (server == null) {
			// One server serves all checkUpdate calls in a test, and stopServer stops it
			// afterwards; Integer.getInteger gives null when http.proxyPort is unset.
			folder = Files.createTempDirectory("update").toFile();
			new File(folder, "sndh").mkdir();
			server = UpdateServer.start(folder, Integer.getInteger("http.proxyPort"));
		}
		File file = new File(folder, "sndh/sndtdh.txt");
		// Removed first, so that a null versionFile serves nothing rather than an earlier call's
		// file.
		file.delete();
		if (versionFile != null)
			Files.write(file.toPath(), versionFile.getBytes("UTF-8"));
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash = e);
		start();
		// Waits while a thread whose class name ends in GetSoftVersion is alive and not yet parked
		// in Looper.loop, that is, still fetching; idle() then runs the main looper's pending
		// work.
		for (Thread t : Thread.getAllStackTraces().keySet())
			while (t.getClass().getName().endsWith("GetSoftVersion") && t.isAlive()
					&& !Arrays.toString(t.getStackTrace()).contains("Looper.loop"))
				Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(crash);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog that was dismissed or never shown counts as none.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	@After
	public void stopServer() {
		if (server != null)
			server.stop(0);
	}

	@Test
	public void updateDialogAndDownload() throws Exception {
		// The lines are: new version, APK URL, notes, and the value App.setShowBTorBD must store.
		// A line break is expected after each ';' in the notes.
		Dialog dialog = checkUpdate("1.3.0\n" + APK + "\n修复定位;新增楼层\n2\n");
		String msg = ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString();
		assertTrue(msg, msg.startsWith("当前版本:1.2.3, 有新版本:1.3.0") && msg.endsWith("修复定位;\r\n新增楼层"));
		assertEquals(2, App.getShowBTorBD(main));
		dialog.findViewById(R.id.btn_right).performClick();
		assertFalse(dialog.isShowing());
		Intent download = shadowOf(main).getNextStartedService();
		assertEquals(APK + " 1.3.0", download.getStringExtra("downloadUrl") + " " + download.getStringExtra("version"));
		byte[] apk = { 'P', 'K', 3, 4 };
		Files.write(new File(folder, "sndh/myindoor.apk").toPath(), apk);
		// startCommand hands the intent to the IntentService worker, so the test polls up to 200
		// times 25 ms, 5 seconds, for the installer intent.
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		Intent install = null;
		for (int i = 0; i < 200 && (install = shadowOf(main.getApplication()).getNextStartedActivity()) == null; i++)
			Thread.sleep(25);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer's file must hold exactly the served bytes.
		assertArrayEquals(apk, Files.readAllBytes(Paths.get(install.getData().getPath())));
	}

	@Test
	public void offersOnlyNewerVersions() throws Exception {
		String[] versions = { "2.0.0", "1.3.0", "1.2.4", "1.2.3", "1.2", "1.1.9", "0.9.9", null };
		for (int i = 0; i < versions.length; i++) {
			Dialog dialog = checkUpdate(versions[i] == null ? null : versions[i] + "\n" + APK + "\nnotes\n");
			// Against the installed 1.2.3, only the three higher versions give a dialog; the equal
			// one, the shorter 1.2, the lower ones and a missing file give none.
			assertEquals(versions[i], i < 3, dialog != null);
			if (dialog != null)
				dialog.dismiss();
		}
	}
}
