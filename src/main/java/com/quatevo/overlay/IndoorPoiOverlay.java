/*
 * Marks each indoor search result on the map and turns a tap on one of its markers into that
 * result's index. addToMap adds markers in getPoints order, so mMarkers.get(i) is the i-th result;
 * setData must come before addToMap.
 */
package com.quatevo.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiIndoorInfo;
import com.baidu.mapapi.search.poi.PoiIndoorResult;

import java.util.ArrayList;
import java.util.List;

public class IndoorPoiOverlay extends IndoorOverlay implements BaiduMap.OnMarkerClickListener {
	private PoiIndoorResult mIndoorPoiResult;

	public IndoorPoiOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(PoiIndoorResult result) {
		mIndoorPoiResult = result;
	}

	public PoiIndoorResult getIndoorPoiResult() {
		return mIndoorPoiResult;
	}

	@Override
	protected List<LatLng> getPoints() {
		List<LatLng> points = new ArrayList<LatLng>();
		for (PoiIndoorInfo info : mIndoorPoiResult.getmArrayPoiInfo())
			points.add(info.latLng);
		return points;
	}

	/** A tap on the i-th result's marker. */
	public boolean onPoiClick(int i) {
		// The default handles no tap; subclasses override it to act on result i.
		return false;
	}

	@Override
	public final boolean onMarkerClick(Marker marker) {
		// -1 for a marker this overlay did not add, which is reported unhandled without calling
		// onPoiClick.
		int i = mMarkers.indexOf(marker);
		return i >= 0 && onPoiClick(i);
	}
}
