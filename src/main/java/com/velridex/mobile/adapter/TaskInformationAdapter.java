/*
 * Shows a fixed-order list of task detail strings as label and value rows, where a row's position
 * decides its label. setData swaps in the list and notifies even when given null, in which case
 * the previous list stays. getView reuses tagged row views through a ViewHolder, then sets the
 * label, value and divider visibility for that row.
 */
package com.velridex.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velridex.mobile.R;
import com.velridex.mobile.util.Util;

import java.util.ArrayList;
import java.util.List;

public class TaskInformationAdapter extends BaseAdapter {

	private List<String> data = new ArrayList<String>();
	/**
	 * Reassigned on each getView call; holds the children of the row being bound.
	 */
	ViewHolder holder = null;
	Context context;

	public TaskInformationAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<String> list) {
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
					R.layout.taskinformation_item, null);
			holder = new ViewHolder();
			holder.info_tv = (TextView) convertView.findViewById(R.id.info_tv);
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.line_tv = (TextView) convertView.findViewById(R.id.line_tv);
			convertView.setTag(holder);
		}

		// Positions 4 and above 6 set no label here; row 4 gets its text in the value branch
		// below.
		if (position == 0) {
			// 任务类型
			holder.name_tv.setText("任务类型  : ");
		} else if (position == 1) {
			// "用车时间";
			holder.name_tv.setText("用车时间  : ");
		} else if (position == 2) {
			// "乘客名称";
			holder.name_tv.setText("乘客名称  : ");
		} else if (position == 3) {
			// "手     机";
			holder.name_tv.setText("手       机  : ");
		} else if (position == 5) {
			// "出发地点";
			holder.name_tv.setText("出发地点  : ");
		} else if (position == 6) {
			// "送达地点";
			holder.name_tv.setText("送达地点  : ");
		}
		// An empty string hides the whole row, label, value and divider included, so callers pass
		// an empty entry for a field with nothing to show.
		if (data.get(position).equals("")) {
			holder.info_tv.setVisibility(View.GONE);
			holder.name_tv.setVisibility(View.GONE);
			holder.line_tv.setVisibility(View.GONE);

		} else {
			// row 4 has no label; its text is shown in the label column
			if (position == 4) {
				holder.info_tv.setVisibility(View.GONE);
				holder.name_tv.setText(data.get(position));
				holder.name_tv.setVisibility(View.VISIBLE);
			} else {
				// Visibility is set in both directions because a recycled view may have been
				// hidden earlier by an empty row or by row 4.
				holder.name_tv.setVisibility(View.VISIBLE);
				holder.info_tv.setVisibility(View.VISIBLE);
				holder.info_tv.setText(data.get(position));
			}
			// The divider shows for every non-empty row, row 4 included.
			holder.line_tv.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private class ViewHolder {
		public TextView info_tv, name_tv, line_tv;
	}
}
