/*
 * Fragment that shows a trip's running distance and fare, refreshed every five seconds. onCreate
 * clears the distance table, inserts a zero-distance row at the current position and publishes its
 * id in MyApplication.orderDealInfoId. While that id is not -1, LocationService adds each leg to
 * that row. refreshHandler rereads the row, shows the distance to two decimals and calls
 * actualUpdate. actualUpdate recomputes the fare from the shown text and the time since onCreate.
 * onDestroy stops the refresh, deletes the row and resets the id to -1, which ends the
 * accumulation.
 */
package com.velridex.mobile.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velridex.mobile.MyApplication;
import com.velridex.mobile.R;
import com.velridex.mobile.activity.ItineraryActivity;
import com.velridex.mobile.db.DistanceInfoDao;
import com.velridex.mobile.domain.Costing;
import com.velridex.mobile.domain.DistanceInfo;
import com.velridex.mobile.util.LogUtils;
import com.velridex.mobile.util.Util;

/**
 * 行程计费页：里程与费用
 */
public class DistanceComputePage extends Fragment {
	public static final int REFRESH_UI = 2;
	private static final int REFRESH_TIME = 5 * 1000;// 刷新页面间隔时间
	/**
	 * Milliseconds per minute. temp / minute is long division, so the time fees count only whole
	 * elapsed minutes.
	 */
	private final long minute = 60 * 1000;

	public TextView mTvDistance;
	public TextView total_tv;

	private DistanceInfoDao mDistanceInfoDao;
	/**
	 * Start of the time fee. It is set in onCreate only, so a recreated view keeps counting from
	 * the same moment.
	 */
	private long startTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDistanceInfoDao = new DistanceInfoDao(getActivity());
		// 清除所有旧信息，新建一条DistanceInfo数据，开始时里程是0
		mDistanceInfoDao.deletAll();
		DistanceInfo mDistanceInfo = new DistanceInfo();
		mDistanceInfo.setDistance(0f);
		mDistanceInfo.setLongitude(MyApplication.lng);
		mDistanceInfo.setLatitude(MyApplication.lat);
		// LocationService reads this id on every fix to know which row to extend, so it must be
		// set before the first leg can be recorded.
		MyApplication.orderDealInfoId = mDistanceInfoDao.insertAndGet(mDistanceInfo);
		startTime = System.currentTimeMillis();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.itinerary_left, container, false);
		mTvDistance = (TextView) view.findViewById(R.id.tv_drive_distance);
		total_tv = (TextView) view.findViewById(R.id.total_tv);
		// 每隔指定时间刷新界面
		refreshHandler.removeMessages(REFRESH_UI);
		// With the removeMessages call before it, a second onCreateView still leaves only one
		// refresh chain. The first refresh runs at once.
		refreshHandler.sendEmptyMessage(REFRESH_UI);
		return view;
	}

	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == REFRESH_UI) {
				Costing costing = ((ItineraryActivity) getActivity()).costing;
				DistanceInfo mDistanceInfo = mDistanceInfoDao.getById(MyApplication.orderDealInfoId);
				LogUtils.debug(DistanceComputePage.class.toString(), "\u754c\u9762\u5237\u65b0---> " + mDistanceInfo);
				// A null costing or a missing row leaves the screen as it is, but the next refresh
				// is still scheduled below.
				if (costing != null && mDistanceInfo != null) {
					mTvDistance.setText(String.valueOf(Util.getValueWith2Suffix(mDistanceInfo.getDistance())));
					actualUpdate(costing);
				}
				sendEmptyMessageDelayed(REFRESH_UI, REFRESH_TIME);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 按计费规则算出当前费用：按时计费类型为起步价+整公里里程费+分钟时长费，接送机为一口价+超里程+超时
	 */
	private void actualUpdate(Costing costing) {
		double mileageDouble = 0;// 公里数
		try {
			// The mileage comes from the shown text, which is already rounded to two places, and
			// is then truncated to whole kilometres. For example, 3.87 shown bills 3 km. If
			// parsing fails, the mileage stays 0.
			mileageDouble = Double.parseDouble(mTvDistance.getText().toString());
			mileageDouble = (int) mileageDouble;
		} catch (Exception e) {
		}
		long temp = System.currentTimeMillis() - startTime;
		if (costing.getOrderType().equals("\u5305\u8f66") || costing.getOrderType().equals("\u5373\u65f6\u7528\u8f66")
				|| costing.getOrderType().equals("\u9884\u7ea6\u7528\u8f66") || costing.getOrderType().equals("\u73b0\u5728\u7528\u8f66")) {
			Double mileageTotal = Util.mul(mileageDouble, costing.getPerMeterFee());// 行程费用
			// Example: 65 elapsed minutes at 0.5 per minute gives 32.5. This is added to the
			// minimum fee and the mileage fee.
			Double perTimeTotal = Util.mul(temp / minute, costing.getPerTimeFee());// 时间费用
			total_tv.setText(Util.add(Util.add(costing.getMinRentFee(), mileageTotal), perTimeTotal) + "");
		} else if (costing.getOrderType().equals("\u63a5\u673a") || costing.getOrderType().equals("\u9001\u673a")) {
			// Only minutes beyond the package are charged. For example, 70 minutes with a
			// 60-minute package at 1 per minute adds 10, while 50 minutes adds nothing.
			int travelTime = (int) (temp / minute);
			Double travelTotal = 0.0;
			if ((travelTime - costing.getPackageMin()) > 0)
				travelTotal = Util.mul((travelTime - costing.getPackageMin()), costing.getOverTimeFee());
			Double overTotal = 0.0;
			// Kilometres over the package are charged at the over-mileage fee. For example, 35 km
			// on a 30 km package at 3 adds 15.
			if ((mileageDouble - costing.getPackageMeter()) > 0)
				overTotal = Util.mul((mileageDouble - costing.getPackageMeter()), costing.getOverMeterFee());
			total_tv.setText(Util.add(Util.add(costing.getPackageFee(), overTotal), travelTotal) + "");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		refreshHandler.removeMessages(REFRESH_UI);
		mDistanceInfoDao.delete(MyApplication.orderDealInfoId);// 删除表中该数据
		// -1 tells LocationService that no trip is being measured.
		MyApplication.orderDealInfoId = -1;
	}
}
