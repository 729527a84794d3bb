/*
 * Builds the full address strings for the app's server endpoints and web pages. Nearly every
 * method appends a fixed path to BASE_URL and holds no state of its own, so the methods can be
 * called in any order. The methods that take arguments concatenate them into the query string
 * exactly as given, with no encoding. orderDetailPageUrl also reads the current user id and token
 * from AccountSettings on each call. Three methods return addresses on another host and are
 * unaffected by BASE_URL.
 */
package com.jalmetro.harvest.urls;

import android.text.TextUtils;

import com.jalmetro.common.common.utils.type.OperationType;
import com.jalmetro.harvest.application.AccountSettings;

import java.util.List;

public class ApiUrls {

    /**
     * Ends with '/' because every path below is appended without a leading slash; if the slash is
     * dropped, the host and the first path segment run together.
     */
    private static final String BASE_URL = "https://api.service.example/";

    public static String loginTestUrl() {
        return BASE_URL + "reapersupply/api/user/loginTest";
    }

    /**
     * Computed once, when the class is initialised, from OperationType.HARVEST.getValue(). String
     * concatenation turns that value into text after "appId=". The value sits after the '#', so it
     * travels in the page's fragment rather than in the request path.
     */
    private static final String universityIndexSuffix =
            "front/university/#/index?appId=" + OperationType.HARVEST.getValue();

    /**
     * The address is a single-page web route ('#/index'), not a server API, so it is meant to be
     * opened in a browser or web view, not posted to.
     */
    public static String universityIndexUrl() {
        return BASE_URL + universityIndexSuffix;
    }

    /**
     * The same web app as universityIndexUrl, but on the '#/messages' route and without the appId
     * parameter.
     */
    public static String messagesUrl() {
        return BASE_URL + "front/university/#/messages";
    }

    /**
     * The phone is inserted as given. A null phone becomes the text "null" through Java string
     * concatenation, giving "...?phone=null".
     */
    public static String sendSmsCodeUrl(String phone) {
        return BASE_URL + "reapersupply/api/user/getSmsCheckCodeIp?phone=" + phone;
    }

    /**
     * The phone is always sent, and code and validation are sent only when present. Callers can
     * therefore use one method both for the first request and for a retry that carries an extra
     * check value.
     */
    public static String smsResultUrl(String phone, String code, String validation) {
        String url = BASE_URL + "reapersupply/api/user/getSmsCheckCode?phone=" + phone;
        // TextUtils.isEmpty is true for both null and "", so either value leaves the code
        // parameter out entirely.
        if (!TextUtils.isEmpty(code)) {
            url = url + "&code=" + code;
        }
        // Validation always comes after code. For example, phone "p", code "1234" and validation
        // "v" give "...getSmsCheckCode?phone=p&code=1234&validation=v". If the code is empty, the
        // result is "...?phone=p&validation=v".
        if (!TextUtils.isEmpty(validation)) {
            url = url + "&validation=" + validation;
        }
        return url;
    }

    public static String loginBySmsUrl() {
        return BASE_URL + "reapersupply/api/user/login";
    }

    public static String loginByPasswordUrl() {
        return BASE_URL + "reapersupply/api/user/loginPassword";
    }

    public static String setPasswordUrl() {
        return BASE_URL + "reapersupply/api/user/loginAdd";
    }

    public static String resetPasswordUrl() {
        return  BASE_URL + "reapersupply/api/user/loginUpdate";
    }

    public static String versionQueryUrl() {
        return BASE_URL + "reapersupply/api/tool/versionQuery";
    }

    public static String certificationUrl() {
        // The version suffix is "V1" here but "v1" in saveToolUrl. URL paths are case-sensitive,
        // so each suffix must be kept exactly as written.
        return BASE_URL + "reapersupply/api/user/authInfoUpload/V1";
    }

    public static String userStateUrl() {
        return BASE_URL + "reapersupply/api/user/getFlyUserState";
    }

    public static String updateFlyUserUrl() {
        return BASE_URL + "reapersupply/api/user/updateflyUser";
    }

    public static String uavListUrl() {
        return BASE_URL + "reapersupply/api/user/toolList";
    }

    public static String toolDetailUrl() {
        return BASE_URL + "reapersupply/api/user/oneToolList";
    }

    public static String saveToolUrl() {
        return BASE_URL + "reapersupply/api/user/addTool/v1";
    }

    public static String memberUavListUrl() {
        return BASE_URL + "reapersupply/api/user/toolQuery";
    }

    public static String toolBrandModelUrl() {
        return BASE_URL + "reapersupply/api/tool/toolAllQuery";
    }

    public static String toolUpdateUrl() {
        return BASE_URL + "reapersupply/api/user/toolUpdate";
    }

    public static String deleteToolUrl() {
        return BASE_URL + "reapersupply/api/user/delToolDelete";
    }

    public static String bindToolToOrderUrl() {
        return BASE_URL + "reapersupply/api/order/addOrderBound";
    }

    /**
     * This endpoint takes the id under the camel-case name "userId", while several others below
     * use "userid". The name to use depends on the endpoint.
     */
    public static String accountListUrl(String userId) {
        return BASE_URL + "reapersupply/api/flyuserwallet/accountList?userId=" + userId;
    }

    /**
     * On a static method, final only stops a subclass from declaring a method with the same
     * signature. Callers see no difference from the non-final methods.
     */
    public static final String payErrorUrl() {
        return BASE_URL + "reapersupply/api/pay/payError";
    }

    public static String addAccountUrl() {
        return BASE_URL + "reapersupply/api/flyuserwallet/addAccount";
    }

    /**
     * accountId is written first and userId second, and the int is printed in decimal. For
     * example, deleteAccountUrl("u1", 7) gives "...delAccountDelete?accountId=7&userId=u1".
     */
    public static String deleteAccountUrl(String userId, int accountId) {
        return BASE_URL + "reapersupply/api/flyuserwallet/delAccountDelete?accountId=" + accountId
                + "&userId=" + userId;
    }

    public static String broadcastMessageUrl() {
        return BASE_URL + "reapersupply/api/message/getusermsg";
    }

    /**
     * The path starts with "msgcenter/api" instead of "reapersupply/api", so a change to the
     * reapersupply prefix does not cover this method.
     */
    public static String acknowledgeMessagesUrl() {
        return BASE_URL + "msgcenter/api/cancelmsgbyuser";
    }

    /**
     * @param parentCode  为0时不传parentcode
     * @param level       区域层级
     * @param timestamp   时间戳
     * @param stateAll    为false时只查询state为0的数据
     * @param offset      分页偏移
     * @param limit       分页大小
     */
    public static String administrationListUrl(long parentCode, int level, int timestamp,
                                             boolean stateAll, int offset, int limit) {
        // The four required parameters always come first, in this order. The optional ones follow.
        // For example, level=2, timestamp=0, offset=0, limit=20, stateAll=false and
        // parentCode=110000 give
        // "...?level=2&timestamp=0&offset=0&limit=20&state=0&parentcode=110000".
        String url = BASE_URL + "configserver/api/region/query_regional_byparent?"
                + "level=" + level
                + "&timestamp=" + timestamp
                + "&offset=" + offset
                + "&limit=" + limit;
        if (!stateAll) {
            url = url + "&state=0";
        }

        // Only exactly 0 leaves the parameter out. Any other value, including a negative one, is
        // appended: -1 gives "&parentcode=-1".
        if (parentCode != 0) {
            url = url + "&parentcode=" + parentCode;
        }
        return url;
    }

    /**
     * @param codes 不能为空
     */
    public static String administrationListByIdsUrl(List<Long> codes) {
        // Rejects both null and an empty list before any string is built. The trailing-comma trim
        // further down depends on this check.
        if (codes == null || codes.isEmpty()) {
            throw new IllegalArgumentException("codes must not be empty!");
        }
        // The '[' and ',' and ']' are written literally into the query, with no percent-encoding
        // done here.
        String url = BASE_URL + "configserver/api/region/query_regional_bycode?codelist=[";
        for (Long code : codes) {
            // Each code is followed by a comma. Duplicates are written as often as they occur. A
            // null element makes longValue() throw a NullPointerException partway through the
            // loop.
            url = url + code.longValue() + ",";
        }
        // Cuts the comma left after the last code, so [110000, 120000] becomes
        // "codelist=[110000,120000]". This works only because at least one code is guaranteed;
        // with none, this line would cut the '[' instead.
        url = url.substring(0, url.length() - 1);
        url = url + "]";
        return url;
    }

    public static String orderListUrl() {
        return BASE_URL + "reapersupply/api/order/orderStateQuery/V1";
    }

    public static String taskDetailPageUrl() {
        return BASE_URL + "front/reaper/#/task-detail";
    }

    /**
     * This path starts with "weather/", not "reapersupply/api", so it is served under a different
     * prefix on the same host.
     */
    public static String orderWeatherUrl() {
        return BASE_URL + "weather/getWeatherInfo/getOrderInfoWeather";
    }

    public static String redundantOrderDescUrl() {
        return BASE_URL + "reapersupply/api/order/redundanceOrderDesc";
    }

    public static String orderDetailByMsgUrl() {
        return BASE_URL + "reapersupply/api/order/oneOrderListQueryDemand";
    }

    public static String orderDetailUrl() {
        return BASE_URL + "reapersupply/api/order/oneOrderQuery";
    }

    /**
     * Returns the same address as orderFarmlandListUrl. Each method writes the path out, so a
     * change must be made in both.
     */
    public static String orderFarmlandUrl() {
        return BASE_URL + "reapersupply/api/order/queryOrderFarmland";
    }

    public static String customerOrderFarmlandUrl() {
        return BASE_URL + "reapersupply/api/customerFarmland/orderFarmlandQuery";
    }

    public static String updateOrderProgressUrl() {
        return BASE_URL + "reapersupply/api/order/updateOrderState";
    }

    public static String updateDemandUrl() {
        return BASE_URL + "reapersupply/api/demand/updateInsideDemandState";
    }

    /**
     * The id is sent under the lower-case name "userid". This differs from accountListUrl, so a
     * shared helper would need the name passed in.
     */
    public static String personalInfoUrl(String userId) {
        return BASE_URL + "reapersupply/api/user/userQuery?userid=" + userId;
    }

    /**
     * Like personalInfoUrl, this method uses the lower-case "userid" name.
     */
    public static String walletBalanceUrl(String userId) {
        return BASE_URL + "reapersupply/api/flyuserwallet/userWalletQuery?userid=" + userId;
    }

    /**
     * The page argument is sent under the name "state", not "page". For example,
     * incomeListUrl("u1", 2) gives "...incomeList?userId=u1&state=2".
     */
    public static String incomeListUrl(String userId, int page) {
        return BASE_URL +
                "reapersupply/api/flyuserwallet/incomeList?userId=" + userId + "&state=" + page;
    }

    public static String checkCodeUrl(String phone) {
        return BASE_URL + "reapersupply/api/user/getCheckCode?phone=" + phone;
    }

    public static String carryCashTimeUrl(String userId) {
        return BASE_URL + "reapersupply/api/user/withdrawalTimeQuery?userid=" + userId;
    }

    /**
     * The bank name is sent under the name "name", and the card id under "cardId". The amount
     * is formatted by Double.toString: 100 gives "withdrawalAmount=100.0", and values of 10^7 or
     * more switch to scientific form, for example "1.0E7".
     */
    public static String withdrawalUrl(String userId, String phone, String checkCode, String bankCard,
                                          String bankName, int id, double amount) {
        // bankCard goes under "bank_card", with an underscore, unlike the camel-case names around
        // it. The int id is appended last and printed in decimal.
        return BASE_URL +
                "reapersupply/api/user/addWithdrawal?userid=" + userId + "&phone=" + phone + "&checkCode=" + checkCode
                + "&bank_card=" + bankCard + "&name=" + bankName + "&withdrawalAmount=" + amount + "&cardId=" + id;
    }

    /**
     * The id is sent under "withdrawalid". The withdrawal id is taken as a String, so it is
     * inserted without any number formatting.
     */
    public static String withdrawalProgressUrl(String userId, String id) {
        return BASE_URL + "reapersupply/api/user/withdrawalQuery?userid=" + userId + "&withdrawalid=" + id;
    }

    public static String addFeedbackUrl() {
        return BASE_URL + "reapersupply/api/feedback/addFeedback";
    }

    /**
     * Latitude is sent as "x" and longitude as "y", both formatted by Double.toString. 39.9 and
     * 116.4 give "x=39.9&y=116.4", but a value whose magnitude is below 0.001, such as 0.0005,
     * becomes "5.0E-4".
     */
    public static String updateAddressUrl(double latitude, double longitude) {
        return BASE_URL + "reapersupply/api/user/updateXY?x=" + latitude + "&y=" + longitude;
    }

    public static String certificationInfoUrl() {
        return BASE_URL + "reapersupply/api/user/userInformationQuery";
    }

    public static String flyCertificationInfoUrl() {
        return BASE_URL + "reapersupply/api/user/getFlyAuth";
    }

    public static String signProgressUrl() {
        return BASE_URL + "reapersupply/api/user/userSigningQuery";
    }

    public static String updateUserUrl() {
        return BASE_URL + "reapersupply/api/user/updateUser";
    }

    /**
     * The long id is printed in full decimal, so 1234567890123 gives "articleid=1234567890123".
     * The path uses the "msgcenter/article" prefix rather than "msgcenter/api".
     */
    public static String textBroadcastUrl(long articleId) {
        return BASE_URL + "msgcenter/article/getarticle?articleid=" + articleId;
    }

    public static String orderSettlementUrl() {
        return BASE_URL + "reapersupply/api/order/orderPreferentialQuery";
    }

    public static String addOrderDiscountUrl() {
        return BASE_URL + "reapersupply/api/order/addOrderPreferential";
    }

    public static String qrCodePaymentUrl() {
        return BASE_URL + "reapersupply/api/pay/payQrCode";
    }

    /**
     * This path is "pay/orderStateQuery". It is a different address from orderListUrl's
     * "order/orderStateQuery/V1", even though the last segment matches.
     */
    public static String orderPaymentUrl() {
        return BASE_URL + "reapersupply/api/pay/orderStateQuery";
    }

    public static String paymentSuccessUrl() {
        return BASE_URL + "reapersupply/api/pay/orderPaySuccessQuery";
    }

    public static String accountPaymentUrl() {
        return BASE_URL + "reapersupply/api/pay/orderTransferAccountQuery";
    }

    public static String clientNewDemandUrl() {
        return BASE_URL + "reapersupply/api/customer/customerQuery";
    }

    public static String applyTeamStateUrl() {
        return BASE_URL + "reapersupply/api/team/applyForQuery";
    }

    public static String updateApplyStateUrl() {
        return BASE_URL + "reapersupply/api/team/updateApplyForState";
    }

    public static String applyDetailUrl() {
        return BASE_URL + "reapersupply/api/team/applyForDetailQuery";
    }

    public static String addApplyForUrl() {
        return BASE_URL + "reapersupply/api/team/addApplyFor";
    }

    public static String clientDetailUrl() {
        return BASE_URL + "reapersupply/api/customer/customerDetailQuery";
    }

    public static String updateCustomerUrl() {
        return BASE_URL + "reapersupply/api/customer/updateCustomer";
    }

    public static String addCustomerUrl() {
        return BASE_URL + "reapersupply/api/customer/addCustomer";
    }

    public static String cropsAllQueryUrl() {
        return BASE_URL + "reapersupply/api/tool/cropsAllQuery";
    }

    public static String addPlotUrl() {
        return BASE_URL + "reapersupply/api/customerFarmland/addCustomerFarmland";
    }

    public static String changeWorkTimeLabelsUrl() {
        return BASE_URL + "reapersupply/api/order/getChangeOrderTimeReason";
    }

    public static String updateFarmlandUrl() {
        return BASE_URL + "reapersupply/api/customerFarmland/updateFarmland";
    }

    public static String farmlandQueryUrl() {
        return BASE_URL + "reapersupply/api/customerFarmland/farmlandQuery";
    }

    public static String plotListUrl() {
        return BASE_URL + "reapersupply/api/customerFarmland/customerFarmlandQuery";
    }

    public static String teamDetailByTypeUrl() {
        return BASE_URL + "reapersupply/api/team/getTeamManageInfo";
    }

    public static String internalDemandDetailUrl() {
        return BASE_URL + "reapersupply/api/demand/workDetailQuery";
    }

    /**
     * The path starts with "flowcounter_web", outside the reapersupply and msgcenter prefixes.
     * workModuleListUrl reaches a similar flowcount area through "reapersupply/api/flowcount"
     * instead.
     */
    public static String flightTrajectoryUrl() {
        return BASE_URL + "flowcounter_web/flowcount/getworkdate_forteam";
    }

    public static String workModuleListUrl() {
        return BASE_URL + "reapersupply/api/flowcount/v1/getwork_module_list";
    }

    public static String teamDetailUrl() {
        return BASE_URL + "reapersupply/api/team/teamDetailQuery";
    }

    public static String addTaskUrl() {
        return BASE_URL + "reapersupply/api/demand/addTask";
    }

    /**
     * The path keeps the spelling "setMemberAuthoriry". updateReserveOrderFlagUrl appends "V2" to
     * the same spelling, and the two are separate addresses.
     */
    public static String updateMemberAuthorityUrl() {
        return BASE_URL + "reapersupply/api/team/setMemberAuthoriry";
    }

    public static String belongPilotTeamUrl() {
        return BASE_URL + "reapersupply/api/team/userTeamQuery";
    }

    public static String taskListUrl() {
        return BASE_URL + "reapersupply/api/demand/taskQuery";
    }

    public static String demandListUrl() {
        return BASE_URL + "reapersupply/api/demand/demandQuery";
    }

    public static String addDemandUrl() {
        return BASE_URL + "reapersupply/api/demand/addDemand";
    }

    public static String addInsideDemandUrl() {
        return BASE_URL + "reapersupply/api/demand/addInsideDemand";
    }

    /**
     * Returns the same address as cropsAllQueryUrl. Each writes the path out, so a change of path
     * must be made in both.
     */
    public static final String cropsListUrl() {
        return BASE_URL + "reapersupply/api/tool/cropsAllQuery";
    }

    /**
     * Returns the same address as clientNewDemandUrl.
     */
    public static String clientListUrl() {
        return BASE_URL + "reapersupply/api/customer/customerQuery";
    }

    public static String selfCustomerUrl() {
        return BASE_URL + "reapersupply/api/customer/selfCustomerQuery";
    }

    public static String cancelDemandUrl() {
        return BASE_URL + "reapersupply/api/demand/cancelDemand";
    }

    public static String taskDetailUrl() {
        return BASE_URL + "reapersupply/api/demand/taskDetailQuery";
    }

    public static String submitOrderTaskUrl() {
        return BASE_URL + "reapersupply/api/demand/updateTaskState";
    }

    /**
     * Returns the same address as orderFarmlandUrl.
     */
    public static String orderFarmlandListUrl() {
        return BASE_URL + "reapersupply/api/order/queryOrderFarmland";
    }

    public static String orderBoundUrl() {
        return BASE_URL + "reapersupply/api/order/orderBoundQuery";
    }

    public static String createTeamUrl() {
        return BASE_URL + "reapersupply/api/team/createFlyUserTeam";
    }

    public static String flyUserTeamInfoUrl() {
        return BASE_URL + "reapersupply/api/team/getFlyUserTeamInfo";
    }

    public static String addTeamMemberInfoUrl() {
        return BASE_URL + "reapersupply/api/team/getCheckRealAuthInfo";
    }

    public static String updateFlyUserTeamInfoUrl() {
        return BASE_URL + "reapersupply/api/team/updateFlyUserTeamInfo";
    }

    public static String dismissFlyUserTeamUrl() {
        return BASE_URL + "reapersupply/api/team/dismissFlyUserTeam";
    }

    public static String queryTeamByPhoneUrl() {
        return BASE_URL + "reapersupply/api/team/getFlyUserTeamByPhone";
    }

    public static String applyJoinTeamUrl() {
        return BASE_URL + "reapersupply/api/team/getApplyJoinTeamList";
    }

    public static String roleListUrl() {
        return BASE_URL + "reapersupply/api/team/getUserRoleList";
    }

    public static String updateUserRoleUrl() {
        return BASE_URL + "reapersupply/api/team/updateUserRole";
    }

    public static String updateUserPositionUrl() {
        return BASE_URL + "reapersupply/api/team/updateUserPosition";
    }

    public static String deleteApplicantUrl() {
        return BASE_URL + "reapersupply/api/team/deleteFlyUser";
    }

    public static String checkOperateCarReservationUrl() {
        return BASE_URL + "reapersupply/api/reserve/judgeIsHasOperateCar";
    }

    public static String joinOrderUrl() {
        return BASE_URL + "reapersupply/api/team/queryJoinOrderAndTask";
    }

    public static String updateTaskExitUrl() {
        return BASE_URL + "reapersupply/api/demand/updateTaskExit";
    }

    public static String createTeamPageUrl() {
        return BASE_URL + "front/h5utilpages/#/invite-reaper/create-team";
    }

    public static String loginRemindPageUrl() {
        return BASE_URL + "front/h5utilpages/#/login-remind";
    }

    /**
     * Uses its own host instead of BASE_URL, so changing BASE_URL leaves this address unchanged.
     */
    public static String serviceAgreementPageUrl() {
        return "https://shimo.im/docs/8hn6AGTejXkjyhXj/";
    }

    /**
     * Like serviceAgreementPageUrl, this method does not use BASE_URL.
     */
    public static String workStandardPageUrl() {
        return "https://shimo.im/docs/f4okZhdgxNURenES/";
    }

    public static String joinFlyUserTeamUrl() {
        return BASE_URL + "reapersupply/api/team/joinFlyUserTeam";
    }

    public static final String paySettlementPageUrl() {
        return BASE_URL + "reapersupply/api/pay/paySettlementPage";
    }

    public static final String paySignatureUrl() {
        return BASE_URL + "reapersupply/api/pay/paySignature";
    }

    public static final String insideDemandQueryUrl() {
        return BASE_URL + "reapersupply/api/demand/insideDemandQuery";
    }

    /**
     * The path starts with "activity/", whereas marketingCampaignUrl and couponListUrl reach
     * activity endpoints through "reapersupply/api/activity".
     */
    public static String redEnvelopeDayUrl() {
        return BASE_URL + "activity/redEnvelope/activityList";
    }

    public static String teamRankListUrl() {
        return BASE_URL + "reapersupply/api/order/groupWorkStatistic";
    }

    public static String reportProgressUrl() {
        return BASE_URL + "reapersupply/api/order/reportSchedule";
    }

    public static String showReportProgressUrl() {
        return BASE_URL + "reapersupply/api/order/scheduleDetail";
    }

    public static String deleteScheduleUrl() {
        return BASE_URL + "reapersupply/api/order/deleteSchedule";
    }

    public static String leaderOrderListUrl() {
        return BASE_URL + "reapersupply/api/union/queryUnionOrder";
    }

    public static String dayReportProgressDataUrl() {
        return BASE_URL + "reapersupply/api/order/flyUserSchedule";
    }

    public static String dayReportProgressSummaryUrl() {
        return BASE_URL + "reapersupply/api/order/groupSchedule";
    }

    public static String updateScheduleUrl() {
        return BASE_URL + "reapersupply/api/order/updateSchedule";
    }

    public static String teamRankDetailUrl() {
        return BASE_URL + "reapersupply/api/order/flyUserWorkStatisticDetail";
    }

    public static String joinUnionUrl() {
        return BASE_URL + "reapersupply/api/union/joinUnion";
    }

    public static String joinAndCreateAllianceUrl() {
        return BASE_URL + "reapersupply/api/union/unionQuery";
    }

    public static String allianceDigestUrl() {
        return BASE_URL + "reapersupply/api/union/unionBYQuery";
    }

    public static String applyingAllianceListUrl() {
        return BASE_URL + "reapersupply/api/union/joinUnionQuery";
    }

    public static String allianceApplyTeamsUrl() {
        return BASE_URL + "reapersupply/api/union/unionStateQuery";
    }

    public static String updateAllianceMemberStateUrl() {
        return BASE_URL + "reapersupply/api/union/unionUpdateState";
    }

    public static String recruitTeamToAllianceUrl() {
        return BASE_URL + "reapersupply/api/union/createHeroPost";
    }

    public static String teamSummaryUrl() {
        return BASE_URL + "reapersupply/api/order/groupWorkStatisticDetail";
    }

    public static String sendEmailReportUrl() {
        return BASE_URL + "reapersupply/api/order/exportWorkStatisticDetail";
    }

    public static String memberStateUrl() {
        return BASE_URL + "reapersupply/api/union/getFlyUserWorkState";
    }

    public static String createAllianceUrl() {
        return BASE_URL + "reapersupply/api/union/unionAdd";
    }

    /**
     * Returns the same address as leaderOrderListUrl.
     */
    public static String allianceOrderListUrl() {
        return BASE_URL + "reapersupply/api/union/queryUnionOrder";
    }

    public static String reportProgressOrderTasksUrl() {
        return BASE_URL + "reapersupply/api/order/scheduleOrderList";
    }

    public static String allianceDetailUrl() {
        return BASE_URL + "reapersupply/api/union/unionDetailsQuery";
    }

    public static String unionUpdateUrl() {
        return BASE_URL + "reapersupply/api/union/unionUpdate";
    }

    public static String allianceTeamInfoUrl() {
        return BASE_URL + "reapersupply/api/union/unionAllyQuery";
    }

    public static String deleteAllianceMemberUrl() {
        return BASE_URL + "reapersupply/api/union/unionExit";
    }

    public static String updateAllianceOrdersUrl() {
        return BASE_URL + "reapersupply/api/union/relateOrder";
    }

    public static String forumPostStateUrl() {
        return BASE_URL + "reapersupply/api/union/updateHeroPostState";
    }

    public static String summaryByUnionUrl() {
        return BASE_URL + "reapersupply/api/union/unionStatisticDetail";
    }

    public static String dissolveAllianceUrl() {
        return BASE_URL + "reapersupply/api/union/dissolutionAlliance";
    }

    public static String bannerListUrl() {
        return BASE_URL + "reapersupply/api/tool/getBannerPicUrlList";
    }

    public static String orderConfirmationQueryUrl() {
        return BASE_URL + "reapersupply/api/order/orderConfirmationQuery";
    }

    public static String shareArticleUrl() {
        return BASE_URL + "reapersupply/api/university/shareArticle";
    }

    public static String submitOrderJsonUrl() {
        return BASE_URL + "reapersupply/api/order/addOrderConfirmation";
    }

    public static String marketingCampaignUrl() {
        return BASE_URL + "reapersupply/api/activity/activitylistInfo";
    }

    public static String markMessagesReadUrl() {
        return BASE_URL + "msgcenter/api/setmsgreadinfo";
    }

    public static String weChatPaymentUrl() {
        return BASE_URL + "reapersupply/api//api/pay/weChatPaySDK";
    }

    public static String setDistributionSmsUrl() {
        return BASE_URL + "reapersupply/api/user/setDistrubuteSms";
    }

    public static String distributionSmsUrl() {
        return BASE_URL + "reapersupply/api/user/getDistrubuteSms";
    }

    public static String picVerificationUrl() {
        return BASE_URL + "reapersupply/api/tool/getPicVerification";
    }

    public static String workCarListUrl() {
        return BASE_URL + "reapersupply/api/reserve/getOperateCarList";
    }

    public static String offSeasonUrl() {
        return BASE_URL + "reapersupply/api/reserve/judgeHasOrder";
    }

    public static String workRegionsUrl() {
        return BASE_URL + "reapersupply/api/reserve/getWorkRegion";
    }

    /**
     * The path is the one from updateMemberAuthorityUrl with "V2" added. Changing one of these
     * methods does not change the other.
     */
    public static String updateReserveOrderFlagUrl() {
        return BASE_URL + "reapersupply/api/team/setMemberAuthoriryV2";
    }

    public static String addReservationUrl() {
        return BASE_URL + "reapersupply/api/reserve/addReserve";
    }

    public static String updateReservationUrl() {
        return BASE_URL + "reapersupply/api/reserve/updateReseve";
    }

    public static String cancelReservationUrl() {
        return BASE_URL + "reapersupply/api/reserve/stopReserve";
    }

    public static String reservationOrderDetailUrl() {
        return BASE_URL + "reapersupply/api/reserve/getReserveInfo";
    }

    public static String checkAccountRegisteredUrl() {
        return BASE_URL + "reapersupply/api/user/checkAccountRegisted";
    }

    public static String addOperateCarUrl() {
        return BASE_URL + "reapersupply/api/reserve/addOperateCar";
    }

    public static String deleteOperateCarUrl() {
        return BASE_URL + "reapersupply/api/reserve/deleteOperateCar";
    }

    public static String updateOperateCarUrl() {
        return BASE_URL + "reapersupply/api/reserve/updateOperateCar";
    }

    public static String cancelReasonsUrl() {
        return BASE_URL + "reapersupply/api/order/getOrderCancelReason";
    }

    public static String cancelOrderUrl() {
        return BASE_URL + "reapersupply/api/order/cancelOrder";
    }

    /**
     * This is the third method that does not use BASE_URL; serviceAgreementPageUrl and
     * workStandardPageUrl are the other two.
     */
    public static String workCarInstructionPageUrl() {
        return "https://shimo.im/docs/Bk9VQsWvGFk2g0UH/";
    }

    public static String cancelDetailUrl() {
        return BASE_URL + "reapersupply/api/order/getOrderCancelReasonInfo";
    }

    public static String sendEmailUrl() {
        return BASE_URL + "reapersupply/api/tool/sendEmailWithConfirmSheet";
    }

    public static String registerImeiUrl() {
        return BASE_URL + "reapersupply/api/tool/userActivationAdd";
    }

    /**
     * Like createTeamPageUrl, loginRemindPageUrl and inviteFriendsPageUrl, this returns a '#'
     * route of the h5utilpages web app with no query parameters.
     */
    public static String cancelOrderRulesPageUrl() {
        return BASE_URL + "front/h5utilpages/#/cancelOrderRules";
    }

    public static String estimateInfoUrl() {
        return BASE_URL + "reapersupply/api/order/getOrderEvalDic";
    }

    public static String commitEstimateUrl() {
        return BASE_URL + "reapersupply/api/order/orderEval";
    }

    public static String submitCertificationInfoUrl() {
        return BASE_URL + "reapersupply/api/user/putFlyAuth";
    }

    public static String reservationCropPriceUrl() {
        return BASE_URL + "reapersupply/api/reserve/queryCropPricing";
    }

    public static String checkCanReserveUrl() {
        return BASE_URL + "reapersupply/api/reserve/isCanReserve";
    }

    public static String logoutUrl() {
        return BASE_URL + "reapersupply/api/user/exit";
    }

    public static String formTemplateUrl() {
        return BASE_URL + "reapersupply/api/form/form_template";
    }

    public static String formDataUrl() {
        return BASE_URL + "reapersupply/api/form/form_data";
    }

    public static String reservationDayUrl() {
        return BASE_URL + "reapersupply/api/reserve/getReserveCalendar";
    }

    public static String splashImageUrl() {
        return BASE_URL + "reapersupply/api/tool/getFlyUserStartPageUrl";
    }

    public static String orderDelayUrl() {
        return BASE_URL + "reapersupply/api/order/updateOrderWorkTime";
    }

    public static String inviteFriendsPageUrl() {
        return BASE_URL + "front/h5utilpages/#/invite-friends";
    }

    public static String couponListUrl() {
        return BASE_URL + "reapersupply/api/activity/queryCouponList";
    }

    public static String redeemCouponUrl() {
        return BASE_URL + "reapersupply/api/activity/useActivityCoupon";
    }

    /**
     * Calls AccountSettings.getInstance() on every call rather than caching the values, so the
     * address carries the user id and token held at that moment. Build it after those values are
     * set, and build it again if they change.
     */
    public static String orderDetailPageUrl() {
        // Both parameters follow the '#', so they are part of the URL fragment. Browsers keep the
        // fragment on the client, so the values reach the page's script, not the HTTP request.
        return BASE_URL + "front/reaper/#/order-detail" + "?userId=" + AccountSettings.getInstance().getUserId()
                + "&token=" + AccountSettings.getInstance().getUserToken();
    }

    public static String alipaySignatureUrl() {
        return BASE_URL + "reapersupply/api/pay/aliPaySDK";
    }

    public static String paySettlementUrl() {
        return BASE_URL + "reapersupply/api/pay/paySettlementQuery";
    }

    public static String paymentMethodsUrl() {
        return BASE_URL + "reapersupply/api/pay/payMethodQuery";
    }

    public static String defaultReturnUrl() {
        return BASE_URL + "reapersupply/api/team/defaultReturn";
    }

    public static String memberCompletenessReportUrl() {
        return BASE_URL + "reapersupply/api/order/memberCompletenessReport";
    }

    public static String orderCorrelationTeamMemberUrl() {
        return BASE_URL + "reapersupply/api/order/orderCorrelationTeamMember";
    }

    public static String orderReportUrl() {
        return BASE_URL + "reapersupply/api/order/orderReportQuery";
    }

    public static String updateSignProgressUrl() {
        return BASE_URL + "reapersupply/api/user/userSigningUpdate";
    }

    public static String teamListUrl() {
        return BASE_URL + "reapersupply/api/team/getTeamList";
    }

    public static String teamPersonDetailUrl() {
        return BASE_URL + "reapersupply/api/team/teamPersonDetailQuery";
    }

    public static String updateComprehensiveIdUrl() {
        return BASE_URL + "reapersupply/api/order/updateComprehensiveId";
    }

    public static String updateOrderDetailsUrl() {
        return BASE_URL + "reapersupply/api/order/updateOrderDetails";
    }

    /**
     * The path is under "reapersupply/api/reserve", the same family as workCarListUrl and
     * addOperateCarUrl. Changes to that prefix apply to all of them, since each method writes its
     * path out in full.
     */
    public static String workCarCaptionUrl() {
        return BASE_URL + "reapersupply/api/reserve/getOperateCarCaption";
    }
}
