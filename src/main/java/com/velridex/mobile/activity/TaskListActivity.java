/*
 * Shows the driver's work list in an XListView with pull-to-refresh and a load when scrolling
 * stops at the last row. Each trigger goes through getQueryWorks, and isNext lets only one request
 * be outstanding. A successful result replaces the whole list, not appending to it, and switches
 * between the data view and the no-data view. The success and error callbacks are shared and
 * filtered by action name. Tapping a row opens TaskInformationActivity with that work's id.
 */
package com.velridex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velridex.mobile.R;
import com.velridex.mobile.ScreenManager;
import com.velridex.mobile.adapter.TaskListAdapter;
import com.velridex.mobile.domain.Work;
import com.velridex.mobile.requestporvider.RequestActivityPorvider;
import com.velridex.mobile.view.GeneralDialog;
import com.velridex.mobile.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表界面
 * 
 */
public class TaskListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
		XListView.IXListViewListener, AbsListView.OnScrollListener {
	private final String TAG = "DiscoverActivity";
	private RequestActivityPorvider porvider;

	private XListView mListView;
	private TaskListAdapter taskListAdapter;
	private View data_view;
	private View loding_nodata;
	private TextView title_text_center;
	/**
	 * Holds the latest result; the success callback replaces it, and row clicks index into it.
	 */
	private List<Work> workList = new ArrayList<Work>();
	/**
	 * Request gate: cleared when a query is sent and set again by the success callback, refresh or
	 * the no-data retry.
	 */
	private boolean isNext = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tasklist);
	}

	@Override
	public void initView() {
		mListView = (XListView) findViewById(R.id.list);
		mListView.setXListViewListener(this);
		findViewById(R.id.title_iv_left).setVisibility(View.VISIBLE);
		findViewById(R.id.title_iv_left).setOnClickListener(this);
		data_view = findViewById(R.id.data_view);
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		findViewById(R.id.title_iv_right).setVisibility(View.GONE);
		loding_nodata = findViewById(R.id.loding_nodata);
		loding_nodata.setOnClickListener(this);
		title_text_center.setText("任务列表");

		// The adapter starts with the empty list and is given fresh data after each successful
		// query.
		taskListAdapter = new TaskListAdapter(this, deviceWidth);
		taskListAdapter.setData(workList);
		mListView.setAdapter(taskListAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
	}

	/**
	 * FINAL_PAGE shows a toast; ERROR_PROMPT opens a dialog on ScreenManager's current activity,
	 * using msg.obj as its text.
	 */
	public Handler mHander = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case FINAL_PAGE:
					showToast("哆主，已经是最后一条数据了!");
					break;
				case ERROR_PROMPT:
					new GeneralDialog(ScreenManager.getScreenManager().currentActivity(), null, msg.obj.toString());
					break;
				default:
					break;
			}
		};
	};

	private final int FINAL_PAGE = -3;
	private final int ERROR_PROMPT = 0;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private final String ACTION_GETQUERYWORKS = "getQueryWorks";

	private void getQueryWorks() {
		if (isNext) {
			// Cleared before sending, so scroll events during the load do not send a second query.
			isNext = false;
			porvider.getQueryWorks(ACTION_GETQUERYWORKS);
		}
	}

	@Override
	public void handleActionError(String actionName, Object... objects) {
		super.handleActionError(actionName, objects);
		// The error path leaves isNext false, so only refresh or the no-data retry, which reset
		// it, can query again.
		if (ACTION_GETQUERYWORKS.equals(actionName)) {
			showToast("加载数据失败,请检查您的网络连接!");
			mListView.stopLoadMore();
			mListView.stopRefresh();
		}
	}

	@Override
	public void handleActionSuccess(String actionName, Object... objects) {
		super.handleActionSuccess(actionName, objects);
		if (ACTION_GETQUERYWORKS.equals(actionName)) {
			mListView.stopLoadMore();
			mListView.stopRefresh();
			// The whole list is replaced with the new result, without merging old and new entries.
			workList = (List<Work>) objects[0];
			if (workList.size() == 0) {
				loding_nodata.setVisibility(View.VISIBLE);
				data_view.setVisibility(View.GONE);
			} else {
				data_view.setVisibility(View.VISIBLE);
				loding_nodata.setVisibility(View.GONE);
			}
			mListView.stopRefresh();
			// The adapter gets its own copy, so later changes to workList do not alter the rows
			// shown.
			taskListAdapter.setData(new ArrayList<Work>(workList));
		}
		// Reset for every successful action, not only the list query.
		isNext = true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			Intent intent = new Intent(TaskListActivity.this, TaskInformationActivity.class);
			// The clicked position is reduced by one, so position 1 maps to the first work; an
			// out-of-range index is caught below.
			intent.putExtra("workId", workList.get(position - 1).getWorkid());
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loding_nodata:
			// isNext is forced on so the retry runs even after a failed request left it false.
			isNext = true;
			getQueryWorks();
			break;
		case R.id.title_iv_left:
			finishAnimation(TaskListActivity.this);
			break;
		}
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initData() {
		porvider = new RequestActivityPorvider(this, this);
		// loadMore is called on the list before the first query is sent.
		mListView.loadMore();
		getQueryWorks();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishAnimation(TaskListActivity.this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onRefresh() {
		// Refresh forces isNext on so it can run even when the gate was left closed.
		isNext = true;
		getQueryWorks();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The query fires only when the last row is visible after scrolling stops.
		if (scrollState == SCROLL_STATE_IDLE && (view.getLastVisiblePosition() == (view.getCount() - 1))) {
			getQueryWorks();
		}
	}
}
