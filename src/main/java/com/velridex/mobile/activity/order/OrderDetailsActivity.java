/*
 * Shows one BookingOrder passed in by the list screen and lets the user call the passenger or
 * report arrival. initView reads the "Order" extra and fills the text views from it at once, so
 * the activity cannot start without that extra. The arrival button shows progress and sends the
 * order id through the provider built in initData. On success the reply's first argument becomes
 * the settle id, and the booking is converted to an Order and passed with both ids to
 * TakeGuestActivity.
 */
package com.velridex.mobile.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.velridex.mobile.R;
import com.velridex.mobile.activity.BaseActivity;
import com.velridex.mobile.activity.amap.TakeGuestActivity;
import com.velridex.mobile.domain.BookingOrder;
import com.velridex.mobile.domain.Order;
import com.velridex.mobile.requestporvider.RequestActivityPorvider;
import com.velridex.mobile.util.LogUtils;
import com.velridex.mobile.util.Util;

public class OrderDetailsActivity extends BaseActivity implements
		View.OnClickListener{
	private static final String TAG = "OrderDetailsActivity";
	private Button but_orders;
	private RequestActivityPorvider porvider;
	private BookingOrder item;
	private TextView title_text_center;
	private ImageView title_image_left2;
	/**
	 * Names the arrival request so handleActionSuccess can pick out its reply.
	 */
	private static final String ACTION_SAVEARRIVETIME = "action_savearrivetime";
	private TextView tv_orderType;
	private TextView tv_time;
	private TextView tv_car_type;
	private TextView tv_add_start;
	private TextView tv_end_add;
	private TextView tv_tel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
	}

	@Override
	public void initView() {
		// This is the same key OrderListActivity uses when it puts the tapped BookingOrder in the
		// bundle.
		item = (BookingOrder) getIntent().getSerializableExtra("Order");
		title_text_center = (TextView)findViewById(R.id.title_text_center);
		title_text_center.setText("订单详情");
		title_image_left2 = (ImageView)findViewById(R.id.title_image_left2);
		title_image_left2.setVisibility(View.VISIBLE);
		title_image_left2.setBackgroundResource(R.drawable.icon_fanhui);
		title_image_left2.setOnClickListener(this);
		
		tv_orderType = (TextView)findViewById(R.id.tv_orderType);
		tv_time = (TextView)findViewById(R.id.tv_time);
		tv_car_type = (TextView)findViewById(R.id.tv_car_type);
		tv_add_start = (TextView)findViewById(R.id.tv_add_start);
		tv_end_add = (TextView)findViewById(R.id.tv_end_add);
		tv_tel = (TextView)findViewById(R.id.tv_tel);
		
		tv_orderType.setText(item.getOrdertype());
		tv_time.setText(Util.dateToString(item.getStarttime()));
		tv_car_type.setText(item.getUseway());
		tv_add_start.setText(item.getTakeplace());
		tv_end_add.setText(item.getDownplace());
		tv_tel.setText("乘客电话:" +item.getPhonenum());
	}
	@Override
	public void initListener() {
		findViewById(R.id.but_orders).setOnClickListener(this);
		findViewById(R.id.iv_goTel).setOnClickListener(this);
	}

	@Override
	public void initData() {
		porvider = new RequestActivityPorvider(this, this);
	}

	@Override
	public void onClick(View v) {
		if (clickInterval(250))
			return;
		try {
			switch (v.getId()) {
			case R.id.iv_goTel:
				Intent intentMobile = new Intent();  
				// ACTION_CALL places the call directly instead of opening the dialer, and Android
				// allows that only with the CALL_PHONE permission; if startActivity throws, the
				// catch below only prints the trace.
				intentMobile.setAction(Intent.ACTION_CALL);  
				intentMobile.setData(Uri.parse("tel:"+item.getPhonenum()));  
				startActivity(intentMobile); 
				break;
			case R.id.but_orders:
				saveArriveTime();
				break;
			case R.id.title_image_left2:
				finish();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	private void saveArriveTime(){
		showProgress(2);
		// The numeric order id is turned into a String by concatenation, so an id of 1024 is sent
		// as "1024".
		porvider.saveArriveTime(ACTION_SAVEARRIVETIME, item.getOrderid() +"");
	}
	
	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		// As on the list screen, the error message is read from args[1], so the error arguments
		// need at least two entries.
		showToast(args[1].toString());
	}
	
	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		if(actionName.equals(ACTION_SAVEARRIVETIME)){
			LogUtils.debug(TAG, "返回数据成功");
			Intent intent = new Intent(OrderDetailsActivity.this,TakeGuestActivity.class);
			intent.putExtra("workId", item.getOrderid() + "");
			// The first argument of the success reply is cast to String, so the provider has to
			// deliver the settle id as a String or the cast throws.
			intent.putExtra("settleID", (String)args[0]);
			intent.putExtra("orderState","司机就位");
			Bundle bundle = new Bundle();
			// Gson writes the BookingOrder to JSON and reads it back as an Order, which copies the
			// fields whose JSON names match; Order fields with no counterpart keep their defaults.
			bundle.putSerializable("order", new Gson().fromJson(new Gson().toJson(item), Order.class));
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

}
