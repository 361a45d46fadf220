/*
 * Robolectric run that starts StubServer with Store's seed data on a free port and points
 * AppConfig.mInterface at it. server.start(0) returns the bound port. It launches the package's
 * launcher activity through setup, so the screen is created, resumed and laid out before its decor
 * view is drawn. NATIVE graphics mode lets that drawing produce real pixels for the saved PNG.
 */
package com.velridex.mobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velridex.stub.Store;
import com.velridex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program (README): the stand-in server, then the launcher activity as Android would
 * start it, and saves the screen it shows as target/screens/launcher.png.
 * Not a test: run it with mvn test -Dtest=LauncherRun.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherRun {

	@Test
	public void start() throws Exception {
		StubServer server = new StubServer(Store.seed());
		AppConfig.mInterface = "http://localhost:" + server.start(0) + "/";
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.velridex.mobile");
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup also makes the activity visible, which gives the decor view a measured size.
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		View root = activity.getWindow().getDecorView();
		// Sized to the laid-out decor view. A zero width or height would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/launcher.png").getAbsoluteFile();
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality value 100 does not change the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("started " + cls.getName() + " against " + AppConfig.mInterface
				+ "; screen saved to " + file);
		server.stop();
	}
}
