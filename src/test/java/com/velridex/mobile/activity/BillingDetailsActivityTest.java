/*
 * Robolectric tests of the settlement screen against a server seeded from Store. The drive and
 * bill helpers sign in, take an order and reach arrival and pickup. They then move the
 * settlement's goTime and arriveTime back in the server store, so the trip seems to have lasted a
 * chosen number of minutes with three minutes of waiting. The tests check the fare rows and
 * totals, the previews after editing mileage or tapping fee buttons, the retry path after a failed
 * first load, and the closed order written to the store.
 */
package com.velridex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velridex.mobile.AppConfig;
import com.velridex.mobile.AppTest;
import com.velridex.mobile.R;
import com.velridex.mobile.activity.amap.TakeGuestActivity;
import com.velridex.mobile.activity.order.SureOrderAcitivity;
import com.velridex.stub.Store;
import com.velridex.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BillingDetailsActivityTest extends AppTest {

	@Test
	public void settleWithFeeChangesAndPreviewTotals() throws Exception {
		// 即时用车 20001: 起步 12, 65 分钟 x 0.5, 等候 3 分钟 x 0.5
		BillingDetailsActivity bill = bill(server, 0, 65);
		assertEquals("结算信息", text(bill, R.id.title_text_center));
		assertEquals("人民广场", text(bill, R.id.tv_start));
		assertEquals("乘客名称 : 王先生", text(bill, R.id.info1_tv));
		assertEquals("时长( 1小时5分)", text(bill, R.id.info6_tv));
		assertEquals("0.0", text(bill, R.id.info7_edtTxt));
		assertEquals("1.5元", text(bill, R.id.info8_tv));
		assertEquals("12.0元", text(bill, R.id.info9_tv));
		assertEquals("32.5元", text(bill, R.id.info10_tv));
		assertEquals("0.0元", text(bill, R.id.info11_tv));
		assertEquals("夜间费 ", text(bill, R.id.info12_lefttv));
		assertEquals(View.GONE, bill.findViewById(R.id.info13_view).getVisibility());
		assertEquals(View.GONE, bill.findViewById(R.id.info16_view).getVisibility());
		// 12 start + 32.5 time + 1.5 waiting + 0 mileage = 46.00.
		assertEquals("46.00", text(bill, R.id.total_tv));

		Thread.sleep(300);
		((TextView) bill.findViewById(R.id.info7_edtTxt)).setText("10");
		// Ten kilometres add 25, a rate of 2.5 per km: 46 + 25 = 71.00.
		waitFor(() -> text(bill, R.id.total_tv).equals("71.00"));
		assertEquals("25.0元", text(bill, R.id.info11_tv));
		// Each tap changes one fee and the total follows. The hight fee steps by 5; road, stop and
		// other step by 1.
		tap(bill, R.id.iv_hight_plus, R.id.tv_hight, "5.0", "76.00");
		tap(bill, R.id.iv_hight_plus, R.id.tv_hight, "10.0", "81.00");
		tap(bill, R.id.iv_hight_minus, R.id.tv_hight, "5.0", "76.00");
		// Minus at 0 stays at 0.0 and leaves the total as it is; the second stop minus checks the
		// same.
		tap(bill, R.id.iv_road_minus, R.id.tv_road, "0.0", "76.00");
		tap(bill, R.id.iv_road_plus, R.id.tv_road, "1.0", "77.00");
		tap(bill, R.id.iv_stop_plus, R.id.tv_stop, "1.0", "78.00");
		tap(bill, R.id.iv_stop_minus, R.id.tv_stop, "0.0", "77.00");
		tap(bill, R.id.iv_stop_minus, R.id.tv_stop, "0.0", "77.00");
		tap(bill, R.id.iv_other_plus, R.id.tv_other, "1.0", "78.00");
		// Previews leave the order taken; only settlement closes it.
		assertEquals("taken", Store.str(server.store.order("20001"), "status"));

		SureOrderAcitivity sure = settle(bill);
		assertEquals("78.00", text(sure, R.id.tv_all_money));
		JsonObject order = server.store.order("20001");
		assertEquals("closed", Store.str(order, "status"));
		// The total 78.00 is stored as "78".
		assertEquals("78", Store.str(order, "totalprice"));
		// closedDate is today's date in the test's default time zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), Store.str(order, "closedDate"));
	}

	@Test
	public void packageOrderShowsPackageRows() throws Exception {
		// 接机 20002: 一口价 120 含 30 公里 1 小时 60 分钟; 130 分钟超时 10 分钟 x 1
		BillingDetailsActivity bill = bill(server, 1, 130);
		assertEquals("时长( 2小时10分)", text(bill, R.id.info6_tv));
		assertEquals("0.0元", text(bill, R.id.info8_tv));
		assertEquals("一  口  价 : 120.0元", text(bill, R.id.info9_tv));
		assertEquals("包含里程 : 30.0公里", text(bill, R.id.info10_tv));
		assertEquals("包含小时 : 1小时", text(bill, R.id.info11_tv));
		assertEquals("包含分钟 : ", text(bill, R.id.info12_lefttv));
		assertEquals("60分钟", text(bill, R.id.info12_tv));
		assertEquals(View.VISIBLE, bill.findViewById(R.id.info13_view).getVisibility());
		assertEquals("10.0元", text(bill, R.id.info13_tv));
		assertEquals("0.0元", text(bill, R.id.info14_tv));
		// 120 package + 10 overtime + 0 waiting + 0 extra mileage = 130.00. Waiting is 0.0 here,
		// unlike the hourly order.
		assertEquals("130.00", text(bill, R.id.total_tv));

		// 超出 5 公里 x 3
		Thread.sleep(300);
		((TextView) bill.findViewById(R.id.info7_edtTxt)).setText("35");
		// 130 + 15 = 145.00.
		waitFor(() -> text(bill, R.id.total_tv).equals("145.00"));
		assertEquals("15.0元", text(bill, R.id.info14_tv));
	}

	@Test
	public void failedFirstLoadShowsRetry() throws Exception {
		// The first row's order, stopped before billing after a 10-minute trip.
		TakeGuestActivity trip = drive(server, 0, 10);
		String url = AppConfig.mInterface;
		// Nothing listens on port 1, so the first billing load fails with the network error.
		AppConfig.mInterface = "http://localhost:1/";
		trip.findViewById(R.id.btn_bottom).performClick();
		BillingDetailsActivity bill = next(trip);
		waitFor(() -> bill.findViewById(R.id.loding_error).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, bill.findViewById(R.id.parent_scrollview).getVisibility());

		// Restoring the URL before tapping retry lets the second load succeed.
		AppConfig.mInterface = url;
		bill.findViewById(R.id.loding_error).performClick();
		waitFor(() -> bill.findViewById(R.id.parent_scrollview).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, bill.findViewById(R.id.loding_error).getVisibility());
		assertEquals("乘客名称 : 王先生", text(bill, R.id.info1_tv));
		// 12 start + 5 time (10 x 0.5) + 1.5 waiting = 18.50.
		assertEquals("18.50", text(bill, R.id.total_tv));
	}

	/**
	 * 出车后接下主页第 row 个订单，到达、接到乘客；等候 3 分钟、行驶 minutes 分钟后停在“到达目的地”
	 */
	public static TakeGuestActivity drive(StubServer server, int row, int minutes) throws Exception {
		Activity home = signIn();
		ListView lv = (ListView) home.findViewById(R.id.viewpage_lv);
		// The seeded home list has three orders.
		waitFor(() -> lv.getCount() == 3);
		home.findViewById(R.id.btn_listen).performClick();
		waitFor(() -> text(home, R.id.title_text_center).equals("听单中"));
		Thread.sleep(1000);
		// getView builds the row view that performItemClick hands to the list's listener.
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, 0);
		TakeGuestActivity trip = next(home);
		trip.findViewById(R.id.btn_bottom).performClick();
		// Each tap on the bottom button moves the trip one step; the dialog's btn_ok confirms the
		// pickup.
		waitFor(() -> text(trip, R.id.btn_bottom).equals("\u63a5\u5230\u4e58\u5ba2"));
		trip.findViewById(R.id.btn_bottom).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		waitFor(() -> text(trip, R.id.btn_bottom).equals("\u5230\u8fbe\u76ee\u7684\u5730"));
		// Edits the store under its own lock.
		synchronized (server.store) {
			JsonObject settle = server.store.list("settlements").get(0);
			// goTime moves back by minutes plus 30 s; for 65 minutes that is 3,930,000 ms.
			// arriveTime is 3.5 minutes before it, which bills as 3 minutes of waiting.
			long go = settle.get("goTime").getAsLong() - minutes * 60000L - 30000;
			settle.addProperty("goTime", go);
			settle.addProperty("arriveTime", go - 3 * 60000L - 30000);
		}
		return trip;
	}

	/** drive 之后按“到达目的地”，结算页加载完成 */
	public static BillingDetailsActivity bill(StubServer server, int row, int minutes) throws Exception {
		TakeGuestActivity trip = drive(server, row, minutes);
		trip.findViewById(R.id.btn_bottom).performClick();
		BillingDetailsActivity bill = next(trip);
		// The scroll view becomes visible only once the billing data has loaded, as
		// failedFirstLoadShowsRetry checks.
		waitFor(() -> bill.findViewById(R.id.parent_scrollview).getVisibility() == View.VISIBLE);
		return bill;
	}

	/** 提交、确认，结算成功后进入确认账单 */
	public static SureOrderAcitivity settle(BillingDetailsActivity bill) throws Exception {
		Thread.sleep(300);
		bill.findViewById(R.id.submit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("请您确认费用无误，并提示乘客先付款后下车。", text(dialog.findViewById(R.id.tv_contents)));
		Thread.sleep(300);
		dialog.findViewById(R.id.btn_ok).performClick();
		// Waits for the success toast, then checks that the confirm dialog has closed.
		waitFor(() -> "结算成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(dialog.isShowing());
		return next(bill);
	}

	/** 点加减号：字段变为 value，预览后合计为 total */
	private static void tap(Activity bill, int button, int field, String value, String total) throws Exception {
		Thread.sleep(300);
		bill.findViewById(button).performClick();
		// The field changes at once on the tap; only the total waits for the preview.
		assertEquals(value, text(bill, field));
		waitFor(() -> text(bill, R.id.total_tv).equals(total));
	}

	private static String text(Activity activity, int id) {
		return text(activity.findViewById(id));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
