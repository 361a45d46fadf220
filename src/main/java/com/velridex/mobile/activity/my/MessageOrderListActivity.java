/*
 * Shows a date-ranged summary of either completed orders (type 1) or revenue flow (type 2), chosen
 * by the "type" intent extra. initView reads the type and puts a default range, seven days ago
 * through today, into tv_left and tv_right. initData then calls request(), which sends the account
 * or accountwater request with the text of those two views as the range. Each tap on a date moves
 * that end further out by weeks and re-requests, and handleActionSuccess, matching on the action
 * name, fills the count text and the list adapter from the returned OrderLists.
 */
package com.velridex.mobile.activity.my;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velridex.mobile.R;
import com.velridex.mobile.activity.BaseActivity;
import com.velridex.mobile.adapter.WaterAdapter;
import com.velridex.mobile.domain.Order;
import com.velridex.mobile.domain.OrderLists;
import com.velridex.mobile.requestporvider.RequestActivityPorvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MessageOrderListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The same string is sent with the request and matched in handleActionSuccess, so the two uses
     * must stay equal.
     */
    private final String ACCOUNT = "account";// 总完成单数接口名称
    private ImageView title_image_left2;
    private TextView title_text_center;
    private TextView tv_count, tv_time, tv_left, tv_right, tv_type;
    private RequestActivityPorvider porvider;
    private String mTime, tTime, countNumber;
    private List<Order> data = new ArrayList<Order>();
    private WaterAdapter adapter;
    private ListView listview;

    private int type;
    private final String ACCOUNTWATER = "accountwater";// 流水接口名称
    private OrderLists orderLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_order_list);
    }

    @Override
    public void initView() {
        adapter = new WaterAdapter(this);
        tv_type = (TextView) findViewById(R.id.tv_type);
        // A missing extra gives 0, which shows the order-count label here but matches neither
        // branch in request(), so no request is sent.
        type = getIntent().getIntExtra("type", 0);
        if (type == 2) {
            tv_type.setText("总流水");
        } else {
            tv_type.setText("总订单完成数");
        }
        tv_count = (TextView) findViewById(R.id.tv_count);
        listview = (ListView) findViewById(R.id.listview);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_time = (TextView) findViewById(R.id.tv_time);
        title_text_center = (TextView) findViewById(R.id.title_text_center);
        title_text_center.setText("订单");
        title_image_left2 = (ImageView) findViewById(R.id.title_image_left2);
        title_image_left2.setVisibility(View.VISIBLE);
        title_image_left2.setBackgroundResource(R.drawable.icon_fanhui);
        title_image_left2.setOnClickListener(this);
        listview.setAdapter(adapter);
        // initView must run before initListener and initData, since both read tv_left and
        // tv_right, which are only assigned here.
        Calendar c = Calendar.getInstance();
        int d = c.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, hence the +1: a month value of 2 becomes 3, and %02d pads
        // it to "03" so tTime matches the yyyy-MM-dd pattern used for mTime.
        int m = c.get(Calendar.MONTH) + 1;
        int y = c.get(Calendar.YEAR);
        // Today's parts were read before this step, so c now holds seven days earlier for mTime
        // while tTime stays today.
        c.add(Calendar.DATE, -7);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        mTime = sdf.format(c.getTime());
        // 开始日期为七天前，结束日期为今天
        tTime = String.format("%d-%02d-%02d", y, m, d);
        tv_left.setText(mTime);
        tv_right.setText(tTime);
    }

    @Override
    public void initListener() {
        findViewById(R.id.layout_but).setOnClickListener(this);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    public void initData() {
        porvider = new RequestActivityPorvider(this, this);
        request();
    }


    /**
     * 请求接口
     */
    private void request() {
        // The dates come from the views' text, so whatever the last date tap wrote there is what
        // gets sent.
        if (type == 1) {
            porvider.requestAccount(ACCOUNT, tv_left.getText().toString(), tv_right.getText().toString());
        } else if (type == 2) {
            porvider.requestAccountWater(ACCOUNTWATER, tv_left.getText().toString(), tv_right.getText().toString());
        }
    }

    /**
     * Both counters start at 1, so the first tap on a date uses 2.
     */
    private int leftCount = 1;
    private int rightCount = 1;

    @Override
    public void onClick(View v) {
        if (clickInterval(250)) {
            return;
        }
        try {
            switch (v.getId()) {
                case R.id.title_image_left2:
                    // 关闭
                    finish();
                    break;
                case R.id.tv_left:
                    // The start is rebuilt from today each time, then addDay moves it back 7 ×
                    // leftCount more days: the first tap gives 7 + 14 = 21 days before today, the
                    // second 7 + 21 = 28.
                    leftCount++;
                    Calendar c1 = Calendar.getInstance();
                    c1.add(Calendar.DATE, -7);
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    mTime = sdf1.format(c1.getTime());
                    mTime = addDay(mTime, -7 * leftCount);
                    tv_left.setText(mTime);
                    request();
                    break;
                case R.id.tv_right:
                    // The end is rebuilt as today + 7, then moved forward 7 × rightCount days: the
                    // first tap gives 7 + 14 = 21 days ahead, the second 28.
                    rightCount++;
                    Calendar c2 = Calendar.getInstance();
                    c2.add(Calendar.DATE, 7);
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                    tTime = sdf2.format(c2.getTime());
                    tTime = addDay(tTime, 7 * rightCount);
                    tv_right.setText(tTime);
                    request();
                    break;
                case R.id.layout_but:
                    // This only shows or hides the already loaded list, and no request is sent.
                    if (listview.getVisibility() == View.GONE) {
                        listview.setVisibility(View.VISIBLE);
                    } else {
                        listview.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将日期（yyyy-MM-dd）加上n天，解析失败时返回null
     *
     * @param s
     * @param n
     * @return
     */
    public static String addDay(String s, int n) {
        // A negative n moves back, and Calendar.add carries across month and year ends. If parsing
        // fails, the empty catch leaves str null. The callers here pass strings made with the same
        // pattern, so the parse succeeds for them.
        String str = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cd = Calendar.getInstance();
            cd.setTime(sdf.parse(s));
            cd.add(Calendar.DATE, n);
            str = sdf.format(cd.getTime());
        } catch (Exception e) {
        }
        return str;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void handleActionError(String actionName, Object... result) {
        super.handleActionError(actionName, result);
        // The error result is expected to hold its message at index 1; a result with fewer than
        // two elements would throw ArrayIndexOutOfBoundsException here.
        String errorMsg = result[1].toString();
        showToast(errorMsg);
    }

    @Override
    public void handleActionSuccess(String actionName, Object... result) {
        super.handleActionSuccess(actionName, result);
        // For the order total, the returned count is shown as it is, and the rows come from
        // getList.
        if (actionName.equals(ACCOUNT)) {
            orderLists = (OrderLists) result[0];
            Log.d("AAA", orderLists.getList().size() + "--ACCOUNT---" + type);
            countNumber = orderLists.getCount();
            tv_count.setText(countNumber);
            data = orderLists.getList();
            adapter.setType(type);
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
        // For the flow reply, the count view shows "￥" followed by getStarLevel, and the rows come
        // from getInfoList instead of getList.
        if (actionName.equals(ACCOUNTWATER)) {
            orderLists = (OrderLists) result[0];
            Log.d("AAA", orderLists.getInfoList().size() + "--ACCOUNTWATER---" + type);
            countNumber = orderLists.getCount();
            tv_count.setText("￥" + orderLists.getStarLevel());
            data = orderLists.getInfoList();
            // The adapter receives the screen type together with the new rows, and
            // notifyDataSetChanged then redraws the list.
            adapter.setType(type);
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
    }
}
