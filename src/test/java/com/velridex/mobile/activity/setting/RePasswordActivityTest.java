/*
 * Opens the change-password screen through Home and settings, and checks it against the password
 * in the server's driver record. After a successful change the app sends the driver back to login,
 * where the old password is refused and only the new one signs in. Input that the screen rejects,
 * or a wrong old password, changes nothing on the server.
 */
package com.velridex.mobile.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.velridex.mobile.AppTest;
import com.velridex.mobile.R;
import com.velridex.mobile.activity.LoginActivity;
import com.velridex.mobile.activity.amap.HomeActivity;
import com.velridex.stub.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class RePasswordActivityTest extends AppTest {

	@Test
	public void changedPasswordIsTheOnlyOneThatSignsIn() throws Exception {
		Activity rp = open();
		// 123456 is the fixture's current password, the value the second test checks is left in
		// place.
		submit(rp, "123456", "abc12345");
		Activity login = next(rp);
		assertTrue(login instanceof LoginActivity);
		assertEquals("密码修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
		// On success the screen finishes and opens login.
		assertTrue(rp.isFinishing());

		type(login, "123456");
		// A refused sign-in shows a dialog, not a toast; the poll checks for null because the
		// dialog and its text view may not exist yet.
		waitFor(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.tv_content_confirm_dialog);
			return message != null && message.getText().toString().equals("手机号或密码错误");
		});
		type(login, "abc12345");
		assertTrue(next(login) instanceof HomeActivity);
	}

	@Test
	public void badInputOrWrongOldPasswordChangesNothing() throws Exception {
		Activity rp = open();
		// The cases are a 5-character old password, a new password with spaces around it, and a
		// new password equal to the old one.
		String[][] cases = { { "12345", "abc12345", "请输入6-12位有效密码" },
				{ "123456", " 12345 ", "请输入6-12位有效密码" }, { "123456", "123456", "新密码不能与旧密码重复" } };
		for (String[] c : cases) {
			submit(rp, c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// A wrong old password passes the screen's own checks and goes to the server; sleeping and
		// then idling the main looper lets the reply be handled before the checks.
		submit(rp, "000000", "abc12345");
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(rp).getNextStartedActivity());
		assertEquals("123456", Store.str(server.store.driver("1001"), "password"));
	}

	/** Sign in -> Home -> settings -> 修改密码. */
	private static Activity open() throws Exception {
		Activity s = SettingActivityTest.settings(signIn());
		s.findViewById(R.id.ll_password).performClick();
		return next(s);
	}

	private static void submit(Activity rp, String old, String neu) {
		((EditText) rp.findViewById(R.id.ed_old)).setText(old);
		((EditText) rp.findViewById(R.id.ed_new)).setText(neu);
		rp.findViewById(R.id.btn_repsw).performClick();
	}

	private static void type(Activity login, String password) {
		((EditText) login.findViewById(R.id.uname_et)).setText("13800000001");
		((EditText) login.findViewById(R.id.password_et)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
	}
}
