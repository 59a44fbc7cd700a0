// Stand-in for the Baidu search SDK.
package com.baidu.mapapi.search.poi;

public class PoiIndoorOption {
	String mBid;
	String mWd;

	public PoiIndoorOption poiIndoorBid(String bid) {
		mBid = bid;
		return this;
	}

	public PoiIndoorOption poiIndoorWd(String wd) {
		mWd = wd;
		return this;
	}
}
