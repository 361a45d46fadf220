/*
 * Shows the pickup and drop-off addresses of a task and runs a wait timer until the driver reports
 * the passenger on board. initView builds an Order from the intent's WorkInfo and workId. The
 * button sends the elapsed wait to the server, and on success the screen passes workId, settleID,
 * the returned Costing and the Order to ItineraryActivity, then finishes. Back is blocked while
 * waiting.
 */
package com.velridex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velridex.mobile.R;
import com.velridex.mobile.domain.Costing;
import com.velridex.mobile.domain.Order;
import com.velridex.mobile.domain.WorkInfo;
import com.velridex.mobile.requestporvider.RequestActivityPorvider;

/**
 * 到达出发地，等待乘客上车
 */
public class ArriveWaitActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = "ArriveWaitActivity";
	private RequestActivityPorvider porvider;

	// 等待乘客计时器
	private Chronometer countTime;
	/**
	 * Wall-clock start of the wait; the reported duration is measured from this, not read from the
	 * chronometer.
	 */
	private long startTime;
	/**
	 * 由任务信息生成的订单，交给行程和结算
	 */
	private Order order;

	/**
	 * 乘客上车，开始计费
	 */
	private final String ACTION_SAVEGOTIME = "action_saveGoTime";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.arrivewait);
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.title_text_center)).setText("等待乘客");
		WorkInfo workInfo = (WorkInfo) getIntent().getSerializableExtra("workInfo");
		order = new Order();
		order.setOrderid(getIntent().getStringExtra("workId"));
		order.setPersonname(workInfo.getClieName());
		order.setPhonenum(workInfo.getClieTel());
		order.setOrderphone(workInfo.getClieTel());
		order.setTakeplace(workInfo.getStart());
		order.setDownplace(workInfo.getEnd());
		((TextView) findViewById(R.id.tv_start)).setText(order.getTakeplace());
		((TextView) findViewById(R.id.tv_end)).setText(order.getDownplace());

		countTime = (Chronometer) findViewById(R.id.countTime);
		// Chronometer counts in the elapsedRealtime clock, so the base must be set in that clock
		// before start.
		countTime.setBase(SystemClock.elapsedRealtime());
		startTime = System.currentTimeMillis();
		countTime.start();
	}

	@Override
	public void initListener() {
		findViewById(R.id.but_in_car).setOnClickListener(this);
	}

	@Override
	public void initData() {
		porvider = new RequestActivityPorvider(this, this);
	}

	/**
	 * 乘客已上车，上报等待时长
	 */
	private void saveGoTime() {
		showProgress(2);
		// Duration in milliseconds, e.g. a 90 s wait sends 90000.
		porvider.saveGoTime(ACTION_SAVEGOTIME, getIntent().getStringExtra("workId"),
				getIntent().getStringExtra("settleID"), System.currentTimeMillis() - startTime);
	}

	@Override
	public void onClick(View v) {
		// Taps within 250 ms of the last accepted tap are dropped, so a double tap does not send
		// two reports.
		if (!clickInterval(250)) {
			switch (v.getId()) {
			case R.id.but_in_car:
				saveGoTime();
				break;
			}
		}
	}

	@Override
	public void handleActionSuccess(String actionName, Object... objects) {
		super.handleActionSuccess(actionName, objects);
		if (ACTION_SAVEGOTIME.equals(actionName)) {
			countTime.stop();
			// objects[1] 是该类型的计费规则
			Intent intent = new Intent(ArriveWaitActivity.this, ItineraryActivity.class);
			intent.putExtra("workId", getIntent().getStringExtra("workId"));
			intent.putExtra("settleID", getIntent().getStringExtra("settleID"));
			intent.putExtra("costing", (Costing) objects[1]);
			intent.putExtra("order", order);
			startActivity(intent);
			// Finishing removes this screen, so back from the trip cannot return to the wait.
			this.finish();
		}
	}

	@Override
	public void handleActionError(String actionName, Object... objects) {
		super.handleActionError(actionName, objects);
		// Index 1 carries the message text, as in the other screens.
		showToast(objects[1].toString());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 任务已开始，只能通过上车按钮离开
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showToast("任务进行中,不能返回");
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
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
}
