// Stand-in for the Baidu map SDK.
package com.baidu.mapapi.map;

public class MyLocationData {
	public float accuracy;
	public float direction;
	public double latitude;
	public double longitude;

	public static class Builder {
		private final MyLocationData mData = new MyLocationData();

		public Builder accuracy(float accuracy) {
			mData.accuracy = accuracy;
			return this;
		}

		public Builder direction(float direction) {
			mData.direction = direction;
			return this;
		}

		public Builder latitude(double latitude) {
			mData.latitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			mData.longitude = longitude;
			return this;
		}

		public MyLocationData build() {
			return mData;
		}
	}
}
