// Stand-in for the Baidu map SDK.
package com.baidu.mapapi.map;

public class UiSettings {
	/**
	 * Does nothing in this stub, while the SDK turns rotating the map by gesture on or off.
	 */
	public void setRotateGesturesEnabled(boolean enabled) {
	}
}
