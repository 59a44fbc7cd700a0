// Stand-in for the Baidu map SDK.
package com.baidu.mapapi.map;

import java.util.ArrayList;

public class MapBaseIndoorMapInfo {
	private final String mID;
	private final ArrayList<String> mFloors;
	String mCurFloor;

	MapBaseIndoorMapInfo(String id, String curFloor, ArrayList<String> floors) {
		mID = id;
		mCurFloor = curFloor;
		mFloors = floors;
	}

	public String getID() {
		return mID;
	}

	public String getCurFloor() {
		return mCurFloor;
	}

	public ArrayList<String> getFloors() {
		return mFloors;
	}
}
