/*
 * Reaches the bill confirmation screen by settling trip 20001 with the helpers of
 * BillingDetailsActivityTest. It checks the addresses and total, that the back key is swallowed,
 * and what the call, listen and collect-car buttons do. It then opens the fee details from the
 * same screen and looks for the new order among the driver's orders.
 */
package com.velridex.mobile.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velridex.mobile.AppTest;
import com.velridex.mobile.R;
import com.velridex.mobile.activity.BillingDetailsActivityTest;
import com.velridex.mobile.activity.amap.HomeActivity;
import com.velridex.mobile.activity.my.MyOtherActivity;
import com.velridex.stub.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SureOrderAcitivityTest extends AppTest {

	/** 即时用车 20001 行驶 20 分钟：12 + 20 x 0.5 + 等候 3 x 0.5 */
	private SureOrderAcitivity sure() throws Exception {
		return BillingDetailsActivityTest.settle(BillingDetailsActivityTest.bill(server, 0, 20));
	}

	@Test
	public void confirmationAndCollectingTheCar() throws Exception {
		SureOrderAcitivity sure = sure();
		assertEquals("确认账单", text(sure, R.id.title_text_center));
		assertEquals("人民广场", text(sure, R.id.tv_start));
		assertEquals("火车站", text(sure, R.id.tv_end));
		assertEquals("未支付", text(sure, R.id.tv_money));
		// The total follows from the fare in sure(): 12 + 10 + 1.5 = 23.50, shown with two
		// decimals.
		assertEquals("23.50", text(sure, R.id.tv_all_money));
		// Back returns true yet the screen does not finish, so the key is consumed without leaving
		// the bill.
		assertTrue(sure.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(sure.isFinishing());

		sure.findViewById(R.id.imageView1).performClick();
		// The call is started from the application context, so it is read from the application's
		// shadow rather than the activity's.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13911112222", call.getDataString());

		sure.findViewById(R.id.btn_listen).performClick();
		assertEquals(HomeActivity.class.getName(),
				shadowOf(sure).getNextStartedActivity().getComponent().getClassName());
		// Going back to Home leaves this screen open; only collecting the car finishes it.
		assertFalse(sure.isFinishing());

		// The driver's state in the store is 1 before the car is collected and must become 0
		// after.
		assertEquals("1", Store.str(server.store.driver("1001"), "state"));
		sure.findViewById(R.id.btn_getcar).performClick();
		Activity home = next(sure);
		assertTrue(home instanceof HomeActivity);
		assertEquals("收车成功", ShadowToast.getTextOfLatestToast());
		assertTrue(sure.isFinishing());
		assertEquals("0", Store.str(server.store.driver("1001"), "state"));
	}

	@Test
	public void feeDetailsShowTheDriverAndOrders() throws Exception {
		SureOrderAcitivity sure = sure();
		sure.findViewById(R.id.tv_look).performClick();
		MyOtherActivity other = next(sure);
		// Opening the fee details finishes the confirmation screen.
		assertTrue(sure.isFinishing());
		ListView list = (ListView) other.findViewById(R.id.listView);
		// 4 单已完成的历史订单加上刚结算的 20001
		waitFor(() -> list.getCount() == 5);
		// These figures are the ones the server holds after the settlement, so its order count
		// includes 20001.
		assertEquals("张师傅", text(other, R.id.name_tv));
		assertEquals("5", text(other, R.id.starLevels));
		assertEquals("98%", text(other, R.id.finishPercents));
		assertEquals("5", text(other, R.id.orderCounts));
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(text(row, R.id.tv_order) + " " + text(row, R.id.tv_money));
		}
		// Each row reads "start - end ￥amount" with no trailing zero, and the full list goes into
		// the failure message.
		assertTrue(rows.toString(), rows.contains("人民广场 - 火车站 ￥23.5"));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
