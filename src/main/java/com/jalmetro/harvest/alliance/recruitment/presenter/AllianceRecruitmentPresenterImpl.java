/*
 * Sends a request to publish a recruitment post for an order and reports progress, errors and the
 * new post to the view. The constructor registers this presenter with the view. addRecruitment
 * checks the order, calls the data source and answers through a listener, and release cancels all
 * outstanding requests.
 */
package com.jalmetro.harvest.alliance.recruitment.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalmetro.harvest.alliance.data.IAllianceDataSource;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.alliance.recruitment.data.bean.AllianceRecruitmentPostBean;
import com.jalmetro.harvest.alliance.recruitment.view.AllianceRecruitmentView;

public class AllianceRecruitmentPresenterImpl implements AllianceRecruitmentPresenter {
    private AllianceRecruitmentView view;
    private IAllianceDataSource dataSource;

    public AllianceRecruitmentPresenterImpl(AllianceRecruitmentView view, IAllianceDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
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
        dataSource.cancelAllNetRequest();
    }

    @Override
    public void addRecruitment(OrderTaskDigestBean taskBean, @Nullable String remark, @NonNull String allianceNumber) {
        // A null task or an empty order number stops here with error code 2400 and a null message,
        // before any progress is shown or a request is sent.
        if (taskBean == null || isNullOrEmpty(taskBean.getOrderNumber())) {
            view.showError(2400, null);
            return;
        }
        view.showProgress();
        // Platform orders are sent with type "2" and every other order with "1".
        dataSource.addAllianceRecruitment(taskBean.getOrderNumber(), taskBean.isPlatformOrder() ? "2" : "1", remark, allianceNumber, new IAllianceDataSource.IAllianceDataListener() {
            @Override
            public void onSuccess(Object data) {
                // The success payload is cast to AllianceRecruitmentPostBean before it is handed
                // to the view.
                handleSuccess((AllianceRecruitmentPostBean)data);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // Both outcomes hide progress first, which pairs with the showProgress call made
                // before the request.
                view.hideProgress();
                view.showError(errorCode, errorMessage);
            }

            public void handleSuccess(AllianceRecruitmentPostBean postBean) {
                view.hideProgress();
                view.onPostCreated(postBean);
            }
        });
    }

    private boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
