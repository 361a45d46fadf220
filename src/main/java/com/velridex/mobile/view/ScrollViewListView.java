/*
 * Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold. With AT_MOST, ListView sums
 * every row's height instead of being held to the ScrollView's height.
 */
package com.velridex.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 中的列表，高度展开显示全部行
 */
public class ScrollViewListView extends ListView {
	public ScrollViewListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
