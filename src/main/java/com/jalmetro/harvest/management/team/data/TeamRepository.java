/*
 * Serves team data over the network for the team screens. Each public method first rejects a null
 * callback by throwing. If the device reports a network, it records a fresh random request id and
 * hands the request to the shared NetWorkActions instance; otherwise it reports code 100 at once.
 * A reply with error code 0 goes through a private converter from network beans to app beans and
 * then to onSuccess. Other reply codes go to onError with the server's info text, and transport
 * failures become codes 101, 100 or 102 with a null message.
 */
package com.jalmetro.harvest.management.team.data;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Request;

import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.management.team.data.bean.ApplyJoinTeamNetBean;
import com.jalmetro.harvest.management.team.data.bean.ApplyTeamStateBean;
import com.jalmetro.harvest.management.team.data.bean.ApplyTeamStateNetBean;
import com.jalmetro.harvest.management.team.data.bean.CreateTeamSuccessBean;
import com.jalmetro.harvest.management.team.data.bean.CreateTeamSuccessNetBean;
import com.jalmetro.harvest.management.team.data.bean.TeamBean;
import com.jalmetro.harvest.management.team.data.bean.TeamDetailBean;
import com.jalmetro.harvest.management.team.data.bean.TeamDetailNetBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 运营管理数据层仓库
 */
public class TeamRepository implements TeamDataSource {

    /**
     * Application context, used only to read string resources for success messages and placeholder
     * states.
     */
    private Context context; //TeamRepository的上下文
    /**
     * Filled by newRequestId with one id per request sent; this class only ever adds to it.
     */
    private List<UUID> requestIds; //已发出请求的标识列表

    public TeamRepository(Context context) {
        // Keeping the application context avoids holding the caller's activity. The context passed
        // in must not be null.
        this.context = context.getApplicationContext();

        requestIds = new ArrayList<>();
    }

    @Override
    public void createTeam(TeamBean team, final Callback<CreateTeamSuccessBean> callback) {
        // checkCallback throws NullPointerException for a null callback, so a missing callback
        // ends here with an exception, not a silent return.
        if (!checkCallback(callback)) {
            return;
        }

        // Without a network no request is sent and no id is recorded. The caller gets code 100,
        // the same code used for failure type 1 below.
        if (DeviceUtils.isNetworkAvailable()) {
            // The new id is stored in requestIds before sending and passed as the request's last
            // argument.
            final UUID uuid = newRequestId();
            NetWorkActions.getInstance().createTeam(team,
                    new RequestCallbacks.ResponseCallback<CreateTeamSuccessNetBean>() {
                        @Override
                        public void onResponse(CreateTeamSuccessNetBean response, boolean fromCache) {
                            // Error code 0 means success. convertCreateTeam hands onSuccess a null
                            // value if the reply has no data part.
                            if (response.getErrorCode() == 0) {
                                callback.onSuccess(convertCreateTeam(response));
                            } else {
                                callback.onError(response.getErrorCode(), response.getInfo());
                            }
                        }

                        @Override
                        public void onFailure(int errorType, Request error) {
                            // Failure types map as 0 to 101, 1 to 100 and any other value to 102,
                            // always with a null message. Every request method in this class
                            // repeats this same mapping.
                            if (errorType == 0) {
                                callback.onError(101, null);
                            } else if (errorType == 1) {
                                callback.onError(100, null);
                            } else {
                                callback.onError(102, null);
                            }
                        }
                    }, uuid);
        } else {
            callback.onError(100, null);
        }
    }

    @Override
    public void updateTeamPicture(String filePath, int type, String teamId, final Callback<String> callback) {
        if (!checkCallback(callback)) {
            return;
        }

        if (DeviceUtils.isNetworkAvailable()) {
            final UUID uuid = newRequestId();
            Map<String, String> map = new HashMap<>();

            // type selects the single key the file path is sent under: 1 front ID card, 2 back ID
            // card, 3 plane pictures, 4 business licence. Any other type leaves the map empty, and
            // the update is still sent with no fields.
            if (type == 4) {
                //营业执照
                map.put("businessLicenseUrl", filePath);
            } else if (type == 1) {
                //正面身份证
                map.put("liableIdentityUrl", filePath);
            } else if (type == 2) {
                //反面身份证
                map.put("liableIdentityUrl1", filePath);
            } else if (type == 3) {
                map.put("planePicturesUrl", filePath);
            }

            // Picture and address updates share updateTeamInfo and differ only in the map of
            // fields sent.
            NetWorkActions.getInstance().updateTeamInfo(map, teamId,
                    new RequestCallbacks.ResponseCallback<ReturnBean>() {
                        @Override
                        public void onResponse(ReturnBean response, boolean fromCache) {
                            if (response.getErrorCode() == 0) {
                                // On success the callback receives the server's info text, not the
                                // uploaded path.
                                callback.onSuccess(response.getInfo());
                            } else {
                                callback.onError(response.getErrorCode(), response.getInfo());
                            }
                        }

                        @Override
                        public void onFailure(int errorType, Request error) {
                            if (errorType == 0) {
                                callback.onError(101, null);
                            } else if (errorType == 1) {
                                callback.onError(100, null);
                            } else {
                                callback.onError(102, null);
                            }
                        }
                    }, uuid);
        } else {
            callback.onError(100, null);
        }
    }

    @Override
    public void updateTeamAddress(AdministrativeArea province, AdministrativeArea city, AdministrativeArea county,
                                  String detailedAddress, String teamId, final Callback<String> callback) {
        if (!checkCallback(callback)) {
            return;
        }

        if (DeviceUtils.isNetworkAvailable()) {
            final UUID uuid = newRequestId();
            Map<String, String> map = new HashMap<>();
            // All three areas must be non-null. Each one adds its name and its code, with the code
            // turned into decimal text by String.valueOf.
            map.put("province", province.getName());
            map.put("provinceCode", String.valueOf(province.getCode()));
            map.put("city", city.getName());
            map.put("cityCode", String.valueOf(city.getCode()));
            map.put("county", county.getName());
            map.put("countyCode", String.valueOf(county.getCode()));
            // The key is left out of the map for a null or empty detailed address, so only the
            // area fields are sent then.
            if (!StringUtils.isEmpty(detailedAddress)) {
                map.put("detailedAddress", detailedAddress);
            }
            NetWorkActions.getInstance().updateTeamInfo(map, teamId,
                    new RequestCallbacks.ResponseCallback<ReturnBean>() {
                        @Override
                        public void onResponse(ReturnBean response, boolean fromCache) {
                            if (response.getErrorCode() == 0) {
                                callback.onSuccess(response.getInfo());
                            } else {
                                callback.onError(response.getErrorCode(), response.getInfo());
                            }
                        }

                        @Override
                        public void onFailure(int errorType, Request error) {
                            if (errorType == 0) {
                                callback.onError(101, null);
                            } else if (errorType == 1) {
                                callback.onError(100, null);
                            } else {
                                callback.onError(102, null);
                            }
                        }
                    }, uuid);
        } else {
            callback.onError(100, null);
        }
    }

    @Override
    public void getTeamDetail(String teamId, final Callback<TeamDetailBean> callback) {
        if (!checkCallback(callback)) {
            return;
        }

        if (DeviceUtils.isNetworkAvailable()) {
            final UUID uuid = newRequestId();
            NetWorkActions.getInstance().getTeamDetail(teamId,
                    new RequestCallbacks.ResponseCallback<TeamDetailNetBean>() {
                        @Override
                        public void onResponse(TeamDetailNetBean response, boolean fromCache) {
                            if (response.getErrorCode() == 0) {
                                // convertTeamDetail returns null when the reply has no data, and
                                // that null still reaches onSuccess.
                                TeamDetailBean detailBean = convertTeamDetail(response);
                                callback.onSuccess(detailBean);
                            } else {
                                callback.onError(response.getErrorCode(), response.getInfo());
                            }
                        }

                        @Override
                        public void onFailure(int errorType, Request error) {
                            if (errorType == 0) {
                                callback.onError(101, null);
                            } else if (errorType == 1) {
                                callback.onError(100, null);
                            } else {
                                callback.onError(102, null);
                            }
                        }
                    }, uuid);
        } else {
            callback.onError(100, null);
        }
    }

    @Override
    public void applyToJoinTeam(String cooperativePhone, String phone, final Callback<String> callback) {
        if (!checkCallback(callback)) {
            return;
        }

        if (DeviceUtils.isNetworkAvailable()) {
            final UUID uuid = newRequestId();

            // The applicant's phone goes first and the team's phone second, the reverse of this
            // method's parameter order.
            NetWorkActions.getInstance().queryTeamByPhone(phone, cooperativePhone,
                    new RequestCallbacks.ResponseCallback<ReturnBean>() {

                        @Override
                        public void onResponse(ReturnBean response, boolean fromCache) {
                            // On success the server's info text is ignored; the callback gets the
                            // local apply_join_submitted string instead.
                            if (response.getErrorCode() == 0) {
                                //申请加入合作社成功
                                callback.onSuccess(context.getString(R.string.apply_join_submitted));
                            } else {
                                callback.onError(response.getErrorCode(), response.getInfo());
                            }
                        }

                        @Override
                        public void onFailure(int errorType, Request error) {
                            if (errorType == 0) {
                                callback.onError(101, null);
                            } else if (errorType == 1) {
                                callback.onError(100, null);
                            } else {
                                callback.onError(102, null);
                            }
                        }
                    }, uuid);
        } else {
            callback.onError(100, null);
        }
    }

    @Override
    public void getTeamDetailByType(String teamId, String type, final Callback<TeamBean> callback) {
        if (!checkCallback(callback)) {
            return;
        }

        if (DeviceUtils.isNetworkAvailable()) {
            final UUID uuid = newRequestId();

            // A null or empty type is replaced with "1" before sending. For example, "" is sent as
            // "1" and "3" stays "3".
            type = TextUtils.isEmpty(type) ? String.valueOf(1) : type;
            NetWorkActions.getInstance().getTeamDetailByType(teamId, type,
                    new RequestCallbacks.ResponseCallback<TeamDetailNetBean>() {

                        @Override
                        public void onResponse(TeamDetailNetBean response, boolean fromCache) {
                            if (response.getErrorCode() == 0) {
                                // convertTeam keeps only the legal person's name, ID number and
                                // the two ID card photo URLs; the other detail fields are dropped.
                                TeamBean teamBean = convertTeam(response);
                                callback.onSuccess(teamBean);
                            } else {
                                callback.onError(response.getErrorCode(), response.getInfo());
                            }
                        }

                        @Override
                        public void onFailure(int errorType, Request error) {
                            if (errorType == 0) {
                                callback.onError(101, null);
                            } else if (errorType == 1) {
                                callback.onError(100, null);
                            } else {
                                callback.onError(102, null);
                            }
                        }
                    }, uuid);
        } else {
            callback.onError(100, null);
        }
    }

    @Override
    public void dismissTeam(String phone, final Callback<CreateTeamSuccessBean> callback) {
        if (!checkCallback(callback)) {
            return;
        }

        if (DeviceUtils.isNetworkAvailable()) {
            final UUID uuid = newRequestId();

            // The reply has the same shape as team creation, so convertCreateTeam is reused to
            // build the group id, role and type result.
            NetWorkActions.getInstance().dismissTeam(phone,
                    new RequestCallbacks.ResponseCallback<CreateTeamSuccessNetBean>() {

                        @Override
                        public void onResponse(CreateTeamSuccessNetBean response, boolean fromCache) {
                            if (response.getErrorCode() == 0) {
                                callback.onSuccess(convertCreateTeam(response));
                            } else {
                                callback.onError(response.getErrorCode(), response.getInfo());
                            }
                        }

                        @Override
                        public void onFailure(int errorType, Request error) {
                            if (errorType == 0) {
                                callback.onError(101, null);
                            } else if (errorType == 1) {
                                callback.onError(100, null);
                            } else {
                                callback.onError(102, null);
                            }
                        }
                    }, uuid);
        } else {
            callback.onError(100, null);
        }
    }

    @Override
    public void getApplyTeamState(String phone, String teamId, final Callback<ApplyTeamStateBean> callback) {
        if (!checkCallback(callback)) {
            return;
        }

        if (DeviceUtils.isNetworkAvailable()) {
            final UUID uuid = newRequestId();

            NetWorkActions.getInstance().getApplyTeamState(phone, teamId,
                    new RequestCallbacks.ResponseCallback<ApplyTeamStateNetBean>() {
                        @Override
                        public void onResponse(ApplyTeamStateNetBean response, boolean fromCache) {
                            if (response.getErrorCode() == 0) {

                                // getData may be null, but convertApplyTeamState then returns a
                                // FAIL placeholder. So onSuccess here gets a bean, not null.
                                ApplyTeamStateNetBean.DataBean teamState = response.getData();
                                ApplyTeamStateBean stateBean = convertApplyTeamState(teamState);
                                callback.onSuccess(stateBean);
                            } else {
                                callback.onError(response.getErrorCode(), response.getInfo());
                            }
                        }

                        @Override
                        public void onFailure(int errorType, Request error) {
                            if (errorType == 0) {
                                callback.onError(101, null);
                            } else if (errorType == 1) {
                                callback.onError(100, null);
                            } else {
                                callback.onError(102, null);
                            }
                        }
                    }, uuid);
        } else {
            callback.onError(100, null);
        }
    }

    @Override
    public void getApplyJoinTeams(final Callback<List<ApplyTeamStateBean>> callback) {
        if (!checkCallback(callback)) {
            return;
        }

        if (DeviceUtils.isNetworkAvailable()) {
            final UUID uuid = newRequestId();

            NetWorkActions.getInstance().getApplyJoinTeam(
                    new RequestCallbacks.ResponseCallback<ApplyJoinTeamNetBean>() {
                        @Override
                        public void onResponse(ApplyJoinTeamNetBean response, boolean fromCache) {
                            if (response.getErrorCode() == 0) {

                                // convertApplyTeams returns null when the reply has no data list,
                                // so onSuccess may receive null rather than an empty list.
                                List<ApplyTeamStateBean> teams = convertApplyTeams(response);
                                callback.onSuccess(teams);
                            } else {
                                callback.onError(response.getErrorCode(), response.getInfo());
                            }
                        }

                        @Override
                        public void onFailure(int errorType, Request error) {
                            if (errorType == 0) {
                                callback.onError(101, null);
                            } else if (errorType == 1) {
                                callback.onError(100, null);
                            } else {
                                callback.onError(102, null);
                            }
                        }
                    }, uuid);
        } else {
            callback.onError(100, null);
        }
    }

    private List<ApplyTeamStateBean> convertApplyTeams(ApplyJoinTeamNetBean teamNetBean) {
        // A null reply or null data list yields null, not an empty list.
        if (null != teamNetBean && null != teamNetBean.getData()) {
            List<ApplyTeamStateBean> teamStateBeen = new ArrayList<>();
            List<ApplyTeamStateNetBean.DataBean> teamStates = teamNetBean.getData();
            // Entries are converted in order, so an entry without an applicant becomes a FAIL
            // placeholder row rather than being skipped. Three entries in always give three beans
            // out.
            for (int i = 0; i < teamStates.size(); i++) {
                ApplyTeamStateBean teamState = convertApplyTeamState(teamStates.get(i));
                teamStateBeen.add(teamState);
            }
            return teamStateBeen;
        } else {
            return null;
        }
    }

    /**
     * Returns true for any non-null callback and throws NullPointerException otherwise.
     */
    private boolean checkCallback(Callback callback) {
        if (null == callback) {
            throw new NullPointerException("ITeamDataListener must not be empty");
        }

        return true;
    }

    /**
     * Each call appends one new random UUID to requestIds and returns it for the request about to
     * be sent.
     */
    private UUID newRequestId() {
        UUID uuid = UUID.randomUUID();
        requestIds.add(uuid);
        return uuid;
    }

    private TeamDetailBean convertTeamDetail(TeamDetailNetBean detailNetBean) {
        if (null != detailNetBean && null != detailNetBean.getData()) {
            TeamDetailNetBean.DataBean detail = detailNetBean.getData();
            // ID card photos are keyed 1 for the front URL and 2 for the back, matching the type
            // numbers updateTeamPicture uses.
            Map<Integer, String> map = new HashMap<>();
            map.put(1, detail.getLiableIdentityUrl());
            map.put(2, detail.getLiableIdentityUrl1());
            return new TeamDetailBean(detail.getTeamName(), detail.getLiableName(), detail.getLiableIdentity(),
                    detail.getProvince(), detail.getProvinceCode(), detail.getCity(), detail.getCityCode(),
                    detail.getCounty(), detail.getCountyCode(), detail.getDetailedAddress(), detail.getBusinessLicense(),
                    detail.getPlaneTotalNumber(), detail.getCarTotalNumber(), detail.getMaxWork(),
                    detail.getHistoryHomeworkArea(), map, detail.getPlanPicturesUrl(), detail.getBusinessLicenseUrl());
        } else {
            return null;
        }
    }

    private TeamBean convertTeam(TeamDetailNetBean detailNetBean) {
        if (null != detailNetBean && null != detailNetBean.getData()) {
            TeamDetailNetBean.DataBean detail = detailNetBean.getData();
            Map<Integer, String> map = new HashMap<>();
            // Uses the same 1-front, 2-back keying as convertTeamDetail, so both beans expose the
            // photos alike.
            map.put(1, detail.getLiableIdentityUrl());
            map.put(2, detail.getLiableIdentityUrl1());
            TeamBean teamBean = new TeamBean();
            teamBean.setLegalPersonName(detail.getLiableName());
            teamBean.setLegalPersonId(detail.getLiableIdentity());
            teamBean.setLegalPersonIdCardPhoto(map);
            return teamBean;
        } else {
            return null;
        }
    }

    private ApplyTeamStateBean convertApplyTeamState(ApplyTeamStateNetBean.DataBean teamState) {
        // Only an entry with a non-null applicant is converted from server data. A null entry or a
        // missing applicant gives the placeholder below.
        if (null != teamState && null != teamState.getApplicant()) {
            String code = teamState.getState();
            // State codes map as "1" to APPLYING, "0" or "3" to APPLY_TO_JOIN and "2" to SUCCESS.
            // Any other code, including null, keeps the APPLYING default. equals is called on the
            // literals, so a null code does not throw.
            ApplyTeamStateBean.SearchTeamState state = ApplyTeamStateBean.SearchTeamState.APPLYING;

            if ("1".equals(code)) {
                //审核中
                state = ApplyTeamStateBean.SearchTeamState.APPLYING;
            } else if ("3".equals(code) || "0".equals(code)) {
                //可申请加入
                state = ApplyTeamStateBean.SearchTeamState.APPLY_TO_JOIN;
            } else if ("2".equals(code)) {
                //审核成功
                state = ApplyTeamStateBean.SearchTeamState.SUCCESS;
            }

            // The bean takes the team name, the liable person's name and the applicant, in that
            // order, plus the mapped state.
            return new ApplyTeamStateBean(teamState.getTeamName(), teamState.getLiableName(),
                    teamState.getApplicant(), state);
        } else {
            // The placeholder uses local not-created and invite strings in place of the team name
            // and person, a null applicant and the FAIL state.
            return new ApplyTeamStateBean(context.getString(R.string.team_not_create),
                    context.getString(R.string.invite_team_create), null, ApplyTeamStateBean.SearchTeamState.FAIL);
        }
    }

    private CreateTeamSuccessBean convertCreateTeam(CreateTeamSuccessNetBean createTeamBean) {
        // Copies the reply's error code and info together with the group id, user role and user
        // type from its data. A null reply or null data gives null.
        if (null != createTeamBean && null != createTeamBean.getData()) {
            return new CreateTeamSuccessBean(createTeamBean.getErrorCode(), createTeamBean.getInfo(),
                    createTeamBean.getData().getGroupId(), createTeamBean.getData().getUserRole(),
                    createTeamBean.getData().getUserType());
        } else {
            return null;
        }
    }
}
