// Stand-in for the Baidu search SDK.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiIndoorResult extends SearchResult {
	private final List<PoiIndoorInfo> mArrayPoiInfo = new ArrayList<PoiIndoorInfo>();

	public List<PoiIndoorInfo> getmArrayPoiInfo() {
		return mArrayPoiInfo;
	}
}
