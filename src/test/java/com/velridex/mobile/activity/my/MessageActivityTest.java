/*
 * Drives the message page, opened from the home screen's top-right button, and checks it against
 * the fixture orders in the server store. It checks the order-count and turnover summaries and how
 * their date range moves. It also checks the bookings list, a booking's details and taking it,
 * pull-to-refresh and a server error toast. message() and open() sign in, click a row and take the
 * screen that click opened. waitFor polls until the asynchronous replies have been drawn, and
 * assertRows reads the summary list row by row.
 */
package com.velridex.mobile.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velridex.mobile.AppTest;
import com.velridex.mobile.R;
import com.velridex.mobile.activity.amap.TakeGuestActivity;
import com.velridex.mobile.activity.order.OrderDetailsActivity;

import com.velridex.stub.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MessageActivityTest extends AppTest {

	@Test
	public void countsOfTheLastWeekAndOfAMovedRange() throws Exception {
		// open() clicks the top row of the message page and casts the screen it opened to the type
		// of this variable.
		MessageOrderListActivity counts = open(R.id.layout_top);
		// The default range runs from seven days ago to today, and both labels use the same
		// yyyy-MM-dd format as day().
		assertEquals(day(-7), text(counts, R.id.tv_left));
		assertEquals(day(0), text(counts, R.id.tv_right));
		// The total arrives from the server after the screen is shown, so waitFor polls until it
		// reads 3, the sum of the rows 2 + 1 below.
		waitFor(() -> "3".equals(text(counts, R.id.tv_count)));
		// Cells alternate between type and count, and every count is drawn with two leading
		// spaces.
		assertRows(counts, "即时用车", "  2", "\u63a5\u673a", "  1");

		// 起始日期第一次点击退到 21 天前，包车单(12 天前)也计入
		counts.findViewById(R.id.tv_left).performClick();
		// The date label changes as soon as it is clicked, but the new total needs another server
		// reply, hence the waitFor after it.
		assertEquals(day(-21), text(counts, R.id.tv_left));
		// The total goes from 3 to 4 because one row of 1 is added, and the first two rows keep
		// their order and values.
		waitFor(() -> "4".equals(text(counts, R.id.tv_count)));
		assertRows(counts, "即时用车", "  2", "\u63a5\u673a", "  1", "包车", "  1");

		Thread.sleep(300);
		counts.findViewById(R.id.layout_but).performClick();
		// layout_but hides the list itself, so a later getAdapter() check would still see the old
		// rows.
		assertEquals(View.GONE, counts.findViewById(R.id.listview).getVisibility());
	}

	@Test
	public void turnoverOfTheLastWeekAndOfAMovedRange() throws Exception {
		MessageOrderListActivity turnover = open(R.id.layout_bottom);
		// The turnover adds up the two rows, 84.5 + 150 = 234.5, and shows it with ￥ and no
		// trailing zero.
		waitFor(() -> "￥234.5".equals(text(turnover, R.id.tv_count)));
		assertRows(turnover, "即时用车", "  ￥84.5", "\u63a5\u673a", "  ￥150");

		// 结束日期第一次点击进到 21 天后：没有更多已完成订单
		turnover.findViewById(R.id.tv_right).performClick();
		// Moving only the end date forward adds nothing, since all finished orders lie in the
		// past.
		assertEquals(day(21), text(turnover, R.id.tv_right));
		Thread.sleep(300);
		// Moving the start back as well brings in the 420 row: 234.5 + 420 = 654.5.
		turnover.findViewById(R.id.tv_left).performClick();
		waitFor(() -> "￥654.5".equals(text(turnover, R.id.tv_count)));
		assertRows(turnover, "即时用车", "  ￥84.5", "\u63a5\u673a", "  ￥150", "包车", "  ￥420");
	}

	@Test
	public void aBookingOpensItsDetailsAndIsTaken() throws Exception {
		Activity message = message();
		message.findViewById(R.id.but_service).performClick();
		Intent call = shadowOf(message).getNextStartedActivity();
		// The dial intent is only recorded by the activity's shadow, so its action and number can
		// be read back.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:00000000000", call.getDataString());

		Thread.sleep(300);
		message.findViewById(R.id.layout_order).performClick();
		OrderListActivity bookings = next(message);
		ListView list = (ListView) bookings.findViewById(R.id.listview);
		// The adapter is set only after the reply comes back, so the null check comes before the
		// count of two bookings plus the header rows.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + 2);

		// 第二个预约单在数据中的下标为 1，列表头部占一行
		list.performItemClick(null, 2, 2);
		OrderDetailsActivity details = next(bookings);
		assertEquals("现在用车", text(details, R.id.tv_orderType));
		// The expected time is built from fixed epoch milliseconds in the default time zone, so
		// the check holds in whatever zone the test runs.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(1765760400000L), text(details, R.id.tv_time));
		assertEquals("商务型", text(details, R.id.tv_car_type));
		assertEquals("外滩", text(details, R.id.tv_add_start));
		assertEquals("新天地", text(details, R.id.tv_end_add));
		assertEquals("乘客电话:13944445555", text(details, R.id.tv_tel));
		details.findViewById(R.id.iv_goTel).performClick();
		call = shadowOf(details).getNextStartedActivity();
		// The string literal is the same value as Intent.ACTION_CALL.
		assertEquals("android.intent.action.CALL", call.getAction());
		assertEquals("tel:13944445555", call.getDataString());

		Thread.sleep(300);
		details.findViewById(R.id.but_orders).performClick();
		TakeGuestActivity trip = next(details);
		assertEquals("\u63a5\u5230\u4e58\u5ba2", text(trip, R.id.btn_bottom));
		assertEquals("外滩", text(trip, R.id.tv_start));
		assertEquals("新天地", text(trip, R.id.tv_end));
		// Taking the order passes workId and settleID to the trip screen as extras.
		assertEquals("40002", trip.getIntent().getStringExtra("workId"));
		// The settleID is looked up in the store's settlement for work 40002, so the test follows
		// the id the server made instead of a fixed one.
		assertEquals(Store.str(server.store.find("settlements", "workID", "40002"), "settleID"),
				trip.getIntent().getStringExtra("settleID"));
	}

	@Test
	public void pullingTheBookingsDownAsksAgain() throws Exception {
		Activity message = message();
		message.findViewById(R.id.layout_order).performClick();
		OrderListActivity bookings = next(message);
		ListView list = (ListView) bookings.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2);
		// The store is changed under its own lock because the server may be answering a request at
		// the same moment.
		synchronized (server.store) {
			// Marking 40001 closed should take it out of the next fetch, and that is how the
			// refresh is detected.
			server.store.order("40001").addProperty("status", "closed");
		}
		// A drag at x = 50 from y = 10 down to y = 400 and released there pulls the list down by
		// 390 pixels.
		for (int[] touch : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 400 },
				{ MotionEvent.ACTION_UP, 400 } }) {
			MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), touch[0], 50, touch[1], 0);
			list.dispatchTouchEvent(event);
			// Each event is recycled once dispatched, since it was taken from the MotionEvent
			// pool.
			event.recycle();
		}
		waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1);
		// Position 0 is the header, so position 1 is the only booking left.
		assertEquals("外滩", text(list.getAdapter().getView(1, null, list), R.id.tv_add_start));
	}

	@Test
	public void serverErrorsAreShown() throws Exception {
		Activity message = message();
		// The driver id is changed after sign-in, so the bookings request names a driver the
		// server does not know and its message comes back as a toast.
		com.velridex.mobile.MSystem.driverID = "9999";
		message.findViewById(R.id.layout_order).performClick();
		next(message);
		waitFor(() -> "司机不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** 从主页右上角进入消息页 */
	private Activity message() throws Exception {
		Activity home = signIn();
		home.findViewById(R.id.title_iv_right).performClick();
		return next(home);
	}

	/**
	 * The cast is unchecked: a caller that asks for the wrong screen type gets a
	 * ClassCastException at its assignment.
	 */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T open(int row) throws Exception {
		Activity message = message();
		message.findViewById(row).performClick();
		return (T) next(message);
	}

	private static void assertRows(Activity activity, String... cells) {
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// Cells come in pairs, so the list must hold exactly half as many rows as there are cells.
		assertEquals(cells.length / 2, list.getAdapter().getCount());
		for (int i = 0; i < cells.length; i += 2) {
			// Passing a null convertView makes the adapter build a fresh row for each position.
			View row = list.getAdapter().getView(i / 2, null, list);
			assertEquals(cells[i], text(row, R.id.item_tv_type));
			assertEquals(cells[i + 1], text(row, R.id.item_tv_count));
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * The offset is in days from now in the local calendar, so day(-7) is the date one week ago.
	 */
	private static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}
}
