/*
 * Drives the order search screen. search validates the keyword, shows a loading state and hands
 * the query to the repository, whose callback converts the returned orders into
 * OrderTaskDigestBean items for the view. The constructor attaches itself to the view through
 * setPresenter, and the token returned by searchOrders is kept so release can cancel the latest
 * request. Conversion skips any order whose fields fail to parse, so the view may receive fewer
 * items than the server returned.
 */
package com.jalmetro.harvest.searchtheorder.presenter;

import android.support.annotation.NonNull;

import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.fragment.mywork.bean.OrderListBean;
import com.jalmetro.harvest.searchtheorder.repository.OrderSearchRepository;
import com.jalmetro.harvest.searchtheorder.view.SearchOrderView;
import com.google.gson.Gson;

import java.util.ArrayList;

public class OrderSearchPresenterImpl implements OrderSearchPresenter{

    private SearchOrderView view;
    private OrderSearchRepository repository;
    /**
     * Token from the most recent searchOrders call; each search replaces it, so release cancels
     * only the latest request.
     */
    private Object pendingRequest;

    public OrderSearchPresenterImpl(@NonNull SearchOrderView view, @NonNull OrderSearchRepository repository) {
        if (view == null)
            throw new IllegalArgumentException("reportProgressView must not be empty!");
        if (repository == null)
            throw new IllegalArgumentException("commitRepository must not be empty!");
        this.view = view;
        this.repository = repository;
        // Called last, after both fields are set, so the view can call back into a fully built
        // presenter.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        // Null until a search passes validation; after that the token goes back to the repository
        // for cancellation.
        if (pendingRequest!=null){
            repository.cancelSearch(pendingRequest);
        }

        EventBusHelper.unregister(this);
    }

    @Override
    public void search(String keyword, int task_page, String orderType) {
        // A null keyword in the view or an empty keyword is stopped here, since searchOrders
        // throws IllegalArgumentException for an empty one.
        boolean validate = validateInput();
        // Runs only when validateInput passed, so at most one prompt is shown per call.
        if (validate && keyword != null && keyword.isEmpty()) {
            validate = false;
            view.showMessage(-1, "请输入查询内容");
        }
        if (validate) {
            // The loading state is dismissed in both callback paths below.
            view.showSearchLoading();
            pendingRequest = repository.searchOrders(keyword, task_page, new OrderSearchRepository.OrderSearchCallback() {
                @Override
                public void onSuccess(OrderListBean netBean) {
                    // A null netBean only dismisses loading and calls nothing else on the view.
                    view.dismissLoading();
                    if (netBean!=null){
                        ArrayList<OrderListBean.OrderListInfo> orderList = netBean.getOrderList();
                        // toTaskDigests returns null for a null order list, and that null is
                        // passed to showOrders as is.
                        ArrayList<OrderTaskDigestBean> taskDigestBeans = toTaskDigests(orderList);
                        view.showOrders(taskDigestBeans);
                    }
                }

                @Override
                public void onError(int errorCode,String message) {
                    // The error path dismisses loading, shows the code and message, then tells the
                    // view the load failed, in that order.
                    view.dismissLoading();
                    view.showMessage(errorCode,message);
                    view.onLoadError();
                }
            });
        }
    }

    /**
     * Returns null for null input; otherwise one digest per order that converts, e.g. three orders
     * where one has an orderState of "abc" yield a list of two.
     */
    private ArrayList<OrderTaskDigestBean> toTaskDigests(ArrayList<OrderListBean.OrderListInfo> orders) {
        ArrayList<OrderTaskDigestBean> digestBeans = null;
        if (orders == null) {
            return digestBeans ;
        }

        digestBeans = new ArrayList<>();
        for (OrderListBean.OrderListInfo orderInfo : orders) {
            try {
                // Every digest gets defaultOrderType() and -1 as its second and third arguments;
                // the user order type becomes true only for the string "2", and calling equals on
                // the constant also handles a null value.
                OrderTaskDigestBean digestBean = new OrderTaskDigestBean
                        (
                                orderInfo.getOrderId(),
                                defaultOrderType(),
                                -1,
                                orderInfo.getPlotImageUrl(),
                                orderInfo.getAddress(),
                                String.valueOf(orderInfo.getCropsName()),
                                Integer.parseInt(orderInfo.getOrderState()),
                                orderInfo.getArea(),
                                orderInfo.getUnitPrice(),
                                orderInfo.getTotalPrice(),
                                orderInfo.getWorkStartTime(),
                                orderInfo.getWorkDays(),
                                "2".equals(orderInfo.getUserOrderType()),
                                orderInfo.getOrderPayPercentage(),
                                orderInfo.getCashSubsidies(),
                                orderInfo.getIsShowFlag(),
                                orderInfo.getParticipants(),
                                orderInfo.getCity(),
                                orderInfo.getCounty(),
                                orderInfo.getProvince(),
                                orderInfo.getDetailsAddress(),
                                orderInfo.getUserForOrderPermiss(),
                                orderInfo.getCompleteAreaPercentage(),
                                orderInfo.isSubscribeOrder()
                        );
                digestBeans.add(digestBean);

            } catch (NumberFormatException e) {
                // Integer.parseInt throws NumberFormatException for a null or non-numeric
                // orderState, and that order is logged as JSON and skipped.
                e.printStackTrace();
                AppLog.debug("SearchOrderPresenter", "DTO　format error >> data is>>" + new Gson().toJson(orderInfo));
            } catch (NullPointerException e) {
                // A NullPointerException while building the digest is handled the same way: the
                // order is logged as JSON, then skipped.
                e.printStackTrace();
                AppLog.debug("SearchOrderPresenter", "DTO　format error >> data is>>" + new Gson().toJson(orderInfo));
            }
        }
        return digestBeans;
    }

    private static int defaultOrderType() {
        // Always 1, so every digest built here carries the same order type.
        return 1;
    }

    /**
     * Checks the keyword the view currently holds, not the search argument; a null keyword shows
     * the prompt and returns false.
     */
    public boolean validateInput() {
        boolean pass = true;
        if (view.getKeyword() == null) {
            pass = false;
            view.showMessage(-1, "请输入查询内容");
        }
        return pass;
    }
}
