/*
 * Subclasses supply positions through getPoints. addToMap adds a marker for each and keeps the
 * markers in mMarkers in that order. zoomToSpan frames those markers, so it only has an effect
 * after addToMap. Zooming keeps the map's overlook and rotation and replaces only the target and
 * the zoom.
 */
package com.quatevo.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** What the indoor overlays share: a marker on the map for each point, and the view that frames them. */
public abstract class IndoorOverlay {
	protected final BaiduMap mBaiduMap;
	protected final List<Marker> mMarkers = new ArrayList<Marker>();

	public IndoorOverlay(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	protected abstract List<LatLng> getPoints();

	public void addToMap() {
		for (LatLng point : getPoints())
			mMarkers.add(mBaiduMap.addMarker(point));
	}

	public void zoomToSpan() {
		if (mMarkers.isEmpty())
			return;
		// Each bound starts past its opposite extreme, so the first marker sets all four.
		double south = 90, north = -90, west = 180, east = -180;
		for (Marker marker : mMarkers) {
			LatLng p = marker.getPosition();
			south = Math.min(south, p.latitude);
			north = Math.max(north, p.latitude);
			west = Math.min(west, p.longitude);
			east = Math.max(east, p.longitude);
		}
		// The zoom is the one at which 360 degrees halved that many times equals the larger span,
		// capped at 21. A 0.0012 degree span gives log2(300000), about 18.19; a single marker
		// gives span 0, an infinite log, and so 21.
		double span = Math.max(north - south, east - west);
		float zoom = (float) Math.min(21, Math.log(360 / span) / Math.log(2));
		MapStatus status = new MapStatus.Builder(mBaiduMap.getMapStatus())
				.target(new LatLng((south + north) / 2, (west + east) / 2)).zoom(zoom).build();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
	}
}
