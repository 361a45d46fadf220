package com.velridex.mobile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.velridex.stub.Store;
import com.velridex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the app against the stand-in server on a free port, from the launcher activity on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected StubServer server;
	/**
	 * Static so the helper methods can register controllers. It is cleared after every test.
	 */
	private static final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

	@Before
	public void startServer() throws Exception {
		server = new StubServer(Store.seed());
		// start(0) binds a free port and returns it, so each test talks to its own server.
		AppConfig.mInterface = "http://localhost:" + server.start(0) + "/";
		// Static app state carries over between tests in the same process, so it is reset here.
		MSystem.driverID = "";
		// -1 means no trip is open, so no leftover row collects distance.
		MyApplication.orderDealInfoId = -1;
		MyApplication.lat = MyApplication.lng = MSystem.mapLat = MSystem.mapLng = 0;
	}

	/** Destroys the screens a test left open, so that their timers stop, and the server. */
	@After
	public void stopServer() {
		for (ActivityController<?> controller : controllers) {
			controller.destroy();
		}
		controllers.clear();
		server.stop();
	}

	/** Idles the main looper until the condition holds (answers come back from another thread). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after 10 s.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Results are posted to the main looper from the request thread, so idling it delivers
			// them.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** Starts the activity the launcher would start. */
	protected static Activity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.velridex.mobile");
		return start(intent);
	}

	/** Starts the activity an intent names, as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T start(Intent intent) throws Exception {
		// Starts the exact class the intent names. A controller is kept so the activity can be
		// destroyed later.
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		controllers.add(controller);
		return controller.get();
	}

	/** Shows a started screen again, as when the driver comes back to it. */
	protected static void showAgain(Activity activity) {
		for (ActivityController<?> controller : controllers) {
			if (controller.get() == activity) {
				// A pause then resume runs onResume again, as a return to the screen would.
				controller.pause().resume();
			}
		}
	}

	/** Waits for the next activity the given one starts, and starts it. */
	protected static <T extends Activity> T next(final Activity from) throws Exception {
		final Intent[] started = new Intent[1];
		// getNextStartedActivity consumes the intent, so each started activity is returned once.
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		return start(started[0]);
	}

	/** Signs in as the seeded driver 1001 from the launcher, and returns the screen it opens. */
	protected static <T extends Activity> T signIn() throws Exception {
		// Uses the seeded driver's phone number and password.
		Activity login = launch();
		((EditText) login.findViewById(R.id.uname_et)).setText("13800000001");
		((EditText) login.findViewById(R.id.password_et)).setText("123456");
		login.findViewById(R.id.login_btn).performClick();
		T home = next(login);
		assertNotNull(home);
		return home;
	}
}
