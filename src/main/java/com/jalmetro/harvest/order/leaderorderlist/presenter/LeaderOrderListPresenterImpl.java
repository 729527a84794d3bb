/*
 * Connects the leader order list view to the repository for loading orders and to the alliance
 * source for binding them, with the view's alliance code feeding both. Repository results come
 * back through the listener methods this class implements. These hide loading and then show the
 * orders, or an empty view with an error. After a successful bind it reloads the list, so the new
 * bindings appear without a manual refresh.
 */
package com.jalmetro.harvest.order.leaderorderlist.presenter;

import android.support.annotation.NonNull;

import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.IAllianceDataSource;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.bean.CommonBean;
import com.jalmetro.harvest.order.leaderorderlist.data.ILeaderOrderListRepository;
import com.jalmetro.harvest.order.leaderorderlist.data.LeaderOrderListBean;
import com.jalmetro.harvest.order.leaderorderlist.data.bean.RelateOrderNetBean;
import com.jalmetro.harvest.order.leaderorderlist.view.LeaderOrderListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口说明:队长订单列表实现类
 */

public class LeaderOrderListPresenterImpl implements LeaderOrderListPresenter, ILeaderOrderListRepository.ILeaderOrderListListener {
    private LeaderOrderListView view;
    private IAllianceDataSource allianceDataSource;
    private ILeaderOrderListRepository repository;
    private Object request;

    /**
     * Only the view and the repository are checked at runtime; setPresenter is called last, after
     * every field is set, so the view can use the presenter at once.
     */
    public LeaderOrderListPresenterImpl(@NonNull LeaderOrderListView leaderOrderListView, @NonNull ILeaderOrderListRepository leaderOrderListRepository,
                                        @NonNull IAllianceDataSource allianceDataRepository) {
        if (leaderOrderListView == null) {
            throw new IllegalArgumentException("leaderOrderListView must not be empty!");
        }
        if (leaderOrderListRepository == null) {
            throw new IllegalArgumentException("leaderOrderListRepository must not be empty!");
        }
        this.view = leaderOrderListView;
        this.repository = leaderOrderListRepository;
        this.allianceDataSource = allianceDataRepository;
        view.setPresenter(this);
    }

    @Override
    public void loadLeaderOrderList() {
        // Keeps the tag returned by the repository, which identifies this request for
        // cancellation.
        request = repository.getLeaderOrderList(view.getAllianceCode(), this);
    }

    @Override
    public void relateOrders(List<OrderTaskDigestBean> orders) {
        // A null or empty selection shows no loading and sends no request.
        if (orders == null || orders.isEmpty())
            return;

        view.showLoading();

        allianceDataSource.relateOrderToAlliance(view.getAllianceCode(), buildRelateOrderJson(orders), new IAllianceDataSource.IAllianceDataListener() {
            @Override
            public void onSuccess(Object result) {
                // The result must be a CommonBean, or the cast throws ClassCastException.
                onRelateSuccess((CommonBean) result);
            }

            // Loading is hidden before the reload because loadLeaderOrderList does not show it
            // again; message code 2404 is shown with no text.
            public void onRelateSuccess(CommonBean respone) {
                view.hideLoading();

                view.showErrorMessage(2404, null);

                loadLeaderOrderList();

                StatisticsTool.getInstance(view.getContext())
                        .addEventPoint(BaseApplication.getInstance().getString(R.string.bdstatistics_alliance_relate_order_success));
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                view.hideLoading();

                view.showErrorMessage(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getLeaderOrderListDataSusseed(ArrayList<LeaderOrderListBean> orderBeen) {
        view.hideLoading();
        view.showOrders(orderBeen);
    }

    @Override
    public void getLeaderOrderListDataFauil(int errorCode, String meessage) {
        // Hides loading and shows the empty view before the message, so an error leaves no spinner
        // running.
        view.hideLoading();
        view.showEmptyView();
        view.showErrorMessage(errorCode, meessage);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void release() {
        if (request != null) {
        }
    }

    /**
     * Maps each order to its order number plus 2 for a platform order or 1 otherwise, then
     * serializes the list as a JSON array. For example, one platform order and one other order
     * give two entries tagged 2 and 1.
     */
    private String buildRelateOrderJson(List<OrderTaskDigestBean> orders) {
        if (orders == null || orders.isEmpty())
            return null;

        List<RelateOrderNetBean> items = new ArrayList<>();
        for (OrderTaskDigestBean order : orders){
            items.add(new RelateOrderNetBean(order.getOrderNumber(), order.isPlatformOrder() ? 2 : 1));
        }

        return new Gson().toJson(items);
    }
}
