/*
 * Adds only setStripAdapter, which limits setAdapter to a BaseStripAdapter. With just the Context
 * constructor, it can be built in code but not inflated from a layout.
 */
package com.quatevo.widget;

import android.content.Context;
import android.widget.ListView;

/** The floor strip over the map. */
public class StripListView extends ListView {
	public StripListView(Context context) {
		super(context);
	}

	public void setStripAdapter(BaseStripAdapter adapter) {
		setAdapter(adapter);
	}
}
