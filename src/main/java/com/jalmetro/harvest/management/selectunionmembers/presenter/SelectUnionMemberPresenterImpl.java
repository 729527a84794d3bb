/*
 * Drives the selection page. It fetches an alliance's team list through the alliance data source
 * and hands it to the view. It submits the selected ids through the remote source, and on success
 * it notifies other pages, sets an OK result and closes the page. Each request first shows the
 * view's loading state and hides it again in both its success and its failure callback. The submit
 * handle is kept so that release can cancel it together with the data source's pending requests.
 */
package com.jalmetro.harvest.management.selectunionmembers.presenter;

import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.IAllianceDataSource;
import com.jalmetro.harvest.alliance.data.bean.AllianceDetailBean;
import com.jalmetro.harvest.management.selectunionmembers.remote.UnionMemberRemoteSource;
import com.jalmetro.harvest.management.selectunionmembers.view.SelectUnionMemberView;
import com.jalmetro.harvest.model.KeyValuePair;
import com.jalmetro.harvest.model.RefreshOrderType;

/**
 * 选择联合作业成员的presenter
 *
 */

public class SelectUnionMemberPresenterImpl implements SelectUnionMemberPresenter {


    private SelectUnionMemberView view;
    private IAllianceDataSource dataSource;

    private UnionMemberRemoteSource model;
    /**
     * Handle returned by submitUnionMember; it stays null until the first submit and is read only
     * by release.
     */
    private Object request;

    public SelectUnionMemberPresenterImpl(SelectUnionMemberView view,
                                          IAllianceDataSource dataSource,
                                          UnionMemberRemoteSource model) {
        this.view = view;
        this.dataSource = dataSource;
        this.model = model;
        // The view gets its presenter here through setPresenter, so the activity can reach this
        // object only once construction has run.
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
        this.dataSource.cancelAllNetRequest();
        if (this.request != null) {
            this.model.cancelRequest(request);
        }
        EventBusHelper.unregister(this);
    }

    @Override
    public void loadAllianceDetail(String allianceId , String orderNumber) {
        this.view.showLoadingView();
        this.dataSource.getAllianceDetail(allianceId, orderNumber, new IAllianceDataSource.IAllianceDataListener() {
            @Override
            public void onSuccess(Object data) {
                // The listener hands back a plain Object that is cast to AllianceDetailBean; a
                // payload of any other type would throw ClassCastException here.
                onDetailParsed((AllianceDetailBean) data);
            }

            public void onDetailParsed(AllianceDetailBean detailBean) {
                view.hideLoadingView();
                // A null bean or a bean without a team list goes to the view as error code 2501
                // with no message, so the view falls back to the text mapped for that code.
                if (null != detailBean && detailBean.getTeamList() != null) {

                    view.showTeams(detailBean.getTeamList());

                } else {
                    view.showError(2501, null);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                view.hideLoadingView();
                view.showError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void assignMembers(String memberIds, final String orderNumber, final String orderType) {
        // validateParams reports its own errors, so a false result just skips the request.
        if (validateParams(memberIds, orderNumber, orderType)) {
            view.showLoadingView();
            // Each submit replaces the stored handle, so release cancels only the most recent one.
            this.request = model.submitUnionMember(memberIds, orderNumber, orderType, new UnionMemberRemoteSource.ResultListener<ReturnBean>() {
                @Override
                public void onSuccess(ReturnBean result) {
                    view.hideLoadingView();
                    // Tells other pages to refresh this order: event 65543 carries the order
                    // number, keyed by the name of RefreshOrderType.MEMBER_CHANGED.
                    KeyValuePair updateKV = new KeyValuePair(RefreshOrderType.MEMBER_CHANGED.getName(), orderNumber);
                    EventBusHelper.post(new Event(65543, updateKV));
                    // The statistics event name comes from a string resource; RESULT_OK is set
                    // before closePage so the launching screen sees the success.
                    StatisticsTool.getInstance(view.getViewContext()).addEventPoint(view.getViewContext().getString(R.string.bdstatistics_assigned_union_success));
                    view.setOkResult();
                    view.closePage();
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    view.hideLoadingView();
                    view.showError(errorCode, errorMsg);
                }
            });

        }
    }

    /**
     * Only null is rejected, so empty strings pass. A null member list shows a prompt and leaves
     * the page open for another choice. A null order number or type shows a parameter error and
     * closes the page, because no submit can work without them.
     */
    public boolean validateParams(String memberIds, String orderNumber, String orderType) {
        if (memberIds == null) {
            view.showError(-1, "请选择协同人员");
            return false;
        }
        if (orderNumber == null) {
            view.showError(-1, "参数异常");
            view.closePage();
            return false;
        }

        if (orderType == null) {
            view.showError(-1, "参数异常");
            view.closePage();
            return false;
        }

        return true;
    }
}
