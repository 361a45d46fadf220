/*
 * Shows a fee summary: driver name, star level, rating percentage, order count and a list of
 * finished orders with route and price. initData shows the progress dialog and sends one request.
 * Its success callback fills the header texts from fixed argument positions and hands the order
 * list to the inner adapter.
 */
package com.velridex.mobile.activity.my;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velridex.mobile.R;
import com.velridex.mobile.activity.BaseActivity;
import com.velridex.mobile.domain.Order;
import com.velridex.mobile.domain.OrderLists;
import com.velridex.mobile.requestporvider.RequestActivityPorvider;
import com.velridex.mobile.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用明细：司机信息和已完成订单的金额
 */
public class MyOtherActivity extends BaseActivity {

	private final String ACTION_INFOANDORDER = "requestInfoAndOrderInfo";
	private RequestActivityPorvider porvider;
	private TextView title_text_center, name_tv, starLevels, finishPercents, orderCounts;
	private ListView listView;
	private OrderAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_other);
	}

	@Override
	public void initView() {
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("费用明细");
		name_tv = (TextView) findViewById(R.id.name_tv);
		starLevels = (TextView) findViewById(R.id.starLevels);
		finishPercents = (TextView) findViewById(R.id.finishPercents);
		orderCounts = (TextView) findViewById(R.id.orderCounts);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new OrderAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initData() {
		porvider = new RequestActivityPorvider(this, this);
		// The base callbacks dismiss this dialog on success or on error.
		showProgress(5);
		porvider.requestInfoAndOrderInfo(ACTION_INFOANDORDER);
	}

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);
		if (ACTION_INFOANDORDER.equals(actionName)) {
			// args: orderLists, starLevel, goodCommentPercent, driverName, orderCount
			OrderLists orderLists = (OrderLists) args[0];
			// Cast to String, so these positions must hold String values or a ClassCastException
			// follows.
			starLevels.setText((String) args[1]);
			finishPercents.setText((String) args[2]);
			name_tv.setText((String) args[3]);
			orderCounts.setText((String) args[4]);
			// A null list keeps the previous data, though the adapter still redraws.
			adapter.setData(orderLists.getList());
		}
	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		showToast(args[1].toString());
	}

	/**
	 * 订单列表：起止地点和金额
	 */
	private class OrderAdapter extends BaseAdapter {
		private List<Order> data = new ArrayList<Order>();

		public void setData(List<Order> list) {
			if (list != null) {
				// Keeps the caller's list as is, so later changes to it show on the next redraw.
				this.data = list;
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused; only a null convertView is inflated.
			if (convertView == null) {
				convertView = Util.getLayoutInflater().inflate(R.layout.adapter_order_log_item, null);
			}
			// Each row shows "takeplace - downplace" and the total price after a yuan sign, e.g.
			// "A - B" and "￥35".
			Order order = data.get(position);
			((TextView) convertView.findViewById(R.id.tv_order)).setText(order.getTakeplace() + " - "
					+ order.getDownplace());
			((TextView) convertView.findViewById(R.id.tv_money)).setText("￥" + order.getTotalprice());
			return convertView;
		}
	}
}
