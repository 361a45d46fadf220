/*
 * Lists Work records as numbered rows showing each record's name and time. setData replaces the
 * list, keeping the old one when given null, and notifies either way. getView reuses tagged row
 * views through a ViewHolder and binds the record at that position.
 */
package com.velridex.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velridex.mobile.R;
import com.velridex.mobile.domain.Work;
import com.velridex.mobile.util.Util;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends BaseAdapter {

	private List<Work> data = new ArrayList<Work>();
	/**
	 * Reassigned at the start of each getView call before any child is touched.
	 */
	ViewHolder holder = null;
	private Context context;
	private int deviceWidth;
	private LinearLayout.LayoutParams logo_imageview_layoutParams;

	public TaskListAdapter(Context context, int deviceWidth) {
		super();
		this.context = context;
		this.deviceWidth = deviceWidth;
	}

	public void setData(List<Work> recordList) {
		if (recordList != null) {
			this.data = recordList;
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
		// The id is the position itself, so ids move whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Tagged recycled views skip inflation and the three lookups.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = Util.getLayoutInflater().inflate(R.layout.task_item,
					null);
			holder = new ViewHolder();

			holder.index_tv = (TextView) convertView
					.findViewById(R.id.index_tv);
			holder.taskname_tv = (TextView) convertView
					.findViewById(R.id.taskname_tv);
			holder.tasktime_tv = (TextView) convertView
					.findViewById(R.id.tasktime_tv);

			convertView.setTag(holder);
		}

		Work work = data.get(position);
		// The shown index is one-based: position 0 displays 1 and position 9 displays 10.
		holder.index_tv.setText((position + 1) + "");

		holder.taskname_tv.setText(work.getWorkname());
		holder.tasktime_tv.setText(work.getWorktime());

		return convertView;
	}

	private class ViewHolder {
		public TextView index_tv, taskname_tv, tasktime_tv;
	}
}
