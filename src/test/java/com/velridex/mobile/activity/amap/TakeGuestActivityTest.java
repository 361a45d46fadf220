/*
 * Runs the pick-up trip screen reached by taking an order from home. Simulated GPS fixes go to a
 * LocationService the test creates itself, so distance is metered into the local DistanceInfo row
 * and priced from the stub server's fare rules. openTrip signs in, creates the service, fixes the
 * position and takes a row. board clicks the bottom button twice, with a confirm dialog in
 * between, moving the trip through arrival and boarding. feed resends a fix until
 * MyApplication.lat changes. The tests then check pricing, the GPS and navigation switches, and a
 * dispatcher cancel that returns the driver home.
 */
package com.velridex.mobile.activity.amap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.google.gson.JsonObject;
import com.velridex.mobile.AppTest;
import com.velridex.mobile.MSystem;
import com.velridex.mobile.MyApplication;
import com.velridex.mobile.R;
import com.velridex.mobile.ScreenManager;
import com.velridex.mobile.activity.BillingDetailsActivity;
import com.velridex.mobile.activity.setting.SettingActivity;
import com.velridex.mobile.db.DistanceInfoDao;
import com.velridex.mobile.domain.Order;
import com.velridex.mobile.service.LocationService;
import com.velridex.mobile.util.Util;
import com.velridex.mobile.view.GeneralDialog;
import com.velridex.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TakeGuestActivityTest extends AppTest {

	/** 登录，运行主页启动的定位服务并在人民广场定位，再接下一单（0: 20001 即时用车，1: 20002 接机），进入行程界面 */
	private TakeGuestActivity openTrip(int position) throws Exception {
		HomeActivity home = signIn();
		// Robolectric only records the service home started, so the test builds a real service
		// from that intent and runs its create step.
		Robolectric.buildService(LocationService.class, shadowOf(home).getNextStartedService()).create();
		feed(31.2304);
		ListView lv = (ListView) home.findViewById(R.id.viewpage_lv);
		waitFor(() -> lv.getCount() == 3);
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, 0);
		return next(home);
	}

	/** 到达约定地点，再确认乘客上车 */
	private static void board(final TakeGuestActivity trip) throws Exception {
		trip.findViewById(R.id.btn_bottom).performClick();
		// The test polls until the bottom button shows its next label, which means the arrival
		// went through.
		waitFor(() -> text(trip, R.id.btn_bottom).equals("\u63a5\u5230\u4e58\u5ba2"));
		assertEquals(View.VISIBLE, trip.findViewById(R.id.ll_2).getVisibility());
		trip.findViewById(R.id.btn_bottom).performClick();
		// The second click asks for confirmation in a dialog, and its ok button completes
		// boarding.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		waitFor(() -> text(trip, R.id.btn_bottom).equals("\u5230\u8fbe\u76ee\u7684\u5730"));
	}

	private static String text(TakeGuestActivity trip, int id) {
		return ((TextView) trip.findViewById(id)).getText().toString();
	}

	/** 模拟 GPS 定位（间隔内的定位会被丢弃，故推进时钟并重发），直到 LocationService 收到 */
	private static void feed(double lat) throws Exception {
		// This is the latitude before feeding, and the loop stops as soon as the service has
		// changed it.
		double last = MyApplication.lat;
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(121.4737);
		fix.setAccuracy(5);
		// The loop runs at most 100 rounds of 200 ms looper time. A fix with fresh wall and
		// elapsed timestamps is sent only when i is 0, 10, 20 and so on, so resends are 2 s of
		// looper time apart.
		for (int i = 0; i < 100 && MyApplication.lat == last; i++) {
			if (i % 10 == 0) {
				fix.setTime(System.currentTimeMillis());
				fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
				shadowOf((LocationManager) RuntimeEnvironment.getApplication()
						.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			// A short real sleep lets background threads run between looper steps.
			Thread.sleep(20);
		}
	}

	@Test
	public void arriveBoardMeterAndBill() throws Exception {
		final TakeGuestActivity trip = openTrip(0);
		assertEquals("\u53bb\u706b\u8f66\u7ad9\u9001\u5c3e\u53f72222", text(trip, R.id.tv_takeMsg));
		assertEquals("人民广场", text(trip, R.id.tv_start));
		assertEquals("火车站", text(trip, R.id.tv_end));
		// Back is refused while the trip runs: the activity keeps running and a toast is shown.
		trip.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("\u4efb\u52a1\u8fdb\u884c\u4e2d,\u4e0d\u80fd\u8fd4\u56de", ShadowToast.getTextOfLatestToast());
		assertFalse(trip.isFinishing());
		trip.findViewById(R.id.iv_takeTel).performClick();
		Intent call = shadowOf(trip).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13911112222", call.getDataString());
		trip.findViewById(R.id.title_btn_right).performClick();
		assertEquals(SettingActivity.class.getName(),
				shadowOf(trip).getNextStartedActivity().getComponent().getClassName());

		// 每公里 3.2 元不是精确的 float，计价仍应得出精确金额
		server.store.find("fareRules", "orderType", "即时用车").addProperty("perMeterFee", 3.2);
		board(trip);
		JsonObject settle = server.store.find("settlements", "workID", "20001");
		assertEquals("1001", Store.str(settle, "driverID"));
		// Arrival must be recorded no later than departure.
		assertTrue(settle.get("arriveTime").getAsLong() <= settle.get("goTime").getAsLong());
		JsonObject rule = server.store.find("fareRules", "orderType", "即时用车");
		// A delta of 0 means the float the screen holds must exactly equal the stored rule.
		assertEquals(rule.get("perMeterFee").getAsFloat(), trip.costing.getPerMeterFee(), 0);
		assertEquals(View.VISIBLE, trip.findViewById(R.id.ll_3).getVisibility());
		assertEquals(View.VISIBLE, trip.findViewById(R.id.ll_time).getVisibility());

		// 向北约 3.3 公里
		for (int i = 1; i <= 6; i++) {
			feed(31.2304 + i * 0.005);
		}
		final double km = new DistanceInfoDao(trip).getById(MyApplication.orderDealInfoId).getDistance();
		// The tolerance of 0.2 km allows for how the metered sum is computed from the six fixes.
		assertEquals(3.3, km, 0.2);
		waitFor(() -> text(trip, R.id.tv_drive_distance).equals(
				String.valueOf(Util.getValueWith2Suffix(km))));
		// 12 + 3 整公里 x 3.2
		assertEquals("21.6", text(trip, R.id.total_tv));

		trip.findViewById(R.id.btn_bottom).performClick();
		Intent bill = shadowOf(trip).getNextStartedActivity();
		assertEquals(BillingDetailsActivity.class.getName(), bill.getComponent().getClassName());
		assertEquals("20001", bill.getStringExtra("workId"));
		assertEquals(Store.str(settle, "settleID"), bill.getStringExtra("settleID"));
		assertEquals("20001", ((Order) bill.getSerializableExtra("order")).getOrderid());
		// The distance label is parsed back to a double and turned into a string, so a label of
		// 3.30 would be passed on as "3.3".
		assertEquals(Double.parseDouble(text(trip, R.id.tv_drive_distance)) + "", bill.getStringExtra("driveMeter"));
		assertEquals(text(trip, R.id.total_tv), bill.getStringExtra("rentPrice"));
	}

	@Test
	public void packageOrderChargesItsPackageAndTheKilometresOver() throws Exception {
		final TakeGuestActivity trip = openTrip(1);
		server.store.find("fareRules", "orderType", "接机").addProperty("overMeterFee", 2.6);
		board(trip);
		// Boarding must load a package of 120 minutes for this order type.
		assertEquals(60 + 60, trip.costing.getPackageMin());
		// 约 35.6 公里，套餐 30 公里：120 + 5 * 2.6
		feed(31.5504);
		// 133.0 is 120 plus 5 whole km over the package times 2.6, so the fraction of the 5.6 km
		// overage is dropped.
		waitFor(() -> text(trip, R.id.total_tv).equals("133.0"));
	}

	@Test
	public void gpsDialogAndNavigationSwitch() throws Exception {
		// GPS and navigation are both switched off before the trip opens, so the screen raises its
		// GPS dialog on start and refuses navigation.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		MSystem.isOpenNavigation = false;
		TakeGuestActivity trip = openTrip(0);
		Dialog gps = ShadowDialog.getLatestDialog();
		assertEquals("\u60a8\u672a\u6253\u5f00GPS,\u5b58\u5728\u8f83\u5927\u7684\u5b9a\u4f4d\u4e0d\u51c6\u98ce\u9669,\u8bf7\u9a6c\u4e0a\u5f00\u542f!",
				((TextView) gps.findViewById(R.id.tv_contents)).getText().toString());
		gps.findViewById(R.id.btn_ok).performClick();
		// The dialog's ok button opens the system location settings.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(trip).getNextStartedActivity().getAction());

		trip.findViewById(R.id.iv_location).performClick();
		assertEquals("\u60a8\u5df2\u5173\u95ed\u5bfc\u822a\uff0c\u8bf7\u67e5\u770b\u8bbe\u7f6e\u4e2d\u5bfc\u822a\u5f00\u5173\uff01",
				ShadowToast.getTextOfLatestToast());

		MSystem.isOpenNavigation = true;
		trip.findViewById(R.id.iv_location).performClick();
		BasicNaviActivity navi = next(trip);
		AMap map = ((MapView) navi.findViewById(R.id.navi_view)).getMap();
		assertTrue(map.isMyLocationEnabled());
		LatLng marked = map.getMapScreenMarkers().get(0).getPosition();
		// The first screen marker must sit at these coordinates to four decimal places.
		assertEquals(31.2495, marked.latitude, 0.0001);
		assertEquals(121.4555, marked.longitude, 0.0001);
		// 定位后司机与目的地都在视野内
		waitFor(() -> map.getMyLocation() != null);
		// The visible region is read only after a location exists, and both the marker and the
		// driver's position must fall inside it.
		LatLngBounds view = map.getProjection().getVisibleRegion().latLngBounds;
		assertTrue(view.contains(marked));
		assertTrue(view.contains(new LatLng(map.getMyLocation().getLatitude(), map.getMyLocation().getLongitude())));
	}

	@Test
	public void dispatcherCancelReturnsHome() throws Exception {
		final List<String> cancelled = new CopyOnWriteArrayList<String>();
		// Records each workID the app reports as cancelled. The list is copy-on-write because the
		// handler may run on another thread while the test reads it.
		server.on("outTimeOrder", (params, files) -> {
			cancelled.add(params.get("workID"));
			return new JsonObject();
		});
		TakeGuestActivity trip = openTrip(0);
		trip.sendBroadcast(new Intent("com.guoxindriver.cancel"));
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof GeneralDialog);
		// A pause and a looper drain let any duplicate report or second dialog appear, so exactly
		// one of each can then be asserted.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[20001]", cancelled.toString());
		assertEquals(1, cancelDialogs());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("\u4efb\u52a1\u5df2\u53d6\u6d88", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		dialog.findViewById(R.id.btn_ok).performClick();
		// Ok dismisses the only cancel dialog and finishes the trip, leaving home as the current,
		// running screen.
		assertEquals(0, cancelDialogs());
		assertTrue(trip.isFinishing());
		Activity home = ScreenManager.getScreenManager().currentActivity();
		assertTrue(home instanceof HomeActivity);
		assertFalse(home.isFinishing());
		// 回到主页时重新开始上报位置
		shadowOf(home).clearStartedServices();
		showAgain(home);
		assertEquals(LocationService.class.getName(),
				shadowOf(home).getNextStartedService().getComponent().getClassName());
	}

	private static long cancelDialogs() {
		// Counts the GeneralDialogs still showing among all dialogs Robolectric recorded, so a
		// dismissed one no longer counts.
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GeneralDialog && d.isShowing()).count();
	}
}
