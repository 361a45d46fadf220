/*
 * Binds booking orders to list rows that show order type, formatted start time, and pickup and
 * drop-off places. Each row view is inflated once, and its TextViews are cached in a ViewHolder
 * set as the view's tag. For each position the row is then refilled.
 */
package com.velridex.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velridex.mobile.R;
import com.velridex.mobile.domain.BookingOrder;
import com.velridex.mobile.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约订单列表
 */
public class AdvanceOrderAdapter extends BaseAdapter {
	private List<BookingOrder> data = new ArrayList<BookingOrder>();
	/**
	 * Holds the holder of the row being bound; it is overwritten on every getView call.
	 */
	ViewHolder holder = null;
	private Context context;

	public AdvanceOrderAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<BookingOrder> list) {
		// A null list keeps the current data; this method does not notify the view of the change.
		if (list != null) {
			this.data = list;
		}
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view without a tag is treated as new and is inflated again.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = Util.getLayoutInflater().inflate(R.layout.item_order_list, null);
			holder = new ViewHolder();
			holder.tv_orderType = (TextView) convertView.findViewById(R.id.tv_orderType);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_add_start = (TextView) convertView.findViewById(R.id.tv_add_start);
			holder.tv_end_add = (TextView) convertView.findViewById(R.id.tv_end_add);
			convertView.setTag(holder);
		}

		BookingOrder order = data.get(position);
		holder.tv_orderType.setText(order.getOrdertype());
		// The start time is formatted for display by Util.dateToString.
		holder.tv_time.setText(Util.dateToString(order.getStarttime()));
		holder.tv_add_start.setText(order.getTakeplace());
		holder.tv_end_add.setText(order.getDownplace());
		return convertView;
	}

	private class ViewHolder {
		public TextView tv_orderType, tv_time, tv_add_start, tv_end_add;
	}
}
