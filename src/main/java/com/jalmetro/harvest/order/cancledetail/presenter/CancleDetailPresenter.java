/*
 * Drives the cancellation detail page. It shows loading, asks the data source for the order's
 * detail, and then tells the view to show the detail, show an error or close. On every path the
 * loading indicator is dismissed before the outcome is shown.
 */
package com.jalmetro.harvest.order.cancledetail.presenter;

import android.text.TextUtils;

import com.jalmetro.harvest.order.cancledetail.data.CancleDetailDataSource;
import com.jalmetro.harvest.order.cancledetail.data.bean.CancleDetailBean;
import com.jalmetro.harvest.order.cancledetail.view.CancleDetailView;

public class CancleDetailPresenter implements CancleDetailContract {

    private CancleDetailDataSource dataSource;
    private CancleDetailView view;

    public CancleDetailPresenter(CancleDetailView view, CancleDetailDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
        // Registers itself with the view during construction, so the view holds this presenter as
        // soon as the constructor returns.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        // Asks the data source to cancel its tagged requests. The activity calls this from
        // onDestroy.
        dataSource.releaseTokens();
    }

    @Override
    public void loadDetail(String orderNumber) {
        view.displayLoading();
        // A null or empty order number closes the page without issuing any request.
        if (TextUtils.isEmpty(orderNumber)) {
            view.dismissLoading();
            view.closePage();
        } else {
            dataSource.requestDetail(orderNumber, new CancleDetailDataSource.DetailCallback() {
                @Override
                public void onSuccess(CancleDetailBean response) {
                    view.dismissLoading();

                    // A non-null detail with no entries closes the page. A null response goes to
                    // showDetail unchanged.
                    if (response != null && response.getCancleDetailProgressInfos().isEmpty()) {
                        view.closePage();
                    } else {
                        view.showDetail(response);
                    }
                }

                @Override
                public void onError(int errorCode, String error) {
                    view.dismissLoading();
                    view.showError(errorCode, error);
                }
            });
        }
    }
}
