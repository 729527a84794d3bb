/*
 * Shows one tab of coupons for the couponState passed in its arguments. onCreate builds a
 * CouponPresenterImpl over a new CouponRepository and, on a fresh start, loads the list. The
 * presenter calls back into the CouponView methods here, which toggle the list and the empty
 * layout and end pull-to-refresh. Tapping an eligible coupon opens a confirm dialog that receives
 * it; success posts event 1048596, and each fragment that gets that event reloads. onDestroy
 * releases the presenter, which cancels its requests.
 */
package com.jalmetro.harvest.coupon.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventSubscriber;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseFragment;
import com.jalmetro.harvest.coupon.presenter.CouponPresenter;
import com.jalmetro.harvest.coupon.presenter.CouponPresenterImpl;
import com.jalmetro.harvest.coupon.data.CouponRepository;
import com.jalmetro.harvest.coupon.data.bean.CouponBean;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.CouponStatus;
import com.jalmetro.harvest.widget.MessageDialog;
import com.jalmetro.harvest.widget.ListDividerDecoration;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;
import com.jalmetro.harvest.widget.refreshlayout.RefreshViewHolder;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;

import java.util.List;

@EventSubscriber
public class CouponFragment extends BaseFragment implements CouponAdapter.OnCouponClickListener, CouponView, RefreshLayout.RefreshDelegate {

    @BindView(R.id.mRecyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.mLlCouponIsEmpty)
    protected LinearLayout mLlCouponIsEmpty;
    private CouponAdapter adapter;

    @BindView(R.id.mRefreshLayout)
    protected RefreshLayout mRefreshLayout;

    private CouponPresenter presenter;
    /**
     * Holds -1 until it is read from arguments or saved state; it is the state value sent with
     * every load.
     */
    private int couponState = -1;

    @Override
    public void setPresenter(CouponPresenter presenter) {
        // Called from the presenter's constructor, so presenter is already set before the
        // assignment in onCreate stores the same object.
        this.attachPresenter((CouponPresenter) presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new CouponPresenterImpl(new CouponRepository(), this);

        // On restore only couponState is read and no load starts here; a fresh start loads at
        // once.
        if (savedInstanceState != null) {
            couponState = savedInstanceState.getInt("couponState");
        } else {
            if (null != getArguments()) {
                // Bundle.getInt returns 0 for a missing key, so only an explicit -1 throws; with
                // no arguments at all, the load runs with -1.
                couponState = getArguments().getInt("couponState");
                if (couponState == -1) {
                    throw new IllegalArgumentException("Pass the parameter couponState.！！！");
                }
            }
            presenter.loadCoupons(couponState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated fragment keeps its tab's state without reading the arguments
        // again.
        outState.putInt("couponState", couponState);
    }

    @Override
    protected int getContentView() {
        return R.layout.coupon_layout_fragment;
    }


    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL, 20, R.drawable.divider_shape));
        adapter = new CouponAdapter(getActivity(), this);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setRefreshViewHolder(new RefreshViewHolder(getActivity(), true));
        mRefreshLayout.setDelegate(this);
        // Pull-to-refresh reloads through onRefresh; the load-more view is enabled, but onLoadMore
        // returns false.
        mRefreshLayout.setIsShowLoadingMoreView(true);
    }

    @Override
    protected String getStatisticsName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view built by the base class's onCreateView; the bound fields stay
        // null until then.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void displayLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hindLoading();
    }

    @Override
    public void showError(int messageKey, String error) {
        // Non-empty text is toasted as is; otherwise ErrorMessages maps the key to a message
        // resource. Every presenter outcome (list, empty or error) ends the refresh.
        if (!TextUtils.isEmpty(error)) {
            AppUtils.showToast(error, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(messageKey), false);
        }
        endRefreshing();
    }

    @Override
    public void showCoupons(List<CouponBean> coupons) {
        mRecyclerView.setVisibility(View.VISIBLE);
        mLlCouponIsEmpty.setVisibility(View.GONE);
        adapter.setCoupons(coupons);
        endRefreshing();
    }

    @Override
    public void notifyCouponChanged() {
        // onReceiveEvent reloads on this same event type, so receiving a coupon refreshes the
        // subscribed coupon lists.
        EventBusHelper.post(new Event(1048596));
    }

    @Override
    public void showEmpty() {
        mRecyclerView.setVisibility(View.GONE);
        mLlCouponIsEmpty.setVisibility(View.VISIBLE);
        endRefreshing();
    }

    public void attachPresenter(CouponPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the repository's pending requests.
        presenter.release();
    }

    @Override
    public void onCouponClick(int state, final String couponCode) {
        // Only COUPON_UN_RECEIVE and COUPON_UN_USE open the dialog; taps on other states do
        // nothing.
        if (state == CouponStatus.COUPON_UN_RECEIVE.getValue() || state == CouponStatus.COUPON_UN_USE.getValue())
            showConfirmDialog(couponCode);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadCoupons(couponState);
    }

    @Override
    public boolean onLoadMore(RefreshLayout refreshLayout) {
        return false;
    }

    private void showConfirmDialog(final String couponCode) {
        final MessageDialog dialog = new MessageDialog(getActivity());
        dialog.setMessage(getResources().getString(R.string.dialog_msg_coupon));
        dialog.setCancelButton(-1, getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmButton(-1, getResources().getString(R.string.comfirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String concatenation turns a null code into the text "null".
                presenter.receiveCoupon(couponCode+"");
            }
        });
        // Touching outside the dialog or pressing back does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    private void endRefreshing() {
        // Guards against a callback that arrives while the views are not bound.
        if (mRefreshLayout != null) {
            mRefreshLayout.endRefreshing();
        }
    }

    /**
     * 接收EventBus传递来的事件
     *
     * @param event 事件
     */
    @Override
    public void onReceiveEvent(Event event) {
        super.onReceiveEvent(event);
        // Only event 1048596 triggers a reload, using this fragment's couponState.
        if (event != null) {
            if (event.getEventType() == 1048596) {
                presenter.loadCoupons(couponState);
            }
        }
    }
}
