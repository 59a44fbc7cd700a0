// Stand-in for the Baidu map SDK (a renderer): the map and its custom style.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class MapView extends View {
	private static boolean sCustomEnable;
	private static String sCustomStyle;
	private final BaiduMap mMap = new BaiduMap();
	private final String mCustomStyle;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCustomStyle = sCustomEnable ? sCustomStyle : null;
	}

	public static void setMapCustomEnable(boolean enable) {
		sCustomEnable = enable;
	}

	public static void setCustomMapStylePath(String path) {
		try {
			sCustomStyle = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
		} catch (IOException e) {
			sCustomStyle = null;
		}
	}

	public String getCustomMapStyle() {
		return mCustomStyle;
	}

	public BaiduMap getMap() {
		return mMap;
	}

	/**
	 * These lifecycle calls do nothing in this stub, while the SDK's MapView needs them to resume,
	 * pause and release its map rendering.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
