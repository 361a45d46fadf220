/*
 * Collects a phone number and password, checks them locally, and sends a login request through
 * RequestActivityPorvider tagged with ACTION_LOGIN. The provider reports back through
 * handleActionSuccess or handleActionError, and each compares the action name before acting. On
 * success it opens HomeActivity, forwarding any "order" extra, and finishes; on failure it shows
 * the message in a dialog. initData must create the provider before login can run, and both the
 * back key and the title's left button exit through MSystem.exit.
 */
package com.velridex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velridex.mobile.MSystem;
import com.velridex.mobile.R;
import com.velridex.mobile.activity.amap.HomeActivity;
import com.velridex.mobile.domain.Order;
import com.velridex.mobile.requestporvider.RequestActivityPorvider;
import com.velridex.mobile.util.Util;
import com.velridex.mobile.view.GeneralDialog;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private final String TAG = "LoginActivity";
	/**
	 * Created in initData; login depends on it being set.
	 */
	private RequestActivityPorvider porvider;

	private EditText uname_et;
	private EditText password_et;
	private Order order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
	}

	@Override
	public void initView() {
		uname_et = (EditText) findViewById(R.id.uname_et);
		password_et = (EditText) findViewById(R.id.password_et);
		((TextView) findViewById(R.id.title_text_center)).setText("登录");
	}

	@Override
	public void initListener() {
		findViewById(R.id.login_btn).setOnClickListener(this);
	}

	@Override
	public void initData() {
		porvider = new RequestActivityPorvider(this, this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_iv_left:
			MSystem.exit(LoginActivity.this);
			finishAnimation(LoginActivity.this);
			break;
		case R.id.login_btn:
			login();
			break;

		default:
			break;
		}
	}

	/**
	 * 登录
	 */
	private void login() {
		String mobile = uname_et.getText().toString();
		String password = password_et.getText().toString();
		// Blank input fails the trim check first; otherwise Util.isPhone decides, applied to the
		// untrimmed text.
		if (mobile.trim().equals("") || !Util.isPhone(mobile)) {
			showToast("请输入正确的手机号");
		} else if (password.trim().equals("")) {
			showToast("请输入密码");
		} else {
			// The progress indicator is shown before the request goes out.
			showProgress(8);
			porvider.requestLogin(ACTION_LOGIN, mobile, password);
		}
	}

	/**
	 * Tags the login request so the shared callbacks can tell its result from other actions.
	 */
	private final String ACTION_LOGIN = "action_login";

	@Override
	public void handleActionError(String actionName, Object... objects) {
		super.handleActionError(actionName, objects);
		// Assumes the provider passes the message at index 1; fewer arguments would throw here.
		String erroMessage = objects[1].toString();
		// The message is read for every action, but only a login failure shows it in a dialog.
		if (ACTION_LOGIN.equals(actionName)) {
			new GeneralDialog(this, "温馨提示", erroMessage, null, "确定");
		}
	}

	@Override
	public void handleActionSuccess(String actionName, Object... objects) {
		super.handleActionSuccess(actionName, objects);
		if (ACTION_LOGIN.equals(actionName)) {
			Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
			Bundle bundle = new Bundle();
			// The order is forwarded only when this screen was started with one.
			if (getIntent().hasExtra("order")) {
				order = (Order) getIntent().getSerializableExtra("order");
				bundle.putSerializable("order", order);
				intent.putExtras(bundle);
			}
			startActivity(intent);
			// Finishing removes the login screen from the back stack once home is open.
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back exits through MSystem.exit instead of simply closing this screen.
			MSystem.exit(LoginActivity.this);
			finishAnimation(LoginActivity.this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
