/*
 * Marks a route with one marker per step entrance plus one for the last step's exit, so n steps
 * give n + 1 markers, in route order.
 */
package com.quatevo.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.IndoorRouteLine;

import java.util.ArrayList;
import java.util.List;

public class IndoorRouteOverlay extends IndoorOverlay {
	private IndoorRouteLine mRouteLine;

	public IndoorRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(IndoorRouteLine routeLine) {
		mRouteLine = routeLine;
	}

	/** Each step's entrance, then the route's end. */
	@Override
	protected List<LatLng> getPoints() {
		List<LatLng> points = new ArrayList<LatLng>();
		List<IndoorRouteLine.IndoorRouteStep> steps = mRouteLine.getAllStep();
		for (IndoorRouteLine.IndoorRouteStep step : steps)
			points.add(step.getEntrace().getLocation());
		// Requires a non-empty step list, since it reads the last step.
		points.add(steps.get(steps.size() - 1).getExit().getLocation());
		return points;
	}
}
