/*
 * Drives the sign-in screen through its phone and password fields and its button, and checks three
 * outcomes. A good sign-in reaches the home screen and leaves the driver's details in MSystem and
 * SystemPreferences. A wrong password shows the server's message in a GeneralDialog and the screen
 * stays put. Malformed input is answered by a toast, with no dialog or navigation. The type helper
 * launches a fresh login screen, fills both fields and clicks, so each case starts from its own
 * activity.
 */
package com.velridex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.velridex.mobile.AppTest;
import com.velridex.mobile.MSystem;
import com.velridex.mobile.R;
import com.velridex.mobile.activity.amap.HomeActivity;
import com.velridex.mobile.util.SystemPreferences;
import com.velridex.mobile.view.GeneralDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

	@Test
	public void signInOpensHomeAndKeepsTheDriver() throws Exception {
		Activity home = signIn();
		assertTrue(home instanceof HomeActivity);
		assertEquals("1001", MSystem.driverID);
		assertEquals("张师傅", MSystem.driverName);
		assertEquals("城南汽车租赁", MSystem.company);
		assertEquals(5, MSystem.stars);
		assertEquals("1001", SystemPreferences.getinstance().getString(SystemPreferences.DRIVERID));
		assertEquals(5, SystemPreferences.getinstance().getInt(SystemPreferences.STARS));
		// The stored password must not equal the typed text "123456".
		assertNotEquals("123456", SystemPreferences.getinstance().getString(SystemPreferences.PASSWORD));
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		final Activity login = type("13800000001", "000000");
		// The server reply arrives asynchronously, so the test polls until a GeneralDialog is the
		// latest dialog before reading its text.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof GeneralDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("手机号或密码错误",
				((TextView) dialog.findViewById(R.id.tv_content_confirm_dialog)).getText().toString());
		// A refused sign-in starts no activity and leaves the login screen running.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void badInputIsRefusedBeforeAnyRequest() throws Exception {
		// Each row holds the phone, the password and the expected toast. An empty phone and a
		// five-digit phone both fail the phone check. A phone that passes with a single-space
		// password gets the password message, so blank space counts as no password.
		String[][] cases = { { "", "123456", "请输入正确的手机号" }, { "12345", "123456", "请输入正确的手机号" },
				{ "13800000001", " ", "请输入密码" } };
		for (String[] c : cases) {
			Activity login = type(c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			// A short wait and a main-looper drain give any request that slipped through time to
			// open a dialog, so the null checks show none did.
			Thread.sleep(100);
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
			assertNull(ShadowDialog.getLatestDialog());
			assertNull(shadowOf(login).getNextStartedActivity());
		}
	}

	/**
	 * Launches a new login screen on every call, so the looped cases never share field contents.
	 */
	private Activity type(String phone, String password) throws Exception {
		Activity login = launch();
		((EditText) login.findViewById(R.id.uname_et)).setText(phone);
		((EditText) login.findViewById(R.id.password_et)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}
}
