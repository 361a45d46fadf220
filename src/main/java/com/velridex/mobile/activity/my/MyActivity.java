/*
 * Shows the driver's star level, rank, completion rate, order count and name, and lets the driver
 * upload a new profile photo. initData requests the user info. Tapping the avatar opens the
 * gallery picker, and the chosen image's file path is uploaded. A successful upload stores the
 * returned photo address in MSystem and SystemPreferences.
 */
package com.velridex.mobile.activity.my;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.velridex.mobile.MSystem;
import com.velridex.mobile.R;
import com.velridex.mobile.activity.BaseActivity;
import com.velridex.mobile.requestporvider.RequestActivityPorvider;
import com.velridex.mobile.util.SystemPreferences;

/**
 * 我的：司机信息与头像上传
 */
public class MyActivity extends BaseActivity implements View.OnClickListener {

	private final String USERINFO = "userinfo";
	private final String TAKEPIC = "takepic";
	/**
	 * Request code matched in onActivityResult to recognise the gallery result.
	 */
	private final int PICK_IMAGE = 1;
	private RequestActivityPorvider porvider;

	private TextView tv_name, starLevels, ranks, finishPercents, orderCounts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
	}

	@Override
	public void initView() {
		// Created in initView because initData, which runs after it, already uses it.
		porvider = new RequestActivityPorvider(this, this);
		((TextView) findViewById(R.id.title_text_center)).setText("我的");
		tv_name = (TextView) findViewById(R.id.tv_name);
		starLevels = (TextView) findViewById(R.id.starLevels);
		ranks = (TextView) findViewById(R.id.ranks);
		finishPercents = (TextView) findViewById(R.id.finishPercents);
		orderCounts = (TextView) findViewById(R.id.orderCounts);
	}

	@Override
	public void initListener() {
		findViewById(R.id.imageviem_touxiang).setOnClickListener(this);
	}

	@Override
	public void initData() {
		porvider.requestUserInfo(USERINFO);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageviem_touxiang:
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick gives RESULT_CANCELED or null data, so nothing is uploaded.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			porvider.requestTakePic(TAKEPIC, getPath(data.getData()));
		}
	}

	/**
	 * 选中图片的文件路径：图库的 content 地址查出文件，file 地址直接取路径
	 */
	private String getPath(Uri uri) {
		// Falls back to the URI's own path when the query gives no cursor or no row, e.g. for a
		// file URI.
		String path = uri.getPath();
		Cursor cursor = getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Column 0 is DATA, the only projected column.
				path = cursor.getString(0);
			}
			// Closed on both branches so the cursor is released.
			cursor.close();
		}
		return path;
	}

	@Override
	public void handleActionSuccess(String actionName, Object... objects) {
		super.handleActionSuccess(actionName, objects);
		if (USERINFO.equals(actionName)) {
			starLevels.setText(objects[0].toString());
			ranks.setText(objects[1].toString());
			finishPercents.setText(objects[2].toString());
			orderCounts.setText(objects[3].toString());
			tv_name.setText(objects[4].toString());
		} else if (TAKEPIC.equals(actionName)) {
			// 上传结果在后台线程返回，返回的地址即司机头像
			MSystem.facePhoto = objects[0].toString();
			// Persisted so that restData restores the new photo on the next start.
			SystemPreferences.getinstance().save(SystemPreferences.FACEPHOTO, MSystem.facePhoto);
			// Toasts must be shown on the UI thread, so the call is posted there.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showToast("头像上传成功");
				}
			});
		}
	}

	@Override
	public void handleActionError(String actionName, final Object... objects) {
		super.handleActionError(actionName, objects);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showToast(objects[1].toString());
			}
		});
	}
}
