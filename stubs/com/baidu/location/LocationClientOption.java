// Stand-in for the Baidu location SDK.
package com.baidu.location;

public class LocationClientOption {
	int mScanSpan;

	public enum LocationMode {
		Hight_Accuracy
	}

	public void setOpenGps(boolean openGps) {
	}

	/**
	 * Ignored here; the SDK converts coordinates.
	 */
	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		mScanSpan = scanSpan;
	}

	public void setLocationMode(LocationMode mode) {
	}
}
