/*
 * Inflates dialog_custom in the constructor, so setMsg works before show(). Subclasses override
 * onRightBtnClick to act on the right button; its default only dismisses, as the left button does.
 */
package com.quatevo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quatevo.myindoor.R;

/** A message with two buttons: the left one closes, the right one calls onRightBtnClick. */
public class CustomAlertDialog extends Dialog implements View.OnClickListener {
	private final TextView tv_msg;

	public CustomAlertDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_custom);
		tv_msg = findViewById(R.id.tv_msg);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_right).setOnClickListener(this);
	}

	public void setMsg(String msg) {
		tv_msg.setText(msg);
	}

	public void onRightBtnClick() {
		dismiss();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_right)
			onRightBtnClick();
		else
			dismiss();
	}
}
