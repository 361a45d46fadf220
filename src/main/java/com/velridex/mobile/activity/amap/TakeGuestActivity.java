/*
 * Drives a driver's trip screen on a 2D AMap map, from reaching the pickup point, through the
 * passenger boarding, to arriving at the destination. The bottomStatus value of 0, 1 or 2 picks
 * what the bottom button does. Each step sends a request through RequestActivityPorvider, and the
 * matching handleActionSuccess branch moves the state on, starts the wait or trip chronometer, and
 * on boarding stores the Costing. Once a Costing exists, a daemon Timer posts REFRESH_UI every
 * five seconds; refreshHandler reads the running distance row kept under
 * MyApplication.orderDealInfoId and recomputes the fare. onDestroy stops the timer and location
 * client, unregisters both receivers and deletes that row.
 */
package com.velridex.mobile.activity.amap;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.velridex.mobile.MSystem;
import com.velridex.mobile.MyApplication;
import com.velridex.mobile.R;
import com.velridex.mobile.ScreenManager;
import com.velridex.mobile.activity.ArriveWaitActivity;
import com.velridex.mobile.activity.BaseActivity;
import com.velridex.mobile.activity.BillingDetailsActivity;
import com.velridex.mobile.activity.ItineraryActivity;
import com.velridex.mobile.activity.TaskInformationActivity;
import com.velridex.mobile.activity.TaskListActivity;
import com.velridex.mobile.activity.setting.SettingActivity;
import com.velridex.mobile.callback.DialogOnClick;
import com.velridex.mobile.callback.LocationCallBack;
import com.velridex.mobile.db.DistanceInfoDao;
import com.velridex.mobile.domain.Costing;
import com.velridex.mobile.domain.DistanceInfo;
import com.velridex.mobile.domain.NaviLocation;
import com.velridex.mobile.domain.Order;
import com.velridex.mobile.fragment.DistanceComputePage;
import com.velridex.mobile.requestporvider.RequestActivityPorvider;
import com.velridex.mobile.service.LocationService;
import com.velridex.mobile.util.LogUtils;
import com.velridex.mobile.util.Util;
import com.velridex.mobile.view.GeneralDialog;
import com.velridex.mobile.view.RoundImageView;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TakeGuestActivity extends BaseActivity implements
		View.OnClickListener, AMapLocationListener, LocationSource {
	private static final String APP_FOLDER_NAME = "Sijiduan";
	private TextView title_text_center;
	private Button btn_bottom;// 底部状态按钮
	private LinearLayout ll_2;
	private LinearLayout ll_3;
	private RoundImageView imageviem_touxiang;
	private Button title_btn_right;
	private Order order;
	/**
	 * Stage of the trip: 0 before arrival, 1 after arrival is saved (waiting for the passenger), 2
	 * after boarding is saved (driving). It is set only by handleActionSuccess and read by the
	 * bottom and cancel button handlers.
	 */
	private int bottomStatus = 0;// "到达地点"按钮
	/**
	 * Comes from the arrival-save success result (args[0]). It is later sent with saveGoTime and
	 * passed on to BillingDetailsActivity.
	 */
	private String settleID;
	/**
	 * Guards the one-time reset of the distance table in initView. onDestroy sets it back to true.
	 */
	private boolean isStart = true;

	private void cancelOrder() {
		// Stops the trip chronometer before asking the server to cancel. Both the success and the
		// error result of ACTION_CANCELORDER end in the same dialog that pops back to the listed
		// activities.
		timer.stop();
		porvider.cancelOrder(ACTION_CANCELORDER,
				getIntent().getStringExtra("workId"),
				getIntent().getStringExtra("settleID"));
	}

	// 到达地点
	private void saveArriveTime() {
		// The result comes back asynchronously in handleActionSuccess under ACTION_SAVEARRIVETIME,
		// which moves bottomStatus to 1.
		showProgress(2);
		porvider.saveArriveTime(ACTION_SAVEARRIVETIME, order.getOrderid());
	}

	/**
	 * Stays null until boarding succeeds. refreshTask checks it, so fare refreshes start only
	 * after ACTION_SAVEGOTIME.
	 */
	public Costing costing;
	private RequestActivityPorvider porvider;
	/**
	 * Volatile because refreshTask reads it on the Timer thread while onDestroy clears it on the
	 * main thread.
	 */
	private volatile boolean isRefreshUI = true;
	private LinearLayout ll_time;
	private Chronometer timer;
	/**
	 * Wall-clock millis when driving started, set in the ACTION_SAVEGOTIME branch. actualUpdate
	 * derives the elapsed trip time from it.
	 */
	private long startTime;
	private TextView wait_tv;
	private Chronometer countTime;
	/**
	 * Wall-clock millis when waiting at the pickup point started. The wait chronometer tick
	 * listener compares against it.
	 */
	private long waitStartTime;

	private static final String TAG = "TakeGuestActivity";
	private ImageView iv_location;// 定位，开启导航

	/**
	 * 保存到达约定地点时间
	 */
	private final String ACTION_SAVEARRIVETIME = "action_saveArrivetime";

	/**
	 * 乘客上车，开始计费
	 */
	private final String ACTION_SAVEGOTIME = "action_saveGoTime";

	/**
	 * 取消订单
	 */
	private final String ACTION_CANCELORDER = "action_cancelOrder";

	/**
	 * 定位成功
	 */
	private PosSuccessListener posSuccessListener = null;

	/**
	 * 0 means the GPS-off dialog, whose OK button opens location settings. 1 means the boarding
	 * confirmation, whose OK button calls saveGoTime.
	 */
	private int customDialogType;// 自定义弹出框类型
	private MapView mapView;

	/**
	 * Static, so it outlives this instance. It receives each refreshed DistanceInfo from
	 * refreshHandler when set.
	 */
	public static LocationCallBack locationCallBack;

	public static List<Activity> activityList = new LinkedList<Activity>();

	public static final int UPDATE_TIME = 1;

	private Polyline polyline;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setContentView(R.layout.activity_takeguest_new);// 界面在地图建好后由 initViewFromXML 初始化，只做一次

		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);

		// The map must be obtained and configured before the views are set up, because initView
		// relies on the map and location layer already existing.
		init();
		initViewFromXML();
	}

	private AMap aMap;

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		if (aMap == null) {
			aMap = mapView.getMap();
			// Runs only once per instance, because aMap stays non-null after the first call.
			setUpMap();
		}
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		// 自定义系统定位小蓝点
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));
		// 自定义精度范围的圆形边框颜色
		myLocationStyle.strokeColor(Color.WHITE);
		// 设置圆形的填充颜色
		myLocationStyle.radiusFillColor(33587);
		// 自定义精度范围的圆形边框宽度
		myLocationStyle.strokeWidth(1.0f);

		aMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
		// Registering this activity as LocationSource makes the map call activate, which starts
		// the AMapLocationClient that feeds onLocationChanged.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

		// Starts a yellow line at the point last stored in MSystem.mapLat/mapLng. The field is
		// then reassigned to a polyline drawn from the shared polylineOptions, which
		// onLocationChanged keeps extending.
		polyline = aMap
				.addPolyline(new PolylineOptions()
						.add(new LatLng(MSystem.mapLat, MSystem.mapLng))
						.width(10).color(Color.YELLOW));

		polyline = aMap.addPolyline(polylineOptions);
	}

	/**
	 * 判断服务是否开启
	 * 
	 * @param mContext
	 * @param serviceName
	 * @return
	 */
	public boolean isServiceWork(Context mContext, String serviceName) {
		// Compares each running service's class name, among at most 40 returned by
		// ActivityManager, with serviceName. It returns true on the first exact match and false
		// when the list is empty or nothing matches.
		boolean isWork = false;
		ActivityManager myManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> myList = myManager.getRunningServices(40);
		if (myList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < myList.size(); i++) {
			String mName = myList.get(i).service.getClassName().toString();
			if (mName.equals(serviceName)) {
				isWork = true;
				break;
			}
		}
		return isWork;
	}

	@Override
	public void initView() {
		// Shows the GPS dialog (type 0) if the GPS provider is off, before any views are read.
		initGPS();
		porvider = new RequestActivityPorvider(this, this);

		imageviem_touxiang = (RoundImageView) findViewById(R.id.imageviem_touxiang);
		ll_2 = (LinearLayout) findViewById(R.id.ll_2);
		ll_3 = (LinearLayout) findViewById(R.id.ll_3);
		iv_location = (ImageView) findViewById(R.id.iv_location);

		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		wait_tv = (TextView) findViewById(R.id.wait_tv);

		title_text_center = (TextView) findViewById(R.id.title_text_center);
		// The title is overwritten again below when bottomStatus is 0, and again by each
		// handleActionSuccess branch.
		title_text_center.setText("\u53bb\u63a5\u4e58\u5ba2");

		title_btn_right = (Button) findViewById(R.id.title_btn_right);
		title_btn_right.setVisibility(View.VISIBLE);
		btn_bottom = (Button) findViewById(R.id.btn_bottom);
		
		//初始化订单
		order = (Order) getIntent().getSerializableExtra("order");
		// getSerializableExtra may return null if the launching intent lacks the order extra, and
		// every later order call here depends on it.
		Log.d(TAG, "order\u4e2d\u7684+"+order.getLatitude()+"+"+order.getLongitude());
		Log.d("order","Order:"+order.toString());
		TextView tv_start = (TextView) findViewById(R.id.tv_start);
		TextView tv_end = (TextView) findViewById(R.id.tv_end);
		TextView tv_takeMsg = (TextView) findViewById(R.id.tv_takeMsg);
		// Shows the last four digits of the order phone; a phone of "5551234" (length 7) gives
		// substring(3, 7) = "1234". A null phone, or one shorter than four characters, throws, and
		// the catch shows the same text without digits.
		try {
			String sub = order.getOrderphone();
			tv_takeMsg.setText("\u53bb" + order.getDownplace() + "\u9001\u5c3e\u53f7"
					+ sub.substring(sub.length() - 4, sub.length()));
		} catch (Exception e) {
			order.getOrderphone();
			tv_takeMsg.setText("\u53bb" + order.getDownplace() + "\u9001\u5c3e\u53f7");
		}

		tv_start.setText(order.getTakeplace());
		tv_end.setText(order.getDownplace());

		// 行程计时器
		timer = (Chronometer) findViewById(R.id.chronometer);
		// 等待乘客计时器
		countTime = (Chronometer) findViewById(R.id.countTime);
		// On a fresh start bottomStatus is always 0, so the avatar and both detail rows are hidden
		// until arrival is saved.
		if (bottomStatus == 0) {
			btn_bottom.setText("\u5230\u8fbe\u7ea6\u5b9a\u5730\u70b9");
			title_text_center.setText("\u7b49\u5f85\u4e58\u5ba2");
			imageviem_touxiang.setVisibility(View.GONE);
			ll_2.setVisibility(View.GONE);
			ll_3.setVisibility(View.GONE);
		} else {
			imageviem_touxiang.setVisibility(View.VISIBLE);
		}

		timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

			@Override
			public void onChronometerTick(Chronometer chronometer) {
				// Sends REFRESH_PRICE only when the trip's elapsed milliseconds are an exact
				// multiple of one minute (60000).
				if ((System.currentTimeMillis() - startTime) % minute == 0) {
					refreshHandler.sendEmptyMessage(REFRESH_PRICE);
				}
			}
		});

		countTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

			@Override
			public void onChronometerTick(Chronometer chronometer) {
				// Same minute check as the trip timer, measured from waitStartTime.
				if ((System.currentTimeMillis() - waitStartTime) % minute == 0) {
					refreshHandler.sendEmptyMessage(REFRESH_PRICE);
				}

			}
		});

		mTvDistance = (TextView) findViewById(R.id.tv_drive_distance);
		mDistanceInfoDao = new DistanceInfoDao(this);
		try {
			// Starts immediately and repeats every REFRESH_TIME (5000 ms) on a daemon thread. A
			// TimerTask can be scheduled only once, so the catch swallows the error a second
			// schedule would throw.
			refreshTimer.schedule(refreshTask, 0, REFRESH_TIME);// 每隔指定时间刷新界面
		} catch (Exception e) {
		}
		total_tv = (TextView) findViewById(R.id.total_tv);
		

		// Clears every stored DistanceInfo row and inserts a fresh zero-distance row at
		// MyApplication.lng/lat. Its id goes to MyApplication.orderDealInfoId, which
		// refreshHandler reads and onDestroy deletes.
		if (isStart) {
			isStart = false;
			// 清除所有旧信息
			mDistanceInfoDao.deletAll();
			// 新建一条DistanceInfo数据，只要一开始更新界面里程是0
			DistanceInfo mDistanceInfo = new DistanceInfo();
			mDistanceInfo.setDistance(0f);
			mDistanceInfo.setLongitude(MyApplication.lng);
			mDistanceInfo.setLatitude(MyApplication.lat);
			int id = mDistanceInfoDao.insertAndGet(mDistanceInfo);
			// insertAndGet returns -1 on failure. The id is then left unchanged and only a toast
			// is shown.
			if (id != -1) {
				MyApplication.orderDealInfoId = id;
			} else {
				Toast.makeText(this, "id is -1,\u65e0\u6cd5\u6267\u884c\u8ddd\u79bb\u8ba1\u7b97\u4ee3\u7801\u5757", Toast.LENGTH_SHORT)
						.show();
			}
		}
		// Both receivers get both actions, and each one checks the action in onReceive to react
		// only to its own.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.guoxindriver.cancel");
		intentFilter.addAction("com.gaosudriver.getLocation");
		dataListener = new DataListener();
		posSuccessListener = new PosSuccessListener();
		registerReceiver(dataListener, intentFilter);
		registerReceiver(posSuccessListener, intentFilter);

		// Rebuilds the stage of an order already in progress by replaying the success handlers
		// locally, without contacting the server. One orderState literal replays only the arrival;
		// any other value replays the arrival and then boarding.
		if (getIntent().hasExtra("orderState")) {
			String orderState = getIntent().getStringExtra("orderState");
			LogUtils.debug(TAG, "---orderState---:" + orderState);
			if (orderState.equals("\u53f8\u673a\u5c31\u4f4d")) {
				handleActionSuccess(ACTION_SAVEARRIVETIME,
						getIntent().getStringExtra("settleID"));
			} else {
				LogUtils.debug(TAG, "---orderState--1-:" + orderState);
				// Defaults to 0 when the endTime extra is missing or not numeric, because
				// parseLong throws and the catch keeps the 0.
				long endTime = 0;
				try {
					endTime = Long.parseLong(getIntent()
							.getStringExtra("endTime"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				handleActionSuccess(ACTION_SAVEARRIVETIME,
						getIntent().getStringExtra("settleID"));
				// Arguments must follow the order the ACTION_SAVEGOTIME branch casts: a Long, then
				// a Costing. The costing extra becomes the Costing that enables fare refreshes.
				handleActionSuccess(
						ACTION_SAVEGOTIME,
						endTime,
						getIntent().getSerializableExtra("costing"));
			}
		}
	}

	long endTime;

	private void saveGoTime() {

		// startTime is assigned only in the boarding success branch, so this difference uses
		// whatever value startTime holds at the moment of the call.
		endTime = System.currentTimeMillis() - startTime;
		porvider.saveGoTime(ACTION_SAVEGOTIME, order.getOrderid(), settleID,
				endTime);
	}

	@Override
	public void initListener() {
		iv_location.setOnClickListener(this);
		title_btn_right.setOnClickListener(this);
		btn_bottom.setOnClickListener(this);
		findViewById(R.id.iv_takeTel).setOnClickListener(this);
	}

	/**
	 * 判断应用是否安装
	 * 
	 * @return
	 */
	private boolean isInstallByread(String packageName) {
		// Treats the app as installed when its data directory exists on the device.
		return new File("/data/data/" + packageName).exists();
	}

	@Override
	public void initData() {
	}

	private Dialog customDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The dialog buttons share this listener. customDialogType, set by showDialog, picks the
		// action before the dialog is cancelled.
		case R.id.btn_ok:// dialog按钮
			if (customDialogType == 0) {
				Intent intent = new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivityForResult(intent, 0);
			} else if (customDialogType == 1) {
				saveGoTime();
			}
			customDialog.cancel();
			break;
		case R.id.iv_takeTel:
			// Places the call directly with ACTION_CALL, which needs the CALL_PHONE permission to
			// succeed.
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ order.getOrderphone())));
			break;
		case R.id.iv_location:// 进入导航页面

			// Sends the user to the home screen first, then opens BasicNaviActivity with the
			// order's second coordinate pair wrapped in a NaviLocation under the key "latlon".
			if (MSystem.isOpenNavigation) {
				Intent intentbg = new Intent(Intent.ACTION_MAIN);
				intentbg.addCategory(Intent.CATEGORY_HOME);
				intentbg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intentbg);
				Intent intentdh = new Intent(this, BasicNaviActivity.class);
				NaviLocation endLatLng = new NaviLocation(
						order.getLatitude2(), order.getLongitude2());
				LogUtils.debug(TAG, "lon" + order.getLongitude2() + ",lat:"
						+ order.getLatitude2());
				Bundle bundle = new Bundle();
				bundle.putSerializable("latlon", endLatLng);
				intentdh.putExtras(bundle);
				startActivity(intentdh);
			} else {
				showToast("\u60a8\u5df2\u5173\u95ed\u5bfc\u822a\uff0c\u8bf7\u67e5\u770b\u8bbe\u7f6e\u4e2d\u5bfc\u822a\u5f00\u5173\uff01");
			}

			break;
		case R.id.btn_bottom:// 底部按钮： 到达地点,上车，送达
			// Stage 0 saves the arrival and stage 1 asks for boarding confirmation with dialog
			// type 1. Stage 2 stops the trip timer and hands the shown distance and fare to
			// BillingDetailsActivity.
			if (bottomStatus == 0) {
				saveArriveTime();
			} else if (bottomStatus == 1) {
				showDialog("\u60a8\u786e\u5b9a\u4e58\u5ba2\u5df2\u4e0a\u8f66\uff0c\u5f00\u59cb\u8ba1\u8d39\u5417\uff1f", 1);
			} else if (bottomStatus == 2) {
				timer.stop();
				double mileageDouble = 0;// 行程公里数
				try {
					// The distance text is produced by refreshHandler. If it cannot be parsed, the
					// mileage stays 0.
					mileageDouble = Double.parseDouble(mTvDistance.getText()
							.toString());
				} catch (Exception e) {
				}
				Intent intent = new Intent(this, BillingDetailsActivity.class);
				intent.putExtra("workId", order.getOrderid());
				intent.putExtra("settleID", settleID);
				intent.putExtra("order", order);
				intent.putExtra("driveMeter", mileageDouble + "");// 公里数
				intent.putExtra("rentPrice", total_tv.getText().toString());
				startActivity(intent);
				// Cancels only the refresh task; the Timer itself is cancelled in onDestroy.
				refreshTask.cancel();
			}
			break;
		case R.id.btn_cancel:
			// Cancelling the boarding dialog keeps stage 1 and restores the waiting texts.
			if (bottomStatus == 1) {
				bottomStatus = 1;
				btn_bottom.setText("\u63a5\u5230\u4e58\u5ba2");
				title_text_center.setText("\u7b49\u5f85\u4e58\u5ba2");
			}
			customDialog.cancel();
			break;
		case R.id.title_btn_right:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		default:
			break;
		}
	}

	private void actualUpdate() {
		// Mileage is truncated to whole units, so a displayed "12.57" charges for 12.
		double mileageDouble = 0;// 公里数
		try {
			mileageDouble = Double.parseDouble(mTvDistance.getText().toString());
			mileageDouble = (int) mileageDouble;
		} catch (Exception e) {
		}
		// Whole minutes come from integer division by minute; 125000 ms gives 2.
		long temp = System.currentTimeMillis() - startTime;
		// The first four order-type literals use the metered fare: minRentFee + mileage ×
		// perMeterFee + minutes × perTimeFee. With 10, 2 and 0.5 for those fees, 12 units and 2
		// minutes, that is 10 + 24 + 1 = 35.0.
		if (costing.getOrderType().equals("\u5305\u8f66")
				|| costing.getOrderType().equals("\u5373\u65f6\u7528\u8f66")
				|| costing.getOrderType().equals("\u9884\u7ea6\u7528\u8f66")
				|| costing.getOrderType().equals("\u73b0\u5728\u7528\u8f66")) {
			try {
				Double mileageTotal = Util.mul(mileageDouble,
						costing.getPerMeterFee());// 行程费用
				Double perTimeTotal = Util.mul(temp / minute,
						costing.getPerTimeFee());// 时间费用
				total_tv.setText(Util.add(
						Util.add(costing.getMinRentFee(), mileageTotal),
						perTimeTotal) + "");
			} catch (Exception e) {
				e.printStackTrace();
				total_tv.setText("0");
			}
		} else if (costing.getOrderType().equals("\u63a5\u673a")
				|| costing.getOrderType().equals("\u9001\u673a")) {
			try {
				int travelTime = (int) (temp / minute);
				Double travelTotal = 0.0;
				// When travel time is at or under the package minutes, travelTotal stays 0.0.
				if ((travelTime - costing.getPackageMin()) > 0)
					travelTotal = Util.mul(
							(travelTime - costing.getPackageMin()),
							costing.getOverTimeFee());

				Double overTotal = 0.0;
				if ((mileageDouble - costing.getPackageMeter()) > 0)
					overTotal = Util.mul(
							(mileageDouble - costing.getPackageMeter()),
							costing.getOverMeterFee());
				total_tv.setText(Util.add(
						Util.add(costing.getPackageFee(), overTotal),
						travelTotal)
						+ "");
			} catch (Exception e) {
				e.printStackTrace();
				total_tv.setText("0");
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();

		// Releases the wake lock taken in onResume, so each resume/pause pair acquires and
		// releases exactly one lock.
		if (wakeLock != null) {
			wakeLock.release();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// ON_AFTER_RELEASE keeps the screen on for a short time after release. This lock works
		// together with FLAG_KEEP_SCREEN_ON set in onCreate.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, TAG);
		// 核心代码，实现屏幕常亮
		wakeLock.acquire();
		// Seeds oneLatLng just south-west of the last stored map position, offset by 0.0001
		// degrees on each axis.
		oneLatLng = new LatLng(MSystem.mapLat - 0.0001, MSystem.mapLng - 0.0001);
	}

	@Override
	public void onDestroy() {
		// Cleanup runs in this order: stop the refresh timer and task, tear down the location
		// client, unregister both receivers registered in initView, stop LocationService, and
		// delete the distance row. The id is reset to -1 so other code sees no active row.
		super.onDestroy();
		isStart = true;// isStart变回true
		isRefreshUI = false;
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTask != null) {
			refreshTask.cancel();
		}
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;

		// Each receiver must be unregistered exactly once; a second unregister of the same
		// receiver throws IllegalArgumentException.
		unregisterReceiver(posSuccessListener);
		unregisterReceiver(dataListener);
		stopService(new Intent(this, LocationService.class));
		mDistanceInfoDao.delete(MyApplication.orderDealInfoId);// 删除表中该数据

		MyApplication.orderDealInfoId = -1;

		mapView.onDestroy();
	}

	/**
	 * A null argument is ignored, so an already installed callback cannot be cleared through this
	 * method.
	 */
	public static void setLocationCallBack(LocationCallBack callBack) {
		if (callBack != null) {
			locationCallBack = callBack;
		}
	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		// A cancel request that fails still shows the "task cancelled" dialog and returns to the
		// kept activities, the same as a successful cancel.
		if (ACTION_CANCELORDER.equals(actionName)) {
			new GeneralDialog(ScreenManager.getScreenManager()
					.currentActivity(),
					"\u4efb\u52a1\u5df2\u53d6\u6d88",
					Util.replaceBlank("\u60a8\u597d\uff0c\u8be5\u4efb\u52a1\u5df2\u7ecf\u53d6\u6d88,\u70b9\u51fb\u786e\u5b9a\u5c06\u8fd4\u56de\u4e3b\u9875!"),
					new DialogOnClick() {

						@Override
						public void onClickListener(int id, Dialog dialog) {
							// Pops every activity on the ScreenManager stack except the listed
							// classes, then finishes this one.
							ScreenManager
									.getScreenManager()
									.popAllActivityExceptOne(
											HomeActivity.class,
											TaskListActivity.class,
											TaskInformationActivity.class,
											ArriveWaitActivity.class,
											ItineraryActivity.class,
											BillingDetailsActivity.class);
							finish();
							dialog.cancel();
						}
					}, "\u786e\u5b9a");
		}
	}

	public static final int REFRESH_UI = 2;
	public static final int REFRESH_PRICE = 3;
	/**
	 * Runs on the main thread, because the Handler is created here during construction.
	 * refreshTask posts to it from the Timer thread so that view updates happen on the UI thread.
	 */
	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_UI:
				if (isRefreshUI) {
					LogUtils.debug(DistanceComputePage.class.toString(),
							"refresh ui");
					// Reads the row created in initView. Writing its distance back and sending it
					// to locationCallBack keeps that row and any listener in step with the screen.
					DistanceInfo mDistanceInfo = mDistanceInfoDao
							.getById(MyApplication.orderDealInfoId);
					LogUtils.debug(DistanceComputePage.class.toString(),
							"\u754c\u9762\u5237\u65b0---> " + mDistanceInfo);
					if (mDistanceInfo != null) {
						mTvDistance
								.setText(String.valueOf(Util
										.getValueWith2Suffix(mDistanceInfo
												.getDistance())));
						actualUpdate();
						mTvDistance.invalidate();
						mDistanceInfoDao.updateDistance(mDistanceInfo);
						if (locationCallBack != null) {
							locationCallBack.locationCallBack(mDistanceInfo);
						}
					}
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		// Each branch casts args by position, so callers must pass them in the order shown: for
		// boarding a Long then a Costing, and for arrival the settleID String.
		super.handleActionSuccess(actionName, args);
		if (actionName.equals(ACTION_SAVEGOTIME)) {
			LogUtils.debug(TAG, "---orderState--1-:" + ACTION_SAVEGOTIME);
			imageviem_touxiang.setVisibility(View.VISIBLE);
			ll_time.setVisibility(View.VISIBLE);
			wait_tv.setVisibility(View.GONE);
			ll_2.setVisibility(View.VISIBLE);
			ll_3.setVisibility(View.VISIBLE);
			bottomStatus = 2;
			iv_location.setVisibility(View.VISIBLE);
			btn_bottom.setText("\u5230\u8fbe\u76ee\u7684\u5730");
			title_text_center.setText("\u884c\u9a76\u4e2d");

			// Stops the waiting clock and restarts the trip chronometer from zero, while startTime
			// anchors the fare's minute count.
			countTime.stop();
			startTime = System.currentTimeMillis();
			timer.setBase(SystemClock.elapsedRealtime());
			timer.start();
			endTime = (Long) args[0];
			costing = (Costing) args[1];

		} else if (ACTION_SAVEARRIVETIME.equals(actionName)) {// 到达约定地点，开始等待计时
			LogUtils.debug(TAG, "---orderState--1-:" + ACTION_SAVEARRIVETIME);
			settleID = (String) args[0];
			bottomStatus = 1;
			btn_bottom.setText("\u63a5\u5230\u4e58\u5ba2");
			title_text_center.setText("\u7b49\u5f85\u4e58\u5ba2");
			imageviem_touxiang.setVisibility(View.VISIBLE);
			ll_2.setVisibility(View.VISIBLE);
			iv_location.setVisibility(View.GONE);
			ll_time.setVisibility(View.VISIBLE);

			// The wait chronometer counts from now, using elapsedRealtime for display and
			// wall-clock millis for the minute check.
			countTime.setBase(SystemClock.elapsedRealtime());
			waitStartTime = System.currentTimeMillis();
			countTime.start();
			wait_tv.setVisibility(View.GONE);
		} else if (ACTION_CANCELORDER.equals(actionName)) {
			new GeneralDialog(ScreenManager.getScreenManager()
					.currentActivity(),
					"\u4efb\u52a1\u5df2\u53d6\u6d88",
					Util.replaceBlank("\u60a8\u597d\uff0c\u8be5\u4efb\u52a1\u5df2\u7ecf\u53d6\u6d88,\u70b9\u51fb\u786e\u5b9a\u5c06\u8fd4\u56de\u4e3b\u9875!"),
					new DialogOnClick() {

						@Override
						public void onClickListener(int id, Dialog dialog) {
							ScreenManager
									.getScreenManager()
									.popAllActivityExceptOne(
											HomeActivity.class,
											TaskListActivity.class,
											TaskInformationActivity.class,
											ArriveWaitActivity.class,
											ItineraryActivity.class,
											BillingDetailsActivity.class);
							finish();
							dialog.cancel();
						}
					}, "\u786e\u5b9a");
		}
	}

	/**
	 * 以下定位相关
	 */
	Geocoder mSearch;
	boolean isFirstLoc = true; // 是否首次定位
	/**
	 * A daemon Timer, so its thread does not keep the process alive. onDestroy cancels it and sets
	 * it to null.
	 */
	private Timer refreshTimer = new Timer(true);
	private TimerTask refreshTask = new TimerTask() {
		@Override
		public void run() {
			// No message is posted before a Costing exists, so distance and fare stay untouched
			// during the arrival and waiting stages.
			if (isRefreshUI) {
				Message msg = refreshHandler.obtainMessage();
				msg.what = REFRESH_UI;
				if (costing != null) {
					refreshHandler.sendMessage(msg);
				}
			}

		}
	};

	public TextView mTvDistance;

	public TextView total_tv;

	private DistanceInfoDao mDistanceInfoDao;

	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;

	private DataListener dataListener;

	private PowerManager.WakeLock wakeLock;

	String authinfo = null;

	/**
	 * Five seconds between REFRESH_UI posts.
	 */
	private static final int REFRESH_TIME = 5 * 1000;// 刷新页面间隔时间

	private LatLng oneLatLng;
	private LatLng twoLatLng;

	/**
	 * One minute in milliseconds. It is used for the fare's minute counts and the chronometer
	 * checks.
	 */
	private final long minute = 60*1000;

	/**
	 * Shared by every location fix: each accepted point is appended here, so each polyline drawn
	 * from it holds the whole path so far.
	 */
	private PolylineOptions polylineOptions = new PolylineOptions();

	private int TIME_INTERVAL=80;

	private double DISTANCE=0.0001;

	private long one_time =0;

	private long two_time=0;

	/**
	 * Starts true, and PosSuccessListener sets it to true. While it is true, onLocationChanged
	 * appends points to the track.
	 */
	private Boolean lock=true;

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Works only after activate has stored the map's listener and only for fixes with error
		// code 0. Failed fixes are just logged.
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {
				if(lock){
				polylineOptions.add(new LatLng(amapLocation.getLatitude(),
						amapLocation.getLongitude()));
				polylineOptions.width(10);
				// Adds another polyline built from the whole accumulated option set on every
				// accepted fix, then redraws the map.
				aMap.addPolyline(polylineOptions);
				aMap.invalidate();
				}

				LatLng center = new LatLng(amapLocation.getLatitude(),
						amapLocation.getLongitude());

				aMap.moveCamera(CameraUpdateFactory.changeLatLng(center));

				// Passes the fix to the map so the custom location marker and accuracy circle
				// move.
				mListener.onLocationChanged(amapLocation);

			} else {
				String errText = "\u5b9a\u4f4d\u5931\u8d25," + amapLocation.getErrorCode() + ": "
						+ amapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
			}
		}
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// The client is created only once. Later activate calls just replace mListener, and
		// onDestroy stops and destroys the client.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			//设置定位监听
			mlocationClient.setLocationListener(this);
			//设置为高精度定位模式
			mLocationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			//设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
			// 每隔1000ms发起一次定位请求
			mLocationOption.setInterval(1000);
			// 启动定位
			mlocationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
	}

	/**
	 * 收到取消订单广播时取消订单
	 * 
	 */
	protected class DataListener extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the cancel action leads to cancelOrder; the location action reaching this
			// receiver is ignored.
			if (intent.getAction().equals("com.guoxindriver.cancel"))// 取消订单
			{
				cancelOrder();
			}
		}
	}

	protected class PosSuccessListener extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Sets lock to true, which lets onLocationChanged keep appending points to the track.
			if (intent.getAction().equals("com.gaosudriver.getLocation"))
			{
				lock=true;
			}
		}
	}

	private String lot = "0";

	private String lat = "0";

	private boolean islock = false;

	private String address = "";

	/**
	 * 初始化定位
	 */
	private void initGPS() {
		LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Checks only the GPS provider, so network location being on does not stop the dialog.
		if (!mLocationManager
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {

			showDialog("\u60a8\u672a\u6253\u5f00GPS,\u5b58\u5728\u8f83\u5927\u7684\u5b9a\u4f4d\u4e0d\u51c6\u98ce\u9669,\u8bf7\u9a6c\u4e0a\u5f00\u542f!", 0);
		}
	}

	private void showDialog(String content, int type) {
		customDialogType = type;
		// The layout has to be set on the window after show, so its views are looked up from the
		// window rather than from the activity.
		customDialog = new Dialog(this, R.style.dialog);
		customDialog.show();

		Window window = customDialog.getWindow();
		// Outside touches are ignored, but the back key still dismisses the dialog because it
		// stays cancelable.
		customDialog.setCanceledOnTouchOutside(false); // 点击窗口外不关闭
		customDialog.setCancelable(true);
		window.setContentView(R.layout.dialog_order_content);

		TextView tv_content = (TextView) window.findViewById(R.id.tv_content); // 标题行的文字值
		tv_content.setVisibility(View.GONE);
		LinearLayout ll_radio = (LinearLayout) window.findViewById(R.id.ll_radio);
		ll_radio.setVisibility(View.GONE);
		LinearLayout bottomView = (LinearLayout) window
				.findViewById(R.id.bottomView);
		LinearLayout ll_content = (LinearLayout) window
				.findViewById(R.id.ll_content);
		ll_content.setVisibility(View.VISIBLE);
		TextView tv_contents = (TextView) window.findViewById(R.id.tv_contents); // 主要内容值
		tv_contents.setText(content);
		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel); // 取消按钮
		btn_cancel.setOnClickListener(this);
		Button btn_ok = (Button) window.findViewById(R.id.btn_ok); // 确定按钮
		// Type 0 (GPS) hides the cancel button, leaving OK, which opens location settings, as the
		// only button.
		if (type == 0) {
			bottomView.setBackgroundColor(Color.WHITE);
			btn_cancel.setVisibility(View.GONE);
			btn_ok.setText("\u9a6c\u4e0a\u5f00\u542f");
		}
		// Both buttons go back to this activity's onClick, where customDialogType decides what OK
		// does.
		btn_ok.setOnClickListener(this);
	}

	// sd卡可用时创建应用目录
	private boolean initDirs() {
		// Returns false when external storage is not mounted. Otherwise it creates the app folder
		// under the storage root if that folder does not already exist.
		mSDCardPath = getSdcardDir();
		if (mSDCardPath == null) {
			return false;
		}
		File f = new File(mSDCardPath, APP_FOLDER_NAME);
		if (!f.exists()) {
			try {
				f.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// The back key is always consumed with a toast while this screen is shown, so the trip can
		// be left only through the bottom-button flow or a cancel.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showToast("\u4efb\u52a1\u8fdb\u884c\u4e2d,\u4e0d\u80fd\u8fd4\u56de");
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	private String mSDCardPath = null;

	private String getSdcardDir() {
		// Returns the external storage root only when its state is MEDIA_MOUNTED, and null in
		// every other state.
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	void startActivitySafely(Intent intent) {
		// Adds NEW_TASK before starting. A missing target activity is dropped silently, and a
		// permission refusal is logged.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
		} catch (SecurityException e) {
			Log.e(TAG, "Launcher does not have the permission to launch "
					+ intent
					+ ". Make sure to create a MAIN intent-filter for the corresponding activity "
					+ "or use the exported attribute for this activity.", e);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Forwards to the MapView so it can keep its own state across recreation, as the MapView
		// lifecycle requires.
		mapView.onSaveInstanceState(outState);
	}
}
