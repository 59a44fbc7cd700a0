/*
 * Shows a route's start and end, taken from the launching intent's extras, lets the user change
 * the start floor, and hands those extras back as its result. The one Bundle is the shared state:
 * a floor pick writes S_FLOOR into it and redraws both lines, and confirm returns it with
 * RESULT_OK and finishes.
 */
package com.quatevo.myindoor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class RouteActivity extends Activity implements View.OnClickListener {
	private Bundle mBundle;
	private CharSequence[] mFloors;
	private TextView tv_start;
	private TextView tv_end;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_route);
		mBundle = getIntent().getExtras();
		// Null when the caller sent no floor list; tapping the start line then does nothing.
		mFloors = mBundle.getCharSequenceArray(MainActivity.S_START_POINT_FLOOR);
		tv_start = findViewById(R.id.tv_start);
		tv_end = findViewById(R.id.tv_end);
		tv_start.setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		showPoints();
	}

	private void showPoints() {
		tv_start.setText("起点:" + mBundle.getString(MainActivity.S_START_POINT_NAME) + " "
				+ mBundle.getString(MainActivity.S_FLOOR));
		// Without an end name, the end line keeps its layout text.
		String endName = mBundle.getString(MainActivity.E_END_POINT_NAME);
		if (endName != null)
			tv_end.setText("终点:" + endName + " " + mBundle.getString(MainActivity.E_FLOOR));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_confirm) {
			setResult(RESULT_OK, new Intent().putExtras(mBundle));
			finish();
		} else if (mFloors != null) {
			// 选择起点楼层
			new AlertDialog.Builder(this).setItems(mFloors, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which is the tapped row's index into mFloors, so S_FLOOR always becomes one
					// of the offered names.
					mBundle.putString(MainActivity.S_FLOOR, mFloors[which].toString());
					showPoints();
				}
			}).show();
		}
	}
}
