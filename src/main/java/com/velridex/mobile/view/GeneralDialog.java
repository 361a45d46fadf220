/*
 * Dialog that shows itself from its constructor. The two-argument-style constructor gives a single
 * 确定 button that just closes it. With a DialogOnClick, every button passes its view id and the
 * dialog to the listener, and the dialog stays open unless the listener dismisses it.
 */
package com.velridex.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velridex.mobile.R;
import com.velridex.mobile.callback.DialogOnClick;

/**
 * 通用提示框：标题、内容，以及一到两个按钮（btn_ok、btn_cancel），创建即显示
 */
public class GeneralDialog extends Dialog implements View.OnClickListener {
	private final DialogOnClick dialogOnClick;

	public GeneralDialog(Context context, String title, String content) {
		this(context, title, content, null, "确定");
	}

	public GeneralDialog(Context context, String title, String content, DialogOnClick dialogOnClick,
			String... buttons) {
		super(context, R.style.dialog);
		this.dialogOnClick = dialogOnClick;
		setContentView(R.layout.dialog_confirm);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		// A null title hides the title row, while an empty one leaves it visible but blank.
		if (title == null) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setText(title);
		}
		((TextView) findViewById(R.id.tv_content_confirm_dialog)).setText(content);
		Button btn_ok = (Button) findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
		// Only the first two labels are used, and a single label hides btn_cancel.
		btn_ok.setText(buttons.length > 0 ? buttons[0] : "确定");
		if (buttons.length > 1) {
			btn_cancel.setText(buttons[1]);
		} else {
			btn_cancel.setVisibility(View.GONE);
		}
		btn_ok.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		show();
	}

	@Override
	public void onClick(View v) {
		if (dialogOnClick == null) {
			dismiss();
		} else {
			dialogOnClick.onClickListener(v.getId(), this);
		}
	}
}
