// Stand-in for the Baidu search SDK.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiIndoorInfo {
	public final String name;
	public final String floor;
	public final LatLng latLng;

	PoiIndoorInfo(String name, String floor, LatLng latLng) {
		this.name = name;
		this.floor = floor;
		this.latLng = latLng;
	}
}
