/*
 * Implements IAllianceDataSource by sending one network request per call through the
 * NetWorkActions singleton and reporting the outcome to the caller's IAllianceDataListener. Each
 * request gets a random UUID tag that is recorded in mNetRequestTagList before the request starts
 * and removed when either callback runs, so cancelAllNetRequest can pass every tag still recorded
 * to NetWorkActions.cancelRequest. Most methods first reject a null listener and, when the device
 * reports no network, fail at once with code 100 without sending anything. A server status of 0
 * means success, and the response is then converted by AllianceConverter or SummaryConverter or
 * passed through. A non-zero server status is forwarded with the server's message, and transport
 * failures are mapped by errorType to the local codes 101, 100 or 102.
 */
package com.jalmetro.harvest.alliance.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import okhttp3.Request;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.alliance.data.bean.AllianceAllApplyTeamNetBean;
import com.jalmetro.harvest.alliance.data.bean.AllianceDetailBean;
import com.jalmetro.harvest.alliance.data.bean.AllianceDetailNetBean;
import com.jalmetro.harvest.alliance.data.bean.AllianceDigestBean;
import com.jalmetro.harvest.alliance.data.bean.AllianceDigestNetBean;
import com.jalmetro.harvest.alliance.data.bean.AllianceOrderListNetBean;
import com.jalmetro.harvest.alliance.data.bean.AllianceTeamInfoBean;
import com.jalmetro.harvest.alliance.data.bean.ApplyingAllianceListNetBean;
import com.jalmetro.harvest.alliance.data.bean.JoinAndCreateAllianceNetBean;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.alliance.data.bean.TeamDigestBean;
import com.jalmetro.harvest.alliance.recruitment.data.bean.AllianceRecruitmentNetBean;
import com.jalmetro.harvest.alliance.recruitment.data.bean.AllianceRecruitmentPostBean;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.bean.CommonBean;
import com.jalmetro.harvest.workstatistical.data.bean.rummary.SummaryBean;
import com.jalmetro.harvest.workstatistical.data.bean.rummary.SummaryConverter;
import com.jalmetro.harvest.workstatistical.data.bean.rummary.SummaryNetBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * @Description: 协会数据源管理实现
 */
public class AllianceDataSource implements IAllianceDataSource {

    /**
     * 网络请求tag集合{@link UUID}，用于取消未完成的网络请求
     */
    private List<UUID> mNetRequestTagList = new ArrayList<>();

    /**
     * Lists alliances from the join-and-create endpoint; the listener receives either the
     * converted list or a single onFail call from one of the branches below.
     */
    @Override
    public void getAllianceList(String keyword, IAllianceDataListener<List<AllianceDigestBean>> allianceDataListener) {
        // Throws NullPointerException for a null listener before any tag is generated, so a
        // rejected call leaves mNetRequestTagList unchanged.
        checkInputParameter(allianceDataListener);
        // When DeviceUtils reports no network, the request is never sent and no tag is created;
        // the else branch calls onFail(100, null) before this method returns.
        if (DeviceUtils.isNetworkAvailable()) {
            // generateUUid records the tag before the request is issued, so cancelAllNetRequest
            // can reach it while the request is in flight.
            final UUID uuid = generateUUid();
            NetWorkActions.getInstance().getJoinAndCreateAlliance(new RequestCallbacks.ResponseCallback<JoinAndCreateAllianceNetBean>() {
                @Override
                public void onResponse(JoinAndCreateAllianceNetBean response, boolean fromCache) {
                    // Removing the tag first means a finished request is no longer targeted by
                    // cancelAllNetRequest, whichever branch below reports the result.
                    mNetRequestTagList.remove(uuid);
                    // Status 0 is the only success value; any other server code is forwarded
                    // unchanged together with the server message.
                    if (response.getErrorCode() == 0) {
                        List<AllianceDigestBean> result = AllianceConverter.convertJoinAndCreateAllianceNetBean2AllianceDigestBeanList(response);
                        // A null conversion result is reported as local code 103 instead of
                        // passing null to onSuccess, so onSuccess here always gets a non-null
                        // list.
                        if (result == null) {
                            allianceDataListener.onFail(103, null);
                        } else {
                            allianceDataListener.onSuccess(result);
                        }
                    } else {
                        allianceDataListener.onFail(response.getErrorCode(), response.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(int errorType, Request requestError) {
                    mNetRequestTagList.remove(uuid);
                    // Transport failures are mapped by errorType: 0 becomes 101, 1 becomes 100,
                    // and any other value becomes 102. The Request argument is not passed on, and
                    // msg is always null.
                    if (errorType == 0) {
                        allianceDataListener.onFail(101, null);
                    } else if (errorType == 1) {
                        allianceDataListener.onFail(100, null);
                    } else {
                        allianceDataListener.onFail(102, null);
                    }
                }
            }, uuid);
        } else {
            // Offline case: code 100 with a null message, the same pair that errorType 1 produces,
            // so the listener cannot tell the two apart.
            allianceDataListener.onFail(100, null);
        }
    }

    /**
     * Only remark may be null. On success, the post URL and post id from the response data
     * are wrapped in an AllianceRecruitmentPostBean.
     */
    @Override
    public void addAllianceRecruitment(@NonNull String orderNumber, @NonNull String orderType, @Nullable String remark, @NonNull String allianceNumber, @NonNull IAllianceDataListener<AllianceRecruitmentPostBean> allianceDataListener) {
        // Same null-listener check as the other methods, which here also enforces the @NonNull
        // listener annotation at run time.
        checkInputParameter(allianceDataListener);
        if (DeviceUtils.isNetworkAvailable()) {
            final UUID uuid = generateUUid();
            NetWorkActions.getInstance().recruitTeamToAlliance(orderNumber, orderType, remark, allianceNumber, new RequestCallbacks.ResponseCallback<AllianceRecruitmentNetBean>() {
                @Override
                public void onResponse(AllianceRecruitmentNetBean response, boolean fromCache) {
                    mNetRequestTagList.remove(uuid);
                    // This response type reports its status through getErrno and getErrmsg instead
                    // of getErrorCode and getErrorMsg.
                    if (response.getErrno() == 0) {
                        AllianceRecruitmentNetBean.DataBean dataBean = response.getData();
                        // The constructor takes the recruitment URL first and the post id second,
                        // both read from the single data object of the response.
                        AllianceRecruitmentPostBean resultBean = new AllianceRecruitmentPostBean(dataBean.getAllianceRecruitmentUrl(), dataBean.getPostId());
                        allianceDataListener.onSuccess(resultBean);
                    } else {
                        allianceDataListener.onFail(response.getErrno(), response.getErrmsg());
                    }
                }

                @Override
                public void onFailure(int errorType, Request requestError) {
                    mNetRequestTagList.remove(uuid);
                    if (errorType == 0) {
                        allianceDataListener.onFail(101, null);
                    } else if (errorType == 1) {
                        allianceDataListener.onFail(100, null);
                    } else {
                        allianceDataListener.onFail(102, null);
                    }
                }
            }, uuid);
        } else {
            // Offline callers get code 100 immediately, and no recruitment request is attempted.
            allianceDataListener.onFail(100, null);
        }
    }

    /**
     * Same flow as getAllianceList, but against the applying-alliance endpoint and with a
     * different AllianceConverter method.
     */
    @Override
    public void getAllApplyingAllianceList(String keyword, IAllianceDataListener<List<AllianceDigestBean>> allianceDataListener) {
        checkInputParameter(allianceDataListener);
        if (DeviceUtils.isNetworkAvailable()) {
            final UUID uuid = generateUUid();
            NetWorkActions.getInstance().getApplyingAllianceList(new RequestCallbacks.ResponseCallback<ApplyingAllianceListNetBean>() {
                @Override
                public void onResponse(ApplyingAllianceListNetBean response, boolean fromCache) {
                    mNetRequestTagList.remove(uuid);
                    if (response.getErrorCode() == 0) {
                        List<AllianceDigestBean> result = AllianceConverter.convertApplyingAllianceListNetBean2AllianceDigestBeanList(response);
                        if (result == null) {
                            allianceDataListener.onFail(103, null);
                        } else {
                            allianceDataListener.onSuccess(result);
                        }
                    } else {
                        allianceDataListener.onFail(response.getErrorCode(), response.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(int errorType, Request requestError) {
                    mNetRequestTagList.remove(uuid);
                    if (errorType == 0) {
                        allianceDataListener.onFail(101, null);
                    } else if (errorType == 1) {
                        allianceDataListener.onFail(100, null);
                    } else {
                        allianceDataListener.onFail(102, null);
                    }
                }
            }, uuid);
        } else {
            allianceDataListener.onFail(100, null);
        }
    }

    /**
     * Looks up one alliance digest by id. A well-formed "not found" answer comes back as
     * onSuccess(null) rather than onFail, so callers must null-check the success value.
     */
    @Override
    public void searchAllianceById(String allianceId, IAllianceDataListener<AllianceDigestBean> allianceDataListener) {
        checkInputParameter(allianceDataListener);
        if (DeviceUtils.isNetworkAvailable()) {
            final UUID uuid = generateUUid();
            NetWorkActions.getInstance().getAllianceDigest(allianceId, new RequestCallbacks.ResponseCallback<AllianceDigestNetBean>() {
                @Override
                public void onResponse(AllianceDigestNetBean response, boolean fromCache) {
                    mNetRequestTagList.remove(uuid);
                    // This response type exposes its status through getErrorNumber.
                    if (response.getErrorNumber() == 0) {
                        AllianceDigestBean result = AllianceConverter.convertAllianceDigestNetBean2AllianceDigestBean(response);
                        if (result == null) {
                            allianceDataListener.onFail(103, null);
                        } else {
                            // id为'-1'且name为空时表示未找到协会
                            if (!"-1".equals(result.getId()) || !TextUtils.isEmpty(result.getName())) {
                                // Worked cases: id "5" with any name, or id "-1" with name "Farm",
                                // passes the test and is delivered. Only id "-1" together with a
                                // null or empty name (TextUtils.isEmpty covers both) falls through
                                // to the else branch.
                                allianceDataListener.onSuccess(result);
                            } else {
                                // The sentinel digest is not forwarded; the listener sees null,
                                // which differs from the 103 failure used when the conversion
                                // itself returns null.
                                allianceDataListener.onSuccess(null);
                            }
                        }
                    } else {
                        // The failure message comes from getErrorMsg on this bean, while the
                        // status comes from getErrorNumber.
                        allianceDataListener.onFail(response.getErrorNumber(), response.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(int errorType, Request requestError) {
                    mNetRequestTagList.remove(uuid);
                    if (errorType == 0) {
                        allianceDataListener.onFail(101, null);
                    } else if (errorType == 1) {
                        allianceDataListener.onFail(100, null);
                    } else {
                        allianceDataListener.onFail(102, null);
                    }
                }
            }, uuid);
        } else {
            allianceDataListener.onFail(100, null);
        }
    }

    /**
     * Sends a join request; a success carries no payload, so the listener's String result is
     * always null.
     */
    @Override
    public void applyToJoinAlliance(String allianceId, IAllianceDataListener<String> allianceDataListener) {
        checkInputParameter(allianceDataListener);
        if (DeviceUtils.isNetworkAvailable()) {
            final UUID uuid = generateUUid();
            NetWorkActions.getInstance().applyToJoinAlliance(allianceId, new RequestCallbacks.ResponseCallback<ReturnBean>() {
                @Override
                public void onResponse(ReturnBean response, boolean fromCache) {
                    mNetRequestTagList.remove(uuid);
                    // Server code 600104 is accepted as success alongside 0; for example, a
                    // response with code 600104 reaches onSuccess(null) and never onFail.
                    if (response.getErrorCode() == 0 || response.getErrorCode() == 600104) {
                        allianceDataListener.onSuccess(null);
                    } else {
                        // ReturnBean exposes its message through getInfo, not getErrorMsg.
                        allianceDataListener.onFail(response.getErrorCode(), response.getInfo());
                    }
                }

                @Override
                public void onFailure(int errorType, Request requestError) {
                    mNetRequestTagList.remove(uuid);
                    if (errorType == 0) {
                        allianceDataListener.onFail(101, null);
                    } else if (errorType == 1) {
                        allianceDataListener.onFail(100, null);
                    } else {
                        allianceDataListener.onFail(102, null);
                    }
                }
            }, uuid);
        } else {
            allianceDataListener.onFail(100, null);
        }
    }

    /**
     * Lists the teams awaiting review in the given alliance, converted into TeamDigestBean items.
     */
    @Override
    public void getAllToAuditTeam(String allianceId, IAllianceDataListener<List<TeamDigestBean>> allianceDataListener) {
        checkInputParameter(allianceDataListener);
        if (DeviceUtils.isNetworkAvailable()) {
            final UUID uuid = generateUUid();
            NetWorkActions.getInstance().getAllianceApplyTeams(allianceId, new RequestCallbacks.ResponseCallback<AllianceAllApplyTeamNetBean>() {
                @Override
                public void onResponse(AllianceAllApplyTeamNetBean response, boolean fromCache) {
                    mNetRequestTagList.remove(uuid);
                    if (response.getErrorCode() == 0) {
                        List<TeamDigestBean> result = AllianceConverter.convertAllianceAllApplyTeamNetBean2TeamDigestBeanList(response);
                        if (result == null) {
                            allianceDataListener.onFail(103, null);
                        } else {
                            allianceDataListener.onSuccess(result);
                        }
                    } else {
                        // A non-zero status is forwarded as is; a null list after a status of 0 is
                        // the only case mapped to 103.
                        allianceDataListener.onFail(response.getErrorCode(), response.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(int errorType, Request requestError) {
                    mNetRequestTagList.remove(uuid);
                    if (errorType == 0) {
                        allianceDataListener.onFail(101, null);
                    } else if (errorType == 1) {
                        allianceDataListener.onFail(100, null);
                    } else {
                        allianceDataListener.onFail(102, null);
                    }
                }
            }, uuid);
        } else {
            allianceDataListener.onFail(100, null);
        }
    }

    /**
     * Approval and refusal both go through updateTeamJoinAllianceState and differ only in the
     * state value: 2 here, 3 for refuseTeamJoinAlliance.
     */
    @Override
    public void agreeTeamJoinAlliance(String allianceId, String teamId, IAllianceDataListener<String> listener) {
        updateTeamJoinAllianceState(allianceId, teamId, 2, listener);
    }

    @Override
    public void refuseTeamJoinAlliance(String allianceId, String teamId, IAllianceDataListener<String> listener) {
        // Passes state 3; updateTeamJoinAllianceState shows how the value is sent.
        updateTeamJoinAllianceState(allianceId, teamId, 3, listener);
    }

    /**
     * Loads the alliance's order tasks through the order-list endpoint.
     */
    @Override
    public void getAllianceOrderList(String allianceId, IAllianceDataListener<List<OrderTaskDigestBean>> allianceDataListener) {
        checkInputParameter(allianceDataListener);
        if (DeviceUtils.isNetworkAvailable()) {
            final UUID uuid = generateUUid();
            NetWorkActions.getInstance().getAllianceOrderList(allianceId, new RequestCallbacks.ResponseCallback<AllianceOrderListNetBean>() {
                @Override
                public void onResponse(AllianceOrderListNetBean response, boolean fromCache) {
                    mNetRequestTagList.remove(uuid);
                    if (response.getErrno() == 0) {
                        List<OrderTaskDigestBean> result = AllianceConverter.convertAllianceOrderListNetBean2OrderTaskDigestBean(response);
                        // The null test is written the other way round from the other list
                        // methods, but the outcome is the same: a non-null list goes to onSuccess,
                        // and null becomes 103.
                        if (result != null) {
                            allianceDataListener.onSuccess(result);
                        } else {
                            allianceDataListener.onFail(103, null);
                        }
                    } else {
                        // This bean names its message getter getErrMsg, unlike the getErrmsg used
                        // by the recruitment and detail beans.
                        allianceDataListener.onFail(response.getErrno(), response.getErrMsg());
                    }
                }

                @Override
                public void onFailure(int errorType, Request requestError) {
                    mNetRequestTagList.remove(uuid);
                    if (errorType == 0) {
                        allianceDataListener.onFail(101, null);
                    } else if (errorType == 1) {
                        allianceDataListener.onFail(100, null);
                    } else {
                        allianceDataListener.onFail(102, null);
                    }
                }
            }, uuid);
        } else {
            allianceDataListener.onFail(100, null);
        }
    }

    /**
     * Unlike most methods here, this one checks neither the listener nor the network first. The
     * tag is created and the request is sent unconditionally, so failures can only be reported
     * through the callbacks below.
     */
    @Override
    public void getAllianceDetail(String allianceId, String orderNumber, IAllianceDataListener<AllianceDetailBean> allianceDataListener) {
        final UUID uuid = generateUUid();
        NetWorkActions.getInstance().getAllianceDetail(allianceId, orderNumber, new RequestCallbacks.ResponseCallback<AllianceDetailNetBean>() {

            @Override
            public void onResponse(AllianceDetailNetBean response, boolean fromCache) {
                mNetRequestTagList.remove(uuid);
                if (response.getErrno() == 0) {
                    // The converted result is passed straight to onSuccess, without the 103 null
                    // test used by the list methods.
                    AllianceDetailBean result = AllianceConverter.allianceDetailDtoToDo(response);
                    allianceDataListener.onSuccess(result);
                } else {
                    // Non-zero status values are forwarded with getErrmsg from the detail bean.
                    allianceDataListener.onFail(response.getErrno(), response.getErrmsg());
                }
            }

            @Override
            public void onFailure(int errorType, Request requestError) {
                mNetRequestTagList.remove(uuid);
                if (errorType == 0) {
                    allianceDataListener.onFail(101, null);
                } else if (errorType == 1) {
                    allianceDataListener.onFail(100, null);
                } else {
                    allianceDataListener.onFail(102, null);
                }
            }
        }, uuid);
    }

    /**
     * Shared by agreeTeamJoinAlliance and refuseTeamJoinAlliance. The int state becomes its
     * decimal string (2 becomes "2") and is sent with teamId before allianceId, the reverse of
     * this method's parameter order.
     */
    private void updateTeamJoinAllianceState(String allianceId, String teamId, int updateState, IAllianceDataListener<String> allianceDataListener) {
        checkInputParameter(allianceDataListener);
        if (DeviceUtils.isNetworkAvailable()) {
            final UUID uuid = generateUUid();
            NetWorkActions.getInstance().updateAllianceMemberState(teamId, allianceId, String.valueOf(updateState), new RequestCallbacks.ResponseCallback<CommonBean>() {
                @Override
                public void onResponse(CommonBean response, boolean fromCache) {
                    mNetRequestTagList.remove(uuid);
                    // Only status 0 succeeds; no payload is passed on, so onSuccess receives null.
                    if (response.getErrorCode() == 0) {
                        allianceDataListener.onSuccess(null);
                    } else {
                        // CommonBean supplies its message through getInfo.
                        allianceDataListener.onFail(response.getErrorCode(), response.getInfo());
                    }
                }

                @Override
                public void onFailure(int errorType, Request requestError) {
                    mNetRequestTagList.remove(uuid);
                    if (errorType == 0) {
                        allianceDataListener.onFail(101, null);
                    } else if (errorType == 1) {
                        allianceDataListener.onFail(100, null);
                    } else {
                        allianceDataListener.onFail(102, null);
                    }
                }
            }, uuid);
        } else {
            allianceDataListener.onFail(100, null);
        }
    }

    /**
     * Fetches one team's membership info; the network bean itself is handed to the listener, with
     * no conversion step.
     */
    @Override
    public void getAllianceTeamInfo(String teamId, String allianceId, IAllianceDataListener<AllianceTeamInfoBean> allianceDataListener) {
        checkInputParameter(allianceDataListener);
        if (DeviceUtils.isNetworkAvailable()) {
            final UUID uuid = generateUUid();
            NetWorkActions.getInstance().getAllianceTeamInfo(teamId, allianceId, new RequestCallbacks.ResponseCallback<AllianceTeamInfoBean>() {
                @Override
                public void onResponse(AllianceTeamInfoBean response, boolean fromCache) {
                    mNetRequestTagList.remove(uuid);
                    // A null response is reported as local code 1100, separate from the 103 used
                    // when a response arrives but getData is null.
                    if (response == null) {
                        allianceDataListener.onFail(1100, null);
                    } else {
                        if (response.getErrorCode() == 0) {
                            // Status 0 is not enough on its own: a success response without data
                            // fails with 103.
                            if (response.getData() == null) {
                                allianceDataListener.onFail(103, null);
                            } else {
                                allianceDataListener.onSuccess(response);
                            }
                        } else {
                            allianceDataListener.onFail(response.getErrorCode(), response.getErrorMsg());
                        }
                    }
                }

                @Override
                public void onFailure(int errorType, Request requestError) {
                    mNetRequestTagList.remove(uuid);
                    if (errorType == 0) {
                        allianceDataListener.onFail(101, null);
                    } else if (errorType == 1) {
                        allianceDataListener.onFail(100, null);
                    } else {
                        allianceDataListener.onFail(102, null);
                    }
                }
            }, uuid);
        } else {
            allianceDataListener.onFail(100, null);
        }
    }

    /**
     * Removes the team from the alliance through deleteAllianceMember; on success the CommonBean
     * response itself is returned to the listener.
     */
    @Override
    public void exitAlliance(String teamId, String allianceId, IAllianceDataListener<CommonBean> allianceDataListener) {
        checkInputParameter(allianceDataListener);
        if (DeviceUtils.isNetworkAvailable()) {
            final UUID uuid = generateUUid();
            NetWorkActions.getInstance().deleteAllianceMember(teamId, allianceId, new RequestCallbacks.ResponseCallback<CommonBean>() {
                @Override
                public void onResponse(CommonBean response, boolean fromCache) {
                    mNetRequestTagList.remove(uuid);
                    // As in getAllianceTeamInfo, a null response maps to 1100 before any status is
                    // read.
                    if (response == null) {
                        allianceDataListener.onFail(1100, null);
                    } else {
                        if (response.getErrorCode() == 0) {
                            allianceDataListener.onSuccess(response);
                        } else {
                            allianceDataListener.onFail(response.getErrorCode(), response.getInfo());
                        }
                    }
                }

                @Override
                public void onFailure(int errorType, Request requestError) {
                    mNetRequestTagList.remove(uuid);
                    if (errorType == 0) {
                        allianceDataListener.onFail(101, null);
                    } else if (errorType == 1) {
                        allianceDataListener.onFail(100, null);
                    } else {
                        allianceDataListener.onFail(102, null);
                    }
                }
            }, uuid);
        } else {
            allianceDataListener.onFail(100, null);
        }
    }

    /**
     * Links an order to an alliance through updateAllianceOrders; success carries no payload.
     */
    @Override
    public void relateOrderToAlliance(String allianceId, String orderId, IAllianceDataListener<CommonBean> allianceDataListener) {
        checkInputParameter(allianceDataListener);
        if (DeviceUtils.isNetworkAvailable()) {
            final UUID uuid = generateUUid();
            NetWorkActions.getInstance().updateAllianceOrders(allianceId, orderId, new RequestCallbacks.ResponseCallback<CommonBean>() {
                @Override
                public void onResponse(CommonBean response, boolean fromCache) {
                    mNetRequestTagList.remove(uuid);
                    if (response.getErrorCode() == 0) {
                        allianceDataListener.onSuccess(null);
                    } else if(response.getErrorCode() == 105000){
                        allianceDataListener.onFail(2405, null);
                    } else if(response.getErrorCode() == 105006){
                        allianceDataListener.onFail(2408, null);
                    }  else {
                        allianceDataListener.onFail(response.getErrorCode(), response.getInfo());
                    }
                }

                @Override
                public void onFailure(int errorType, Request requestError) {
                    mNetRequestTagList.remove(uuid);
                    if (errorType == 0) {
                        allianceDataListener.onFail(101, null);
                    } else if (errorType == 1) {
                        allianceDataListener.onFail(100, null);
                    } else {
                        allianceDataListener.onFail(102, null);
                    }
                }
            }, uuid);
        } else {
            allianceDataListener.onFail(100, null);
        }
    }

    /**
     * Fetches work summary statistics for the alliance on the given date, a long passed straight
     * to getSummaryByUnion. Like getAllianceDetail, it skips the listener and network checks.
     */
    @Override
    public void getAllianceWorkStatistical(String allianceId, long date, IAllianceDataListener<SummaryBean> allianceDataListener) {
        final UUID uuid = generateUUid();
        NetWorkActions.getInstance().getSummaryByUnion(allianceId, date, new RequestCallbacks.ResponseCallback<SummaryNetBean>() {

            @Override
            public void onResponse(SummaryNetBean response, boolean fromCache) {
                mNetRequestTagList.remove(uuid);
                if (response.getErrno() == 0) {
                    // SummaryConverter from the work-statistics package, not AllianceConverter,
                    // turns the network bean into a SummaryBean, which is delivered without a null
                    // test.
                    SummaryBean result = SummaryConverter.summaryDtoToDo(response);
                    allianceDataListener.onSuccess(result);
                } else {
                    allianceDataListener.onFail(response.getErrno(), response.getErrmsg());
                }
            }

            @Override
            public void onFailure(int errorType, Request requestError) {
                mNetRequestTagList.remove(uuid);
                if (errorType == 0) {
                    allianceDataListener.onFail(101, null);
                } else if (errorType == 1) {
                    allianceDataListener.onFail(100, null);
                } else {
                    allianceDataListener.onFail(102, null);
                }
            }
        }, uuid);
    }

    /**
     * Dissolves the alliance. It also sends the request without the listener or network checks,
     * and a success carries no payload.
     */
    @Override
    public void dissolveAlliance(String allianceId, IAllianceDataListener<String> allianceDataListener) {
        final UUID uuid = generateUUid();
        NetWorkActions.getInstance().dissolveAlliance(allianceId,new RequestCallbacks.ResponseCallback<CommonBean>() {
            @Override
            public void onResponse(CommonBean response, boolean fromCache) {
                mNetRequestTagList.remove(uuid);
                // Status 0 gives onSuccess(null); any other code is forwarded with getInfo.
                if(response.getErrorCode()==0){
                    allianceDataListener.onSuccess(null);
                }else {
                    allianceDataListener.onFail(response.getErrorCode(), response.getInfo());
                }
            }

            @Override
            public void onFailure(int errorType, Request requestError) {
                mNetRequestTagList.remove(uuid);
                if (errorType == 0) {
                    allianceDataListener.onFail(101, null);
                } else if (errorType == 1) {
                    allianceDataListener.onFail(100, null);
                } else {
                    allianceDataListener.onFail(102, null);
                }
            }
        }, uuid);
    }

    /**
     * Asks NetWorkActions to cancel every tag still recorded, that is, each request whose
     * callbacks have not yet run. The list is not cleared here, so entries leave it only when a
     * callback removes them.
     */
    @Override
    public void cancelAllNetRequest() {
        // An empty list makes the call a no-op.
        if (mNetRequestTagList != null && !mNetRequestTagList.isEmpty()) {
            for (UUID uuid : mNetRequestTagList) {
                // cancelRequest is static on NetWorkActions and is called with the same UUID that
                // was passed as the tag when the request was issued.
                NetWorkActions.cancelRequest(uuid);
            }
        }
    }

    /**
     * 检测入参的合法性
     */
    private boolean checkInputParameter(IAllianceDataListener allianceDataListener) {
        // Failing fast here turns a missing listener into an immediate NullPointerException at the
        // public entry point instead of a failure later inside a network callback.
        if (allianceDataListener == null) {
            throw new NullPointerException("IAllianceDataListener must not be empty");
        }
        return true;
    }


    /**
     * Creates a random tag and records it. Every caller passes the returned UUID both to the
     * request and to the removal in its callbacks, so a tag stays recorded from the start of a
     * request until either callback runs.
     */
    private UUID generateUUid() {
        UUID uuid = UUID.randomUUID();
        mNetRequestTagList.add(uuid);
        return uuid;
    }
}
