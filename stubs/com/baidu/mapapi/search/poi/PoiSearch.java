// Stand-in for the Baidu place search server, over stubs/building.txt.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.Building;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {
	private OnGetPoiSearchResultListener mListener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		mListener = listener;
	}

	/**
	 * The listener is called at once on the calling thread in this stub, while the SDK answers
	 * later, after its server replies.
	 */
	public void searchPoiIndoor(PoiIndoorOption option) {
		PoiIndoorResult result = new PoiIndoorResult();
		for (String[] place : Building.places)
			if (option.mBid.equals(Building.id) && place[1].contains(option.mWd))
				result.getmArrayPoiInfo().add(new PoiIndoorInfo(place[1], place[2], Building.point(place, 3)));
		if (result.getmArrayPoiInfo().isEmpty())
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		mListener.onGetPoiIndoorResult(result);
	}
}
