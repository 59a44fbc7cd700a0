// Stand-in for the Baidu map SDK (a renderer): the map's state and listeners.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.Building;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final UiSettings mUiSettings = new UiSettings();
	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private MapStatus mStatus = new MapStatus.Builder().target(new LatLng(39.915, 116.404)).zoom(12).build();
	private boolean mIndoorEnable;
	private MyLocationData mLocationData;
	private MyLocationConfiguration mLocationConfiguration;
	private MapBaseIndoorMapInfo mIndoorInfo;
	private InfoWindow mInfoWindow;
	private OnMapClickListener mMapClickListener;
	private OnMarkerClickListener mMarkerClickListener;
	private OnBaseIndoorMapListener mIndoorListener;

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
		boolean onMapPoiClick(MapPoi mapPoi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnBaseIndoorMapListener {
		void onBaseIndoorMapMode(boolean isIndoorMode, MapBaseIndoorMapInfo indoorMapInfo);
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	public void setIndoorEnable(boolean enable) {
		mIndoorEnable = enable;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mMapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mMarkerClickListener = listener;
	}

	public void setOnBaseIndoorMapListener(OnBaseIndoorMapListener listener) {
		mIndoorListener = listener;
	}

	/**
	 * Ignored here; the SDK shows or hides its location layer.
	 */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		mLocationConfiguration = configuration;
	}

	public MyLocationConfiguration getLocationConfigeration() {
		return mLocationConfiguration;
	}

	/** Following and compass modes keep the map on the location. */
	public void setMyLocationData(MyLocationData data) {
		mLocationData = data;
		// Compass mode only recentres here; the SDK also turns the map to the heading.
		if (mLocationConfiguration.locationMode != MyLocationConfiguration.LocationMode.NORMAL)
			setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(data.latitude, data.longitude)));
	}

	public MyLocationData getLocationData() {
		return mLocationData;
	}

	public MapStatus getMapStatus() {
		return mStatus;
	}

	/**
	 * Applied at once here, without the SDK's animation.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	/** Entering or leaving the building's bounds shows or hides its indoor map. */
	public void setMapStatus(MapStatusUpdate update) {
		mStatus = update.apply(mStatus);
		boolean indoor = mIndoorEnable && Building.contains(mStatus.target);
		if (indoor == (mIndoorInfo != null))
			return;
		mIndoorInfo = indoor ? new MapBaseIndoorMapInfo(Building.id, Building.floor, Building.floors) : null;
		if (mIndoorListener != null)
			mIndoorListener.onBaseIndoorMapMode(indoor, mIndoorInfo);
	}

	public MapBaseIndoorMapInfo getFocusedBaseIndoorMapInfo() {
		return mIndoorInfo;
	}

	/**
	 * Returns nothing and ignores an unknown building; the SDK returns a SwitchFloorError.
	 */
	public void switchBaseIndoorMapFloor(String floor, String buildingId) {
		if (mIndoorInfo != null && mIndoorInfo.getID().equals(buildingId))
			mIndoorInfo.mCurFloor = floor;
	}

	public Marker addMarker(LatLng position) {
		Marker marker = new Marker(position);
		mMarkers.add(marker);
		return marker;
	}

	public List<Marker> getMarkers() {
		return mMarkers;
	}

	public void clear() {
		mMarkers.clear();
		mInfoWindow = null;
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		mInfoWindow = infoWindow;
	}

	public void hideInfoWindow() {
		mInfoWindow = null;
	}

	public InfoWindow getInfoWindow() {
		return mInfoWindow;
	}

	/** Taps, as the renderer would report them. */
	public boolean performMarkerClick(Marker marker) {
		return mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
	}

	public boolean performMapPoiClick(MapPoi mapPoi) {
		return mMapClickListener != null && mMapClickListener.onMapPoiClick(mapPoi);
	}
}
