// Stand-in for the Baidu search SDK.
package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.List;

public class IndoorRouteLine {
	private final List<IndoorRouteStep> mSteps = new ArrayList<IndoorRouteStep>();

	public List<IndoorRouteStep> getAllStep() {
		return mSteps;
	}

	public static class IndoorRouteStep {
		private final IndoorPlanNode mEntrace;
		private final IndoorPlanNode mExit;
		private final String mInstructions;

		IndoorRouteStep(IndoorPlanNode entrace, IndoorPlanNode exit, String instructions) {
			mEntrace = entrace;
			mExit = exit;
			mInstructions = instructions;
		}

		public IndoorPlanNode getEntrace() {
			return mEntrace;
		}

		public IndoorPlanNode getExit() {
			return mExit;
		}

		public String getInstructions() {
			return mInstructions;
		}

		public String getFloorId() {
			return mEntrace.getFloor();
		}
	}
}
