/*
 * Presents the bill screen: start place, end place and total price come from the "order" extra,
 * and the paid amount reads "未支付" until a fee reply arrives. The back key is swallowed and the
 * title back icon is hidden, so the user moves on through the on-screen buttons. The return-car
 * button sends requestDepart under CARSTATUS, and its success shows a toast, opens HomeActivity
 * and finishes this screen. A reply under ACTION_SAVEDONEORDER instead fills the fee and duration
 * fields from a CostingInfo.
 */
package com.velridex.mobile.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velridex.mobile.R;
import com.velridex.mobile.ScreenManager;
import com.velridex.mobile.activity.BaseActivity;
import com.velridex.mobile.activity.amap.HomeActivity;
import com.velridex.mobile.activity.my.MyOtherActivity;
import com.velridex.mobile.domain.CostingInfo;
import com.velridex.mobile.domain.Order;
import com.velridex.mobile.requestporvider.RequestActivityPorvider;
import com.velridex.mobile.util.Util;

public class SureOrderAcitivity extends BaseActivity implements
		View.OnClickListener {
	private RequestActivityPorvider porvider;
	private Order order;
	public TextView tv_look;
	private Button btn_getcar,btn_listen;
	private double alreadyPrice;
	private int requestType;
	private TextView title_text_center;
	private ImageView title_image_left2;
	private LinearLayout ll_4;
	private String editString;
	public CostingInfo costingInfo;
	private Dialog customDialog;
	private TextView tv_money, tv_time, tv_wait, tv_all_money;
	/**
	 * Action name for the return-car request; handleActionSuccess matches it to close this screen.
	 */
	private final String CARSTATUS = "carstatus";
	private StringBuilder builder = new StringBuilder();
	private final String ACTION_SAVEDONEORDER = "saveDoneOrder";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sureorder);
	}

	@Override
	public void initView() {
		porvider = new RequestActivityPorvider(SureOrderAcitivity.this, this);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("确认账单");
		title_image_left2 = (ImageView) findViewById(R.id.title_image_left2);
		title_image_left2.setVisibility(View.GONE);
		ll_4 = (LinearLayout) findViewById(R.id.ll_4);
		btn_getcar = (Button) findViewById(R.id.btn_getcar);
		btn_listen = (Button) findViewById(R.id.btn_listen);
		tv_look = (TextView) findViewById(R.id.tv_look);
		tv_look.setText(Html.fromHtml("<u>"+"查看费用明细"+ "</u>"));
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_wait = (TextView) findViewById(R.id.tv_wait);
		// The screen cannot start without this extra, because its places and total price are read
		// from it straight away.
		order = (Order) getIntent().getSerializableExtra("order");
		TextView tv_start = (TextView) findViewById(R.id.tv_start);
		tv_start.setText(order.getTakeplace());
		TextView tv_end = (TextView) findViewById(R.id.tv_end);
		tv_end.setText(order.getDownplace());
		tv_all_money = (TextView) findViewById(R.id.tv_all_money);
		tv_money.setText("未支付");
		tv_all_money.setText(order.getTotalprice());
	}

	@Override
	public void initListener() {
		title_image_left2.setOnClickListener(this);
		btn_getcar.setOnClickListener(this);
		btn_listen.setOnClickListener(this);
		tv_look.setOnClickListener(this);
		findViewById(R.id.imageView1).setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截返回键
			// Returning true consumes the event, so the default back handling never runs; other
			// keys still reach super.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_getcar:
			// The reply comes back under CARSTATUS and is handled in handleActionSuccess.
			porvider.requestDepart(CARSTATUS, "0");
			break;
		case R.id.imageView1:
			Util.call(order.getOrderphone());
			break;
		case R.id.tv_look:
			startActivity(new Intent(this, MyOtherActivity.class));
			// MyOtherActivity is started before the ScreenManager call trims the tracked
			// activities down to HomeActivity, and this screen then finishes.
			ScreenManager.getScreenManager().popAllActivityExceptOne(HomeActivity.class);
			finish();
			break;
		case R.id.btn_listen:
			startActivity(new Intent(this, HomeActivity.class));
			break;
		case R.id.btn_cancel:
			customDialog.cancel();
			break;
		case R.id.title_image_left2:
			ScreenManager.getScreenManager().popAllActivityExceptOne(HomeActivity.class);
			finish();
			break;
		}
	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		// Errors get only the base handling here, with no toast and no change of screen.
		super.handleActionError(actionName, args);
	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		if (actionName.equals(ACTION_SAVEDONEORDER)) {
			costingInfo = (CostingInfo) args[0];
			Log.d("AAA", costingInfo + "+costingInfo");
			tv_money.setText(costingInfo.getSumFee() + "");
			// Hours are shown only when positive: 1 hour 20 minutes gives "时长(1小时20)分钟", while 0
			// hours 45 minutes gives "时长(45)分钟".
			if (costingInfo.getRentHour() > 0) {
				tv_time.setText("时长(" + costingInfo.getRentHour() + "小时"
						+ costingInfo.getRentMinute() + ")分钟");
			} else {
				tv_time.setText("时长(" + costingInfo.getRentMinute() + ")分钟");
			}
		} else if (actionName.equals(CARSTATUS)) {
					showToast("收车成功");
					// A successful return-car reply sends the user to HomeActivity and finishes
					// this screen, which is the main way out while the back key is blocked.
					startActivity(new Intent(this,HomeActivity.class));
					finish();
		}
	}
	
	private String TAG = "SureOrderAcitivity";
	boolean isFinal = false;

	
}
