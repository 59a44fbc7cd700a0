// Stand-in for the Baidu search SDK.
package com.baidu.mapapi.search.route;

public class IndoorRoutePlanOption {
	IndoorPlanNode mFrom;
	IndoorPlanNode mTo;

	public IndoorRoutePlanOption from(IndoorPlanNode from) {
		mFrom = from;
		return this;
	}

	public IndoorRoutePlanOption to(IndoorPlanNode to) {
		mTo = to;
		return this;
	}
}
