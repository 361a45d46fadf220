/*
 * Shows a message screen whose rows lead elsewhere: the top and bottom rows both open
 * MessageOrderListActivity, passing "type" 1 or 2 to pick which summary it loads, the order row
 * opens OrderListActivity, and the service button places a phone call. initView sets up the title
 * bar with a back button, initListener wires the four clickable views, and initData builds the
 * request provider. onClick routes every tap by view id, and onResume/onPause report the screen to
 * the analytics agent.
 */
package com.velridex.mobile.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velridex.mobile.R;
import com.velridex.mobile.activity.BaseActivity;
import com.velridex.mobile.requestporvider.RequestActivityPorvider;

/**
 * 消息
 *
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView title_image_left2;
    private TextView title_text_center;
    private RequestActivityPorvider porvider;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
    }

    @Override
    public void initView() {
        title_text_center = (TextView) findViewById(R.id.title_text_center);
        title_text_center.setText("详细信息");
        title_image_left2 = (ImageView) findViewById(R.id.title_image_left2);
        title_image_left2.setVisibility(View.VISIBLE);
        title_image_left2.setBackgroundResource(R.drawable.icon_fanhui);
        title_image_left2.setOnClickListener(this);
    }

    @Override
    public void initListener() {
        findViewById(R.id.but_service).setOnClickListener(this);
        findViewById(R.id.layout_bottom).setOnClickListener(this);
        findViewById(R.id.layout_top).setOnClickListener(this);
        findViewById(R.id.layout_order).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The provider gets this activity as both context and result callback, but this screen
        // sends no request, so the handleAction overrides below only defer to the base class.
        porvider = new RequestActivityPorvider(this, this);
    }

    @Override
    public void onClick(View v) {
        // When clickInterval(250) returns true the tap is dropped before any navigation, which
        // keeps a quick double tap from starting the same screen twice.
        if (clickInterval(250)) {
            return;
        }
        // The catch covers failures such as the call intent below being refused; the stack trace
        // is printed and the screen stays as it is.
        try {
            switch (v.getId()) {
                case R.id.title_image_left2:
                    // 关闭
                    finish();
                    break;

                case R.id.layout_top:
                    Intent topAccount = new Intent(this, MessageOrderListActivity.class);
                    // Type 1 makes MessageOrderListActivity load the completed-order total, while
                    // type 2 (bottom row) makes it load the revenue flow.
                    topAccount.putExtra("type", 1);
                    startActivity(topAccount);
                    break;
                case R.id.layout_bottom:
                    Intent bottomOrder = new Intent(this, MessageOrderListActivity.class);
                    bottomOrder.putExtra("type", 2);
                    startActivity(bottomOrder);
                    break;
                case R.id.layout_order:
                    startActivity(new Intent(this, OrderListActivity.class));
                    break;
                case R.id.but_service:
                    // ACTION_CALL dials at once instead of opening the dialer, and Android only
                    // allows it with the CALL_PHONE permission.
                    Intent servicecel = new Intent(Intent.ACTION_CALL, Uri.parse("tel:00000000000"));
                    startActivity(servicecel);
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so the analytics agent can time how long
        // this screen is shown.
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
    }

    @Override
    public void handleActionSuccess(String actionName, Object... result) {
        super.handleActionSuccess(actionName, result);
    }

}
