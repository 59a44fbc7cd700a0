// Stand-in for the Baidu map SDK.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
	public final LocationMode locationMode;

	public enum LocationMode {
		NORMAL, FOLLOWING, COMPASS
	}

	/**
	 * Only the mode is kept here, while the SDK also keeps the direction flag and the custom
	 * marker.
	 */
	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
		locationMode = mode;
	}
}
