/*
 * Shows the booked orders in a pull-to-refresh XListView and opens a detail screen for the one
 * tapped. initData builds the request provider and sends the first order-list request, and
 * onRefresh sends the same request again. The reply arrives in handleActionSuccess under
 * FANDYYORDERLIST_ACTION, which replaces both the adapter data and the list field that onItemClick
 * indexes. handleActionError stops the refresh indicators and shows the message as a toast.
 */
package com.velridex.mobile.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velridex.mobile.R;
import com.velridex.mobile.activity.BaseActivity;
import com.velridex.mobile.activity.order.OrderDetailsActivity;
import com.velridex.mobile.adapter.AdvanceOrderAdapter;
import com.velridex.mobile.domain.BookingOrder;
import com.velridex.mobile.domain.OrderLists;
import com.velridex.mobile.requestporvider.RequestActivityPorvider;
import com.velridex.mobile.util.LogUtils;
import com.velridex.mobile.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity implements
		View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener {
	private static final String TAG = "OrderListActivity";
	private RequestActivityPorvider porvider;
	private TextView title_text_center;
	private ImageView title_image_left2;
	/**
	 * Action name passed with the request and matched in handleActionSuccess, so only replies to
	 * the order-list request update the list.
	 */
	private final String FANDYYORDERLIST_ACTION = "fandyyorderlist_action";
	private	XListView listview;
	private AdvanceOrderAdapter advanceOrderAdapter;
	private OrderLists orderLists;
	/**
	 * Kept in step with the adapter's data so onItemClick can map a tapped row back to its
	 * BookingOrder; it stays empty until the first successful reply.
	 */
	private List<BookingOrder> list = new ArrayList<BookingOrder>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
	}

	@Override
	public void initView() {
		advanceOrderAdapter = new AdvanceOrderAdapter(this);
		listview = (XListView) findViewById(R.id.listview);
		title_text_center = (TextView)findViewById(R.id.title_text_center);
		title_text_center.setText("预定订单");
		title_image_left2 = (ImageView)findViewById(R.id.title_image_left2);
		title_image_left2.setVisibility(View.VISIBLE);
		title_image_left2.setBackgroundResource(R.drawable.icon_fanhui);
		title_image_left2.setOnClickListener(this);
		// Pull-to-refresh callbacks from the list arrive in onRefresh through this listener.
		listview.setXListViewListener(this);
		listview.setAdapter(advanceOrderAdapter);
		listview.setOnItemClickListener(this);
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initData() {
		// request() uses this provider, so it has to exist before the first request is sent.
		porvider = new RequestActivityPorvider(this,this);
		request();
	}
	private void request(){
		porvider.getOrderList(FANDYYORDERLIST_ACTION);
	}

	@Override
	public void onClick(View v) {
		if (clickInterval(250))
			return;
		try {
			switch (v.getId()) {

			case R.id.layout_but:
				if(listview.getVisibility() == View.GONE){
					listview.setVisibility(View.VISIBLE);
				}else{
					listview.setVisibility(View.GONE);
				}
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



	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		// Expects the message at index 1; fewer args would throw before the toast is shown.
		String msg = args[1].toString();
		// Both indicators are stopped without checking actionName, so a failed pull-to-refresh
		// does not leave the header spinning.
		listview.stopRefresh();
		listview.stopLoadMore();
		showToast(msg);
	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		if(actionName.equals(FANDYYORDERLIST_ACTION)){
			listview.stopRefresh();
			listview.stopLoadMore();
			orderLists = (OrderLists) args[0];
			// The field is reassigned rather than filled, so it now refers to the reply's listaco,
			// the same list handed to the adapter.
			list = orderLists.listaco;
			advanceOrderAdapter.setData(list);
			advanceOrderAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		request();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this,OrderDetailsActivity.class);
		Bundle bundle = new Bundle();
		LogUtils.debug(TAG, "===========点击了第" + position + "条数据！===========");
		// row positions are offset by one against the data list
		bundle.putSerializable("Order", list.get(position -1));
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
