/*
 * Feeds a list of Order objects to an adapter-backed view, one inflated page per order showing its
 * take and drop places. Each row view is inflated once, sized from the device height passed in,
 * and its child views are cached in a ViewHolder stored as the view's tag, so recycled views skip
 * the lookups. The constructor and setData replace the whole list and then notify.
 */
package com.velridex.mobile.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.velridex.mobile.R;
import com.velridex.mobile.callback.OnClickCallBack;
import com.velridex.mobile.domain.Order;

import java.util.ArrayList;
import java.util.List;

public class IntroAdapter extends BaseAdapter {
	private List<Order> data =  new ArrayList<Order>();
	private OnClickCallBack onClickCallBack;
	private int deviceWidth,deviceHeight;
	/**
	 * Shared across getView calls; each call reassigns it from the recycled view's tag or a fresh
	 * holder before use.
	 */
	ViewHolder holder = null;
	
    private LayoutInflater mInflater;
    private DisplayMetrics dm;

	public IntroAdapter(Context context,int deviceWidth,int deviceHeight,OnClickCallBack onClickCallBack,List<Order> order) {
		super();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		mInflater = LayoutInflater.from(context);
		this.onClickCallBack = onClickCallBack;
		this.deviceWidth = deviceWidth;
		this.deviceHeight = deviceHeight;
		// A null list leaves the empty default list in place, so getCount returns 0.
		if(order!=null)
		{
			data = order;
			notifyDataSetChanged();
		}
	}
	
	public void setData(List<Order> order) {
		if (order != null) {
			data = order;
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings({ "deprecation" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled view that carries a holder tag is reused as is; otherwise a fresh row is
		// inflated, sized and its children looked up once.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			
			convertView = mInflater.inflate(R.layout.viewpage_item_new_home, null);
			
			// Half the height passed in, truncated: a deviceHeight of 1921 gives 960 pixels.
			convertView.setMinimumHeight((int)(deviceHeight*0.5));
			convertView.setMinimumWidth(deviceWidth);
			
			LinearLayout bottom_view = (LinearLayout) convertView.findViewById(R.id.bottom_view);
			// The top and bottom sections both get this same half height, so together they take
			// about the full height passed in.
			bottom_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(deviceHeight*0.5)));
			
			LinearLayout topView = (LinearLayout) convertView.findViewById(R.id.topView);
			topView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(deviceHeight*0.5)));
			
			holder.mapView = (MapView) convertView.findViewById(R.id.mapView2);
			
			holder.tv_add_start = (TextView) convertView.findViewById(R.id.tv_add_start);
			holder.but_cancel = (Button) convertView.findViewById(R.id.but_cancel);
			holder.tv_end_add = (TextView) convertView.findViewById(R.id.tv_end_add);
			
			convertView.setTag(holder);
		}
		// Binding runs for new and recycled rows alike, so both texts are overwritten every time;
		// position must be below data.size().
		Order order = data.get(position);
		
		holder.tv_add_start.setText(order.getTakeplace());
		holder.tv_end_add.setText(order.getDownplace());
		return convertView;
	}
	
  
	private class ViewHolder {
		public TextView tv_add_start;
		public Button but_cancel;
		public TextView tv_end_add;
		public MapView mapView;
		private ImageView image;
	}
	
}
