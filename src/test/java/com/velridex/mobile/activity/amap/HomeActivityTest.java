/*
 * Checks the driver home screen after sign-in: today's figures, the order list, the started
 * location service and the buttons that lead to other screens. It also covers the duty switch and
 * taking an order, both against the stub server's store. list, rowText and text read the order
 * ListView and its rows through the adapter. take clicks a row and polls until an activity launch
 * is recorded. Store edits are made under the store's lock before the screen reloads from it.
 */
package com.velridex.mobile.activity.amap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velridex.mobile.AppTest;
import com.velridex.mobile.R;
import com.velridex.mobile.activity.TaskListActivity;
import com.velridex.mobile.activity.my.MessageActivity;
import com.velridex.mobile.activity.my.MyActivity;
import com.velridex.mobile.activity.setting.SettingActivity;
import com.velridex.mobile.domain.Order;
import com.velridex.mobile.service.LocationService;
import com.velridex.stub.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends AppTest {

	@Test
	public void homeShowsTodaysFiguresOrdersAndWays() throws Exception {
		Activity home = signIn();
		// The list and the order count load asynchronously, so the test polls until both are in.
		waitFor(() -> list(home).getCount() == 3 && text(home, R.id.tv_orderNumber).equals("2"));
		// 50001 closed today for 46.5: one taken, one closed; 135 seeded minutes
		assertEquals("1", text(home, R.id.tv_today_successes));
		assertEquals("135", text(home, R.id.tv_time));
		assertEquals("46.5", text(home, R.id.tv_today_turnover));
		// 100 is the success percentage, one success out of one order taken.
		assertEquals("100", text(home, R.id.tv_today_successespercent));
		assertEquals("已收车", text(home, R.id.title_text_center));
		assertEquals("人民广场", rowText(home, 0, R.id.tv_add_start));
		assertEquals("静安寺", rowText(home, 1, R.id.tv_end_add));
		assertEquals(LocationService.class.getName(),
				shadowOf(home).getNextStartedService().getComponent().getClassName());
		// Each id pairs by index with the screen it must start, and the loop clicks each one and
		// compares class names.
		int[] ids = { R.id.layout_order, R.id.title_iv_left, R.id.title_iv_right, R.id.title_btn_right };
		Class<?>[] screens = { TaskListActivity.class, MyActivity.class, MessageActivity.class, SettingActivity.class };
		for (int i = 0; i < ids.length; i++) {
			home.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void dutySwitchChangesServerAndScreen() throws Exception {
		Activity home = signIn();
		waitFor(() -> text(home, R.id.tv_time).equals("135"));
		// The first click goes on duty: the title changes to listening and the button then offers
		// to stop.
		home.findViewById(R.id.btn_listen).performClick();
		waitFor(() -> text(home, R.id.title_text_center).equals("听单中"));
		assertEquals("收车", text(home, R.id.btn_listen));
		JsonObject driver = server.store.driver("1001");
		assertEquals("1", Store.str(driver, "state"));
		// 出车 30 分钟后收车，在线时长累加
		synchronized (server.store) {
			driver.addProperty("onDutySince", driver.get("onDutySince").getAsLong() - 30 * 60000);
		}
		Thread.sleep(1000);
		home.findViewById(R.id.btn_listen).performClick();
		waitFor(() -> text(home, R.id.title_text_center).equals("已收车"));
		assertEquals("出车", text(home, R.id.btn_listen));
		// 165 is the seeded 135 minutes plus the 30 minutes the shift start was moved back.
		assertEquals("165", text(home, R.id.tv_time));
		assertEquals("0", Store.str(driver, "state"));
	}

	@Test
	public void takingAnOrderOpensTheTripAndLeavesTheList() throws Exception {
		Activity home = signIn();
		waitFor(() -> list(home).getCount() == 3);
		Intent trip = take(home, 0);
		assertEquals(TakeGuestActivity.class.getName(), trip.getComponent().getClassName());
		assertEquals("B20001", ((Order) trip.getSerializableExtra("order")).getOrderbill());
		// The store records the order as taken, with driver 1001 as its taker.
		assertEquals("taken", Store.str(server.store.order("20001"), "status"));
		assertEquals("1001", Store.str(server.store.order("20001"), "driverId"));
		// 再次进入主页：订单已不在列表，今日抢单 2 单、成功 1 单
		Activity again = start(new Intent(home, HomeActivity.class));
		waitFor(() -> list(again).getCount() == 2 && text(again, R.id.tv_today_successes).equals("2"));
		// 50 is one success out of two orders taken.
		assertEquals("50", text(again, R.id.tv_today_successespercent));
		assertEquals("虹桥机场T2", rowText(again, 0, R.id.tv_add_start));
	}

	@Test
	public void anOrderTakenByAnotherIsRefusedAndReloaded() throws Exception {
		Activity home = signIn();
		waitFor(() -> list(home).getCount() == 3);
		// Marking 20002 taken behind the screen makes the tap fail. The list reloads to 2 rows, a
		// toast shows and no screen opens.
		synchronized (server.store) {
			server.store.order("20002").addProperty("status", "taken");
		}
		View row = list(home).getAdapter().getView(1, null, list(home));
		list(home).performItemClick(row, 1, 0);
		waitFor(() -> list(home).getCount() == 2);
		assertEquals("订单已被抢", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void orderFromSignInIsLookedUpAndShownFirst() throws Exception {
		// The launch intent carries an Order that holds only a bill number, so home must look up
		// the rest of the order by that number.
		Order order = new Order();
		order.setOrderbill("B20003");
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.velridex.mobile").putExtra("order", order);
		Activity login = start(intent);
		((EditText) login.findViewById(R.id.uname_et)).setText("13800000001");
		((EditText) login.findViewById(R.id.password_et)).setText("123456");
		login.findViewById(R.id.login_btn).performClick();
		Activity home = next(login);
		// The looked-up order 20003 is placed first, ahead of the order otherwise at the top.
		waitFor(() -> list(home).getCount() == 3 && rowText(home, 0, R.id.tv_add_start).equals("陆家嘴"));
		assertEquals("人民广场", rowText(home, 1, R.id.tv_add_start));
		assertEquals("B20003", ((Order) take(home, 0).getSerializableExtra("order")).getOrderbill());
		assertEquals("taken", Store.str(server.store.order("20003"), "status"));
	}

	private Intent take(Activity home, int position) throws Exception {
		ListView lv = list(home);
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, 0);
		Intent[] started = new Intent[1];
		// The lambda stores the recorded intent in a one-element array because it cannot assign a
		// local variable, and polling ends at the first launch.
		waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
		return started[0];
	}

	private static ListView list(Activity home) {
		return (ListView) home.findViewById(R.id.viewpage_lv);
	}

	private static String rowText(Activity home, int position, int id) {
		ListView lv = list(home);
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
