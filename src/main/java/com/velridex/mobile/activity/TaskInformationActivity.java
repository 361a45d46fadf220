/*
 * Loads one work item by the "workId" extra, lists its entries, and lets the driver call the
 * client or report arrival at the start point. initData creates the provider and requests the work
 * info. On success the list is filled and sized to its content inside a scroll view, and a failure
 * either shows a retry view or a toast, depending on the error code. The start button sends
 * saveArriveTime. Its success opens ArriveWaitActivity with the work id, the returned settle id
 * and the loaded workInfo, then finishes. Both requests share the two callbacks and are told apart
 * by action name.
 */
package com.velridex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velridex.mobile.R;
import com.velridex.mobile.adapter.TaskInformationAdapter;
import com.velridex.mobile.domain.WorkInfo;
import com.velridex.mobile.requestporvider.RequestActivityPorvider;
import com.velridex.mobile.util.LogUtils;
import com.velridex.mobile.util.Util;
import com.velridex.mobile.view.ScrollViewListView;

/**
 * 任务信息界面
 */
public class TaskInformationActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = "TaskInformationActivity";
	private RequestActivityPorvider porvider;

	private TextView title_text_center;
	private ScrollViewListView taskInformationListview;
	private TaskInformationAdapter taskInformationAdapter;
	/**
	 * Set only by a successful work-info load; the phone button and the arrival hand-off read it.
	 */
	private WorkInfo workInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.taskinformation);
	}

	@Override
	public void initView() {
		taskInformationAdapter = new TaskInformationAdapter(this);
		taskInformationListview = (ScrollViewListView) findViewById(R.id.discountlistview);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("任务信息");
		findViewById(R.id.title_iv_left).setVisibility(View.VISIBLE);
		findViewById(R.id.loding_error).setOnClickListener(this);
	}
	
	/**
	 * Receives GETPAY_SUCCESS but takes no action for it.
	 */
	public Handler waitHander = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GETPAY_SUCCESS:
				break;
			}
		}
	};

	@Override
	public void initListener() {
		findViewById(R.id.title_iv_left).setOnClickListener(this);
		findViewById(R.id.start_btn).setOnClickListener(this);
		findViewById(R.id.phone_btn).setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The provider must exist before getWorkInfo, which uses it straight away.
		porvider = new RequestActivityPorvider(this, this);
		getWorkInfo();
	}

	private final int GETPAY_SUCCESS = 4;
	private final String ACTION_PAYRESULT = "requestPayResult";

	private final String ACTION_GETWORKINFO = "getWorkInfo";

	private void getWorkInfo() {
		showProgress(1);
		porvider.getWorkInfo(ACTION_GETWORKINFO, getIntent().getStringExtra("workId"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishAnimation(TaskInformationActivity.this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void handleActionError(String actionName, Object... objects) {
		super.handleActionError(actionName, objects);
		// The provider passes the error code at index 0 and the message at index 1.
		String erroCode = objects[0].toString();
		String erroMessage = objects[1].toString();
		if (ACTION_GETWORKINFO.equals(actionName)) {
			// Code "031" is only toasted; any other code reveals loding_error, whose click calls
			// getWorkInfo again.
			if (!erroCode.equals("031")) {
				findViewById(R.id.loding_error).setVisibility(View.VISIBLE);
			} else {
				showToast(erroMessage);
			}
		} else {
			showToast(erroMessage);
		}
	}

	@Override
	public void handleActionSuccess(String actionName, Object... objects) {
		super.handleActionSuccess(actionName, objects);
		if (ACTION_GETWORKINFO.equals(actionName)) {
			findViewById(R.id.parent_scrollview).setVisibility(View.VISIBLE);
			findViewById(R.id.loding_error).setVisibility(View.GONE);
			workInfo = (WorkInfo) objects[0];
			// The logged size also fails fast with an exception if the result has no list.
			LogUtils.debug(TAG, workInfo.getList().size() + "--size--");
			taskInformationAdapter.setData(workInfo.getList());
			taskInformationListview.setAdapter(taskInformationAdapter);
			// Each row is measured with unspecified size (measure(0, 0)) and the heights are
			// summed, so the list is tall enough to need no scrolling of its own.
			int totalHeight = 0;
			for (int i = 0; i < taskInformationAdapter.getCount(); i++) {
				View listItem = taskInformationAdapter.getView(i, null, taskInformationListview);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = taskInformationListview.getLayoutParams();
			// One divider is added per row, e.g. 3 rows of 100px with 2px dividers give 300 + 6 =
			// 306px.
			params.height = totalHeight + (taskInformationListview.getDividerHeight() * (taskInformationAdapter.getCount()));
			taskInformationListview.setLayoutParams(params);
		} else if (ACTION_SAVEARRIVETIME.equals(actionName)) {
			Intent intent = new Intent(TaskInformationActivity.this, ArriveWaitActivity.class);
			intent.putExtra("workId", getIntent().getStringExtra("workId"));
			// For the arrival action, the first callback argument is the settle id.
			intent.putExtra("settleID", (String) objects[0]);
			intent.putExtra("workInfo", workInfo);
			startActivity(intent);
			// Finishing means back from the waiting screen does not return here.
			this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (!clickInterval(250)) {
			switch (v.getId()) {
			case R.id.title_iv_left:
				finishAnimation(TaskInformationActivity.this);
				break;
			case R.id.loding_error:
				getWorkInfo();
				break;
			case R.id.start_btn:
				saveArriveTime();
				break;
			case R.id.phone_btn:
				// Dials the client number from the loaded work info.
				Util.call(workInfo.getClieTel());
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private String workId = "";
	private final String ACTION_SAVEARRIVETIME = "action_saveArrivetime";
	/**
	 * 到达出发地
	 */
	private void saveArriveTime() {
		showProgress(2);
		// The work id is read from the intent on each call.
		porvider.saveArriveTime(ACTION_SAVEARRIVETIME, getIntent().getStringExtra("workId"));
	}
}
