/*
 * Shows a one-page pager holding a distance-computation fragment and, when the start-drive button
 * is pressed, passes that fragment's distance and total to the billing details screen. initView
 * sets the title and calls initViewPager, which reads the "costing" extra, builds the shared
 * fragment list, attaches the adapter and registers the button. The click handler copies "workId",
 * "settleID" and "order" from the incoming intent into the new intent, starts billing details and
 * closes this screen. The back key is swallowed with a toast, so the task can only be left through
 * the button.
 */
package com.velridex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velridex.mobile.R;
import com.velridex.mobile.domain.Costing;
import com.velridex.mobile.fragment.DistanceComputePage;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机行程
 * 
 */
public class ItineraryActivity extends BaseActivity implements View.OnClickListener {

	private final String TAG = "ItineraryActivity";

	private ViewPager viewPager;
	private List<Fragment> views;
	private DistanceComputePage distanceCompute;
	private Fragment view2;

	/**
	 * Index of the selected page, updated by PageChangeLisener.onPageSelected.
	 */
	private int currIndex = 0;
	/**
	 * Set from the "costing" extra in initViewPager; null when that extra is absent.
	 */
	public Costing costing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("tag", "on create");
		setContentView(R.layout.itinerary);
	}

	/**
	 * 页卡界面初始化
	 */
	private void initViewPager() {
		costing = (Costing) getIntent().getSerializableExtra("costing");
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// The list must exist before the adapter is built, because the adapter's constructor keeps
		// a reference to this same list.
		views = new ArrayList<Fragment>();
		distanceCompute = new DistanceComputePage();
		views.add(distanceCompute);
		viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeLisener());
		// The start-drive listener is registered here rather than in initListener.
		findViewById(R.id.btn_start_drive).setOnClickListener(this);
	}

	class ViewPagerAdapter extends FragmentPagerAdapter {

		private List<Fragment> views;

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
			// Shares the activity's list rather than copying it, so the adapter sees the same
			// entries.
			this.views = ItineraryActivity.this.views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Fragment getItem(int position) {
			return views.get(position);
		}

	}

	class PageChangeLisener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			currIndex = position;
		}

	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.title_text_center)).setText("行程");
		// The pager and its button listener are set up only when initView runs.
		initViewPager();
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		// The handler body runs only when clickInterval(250) returns false.
		if (!clickInterval(250)) {
			try {
				switch (v.getId()) {
				case R.id.btn_start_drive:
					double mileageDouble;
					// Empty or non-numeric distance text makes parseDouble throw, so mileage falls
					// back to 0 and is sent as "0.0".
					try {
						mileageDouble = Double.parseDouble(distanceCompute.mTvDistance.getText().toString());
					} catch (Exception e) {
						mileageDouble = 0;
					}
					Intent intent = new Intent(ItineraryActivity.this, BillingDetailsActivity.class);
					intent.putExtra("workId", getIntent().getStringExtra("workId"));
					intent.putExtra("settleID", getIntent().getStringExtra("settleID"));
					intent.putExtra("order", getIntent().getSerializableExtra("order"));
					// String concatenation turns the double into text, e.g. 12 becomes "12.0" and
					// 12.5 stays "12.5".
					intent.putExtra("driveMeter", mileageDouble + "");
					// The fragment's total is forwarded as displayed text, without parsing.
					intent.putExtra("rentPrice", distanceCompute.total_tv.getText().toString());
					startActivity(intent);
					finishAnimation(ItineraryActivity.this);
					break;
				case R.id.title_iv_left:
					finishAnimation(ItineraryActivity.this);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so this screen is not closed by the system.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showToast("任务进行中,不能返回");
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
