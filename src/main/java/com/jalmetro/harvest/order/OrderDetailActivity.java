/*
 * Opens an order's detail from an outside view link. It accepts only ACTION_VIEW intents, reads
 * the order number and several flags from the link's query parameters, loads them into an
 * OrderDetailLink and calls its launch. Whenever it is recreated or restarted, it leaves through
 * onBackPressed. Going back first opens MainActivity if that activity is not already running.
 */
package com.jalmetro.harvest.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.utils.CommonUtils;
import com.jalmetro.harvest.MainActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.util.OrderDetailLink;

import java.util.Map;

/**
 * 打开订单详情
 */

public class OrderDetailActivity extends BaseActivity {
    /**
     * No layout is set, so this activity draws no content of its own.
     */
    @Override
    protected void setContentView() {
        // do nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // Any other action, including a null one, throws, so an explicit intent without
            // ACTION_VIEW cannot open this screen.
            if (!Intent.ACTION_VIEW.equals(action)) {
                throw new IllegalAccessError(getString(R.string.only_outside_access));
            }


            Uri data = intent.getData();
            if (data == null) {
                finish();
                return;
            }
            String link = data.toString();

            Map<String, String> params = CommonUtils.parseQueryParams(link);

            String orderId = params.get("orderId");
            // Only the exact string "1" marks the order as self-operating, and only "2" marks it
            // read-only; a missing parameter gives false for both.
            boolean isSelfOperating = TextUtils.equals("1", params.get("isProprietary"));
            String broadcastId = params.get("broadcastId");
            boolean isReadOnly = TextUtils.equals(params.get("operationMode"), "2");
            String unionId = params.get("unionId");

            OrderDetailLink orderDetailLink = new OrderDetailLink.Builder().build();
            orderDetailLink.setOrderNumber(orderId);
            orderDetailLink.setSelfOperating(isSelfOperating);
            orderDetailLink.setReadOnly(isReadOnly);

            // The optional ids are set only when they are non-empty, so an absent parameter leaves
            // the link's default value.
            if (!TextUtils.isEmpty(broadcastId)) {
                orderDetailLink.setBroadcastId(broadcastId);
            }

            if(!TextUtils.isEmpty(unionId)) {
                orderDetailLink.setUnionId(unionId);
            }

            orderDetailLink.launch(getContext());
        } else {
            // A non-null bundle means the link was already handled before recreation, so the
            // activity backs out instead of launching again.
            onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this activity after it was stopped backs out instead of leaving an empty
        // window on screen.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (!BaseApplication.getInstance().containsActivity(MainActivity.class)) {
            gotoActivity(MainActivity.class);
        }
        super.onBackPressed();
    }

    @Override
    protected void initView() {
        // do nothing
    }
}
