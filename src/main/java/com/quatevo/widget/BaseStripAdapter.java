/*
 * Backs the floor strip with one plain TextView per floor name: white on SELECTED_COLOR for the
 * selected position, black on white elsewhere. Neither setter calls notifyDataSetChanged, so after
 * changing the list or the selection the caller must call it for the strip to redraw.
 */
package com.quatevo.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** The floors of the strip, the selected one highlighted. */
public class BaseStripAdapter extends BaseAdapter {
	public static final int SELECTED_COLOR = 0xFF3385FF;
	private final Context mContext;
	private ArrayList<String> mFloorList = new ArrayList<String>();
	/**
	 * -1 matches no row, so nothing is highlighted until a position is set.
	 */
	private int selectedPostion = -1;

	public BaseStripAdapter(Context context) {
		mContext = context;
	}

	public void setmFloorList(ArrayList<String> floorList) {
		// Kept as given, not copied, so later changes to that list show in the strip.
		mFloorList = floorList;
	}

	public void setSelectedPostion(int postion) {
		selectedPostion = postion;
	}

	@Override
	public int getCount() {
		return mFloorList.size();
	}

	@Override
	public String getItem(int position) {
		return mFloorList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Both colors are set every time, since a recycled view may come from a row in the other
		// state.
		TextView view = convertView != null ? (TextView) convertView : new TextView(mContext);
		boolean selected = position == selectedPostion;
		view.setText(getItem(position));
		view.setTextColor(selected ? Color.WHITE : Color.BLACK);
		view.setBackgroundColor(selected ? SELECTED_COLOR : Color.WHITE);
		return view;
	}
}
