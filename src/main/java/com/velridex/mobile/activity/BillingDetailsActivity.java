/*
 * Shows the fare settlement for a finished trip and lets the driver adjust extra fees before
 * confirming. On start it requests the trip's costing through RequestActivityPorvider, using
 * values from intent extras. The success callback fills the screen from the returned CostingInfo:
 * four order types get itemised rows and every other type gets package rows. After that, each
 * change to a fee field and each plus/minus tap sends a preview request with isFinal "0", and its
 * reply refreshes the total and the mileage fee. Confirming the dialog sends isFinal "1", and its
 * success opens SureOrderAcitivity with the order and the shown total.
 */
package com.velridex.mobile.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velridex.mobile.R;
import com.velridex.mobile.ScreenManager;
import com.velridex.mobile.activity.amap.HomeActivity;
import com.velridex.mobile.activity.order.SureOrderAcitivity;
import com.velridex.mobile.domain.CostingInfo;
import com.velridex.mobile.domain.Order;
import com.velridex.mobile.requestporvider.RequestActivityPorvider;
import com.velridex.mobile.service.LocationService;
import com.velridex.mobile.util.LogUtils;
import com.velridex.mobile.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on every button on the screen and in the confirmation dialog, so all clicks
 * go through onClick.
 */
public class BillingDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Tag for the debug logs written when the highway fee is decreased.
	 */
	private final String TAG = "TaskInformationActivity";
	/**
	 * Created in initData; requests are tagged with the action names below, which both handle
	 * methods compare against.
	 */
	private RequestActivityPorvider porvider;
	private TextView title_text_center, info1_tv, info6_tv, info8_tv, info9_tv,
			info10_tv, info11_tv, info12_tv, total_tv, info14_tv, info16_tv,
			info13_tv, info12_lefttv;
	private EditText info7_edtTxt, tv_hight, tv_road, tv_stop, tv_other;
	private View info9_view, info13_view, info14_view, info16_view;
	private Dialog customDialog;
	private final int GETPAY_SUCCESS = 4;
	private final String ACTION_PAYRESULT = "requestPayResult";
	/**
	 * Action for the first costing request; if it fails, the retry view is shown instead of a
	 * toast.
	 */
	private final String ACTION_SAVEDONEORDER = "saveDoneOrder";
	/**
	 * Action for both preview (isFinal "0") and final (isFinal "1") submissions of the fee fields.
	 */
	private final String ACTION_SAVEFINALORDER = "saveFinalOrder";
	/**
	 * Last trimmed text read from each fee field by onClick before it is parsed.
	 */
	private String hightValue;
	private String roadValue;
	private String stopValue;
	private String otherValue;
	/**
	 * Null until the first saveDoneOrder reply; the text watcher and onClick check its sumFee
	 * before they send a preview.
	 */
	public CostingInfo costingInfo;
	/**
	 * Handles no message codes: every message falls through to the default branch.
	 */
	public Handler waitHander = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			default:
				break;
			}
		};
	};
	private Order order;
	/**
	 * initListener loops over these lists, so initView must fill them before it runs.
	 */
	private List<View> plusList = new ArrayList<View>();
	private List<View> minusList = new ArrayList<View>();
	/**
	 * Scratch value shared by all plus/minus cases: the parsed field value after the step.
	 */
	private double alreadyPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.billingdetails);

	}

	
	@Override
	public void initView() {
		// 停止定位服务
		stopService(new Intent(this, LocationService.class));

		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("结算信息");
		info1_tv = (TextView) findViewById(R.id.info1_tv);
		info6_tv = (TextView) findViewById(R.id.info6_tv);
		info7_edtTxt = (EditText) findViewById(R.id.info7_edtTxt);
		info8_tv = (TextView) findViewById(R.id.info8_tv);
		info9_tv = (TextView) findViewById(R.id.info9_tv);
		info9_view = findViewById(R.id.info9_view);
		info10_tv = (TextView) findViewById(R.id.info10_tv);
		info11_tv = (TextView) findViewById(R.id.info11_tv);
		info12_tv = (TextView) findViewById(R.id.info12_tv);
		info12_lefttv = (TextView) findViewById(R.id.info12_lefttv);
		info13_tv = (TextView) findViewById(R.id.info13_tv);
		info13_view = findViewById(R.id.info13_view);
		info14_tv = (TextView) findViewById(R.id.info14_tv);
		info14_view = findViewById(R.id.info14_view);
		info16_tv = (TextView) findViewById(R.id.info16_tv);
		info16_view = findViewById(R.id.info16_view);

		// One watcher instance serves all five fields. afterTextChanged does not look at which
		// field changed, so any edit sends the same preview of every field.
		EditChangedListener editChangedListener = new EditChangedListener(1);
		tv_hight = (EditText) findViewById(R.id.tv_hight);
		tv_road = (EditText) findViewById(R.id.tv_road);
		tv_stop = (EditText) findViewById(R.id.tv_stop);
		tv_other = (EditText) findViewById(R.id.tv_other);
		info7_edtTxt.addTextChangedListener(editChangedListener);
		tv_hight.addTextChangedListener(editChangedListener);
		tv_road.addTextChangedListener(editChangedListener);
		tv_stop.addTextChangedListener(editChangedListener);
		tv_other.addTextChangedListener(editChangedListener);
		plusList.add(findViewById(R.id.iv_hight_plus));
		plusList.add(findViewById(R.id.iv_road_plus));
		plusList.add(findViewById(R.id.iv_stop_plus));
		plusList.add(findViewById(R.id.iv_other_plus));
		minusList.add(findViewById(R.id.iv_hight_minus));
		minusList.add(findViewById(R.id.iv_road_minus));
		minusList.add(findViewById(R.id.iv_stop_minus));
		minusList.add(findViewById(R.id.iv_other_minus));
		total_tv = (TextView) findViewById(R.id.total_tv);
		// The error view doubles as a retry button: clicking it repeats saveDoneOrder.
		findViewById(R.id.loding_error).setOnClickListener(this);

		// Must be present: its places are shown here, its phone number is dialled from imageView1,
		// and it is forwarded with the total when settlement succeeds.
		order = (Order) getIntent().getSerializableExtra("order");
		TextView tv_start = (TextView) findViewById(R.id.tv_start);
		tv_start.setText(order.getTakeplace());
		TextView tv_end = (TextView) findViewById(R.id.tv_end);
		tv_end.setText(order.getDownplace());
		findViewById(R.id.imageView1).setOnClickListener(this);
	}

	// 计算总价,暂时不需要用
	private void calculation() {
	
	}

	@Override
	public void initListener() {
		findViewById(R.id.submit).setOnClickListener(this);
		int i;
		for (i = 0; i < plusList.size(); i++) {// 为所有加号添加点击事件
			plusList.get(i).setOnClickListener(this);
		}
		for (i = 0; i < minusList.size(); i++) {// 为所有减号添加点击事件
			minusList.get(i).setOnClickListener(this);
		}
	}

	@Override
	public void initData() {
		// The provider must exist before saveDoneOrder, which uses it straight away.
		porvider = new RequestActivityPorvider(this, this);
		saveDoneOrder();
	}

	private void saveDoneOrder() {
		showProgress(1);

		// Extras are passed as they are; getStringExtra yields null for a missing one.
		porvider.saveDoneOrder(ACTION_SAVEDONEORDER, getIntent()
				.getStringExtra("workId"), getIntent().getStringExtra(
				"settleID"), getIntent().getStringExtra("driveMeter"),
				getIntent().getStringExtra("rentPrice"));

	}

	private void saveFinalOrder(String isFinal) {

		// Only final submissions show progress; previews run on every edit and tap, so they stay
		// silent.
		if (!isFinal.equals("0")) {
			showProgress(5);
		}
		// Sends the current text of all fee fields and the mileage field. costingInfo must be
		// non-null here because getOrderType is read from it.
		porvider.saveFinalOrder(ACTION_SAVEFINALORDER, getIntent()
				.getStringExtra("workId"), getIntent().getStringExtra(
				"settleID"), tv_hight.getText().toString(), tv_road.getText()
				.toString(), tv_stop.getText().toString(), tv_other.getText()
				.toString(), isFinal, costingInfo.getOrderType(), info7_edtTxt
				.getText().toString());
	}

	@Override
	public void handleActionError(String actionName, Object... args) {
		super.handleActionError(actionName, args);
		// args[1] carries the error message, so args must have at least two entries.
		String errorMsg = args[1].toString();
		if (ACTION_SAVEDONEORDER.equals(actionName)) {
			findViewById(R.id.loding_error).setVisibility(View.VISIBLE);
		} else {
			showToast(errorMsg);
		}
	}

	/**
	 * Two fixed decimals with at least one integer digit, e.g. 12.5 gives "12.50" and 0 gives
	 * "0.00".
	 */
	DecimalFormat df = new DecimalFormat("######0.00");

	@Override
	public void handleActionSuccess(String actionName, Object... args) {
		super.handleActionSuccess(actionName, args);

		if (ACTION_SAVEDONEORDER.equals(actionName)) {
			findViewById(R.id.parent_scrollview).setVisibility(View.VISIBLE);
			findViewById(R.id.loding_error).setVisibility(View.GONE);
			// Assigned before any setText below, because each setText on a watched field fires the
			// watcher, which sends a preview only once costingInfo is set.
			costingInfo = (CostingInfo) args[0];

			info1_tv.setText("乘客名称 : " + costingInfo.getClieName());
			info6_tv.setText("时长( " + costingInfo.getRentHour() + "小时"
					+ costingInfo.getRentMinute() + "分)");
			info7_edtTxt.setText(costingInfo.getDriveMeter() + "");
			// A negative total is clamped in costingInfo itself, e.g. -3.2 becomes 0 and shows
			// "0.00"; the watcher and onClick later read this stored value.
			if (costingInfo.getSumFee() >= 0) {
				total_tv.setText(df.format(costingInfo.getSumFee()) + "");
			} else {
				costingInfo.setSumFee(0f);
				total_tv.setText(df.format(costingInfo.getSumFee()) + "");
			}
			// These four order types get itemised rows (minimum rent, time, mileage and night
			// fee). Any other type is shown as a package, with its included distance and time and
			// its overtime and over-mileage prices.
			if (!costingInfo.getOrderType().equals("包车")
					&& !costingInfo.getOrderType().equals("即时用车")
					&& !costingInfo.getOrderType().equals("预约用车")
					&& !costingInfo.getOrderType().equals("现在用车")) {
				info8_tv.setText(costingInfo.getWaitFee() + "元");
				info9_tv.setText("一  口  价 : " + costingInfo.getPackageFee()
						+ "元");
				info10_tv.setText("包含里程 : " + costingInfo.getPackageMeter()
						+ "公里");
				info11_tv.setText("包含小时 : " + costingInfo.getPackageHour()
						+ "小时");
				info12_tv.setText(costingInfo.getPackageMin() + "分钟");
				info12_lefttv.setText("包含分钟 : ");
				info13_tv.setText(costingInfo.getOverTimePrice() + "元");
				info14_tv.setText(costingInfo.getOverMeterPrice() + "元");
				info16_tv.setText(costingInfo.getNightFee() + "元");
				// Fee fields start from intent extras, or "0" when an extra is absent; each
				// setText fires a preview request.
				tv_road.setText(getIntent().hasExtra("roadFee") ? getIntent()
						.getStringExtra("roadFee") : "0");
				tv_stop.setText(getIntent().hasExtra("parkFee") ? getIntent()
						.getStringExtra("parkFee") : "0");
				tv_hight.setText(getIntent().hasExtra("mortorFee") ? getIntent()
						.getStringExtra("mortorFee") : "0");
				tv_other.setText(getIntent().hasExtra("otherFee") ? getIntent()
						.getStringExtra("otherFee") : "0");
			} else {
				info8_tv.setText(costingInfo.getWaitFee() + "元");
				info9_tv.setText(costingInfo.getMinRentFee() + "元");
				info10_tv.setText(costingInfo.getTimeFee() + "元");
				info11_tv.setText(costingInfo.getMeterFee() + "元");
				info12_tv.setText(costingInfo.getNightFee() + "元");
				info12_lefttv.setText("夜间费 ");
				tv_road.setText(getIntent().hasExtra("roadFee") ? getIntent()
						.getStringExtra("roadFee") : "0");
				tv_stop.setText(getIntent().hasExtra("parkFee") ? getIntent()
						.getStringExtra("parkFee") : "0");
				tv_hight.setText(getIntent().hasExtra("mortorFee") ? getIntent()
						.getStringExtra("mortorFee") : "0");
				tv_other.setText(getIntent().hasExtra("otherFee") ? getIntent()
						.getStringExtra("otherFee") : "0");
				// Hiding info14_view here also marks the order type for later preview replies,
				// which pick the mileage row by this visibility.
				info13_view.setVisibility(View.GONE);
				info14_view.setVisibility(View.GONE);
				info16_view.setVisibility(View.GONE);
				findViewById(R.id.info13_line).setVisibility(View.GONE);

				findViewById(R.id.info14_view).setVisibility(View.GONE);
				findViewById(R.id.info16_line).setVisibility(View.GONE);
				findViewById(R.id.info17_line).setVisibility(View.GONE);
			}

		} else if (ACTION_SAVEFINALORDER.equals(actionName)) {
			// args[0] echoes isFinal. For a preview, args[2] is the new total as a string and
			// args[3] the mileage fee: meterFee fills info11 for the itemised types, overMeterPrice
			// fills info14 for the others. Any other value means the order is settled and moves on
			// to SureOrderAcitivity.
			if (((String) args[0]).equals("0")) {
				// A positive preview total is only displayed, and costingInfo.sumFee keeps its
				// earlier value. A zero or negative total resets the stored sumFee to 0, which
				// stops the button-triggered preview at the end of onClick.
				Double sumFee=Double.parseDouble((String) args[2]);
				if(sumFee>0){
					total_tv.setText(df.format(sumFee)+"");
				}else{
					costingInfo.setSumFee(0f);
					total_tv.setText(df.format(costingInfo.getSumFee()) + "");
				}
				(info14_view.getVisibility() == View.VISIBLE ? info14_tv : info11_tv).setText(args[3] + "元");
			} else {
				showToast("结算成功");
				Intent intent = new Intent(BillingDetailsActivity.this,
						SureOrderAcitivity.class);
				// The order carries the formatted total as shown, e.g. "25.50", not the raw
				// number.
				order.setTotalprice(total_tv.getText().toString());
				Bundle bundle = new Bundle();
				bundle.putSerializable("order", order);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed with a toast, so the back key cannot leave this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showToast("任务进行中,不能返回");
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are handled only when clickInterval(250) returns false.
		if (!clickInterval(250)) {
			switch (v.getId()) {
			case R.id.title_iv_left:
				// Clears every activity on the stack except HomeActivity, then closes this one.
				ScreenManager.getScreenManager().popAllActivityExceptOne(
						HomeActivity.class);
				finish();

				break;
			case R.id.iv_other_plus: // 其他（加）
				otherValue = tv_other.getText().toString().trim();
				// An empty field is left alone; text that is not a number makes parseDouble throw.
				if (otherValue != null && !otherValue.equals("")) {
					alreadyPrice = Double.parseDouble(otherValue);
					alreadyPrice++;
					// Steps by 1, e.g. 3 becomes "4.0"; this setText also fires the watcher.
					tv_other.setText(alreadyPrice + "");
				}
				break;
			case R.id.iv_other_minus: // 其他（减）
				otherValue = tv_other.getText().toString().trim();
				if (otherValue != null && !otherValue.equals("")) {
					alreadyPrice = Double.parseDouble(otherValue);
					// Unlike the parking and road fees, this field is not clamped at zero. The
					// step is taken only while costingInfo holds a non-negative sumFee, e.g. 0
					// becomes "-1.0".
					if (costingInfo != null && costingInfo.getSumFee() >= 0) {
						alreadyPrice--;
						tv_other.setText(alreadyPrice + "");
					} else {
						showToast("您要赔钱给乘客吗？");
						return;
					}
				}
				break;
			case R.id.iv_stop_plus: // 停车费（加）
				stopValue = tv_stop.getText().toString().trim();
				if (stopValue != null && !stopValue.equals("")) {
					alreadyPrice = Double.parseDouble(stopValue);
					alreadyPrice++;
					tv_stop.setText(alreadyPrice + "");
				}
				break;
			case R.id.iv_stop_minus: // 停车费（减）
				stopValue = tv_stop.getText().toString().trim();
				if (stopValue != null && !stopValue.equals("")) {
					alreadyPrice = Double.parseDouble(stopValue);
					alreadyPrice--;
					// Clamps at zero, e.g. 0.5 steps to -0.5 and is shown as "0.0".
					if (alreadyPrice <= 0) {
						tv_stop.setText("0.0");
					} else {
						tv_stop.setText(alreadyPrice + "");
					}
				}
				break;
			case R.id.iv_road_plus: // 过路费（加）
				roadValue = tv_road.getText().toString().trim();
				if (roadValue != null && !roadValue.equals("")) {
					alreadyPrice = Double.parseDouble(roadValue);
					alreadyPrice++;
					tv_road.setText(alreadyPrice + "");
				}
				break;
			case R.id.iv_road_minus: // 过路费（减）
				roadValue = tv_road.getText().toString().trim();
				if (roadValue != null && !roadValue.equals("")) {
					alreadyPrice = Double.parseDouble(roadValue);
					alreadyPrice--;
					if (alreadyPrice <= 0) {
						tv_road.setText("0.0");
					} else {
						tv_road.setText(alreadyPrice + "");
					}
				}
				break;
			case R.id.iv_hight_plus: // 过高速（加）
				hightValue = tv_hight.getText().toString().trim();
				if (hightValue != null && !hightValue.equals("")) {
					alreadyPrice = Double.parseDouble(hightValue);
					// The highway fee steps by 5, e.g. 10 becomes "15.0".
					alreadyPrice += 5;
					tv_hight.setText(alreadyPrice + "");
				}
				break;
			case R.id.iv_hight_minus: // 过高速（减）
				hightValue = tv_hight.getText().toString().trim();
				LogUtils.debug(TAG, hightValue);
				if (hightValue != null && !hightValue.equals("")) {
					alreadyPrice = Double.parseDouble(hightValue);
					// Checks before subtracting: 3 would go to -2, so "0.0" is shown, while 12
					// becomes "7.0".
					if (alreadyPrice - 5 <= 0) {
						tv_hight.setText("0.0");
					} else {
						alreadyPrice -= 5;
						tv_hight.setText(alreadyPrice + "");
					}
				}
				LogUtils.debug(TAG, "-----1------" + tv_hight.getText().toString());
				break;
			case R.id.btn_cancel:
				customDialog.cancel();
				break;
			case R.id.btn_ok:
				// Final submission; the dialog closes at once, before the reply arrives.
				saveFinalOrder("1");
				customDialog.cancel();
				break;
			case R.id.submit:
				// Submission waits for the dialog's OK button.
				showDialog("请您确认费用无误，并提示乘客先付款后下车。");
				break;
			case R.id.loding_error:
				saveDoneOrder();
				break;
			case R.id.imageView1:
				Util.call(order.getOrderphone());
				break;
			default:
				break;
			}
			
			  // Every other click, including the fee buttons and cancel, sends a preview when the
			  // stored sumFee is above 0. For the fee buttons, their setText has already fired one
			  // through the watcher.
			  if(v.getId()!=R.id.loding_error&&v.getId()!=R.id.btn_ok&&v.getId()!=R.id.submit&&v.getId()!=R.id.imageView1)	 {
				  if(costingInfo.getSumFee()>0){
					  saveFinalOrder("0");
				  }
			  }
		
		}
	}

	/**
	 * 展示dialog
	 * 
	 */
	private void showDialog(String str) {
		// Each call makes a new dialog and overwrites customDialog, which the OK and cancel cases
		// cancel.
		customDialog = new Dialog(BillingDetailsActivity.this, R.style.dialog);
		customDialog.show();
		Window window = customDialog.getWindow();
		customDialog.setCanceledOnTouchOutside(false);
		customDialog.setCancelable(true);
		window.setContentView(R.layout.dialog_order_content);

		// 初始化控件布局
		TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
		// The shared dialog layout is reduced to its plain message section; ll_content holds the
		// text.
		tv_content.setVisibility(View.GONE);
		LinearLayout ll_radio = (LinearLayout) window.findViewById(R.id.ll_radio);
		ll_radio.setVisibility(View.GONE);
		LinearLayout ll_content = (LinearLayout) window.findViewById(R.id.ll_content);
		ll_content.setVisibility(View.VISIBLE);
		TextView tv_contents = (TextView) window.findViewById(R.id.tv_contents);
		tv_contents.setText(str);

		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	// 文本变化监听器
	 class EditChangedListener implements TextWatcher {
		/**
		 * Only 1 is passed, so calculation runs after each change.
		 */
		int type = 1;

		public EditChangedListener(int type) {
			this.type = type;
		}

		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置
		private final int charMaxNum = 10; // 最大长度

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs for every edit of any watched field, including setText from code. A stored
			// sumFee of exactly 0 still sends a preview here, while onClick needs it above 0.
			if (costingInfo != null && costingInfo.getSumFee() >= 0) {
				saveFinalOrder("0");
			} else {
				showToast("您要赔钱给乘客吗？");
			}
			if (type == 1) {
				calculation();
			}
		}
	}

}
