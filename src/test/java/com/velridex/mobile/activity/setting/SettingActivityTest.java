/*
 * Checks the settings screen opened from Home's title button. The navigation switch must come back
 * after a simulated restart, and choosing the navigation app updates the label. The contact row
 * places a call and the back button opens MyActivity. Log out asks first and on confirm clears
 * push registration, the saved password and every open screen. The take-order mode is saved on the
 * server and shown again when the screen is reopened. settings() is shared with
 * RePasswordActivityTest.
 */
package com.velridex.mobile.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.velridex.mobile.AppTest;
import com.velridex.mobile.MSystem;
import com.velridex.mobile.MyApplication;
import com.velridex.mobile.R;
import com.velridex.mobile.ScreenManager;
import com.velridex.mobile.activity.my.MyActivity;
import com.velridex.mobile.util.SystemPreferences;
import com.velridex.stub.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class SettingActivityTest extends AppTest {

	/** Home's settings button opens SettingActivity. */
	static Activity settings(Activity home) throws Exception {
		home.findViewById(R.id.title_btn_right).performClick();
		Activity settings = next(home);
		assertTrue(settings instanceof SettingActivity);
		return settings;
	}

	@Test
	public void navigationSwitchSurvivesARestart() throws Exception {
		Activity home = signIn();
		Activity s = settings(home);
		// The switch starts off for a fresh sign-in.
		assertFalse(((CheckBox) s.findViewById(R.id.check_box)).isChecked());
		s.findViewById(R.id.ll_open).performClick();
		assertTrue(((CheckBox) s.findViewById(R.id.check_box)).isChecked());
		// After the click the flag is true; restart() flips it to false, so the assertion passes
		// only if onCreate loads true back from storage.
		restart();
		assertTrue(MSystem.isOpenNavigation);

		// Settings is opened again from the same Home screen.
		Activity again = settings(home);
		CheckBox box = (CheckBox) again.findViewById(R.id.check_box);
		assertTrue(box.isChecked());
		box.performClick();
		// Now the flag is false, restart() flips it to true, and onCreate must load false back.
		restart();
		assertFalse(MSystem.isOpenNavigation);
	}

	@Test
	public void navigationChoiceContactAndBack() throws Exception {
		Activity s = settings(signIn());
		TextView label = (TextView) s.findViewById(R.id.tv_select);
		s.findViewById(R.id.ll_select).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// radio_1 is the preselected choice when the dialog first opens.
		assertTrue(((RadioButton) dialog.findViewById(R.id.radio_1)).isChecked());
		dialog.findViewById(R.id.radio_3).performClick();
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("高德地图", label.getText().toString());
		// Picking radio_3 and pressing OK sets the label and closes the dialog.
		assertFalse(dialog.isShowing());

		s.findViewById(R.id.ll_contact).performClick();
		// The call is started from the application context, so the application's shadow records
		// it.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + MSystem.tell, call.getDataString());

		s.findViewById(R.id.title_image_left).performClick();
		// The title back button starts MyActivity instead of only closing settings.
		assertTrue(next(s) instanceof MyActivity);
	}

	@Test
	public void logOutAsksFirst() throws Exception {
		Activity home = signIn();
		Activity s = settings(home);
		// Push registration is set up here so the test can see whether log out clears it.
		JPushInterface.setAliasAndTags(s, "1001", Collections.singleton("1001"));

		s.findViewById(R.id.btn_exit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("取消", ((Button) dialog.findViewById(R.id.btn_cancel)).getText().toString());
		// Cancel must leave both screens, the push tags and the saved password untouched.
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(s.isFinishing());
		assertFalse(home.isFinishing());
		assertEquals(Collections.singleton("1001"), JPushInterface.getTags());
		assertFalse(SystemPreferences.getinstance().getString(SystemPreferences.PASSWORD).isEmpty());

		s.findViewById(R.id.btn_exit).performClick();
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定", ((Button) dialog.findViewById(R.id.btn_ok)).getText().toString());
		// Confirming clears the tags and alias, empties the saved password, finishes settings and
		// Home, and leaves ScreenManager with no current activity.
		dialog.findViewById(R.id.btn_ok).performClick();
		assertTrue(JPushInterface.getTags().isEmpty());
		assertNull(JPushInterface.getAlias());
		assertEquals("", SystemPreferences.getinstance().getString(SystemPreferences.PASSWORD));
		assertTrue(s.isFinishing());
		assertTrue(home.isFinishing());
		assertNull(ScreenManager.getScreenManager().currentActivity());
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void takeOrderModeIsKeptByTheServerAndShownAgain() throws Exception {
		Activity home = signIn();
		Activity s = settings(home);
		s.findViewById(R.id.ll_way).performClick();
		Activity way = next(s);
		way.findViewById(R.id.radio5).performClick();
		way.findViewById(R.id.radio1).performClick();
		// Choosing radio1 hides ll_3.
		assertEquals(View.GONE, way.findViewById(R.id.ll_3).getVisibility());
		way.findViewById(R.id.btn_ok).performClick();
		// OK closes the mode screen at once, but the preferences are written only after the server
		// replies, hence the waitFor.
		assertTrue(way.isFinishing());
		final SystemPreferences sp = SystemPreferences.getinstance();
		waitFor(() -> sp.getString(SystemPreferences.GETORDERTYPE).equals("2"));
		assertEquals("1", sp.getString(SystemPreferences.GETOPTION));
		assertEquals("1", Store.str(server.store.driver("1001"), "option"));
		// The server record and the preferences must agree: option 1 and order type 2.
		assertEquals("2", Store.str(server.store.driver("1001"), "ordertype"));

		s.findViewById(R.id.ll_way).performClick();
		Activity again = next(s);
		// The reopened screen checks both radios again from the saved values.
		assertTrue(((RadioButton) again.findViewById(R.id.radio1)).isChecked());
		assertTrue(((RadioButton) again.findViewById(R.id.radio5)).isChecked());
	}

	/** What a restart of the app does to the session: statics lost, the Application starts anew. */
	private static void restart() {
		// The static is flipped so a value left in memory cannot pass; only the reload that
		// onCreate does can set it right.
		MSystem.isOpenNavigation = !MSystem.isOpenNavigation;
		((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
	}
}
