/*
 * Presenter for cancelling an order: the constructor attaches itself to the view, loadReasons
 * fetches and shows the cancel reasons, and cancelOrder serializes the selected and typed reasons
 * to JSON and submits them. Each request shows loading first and dismisses it in both callbacks.
 */
package com.jalmetro.harvest.order.cancelorder.presenter;

import android.text.TextUtils;

import com.jalmetro.harvest.order.cancelorder.data.CancelOrderDataSource;
import com.jalmetro.harvest.order.cancelorder.data.bean.CancelOrderNetBean;
import com.jalmetro.harvest.order.cancelorder.view.CancelOrderView;
import com.jalmetro.harvest.order.cancelorder.view.CancelReasonAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;

public class CancelOrderPresenterImpl implements CancelOrderPresenter {

    private CancelOrderDataSource dataSource;
    private CancelOrderView view;

    public CancelOrderPresenterImpl(CancelOrderDataSource dataSource, CancelOrderView view) {
        this.dataSource = dataSource;
        this.view = view;
        // Runs after both fields are set, so the view may call back into the presenter from
        // setPresenter; a null view throws here.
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
        dataSource.releaseRequests();
    }

    @Override
    public void loadReasons(String orderId) {

        view.showLoading();

        dataSource.fetchCancelReasons(orderId, new CancelOrderDataSource.Callback<ArrayList<CancelReasonAdapter.CancelReasonBean>>() {
            @Override
            public void onSuccess(ArrayList<CancelReasonAdapter.CancelReasonBean> reasons) {
                view.dismissLoading();
                // A null list closes the screen with an empty message, while an empty list is
                // still passed to showReasons.
                if (reasons != null) {
                    view.showReasons(reasons);
                } else {
                    view.closeWithError("");
                }
            }

            @Override
            public void onError(int code, String message) {
                view.dismissLoading();
                view.showError(code, message);
            }
        });
    }

    @Override
    public void cancelOrder(String orderId, String reasonId, String reasonName, String otherReason) {

        // A selected reason goes first, then free text under id "0": reasonId "3", reasonName
        // "Rain" and otherReason "Late" give two beans, and with neither the JSON is "[]".
        ArrayList<CancelReasonAdapter.CancelReasonBean> reasons = new ArrayList<>();

        if (!TextUtils.isEmpty(reasonId) && !TextUtils.isEmpty(reasonId)) {
            String id = TextUtils.isEmpty(reasonId) ? "" : reasonId;
            String name = TextUtils.isEmpty(reasonName) ? "" : reasonName;
            reasons.add(new CancelReasonAdapter.CancelReasonBean(id, name, false));
        }

        if (!TextUtils.isEmpty(otherReason)) {
            reasons.add(new CancelReasonAdapter.CancelReasonBean("0", otherReason, false));
        }

        Gson gson = new Gson();
        String reasonsJson = gson.toJson(reasons);

        view.showLoading();

        dataSource.cancelOrder(orderId, reasonsJson, new CancelOrderDataSource.Callback<CancelOrderNetBean>() {
            @Override
            public void onSuccess(CancelOrderNetBean response) {

                // The reason popup is closed before the outcome is shown, on both the success and
                // the error path.
                view.dismissReasonPopup();
                view.dismissLoading();

                if (response != null && response.getErrno() == 0) {
                    view.showConfirmPopup();
                } else {
                    // A null response or any nonzero errno is reported under code 2202 with an
                    // empty message.
                    view.showError(2202, "");
                }
            }

            @Override
            public void onError(int code, String message) {
                view.dismissReasonPopup();
                view.dismissLoading();
                view.showError(code, message);
            }
        });
    }
}
