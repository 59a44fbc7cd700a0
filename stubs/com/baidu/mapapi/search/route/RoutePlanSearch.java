// Stand-in for the Baidu route server: walks in stubs/building.txt, by its lift.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.Building;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class RoutePlanSearch {
	private OnGetRoutePlanResultListener mListener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		mListener = listener;
	}

	/**
	 * The listener is called at once on the calling thread in this stub, while the SDK answers
	 * later, after its route server replies.
	 */
	public void walkingIndoorSearch(IndoorRoutePlanOption option) {
		IndoorPlanNode from = option.mFrom;
		IndoorPlanNode to = option.mTo;
		IndoorRouteResult result = new IndoorRouteResult();
		if (!Building.contains(from.getLocation()) || !Building.contains(to.getLocation())) {
			result.error = SearchResult.ERRORNO.INDOOR_ROUTE_NO_IN_BUILDING;
		} else {
			IndoorRouteLine line = new IndoorRouteLine();
			List<IndoorRouteLine.IndoorRouteStep> steps = line.getAllStep();
			if (from.getFloor().equals(to.getFloor())) {
				steps.add(new IndoorRouteLine.IndoorRouteStep(from, to, "步行至终点"));
			} else {
				IndoorPlanNode lift = new IndoorPlanNode(Building.lift, from.getFloor());
				steps.add(new IndoorRouteLine.IndoorRouteStep(from, lift, "步行至电梯，乘电梯至" + to.getFloor()));
				lift = new IndoorPlanNode(Building.lift, to.getFloor());
				steps.add(new IndoorRouteLine.IndoorRouteStep(lift, to, "出电梯，步行至终点"));
			}
			result.getRouteLines().add(line);
		}
		mListener.onGetIndoorRouteResult(result);
	}
}
