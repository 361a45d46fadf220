/*
 * Signs in and opens the driver's own page from the home screen's top-left button, then checks the
 * figures the server returns for the driver. It then answers the photo picker with a small
 * temporary file and checks that the uploaded photo's URL is the same in MSystem, the server's
 * driver record and the preferences. Finally it fetches that URL to confirm the same bytes come
 * back.
 */
package com.velridex.mobile.activity.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.velridex.mobile.AppTest;
import com.velridex.mobile.MSystem;
import com.velridex.mobile.R;
import com.velridex.mobile.util.SystemPreferences;
import com.velridex.stub.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

public class MyActivityTest extends AppTest {

	@Test
	public void showsTheDriversFiguresAndUploadsAPhoto() throws Exception {
		Activity home = signIn();
		home.findViewById(R.id.title_iv_left).performClick();
		final Activity my = next(home);
		assertTrue(my instanceof MyActivity);
		// The name comes in the same server reply as the other figures, so waiting for it is
		// enough before reading them.
		waitFor(() -> text(my, R.id.tv_name).equals("张师傅"));
		assertEquals("5", text(my, R.id.starLevels));
		assertEquals("3", text(my, R.id.ranks));
		assertEquals("50%", text(my, R.id.finishPercents));
		assertEquals("4", text(my, R.id.orderCounts));

		File picked = new File(System.getProperty("java.io.tmpdir"), "face.png");
		byte[] bytes = { (byte) 0x89, 'P', 'N', 'G', 0, 1, 2, 3 };
		// The bytes are written to the temp dir so the picker can return a file URI that the
		// upload can read.
		Files.write(picked.toPath(), bytes);
		my.findViewById(R.id.imageviem_touxiang).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(my).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// receiveResult delivers the picker result straight to the activity with RESULT_OK.
		shadowOf(my).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(MSystem.facePhoto, Store.str(server.store.driver("1001"), "facePhoto"));
		assertEquals(MSystem.facePhoto, SystemPreferences.getinstance().getString(SystemPreferences.FACEPHOTO));
		// Reading the stored URL back must give exactly the bytes written, which proves the file
		// reached the server unchanged.
		assertArrayEquals(bytes, new URL(MSystem.facePhoto).openStream().readAllBytes());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
