/*
 * Base screen for all activities: it registers itself with ScreenManager, records the screen size,
 * and runs initView, initListener and initData in that order whenever setContentView is called
 * with a layout id. initView therefore cannot rely on fields that initData sets. Both request
 * callbacks close the shared progress dialog before subclass handling.
 */
package com.velridex.mobile.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.velridex.mobile.ScreenManager;
import com.velridex.mobile.callback.ViewInit;
import com.velridex.mobile.http.HttpActionHandle;

/**
 * 所有界面的基类：设置布局后依次执行 initView、initListener、initData
 */
public abstract class BaseActivity extends FragmentActivity implements ViewInit, HttpActionHandle {

	protected int deviceWidth;
	protected int deviceHeight;
	private ProgressDialog progressDialog;
	private long lastClickTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before a subclass calls setContentView, so the screen is already on the stack while
		// its init hooks run.
		ScreenManager.getScreenManager().pushActivity(this);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		deviceWidth = metrics.widthPixels;
		deviceHeight = metrics.heightPixels;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Views exist only after inflation, so the init hooks are run here and not earlier.
		initViewFromXML();
	}

	public void initViewFromXML() {
		initView();
		initListener();
		initData();
	}

	/**
	 * 显示加载框，由请求结果的回调关闭
	 */
	public void showProgress(int type) {
		// One dialog is created lazily and reused by later calls.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("加载中...");
		}
		progressDialog.show();
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 距上次点击不足 interval 毫秒时返回 true，该次点击应忽略
	 */
	public boolean clickInterval(long interval) {
		long now = System.currentTimeMillis();
		// Shared by all buttons of a screen: with interval 1000 and taps at 0 and 600 ms, the
		// second returns true and lastClickTime stays at 0.
		if (now - lastClickTime < interval) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	public void finishAnimation(Activity activity) {
		activity.finish();
	}

	@Override
	public void handleActionSuccess(String actionName, Object... objects) {
		dismissProgress();
	}

	@Override
	public void handleActionError(String actionName, Object... objects) {
		dismissProgress();
	}

	@Override
	protected void onDestroy() {
		// Dismissed before destroy so a showing dialog does not outlive its window.
		dismissProgress();
		ScreenManager.getScreenManager().popActivity(this);
		super.onDestroy();
	}
}
