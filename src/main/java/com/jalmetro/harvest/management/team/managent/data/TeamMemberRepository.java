/*
 * Sends team-management requests through the NetWorkActions singleton and hands each reply to the
 * caller's callback as a success or an error code. Each request method first tags its call with a
 * Math.random() double and appends that tag to requestIds; cancelRequests later walks this list to
 * cancel the calls. A reply counts as successful when its error code field is 0. Other codes are
 * forwarded with the server's message, and transport failures become 101, 100 or 102 depending on
 * the failure type. Some replies are reshaped before delivery, through TeamBeanMapper or
 * convertToTeamInfo.
 */
package com.jalmetro.harvest.management.team.managent.data;

import android.text.TextUtils;

import okhttp3.Request;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.bean.BelongPilotTeamBean;
import com.jalmetro.harvest.bean.CommonBean;
import com.jalmetro.harvest.management.team.data.bean.WorkCarCaptionNetBean;
import com.jalmetro.harvest.management.team.managent.data.bean.AllowCheckUvaBean;
import com.jalmetro.harvest.management.team.managent.data.bean.JoinOrderBean;
import com.jalmetro.harvest.management.team.managent.data.bean.JoinOrderNetBean;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamInfoBean;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamListBean;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamListNetBean;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamPersonDetailBean;

import java.util.ArrayList;

/**
 * The fromCache flag passed to each onResponse is never read, so cached and fresh replies are
 * handled alike.
 */
public class TeamMemberRepository implements TeamCallbacks{


    // 所有网络请求都必须添加至此队列
    private ArrayList<Double> requestIds = new ArrayList<>();

    /**
     * Asks the server to delete the given applicant. On errorCode 0 the server's info text is
     * passed to onSuccess; otherwise the code and info go to onError.
     */
    @Override
    public void deleteApplicant(String applicant, final InfoCallback callback) {
        // The tag is recorded before the request is issued, so cancelRequests can reach it while
        // the call is still in flight. The same value is passed as the request's last argument.
        double accountIdentity = Math.random();
        requestIds.add(accountIdentity);
        NetWorkActions.getInstance().deleteApplicant(applicant, new RequestCallbacks.ResponseCallback<ReturnBean>() {
            @Override
            public void onResponse(ReturnBean returnBean, boolean fromCache) {
                if (returnBean.getErrorCode() == 0){
                    callback.onSuccess(returnBean.getInfo());
                }else{
                    callback.onError(returnBean.getErrorCode(), returnBean.getInfo());
                }
            }

            @Override
            public void onFailure(int type, Request exception) {
                // Failure types map to fixed codes: 0 gives 101, 1 or 2 give 100, and anything
                // else, such as 3 or -1, gives 102. The Request argument is ignored and the
                // message is null. Every method below repeats this mapping.
                if (type == 0){
                    callback.onError(101, null);
                }else if (type != 1 && type != 2){
                    callback.onError(102, null);
                }else{
                    callback.onError(100, null);
                }
            }
        }, accountIdentity);
    }

    /**
     * Looks up whether the phone number has a work car. The answer arrives only through the
     * callback, as the text form of getHasCar(); the returned boolean does not carry it.
     */
    @Override
    public boolean queryHasCar(String phoneNum, final GenericCallback<String> callback) {
        double accountIdentity = Math.random();
        requestIds.add(accountIdentity);
        NetWorkActions.getInstance().getWorkCarCaption(phoneNum, new RequestCallbacks.ResponseCallback<WorkCarCaptionNetBean>() {

            @Override
            public void onResponse(WorkCarCaptionNetBean response, boolean fromCache) {
                // A null response or a reply without data is reported as error 102.
                if(response!=null && response.getData()!=null){
                    callback.onSuccess(response.getData().getHasCar()+"");
                }else{
                    callback.onError(102, null);
                }
            }

            @Override
            public void onFailure(int type, Request exception) {
                if (type == 0){
                    callback.onError(101, null);
                }else if (type != 1 && type != 2){
                    callback.onError(102, null);
                }else{
                    callback.onError(100, null);
                }
            }
        }, accountIdentity);
        // Returned at once, before any reply, whatever the server later says.
        return false;
    }

    /**
     * Loads join orders for phoneNum. This reply uses errno and errmsg in place of errorCode and
     * info.
     */
    @Override
    public void loadJoinOrders(String phoneNum, final JoinOrderListCallback callback) {
        double accountIdentity = Math.random();
        requestIds.add(accountIdentity);
        NetWorkActions.getInstance().getJoinOrder(phoneNum, new RequestCallbacks.ResponseCallback<JoinOrderNetBean>() {
            @Override
            public void onResponse(JoinOrderNetBean response, boolean fromCache) {
                if (response.getErrno() == 0){
                    ArrayList<JoinOrderBean> joinOrders = TeamBeanMapper.toJoinOrderBeans(response);
                    // A successful reply that maps to no orders, whether null or empty, is
                    // reported as onError(1100, null), so callers see an empty result as an error
                    // rather than as an empty list.
                    if (joinOrders == null || joinOrders.isEmpty()){
                        callback.onError(1100, null);
                    }else{
                        callback.onSuccess(joinOrders);
                    }
                }else{
                    callback.onError(response.getErrno(), response.getErrmsg());
                }
            }

            @Override
            public void onFailure(int type, Request exception) {
                if (type == 0){
                    callback.onError(101, null);
                }else if (type != 1 && type != 2){
                    callback.onError(102, null);
                }else{
                    callback.onError(100, null);
                }
            }
        }, accountIdentity);
    }

    /**
     * Loads the team roster. phoneNum is not sent; the request gets null in its place, while
     * isWriteDB is passed straight to getTeamList.
     */
    @Override
    public void loadTeamList(String phoneNum, boolean isWriteDB, final TeamListCallback callback) {
        double accountIdentity = Math.random();
        requestIds.add(accountIdentity);
        NetWorkActions.getInstance().getTeamList(null, isWriteDB, new RequestCallbacks.ResponseCallback<TeamListNetBean>() {
            @Override
            public void onResponse(TeamListNetBean teamListNetBean, boolean fromCache) {
                if (teamListNetBean.getErrorCode() == 0){ // 接口请求成功
                    // The whole reply, not only datas, goes to the mapper, which builds the
                    // TeamListBean handed to the callback.
                    TeamListBean teamListBean = TeamBeanMapper.toTeamListBean(teamListNetBean);
                    callback.onSuccess(teamListBean);
                }else{ // 接口请求失败
                    callback.onError(teamListNetBean.getErrorCode(), teamListNetBean.getInfo());
                }
            }

            @Override
            public void onFailure(int type, Request exception) {
                if (type == 0){
                    callback.onError(101, null);
                }else if (type != 1 && type != 2){
                    callback.onError(102, null);
                }else{
                    callback.onError(100, null);
                }
            }
        }, accountIdentity);
    }

    /**
     * Fetches one member's detail by idOrPhone; phone is not used. On success the reply bean
     * itself is delivered unchanged.
     */
    @Override
    public void loadTeamPersonDetail(String idOrPhone, String phone,final TeamPersonDetailCallback callback) {
        double accountIdentity = Math.random();
        requestIds.add(accountIdentity);
        NetWorkActions.getInstance().getTeamPersonDetail(idOrPhone, (new RequestCallbacks.ResponseCallback<TeamPersonDetailBean>() {
            @Override
                public void onResponse(TeamPersonDetailBean teamPersonDetailBean, boolean fromCache) {
                if (teamPersonDetailBean.getErrorCode() == 0){ // 接口请求成功
                    callback.onSuccess(teamPersonDetailBean);
                }else{ // 接口请求失败
                    callback.onError(teamPersonDetailBean.getErrorCode(), teamPersonDetailBean.getInfo());
                }
            }

            @Override
            public void onFailure(int type, Request exception) {
                if (type == 0){
                    callback.onError(101, null);
                }else if (type != 1 && type != 2){
                    callback.onError(102, null);
                }else{
                    callback.onError(100, null);
                }
            }
        }), accountIdentity);
    }

    /**
     * Loads the team the current user belongs to. phoneNum is not sent, since getBelongPilotTeam
     * takes only the callback and the tag.
     */
    @Override
    public void loadTeamInfo(String phoneNum, final ValueCallback<TeamInfoBean> callback) {
        double accountIdentity = Math.random();
        requestIds.add(accountIdentity);
        NetWorkActions.getInstance().getBelongPilotTeam(new RequestCallbacks.ResponseCallback<BelongPilotTeamBean>() {
            @Override
            public void onResponse(BelongPilotTeamBean belongPilotTeamBean, boolean fromCache) {
                if (belongPilotTeamBean.getErrorCode() == 0){ // 接口请求成功
                    TeamInfoBean teamInfoBean = convertToTeamInfo(belongPilotTeamBean);
                    if (teamInfoBean != null){ // 数据转换成功
                        callback.onSuccess(teamInfoBean);
                    }else{
                        // An errorCode of 0 with no team data still fails: convertToTeamInfo
                        // returns null, which is reported as 102.
                        callback.onError(102, null);
                    }
                }else{
                    callback.onError(belongPilotTeamBean.getErrorCode(), belongPilotTeamBean.getInfo());
                }
            }
            @Override
            public void onFailure(int type, Request exception) {
                if (type == 0){
                    callback.onError(101, null);
                }else if (type != 1 && type != 2){
                    callback.onError(102, null);
                }else{
                    callback.onError(100, null);
                }
            }
        }, accountIdentity);
    }

    /**
     * Returns null when the bean, its datas or its userTeam is null. Otherwise it copies the
     * liable name, team name and phone, turning the phone into text with String.valueOf.
     */
    private TeamInfoBean convertToTeamInfo(BelongPilotTeamBean belongPilotTeamBean) {
        TeamInfoBean teamInfoBean = null;
        if (belongPilotTeamBean != null && belongPilotTeamBean.getDatas() != null && belongPilotTeamBean.getDatas().getUserTeam() != null){
            BelongPilotTeamBean.DatasEntity.UserTeamEntity userTeam = belongPilotTeamBean.getDatas().getUserTeam();
            teamInfoBean = new TeamInfoBean(userTeam.getLiableName(), userTeam.getTeamName(), String.valueOf(userTeam.getPhone()));
        }
        return teamInfoBean;
    }

    /**
     * Cancels every tag recorded so far through the static NetWorkActions.cancelRequest. The list
     * is not cleared, so a later call cancels the same ids again along with any new ones.
     */
    @Override
    public void cancelRequests() {
        for (Double cacheId : requestIds) {
            NetWorkActions.cancelRequest(cacheId);
        }
    }

    /**
     * Switches a member's authority for applyForId: isOpen true sends flag 0 and false sends 1.
     * The success and failure messages are fixed strings, and the server's info is not passed on.
     */
    @Override
    public void updateMemberAuthority(boolean isOpen, String applyForId,final MessageCallback callback) {
        double accountIdentity = Math.random();
        requestIds.add(accountIdentity);
        // TextUtils.isEmpty is true for both null and the empty string, so either one throws
        // NullPointerException before any request goes out. By then the tag has already been added
        // to requestIds.
        if (TextUtils.isEmpty(applyForId)){
            throw new NullPointerException("applyForId is null");
        }
        NetWorkActions.getInstance().updateMemberAuthority(applyForId,  isOpen ? 0 : 1, new RequestCallbacks.ResponseCallback<AllowCheckUvaBean>() {
            @Override
            public void onResponse(AllowCheckUvaBean response, boolean fromCache) {
                if (response.getErrorCode() == 0){ // 接口请求成功
                    callback.onSuccess("权限更改成功");
                }else{
                    callback.onError(response.getErrorCode(), "权限更改失败");
                }
            }

            @Override
            public void onFailure(int type, Request exception) {
                if (type == 0){
                    callback.onError(101, null);
                }else if (type != 1 && type != 2){
                    callback.onError(102, null);
                }else{
                    callback.onError(100, null);
                }
            }
        }, accountIdentity);
    }

    /**
     * Same shape as updateMemberAuthority, but the flag goes through updateReserveOrderFlag and
     * the reply is a CommonBean: isOpen true sends 0, false sends 1.
     */
    @Override
    public void updateTeamManagerAuth(boolean isOpen, String applyForId, final MessageCallback callback) {
        double accountIdentity = Math.random();
        requestIds.add(accountIdentity);
        if (TextUtils.isEmpty(applyForId)){
            throw new NullPointerException("applyForId is null");
        }
        NetWorkActions.getInstance().updateReserveOrderFlag(applyForId,  isOpen ? 0 : 1, new RequestCallbacks.ResponseCallback<CommonBean>() {
            @Override
            public void onResponse(CommonBean response, boolean fromCache) {
                if (response.getErrorCode() == 0){ // 接口请求成功
                    callback.onSuccess("权限更改成功");
                }else{
                    callback.onError(response.getErrorCode(), "权限更改失败");
                }
            }

            @Override
            public void onFailure(int type, Request exception) {
                if (type == 0){
                    callback.onError(101, null);
                }else if (type != 1 && type != 2){
                    callback.onError(102, null);
                }else{
                    callback.onError(100, null);
                }
            }
        }, accountIdentity);
    }



}
