// Stand-in for the Baidu search SDK.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class IndoorRouteResult extends SearchResult {
	private final List<IndoorRouteLine> mRouteLines = new ArrayList<IndoorRouteLine>();

	public List<IndoorRouteLine> getRouteLines() {
		return mRouteLines;
	}
}
