/*
 * ListView whose first row is a header whose height follows the finger. Dragging down while the
 * first row is visible grows the header by the drag divided by 1.8. Releasing past
 * mHeaderViewHeight sets mPullRefreshing, calls onRefresh and holds the header at that height
 * until stopRefresh. loadMore shows the same header in its loading state until stopLoadMore.
 * setVisibleHeight picks the hint text and the progress bar from the height and the two flags.
 */
package com.velridex.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velridex.mobile.R;

/**
 * 带下拉刷新头的列表，头部占第 0 行
 */
public class XListView extends ListView {
	private final static int STATE_NORMAL = 0;
	private final static int STATE_READY = 1;
	private final static int STATE_REFRESHING = 2;
	private final static float OFFSET_RATIO = 1.8f; // 下拉阻尼

	private IXListViewListener listener;
	private View mContainer;
	private TextView mHintTextView;
	private View mProgressBar;
	/** 头部内容高度，下拉超过它松手即刷新 */
	private int mHeaderViewHeight;
	private float mLastY = -1;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;

	public interface IXListViewListener {
		void onRefresh();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout header = new LinearLayout(context);
		mContainer = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		// Starts at height 0, so the header takes no space until it is pulled.
		header.addView(mContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		mHintTextView = (TextView) mContainer.findViewById(R.id.xlistview_header_hint_textview);
		mProgressBar = mContainer.findViewById(R.id.xlistview_header_progressbar);
		// 与 xlistview_header 中内容的 60dp 一致
		mHeaderViewHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		addHeaderView(header);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	/**
	 * 结束下拉刷新，收起头部
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
	}

	/**
	 * 结束加载状态，收起头部
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			resetHeaderHeight();
		}
	}

	/**
	 * 显示加载中状态，直到 stopLoadMore
	 */
	public void loadMore() {
		mPullLoading = true;
		resetHeaderHeight();
	}

	private int getVisibleHeight() {
		return mContainer.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
		// Negative heights clamp to 0, so dragging up past closed keeps the header closed.
		lp.height = height < 0 ? 0 : height;
		mContainer.setLayoutParams(lp);
		if (mPullRefreshing || mPullLoading) {
			setState(STATE_REFRESHING);
		} else {
			// With density 2, mHeaderViewHeight is 120 px, so 121 px shows the release hint and
			// 120 px still shows the pull hint.
			setState(lp.height > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
	}

	private void setState(int state) {
		mProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		if (state == STATE_REFRESHING) {
			mHintTextView.setText("正在加载...");
		} else if (state == STATE_READY) {
			mHintTextView.setText("松开刷新数据");
		} else {
			mHintTextView.setText("下拉刷新");
		}
	}

	/**
	 * 刷新或加载中停在头部高度，否则收起
	 */
	private void resetHeaderHeight() {
		setVisibleHeight(mPullRefreshing || mPullLoading ? mHeaderViewHeight : 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// mLastY is -1 after every gesture ends. This seeds it when a move arrives without a down
		// event.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header follows the finger only when the first row is visible and no refresh is
			// running. It opens only on a downward drag; once open, upward drags shrink it.
			if (getFirstVisiblePosition() == 0 && !mPullRefreshing && (getVisibleHeight() > 0 || deltaY > 0)) {
				// Example: a 90 px downward move adds 50 px of header.
				setVisibleHeight((int) (getVisibleHeight() + deltaY / OFFSET_RATIO));
				// Keeps the list scrolled to the header while it grows.
				setSelection(0);
			}
			break;
		default:
			// Up, cancel or any other action ends the gesture.
			mLastY = -1;
			// The height must be strictly over the header height, and a refresh already running is
			// not started again.
			if (getFirstVisiblePosition() == 0 && !mPullRefreshing && getVisibleHeight() > mHeaderViewHeight) {
				mPullRefreshing = true;
				if (listener != null) {
					listener.onRefresh();
				}
			}
			// Collapses to 0, or settles at the header height while refreshing or loading.
			resetHeaderHeight();
			break;
		}
		return super.onTouchEvent(ev);
	}
}
