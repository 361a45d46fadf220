/*
 * Settings screen. Rows open SelectWayActivity and RePasswordActivity, toggle the navigation flag
 * in MSystem.isOpenNavigation (saved in SystemPreferences), pick a navigation app in a dialog,
 * call the contact number, or log out. One onClick, keyed by view id, handles both this screen's
 * views and the buttons of the dialog built in showDialog. onResume re-reads the flag into the
 * checkbox, so a change made elsewhere shows on return. Logout goes through a confirm dialog that
 * resets push tags and login data, then closes this screen.
 */
package com.velridex.mobile.activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.velridex.mobile.MSystem;
import com.velridex.mobile.R;
import com.velridex.mobile.ScreenManager;
import com.velridex.mobile.activity.BaseActivity;
import com.velridex.mobile.activity.my.MyActivity;
import com.velridex.mobile.callback.DialogOnClick;
import com.velridex.mobile.util.SystemPreferences;
import com.velridex.mobile.util.Util;
import com.velridex.mobile.view.GeneralDialog;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 设置界面
 * 
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	private ImageView title_image_left;

	private TextView title_text_center;
	private LinearLayout ll_way, ll_password, ll_open, ll_select, ll_contact;
	private Button btn_exit;
	/**
	 * A new dialog is built on each showDialog call. The btn_cancel and btn_ok cases in onClick
	 * act on the latest one, so they assume showDialog has run.
	 */
	private Dialog customDialog;

	private RadioGroup radioGroup;
	private RadioButton radio_1, radio_2, radio_3;

	private CheckBox check_box;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
	}

	private TextView tv_select;

	@Override
	public void initView() {

		title_text_center = (TextView) findViewById(R.id.title_text_center);
		title_text_center.setText("设置");

		title_image_left = (ImageView) findViewById(R.id.title_image_left);
		title_image_left.setVisibility(View.VISIBLE);

		ll_way = (LinearLayout) findViewById(R.id.ll_way);
		ll_password = (LinearLayout) findViewById(R.id.ll_password);
		ll_open = (LinearLayout) findViewById(R.id.ll_open);
		ll_select = (LinearLayout) findViewById(R.id.ll_select);
		ll_contact = (LinearLayout) findViewById(R.id.ll_contact);
		btn_exit = (Button) findViewById(R.id.btn_exit);
		tv_select = (TextView) findViewById(R.id.tv_select);

		check_box = (CheckBox) findViewById(R.id.check_box);
		// The checkbox gets its listener here, not in initListener. A tap flips its checked state
		// before onClick runs, so the check_box case reads the new state.
		check_box.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// Re-syncs with the shared flag, which the ll_open and check_box cases both write.
		if (MSystem.isOpenNavigation) {
			check_box.setChecked(true);
		} else {
			check_box.setChecked(false);
		}
	}

	@Override
	public void initListener() {

		title_image_left.setOnClickListener(this);
		ll_way.setOnClickListener(this);
		ll_password.setOnClickListener(this);
		ll_open.setOnClickListener(this);
		ll_select.setOnClickListener(this);
		ll_contact.setOnClickListener(this);
		btn_exit.setOnClickListener(this);

	}

	@Override
	public void initData() {
	}

	/**
	 * title is the current text of tv_select. Only the three known labels pre-check a radio, so
	 * any other text opens the dialog with nothing checked.
	 */
	private void showDialog(String title) {

		customDialog = new Dialog(SettingActivity.this, R.style.dialog);
		customDialog.show();
		Window window = customDialog.getWindow();
		customDialog.setCanceledOnTouchOutside(true);
		customDialog.setCancelable(true);
		window.setContentView(R.layout.dialog_order_content);

		TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
		tv_content.setText("导航选择");

		radioGroup = (RadioGroup) window.findViewById(R.id.radioGroup);
		radio_1 = (RadioButton) window.findViewById(R.id.radio_1);
		radio_2 = (RadioButton) window.findViewById(R.id.radio_2);
		radio_3 = (RadioButton) window.findViewById(R.id.radio_3);

		if (title.equals("内置导航")) {
			radio_1.setChecked(true);
		}
		if (title.equals("百度地图")) {
			radio_2.setChecked(true);
		}
		if (title.equals("高德地图")) {
			radio_3.setChecked(true);
		}

		// onCheckedChanged is empty, so a choice takes effect only when btn_ok is pressed.
		radioGroup.setOnCheckedChangeListener(this);

		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		Button btn_ok = (Button) window.findViewById(R.id.btn_ok);

		btn_cancel.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_way:
			Intent it1 = new Intent(SettingActivity.this,
					SelectWayActivity.class);
			startActivity(it1);
			break;
		case R.id.ll_password:
			Intent it = new Intent(SettingActivity.this,
					RePasswordActivity.class);
			startActivity(it);
			break;
		case R.id.ll_open:
			// Tapping the row flips the box itself and keeps the flag in step. It then saves under
			// ISOPENNAVIGATION, just as a direct tap on the box does.
			if (check_box.isChecked()) {
				check_box.setChecked(false);
				MSystem.isOpenNavigation = false;
			} else {
				check_box.setChecked(true);
				MSystem.isOpenNavigation = true;
			}
			SystemPreferences.getinstance().save(
					SystemPreferences.ISOPENNAVIGATION,
					MSystem.isOpenNavigation);
			break;
		case R.id.check_box:
			if (check_box.isChecked()) {
				MSystem.isOpenNavigation = true;
			} else {
				MSystem.isOpenNavigation = false;
			}
			SystemPreferences.getinstance().save(
					SystemPreferences.ISOPENNAVIGATION,
					MSystem.isOpenNavigation);
			break;
		case R.id.ll_select:
			String getText = tv_select.getText().toString().trim();
			showDialog(getText);
			break;
		case R.id.ll_contact:
			Util.call(MSystem.tell);
			break;
		case R.id.btn_exit:
			new GeneralDialog(SettingActivity.this, "退出", "确定要退出吗？",
					new DialogOnClick() {

						@Override
						public void onClickListener(int id, Dialog dialog) {
							// btn_cancel (the second label, "取消") only dismisses; btn_ok ("确定")
							// runs the logout branch.
							if (id == R.id.btn_cancel) {
								dialog.dismiss();
							} else {
								// Order of steps: other screens are popped first. Then push alias
								// and tags are replaced, login data is cleared and MSystem.exit is
								// called. Only after that does this screen finish and the dialog
								// close.
								ScreenManager.getScreenManager()
										.popAllActivityExceptOne(
												SettingActivity.class);
								final Set<String> mTagSet = new LinkedHashSet<String>();
								mTagSet.add("");
								JPushInterface.setAliasAndTags(
										SettingActivity.this, null, mTagSet);
								MSystem.initLoginData();
								MSystem.exit(SettingActivity.this);
								showToast("退出成功");
								finish();
								dialog.dismiss();
							}
						}
					}, "确定", "取消");
			break;

		// Ids from the navigation dialog's buttons, whose listener was set to this activity in
		// showDialog.
		case R.id.btn_cancel:

			customDialog.cancel();
			customDialog.dismiss();

			break;

		case R.id.btn_ok:
			// The RadioGroup allows only one checked button, so at most one branch sets tv_select.
			// With none checked, the label keeps its old text.
			String content = "";
			if (radio_1.isChecked()) {
				content = "内置导航";
				tv_select.setText(content);
			}
			if (radio_2.isChecked()) {
				content = "百度地图";
				tv_select.setText(content);
			}
			if (radio_3.isChecked()) {
				content = "高德地图";
				tv_select.setText(content);
			}

			customDialog.cancel();
			customDialog.dismiss();
			break;

		case R.id.title_image_left:
			// The back arrow starts MyActivity instead of calling finish(), so this screen stays
			// on the back stack.
			Intent inet = new Intent(SettingActivity.this, MyActivity.class);
			startActivity(inet);
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int id) {
	}
}
