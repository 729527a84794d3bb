/*
 * Activity that lists an order's cancellation progress above a rules footer and acts as the view
 * for the presenter it creates. onCreate binds the views and builds the presenter over a
 * repository. It then reads the order number from saved state or the launching intent and starts
 * the load; an empty number instead shows a toast and finishes. The loaded detail and the order
 * number go into saved state, and onDestroy releases the presenter's requests. Clicks either go
 * back, dial the service line or open the rules page.
 */
package com.jalmetro.harvest.order.cancledetail.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.harvest.LinkBroadcastDetailActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.order.cancledetail.presenter.CancleDetailContract;
import com.jalmetro.harvest.order.cancledetail.presenter.CancleDetailPresenter;
import com.jalmetro.harvest.order.cancledetail.data.CancleDetailRepository;
import com.jalmetro.harvest.order.cancledetail.data.bean.CancleDetailBean;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;

public class CancleDetailActivity extends BaseActivity implements View.OnClickListener, CancleDetailView {

    /**
     * Assigned through bindPresenter, which is reached both from setPresenter and directly from
     * onCreate.
     */
    private CancleDetailContract presenter;
    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.mCancleListView)
    protected ListView mCancleListView;
    private CancleDetailBean detail;
    private String orderNumber;
    private LayoutInflater inflater;
    private LinearLayout ruleFooter;
    private CancleDetailAdapter adapter;
    @BindView(R.id.mContactServiceLinearLayout)
    protected LinearLayout mContactServiceLinearLayout;


    @Override
    public void setPresenter(CancleDetailContract presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_cancle_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleLeftImage.setOnClickListener(this);
        mTitleText.setText(getString(R.string.cancle_detail_title));
        mContactServiceLinearLayout.setOnClickListener(this);
        // The presenter constructor calls setPresenter, which already binds it, and this line
        // assigns the same instance again. The field is set before loadDetail runs below.
        bindPresenter(new CancleDetailPresenter(this, new CancleDetailRepository(this)));
        // After recreation the order number comes from the saved bundle. The restored detail is
        // kept in the field but not given to the adapter, and a fresh load still runs.
        if (savedInstanceState != null) {
            detail = (CancleDetailBean) savedInstanceState.getSerializable("save_info");
            orderNumber = savedInstanceState.getString("save_ordernumber");
        } else {
            Intent intent = getIntent();
            // The launching intent uses the same key as the saved-state bundle.
            orderNumber = intent.getStringExtra("save_ordernumber");
        }

        inflater = LayoutInflater.from(this);
        // The footer is added before setAdapter, which older ListView versions require. Clicks on
        // the footer reach onClick, where only the rules id opens the rules page.
        ruleFooter = (LinearLayout) inflater.inflate(R.layout.cancle_detail_rule, null);
        mCancleListView.addFooterView(ruleFooter);

        adapter = new CancleDetailAdapter(this);
        mCancleListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        ruleFooter.setOnClickListener(this);

        // Without an order number there is nothing to load, so the page shows a toast and
        // finishes.
        if (TextUtils.isEmpty(orderNumber)) {
            AppUtils.showToast("参数异常", false);
            finish();
        } else {
            presenter.loadDetail(orderNumber);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("save_info", detail);
        outState.putString("save_ordernumber", orderNumber);
    }

    @Override
    protected void onDestroy() {
        // Release runs before the superclass teardown, while the presenter and its repository are
        // still in place.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.mContactServiceLinearLayout:
                AppUtils.dialPhone(this, "4000000000");
                break;

            // Opens the rules web page in the link detail activity, with a localized title.
            case R.id.mCancleOrderRuleLinearLayout:
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://api.service-host.example//front/h5utilpages/#/cancelOrderRules");
                bundle.putString("title", getString(R.string.cancle_detail_info));
                gotoActivity(LinkBroadcastDetailActivity.class, bundle);
                break;
        }
    }

    @Override
    public void displayLoading() {
        showLoading();
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void showError(int errorCode, String error) {
        // A message, when present, is shown as is. Otherwise the code, such as 100 or 101 from a
        // transport failure, is mapped to a message resource.
        if (!TextUtils.isEmpty(error)) {
            AppUtils.showToast(error, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
        }
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void showDetail(CancleDetailBean cancleDetail) {
        detail = cancleDetail;
        // Keeps the detail for saved state and hands its list to the adapter, which refreshes the
        // rows.
        adapter.setItems(detail.getCancleDetailProgressInfos());
    }


    public void bindPresenter(CancleDetailContract presenter) {
        this.presenter = presenter;
    }
}
