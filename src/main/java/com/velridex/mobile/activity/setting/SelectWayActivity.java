/*
 * Screen for choosing how orders are taken. Two radio groups set option (0 or 1) and ordertype (0,
 * 1 or 2). onResume checks buttons to match values saved in SystemPreferences. The OK button sends
 * both fields through the provider and closes the screen. On a successful reply, the first two
 * params are saved under the same keys that onResume reads, so the next visit shows the returned
 * values.
 */
package com.velridex.mobile.activity.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velridex.mobile.R;
import com.velridex.mobile.activity.BaseActivity;
import com.velridex.mobile.requestporvider.RequestActivityPorvider;
import com.velridex.mobile.util.SystemPreferences;

/**
 * 接单模式
 * 
 */
public class SelectWayActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private ImageView title_image_left2;

	private RadioGroup radioGroup1, radioGroup2;
	private RadioButton radio0, radio1, radio3, radio4, radio5;
	private LinearLayout ll_3;

	private final String TAKEORDERTYPE = "takeordertype";
	private RequestActivityPorvider porvider;
	private TextView title_text_center;
	/**
	 * Starts at 0 and changes only in onCheckedChanged. That also runs when onResume checks a
	 * saved button with the listener set. Otherwise pressing OK without touching the radios sends
	 * "0".
	 */
	private int option = 0;
	private final String TAG = "SelectWayActivity";

	/**
	 * Order-type code: 0, 1 or 2 for radio3, radio4 and radio5. Sent with option in request().
	 */
	private int ordertype = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectway);
	}

	@Override
	public void initView() {
		porvider = new RequestActivityPorvider(this, this);

		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("接单模式");

		title_image_left2 = (ImageView) findViewById(R.id.title_image_left2);
		title_image_left2.setVisibility(View.VISIBLE);
		title_image_left2.setClickable(true);

		radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
		radioGroup2 = (RadioGroup) findViewById(R.id.radioGroup2);
		ll_3 = (LinearLayout) findViewById(R.id.ll_3);

		radio0 = (RadioButton) findViewById(R.id.radio0);
		radio1 = (RadioButton) findViewById(R.id.radio1);

		radio3 = (RadioButton) findViewById(R.id.radio3);
		radio4 = (RadioButton) findViewById(R.id.radio4);
		radio5 = (RadioButton) findViewById(R.id.radio5);

	}

	@Override
	public void initListener() {

		findViewById(R.id.btn_ok).setOnClickListener(this);
		title_image_left2.setOnClickListener(this);

		radioGroup2.setOnCheckedChangeListener(this);
		radioGroup1.setOnCheckedChangeListener(this);
	}

	@Override
	public void initData() {
	}

	/**
	 * Both ints are sent as strings. For example, option 1 and ordertype 2 send "1" and "2".
	 */
	private void request() {
		Log.d("AAA", "模式请求");
		porvider.requestTakeOrderType(TAKEORDERTYPE, option + "", ordertype
				+ "");
	}

	private String getOption = "";
	private String getOrdertype = "";

	@Override
	public void onResume() {
		super.onResume();

		getOption = SystemPreferences.getinstance()
				.getString(SystemPreferences.GETOPTION).trim();
		// An empty saved value leaves the layout's default checks. A value other than "0" or "1"
		// also checks nothing in this group.
		if (!getOption.equals("")) {
			if (getOption.equals("0")) {
				radio0.setChecked(true);
			} else if (getOption.equals("1")) {
				radio1.setChecked(true);
			}
		}

		getOrdertype = SystemPreferences.getinstance()
				.getString(SystemPreferences.GETORDERTYPE).trim();
		// Unlike the option group, any non-empty value other than "0" or "1" falls through and
		// checks radio5.
		if (!getOrdertype.equals("")) {
			if ("0".equals(getOrdertype)) {
				radio3.setChecked(true);
			} else if ("1".equals(getOrdertype)) {
				radio4.setChecked(true);
			} else {
				radio5.setChecked(true);
			}
		}

	}

	@Override
	public void onClick(View v) {
		// The request is only sent here, and finish() follows at once without waiting for the
		// reply.
		switch (v.getId()) {

		case R.id.btn_ok:
			request();
			finish();
			break;

		case R.id.title_image_left2:
			finish();
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int id) {

		switch (id) {
		case R.id.radio0:
			// Option 0 shows the ll_3 section and option 1 hides it. Both radio groups share this
			// one listener, told apart only by the checked id.
			ll_3.setVisibility(View.VISIBLE);
			option = 0;
			break;
		case R.id.radio1:
			ll_3.setVisibility(View.GONE);
			option = 1;
			break;
		case R.id.radio3:
			ordertype = 0;
			break;
		case R.id.radio4:
			ordertype = 1;
			break;
		case R.id.radio5:
			ordertype = 2;
			break;
		}
	}

	@Override
	public void handleActionError(String loadTag, Object... params) {
		super.handleActionError(loadTag, params);
	}

	@Override
	public void handleActionSuccess(String loadTag, Object... params) {
		super.handleActionSuccess(loadTag, params);

		// Reads params[0] as the option and params[1] as the order type for any loadTag, so a
		// success reply must carry at least two params.
		getOption = params[0].toString();
		getOrdertype = params[1].toString();
		SystemPreferences.getinstance().save(SystemPreferences.GETOPTION,
				getOption);
		SystemPreferences.getinstance().save(SystemPreferences.GETORDERTYPE,
				getOrdertype);

		Log.d(TAG, getOption + "+getOption+" + "getOrdertype+" + getOrdertype);
	}
}
