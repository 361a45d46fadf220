/*
 * Drives the driver's home screen: a start/stop-work toggle, today's figures, the pending task
 * count and a list of orders that can be grabbed. Each onResume starts LocationService and calls
 * refresh, which fires three requests; their results arrive in handleActionSuccess and are matched
 * by action name. The order list puts an order carried in from login, fetched by its order bill in
 * initData, ahead of the server orders. Tapping an entry grabs it, and on success opens
 * TakeGuestActivity. After the toggle request the state is reloaded from the server, not flipped
 * locally.
 */
package com.velridex.mobile.activity.amap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velridex.mobile.R;
import com.velridex.mobile.activity.BaseActivity;
import com.velridex.mobile.activity.TaskListActivity;
import com.velridex.mobile.activity.my.MessageActivity;
import com.velridex.mobile.activity.my.MyActivity;
import com.velridex.mobile.activity.setting.SettingActivity;
import com.velridex.mobile.adapter.IntroAdapter;
import com.velridex.mobile.domain.Order;
import com.velridex.mobile.domain.OrderLists;
import com.velridex.mobile.requestporvider.RequestActivityPorvider;
import com.velridex.mobile.service.LocationService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 主页：出车/收车、今日数据、待执行任务数、可抢订单
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private RequestActivityPorvider porvider;

	private TextView title_text_center;
	private Button btn_listen;
	private TextView tv_today_successes;
	private TextView tv_time;
	private TextView tv_today_turnover;
	private TextView tv_today_successespercent;
	private TextView tv_orderNumber;
	private ListView viewpage_lv;
	private IntroAdapter introAdapter;

	/**
	 * 列表中显示的订单，第一条可能是登录时带来的订单
	 */
	private List<Order> orderList = new ArrayList<Order>();
	/**
	 * 服务器返回的可抢订单
	 */
	private List<Order> serverOrders = new ArrayList<Order>();
	/**
	 * 登录时带来的订单，查询到详情后排在最前
	 */
	private Order firstOrder;
	/**
	 * 司机状态，1 出车 0 收车
	 */
	private String state = "0";

	private final String ACTION_REFER = "requestRefer";
	private final String ACTION_DEPART = "requestDepart";
	private final String ACTION_WORKSCOUNT = "getWorksCount";
	private final String ACTION_ORDERLIST = "requestOrderList";
	private final String ACTION_TAKEORDER = "requestTakeOrder";
	private final String ACTION_ORDERREFER = "requestOrderRefer";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
	}

	@Override
	public void initView() {
		title_text_center = (TextView) findViewById(R.id.title_text_center);
		findViewById(R.id.title_iv_left).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.title_iv_left)).setImageResource(R.drawable.title_personal);
		View title_iv_right = findViewById(R.id.title_iv_right);
		title_iv_right.setVisibility(View.VISIBLE);
		((ImageView) title_iv_right).setImageResource(R.drawable.message_common_order);
		// 消息图标放在设置按钮左边
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) title_iv_right.getLayoutParams();
		// A 0 argument removes ALIGN_PARENT_RIGHT, which would otherwise still pin the icon to the
		// right edge despite LEFT_OF.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		params.addRule(RelativeLayout.LEFT_OF, R.id.title_btn_right);
		findViewById(R.id.title_btn_right).setVisibility(View.VISIBLE);

		btn_listen = (Button) findViewById(R.id.btn_listen);
		tv_today_successes = (TextView) findViewById(R.id.tv_today_successes);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_today_turnover = (TextView) findViewById(R.id.tv_today_turnover);
		tv_today_successespercent = (TextView) findViewById(R.id.tv_today_successespercent);
		tv_orderNumber = (TextView) findViewById(R.id.tv_orderNumber);
		viewpage_lv = (ListView) findViewById(R.id.viewpage_lv);
		// IntroAdapter is given orderList itself, so showOrders clears and refills that same list
		// and only needs notifyDataSetChanged.
		introAdapter = new IntroAdapter(this, deviceWidth, deviceHeight, null, orderList);
		viewpage_lv.setAdapter(introAdapter);
		// Until the first refer reply, state is "0", so the stopped look is shown first.
		showState();
	}

	@Override
	public void initListener() {
		findViewById(R.id.title_iv_left).setOnClickListener(this);
		findViewById(R.id.title_iv_right).setOnClickListener(this);
		findViewById(R.id.title_btn_right).setOnClickListener(this);
		findViewById(R.id.layout_order).setOnClickListener(this);
		btn_listen.setOnClickListener(this);
		viewpage_lv.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		porvider = new RequestActivityPorvider(this, this);
		// 登录时带来的订单按订单号查询详情
		if (getIntent().hasExtra("order")) {
			Order order = (Order) getIntent().getSerializableExtra("order");
			// Only the bill number is sent; the full order comes back under ACTION_ORDERREFER and
			// becomes firstOrder.
			porvider.requestOrderRefer(ACTION_ORDERREFER, order.getOrderbill());
		}
	}

	/**
	 * 刷新司机状态、今日数据、任务数和订单列表
	 */
	private void refresh() {
		porvider.requestRefer(ACTION_REFER);
		porvider.getWorksCount(ACTION_WORKSCOUNT);
		porvider.requestOrderList(ACTION_ORDERLIST);
	}

	private void showState() {
		if ("1".equals(state)) {
			title_text_center.setText("听单中");
			btn_listen.setText("收车");
			btn_listen.setBackgroundResource(R.drawable.btn_gray_selector);
			btn_listen.setTextColor(0xFF333333);
		} else {
			title_text_center.setText("已收车");
			btn_listen.setText("出车");
			btn_listen.setBackgroundResource(R.drawable.btn_blue_selector);
			btn_listen.setTextColor(0xFFFFFFFF);
		}
	}

	/**
	 * 登录带来的订单排在最前，其后是服务器的订单
	 */
	private void showOrders() {
		orderList.clear();
		if (firstOrder != null) {
			orderList.add(firstOrder);
		}
		for (Order order : serverOrders) {
			// Drops the server copy of firstOrder by matching order bill, e.g. firstOrder A and
			// server list A, B give A, B rather than A, A, B.
			if (firstOrder == null || !order.getOrderbill().equals(firstOrder.getOrderbill())) {
				orderList.add(order);
			}
		}
		introAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_listen:
			// One-second tap throttle, shared with list taps through the same lastClickTime.
			if (clickInterval(1000)) {
				return;
			}
			showProgress(8);
			// Requests the opposite of the current state: "1" sends "0" to stop, any other value
			// sends "1".
			porvider.requestDepart(ACTION_DEPART, "1".equals(state) ? "0" : "1");
			break;
		case R.id.layout_order:
			startActivity(new Intent(this, TaskListActivity.class));
			break;
		case R.id.title_iv_left:
			startActivity(new Intent(this, MyActivity.class));
			break;
		case R.id.title_iv_right:
			startActivity(new Intent(this, MessageActivity.class));
			break;
		case R.id.title_btn_right:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 点击订单即抢单
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (clickInterval(1000)) {
			return;
		}
		// Position indexes orderList, which holds firstOrder at index 0 when there is one.
		Order order = orderList.get(position);
		showProgress(8);
		porvider.requestTakeOrder(ACTION_TAKEORDER, order, order.getGrabORAutomatic_Order());
	}

	@Override
	public void handleActionSuccess(String actionName, Object... objects) {
		super.handleActionSuccess(actionName, objects);
		if (ACTION_REFER.equals(actionName)) {
			// objects[0] is the state string; positions 1, 2, 3 and 5 fill today's counters.
			state = objects[0].toString();
			showState();
			tv_today_successes.setText(objects[1].toString());
			tv_time.setText(objects[2].toString());
			tv_today_turnover.setText(objects[3].toString());
			tv_today_successespercent.setText(objects[5].toString());
		} else if (ACTION_DEPART.equals(actionName)) {
			// 状态以服务器为准
			porvider.requestRefer(ACTION_REFER);
		} else if (ACTION_WORKSCOUNT.equals(actionName)) {
			tv_orderNumber.setText(objects[0].toString());
		} else if (ACTION_ORDERLIST.equals(actionName)) {
			// The response list replaces serverOrders and is pruned in place after a grab.
			serverOrders = ((OrderLists) objects[0]).getList();
			showOrders();
		} else if (ACTION_ORDERREFER.equals(actionName)) {
			firstOrder = (Order) objects[0];
			showOrders();
		} else if (ACTION_TAKEORDER.equals(actionName)) {
			Order order = (Order) objects[0];
			// Compares references, so firstOrder is cleared only when the returned object is that
			// same instance.
			if (firstOrder == order) {
				firstOrder = null;
			}
			// Removes every server entry with the grabbed order's bill; the iterator allows
			// removal during the loop.
			Iterator<Order> it = serverOrders.iterator();
			while (it.hasNext()) {
				if (it.next().getOrderbill().equals(order.getOrderbill())) {
					it.remove();
				}
			}
			showOrders();
			Intent intent = new Intent(this, TakeGuestActivity.class);
			intent.putExtra("order", order);
			// The task id passed on is the order's id, and the Order itself goes along to
			// TakeGuestActivity.
			intent.putExtra("workId", order.getOrderid());
			startActivity(intent);
		}
	}

	@Override
	public void handleActionError(String actionName, Object... objects) {
		super.handleActionError(actionName, objects);
		// Index 1 carries the error text for every action.
		String erroMessage = objects[1].toString();
		showToast(erroMessage);
		if (ACTION_TAKEORDER.equals(actionName)) {
			// 订单可能已被他人抢走，重新加载列表
			porvider.requestOrderList(ACTION_ORDERLIST);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		startService(new Intent(this, LocationService.class));// 行程中会被停掉，回到主页时重新上报位置
		// Refreshing on each resume keeps state, counts and orders current after the driver
		// returns from other screens.
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
