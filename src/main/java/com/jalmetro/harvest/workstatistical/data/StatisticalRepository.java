/*
 * Loads work statistics over the network through the NetWorkActions singleton and adapts each
 * response to a DataCallback. Each request gets a random id, recorded in requestIds, which
 * cancelRequests later passes back to cancel it. Each response is cast to the expected network
 * bean: errno 0 means success and the converted bean goes to onSuccess, while any other errno goes
 * to onError with the server's code and message. Transport failures map to local codes: type 0
 * gives 101, types 1 and 2 give 100, and anything else gives 102.
 */
package com.jalmetro.harvest.workstatistical.data;

import okhttp3.Request;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.workstatistical.data.bean.detail.TeamRankDetailNetBean;
import com.jalmetro.harvest.workstatistical.data.bean.detail.TeamRankListDetailBean;
import com.jalmetro.harvest.workstatistical.data.bean.detail.TeamRankListDetailConverter;
import com.jalmetro.harvest.workstatistical.data.bean.rank.TeamRankListBean;
import com.jalmetro.harvest.workstatistical.data.bean.rank.TeamRankListConverter;
import com.jalmetro.harvest.workstatistical.data.bean.rank.TeamRankListNetBean;
import com.jalmetro.harvest.workstatistical.data.bean.rummary.SummaryBean;
import com.jalmetro.harvest.workstatistical.data.bean.rummary.SummaryConverter;
import com.jalmetro.harvest.workstatistical.data.bean.rummary.SummaryNetBean;

import java.util.ArrayList;

public class StatisticalRepository implements StatisticalDataSource {
    /**
     * Ids are appended per request and stay in the list; it is the only handle cancelRequests has.
     */
    private ArrayList<Double> requestIds = new ArrayList<>();

    /**
     * Not part of StatisticalDataSource, so callers need the concrete type.
     */
    public void loadTeamRankList(String userId, long monthStart, final DataCallback callback) {
        // The id tags the request so it can be cancelled; it is passed as the last request
        // argument.
        final double id = Math.random();
        requestIds.add(id);
        NetWorkActions.getInstance().requestTeamRankList(monthStart, new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object response, boolean isCache) {
                handleTeamRankList((TeamRankListNetBean) response, isCache);
            }

            public void handleTeamRankList(TeamRankListNetBean teamRankListNetBean, boolean isCache) {
                if (teamRankListNetBean.getErrno() == 0) {
                    ArrayList<TeamRankListBean> rankList = TeamRankListConverter.TeamRankListNetBeanToTeamRankListBean(teamRankListNetBean);
                    // Even with errno 0, a null list from the converter becomes onError 1100 with
                    // no message.
                    if (rankList != null) {
                        callback.onSuccess(rankList);
                    } else {
                        callback.onError(1100, null);
                    }
                } else {
                    callback.onError(teamRankListNetBean.getErrno(), teamRankListNetBean.getErrmsg());
                }
            }

            @Override
            public void onFailure(int failureType, Request error) {
                // For example, failureType 2 falls into the second branch and reports 100 with a
                // null message; the failed Request is not forwarded.
                if (failureType == 0) {
                    callback.onError(101, null);
                } else if (failureType == 1 || failureType == 2) {
                    callback.onError(100, null);
                } else {
                    callback.onError(102, null);
                }
            }
        }, id);
    }

    @Override
    public void loadTeamRankDetail(String pilotId, final long monthStart, final DataCallback callback) {
        final double id = Math.random();
        requestIds.add(id);
        NetWorkActions.getInstance().requestTeamRankDetail(pilotId, monthStart, new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object response, boolean isCache) {
                handleTeamRankDetail((TeamRankDetailNetBean) response, isCache);
            }

            public void handleTeamRankDetail(TeamRankDetailNetBean teamRankDetailNetBean, boolean isCache) {
                if (teamRankDetailNetBean.getErrno() == 0) {
                    // The detail bean follows the same rule: null from the converter becomes 1100.
                    TeamRankListDetailBean bean = TeamRankListDetailConverter.teamRankListDetailNetBeanToTeamRankListDetailBean(teamRankDetailNetBean);
                    if (bean != null) {
                        callback.onSuccess(bean);
                    } else {
                        callback.onError(1100, null);
                    }
                } else {
                    callback.onError(teamRankDetailNetBean.getErrno(), teamRankDetailNetBean.getErrmsg());
                }
            }

            @Override
            public void onFailure(int failureType, Request error) {
                if (failureType == 0) {
                    callback.onError(101, null);
                } else if (failureType == 1 || failureType == 2) {
                    callback.onError(100, null);
                } else {
                    callback.onError(102, null);
                }
            }
        }, id);
    }

    @Override
    public void loadTeamSummary(String userId, long monthStart, final DataCallback callback) {
        final double id = Math.random();
        requestIds.add(id);
        NetWorkActions.getInstance().requestTeamSummary(monthStart, new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object response, boolean isCache) {
                handleTeamSummary((SummaryNetBean) response, isCache);
            }

            public void handleTeamSummary(SummaryNetBean summaryNetBean, boolean isCache) {
                if (summaryNetBean.getErrno() == 0) {
                    // The converter's result is passed to onSuccess as is.
                    SummaryBean summaryBean = SummaryConverter.summaryDtoToDo(summaryNetBean);
                    callback.onSuccess(summaryBean);
                } else {
                    callback.onError(summaryNetBean.getErrno(), summaryNetBean.getErrmsg());
                }
            }

            @Override
            public void onFailure(int failureType, Request error) {
                if (failureType == 0) {
                    callback.onError(101, null);
                } else if (failureType == 1 || failureType == 2) {
                    callback.onError(100, null);
                } else {
                    callback.onError(102, null);
                }
            }
        }, id);
    }

    public void exportStatistics(long startTime, long endTime, String email, int sendType, String allianceNumber, final DataCallback callback) {
        final double id = Math.random();
        requestIds.add(id);
        NetWorkActions.getInstance().requestExportStatistics(startTime, endTime, email, sendType, allianceNumber, new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object response, boolean isCache) {
                handleExportResult((ReturnBean) response, isCache);
            }

            // Export reports through the shared ReturnBean: errorCode 0 delivers the info string
            // as the data, and other codes pass info as the error message.
            public void handleExportResult(ReturnBean bean, boolean isCache) {
                if (bean.getErrorCode() == 0) {
                    callback.onSuccess(bean.getInfo());
                } else {
                    callback.onError(bean.getErrorCode(), bean.getInfo());
                }
            }

            @Override
            public void onFailure(int failureType, Request error) {
                if (failureType == 0) {
                    callback.onError(101, null);
                } else if (failureType == 1 || failureType == 2) {
                    callback.onError(100, null);
                } else {
                    callback.onError(102, null);
                }
            }
        }, id);
    }

    @Override
    public void cancelRequests() {
        for (Double requestId : requestIds) {
            NetWorkActions.cancelRequest(requestId);
        }
    }
}
