/*
 * Shows a custom-styled map with indoor floors, the device's position and heading, keyword search
 * for places inside a building, and indoor walking routes. onCreate sets up the map, the search
 * clients, the location client and the sensors. Each location fix goes through
 * MyLocationListenner, which adds a compass heading worked out from the latest accelerometer and
 * magnetic readings. Tapping a place stores its position, name and floor; the nav button sends
 * these and the last fix to RouteActivity with request code 4, and onActivityResult turns the
 * returned endpoints into an indoor walking search. Separately, a background thread compares the
 * installed version with a remote version list and posts message 4 to a handler, which shows an
 * update dialog.
 */
package com.quatevo.myindoor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapBaseIndoorMapInfo;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorInfo;
import com.baidu.mapapi.search.poi.PoiIndoorOption;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorPlanNode;
import com.baidu.mapapi.search.route.IndoorRouteLine;
import com.baidu.mapapi.search.route.IndoorRoutePlanOption;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.quatevo.overlay.IndoorPoiOverlay;
import com.quatevo.overlay.IndoorRouteOverlay;
import com.quatevo.service.DownloadService;
import com.quatevo.util.Network;
import com.quatevo.widget.BaseStripAdapter;
import com.quatevo.widget.CustomAlertDialog;
import com.quatevo.widget.StripListView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

/**
 * The activity is its own listener for route results, indoor map mode changes, clicks, map taps
 * and POI search results, so all those callbacks share the fields below.
 */
public class MainActivity extends Activity implements OnGetRoutePlanResultListener,
		BaiduMap.OnBaseIndoorMapListener, View.OnClickListener, BaiduMap.OnMapClickListener,OnGetPoiSearchResultListener {
	private static final String TAG = "sensor";

	/**
	 * Bundle keys for the data exchanged with RouteActivity in both directions; both sides must
	 * read and write the same strings, so changing a value here changes what onActivityResult can
	 * find.
	 */
	public static String S_START_POINT_NAME = "s_start_point_name";
	public static String S_START_POINT_FLOOR = "s_start_point_floor";
	public static String S_START_POINT_LAT = "s_start_point_lat";
	public static String S_START_POINT_LON = "s_start_point_lon";
	public static String S_FLOOR = "s_florr";

	public static String E_END_POINT_NAME = "e_end_point_name";
	public static String E_END_POINT = "e_end_point";
	public static String E_END_POINT_LAT = "e_end_point_lat";
	public static String E_END_POINT_LON = "e_end_point_lon";
	public static String E_FLOOR = "e_floor";
	/**
	 * Start and end coordinates and floors read back from RouteActivity's result; they are only
	 * used to build the indoor route request in onActivityResult.
	 */
	private double sPoint_Lat;
	private double sPoint_Lon;
	private String s_floor;
	private double ePoint_Lat;
	private double ePoint_Lon;
	private String e_floor;

	Boolean isIndoor = true;
	/**
	 * Last indoor map reported while in indoor mode; floor switching needs its ID. Leaving indoor
	 * mode hides the floor strip but does not reset this field.
	 */
	MapBaseIndoorMapInfo mMapBaseIndoorMapInfo = null;
	/**
	 * First route line of the last successful indoor route; nodeIndex is the step now shown, and
	 * -1 means no step has been shown yet.
	 */
	IndoorRouteLine mIndoorRouteline;
	BaseStripAdapter mFloorListAdapter;
	int nodeIndex = -1;
	StripListView stripListView;
	Button mBtnPre = null;
	Button mBtnNext = null;
	private BaiduMap mBaiduMap;
	private UiSettings mUiSettings;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	BitmapDescriptor mCurrentMarker;
	public MyLocationListenner myListener = new MyLocationListenner();

	LocationClient mLocClient;
	/**
	 * Only the first fix moves the camera; later fixes update only the location layer, so the
	 * user's panning is not undone every second.
	 */
	boolean isFirstLoc = true;
	// 初始floor为1楼
	private String currentFloor = "F1";
	/**
	 * Set by a base-map POI tap or a search-result marker tap, and read by the nav button;
	 * currentPt is null until one of those taps happens.
	 */
	private String currentName;
	private LatLng currentPt;
	private Button indoorRoutePlane;
	private MapView mMapView;
	private EditText et_endpoint;
	private ImageView requestLocButton;
	private ImageView iv_close;
	private Button btn_search;
	private TextView tv_poiname;
	private TextView tv_poifloor;
	private Button btn_nav;
	
	/**
	 * Latest raw sensor readings; each holds the array reference passed in the most recent event
	 * of its type, and both start as zeros until events arrive.
	 */
	float[] accelerometerValues = new float[3];
	float[] magneticFieldValues = new float[3];
	/**
	 * Only stores readings; the heading is computed later, when a location fix arrives, by
	 * getCalculateOrientation.
	 */
	final SensorEventListener mySensorListener = new SensorEventListener() {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
				magneticFieldValues = event.values;

			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
				accelerometerValues = event.values;
		}
	};

	private PoiSearch mPoiSearch = null;
	/**
	 * One popup view inflated once and reused by every POI info window, so its text views are
	 * overwritten on each tap.
	 */
	private View mPoiView;
	private BDLocation mLocation;
	private InfoWindow mInfoWindow;
	/**
	 * URL, version and txtcontent are written by the GetSoftVersion thread and read on the UI
	 * thread when message 4 is handled.
	 */
	private String URL;
	private String version = "";
	private String txtcontent;
	private Thread mthread;
	private String[] versionInfo;
	private String current_version = "";
	double count = 0.0;
	boolean ifTrue = false;
	private Sensor aSensor;
	private Sensor mSensor;
	private SensorManager sm;
	private DecimalFormat df;
	private File file;
	private String isOpenCp;

	/**
	 * The custom style file is copied and enabled before super.onCreate and before act_main is
	 * inflated, so the style path is already registered when the MapView inside that layout is
	 * created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setMapCustomFile(this);
		MapView.setMapCustomEnable(true);
		super.onCreate(savedInstanceState);
		// A RelativeLayout wraps the inflated view and then gets the StripListView added after it,
		// so the floor strip is drawn over the map.
		RelativeLayout layout = new RelativeLayout(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mainview = inflater.inflate(R.layout.act_main, null);
		layout.addView(mainview);
		et_endpoint = mainview.findViewById(R.id.et_endpoint);
		btn_search = mainview.findViewById(R.id.btn_search);

		requestLocButton = mainview
				.findViewById(R.id.btn_mylocation);
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		requestLocButton.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);

		mMapView = mainview.findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mUiSettings = mBaiduMap.getUiSettings();
		mUiSettings.setRotateGesturesEnabled(false);
		mBaiduMap.setIndoorEnable(true);
		mBaiduMap.setOnMapClickListener(this);
		// 初始化搜索模块，注册事件监听
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
		indoorRoutePlane = mainview.findViewById(R.id.indoorRoutePlane);
		indoorRoutePlane.setOnClickListener(this);

		stripListView = new StripListView(this);
		layout.addView(stripListView);
		setContentView(layout);
		mFloorListAdapter = new BaseStripAdapter(this);
		mBaiduMap.setOnBaseIndoorMapListener(this);
		// Taps on the floor strip are ignored until an indoor map has been reported. A tap
		// switches the displayed floor, highlights the entry, and updates currentFloor, which
		// later becomes the popup floor label and the nav end floor.
		stripListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view,
					final int position, final long id) {
				if (mMapBaseIndoorMapInfo != null) {
					currentFloor = mFloorListAdapter.getItem(position);
					mBaiduMap.switchBaseIndoorMapFloor(currentFloor, mMapBaseIndoorMapInfo.getID());
					mFloorListAdapter.setSelectedPostion(position);
					mFloorListAdapter.notifyDataSetInvalidated();
				}
			}
		});
		// The step buttons stay hidden until a route arrives, and the search button hides them
		// again.
		mBtnPre = findViewById(R.id.pre);
		mBtnNext = findViewById(R.id.next);
		mBtnPre.setVisibility(View.INVISIBLE);
		mBtnNext.setVisibility(View.INVISIBLE);
		
		// 注册方向传感器
		initSensor();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener); // 注册监听函数

		// Requests GPS fixes in bd09ll coordinates, which match the map's coordinates, every 1000
		// ms in high-accuracy mode.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 是否打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		mLocClient.setLocOption(option);
		mLocClient.start();
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				mCurrentMode, true, mCurrentMarker));
		// 检查更新
		if (App.isShowTv && networkStatus()) {
			App.getShowBTorBD(this);
			GetSoftVersion getSoftVersion = new GetSoftVersion();
			getSoftVersion.start();
		}
		MobclickAgent.setScenarioType(this,
				MobclickAgent.EScenarioType.E_UM_NORMAL);
		initPOIView();
	}
	/**
	 * Builds the popup once and wires its close and navigate buttons to onClick, which handles
	 * them by view ID.
	 */
	private void initPOIView() {
		mPoiView = LayoutInflater.from(this).inflate(R.layout.poi_window,
				null);
		tv_poiname = mPoiView.findViewById(R.id.tv_poiname);
		tv_poifloor = mPoiView.findViewById(R.id.tv_poifloor);
		iv_close = mPoiView.findViewById(R.id.iv_close);
		btn_nav = mPoiView.findViewById(R.id.btn_nav);
		btn_nav.setOnClickListener(this);
		iv_close.setOnClickListener(this);
	}
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
	}

	@Override
	public void onGetMassTransitRouteResult(
			MassTransitRouteResult massTransitRouteResult) {
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

	}

	/**
	 * On success, keeps the first route line and resets nodeIndex to -1 so the first press of next
	 * shows step 0, then draws the route and zooms to fit it. Only the not-in-building error gets
	 * a message; other errors leave the map unchanged.
	 */
	@Override
	public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
		if (indoorRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
			IndoorRouteOverlay overlay = new IndoorRouteOverlay(mBaiduMap);
			mIndoorRouteline = indoorRouteResult
					.getRouteLines().get(0);
			nodeIndex = -1;
			mBtnPre.setVisibility(View.VISIBLE);
			mBtnNext.setVisibility(View.VISIBLE);
			overlay.setData(indoorRouteResult.getRouteLines()
					.get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
		if (indoorRouteResult.error == SearchResult.ERRORNO.INDOOR_ROUTE_NO_IN_BUILDING) {
			Toast.makeText(getApplicationContext(), "您选的位置并不在室内",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
	}

	/**
	 * Steps through mIndoorRouteline with the pre and next buttons. For example, with 3 steps:
	 * next moves nodeIndex from -1 to 0, then 1, then 2, and a further next returns at 2; pre at 0
	 * or -1 returns without change. The step at the new index is centred, shown as a
	 * floor-plus-instruction popup, and its floor is switched to.
	 */
	public void nodeClick(View v) {
		if (mIndoorRouteline != null) {
			if (mIndoorRouteline.getAllStep() != null) {
				if ((nodeIndex == -1) && v.getId() == R.id.pre)
					return;
				if (v.getId() == R.id.next) {
					if (nodeIndex >= mIndoorRouteline.getAllStep().size() - 1)
						return;
					nodeIndex++;
				} else if (v.getId() == R.id.pre) {
					if (nodeIndex <= 0)
						return;
					nodeIndex--;
				}
				// Reached only after nodeIndex moved, so it is within 0 to size-1 here.
				final IndoorRouteLine.IndoorRouteStep step = mIndoorRouteline
						.getAllStep().get(nodeIndex);
				LatLng nodeLocation = step.getEntrace().getLocation();
				String nodeTitle = step.getInstructions();

				if (nodeLocation != null && nodeTitle != null) {
					mBaiduMap.setMapStatus(MapStatusUpdateFactory
							.newLatLng(nodeLocation));
					popupText = new TextView(this);
					popupText
							.setBackgroundResource(R.drawable.roadcondition_bac);
					popupText.setTextColor(Color.BLACK);
					popupText.setLineSpacing(2f, 1.2f);

					popupText.setText("楼层:" + step.getFloorId() + "\r\n"
							+ nodeTitle);
					mBaiduMap.showInfoWindow(new InfoWindow(popupText,
							nodeLocation, 0));
					// Uses the building ID from the last indoor map report, so an indoor map must
					// have been seen before stepping.
					mBaiduMap.switchBaseIndoorMapFloor(step.getFloorId(),
							mMapBaseIndoorMapInfo.getID());
					mFloorListAdapter.notifyDataSetInvalidated();
				}
			}
		}
	}

	RoutePlanSearch mSearch; // 搜索模块
	private TextView popupText = null;

	/**
	 * Called from onCreate and again from every onResume; onPause unregisters the one listener
	 * from both sensors.
	 */
	public void initSensor() {
		// 为系统的加速度传感器注册监听器
		sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		aSensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mSensor = sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		sm.registerListener(mySensorListener, aSensor,
				SensorManager.SENSOR_DELAY_NORMAL);
		sm.registerListener(mySensorListener, mSensor,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	// 通过传感器获得角度
	private int getCalculateOrientation() {
		// getRotationMatrix builds a 3x3 matrix from the gravity and magnetic vectors, and
		// getOrientation puts the azimuth in values[0] as radians in the range -π to π. That is
		// converted to degrees and truncated; for example, 1.5708 rad gives 90.
		float[] values = new float[3];
		float[] R = new float[9];
		SensorManager.getRotationMatrix(R, null, accelerometerValues,
				magneticFieldValues);
		SensorManager.getOrientation(R, values);
		values[0] = (float) Math.toDegrees(values[0]);
		return (int) values[0];
	}

	/**
	 * Every fix updates the location layer with the fix's accuracy radius and the current heading,
	 * and is kept in mLocation, which the route and nav buttons need before they can start
	 * RouteActivity.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mMapView == null)
				return;
			mLocation = location;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(getCalculateOrientation())
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());

				MapStatus.Builder builder = new MapStatus.Builder();
				// Centres the first fix at zoom 18.
				builder.target(ll).zoom(18.0f);
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory
						.newMapStatus(builder.build()));
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Sensors are registered again here because onPause removed the listener.
	 */
	@Override
	protected void onResume() {
		mMapView.onResume();
		initSensor();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		// 取消监听
		sm.unregisterListener(mySensorListener);
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Stops the location client and turns off the location layer and custom style when the
	 * activity is finally destroyed.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		MapView.setMapCustomEnable(false);
	}

	/**
	 * Created during field initialisation on the UI thread, so messages sent from GetSoftVersion
	 * are handled on the UI thread.
	 */
	private final MyHandler mHandler = new MyHandler(this);

	/**
	 * Static, and holds the activity only weakly, so a pending message does not keep a finished
	 * activity alive. Message 4 shows the update dialog from the fields the version thread filled
	 * in; message 11 only logs.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<MainActivity> mActivity;
		public MyHandler(MainActivity activity) {
			mActivity = new WeakReference<MainActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			MainActivity activity = mActivity.get();
			switch (msg.what) {
			case 4: {
				activity.updateVersion(activity.current_version,
						activity.version);
				break;
			}
			case 11: {
				String txm = msg.getData().getString("txm");
				if (txm != null && !txm.equals(""))
					Log.i("MainTabAct", "已经更新到最新电视直播源");
				break;
			}
			}
		}
	}

	// 自定义文件覆盖
	private void setMapCustomFile(Context context) {
		// Copies the bundled asset customConfigdir/custom_config.txt into the app's files
		// directory, replacing any existing copy, then registers that path as the map style. The
		// whole asset is read into one buffer sized by available(), and both streams are closed in
		// finally, whichever step fails.
		FileOutputStream out = null;
		InputStream inputStream = null;
		String PATH = null;
		try {
			inputStream = context.getAssets().open(
					"customConfigdir" + "/" + "custom_config.txt");
			byte[] b = new byte[inputStream.available()];
			inputStream.read(b);

			PATH = context.getFilesDir().getAbsolutePath();
			File file = new File(PATH + "/" + "custom_config.txt");
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			out = new FileOutputStream(file);
			out.write(b);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		MapView.setCustomMapStylePath(PATH + "/" + "custom_config.txt");
	}

	/**
	 * Dispatches by view ID for the search, route-planner, my-location, popup close and popup nav
	 * buttons.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			mBtnPre.setVisibility(View.INVISIBLE);
			mBtnNext.setVisibility(View.INVISIBLE);
			// An empty query is rejected. The search needs the building currently focused on the
			// map; the map is cleared, which removes old overlays and popups, before an indoor POI
			// search limited to that building's ID.
			if (et_endpoint.getText().toString().equals("")|| et_endpoint.getText().toString()==null) {
				Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_LONG).show();
				return;
			}
			MapBaseIndoorMapInfo indoorInfo = mBaiduMap.getFocusedBaseIndoorMapInfo();
			if (indoorInfo == null) {
				Toast.makeText(this, "当前无室内图，无法搜索", Toast.LENGTH_LONG).show();
			} else {
				mBaiduMap.clear();
				PoiIndoorOption option = new PoiIndoorOption()
						.poiIndoorBid(indoorInfo.getID()).poiIndoorWd(et_endpoint.getText().toString());
				mPoiSearch.searchPoiIndoor(option);
			}
			break;
		// Opens the route planner with only a start point: the last fix, named 我的位置, on floor F1,
		// with no end point.
		case R.id.indoorRoutePlane:
			if (mLocation == null) {
				Toast.makeText(this, "正在定位", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent routeIntent = new Intent(this, RouteActivity.class);
			Bundle routeBundle = new Bundle();
			routeBundle.putDouble(S_START_POINT_LAT, mLocation.getLatitude());
			routeBundle.putDouble(S_START_POINT_LON, mLocation.getLongitude());
			routeBundle.putString(S_FLOOR, "F1");
			routeBundle.putString(S_START_POINT_NAME, "我的位置");
			routeIntent.putExtras(routeBundle);
			startActivityForResult(routeIntent, 4);
			break;
		// Each press cycles NORMAL to FOLLOWING to COMPASS and back to NORMAL. Going back to
		// NORMAL also resets tilt and rotation, which compass mode may have changed.
		case R.id.btn_mylocation:
			switch (mCurrentMode) {
			case NORMAL:
				Toast.makeText(this, "跟随", Toast.LENGTH_SHORT).show();
				requestLocButton.setImageResource(R.drawable.main_icon_follow);
				mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
				mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
						mCurrentMode, true, mCurrentMarker));
				break;
			case FOLLOWING:
				Toast.makeText(this, "罗盘", Toast.LENGTH_SHORT).show();
				requestLocButton
						.setImageResource(R.drawable.main_icon_compass);
				mCurrentMode = MyLocationConfiguration.LocationMode.COMPASS;
				mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
						mCurrentMode, true, mCurrentMarker));
				break;
			case COMPASS:
				Toast.makeText(this, "普通", Toast.LENGTH_SHORT).show();
				requestLocButton.setImageResource(R.drawable.main_icon_normal);
				mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
				mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
						mCurrentMode, true, mCurrentMarker));
				MapStatus ms = new MapStatus.Builder(mBaiduMap.getMapStatus())
						.overlook(0).rotate(0).build();
				MapStatusUpdate u = MapStatusUpdateFactory
						.newMapStatus(ms);
				mBaiduMap.animateMapStatus(u);
				break;
			}
			break;
		case R.id.iv_close:
			mBaiduMap.hideInfoWindow();
			break;
		// The nav button exists only in the POI popup, which is shown after a tap sets currentPt.
		// It sends that POI as the end point with currentFloor, the last fix as a start point on
		// F1, and every floor name in the strip under S_START_POINT_FLOOR.
		case R.id.btn_nav:
			if (mLocation == null) {
				Toast.makeText(this, "正在定位", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent intent = new Intent(this, RouteActivity.class);
			Bundle navBundle = new Bundle();
			navBundle.putDouble(E_END_POINT_LAT, currentPt.latitude);
			navBundle.putDouble(E_END_POINT_LON, currentPt.longitude);
			navBundle.putString(E_FLOOR, currentFloor);
			navBundle.putString(E_END_POINT_NAME, currentName);
			navBundle.putDouble(S_START_POINT_LAT, mLocation.getLatitude());
			navBundle.putDouble(S_START_POINT_LON, mLocation.getLongitude());
			navBundle.putString(S_FLOOR, "F1");
			navBundle.putString(S_START_POINT_NAME, "我的位置");
			if(mFloorListAdapter!=null){
				CharSequence[] mFloors=new CharSequence[mFloorListAdapter.getCount()];
				for(int i=0;i<mFloorListAdapter.getCount();i++){
					mFloors[i]=mFloorListAdapter.getItem(i);
				}
				navBundle.putCharSequenceArray(S_START_POINT_FLOOR, mFloors);
			}
			intent.putExtras(navBundle);
			startActivityForResult(intent, 4);
			break;
		default:
			break;
		}
	}

	/**
	 * Only a result for request 4 with RESULT_OK starts a route. Both endpoints and floors are
	 * read from the returned extras, turned into IndoorPlanNodes, and sent as an indoor walking
	 * search, whose answer arrives in onGetIndoorRouteResult.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
			Bundle extras = data.getExtras();
			sPoint_Lon = extras.getDouble(S_START_POINT_LON);
			sPoint_Lat = extras.getDouble(S_START_POINT_LAT);
			s_floor = extras.getString(S_FLOOR);
			Log.i("START_LON_LAT", sPoint_Lon + " " + sPoint_Lat + " "
					+ s_floor);
			ePoint_Lon = extras.getDouble(E_END_POINT_LON);
			ePoint_Lat = extras.getDouble(E_END_POINT_LAT);
			e_floor = extras.getString(E_FLOOR);
			Log.i("END_LON_LAT", ePoint_Lon + " " + ePoint_Lat + " " + e_floor);
			IndoorPlanNode startNode = new IndoorPlanNode(new LatLng(// 手机定位点
					sPoint_Lat, sPoint_Lon), s_floor);
			// 终点
			IndoorPlanNode endNode = new IndoorPlanNode(new LatLng(ePoint_Lat,
					ePoint_Lon), e_floor);

			IndoorRoutePlanOption irpo = new IndoorRoutePlanOption().from(
					startNode).to(endNode);
			mSearch.walkingIndoorSearch(irpo);
		}
	}

	/**
	 * Shows a dialog that cannot be dismissed by tapping outside it. Its right button starts
	 * DownloadService with the download URL and new version from the version thread. Each
	 * semicolon in the change text ends a line; for example, "a;b" is shown as "a;" and "b" on two
	 * lines.
	 */
	private void updateVersion(String v1, String v2) {
		df = new DecimalFormat("#.#");

		CustomAlertDialog update = new CustomAlertDialog(MainActivity.this) {
			@Override
			public void onRightBtnClick() {
				super.onRightBtnClick();
				Intent downloadApp = new Intent(MainActivity.this,
						DownloadService.class);
				downloadApp.putExtra("downloadUrl", URL);
				downloadApp.putExtra("version", version);
				startService(downloadApp);
			}
		};
		update.setCanceledOnTouchOutside(false);
		String content = txtcontent.replace(";", ";\r\n");
		String msg = "当前版本:" + v1 + ", 有新版本:" + v2 + ", 是否更新？\r\n" + " \r\n"
				+ "更新内容:" + "\r\n" + content;
		update.setMsg(msg);
		update.show();

	}

	/**
	 * Asks the system to open the file as an Android package, in a new task.
	 */
	public void openFile(File f) {
		Log.e("OpenFile", f.getName());
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(f),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	// 获取软件最新版本
	private class GetSoftVersion extends Thread {
		@SuppressWarnings("static-access")
		@Override
		public void run() {
			Looper.prepare();
			String downLoadURL = "http://update.example/sndh/sndtdh.txt";
			Bundle resultData = Network.getSoftVersion(downLoadURL);
			if (resultData != null) {
				if (resultData.getString("Result").equals("0")) {

					return;
				}
				// versionInfo holds the newest version at [0], the download URL at [1], the change
				// text at [2], and optionally at [3] a mode: "1" maps to 1, "2" maps to 2, and
				// anything else maps to 3 for App.setShowBTorBD.
				versionInfo = resultData.getStringArray("versionInfo");

				URL = versionInfo[1];
				version = versionInfo[0];
				txtcontent = versionInfo[2];

				if (versionInfo.length > 3) {
					isOpenCp = versionInfo[3];
				
					if(versionInfo[3].equals("1")){
						App.setShowBTorBD(MainActivity.this,1);
					}else if (versionInfo[3].equals("2")) {
						App.setShowBTorBD(MainActivity.this,2);
					}else{
						App.setShowBTorBD(MainActivity.this,3);
					}
				}

				// 获取当前版本
				PackageManager packageManager = getPackageManager();
				PackageInfo packInfo = null;
				try {
					packInfo = packageManager.getPackageInfo(getPackageName(),
							0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				current_version = packInfo.versionName; // 当前版本
				// Appending ".0.0" ensures at least three parts, so short version names still have
				// parts at indexes 1 and 2. For example, installed "1.2" becomes 1,2,0,0 and
				// remote "1.3" becomes 1,3,0,0; the majors are equal and 2 is less than 3, so
				// message 4 is sent. A non-numeric installed part counts as 0. Remote parts are
				// parsed without a catch.
				String array_current_version[] = (current_version + ".0.0").split("\\.");// 获取当前版本号数组
				String array_version[] = (version + ".0.0").split("\\.");// 获取最新版本号数组

				int v1 = 0, v2 = 0, v3 = 0;
				try {
					v1 = Integer.valueOf(array_current_version[0]);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				try {
					v2 = Integer.valueOf(array_current_version[1]);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				try {
					v3 = Integer.valueOf(array_current_version[2]);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				// Compares major, then minor, then patch; the first part that differs decides the
				// result, and equal versions send nothing.
				if (v1 < Integer.valueOf(array_version[0])) {
					mHandler.sendEmptyMessage(4);
					return;
				} else if (v1 > Integer.valueOf(array_version[0])) {
					return;
				}
			
				if (v2 < Integer.valueOf(array_version[1])) {
					mHandler.sendEmptyMessage(4);
					return;
				} else if (v2 > Integer.valueOf(array_version[1])) {
					return;
				}

				if (v3 >= Integer.valueOf(array_version[2])) {
					return;
				}
				mHandler.sendEmptyMessage(4);
			}

			// Quitting before loop() makes loop() return at once. The early returns above skip
			// both calls.
			Looper.myLooper().quit();
			Looper.loop();
		}
	}

	/**
	 * True only when external storage reports MEDIA_MOUNTED.
	 */
	private boolean ExistSDCard() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}

	/**
	 * True if either the mobile or the Wi-Fi network is connected or connecting; a null
	 * NetworkInfo counts as down.
	 */
	private boolean networkStatus() {
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// 检查网络状况
		if (gprs == null || !gprs.isConnectedOrConnecting()) {
			if (wifi == null || !wifi.isConnectedOrConnecting()) {
				return false;
			}
			return true;
		}
		return true;
	}

	// 室内图回调
	@Override
	public void onBaseIndoorMapMode(boolean isIndoorMode, MapBaseIndoorMapInfo indoorMapInfo) {
		// On entering indoor mode, loads that building's floors into the strip, shows it, and
		// highlights the entry equal to the map's current floor. On leaving, only the strip is
		// hidden.
		if (isIndoorMode && indoorMapInfo != null) {
			currentFloor = indoorMapInfo.getCurFloor();
			mFloorListAdapter.setmFloorList(indoorMapInfo.getFloors());
			stripListView.setVisibility(View.VISIBLE);
			stripListView.setStripAdapter(mFloorListAdapter);
			for (int i = 0; i < mFloorListAdapter.getCount(); i++) {
				String floor = mFloorListAdapter.getItem(i);
				if (floor.equals(currentFloor)) {
					mFloorListAdapter.setSelectedPostion(i);
					mFloorListAdapter.notifyDataSetInvalidated();
					break;
				}
			}
			mMapBaseIndoorMapInfo = indoorMapInfo;
		} else {
			stripListView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onMapClick(final LatLng latLng) {

	}

	/**
	 * The popup's floor label and the later nav end floor use currentFloor, the floor last shown,
	 * because a base-map POI carries no floor here. Returning false leaves the map's own POI
	 * handling in place.
	 */
	@Override
	public boolean onMapPoiClick(final MapPoi mapPoi) {

		currentPt = mapPoi.getPosition();
		currentName = mapPoi.getName();
		tv_poiname.setText(currentName);
		tv_poifloor.setText("楼层:" + currentFloor);

		mInfoWindow = new InfoWindow(mPoiView, mapPoi.getPosition(), -20);
		mBaiduMap.showInfoWindow(mInfoWindow);
		return false;
	}
	/**
	 * Handles taps on search-result markers. Index i selects the matching entry in the result
	 * list, and that entry's position, name and floor become the current selection. When an indoor
	 * map is known, the map switches to that floor and the strip highlights it, so the popup and
	 * the displayed floor agree.
	 */
	private class MyIndoorPoiOverlay extends IndoorPoiOverlay {

			public MyIndoorPoiOverlay(BaiduMap baiduMap) {
				super(baiduMap);
			}

			@Override
			public boolean onPoiClick(int i) {
				PoiIndoorInfo poiIndoorInfo = getIndoorPoiResult()
						.getmArrayPoiInfo().get(i);
				currentPt=poiIndoorInfo.latLng;
				currentFloor = poiIndoorInfo.floor;
				currentName = poiIndoorInfo.name;
				tv_poiname.setText(poiIndoorInfo.name);
				tv_poifloor.setText("楼层:" + poiIndoorInfo.floor);
				mInfoWindow = new InfoWindow(mPoiView, poiIndoorInfo.latLng,
						-55);
				mBaiduMap.showInfoWindow(mInfoWindow);
				if (mMapBaseIndoorMapInfo != null) {
					mBaiduMap.switchBaseIndoorMapFloor(poiIndoorInfo.floor,
							mMapBaseIndoorMapInfo.getID());
					for (int j = 0; j < mFloorListAdapter.getCount(); j++) {
						String mFloor = mFloorListAdapter.getItem(j);
						if (mFloor.equals(poiIndoorInfo.floor)) {
							mFloorListAdapter.setSelectedPostion(j);
							mFloorListAdapter.notifyDataSetInvalidated();
							break;
						}
					}
				}
				return false;
			}
		}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
	
		
	}

	/**
	 * A null result or RESULT_NOT_FOUND shows a no-results message; other errors do nothing. On
	 * success the overlay is also set as the marker click listener, so taps on its markers reach
	 * MyIndoorPoiOverlay.onPoiClick.
	 */
	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult result) {
		if(result!=null&&result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND){
			if(result.error == SearchResult.ERRORNO.NO_ERROR){
				IndoorPoiOverlay overlay = new MyIndoorPoiOverlay(mBaiduMap);
				mBaiduMap.setOnMarkerClickListener(overlay);
				overlay.setData(result);
				overlay.addToMap();
				overlay.zoomToSpan();
			}
		}else{
			Toast.makeText(this, "没有您搜索的信息", Toast.LENGTH_LONG).show();
		}
		
	}

	@Override
	public void onGetPoiResult(PoiResult poiResult) {
		
	}
}
