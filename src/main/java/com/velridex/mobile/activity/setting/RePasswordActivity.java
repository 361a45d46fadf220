/*
 * Lets a user change their password. initView binds the old and new password fields and a back
 * button. onClick checks the input and sends a request through the provider. handleActionSuccess
 * waits for the reply tagged REPASSWORD, then opens the login screen and closes this one.
 */
package com.velridex.mobile.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velridex.mobile.R;
import com.velridex.mobile.activity.BaseActivity;
import com.velridex.mobile.activity.LoginActivity;
import com.velridex.mobile.requestporvider.RequestActivityPorvider;

public class RePasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView title_image_left2;

	/**
	 * Tag sent with the request and matched in handleActionSuccess, so this reply can be told
	 * apart from replies to other requests.
	 */
	private final String REPASSWORD = "repassword";
	private RequestActivityPorvider porvider;

	private TextView title_text_center;
	private EditText ed_tel, ed_old, ed_new;
	private String psw_old, psw_new;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repassword);
	}

	@Override
	public void initView() {

		porvider = new RequestActivityPorvider(this, this);

		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("修改密码");

		title_image_left2 = (ImageView) findViewById(R.id.title_image_left2);
		title_image_left2.setVisibility(View.VISIBLE);

		ed_tel = (EditText) findViewById(R.id.ed_tel);
		ed_old = (EditText) findViewById(R.id.ed_old);
		ed_new = (EditText) findViewById(R.id.ed_new);

	}

	@Override
	public void initListener() {

		// Uses views bound in initView, so initView must run before this method or the
		// setOnClickListener call throws a NullPointerException.
		title_image_left2.setOnClickListener(this);
		findViewById(R.id.btn_repsw).setOnClickListener(this);

	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_image_left2:
			finish();
			break;
		case R.id.btn_repsw:
			psw_old = ed_old.getText().toString().trim();
			psw_new = ed_new.getText().toString().trim();
			// Only a minimum length is checked, and only after trimming. For example, "abc12" has
			// 5 characters, so it shows the toast and no request is sent.
			if (psw_old.length() < 6) {
				showToast("请输入6-12位有效密码");
			} else if (psw_new.length() < 6) {
				showToast("请输入6-12位有效密码");
			} else {
				// The comparison uses the trimmed text, so "abc123 " and "abc123" count as the
				// same password and are refused.
				if (psw_old.equals(psw_new)) {
					showToast("新密码不能与旧密码重复");
				} else {
					porvider.requestRePassword(REPASSWORD, psw_old, psw_new);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void handleActionError(String loadTag, Object... params) {
		super.handleActionError(loadTag, params);
	}

	@Override
	public void handleActionSuccess(String loadTag, Object... params) {
		super.handleActionSuccess(loadTag, params);
		// A reply with any other tag gets only the base handling above.
		if (loadTag.equals(REPASSWORD)) {
			Intent it = new Intent(this, LoginActivity.class);
			startActivity(it);
			showToast("密码修改成功,请重新登录");
			finish();
		}
	}
}
