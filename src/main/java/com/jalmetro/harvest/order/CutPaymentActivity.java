/*
 * Shows a read-only summary of a payment deduction for one order: the order id, the deducted
 * amount and the reason. On a fresh launch the three values come from intent extras. On recreation
 * they come back from the instance-state bundle, which onSaveInstanceState fills under the same
 * keys. setupViews then writes them into the views bound in setContentView. Tapping the title's
 * left image goes back, and tapping the phone text dials a number taken from a string resource.
 */
package com.jalmetro.harvest.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.util.AppUtils;

public class CutPaymentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.tv_cut_order_id)
    protected TextView mCurOrderIdTv;
    @BindView(R.id.tv_cut_payment)
    protected TextView mCutPaymentTv;
    @BindView(R.id.tv_cut_reason)
    protected TextView mCutReasonTv;
    @BindView(R.id.tv_cut_payment_phone)
    protected TextView mCutPaymentPhone;

    /**
     * These are kept in fields, not only read from the intent, so onSaveInstanceState can write
     * them out again; each may be null when the intent is null or lacks that extra.
     */
    private String orderId;
    private String cutPayment;
    private String cutReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh launch, so the values come from the intent; otherwise they
        // come from the bundle written by onSaveInstanceState, which reuses the intent key names.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                orderId = intent.getStringExtra("intent_order_id");
                cutPayment = intent.getStringExtra("intent_cut_payment");
                cutReason = intent.getStringExtra("intent_cut_reason");
            }
        } else {
            orderId = savedInstanceState.getString("intent_order_id");
            cutPayment = savedInstanceState.getString("intent_cut_payment");
            cutReason = savedInstanceState.getString("intent_cut_reason");
        }

        // Every bound view field is dereferenced here, so the views must already be bound by this
        // point.
        setupViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("intent_order_id", orderId);
        outState.putString("intent_cut_payment", cutPayment);
        outState.putString("intent_cut_reason", cutReason);
    }

    private void setupViews() {
        mTitleText.setText(getString(R.string.cut_payment));
        mTitleLeftImage.setOnClickListener(this);

        // The order id and the amount are passed as format arguments, so the text around them
        // comes from the string resources.
        mCurOrderIdTv.setText(getString(R.string.cut_payment_order_id, orderId));
        mCutPaymentTv.setText(getString(R.string.cut_payment_count, cutPayment));
        mCutReasonTv.setText(cutReason);

        mCutPaymentPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialed number comes from resources, not from the order's data.
                AppUtils.dialPhone(CutPaymentActivity.this, getString(R.string.cut_payment_phone));
            }
        });

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.cut_payment_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftImage:
                onBackPressed();
                break;
        }
    }
}
