/*
 * Follows a dispatched task from the task list through its information screen, the arrival wait
 * timer and the itinerary meter to billing, all against the stub server's store. openTasks signs
 * in and waits for the list to load, and openTask taps a row and waits for the information view.
 * Each flow test chains next(...), so every screen is reached by the same clicks a driver would
 * use. dispatch edits an order's status under the store's lock, which is how tests change what the
 * server returns between loads. assertBackRefused checks that a running task blocks the back key.
 */
package com.velridex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velridex.mobile.AppTest;
import com.velridex.mobile.MSystem;
import com.velridex.mobile.MyApplication;
import com.velridex.mobile.R;
import com.velridex.mobile.db.DistanceInfoDao;
import com.velridex.mobile.domain.Costing;
import com.velridex.mobile.domain.DistanceInfo;
import com.velridex.mobile.domain.Order;
import com.velridex.mobile.view.XListView;
import com.velridex.stub.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Dispatched tasks: list, information, waiting, itinerary to billing. */
public class TaskFlowTest extends AppTest {

	@Test
	public void listFromHomeOpensTheTaskInformation() throws Exception {
		TaskListActivity tasks = openTasks();
		XListView list = (XListView) tasks.findViewById(R.id.list);
		assertEquals(3, list.getCount()); // header row + 2 tasks
		// Position 2 is the second task, because position 0 is the header, so its index label
		// reads "2".
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("2", text(row, R.id.index_tv));
		assertEquals("南京西路-浦东机场送机", text(row, R.id.taskname_tv));
		assertEquals("2026-12-12 14:30", text(row, R.id.tasktime_tv));

		TaskInformationActivity info = openTask(tasks, 2);
		assertEquals("30002", info.getIntent().getStringExtra("workId"));
		ListView rows = (ListView) info.findViewById(R.id.discountlistview);
		// The information adapter uses fixed positions: row 2 carries the passenger name and row 6
		// the destination.
		assertEquals("吴女士", text(rows.getAdapter().getView(2, null, rows), R.id.info_tv));
		assertEquals("浦东机场T1", text(rows.getAdapter().getView(6, null, rows), R.id.info_tv));
		// 30002 has no note: its row is hidden
		assertEquals(View.GONE, rows.getAdapter().getView(4, null, rows).findViewById(R.id.name_tv).getVisibility());

		info.findViewById(R.id.phone_btn).performClick();
		// The call is started through the application context, so its intent is read from the
		// application's shadow, not the activity's.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13966667777", call.getData().toString());
	}

	@Test
	public void pullToRefreshAndTheEmptyViewAskAgain() throws Exception {
		final TaskListActivity tasks = openTasks();
		final XListView list = (XListView) tasks.findViewById(R.id.list);
		// With both tasks cancelled, the next load returns nothing, which must switch the screen
		// to the no-data view.
		dispatch("30001", "cancelled");
		dispatch("30002", "cancelled");
		// counts the pulls (a short list also reloads when a scroll ends on its last row)
		final int[] pulls = { 0 };
		list.setXListViewListener(() -> {
			pulls[0]++;
			tasks.onRefresh();
		});
		// A down at y=10 and a move to y=400 drag the header far enough that the release triggers
		// a refresh, and exactly one pull must be counted.
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 400);
		touch(list, MotionEvent.ACTION_UP, 400);
		assertEquals(1, pulls[0]);
		final View nodata = tasks.findViewById(R.id.loding_nodata);
		waitFor(() -> nodata.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, tasks.findViewById(R.id.data_view).getVisibility());

		// After one task is restored, a tap on the no-data view loads again. The count of 2 is the
		// header plus that one task.
		dispatch("30002", "dispatched");
		nodata.performClick();
		waitFor(() -> list.getCount() == 2);
		assertEquals(View.VISIBLE, tasks.findViewById(R.id.data_view).getVisibility());
		assertEquals(View.GONE, nodata.getVisibility());
	}

	@Test
	public void informationErrorsShowRetryOrTheServersMessage() throws Exception {
		TaskListActivity tasks = openTasks();
		// any other error shows the retry view, and a tap on it loads again
		MSystem.driverID = "9999";
		((XListView) tasks.findViewById(R.id.list)).performItemClick(null, 1, 1);
		// Robolectric only records the intent for the started screen, so the test starts that
		// screen itself.
		final Activity info = start(shadowOf(tasks).getNextStartedActivity());
		final View error = info.findViewById(R.id.loding_error);
		waitFor(() -> error.getVisibility() == View.VISIBLE);
		// Restoring the real id before tapping retry lets the second load succeed and hides the
		// error view.
		MSystem.driverID = "1001";
		error.performClick();
		waitFor(() -> info.findViewById(R.id.parent_scrollview).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, error.getVisibility());

		// "031": the task was withdrawn meanwhile, the server's message shows
		dispatch("30002", "cancelled");
		((XListView) tasks.findViewById(R.id.list)).performItemClick(null, 2, 2);
		final Activity gone = start(shadowOf(tasks).getNextStartedActivity());
		waitFor(() -> "该任务已取消或不存在".equals(ShadowToast.getTextOfLatestToast()));
		// On the withdrawn-task reply only the toast appears, and the retry view stays hidden.
		assertEquals(View.GONE, gone.findViewById(R.id.loding_error).getVisibility());
	}

	@Test
	public void waitTimerRunsAndBoardingOpensTheItinerary() throws Exception {
		TaskInformationActivity info = openTask(openTasks(), 1);
		info.findViewById(R.id.start_btn).performClick();
		ArriveWaitActivity wait = next(info);
		// Opening the wait screen finishes the information screen, so back cannot lead to it.
		assertTrue(info.isFinishing());
		assertEquals("徐家汇", text(wait, R.id.tv_start));
		assertEquals("七宝古镇", text(wait, R.id.tv_end));
		// Robolectric reports the window as not shown, which keeps a Chronometer from ticking
		wait.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		// Advancing the main looper by 65 seconds moves the timer to 01:05 in minutes and seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
		assertEquals("01:05", text(wait, R.id.countTime));
		assertBackRefused(wait);
		// the started task is no longer pending
		TaskListActivity again = start(new Intent(wait, TaskListActivity.class));
		XListView list = (XListView) again.findViewById(R.id.list);
		// The fresh list holds the header and one row, and row 1 is now the other task.
		waitFor(() -> list.getCount() == 2);
		assertEquals("南京西路-浦东机场送机", text(list.getAdapter().getView(1, null, list), R.id.taskname_tv));

		wait.findViewById(R.id.but_in_car).performClick();
		ItineraryActivity itinerary = next(wait);
		assertTrue(wait.isFinishing());
		Intent intent = itinerary.getIntent();
		assertEquals("30001", intent.getStringExtra("workId"));
		// The settlement id passed on must be the one in the store's settlement row for work
		// 30001.
		assertEquals(Store.str(server.store.find("settlements", "workID", "30001"), "settleID"),
				intent.getStringExtra("settleID"));
		assertEquals("包车", ((Costing) intent.getSerializableExtra("costing")).getOrderType());
		assertEquals("13977778888", ((Order) intent.getSerializableExtra("order")).getOrderphone());
	}

	@Test
	public void itineraryMetersTheTripAndEndsInBilling() throws Exception {
		TaskInformationActivity info = openTask(openTasks(), 1);
		info.findViewById(R.id.start_btn).performClick();
		ArriveWaitActivity wait = next(info);
		wait.findViewById(R.id.but_in_car).performClick();
		final ItineraryActivity itinerary = next(wait);
		// 包车: minRentFee 300 + whole km * 2 + minutes * 1
		waitFor(() -> "300.0".equals(text(itinerary, R.id.total_tv)));
		// The test writes 12.6 km into the trip's local distance row, then lets 5 seconds of
		// looper time pass so the screen recomputes.
		DistanceInfoDao dao = new DistanceInfoDao(itinerary);
		DistanceInfo row = dao.getById(MyApplication.orderDealInfoId);
		row.setDistance(12.6f);
		dao.updateDistance(row);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// 324.0 is 300 plus 12 whole km times 2. The .6 is dropped and no whole minute has been
		// charged yet.
		assertEquals("324.0", text(itinerary, R.id.total_tv));
		assertEquals("12.6", text(itinerary, R.id.tv_drive_distance));
		assertBackRefused(itinerary);

		itinerary.findViewById(R.id.btn_start_drive).performClick();
		final BillingDetailsActivity billing = next(itinerary);
		// Billing receives the distance and the price as strings equal to what the itinerary
		// displayed.
		assertEquals("12.6", billing.getIntent().getStringExtra("driveMeter"));
		assertEquals("324.0", billing.getIntent().getStringExtra("rentPrice"));
		assertEquals("徐家汇", text(billing, R.id.tv_start));
		assertEquals("七宝古镇", text(billing, R.id.tv_end));
		// Billing loads its own details, and the scroll view appears only once they arrive.
		waitFor(() -> billing.findViewById(R.id.parent_scrollview).getVisibility() == View.VISIBLE);
		assertEquals("乘客名称 : 周先生", text(billing, R.id.info1_tv));
		assertEquals(View.GONE, billing.findViewById(R.id.loding_error).getVisibility());
	}

	/** Signs in and takes Home's way to the task list, loaded. */
	private TaskListActivity openTasks() throws Exception {
		Activity home = signIn();
		home.findViewById(R.id.layout_order).performClick();
		TaskListActivity tasks = next(home);
		final XListView list = (XListView) tasks.findViewById(R.id.list);
		// A count of 3 is the header plus the two seeded tasks.
		waitFor(() -> list.getCount() == 3);
		return tasks;
	}

	/** Taps a list row (the header is position 0) and waits for the task's information. */
	private TaskInformationActivity openTask(TaskListActivity tasks, int position) throws Exception {
		((XListView) tasks.findViewById(R.id.list)).performItemClick(null, position, position);
		final TaskInformationActivity info = next(tasks);
		waitFor(() -> info.findViewById(R.id.parent_scrollview).getVisibility() == View.VISIBLE);
		return info;
	}

	private void dispatch(String orderid, String status) throws Exception {
		// Holding the store's lock keeps this edit from interleaving with other code that locks
		// the store.
		synchronized (server.store) {
			server.store.order(orderid).addProperty("status", status);
		}
	}

	private static void assertBackRefused(Activity activity) {
		// onKeyDown must return true, meaning the key was consumed, and the activity must not
		// start finishing.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.isFinishing());
		assertEquals("任务进行中,不能返回", ShadowToast.getTextOfLatestToast());
	}

	private static void touch(View view, int action, float y) {
		// The event uses a fixed x of 50 and the given y, and it is recycled after dispatch
		// because obtain takes it from a shared pool.
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 50, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
