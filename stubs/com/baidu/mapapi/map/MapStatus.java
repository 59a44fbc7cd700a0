// Stand-in for the Baidu map SDK.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
	public LatLng target;
	public float zoom;
	public float overlook;
	public float rotate;

	public static final class Builder {
		private final MapStatus mStatus = new MapStatus();

		public Builder() {
		}

		public Builder(MapStatus status) {
			target(status.target).zoom(status.zoom).overlook(status.overlook).rotate(status.rotate);
		}

		public Builder target(LatLng target) {
			mStatus.target = target;
			return this;
		}

		public Builder zoom(float zoom) {
			mStatus.zoom = zoom;
			return this;
		}

		public Builder overlook(float overlook) {
			mStatus.overlook = overlook;
			return this;
		}

		public Builder rotate(float rotate) {
			mStatus.rotate = rotate;
			return this;
		}

		/**
		 * Returns the builder's one instance, not a new status as in the SDK.
		 */
		public MapStatus build() {
			return mStatus;
		}
	}
}
