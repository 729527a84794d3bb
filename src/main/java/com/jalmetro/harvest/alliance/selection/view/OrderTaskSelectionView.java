/*
 * Shared base for order-task picker pages. Subclasses supply the title, whether the complete
 * button shows, the presenter and the adapter. initView binds these in order: title and buttons,
 * then the adapter and its selection listener, and last the presenter, whose constructor calls
 * back setPresenter to fill the presenter field. Clicks on the left image go back and clicks on
 * the complete button reach onCompleteClick. Presenter results arrive through the contract
 * methods, which toggle loading, show a toast for errors, or hand orders to the adapter.
 */
package com.jalmetro.harvest.alliance.selection.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.alliance.selection.presenter.OrderTaskSelectionPresenter;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.ListDividerDecoration;

import java.util.List;

public abstract class OrderTaskSelectionView extends BaseActivity implements
        View.OnClickListener,
        OrderTaskSelectionContract,
        OrderTaskAdapter.OnSelectionChangeListener {


    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.tvComplete)
    protected TextView mTitleRightButton;
    @BindView(R.id.rv)
    protected RecyclerView mRv;
    protected OrderTaskSelectionPresenter presenter;

    protected OrderTaskAdapter adapter;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void setPresenter(OrderTaskSelectionPresenter presenter) {

        attachPresenter(presenter);
    }

    public void attachPresenter(OrderTaskSelectionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public void showError(int code, String message) {
        // A non-empty server message wins; otherwise the code is mapped to a string resource, as
        // when code 1100 arrives with a null message.
        if (!TextUtils.isEmpty(message)) {
            AppUtils.showToast(message, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(code), false);
        }
    }

    @Override
    public void showOrderTasks(List<OrderTaskDigestBean> orders) {
        // Requires initView to have created the adapter before any results arrive.
        adapter.setOrders(orders);
    }

    protected void onCompleteClick(View v) {

    };

    protected abstract String getPageTitle();

    protected abstract boolean isRightButtonVisible();
    protected abstract OrderTaskSelectionPresenter createPresenter();
    /**
     * Default is multi-select; the single-select page overrides it with false.
     */
    protected OrderTaskAdapter createAdapter() {
        return new OrderTaskAdapter(this, true);
    }

    @Override protected void setContentView() {
        setContentView(R.layout.activity_order_task_selection);
        // Binding must follow setContentView so the views exist when the fields are filled.
        ButterKnife.bind(this);
    }

    @Override protected void initView() {

        showTitle(getPageTitle());
        mTitleRightButton.setVisibility(isRightButtonVisible() ? View.VISIBLE : View.GONE);

        mTitleLeftImage.setOnClickListener(this);
        mTitleRightButton.setOnClickListener(this);

        // The adapter is created and set before the presenter so that a result delivered early
        // finds a list to fill.
        adapter = createAdapter();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new ListDividerDecoration(this, 1, 24, R.drawable.divider_shape));
        mRv.setAdapter(adapter);

        adapter.setSelectionListener(this);
        // The presenter registers itself with this view in its constructor
        createPresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftImage:
                onBackPressed();
                break;
            case R.id.tvComplete:
                onCompleteClick(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void onOrderSelectionChanged(OrderTaskDigestBean bean, int position, boolean isSelected) {

    }
}
