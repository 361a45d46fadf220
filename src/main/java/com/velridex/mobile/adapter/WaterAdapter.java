/*
 * Lists Order records as two-column rows: the order's type text, then a second value picked by the
 * adapter's type mode. In mode 1 the second column shows getEnable; in any other mode it shows a
 * yen-prefixed total price. setType changes the mode, but rows already on screen change only when
 * bound again, for instance after setData notifies.
 */
package com.velridex.mobile.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velridex.mobile.R;
import com.velridex.mobile.domain.Order;
import com.velridex.mobile.util.Util;

import java.util.ArrayList;
import java.util.List;

public class WaterAdapter extends BaseAdapter {

	private List<Order> data = new ArrayList<Order>();
	/**
	 * Starts at 1, so getEnable is shown until setType is called with another value.
	 */
	private int type =1;
	ViewHolder holder = null;
	Context context;

	public WaterAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<Order> list) {
		if (list != null) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = Util.getLayoutInflater().inflate(
					R.layout.item_water, null);
			holder = new ViewHolder();
			holder.item_tv_type = (TextView) convertView
					.findViewById(R.id.item_tv_type);
			holder.item_tv_count = (TextView) convertView
					.findViewById(R.id.item_tv_count);
			convertView.setTag(holder);
		}

		Order order = data.get(position);
		holder.item_tv_type.setText(order.getOrdertype2());
		// Example: after setType(2) and a rebind, the count column reads two spaces, the yen sign,
		// then getTotalprice.
		if(type ==1)
		{
			holder.item_tv_count.setText("  "+order.getEnable());
			// Logs the mode and the shown value under tag AAA each time a row is bound.
			Log.d("AAA", "getEnable---"+type+";---"+order.getEnable());
		}else {
			holder.item_tv_count.setText("  ￥"+order.getTotalprice());
			Log.d("AAA", "getTotalprice---"+type+";---"+order.getTotalprice());
		}
		return convertView;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	private class ViewHolder {
		public TextView item_tv_type, item_tv_count;
	}
}
