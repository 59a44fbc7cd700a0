// Stand-in for the Baidu search SDK.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class IndoorPlanNode {
	private final LatLng mLocation;
	private final String mFloor;

	public IndoorPlanNode(LatLng location, String floor) {
		mLocation = location;
		mFloor = floor;
	}

	public LatLng getLocation() {
		return mLocation;
	}

	public String getFloor() {
		return mFloor;
	}
}
