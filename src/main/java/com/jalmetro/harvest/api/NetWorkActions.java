/*
 * Collects the app's client-side calls to its HTTP API. Each request method turns its arguments
 * into an OkHttp form body, multipart body or null body, and some also read the signed-in user's
 * id or phone from AccountSettings. It then takes a URL from ApiUrls (or from the caller) and
 * passes both, with the bean class to parse into, to a new BaseTransRequest. Results reach callers
 * only through the callback argument, because the request methods return void. The class keeps no
 * state apart from the shared singleton reference. Each method sets its own rule for whether an
 * empty, null or zero value is sent or left out. The tag given to each request is the object that
 * cancelRequest later takes.
 */
package com.jalmetro.harvest.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.RequestBody;
import okhttp3.FormBody;
import okhttp3.MultipartBody;

import com.jalmetro.common.common.aircraft.data.bean.UavBean;
import com.jalmetro.common.common.aircraft.data.bean.UavBrandModelNetBean;
import com.jalmetro.common.common.aircraft.data.bean.UavDetailNetBean;
import com.jalmetro.common.common.aircraft.data.bean.UavListNetBean;
import com.jalmetro.common.common.enums.AppCode;
import com.jalmetro.common.common.enums.GradientType;
import com.jalmetro.common.common.enums.HasValue;
import com.jalmetro.common.common.enums.ObstacleImpact;
import com.jalmetro.common.common.enums.UserType;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.util.HttpUtils;
import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks.CacheCallback;
import com.jalmetro.common.common.network.request.RequestCallbacks.ResponseCallback;
import com.jalmetro.common.common.payment.wechat.bean.WeChatPaymentNetBean;
import com.jalmetro.common.common.plot.data.bean.CropNameNetBean;
import com.jalmetro.common.common.plot.data.bean.PlotBean;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.alliance.data.bean.AllianceAllApplyTeamNetBean;
import com.jalmetro.harvest.alliance.data.bean.AllianceDetailNetBean;
import com.jalmetro.harvest.alliance.data.bean.AllianceDigestNetBean;
import com.jalmetro.harvest.alliance.data.bean.AllianceOrderListNetBean;
import com.jalmetro.harvest.alliance.data.bean.AllianceTeamInfoBean;
import com.jalmetro.harvest.alliance.data.bean.ApplyingAllianceListNetBean;
import com.jalmetro.harvest.alliance.data.bean.JoinAndCreateAllianceNetBean;
import com.jalmetro.harvest.alliance.recruitment.data.bean.AllianceRecruitmentNetBean;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.bean.AccountListBean;
import com.jalmetro.harvest.bean.AddTeamMemberBean;
import com.jalmetro.common.common.model.AdministrationBean;
import com.jalmetro.harvest.bean.ApplyDetailBean;
import com.jalmetro.harvest.bean.BannerListBean;
import com.jalmetro.harvest.bean.BelongPilotTeamBean;
import com.jalmetro.harvest.bean.BroadcastMessageBean;
import com.jalmetro.harvest.bean.CarryCashTimeBean;
import com.jalmetro.harvest.bean.CertificationBean;
import com.jalmetro.harvest.bean.CommonBean;
import com.jalmetro.harvest.bean.DistributionSmsNetBean;
import com.jalmetro.harvest.bean.FlyCertificationInfoBean;
import com.jalmetro.harvest.bean.IsRedEnvelopeDayNetBean;
import com.jalmetro.harvest.bean.MarketingCampaignNetBean;
import com.jalmetro.harvest.bean.OrderCorrelationTeamMemeberNaitveBean;
import com.jalmetro.harvest.bean.OrderMapBean;
import com.jalmetro.harvest.bean.OrderOneDayWeatherNetBean;
import com.jalmetro.harvest.bean.PersonalBean;
import com.jalmetro.harvest.bean.PicVerificationNetBean;
import com.jalmetro.harvest.bean.PilotCerticationMandatoryParamsBean;
import com.jalmetro.harvest.bean.PilotCerticationParamsWithPilotExtrasBean;
import com.jalmetro.harvest.bean.PilotCerticationParamsWithPilotTeamExtrasBean;
import com.jalmetro.harvest.bean.QueryCertificationInfoBean;
import com.jalmetro.harvest.bean.QuerySignProgressInfoBean;
import com.jalmetro.harvest.bean.SettingPwBean;
import com.jalmetro.harvest.bean.SmsResultBean;
import com.jalmetro.harvest.bean.SplashImageNetBean;
import com.jalmetro.harvest.bean.TaskBean;
import com.jalmetro.harvest.bean.TextBroadcastNetBean;
import com.jalmetro.harvest.bean.ToolListBean;
import com.jalmetro.harvest.bean.WalletBalanceBean;
import com.jalmetro.harvest.bean.WalletBean;
import com.jalmetro.harvest.bean.WithdrawalBean;
import com.jalmetro.harvest.bean.WithdrawalProgressBean;
import com.jalmetro.harvest.bean.WorkRegionNetBean;
import com.jalmetro.harvest.certificatiion.data.bean.AuthenticationBean;
import com.jalmetro.harvest.certificatiion.data.bean.HarvesterCertificationPic;
import com.jalmetro.harvest.certificatiion.data.bean.PilotCertificationBean;
import com.jalmetro.harvest.certificatiion.data.bean.UserStateNetBean;
import com.jalmetro.harvest.clientmanage.clientlist.data.bean.ClientDetailInfoNetBean;
import com.jalmetro.harvest.clientmanage.clientlist.data.bean.ClientListNetBean;
import com.jalmetro.harvest.clientmanage.plot.data.bean.PlotListBean;
import com.jalmetro.harvest.coupon.data.bean.CouponListNetBean;
import com.jalmetro.harvest.fragment.mywork.bean.OrderListNetBean;
import com.jalmetro.harvest.login.data.bean.UserInfoNetBean;
import com.jalmetro.harvest.management.dayreport.data.DayReportProgressDataNetBean;
import com.jalmetro.harvest.management.demand.list.data.bean.DemandBean;
import com.jalmetro.harvest.management.reportingprogress.data.ReportingProgressBean;
import com.jalmetro.harvest.management.reportingprogress.data.ReportingProgressNetBean;
import com.jalmetro.harvest.management.reportingprogress.selection.data.ReportProgressOrderTaskListNetBean;
import com.jalmetro.harvest.management.showreportprogress.data.ShowReportProgressNetBean;
import com.jalmetro.harvest.management.team.data.bean.ApplyJoinTeamNetBean;
import com.jalmetro.harvest.management.team.data.bean.ApplyTeamStateNetBean;
import com.jalmetro.harvest.management.team.data.bean.CreateTeamSuccessNetBean;
import com.jalmetro.harvest.management.team.data.bean.TeamBean;
import com.jalmetro.harvest.management.team.data.bean.TeamDetailNetBean;
import com.jalmetro.harvest.management.team.data.bean.WorkCarCaptionNetBean;
import com.jalmetro.harvest.management.team.managent.data.bean.AllowCheckUvaBean;
import com.jalmetro.harvest.management.team.managent.data.bean.JoinOrderNetBean;
import com.jalmetro.harvest.management.team.managent.data.bean.RoleListBean;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamListNetBean;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamPersonDetailBean;
import com.jalmetro.harvest.order.TeamMemberStateToFlightTrajectoryBean;
import com.jalmetro.harvest.order.bean.OrderDetailNetBean;
import com.jalmetro.harvest.order.bean.OrderReportNetBean;
import com.jalmetro.harvest.order.bean.ReservationOrderDetailNetBean;
import com.jalmetro.harvest.order.cancelorder.data.bean.CancelOrderNetBean;
import com.jalmetro.harvest.order.cancelorder.data.bean.CancelReasonNetBean;
import com.jalmetro.harvest.order.cancledetail.data.bean.CancleDetailNetBean;
import com.jalmetro.harvest.order.changeworktime.data.bean.ChangeWorkTimeLabelNetBean;
import com.jalmetro.harvest.order.estimate.data.bean.CommitEstimateNetBean;
import com.jalmetro.harvest.order.estimate.data.bean.EstimateInfoBean;
import com.jalmetro.harvest.order.leaderorderlist.data.LeaderOrderListNetBean;
import com.jalmetro.harvest.order.memberstate.data.bean.MemberStateInfoNetBean;
import com.jalmetro.harvest.order.reportdruginfo.data.bean.ReportCropDrugInfoNetBean;
import com.jalmetro.harvest.order.reservation.ReservationCropPriceNetBean;
import com.jalmetro.harvest.order.reservation.ReservationDayNetBean;
import com.jalmetro.harvest.order.workconfirm.data.bean.MemberCompletenessReportNetBean;
import com.jalmetro.harvest.order.workconfirm.data.bean.OrderUpdateResultNetBean;
import com.jalmetro.harvest.payment.accountpayment.data.bean.AccountPaymentNetBean;
import com.jalmetro.harvest.payment.ordersettlement.data.AlipayPaySignatureNetBean;
import com.jalmetro.harvest.payment.ordersettlement.data.OrderSettlementNetBean;
import com.jalmetro.harvest.payment.paymentsettlement.data.bean.PaySettlementNetBean;
import com.jalmetro.harvest.payment.paymentsuccess.data.bean.PaymentSuccessNetBean;
import com.jalmetro.harvest.payment.qrcodepayment.data.bean.QrCodePaymentNetBean;
import com.jalmetro.harvest.personal.uav.data.bean.BaseNetBean;
import com.jalmetro.harvest.plantprotection.bean.AddDemandSucceedBean;
import com.jalmetro.harvest.plantprotection.bean.DemandClientNewBean;
import com.jalmetro.harvest.plantprotection.bean.InternalDemandDetailNetBean;
import com.jalmetro.harvest.plantprotection.bean.PaymentMethodNetBean;
import com.jalmetro.harvest.reservation.data.bean.IsCanReserveNetBean;
import com.jalmetro.harvest.reservation.data.bean.OffSeasonNetBean;
import com.jalmetro.harvest.reservation.data.bean.WorkCarListNetBean;
import com.jalmetro.harvest.task.data.bean.TaskDetailNetBean;
import com.jalmetro.harvest.wallet.add.payment.account.data.bean.AddClientBean;
import com.jalmetro.harvest.wallet.add.payment.account.data.bean.AddPaymentAccountNetBean;
import com.jalmetro.harvest.workstatistical.data.bean.detail.TeamRankDetailNetBean;
import com.jalmetro.harvest.workstatistical.data.bean.rank.TeamRankListNetBean;
import com.jalmetro.harvest.workstatistical.data.bean.rummary.SummaryNetBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Has no instance fields, only the static singleton reference, so one shared object can serve
 * every caller and separate calls cannot affect each other through it. Each method builds its own
 * body and request object on every call.
 */
public class NetWorkActions {

  /**
   * Created lazily by getInstance and never reset anywhere in this class, so the first instance
   * stays in use for the rest of the process.
   */
  private static NetWorkActions instance;

  /**
   * Static, so callers can use it without the singleton. Pass the same tag object that was given
   * to a request method here: every request below forwards its tag into BaseTransRequest, and
   * cancellation is handed to HttpUtils by that object.
   */
  public static void cancelRequest(Object tag) {
    HttpUtils.cancel(tag);
  }

  /**
   * Because the method is synchronized, the null check and the assignment happen as one step, so
   * two threads calling it together cannot each create an instance. The price is taking the class
   * lock on every call, even after the instance exists.
   */
  public static synchronized NetWorkActions getInstance() {
    if (instance == null) {
      instance = new NetWorkActions();
    }
    return instance;
  }

  /**
   * ApiUrls puts the phone into the URL instead of a body, which is why performNetwork receives
   * null as its body. The reply is parsed as a plain ReturnBean.
   */
  public void sendSmsCode(String phone, ResponseCallback callback, Object tag) {
    new BaseTransRequest<>(ApiUrls.sendSmsCodeUrl(phone), tag, callback, false, ReturnBean.class, ReturnBean.class).performNetwork(1, null, false, false);
  }

  /**
   * All three values travel in the URL built by smsResultUrl, so the body is null. The reply is
   * parsed into SmsResultBean, not ReturnBean.
   */
  public void requestSmsResult(String phone, String operation, String type, ResponseCallback callback, Object tag) {
    new BaseTransRequest<>(ApiUrls.smsResultUrl(phone, operation, type), tag, callback, false, SmsResultBean.class, SmsResultBean.class)
        .performNetwork(1, null, false, false);
  }

  /**
   * Two modes share this method. A test login posts only the phone to loginTestUrl and ignores
   * smsCode completely. A normal login needs a code and posts phone plus checkCode to
   * loginBySmsUrl. Both modes parse a UserInfoNetBean.
   */
  public void loginByPhone(String phone, String smsCode, boolean isLoginTest, ResponseCallback callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder()
        .add("phone", phone);
    // The empty-code check runs before any request object exists, so a missing code shows up as an
    // IllegalArgumentException on the caller's thread, not as a server reply. When isLoginTest is
    // true, smsCode may be null or empty.
    if (!isLoginTest) {
      if (StringUtils.isEmpty(smsCode)) {
        throw new IllegalArgumentException("sms code must not be empty!");
      }
      builder.add("checkCode", smsCode);
    }
    FormBody requestParams = builder.build();
    new BaseTransRequest<>(isLoginTest ? ApiUrls.loginTestUrl() : ApiUrls.loginBySmsUrl(), tag, callback, false, UserInfoNetBean.class, UserInfoNetBean.class)
        .performNetwork(1, requestParams);
  }

  /**
   * InviteCode is always added, and always as an empty string, so the form carries the key with no
   * value rather than leaving the key out.
   */
  public void loginByPassword(String phone, String pwd, ResponseCallback callback, Object tag) {
    FormBody requestParams = new FormBody.Builder()
        .add("phone", phone)
        .add("password", pwd)
        .add("InviteCode", "")
        .build();
    new BaseTransRequest<>(ApiUrls.loginByPasswordUrl(), tag, callback, false, UserInfoNetBean.class, UserInfoNetBean.class)
        .performNetwork(1, requestParams);
  }

  /**
   * Only password and phone go into the form. The reply reuses SettingPwBean, the same bean that
   * resetPasswordByCode and updateSignProgress parse into.
   */
  public void setPasswordByPhone(ResponseCallback callback, Object tag, String pwd, String token, String verifyCode, String phone) {
    FormBody params = new FormBody.Builder()
        .add("password", pwd)
        .add("phone", phone)
        .build();
    new BaseTransRequest<>(ApiUrls.setPasswordUrl(), tag, callback, false, SettingPwBean.class, SettingPwBean.class).performNetwork(1, params);
  }

  /**
   * Also sends checkCode and userId along with password and phone. The form order (checkCode,
   * password, phone, userId) differs from the parameter order.
   */
  public void resetPasswordByCode(String verifyCode, ResponseCallback callback, Object tag, String newPwd, String phone, String userId) {
    FormBody params = new FormBody.Builder()
        .add("checkCode", verifyCode)
        .add("password", newPwd)
        .add("phone", phone)
        .add("userId", userId)
        .build();
    new BaseTransRequest<>(ApiUrls.resetPasswordUrl(), tag, callback, false, SettingPwBean.class, SettingPwBean.class).performNetwork(1, params);
  }

  /**
   * memberId and orderNumber are optional. TextUtils.isEmpty treats null and "" the same way, so
   * either one becomes an empty string and the keys from and reserveId are always present. This
   * also keeps null away from FormBody.Builder.add. Only userId, sent as customerId, is passed
   * through unchanged.
   */
  public void getUavList(String userId, String memberId, String orderNumber, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("customerId", userId)
        .add("from", TextUtils.isEmpty(memberId) ? "" : memberId)
        .add("reserveId", TextUtils.isEmpty(orderNumber) ? "" : orderNumber)
        .build();
    new BaseTransRequest<>(ApiUrls.uavListUrl(), tag, callback, false, UavListNetBean.class, UavListNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * Uses the same reply bean and the same empty-to-"" handling as getUavList, but a different URL.
   * The first argument is sent under the key memberId and is dropped entirely when null, while the
   * memberId argument is sent as from. For example, (null, "7", null) gives a form of from=7 and
   * reserveId= with an empty value.
   */
  public void getMemberUavList(String singlePlantSprayOrderNumber, String memberId, String orderNumber, ResponseCallback callback, Object tag) {
    FormBody.Builder paramsBuilder = new FormBody.Builder();
    if (singlePlantSprayOrderNumber != null) {
      paramsBuilder.add("memberId", singlePlantSprayOrderNumber);
    }
    paramsBuilder.add("from", TextUtils.isEmpty(memberId) ? "" : memberId);
    paramsBuilder.add("reserveId", TextUtils.isEmpty(orderNumber) ? "" : orderNumber);
    FormBody params = paramsBuilder.build();
    new BaseTransRequest<>(ApiUrls.memberUavListUrl(), tag, callback, false, UavListNetBean.class, UavListNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * The pilot-only fields go in first, then appendMandatoryParams adds the shared identity and
   * region fields to the same builder. Concatenating with "" turns the plane and work-car values
   * into text whatever their type, and a null object would be sent as the text "null".
   */
  public void submitPilotCertification(PilotCerticationParamsWithPilotExtrasBean paramsBean, ResponseCallback callback, Object tag) {
    FormBody.Builder paramsBuilder = new FormBody.Builder();
    PilotCerticationMandatoryParamsBean certicationMandatoryParamsBean = paramsBean.getPilotCerticationMandatoryParams();
    paramsBuilder.add("plane", "" + paramsBean.getPlane());
    paramsBuilder.add("carTotalType", "" + paramsBean.getWorkCar());
    appendMandatoryParams(certicationMandatoryParamsBean, paramsBuilder);

    FormBody requestParams = paramsBuilder.build();
    new BaseTransRequest<>(ApiUrls.certificationUrl(), tag, callback,false, CertificationBean.class, CertificationBean.class).performNetwork(1, requestParams, false, false);
  }

  /**
   * Posts to the same certificationUrl as submitPilotCertification. Team name, licence, contact
   * person, phone and counts take the place of the pilot fields before the shared block is
   * appended. Counts become text by concatenation, so a pilot sum of 5 is sent as "5".
   */
  public void submitPilotTeamCertification(PilotCerticationParamsWithPilotTeamExtrasBean paramsBean, ResponseCallback callback, Object tag) {
    FormBody.Builder paramsBuilder = new FormBody.Builder();
    PilotCerticationMandatoryParamsBean certicationMandatoryParamsBean = paramsBean.getPilotCerticationMandatoryParams();
    paramsBuilder.add("teamName", paramsBean.getTeamName());
    paramsBuilder.add("businessLicense", paramsBean.getBusinessLicense());
    paramsBuilder.add("name", paramsBean.getContactPersonal());
    paramsBuilder.add("telephone", paramsBean.getTelephone());
    paramsBuilder.add("businessLicenseUrl", paramsBean.getBusinessLicensePhoteUrl());
    paramsBuilder.add("teamPeopleNumber", "" + paramsBean.getPilotSum());
    paramsBuilder.add("teamPeopleNumberVice", "" + paramsBean.getDeputySum());
    paramsBuilder.add("planeTotalNumber", "" + paramsBean.getUvaSum());
    paramsBuilder.add("carTotalNumber", "" + paramsBean.getWorkCarSum());
    paramsBuilder.add("historyHomeworkArea", "" + paramsBean.getHistoryArea());
    paramsBuilder.add("planePicturesUrl", paramsBean.getAllPlanePhotoUrl());
    appendMandatoryParams(certicationMandatoryParamsBean, paramsBuilder);

    FormBody requestParams = paramsBuilder.build();
    new BaseTransRequest<>(ApiUrls.certificationUrl(), tag, callback,false, CertificationBean.class, CertificationBean.class).performNetwork(1, requestParams, false, false);
  }

  /**
   * Posts to the same certificationUrl as the two pilot methods but builds its form from an
   * AuthenticationBean in one chain. The phone always comes from AccountSettings, not from the
   * bean. Each optional text field falls back to "" when empty, so every key is always present in
   * the form.
   */
  public void submitAuthentication(AuthenticationBean paramsBean, ResponseCallback<CertificationBean> callback, Object tag) {
    // A new default Gson whose only job is to turn the certification picture object into the JSON
    // string sent as aptitudePics.
    Gson gson = new Gson();
    FormBody requestParams = new FormBody.Builder()
        .add("phone", AccountSettings.getInstance().getUserPhone())
        .add("liableName", paramsBean.getName())
        .add("liableIdentity", paramsBean.getIdCardNumber())
        .add("liableIdentityFile", paramsBean.getIdCardPositionUrl())
        .add("liableIdentityUrl1", paramsBean.getIdCardReverseUrl())
        .add("flyAuthType", TextUtils.isEmpty(paramsBean.getPlilotCertificationType())? "": paramsBean.getPlilotCertificationType())
        .add("aptitudeName", TextUtils.isEmpty(paramsBean.getImageCaseName())? "": paramsBean.getImageCaseName())
        .add("aptitudePics", isCertificationPicMissing(paramsBean.getHarvesterCertificationPic())? "": gson.toJson(paramsBean.getHarvesterCertificationPic()))
        .add("referrerName", TextUtils.isEmpty(paramsBean.getRefereesPersonalName())? "": paramsBean.getRefereesPersonalName())
        .add("referrerPhone", TextUtils.isEmpty(paramsBean.getRefereesPersonalPhone())? "": paramsBean.getRefereesPersonalPhone())
        .build();
    new BaseTransRequest<>(ApiUrls.certificationUrl(), tag, callback,false, CertificationBean.class, CertificationBean.class).performNetwork(1, requestParams, false, false);
  }

  /**
   * Appends the fields shared by both certification requests to the caller's builder and returns
   * that same builder. Both callers ignore the return value and rely on the change to their
   * builder. Region codes go through String.valueOf and identity fields through "" concatenation,
   * so numbers become decimal text; a province code of 12 is sent as "12". The form keeps the
   * order of the add calls, so these fields always follow the ones the caller added first.
   */
  private FormBody.Builder appendMandatoryParams(PilotCerticationMandatoryParamsBean certicationMandatoryParamsBean, FormBody.Builder paramsBuilder) {
    paramsBuilder.add("phone", AccountSettings.getInstance().getUserPhone());
    paramsBuilder.add("maxWork", "" + certicationMandatoryParamsBean.getMaxWork());
    paramsBuilder.add("liableName", certicationMandatoryParamsBean.getName());
    paramsBuilder.add("liableIdentity", "" + certicationMandatoryParamsBean.getIdCrdNumber());
    paramsBuilder.add("liableIdentityFile", "" + certicationMandatoryParamsBean.getIdCrdPositivePhotoUrl());
    paramsBuilder.add("liableIdentityUrl1", certicationMandatoryParamsBean.getIdCrdReversePhotoUrl());
    paramsBuilder.add("detailedAddress", certicationMandatoryParamsBean.getDetailedAddress());
    paramsBuilder.add("province", certicationMandatoryParamsBean.getProvince());
    paramsBuilder.add("provinceCode", String.valueOf(certicationMandatoryParamsBean.getProvinceCode()));
    paramsBuilder.add("city", certicationMandatoryParamsBean.getCity());
    paramsBuilder.add("cityCode", String.valueOf(certicationMandatoryParamsBean.getCityCode()));
    paramsBuilder.add("county", certicationMandatoryParamsBean.getCounty());
    paramsBuilder.add("countyCode", String.valueOf(certicationMandatoryParamsBean.getCountyCode()));
    paramsBuilder.add("userType", "" + certicationMandatoryParamsBean.getUserType());
    return paramsBuilder;
  }

  /**
   * userId, toolModel, toolFile, userName, memberId and cuttingRange are always added. Every other
   * field goes in only when it is present: non-empty for strings, non-zero for the date.
   */
  public void saveToolInfo(String userId, String toolFile, String toolModel, String workAssistId, String flowMeterId, String userName, String memberId, String factory,
      String model, String note, String licensePlateNumber, String reaperCarNameplatePicUrl, long manufactureDate, String cuttingRange, ResponseCallback callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder().add("userId", userId)
        .add("toolModel", toolModel)
        .add("toolFile", toolFile)
        .add("userName", userName)
        .add("memberId", memberId)
        .add("cuttingRange", cuttingRange);
    if (!StringUtils.isEmpty(reaperCarNameplatePicUrl)) {
      builder.add("reaperCarNameplatePicUrl", reaperCarNameplatePicUrl);// optional
    }
    // Zero stands for "no date given". A manufactureDate of 0 leaves the key out, while any other
    // value, even a negative one, is sent as its decimal text.
    if (manufactureDate != 0) {
      builder.add("manufactureDate", String.valueOf(manufactureDate));// optional
    }

    // Each optional string below is checked with TextUtils.isEmpty, so a null and an empty string
    // are both left out. The form therefore never carries an empty optional tool field.
    if (!TextUtils.isEmpty(flowMeterId)) {
      builder.add("flowMeterId", flowMeterId);// optional
    }

    if (!TextUtils.isEmpty(licensePlateNumber)) {
      builder.add("licensePlateNumber", licensePlateNumber);// optional
    }

    if (!TextUtils.isEmpty(workAssistId)) {
      builder.add("workAssistId", workAssistId);// optional
    }

    if (!TextUtils.isEmpty(factory)) {
      builder.add("factory", factory);// optional
    }

    if (!TextUtils.isEmpty(model)) {
      builder.add("model", model);// optional
    }

    if (!TextUtils.isEmpty(note)) {
      builder.add("note", note);// optional
    }

    FormBody params = builder.build();
    new BaseTransRequest<>(ApiUrls.saveToolUrl(), tag, callback, false, ReturnBean.class, ReturnBean.class).performNetwork(1, params, false, false);
  }

  /**
   * Posts an empty form body, not null. The first argument to performNetwork is 0 here and in
   * getApplyJoinTeam, while nearly every other method passes 1.
   */
  public void getUserState(ResponseCallback<UserStateNetBean> callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .build();
    new BaseTransRequest<>(ApiUrls.userStateUrl(), tag, callback, false, UserStateNetBean.class, UserStateNetBean.class).performNetwork(0, params);
  }

  /**
   * The tool is named only by its id in the form. The reply is a plain ReturnBean.
   */
  public void deleteTool(String toolId, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("toolId", toolId)
        .build();
    new BaseTransRequest<>(ApiUrls.deleteToolUrl(), tag, callback, false, ReturnBean.class, ReturnBean.class).performNetwork(1, params, false, false);
  }

  /**
   * Posts toolId and orderNumber together. The reply is parsed into BaseNetBean instead of
   * ReturnBean.
   */
  public void bindToolToOrder(String toolId, String orderNumber, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("toolId", toolId)
        .add("orderNumber", orderNumber)
        .build();
    new BaseTransRequest<>(ApiUrls.bindToolToOrderUrl(), tag, callback, false, BaseNetBean.class, BaseNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * The id goes in a form, not the URL, and the reply reuses UavDetailNetBean, the detail bean for
   * aircraft.
   */
  public void getToolDetail(String toolId, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("toolId", toolId)
        .build();
    new BaseTransRequest<>(ApiUrls.toolDetailUrl(), tag, callback, false, UavDetailNetBean.class, UavDetailNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * The user id is sent under the key customerId, as in getUavList and getToolList.
   */
  public void getToolBrandModel(String userId, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("customerId", userId)
        .build();
    new BaseTransRequest<>(ApiUrls.toolBrandModelUrl(), tag, callback, false, UavBrandModelNetBean.class, UavBrandModelNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * This method and the four after it all post to toolUpdateUrl. Each sends toolId plus only the
   * fields it changes, so which method is called decides which tool fields the request carries.
   */
  public void updateToolFile(String toolId, String toolFile, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("toolId", toolId)
        .add("toolFile", toolFile)
        .build();
    new BaseTransRequest<>(ApiUrls.toolUpdateUrl(), tag, callback, false, ReturnBean.class, ReturnBean.class).performNetwork(1, params, false, false);
  }

  /**
   * The nameplate URL is added with no empty check, unlike saveToolInfo, where the same key is
   * optional.
   */
  public void updateToolNameplate(String toolId, String nameplate, ResponseCallback callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder()
        .add("toolId", toolId);

    builder.add("reaperCarNameplatePicUrl", nameplate);
    new BaseTransRequest<>(ApiUrls.toolUpdateUrl(), tag, callback, false, ReturnBean.class, ReturnBean.class).performNetwork(1, builder.build(), false, false);
  }

  /**
   * The date is sent as the decimal text of the long, in whatever unit the caller used. Here 0 is
   * sent as "0" instead of being dropped as in saveToolInfo.
   */
  public void updateToolManufactureDate(String toolId, long manufactureDate, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("toolId", toolId)
        .add("manufactureDate", String.valueOf(manufactureDate))
        .build();
    new BaseTransRequest<>(ApiUrls.toolUpdateUrl(), tag, callback, false, ReturnBean.class, ReturnBean.class).performNetwork(1, params, false, false);
  }

  /**
   * toolModel takes the brand-model bean's display name, and workAssistId takes the int argument
   * as text, so 3 becomes "3".
   */
  public void bindToolModel(String toolId, UavBean.UavBrandModelBean brandModelBean, int workAssistId,String cuttingRange, ResponseCallback callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder()
        .add("toolId", toolId)
        .add("toolModel", brandModelBean.getBrandModelName())
        .add("workAssistId", String.valueOf(workAssistId))
        ;

    // factory and model are sent as a pair or not at all. If either is empty, neither key is
    // added, so a half-filled brand model never reaches the form.
    if (!TextUtils.isEmpty(brandModelBean.getFactory()) && !TextUtils.isEmpty(brandModelBean.getModel())) {
      builder.add("factory", brandModelBean.getFactory());
      builder.add("model", brandModelBean.getModel());
    }
      // cuttingRange is optional here, while saveToolInfo always sends it.
      if (!StringUtils.isEmpty(cuttingRange)) {
        builder.add("cuttingRange", cuttingRange);
      }
    new BaseTransRequest<>(ApiUrls.toolUpdateUrl(), tag, callback, false, ReturnBean.class, ReturnBean.class).performNetwork(1, builder.build(), false, false);
  }

  /**
   * Returns quietly when any of the three values is null or empty. No request is made and the
   * callback is never called, so a caller waiting on it gets no answer.
   */
  public void bindToolMember(String toolId, String memId, String userName, ResponseCallback<ReturnBean> callback, Object tag) {
    if (TextUtils.isEmpty(toolId) || TextUtils.isEmpty(memId) || TextUtils.isEmpty(userName)) return;
    FormBody.Builder builder = new FormBody.Builder()
        .add("toolId", toolId)
        .add("memberId", memId)
        .add("userName", userName);
    new BaseTransRequest<>(ApiUrls.toolUpdateUrl(), tag, callback, false, ReturnBean.class, ReturnBean.class).performNetwork(1, builder.build(), false, false);
  }

  /**
   * ApiUrls puts the user id into the URL and the body is null. The reply lists the accounts as
   * AccountListBean.
   */
  public void getAccountList(ResponseCallback callback, Object tag, String userId) {
    String url = ApiUrls.accountListUrl(userId);
    new BaseTransRequest<>(url, tag, callback, false, AccountListBean.class, AccountListBean.class).performNetwork(1, null, false, false);
  }

  /**
   * Numeric arguments become text by concatenation: accountType 1 becomes "1", and a county code
   * of 0 is still sent as "0". Every key is always present, and each text argument goes straight
   * to FormBody.Builder.add without any null handling.
   */
  public void addBankAccount(String userId, String phone, String account, int accountType,
                             String mBankName, String openAnAccountBank, String province, String city,
                             String county, long provinceCode, long cityCode, long countyCode,
                             ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("userId", userId)
        .add("phone", phone)
        .add("account", account)
        .add("accountType", accountType + "")
        .add("mBankName", mBankName)
        .add("openAnAccountBank", openAnAccountBank)

        .add("province", province)
        .add("city", city)
        .add("county", county)

        .add("provinceCode", provinceCode + "")
        .add("cityCode", cityCode + "")
        .add("countyCode", countyCode + "")

        .build();

    new BaseTransRequest<>(ApiUrls.addAccountUrl(), tag, callback, false, ReturnBean.class, ReturnBean.class).performNetwork(1, params, false, false);
  }

  /**
   * Branches on the account type string read as an int. Type 2 adds companyName, type 1 adds
   * cardholder name, SMS code and registered phone, and any other number adds neither.
   * Integer.parseInt runs on the same string twice, so a non-numeric value such as "" throws
   * NumberFormatException before any request is sent.
   */
  public void addPaymentAccount(AddClientBean clientBean, ResponseCallback callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder();
    builder.add("userType", clientBean.getAccountType());
    builder.add("phone", clientBean.getPhone());
    // account type 2: company
    if(2 == Integer.parseInt(clientBean.getAccountType())) {
      builder.add("companyName", clientBean.getFirmName());
    }
    builder.add("account", clientBean.getBankCardId());
    builder.add("openAnAccountBank", clientBean.getBranchBank());
    // account type 1: individual
    if(1 == Integer.parseInt(clientBean.getAccountType())) {
      builder.add("cardholderName", clientBean.getCardholderName());
      builder.add("smsCode", clientBean.getSmsCode());
      builder.add("registerPhone", clientBean.getRegisterPhone());
    }

    FormBody param = builder.build();
    new BaseTransRequest<>(ApiUrls.addAccountUrl(), tag, callback, false, AddPaymentAccountNetBean.class, AddPaymentAccountNetBean.class).performNetwork(1, param, false, false);
  }

  /**
   * Both ids are placed in the URL and no body is sent. accountId is an int, unlike the string ids
   * used elsewhere.
   */
  public void deleteAccount(String userId, int accountId, ResponseCallback callback, Object tag) {
    String url = ApiUrls.deleteAccountUrl(userId, accountId);
    new BaseTransRequest<>(url, tag, callback, false, ReturnBean.class, ReturnBean.class).performNetwork(1, null, false, false);
  }

  /**
   * The customer id and page number go into the URL with a null body. Each page is a separate
   * request, so callers step through pages by calling again with page + 1.
   */
  public void requestIncomeList(String mCustomerID, int page, ResponseCallback callback, Object tag) {
    String url = ApiUrls.incomeListUrl(mCustomerID, page);

    new BaseTransRequest<>(url, tag, callback, false, WalletBean.class, WalletBean.class).performNetwork(1, null, false, false);
  }

  /**
   * The message type is fixed at 2, unlike getBroadcastMessagesByType, where the caller chooses
   * it. The numbers become text by concatenation. A CacheCallback takes the place of the boolean
   * that most methods pass to BaseTransRequest.
   */
  public void getBroadcastMessages(long outerUid, int count, long startId, String direct, ResponseCallback callback,
                                   CacheCallback cacheCallback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder()
        .add("outer_uid", outerUid + "")
        .add("count", count + "")
        .add("startid", startId + "")
        .add("direct", direct)
        .add("type", String.valueOf(2));

    FormBody params = builder.build();
    // Debug log of the paging values. The labels are joined without separators, so uid 5, count
    // 20, startId 0 and direct "d" log as "getBroadcastMessage: uid5count20startid0directd".
    Log.d("NetWorkActions", "getBroadcastMessage: uid"
        + outerUid
        +  "count"
        +  count
        + "startid"
        +  startId
        +  "direct"
        +  direct);
    new BaseTransRequest<>(ApiUrls.broadcastMessageUrl(), tag, callback, cacheCallback, BroadcastMessageBean.class, BroadcastMessageBean.class).performNetwork(1, params, false, false);
  }

  /**
   * Same form keys, URL and cache handling as getBroadcastMessages, except that type is the
   * caller's string. The log line below does not include that type.
   */
  public void getBroadcastMessagesByType(long outerUid, int count, long startId, String direct, String type, ResponseCallback callback,
                                   CacheCallback cacheCallback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder()
            .add("outer_uid", outerUid + "")
            .add("count", count + "")
            .add("startid", startId + "")
            .add("direct", direct)
            .add("type", type);

    FormBody params = builder.build();
    Log.d("NetWorkActions", "getBroadcastMessage: uid"
            + outerUid
            +  "count"
            +  count
            + "startid"
            +  startId
            +  "direct"
            +  direct);
    new BaseTransRequest<>(ApiUrls.broadcastMessageUrl(), tag, callback, cacheCallback, BroadcastMessageBean.class, BroadcastMessageBean.class).performNetwork(1, params, false, false);
  }

  /**
   * msgIdList is passed on as a single string, so any joining of several ids is done by the
   * caller. The app id is read from AppCode.HARVEST, not written as a literal.
   */
  public void markMessagesRead(String msgIdList, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("msgidlist", msgIdList)
        .add("appid", String.valueOf(AppCode.HARVEST.getValue()))
        .build();
    String url = ApiUrls.markMessagesReadUrl();
    new BaseTransRequest<>(url, tag, callback, false, CommonBean.class, CommonBean.class).performNetwork(1, params, false, false);
  }

  /**
   * Builds the same body as markMessagesRead but posts it to a different URL, and uses the
   * two-argument performNetwork overload.
   */
  public void acknowledgeMessages(String msgIdList, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("msgidlist", msgIdList)
        .add("appid", String.valueOf(AppCode.HARVEST.getValue()))
        .build();
    String url = ApiUrls.acknowledgeMessagesUrl();
    new BaseTransRequest<>(url, tag, callback, false, CommonBean.class, CommonBean.class).performNetwork(1, params);
  }

  public void getAdministrationList(long parentCode,int level, long timestamp, boolean stateAll, int offset,
                                    int limit, ResponseCallback callback,
                                    CacheCallback cacheCallback, Object tag) {
    // The timestamp comes in as milliseconds and is sent as seconds. The division truncates, so
    // 90_999 ms gives 90. Converting through a String to Integer.valueOf throws
    // NumberFormatException as soon as the seconds value exceeds Integer.MAX_VALUE (2147483647),
    // before the URL is built.
    String url = ApiUrls.administrationListUrl(parentCode, level, Integer.valueOf(String.valueOf(timestamp/1000)), stateAll, offset, limit);
    // No body: every filter is in the URL. The third argument to performNetwork is true here and
    // in getAdministrationListByIds, while most other methods pass false.
    new BaseTransRequest<>(url, tag, callback, cacheCallback, AdministrationBean.class, AdministrationBean.class).performNetwork(1, null, true, false);
  }

  /**
   * 根据 actions 的 id 获取
   */
  public void getAdministrationListByIds(List<Long> ids, ResponseCallback callback, CacheCallback cacheCallback, Object tag) {
    // ApiUrls encodes the whole id list into the URL, so a long list makes a long URL. It uses the
    // same bean, callbacks and performNetwork flags as getAdministrationList.
    new BaseTransRequest<>(ApiUrls.administrationListByIdsUrl(ids), tag, callback, cacheCallback, AdministrationBean.class, AdministrationBean.class).performNetwork(1, null, true, false);
  }

  /**
   * The int customerId is sent under the key number, and userId is read from AccountSettings
   * rather than taken as a parameter. Paging is by pageNum.
   */
  public void getOrderList(String state, int customerId, int pageNum, ResponseCallback callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder();
    builder.add("userId", AccountSettings.getInstance().getUserId());
    builder.add("state", state);
    builder.add("number", String.valueOf(customerId));
    builder.add("pageNum", String.valueOf(pageNum));

    FormBody params = builder.build();
    new BaseTransRequest<>(ApiUrls.orderListUrl(), tag, callback, false, OrderListNetBean.class, OrderListNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * Same URL, bean and fields as getOrderList, with searchValue added after state.
   */
  public void searchOrderList(String searchValue, String state, int customerId, int pageNum, ResponseCallback callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder();
    builder.add("userId", AccountSettings.getInstance().getUserId());
    builder.add("state", state);
    builder.add("searchValue", searchValue);
    builder.add("number", String.valueOf(customerId));
    builder.add("pageNum", String.valueOf(pageNum));

    FormBody params = builder.build();
    new BaseTransRequest<>(ApiUrls.orderListUrl(), tag, callback, false, OrderListNetBean.class, OrderListNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * The caller supplies the whole URL, so the same one-field body can go to different order-map
   * endpoints.
   */
  public void getOrderMap(String orderNumber, String url, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", orderNumber)
        .build();
    new BaseTransRequest<>(url, tag, callback, false, OrderMapBean.class, OrderMapBean.class).performNetwork(1, params, false, false);
  }

  /**
   * Adds the signed-in user's id, under the key userID with a capital ID, alongside the order
   * number.
   */
  public void getOrderDetail(String orderNumber, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", orderNumber)
        .add("userID", AccountSettings.getInstance().getUserId())
        .build();
    new BaseTransRequest<>(ApiUrls.orderDetailUrl(), tag, callback, false, OrderDetailNetBean.class, OrderDetailNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * The type argument is sent under the key orderKind.
   */
  public void getOrderWeather(String orderNumber, String type, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", orderNumber)
        .add("orderKind", type)
        .build();
    new BaseTransRequest<>(ApiUrls.orderWeatherUrl(), tag, callback, false, OrderOneDayWeatherNetBean.class, OrderOneDayWeatherNetBean.class).performNetwork(1, params, false, false);
  }

  public void getOrderReport(String orderNumber, String orderForm, String orderType, String state, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", orderNumber)
        .add("orderType", String.valueOf(orderForm))
        .add("orderForm", String.valueOf(orderType))
        .add("state", state)
        .build();
    new BaseTransRequest<>(ApiUrls.orderReportUrl(), tag, callback, false, OrderReportNetBean.class, OrderReportNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * The message id and entrance are sent with the order number, and the user id comes from
   * AccountSettings. The reply uses the same bean as getOrderDetail but comes from a different
   * URL.
   */
  public void getOrderDetailByMsg(String msgId, String orderNo, String entrance, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", orderNo)
        .add("msgId", msgId)
        .add("userID", AccountSettings.getInstance().getUserId())
        .add("entranceType", entrance)
        .build();
    new BaseTransRequest<>(ApiUrls.orderDetailByMsgUrl(), tag, callback, false, OrderDetailNetBean.class, OrderDetailNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * Wraps updateOrderDetails, filling only the work-result fields and passing null for every other
   * optional argument, so those are left out. The two areas go through String.valueOf, so they are
   * never null and always sent: 0.0 goes out as "0.0". The day and UAV counts are dropped when
   * they are not positive.
   */
  public void updateOrderWorkDetails(String orderNumber, double flyActualArea, double actualArea, int totalSprayedDays, int totalUavCount, String msgId, int state, String actualWorkStartTime, String actualWorkEndTime,
                                  String serviceConfirmSheet, String medicalInformation, ResponseCallback callback, Object tag) {
    updateOrderDetails(null, null, msgId, String.valueOf(flyActualArea), String.valueOf(actualArea), null, null, null, null,
        state, AccountSettings.getInstance().getUserId(), orderNumber, null, null,
        null, null, null, null, null, totalSprayedDays, totalUavCount, actualWorkStartTime,
        actualWorkEndTime, serviceConfirmSheet, medicalInformation, callback, tag);
  }

  /**
   * state, userid and orderNumber are always sent. Among the optional fields, the first group of
   * strings is sent whenever it is non-null, so "" goes out as an empty value. The two counts are
   * sent only above zero, and the last four strings only when non-empty. Example: sprayingTime ""
   * with totalUavCount 0 sends spraying_time with no value and omits totalUavCount.
   */
  public void updateOrderDetails(String flyDosage, String medicineUrl, String msgId, String flyActualArea, String actualArea, String actTotalPrice, String areaState, String sprayingTime,
                                 String type, int state, String userId, String orderNumber, String planeState,
                                 String assistService, String takeTime, String repayTime, String model, String rent, String orderAmount,
                                 int totalSprayedDays, int totalUavCount, String actualWorkStartTime, String actualWorkEndTime, String serviceConfirmSheet, String medicalInformation,
                                 ResponseCallback<OrderUpdateResultNetBean> callback, Object tag) {


    // The int state becomes text by concatenation, and the user id is sent under the lowercase key
    // userid.
    FormBody.Builder builder = new FormBody.Builder()
        .add("state", "" + state)
        .add("userid", userId)
        .add("orderNumber", orderNumber);

    if (flyActualArea != null) {
      builder.add("fly_actual_area", flyActualArea);
    }
    if (actualArea != null) {
      builder.add("actual_area", actualArea);
    }
    if (flyDosage != null) {
      builder.add("fly_dosage", flyDosage);
    }
    if (medicineUrl != null) {
      builder.add("medicineUrl", medicineUrl);
    }
    if (actTotalPrice != null) {
      // 实际总价
      builder.add("actual_total_price", actTotalPrice);
    }
    if (areaState != null) {
      builder.add("areaState", areaState);
    }
    if (planeState != null) {
      builder.add("planeState", planeState);
    }
    if (assistService != null) {
      // 协助服务
      builder.add("assistService", assistService);
    }
    if (takeTime != null) {
      builder.add("takeTime", takeTime);
    }
    if (repayTime != null) {
      builder.add("repayTime", repayTime);
    }
    if (rent != null) {
      builder.add("rent", rent);
    }
    if (model != null) {
      builder.add("model", model);
    }
    if (orderAmount != null) {
      builder.add("order_amount", orderAmount);
    }
    if (type != null) {
      builder.add("type", type);
    }
    if (sprayingTime != null) {
      builder.add("spraying_time", sprayingTime);
    }
    if(msgId != null){
      builder.add("msgId", msgId);
    }
    // A count of 0 or below counts as "not given" and is never sent, so a real count of zero
    // cannot be reported through this method.
    if (totalSprayedDays > 0) {
        builder.add("totalSprayedDays", String.valueOf(totalSprayedDays));
    }
    if (totalUavCount > 0) {
      builder.add("totalUavCount", String.valueOf(totalUavCount));
    }
    // These four fields use TextUtils.isEmpty, so, unlike the null-only checks above, an empty
    // string is dropped as well as a null.
    if(!TextUtils.isEmpty(actualWorkStartTime)) {
      builder.add("actualWorkStartTime", actualWorkStartTime);
    }
    if(!TextUtils.isEmpty(actualWorkEndTime)) {
      builder.add("actualWorkEndTime", actualWorkEndTime);
    }
    if(!TextUtils.isEmpty(serviceConfirmSheet)) {
      builder.add("serviceConfirmSheet", serviceConfirmSheet);
    }
    if(!TextUtils.isEmpty(medicalInformation)) {
      builder.add("medicalInformation", medicalInformation);
    }

    new BaseTransRequest<>(ApiUrls.updateOrderDetailsUrl(), tag, callback, false, OrderUpdateResultNetBean.class, OrderUpdateResultNetBean.class).performNetwork(1, builder.build(), false, false);
  }

  /**
   * 订单流转，只提交大于 0 或非空的可选字段
   */
  public void updateOrderProgress(String orderNumber, String state, double flyActualArea, int totalSprayedDays, int totalUavCount, String actualWorkStartTime,
                                  String actualWorkEndTime, ResponseCallback<OrderUpdateResultNetBean> callback, Object tag) {
    // Unlike updateOrderDetails, no user id is sent, and state is already a string. Only state and
    // orderNumber are required.
    FormBody.Builder builder = new FormBody.Builder()
            .add("state", state)
            .add("orderNumber", orderNumber);

      // A zero or negative area is left out, so a value of 0 sent by a caller never reaches the
      // server. For example, 12.5 is sent as "12.5", while 0 is omitted.
      if (flyActualArea > 0) {
      builder.add("fly_actual_area", String.valueOf(flyActualArea));
    }
    if (totalSprayedDays > 0) {
      builder.add("totalSprayedDays", String.valueOf(totalSprayedDays));
    }
    if (totalUavCount > 0) {
      builder.add("totalUavCount", String.valueOf(totalUavCount));
    }
    if (!TextUtils.isEmpty(actualWorkStartTime)) {
      builder.add("actualWorkStartTime", actualWorkStartTime);
    }
    if (!TextUtils.isEmpty(actualWorkEndTime)) {
      builder.add("actualWorkEndTime", actualWorkEndTime);
    }

    new BaseTransRequest<>(ApiUrls.updateOrderProgressUrl(), tag, callback, false, OrderUpdateResultNetBean.class, OrderUpdateResultNetBean.class).performNetwork(1, builder.build(), false, false);
  }

  /**
   * 更改订单状态
   *
   * @param orderNumber 订单号
   * @param state       要修改为的状态
   */
  public void updateOrderState(String orderNumber, String state, ResponseCallback<OrderUpdateResultNetBean> callback, Object tag) {
    // Passes zero for every number and null for both times, and updateOrderProgress drops all of
    // them, so the form carries only state and orderNumber.
    updateOrderProgress(orderNumber,state,0,0,0,null,null, callback,tag);
  }

  /**
   * The user id goes into the URL and the body is null, the same pattern as the wallet and
   * withdrawal calls below.
   */
  public void getPersonalInfo(String userId, ResponseCallback callback, Object tag) {
    String url = ApiUrls.personalInfoUrl(userId);
    new BaseTransRequest<>(url, tag, callback, false, PersonalBean.class, PersonalBean.class).performNetwork(1, null, false, false);
  }

  /**
   * The user id is in the URL with no body, and the reply is parsed into WalletBalanceBean.
   */
  public void requestWalletBalance(String userId, ResponseCallback callback, Object tag) {
    String url = ApiUrls.walletBalanceUrl(userId);
    new BaseTransRequest<>(url, tag, callback, false, WalletBalanceBean.class, WalletBalanceBean.class).performNetwork(1, null, false, false);
  }

  /**
   * Only the phone is sent, inside the URL. The reply is a ReturnBean.
   */
  public void requestCheckCode(String phone, ResponseCallback callback, Object tag) {
    String url = ApiUrls.checkCodeUrl(phone);
    new BaseTransRequest<>(url, tag, callback, false, ReturnBean.class, ReturnBean.class).performNetwork(1, null, false, false);
  }

  /**
   * The user id is in the URL, and the reply, CarryCashTimeBean, is parsed with no body sent.
   */
  public void getCarryCashTime(String userId, ResponseCallback callback, Object tag) {
    String url = ApiUrls.carryCashTimeUrl(userId);
    new BaseTransRequest<>(url, tag, callback, false, CarryCashTimeBean.class, CarryCashTimeBean.class).performNetwork(1, null, false, false);
  }

  /**
   * ApiUrls places every withdrawal detail in the URL, including phone, check code, card, card id
   * and amount. No body is sent.
   */
  public void submitWithdrawal(String userId, String phone, String checkCode, String bankCard,
                               String bankName, int cardId, double amount,
                               ResponseCallback callback, Object tag) {
    String url = ApiUrls.withdrawalUrl(userId, phone, checkCode, bankCard, bankName, cardId, amount);
    new BaseTransRequest<>(url, tag, callback, false, WithdrawalBean.class, WithdrawalBean.class).performNetwork(1, null, false, false);
  }

  /**
   * Both ids go in the URL and no body is sent.
   */
  public void getWithdrawalProgress(String userId, String withdrawalId, ResponseCallback callback, Object tag) {
    String url = ApiUrls.withdrawalProgressUrl(userId, withdrawalId);
    new BaseTransRequest<>(url, tag, callback, false, WithdrawalProgressBean.class, WithdrawalProgressBean.class).performNetwork(1, null, false, false);
  }

  /**
   * Passes true as the fourth constructor argument and uses the five-argument performNetwork
   * overload, unlike the calls around it. The article id is in the URL.
   */
  public void getTextBroadcast(long articleId, ResponseCallback callback, Object tag) {
    String url = ApiUrls.textBroadcastUrl(articleId);
    new BaseTransRequest<>(url, tag, callback, true, TextBroadcastNetBean.class, TextBroadcastNetBean.class).performNetwork(1, null, true, false, false);
  }

  /**
   * The user id is sent under the lowercase key userid, and the two-argument performNetwork
   * overload is used, as in the next three methods.
   */
  public void getCertificationInfo(String userId, ResponseCallback callback, Object tag){
    FormBody params = new FormBody.Builder()
        .add("userid", userId)
        .build();
    new BaseTransRequest<>(ApiUrls.certificationInfoUrl(), tag, callback, false, QueryCertificationInfoBean.class, QueryCertificationInfoBean.class).performNetwork(1, params);
  }

  /**
   * The only field is the auth type, sent as flyAuthType, the same key the certification submits
   * use.
   */
  public void getFlyCertificationInfo(String authType, ResponseCallback callback, Object tag){
    FormBody params = new FormBody.Builder()
        .add("flyAuthType", authType)
        .build();
    new BaseTransRequest<>(ApiUrls.flyCertificationInfoUrl(), tag, callback, false, FlyCertificationInfoBean.class, FlyCertificationInfoBean.class).performNetwork(1, params);
  }

  /**
   * Sends only the user id, under the lowercase key userid. The reply comes back as
   * QuerySignProgressInfoBean.
   */
  public void getSignProgress(String userId, ResponseCallback callback, Object tag){
    FormBody params = new FormBody.Builder()
        .add("userid", userId)
        .build();
    new BaseTransRequest<>(ApiUrls.signProgressUrl(), tag, callback, false, QuerySignProgressInfoBean.class, QuerySignProgressInfoBean.class).performNetwork(1, params);
  }

  /**
   * Posts the user id and the progress type. The reply reuses SettingPwBean.
   */
  public void updateSignProgress(String userId, String type, ResponseCallback callback, Object tag){
    FormBody params = new FormBody.Builder()
        .add("userid", userId)
        .add("type", type)
        .build();
    new BaseTransRequest<>(ApiUrls.updateSignProgressUrl(), tag, callback, false, SettingPwBean.class, SettingPwBean.class).performNetwork(1, params);
  }

  /**
   * StringUtils.nullToEmpty is applied to each name, so none of them is null when added. The area
   * argument is sent under county, and the codes go as decimal text. Latitude and longitude go
   * into the URL, not the form.
   */
  public void updateAddress(double lat, double lng, String province, String city, String area, String detailAddress,
                            long proviceCode, long cityCode, long areaCode, ResponseCallback callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder();
    builder.add("province", StringUtils.nullToEmpty(province));
    builder.add("city", StringUtils.nullToEmpty(city));
    builder.add("county", StringUtils.nullToEmpty(area));
    builder.add("provinceCode", String.valueOf(proviceCode));
    builder.add("cityCode", String.valueOf(cityCode));
    builder.add("countyCode", String.valueOf(areaCode));
    builder.add("detailAddress", StringUtils.nullToEmpty(detailAddress));
    new BaseTransRequest<>(ApiUrls.updateAddressUrl(lat, lng), tag, callback, false,  CommonBean.class, CommonBean.class).performNetwork(1, builder.build(), false, false);
  }

  /**
   * The order number is the only field, and the reply is OrderSettlementNetBean.
   */
  public void getOrderSettlement(String mOrderNumber, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", mOrderNumber)
        .build();
    new BaseTransRequest<>(ApiUrls.orderSettlementUrl(), tag, callback, false,  OrderSettlementNetBean.class, OrderSettlementNetBean.class).performNetwork(1, params);
  }

  /**
   * The discount is sent under mMoney through String.valueOf, so 5 becomes "5.0".
   */
  public void addOrderDiscount(String mOrderNumber, double discount, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", mOrderNumber)
        .add("mMoney", String.valueOf(discount))
        .build();
    new BaseTransRequest<>(ApiUrls.addOrderDiscountUrl(), tag, callback, false,  ReturnBean.class, ReturnBean.class).performNetwork(1, params);
  }

  /**
   * The order number is the only field, and the reply is QrCodePaymentNetBean.
   */
  public void getQrCodePayment(String orderNumber, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", orderNumber)
        .build();
    new BaseTransRequest<>(ApiUrls.qrCodePaymentUrl(), tag, callback, false,  QrCodePaymentNetBean.class, QrCodePaymentNetBean.class).performNetwork(1, params);
  }

  /**
   * Passes null as the ResponseCallback and sends the result through the CacheCallback. It uses
   * the three-argument performNetwork overload with true as the last argument, the same overload
   * getAlipaySignature uses.
   */
  public void requestOrderPayment(String mOrderNumber, CacheCallback<ReturnBean> callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", mOrderNumber)
        .build();
    new BaseTransRequest<>(ApiUrls.orderPaymentUrl(), tag, null, callback, ReturnBean.class, ReturnBean.class).performNetwork(1, params, true);
  }

  /**
   * The order number is the only field, and the reply is PaymentSuccessNetBean.
   */
  public void getPaymentSuccess(String orderNumber, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", orderNumber)
        .build();
    new BaseTransRequest<>(ApiUrls.paymentSuccessUrl(), tag, callback, false,  PaymentSuccessNetBean.class, PaymentSuccessNetBean.class).performNetwork(1, params);
  }

  /**
   * The int account type is sent under the key type.
   */
  public void getAccountPayment(String orderNumber, int accountType, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", orderNumber)
        .add("type", String.valueOf(accountType))
        .build();
    new BaseTransRequest<>(ApiUrls.accountPaymentUrl(), tag, callback, false,  AccountPaymentNetBean.class, AccountPaymentNetBean.class).performNetwork(1, params);
  }

  /**
   * The user id is the only field, and the reply is ClientListNetBean.
   */
  public void getClientList(String userId, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("userId", userId)
        .build();
    new BaseTransRequest<>(ApiUrls.clientListUrl(), tag, callback, false,  ClientListNetBean.class, ClientListNetBean.class).performNetwork(1, params);
  }

  /**
   * No body: the server answers from the request alone.
   */
  public void getAddTeamMemberInfo(ResponseCallback callback, Object tag) {
    new BaseTransRequest<>(ApiUrls.addTeamMemberInfoUrl(), tag, callback, false,  AddTeamMemberBean.class, AddTeamMemberBean.class).performNetwork(1, null, false, false);
  }

  /**
   * The int application id is sent under applyForId, the key the team-member calls below also use.
   */
  public void updateApplyState(int applicationId, String state, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
            .add("applyForId", String.valueOf(applicationId))
            .add("state", state)
            .build();
    new BaseTransRequest<>(ApiUrls.updateApplyStateUrl(), tag, callback, false, ReturnBean.class, ReturnBean.class).performNetwork(1, params, false, false);
  }

  /**
   * The application id is the only field, as text under applyForId.
   */
  public void getApplyDetail(int applicationId, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
            .add("applyForId", String.valueOf(applicationId))
            .build();
    new BaseTransRequest<>(ApiUrls.applyDetailUrl(), tag, callback, false, ApplyDetailBean.class, ApplyDetailBean.class).performNetwork(1, params, false, false);
  }

  /**
   * The int id is sent under customerId as decimal text.
   */
  public void getClientDetail(int customerId, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
            .add("customerId", String.valueOf(customerId))
            .build();
    new BaseTransRequest<>(ApiUrls.clientDetailUrl(), tag, callback, false, ClientDetailInfoNetBean.class, ClientDetailInfoNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * Reuses updateCustomerUrl with only the customer id and the new portrait URL.
   */
  public void updateClientHeadPortrait(int customerId, String url, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
            .add("customerId", String.valueOf(customerId))
            .add("headPortrait", url)
            .build();
    new BaseTransRequest<>(ApiUrls.updateCustomerUrl(), tag, callback, false, ReturnBean.class, ReturnBean.class).performNetwork(1, params, false, false);
  }

  /**
   * headPortrait is dropped when the url is null or is the literal text "null", which is what
   * String.valueOf gives for a null reference. Any other string, including "", is sent.
   */
  public void addClient(String url, String phone, String name, ResponseCallback callback, Object tag) {
    FormBody.Builder paramsBuilder = new FormBody.Builder()
            .add("phone", phone)
            .add("name", name);
    if(url != null && !"null".equals(url)) {
      paramsBuilder.add("headPortrait", url);
    }
    FormBody params = paramsBuilder.build();
    new BaseTransRequest<>(ApiUrls.addCustomerUrl(), tag, callback, false, ReturnBean.class, ReturnBean.class).performNetwork(1, params, false, false);
  }

  /**
   * No body. The reply lists every crop name.
   */
  public void getCropNames(ResponseCallback callback, Object tag) {
    new BaseTransRequest<>(ApiUrls.cropsAllQueryUrl(), tag, callback, false,  CropNameNetBean.class, CropNameNetBean.class).performNetwork(1, null, false, false);
  }

  /**
   * Serializes the whole PlotBean with a custom Gson and posts the JSON as a single multipart form
   * part named data. No other part is added.
   */
  public void addPlot(PlotBean plot, String clientId, ResponseCallback callback, Object tag) {
    // The three serializers change how values are written. HasValue is written as the string of
    // its getValue(), Boolean as the number 1 or 0, and Double as a string. For example, true
    // becomes 1 and 2.5 becomes "2.5".
    String addPlotBody = new GsonBuilder().registerTypeAdapter(HasValue.class, new JsonSerializer<HasValue>() {
      @Override
      public JsonElement serialize(HasValue hasValue, Type type, JsonSerializationContext jsonSerializationContext) {
        if (hasValue == null) return null;

        return new JsonPrimitive(String.valueOf(hasValue.getValue()));
      }
    }).registerTypeAdapter(Boolean.class, new JsonSerializer<Boolean >() {
      @Override
      public JsonElement serialize(Boolean hasValue, Type type, JsonSerializationContext jsonSerializationContext) {
        if (hasValue == null) return null;

        return new JsonPrimitive(hasValue? 1: 0);
      }
    }).registerTypeAdapter(Double.class, new JsonSerializer<Double >() {
      @Override
      public JsonElement serialize(Double hasValue, Type type, JsonSerializationContext jsonSerializationContext) {
        if (hasValue == null) return null;

        return new JsonPrimitive(String.valueOf(hasValue));
      }
    }).excludeFieldsWithModifiers(Modifier.PROTECTED, Modifier.STATIC).create().toJson(plot);

    // The body is multipart with a single part, instead of the form bodies used elsewhere, so the
    // JSON text is sent in one piece.
    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("data", addPlotBody);
    // Verbose log of the full JSON body that is about to be sent.
    AppLog.verbose("NetWorkActions", "addPlot body "+ addPlotBody);

    MultipartBody requestBody = builder.build();
    // The two-argument performNetwork overload, with the multipart body as the second argument.
    new BaseTransRequest<>(ApiUrls.addPlotUrl(), tag, callback, false,  ReturnBean.class, ReturnBean.class).performNetwork(1, requestBody);
  }

  /**
   * Passes the Gson from createPlotListGson as the parser and true as the fourth argument. In this
   * performNetwork overload the two booleans come before the body.
   */
  public void getPlotList(String clientId, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
            .add("customerId", clientId)
            .build();
    new BaseTransRequest<>(ApiUrls.plotListUrl(), tag, callback, true,  PlotListBean.class, PlotListBean.class, createPlotListGson()).performNetwork(1, false, false, params);
  }

  /**
   * Same URL, parser and flags as getPlotList, but with an empty form.
   */
  public void getAllPlotList(ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
            .build();
    new BaseTransRequest<>(ApiUrls.plotListUrl(), tag, callback, true,  PlotListBean.class, PlotListBean.class, createPlotListGson()).performNetwork(1, false, false, params);
  }

  /**
   * for gson parse whose data type is primitive or enum
   */
  private Gson createPlotListGson() {
    // Builds a new Gson on every call. double and boolean are read with getAsDouble and
    // getAsBoolean. The three enums are read from JSON ints through each enum's getEnum, so 2
    // becomes GradientType.getEnum(2). A non-numeric value throws NumberFormatException from
    // getAsInt. getAsBoolean on a JSON number goes through Boolean.parseBoolean, so 1 reads as
    // false. Casting each lambda to JsonDeserializer lets registerTypeAdapter accept it.
    return new GsonBuilder()
        .registerTypeAdapter(double.class, (JsonDeserializer<Double>) (json, typeOfT, context) -> json.getAsDouble())
        .registerTypeAdapter(boolean.class, (JsonDeserializer<Boolean>) (json, typeOfT, context) -> json.getAsBoolean())
        .registerTypeAdapter(GradientType.class, (JsonDeserializer<GradientType>) (json, typeOfT, context) -> GradientType.getEnum(json.getAsInt()))
        .registerTypeAdapter(ObstacleImpact.class, (JsonDeserializer<ObstacleImpact>) (json, typeOfT, context) -> ObstacleImpact.getEnum(json.getAsInt()))
        .registerTypeAdapter(UserType.class, (JsonDeserializer<UserType>) (json, typeOfT, context) -> UserType.getEnum(json.getAsInt()))
        .create();
  }

  /**
   * orderNumber is optional. needPeopleNum adds where=2. With neither given, an empty form is
   * still posted.
   */
  public void getTeamList(String orderNumber, boolean needPeopleNum, ResponseCallback callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder();
    if (!TextUtils.isEmpty(orderNumber)) {
      builder.add("orderNumber", orderNumber);
    }
    if (needPeopleNum) {
      builder.add("where", "2");
    }
    FormBody params = builder.build();
    new BaseTransRequest<>(ApiUrls.teamListUrl(), tag, callback, false,  TeamListNetBean.class, TeamListNetBean.class).performNetwork(1, params);
  }

  /**
   * The id is sent under the key applyForId.
   */
  public void getTeamPersonDetail(String mId, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
            .add("applyForId", mId)
            .build();
    new BaseTransRequest<>(ApiUrls.teamPersonDetailUrl(), tag, callback, false,  TeamPersonDetailBean.class, TeamPersonDetailBean.class).performNetwork(1, params);
  }
  /**
   * teamId, userOrderType and orderNumber are always sent.
   */
  public void getOrderCorrelationTeamMember(String userId, String teamId, String orderNumber, String userOrderType, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("teamId", teamId)
        .add("userOrderType", userOrderType)
        .add("orderNumber", orderNumber)
        .build();
    new BaseTransRequest<>(ApiUrls.orderCorrelationTeamMemberUrl(), tag, callback, false,  OrderCorrelationTeamMemeberNaitveBean.class, OrderCorrelationTeamMemeberNaitveBean.class).performNetwork(1, params, false, false);
  }

  /**
   * The order number is sent under mOrderNumber, and the pilot id under the lowercase key
   * flyuserid.
   */
  public void getFlightTrajectory(String flyUserId, String orderNumber, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("flyuserid", flyUserId)
        .add("mOrderNumber", orderNumber)
        .build();
    new BaseTransRequest<>(ApiUrls.flightTrajectoryUrl(), tag, callback, false,  TeamMemberStateToFlightTrajectoryBean.class, TeamMemberStateToFlightTrajectoryBean.class).performNetwork(1, params, false, false);
  }

  /**
   * The assigning user's id comes from AccountSettings. The team, order, order type and task type
   * come from the caller.
   */
  public void assignTask(String teamId, String orderNumber, String userOrderType, String type, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("userId", AccountSettings.getInstance().getUserId())
        .add("teamId", teamId)
        .add("orderNumber", orderNumber)
        .add("userOrderType", userOrderType)
        .add("type", type)
        .build();
    new BaseTransRequest<>(ApiUrls.addTaskUrl(), tag, callback, false,  ReturnBean.class, ReturnBean.class).performNetwork(1, params);
  }

  /**
   * No body. The reply lists the pilot teams as BelongPilotTeamBean.
   */
  public void getBelongPilotTeam(ResponseCallback callback, Object tag) {
    new BaseTransRequest<>(ApiUrls.belongPilotTeamUrl(), tag, callback, false,  BelongPilotTeamBean.class, BelongPilotTeamBean.class).performNetwork(1, null);
  }

  /**
   * The int flag becomes text by concatenation, so 1 is sent as "1". The reply is
   * AllowCheckUvaBean.
   */
  public void updateMemberAuthority(String applyForId, int switchFlag, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("applyForId", applyForId)
        .add("switchFlag", "" + switchFlag)
        .build();
    new BaseTransRequest<>(ApiUrls.updateMemberAuthorityUrl(), tag, callback, false,  AllowCheckUvaBean.class, AllowCheckUvaBean.class).performNetwork(1, params);
  }

  /**
   * A generic key/value update: the field name reserveOrderFlag travels as key and the int as
   * value, so 1 gives key=reserveOrderFlag and value=1. setCaptainId uses the same shape.
   */
  public void updateReserveOrderFlag(String applyForId, int reserveOrderFlag, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("applyForId", applyForId)
        .add("key", "reserveOrderFlag")
        .add("value", String.valueOf(reserveOrderFlag))
        .build();
    new BaseTransRequest<>(ApiUrls.updateReserveOrderFlagUrl(), tag, callback, false,  CommonBean.class, CommonBean.class).performNetwork(1, params);
  }

  /**
   * The form holds the user id from AccountSettings and the state.
   */
  public void getTaskList(String state, String orderNumber, ResponseCallback callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder();
    builder.add("userId", AccountSettings.getInstance().getUserId());
    builder.add("state", state);

    FormBody params = builder.build();
    new BaseTransRequest<>(ApiUrls.taskListUrl(), tag, callback, false,  TaskBean.class, TaskBean.class).performNetwork(1, params);
  }

  /**
   * Both user id and state come from the caller, unlike getTaskList, which reads the id from
   * AccountSettings.
   */
  public void getDemandList(String userId, String state, ResponseCallback callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder();
    builder.add("userId", userId);
    builder.add("state", state);

    FormBody params = builder.build();
    new BaseTransRequest<>(ApiUrls.demandListUrl(), tag, callback, false,  DemandBean.class, DemandBean.class).performNetwork(1, params);
  }

  /**
   * The caller builds the body. addDemand and updateDemand pass any RequestBody on unchanged and
   * differ only in URL.
   */
  public void addDemand(ResponseCallback callback, Object tag, RequestBody body) {
    new BaseTransRequest<>(ApiUrls.addDemandUrl(), tag, callback, false, AddDemandSucceedBean.class, AddDemandSucceedBean.class).performNetwork(1, body);
  }

  public void updateDemand(ResponseCallback callback, Object tag, RequestBody body) {
    new BaseTransRequest<>(ApiUrls.updateDemandUrl(), tag, callback, false, AddDemandSucceedBean.class, AddDemandSucceedBean.class).performNetwork(1, body);
  }

  /**
   * Passes true as the fourth constructor argument, and both booleans of the four-argument
   * performNetwork overload are true, a setting no other method here uses.
   */
  public void getClientNewDemand(ResponseCallback callback, Object tag, RequestBody body) {
    new BaseTransRequest<>(ApiUrls.clientNewDemandUrl(), tag, callback, true, DemandClientNewBean.class, DemandClientNewBean.class).performNetwork(1, true, true, body);
  }

  /**
   * The caller supplies the URL. The phone comes from AccountSettings, not from the caller.
   */
  public void getDemandClientNew(ResponseCallback callback, String url, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("phone", AccountSettings.getInstance().getUserPhone())
        .build();
    new BaseTransRequest<>(url, tag, callback, true, DemandClientNewBean.class, DemandClientNewBean.class).performNetwork(1, true, false, params);
  }

  /**
   * The caller supplies the body. It uses the same reply bean as addDemand but different flags.
   */
  public void cancelDemand(ResponseCallback callback, Object tag, RequestBody body) {
    new BaseTransRequest<>(ApiUrls.cancelDemandUrl(), tag, callback, true, AddDemandSucceedBean.class, AddDemandSucceedBean.class).performNetwork(1, true, false, body);
  }

  /**
   * entranceType is sent only when positive, so 0 means "not given". taskId is sent only when
   * non-empty.
   */
  public void getTaskDetail(String orderNumber, int entranceType, String userOrderType, String taskId, ResponseCallback callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder();
    builder.add("orderNumber", orderNumber);
    builder.add("userOrderType", userOrderType);
    builder.add("userID", AccountSettings.getInstance().getUserId());
    if (entranceType > 0) builder.add("entranceType", String.valueOf(entranceType));
    if (!TextUtils.isEmpty(taskId)) builder.add("taskId", taskId);
    FormBody params = builder.build();
    new BaseTransRequest<>(ApiUrls.taskDetailUrl(), tag, callback, false,  TaskDetailNetBean.class, TaskDetailNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * Turns actualArea into its String form, so it is always sent. It passes null for dosage,
   * medicine URL and drug type, and submitOrderTaskWithArea then leaves those out.
   */
  public void submitOrderTask(String state, String orderNumber, boolean isFlyOrder, double actualArea, double actualTotalArea,
                              int actualSprayedDay, int actualUvaCount, String serviceConfirmSheet, String medicalInformation, String orderType,
                              ResponseCallback callback, Object tag) {
    submitOrderTaskWithArea(state, orderNumber, isFlyOrder, String.valueOf(actualArea), actualTotalArea,
        actualSprayedDay, actualUvaCount, null, null, null,
        serviceConfirmSheet, medicalInformation, orderType, callback, tag);
  }

  public void submitOrderTaskWithArea(String state, String orderNumber, boolean isFlyOrder, String area,
                                      double actualTotalArea,
                                      int actualSprayedDay, int actualUvaCount, String flyDosage,
                                      String medicineUrl, String flyDrugType, String serviceConfirmSheet,
                                      String medicalInformation, String orderType,
                                      ResponseCallback callback, Object tag) {
    // taskType is "2" for fly orders and "1" otherwise. The area is already a string, so callers
    // decide its format.
    FormBody.Builder builder = new FormBody.Builder()
        .add("state", state)
        .add("area", area)
        .add("totalArea", String.valueOf(actualTotalArea))
        .add("userId", AccountSettings.getInstance().getUserId())
        .add("orderNumber", orderNumber)
        .add("taskType", isFlyOrder ? "2" : "1")
    ;

    // Dosage, medicine URL and drug type are checked for null only, so an empty string is still
    // sent.
    if (flyDosage != null) {
      builder.add("fly_dosage", flyDosage);
    }

    if (medicineUrl != null) {
      builder.add("medicineUrl", medicineUrl);
    }

    if (flyDrugType != null) {
      builder.add("fly_drugType", flyDrugType);
    }

    // For fly orders the two counts are sent even when 0. For other orders they are never sent,
    // whatever their value: isFlyOrder false with 3 days sends no totalSprayedDays.
    if (isFlyOrder) {
      builder.add("totalSprayedDays", String.valueOf(actualSprayedDay));
      builder.add("totalUavCount", String.valueOf(actualUvaCount));
    }
    // The last three fields use TextUtils.isEmpty, so an empty string is dropped along with null.
    if(!TextUtils.isEmpty(serviceConfirmSheet)) {
      builder.add("serviceConfirmSheet", serviceConfirmSheet);
    }
    if(!TextUtils.isEmpty(medicalInformation)) {
      builder.add("medicalInformation", medicalInformation);
    }
    if(!TextUtils.isEmpty(orderType)) {
      builder.add("orderType", orderType);
    }

    FormBody params = builder.build();
    new BaseTransRequest<>(ApiUrls.submitOrderTaskUrl(), tag, callback, false,  ReturnBean.class, ReturnBean.class).performNetwork(1, params, false, false);
  }

  /**
   * The order number is the only field, and the reply lists the payment methods.
   */
  public void getPaymentMethods(String orderNumber, ResponseCallback<PaymentMethodNetBean> callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", orderNumber)
        .build();
    new BaseTransRequest<>(ApiUrls.paymentMethodsUrl(), tag, callback, false,  PaymentMethodNetBean.class, PaymentMethodNetBean.class).performNetwork(1, params);
  }

  /**
   * Maps the three flags to taskOrderType: ongoing fly gives "2", ongoing non-fly gives "1",
   * finished segmented gives "4", and any other finished order gives "3". isFlyOrder is ignored
   * when not ongoing, and isSegmentedTask is ignored when ongoing.
   */
  public void getMemberCompletenessReport(String orderNumber, boolean isOnGoing, boolean isFlyOrder, boolean isSegmentedTask, ResponseCallback<MemberCompletenessReportNetBean> callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", orderNumber)
        .add("taskOrderType", isOnGoing? (isFlyOrder? "2": "1"): (isSegmentedTask? "4": "3"))
        .build();
    new BaseTransRequest<>(ApiUrls.memberCompletenessReportUrl(), tag, callback, false,  MemberCompletenessReportNetBean.class, MemberCompletenessReportNetBean.class).performNetwork(1, params);
  }

  /**
   * userType is fixed at "1". The UAV count, capability and historic area are always sent, while
   * every other team field is added only when present.
   */
  public void createTeam(@NonNull TeamBean team, ResponseCallback<CreateTeamSuccessNetBean> callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder().add("teamName", team.getTeamName())
        .add("userType", String.valueOf(1))
        .add("planeTotalNumber", team.getUavNum())
        .add("maxWork", team.getOperationalCapability())
        .add("historyHomeworkArea", team.getHistoricalWorkArea());
    // Entries 1 and 2 of the ID-card photo collection become liableIdentityUrl and
    // liableIdentityUrl1. Each is skipped when empty.
    if (!TextUtils.isEmpty(team.getLegalPersonIdCardPhoto().get(1))) builder.add("liableIdentityUrl", team.getLegalPersonIdCardPhoto().get(1));
    if (!TextUtils.isEmpty(team.getLegalPersonIdCardPhoto().get(2))) builder.add("liableIdentityUrl1", team.getLegalPersonIdCardPhoto().get(2));
    if (!TextUtils.isEmpty(team.getBusinessLicenseNumber())) builder.add("businessLicense", team.getBusinessLicenseNumber());
    if (!TextUtils.isEmpty(team.getBusinessLicensePhoto())) builder.add("businessLicenseUrl", team.getBusinessLicensePhoto());
    // Each region level is added only when it is non-null, with its name and code together.
    // positionCountyId, taken from getRegionDesc, is added only when all three levels exist.
    if (team.getProvince() != null) builder.add("province", team.getProvince().getName()).add("provinceCode", String.valueOf(team.getProvince().getCode()));
    if (team.getCity() != null) builder.add("cityCode", String.valueOf(team.getCity().getCode())).add("city", team.getCity().getName());
    if (team.getCounty() != null) builder.add("countyCode", String.valueOf(team.getCounty().getCode())).add("county", team.getCounty().getName());
    if (!StringUtils.isEmpty(team.getDetailAddr())) builder.add("detailedAddress", team.getDetailAddr());
    if (team.getProvince() != null && team.getCity() != null && team.getCounty() != null) builder.add("positionCountyId", team.getRegionDesc());
    if (!StringUtils.isEmpty(team.getWorkCarNum())) builder.add("carTotalNumber", team.getWorkCarNum());
    if (!StringUtils.isEmpty(team.getUavPhoto())) builder.add("planePicturesUrl", team.getUavPhoto());


    new BaseTransRequest<>(ApiUrls.createTeamUrl(), tag, callback, false,  CreateTeamSuccessNetBean.class, CreateTeamSuccessNetBean.class).performNetwork(1, builder.build());
  }

  /**
   * Posts an empty form body.
   */
  public void getTeamDetail(String teamId, ResponseCallback<TeamDetailNetBean> callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .build()
        ;
    new BaseTransRequest<>(ApiUrls.teamDetailUrl(), tag, callback, false,  TeamDetailNetBean.class, TeamDetailNetBean.class).performNetwork(1, params);
  }

  /**
   * Posts an empty form. The reply lists the available roles.
   */
  public void getRoleList(ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .build()
        ;
    new BaseTransRequest<>(ApiUrls.roleListUrl(), tag, callback, false,  RoleListBean.class, RoleListBean.class).performNetwork(1, params);
  }

  /**
   * Only userType is sent.
   */
  public void getTeamDetailByType(String teamId, String userType, ResponseCallback<TeamDetailNetBean> callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("userType", userType)
        .build()
        ;
    new BaseTransRequest<>(ApiUrls.teamDetailByTypeUrl(), tag, callback, false,  TeamDetailNetBean.class, TeamDetailNetBean.class).performNetwork(1, params);
  }

  /**
   * Posts an empty form.
   */
  public void dismissTeam(String teamId, ResponseCallback<CreateTeamSuccessNetBean> callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder()
        ;
    new BaseTransRequest<>(ApiUrls.dismissFlyUserTeamUrl(), tag, callback, false,  CreateTeamSuccessNetBean.class, CreateTeamSuccessNetBean.class).performNetwork(1, builder.build());
  }

  public void queryTeamByPhone(String phone, String teamId, ResponseCallback<ReturnBean> callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder()
        .add("phone", teamId)
        ;
    new BaseTransRequest<>(ApiUrls.queryTeamByPhoneUrl(), tag, callback, false, ReturnBean.class, ReturnBean.class).performNetwork(1, builder.build());
  }

  /**
   * Copies every map entry with a non-null, non-empty value into the form. The map keys are used
   * as form field names, so they must be the server's field names. The order follows the map's
   * iteration order. An empty map still posts an empty form.
   */
  public void updateTeamInfo(Map<String, String> changeMap, String teamId, ResponseCallback<ReturnBean> callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder();
    for (Map.Entry<String, String> entry: changeMap.entrySet()) {
      if (entry.getValue() != null && entry.getValue().length() != 0) {
        builder.add(entry.getKey(), entry.getValue());
      }
    }

    new BaseTransRequest<>(ApiUrls.updateFlyUserTeamInfoUrl(), tag, callback, false,  ReturnBean.class, ReturnBean.class).performNetwork(1, builder.build());
  }

  /**
   * Only the phone is sent.
   */
  public void getApplyTeamState(String phone, String teamId, ResponseCallback<ApplyTeamStateNetBean> callback, Object tag) {
    FormBody params = new FormBody.Builder()
            .add("phone", phone)
            .build();
    new BaseTransRequest<>(ApiUrls.applyTeamStateUrl(), tag, callback, false,  ApplyTeamStateNetBean.class, ApplyTeamStateNetBean.class).performNetwork(1, params);
  }

  /**
   * Posts an empty form with 0 as the first argument to performNetwork, as getUserState does.
   */
  public void getApplyJoinTeam(ResponseCallback<ApplyJoinTeamNetBean> callback, Object tag) {
    FormBody params = new FormBody.Builder()
            .build();
    new BaseTransRequest<>(ApiUrls.applyJoinTeamUrl(), tag, callback, false,  ApplyJoinTeamNetBean.class, ApplyJoinTeamNetBean.class).performNetwork(0, params);
  }

  /**
   * All three ids are always sent. The reply is a plain ReturnBean.
   */
  public void updateMemberRole(String roleId, String applyForId, String applicant, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
            .add("roleId", roleId)
            .add("applyForId", applyForId)
            .add("applicant", applicant)
            .build();
    new BaseTransRequest<>(ApiUrls.updateUserRoleUrl(), tag, callback, false,  ReturnBean.class, ReturnBean.class).performNetwork(1, params);
  }

  /**
   * The applicant id is the only field.
   */
  public void deleteApplicant(String applicant, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("applicant", applicant)
        .build();
    new BaseTransRequest<>(ApiUrls.deleteApplicantUrl(), tag, callback, false,  ReturnBean.class, ReturnBean.class).performNetwork(1, params);
  }

  /**
   * The applicant id is the only field, and the reply is WorkCarCaptionNetBean.
   */
  public void getWorkCarCaption(String applicant, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("applicant", applicant)
        .build();
    new BaseTransRequest<>(ApiUrls.workCarCaptionUrl(), tag, callback, false,  WorkCarCaptionNetBean.class, WorkCarCaptionNetBean.class).performNetwork(1, params);
  }

  /**
   * The member id is the only field, and the reply is JoinOrderNetBean.
   */
  public void getJoinOrder(String memberId, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("memberId", memberId)
        .build();
    new BaseTransRequest<>(ApiUrls.joinOrderUrl(), tag, callback, false,  JoinOrderNetBean.class, JoinOrderNetBean.class).performNetwork(1, params);
  }

  /**
   * The comprehensive id is sent under the shorter key comprehenId.
   */
  public void updateComprehensiveId(String comprehensiveId, String orderNumber, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("comprehenId", comprehensiveId)
        .add("orderNumber", orderNumber)
        .build();
    new BaseTransRequest<>(ApiUrls.updateComprehensiveIdUrl(), tag, callback, false,  ReturnBean.class, ReturnBean.class).performNetwork(1, params);
  }

  /**
   * No body. The reply is a plain ReturnBean.
   */
  public void requestDefaultReturn(ResponseCallback<ReturnBean> callback, Object tag) {
    new BaseTransRequest<>(ApiUrls.defaultReturnUrl(), tag, callback, false,  ReturnBean.class, ReturnBean.class).performNetwork(1, null);
  }

  public void getPaySettlement(String orderNumber, ResponseCallback<PaySettlementNetBean> callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", orderNumber)
        .build();
    new BaseTransRequest<>(ApiUrls.paySettlementUrl(), tag, callback, false, PaySettlementNetBean.class, PaySettlementNetBean.class).performNetwork(1, params);
  }

  @WorkerThread
  public void getAlipaySignature(String orderNumber, ResponseCallback<AlipayPaySignatureNetBean> callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", orderNumber)
        .build();
    new BaseTransRequest<>(ApiUrls.alipaySignatureUrl(), tag, callback, false, AlipayPaySignatureNetBean.class, AlipayPaySignatureNetBean.class).performNetwork(1, params, true);
  }

  /**
   * The order number is the only field.
   */
  public void getInternalDemandDetail(String orderNumber, ResponseCallback<InternalDemandDetailNetBean> callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", orderNumber)
        .build();
    new BaseTransRequest<>(ApiUrls.internalDemandDetailUrl(), tag, callback, false, InternalDemandDetailNetBean.class, InternalDemandDetailNetBean.class).performNetwork(1, params);
  }

  /**
   * Sends the device clock in milliseconds as nowTime, so the answer depends on the phone's time
   * setting.
   */
  public void getRedEnvelopeDay(ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("nowTime", String.valueOf(System.currentTimeMillis()))
        .build();
    new BaseTransRequest<>(ApiUrls.redEnvelopeDayUrl(), tag, callback, false, IsRedEnvelopeDayNetBean.class, IsRedEnvelopeDayNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * All thirteen values are always sent, and the two int values become text by concatenation.
   * Every string goes straight to add with no empty-value handling.
   */
  public void commitReportingProgress(String orderNumber, String reportArea, String scheduleTime, String planeCount, String carCount, String note,
                             int orderType, String taskId, String peopleCount, String orderArea,
                             String orderAddress, String cropName, int orderForm,
                             ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", orderNumber)
        .add("reportArea", reportArea)
        .add("planeCount", planeCount)
        .add("carCount", carCount)
        .add("note", note)
        .add("orderArea", orderArea)
        .add("cropName", cropName)
        .add("orderAddress", orderAddress)
        .add("peopleCount", peopleCount)
        .add("orderType", "" + orderType)
        .add("scheduleTime", scheduleTime)
        .add("orderForm", "" + orderForm)
        .add("taskId", taskId)
        .build();
    new BaseTransRequest<>(ApiUrls.reportProgressUrl(), tag, callback, false,  ReportingProgressNetBean.class, ReportingProgressNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * The timestamp is sent as its decimal text, with no unit change.
   */
  public void requestTeamRankList(long timestamp, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("timestamp", String.valueOf(timestamp))
        .build();
    new BaseTransRequest<>(ApiUrls.teamRankListUrl(), tag, callback, false,  TeamRankListNetBean.class, TeamRankListNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * The schedule id is sent under scheduleId.
   */
  public void getShowReportProgress(String mId, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("scheduleId", mId)
        .build();
    new BaseTransRequest<>(ApiUrls.showReportProgressUrl(), tag, callback, false,  ShowReportProgressNetBean.class, ShowReportProgressNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * The team id is sent under the key userId, next to the timestamp.
   */
  public void requestTeamRankDetail(String teamId, long timestamp, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("timestamp", String.valueOf(timestamp))
        .add("userId", teamId)
        .build();
    new BaseTransRequest<>(ApiUrls.teamRankDetailUrl(), tag, callback, false,  TeamRankDetailNetBean.class, TeamRankDetailNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * Calls submitUnionOrderRequest with only unionId set. Every other value is null or "" and gets
   * dropped, so the form holds unionId alone, or nothing when unionId is empty.
   */
  public void applyToJoinAlliance(String unionId, ResponseCallback<ReturnBean> callback, Object tag) {
    submitUnionOrderRequest(unionId, null, null, null, "", null, null, null, callback, tag);
  }

  /**
   * Same request as applyToJoinAlliance, with the order, aircraft, control, price, area and
   * inquiry fields added. type is passed as "".
   */
  public void submitUnionOrder(String unionId, String orderNumber, String aircraftIds, String control, String expectedPrice, String homeworkArea, String inquiryType,
                               ResponseCallback callback, Object tag) {
    submitUnionOrderRequest(unionId, orderNumber, aircraftIds, control, "", expectedPrice, homeworkArea, inquiryType, callback, tag);
  }

  /**
   * Each field is added only when non-empty. Both callers pass "" for type, so this class's code
   * never sends the type key. The booleans of the four-argument performNetwork overload come
   * before the body.
   */
  private void submitUnionOrderRequest(String unionId, String orderNumber, String aircraftIds, String control, String type, String expectedPrice, String homeworkArea, String inquiryType,
                                       ResponseCallback callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder();

    if(!TextUtils.isEmpty(unionId)) {
      builder.add("unionId", unionId);
    }

    if(!TextUtils.isEmpty(orderNumber)) {
      builder.add("orderNumber", orderNumber);
    }

    if(!TextUtils.isEmpty(aircraftIds)) {
      builder.add("aircraftId", aircraftIds);
    }

    if(!TextUtils.isEmpty(control)) {
      builder.add("control", control);
    }

    if(!TextUtils.isEmpty(type)) {
      builder.add("type", type);
    }

    if(!TextUtils.isEmpty(expectedPrice)) {
      builder.add("expectedPrice", expectedPrice);
    }

    if(!TextUtils.isEmpty(homeworkArea)) {
      builder.add("homeworkArea", homeworkArea);
    }

    if(!TextUtils.isEmpty(inquiryType)) {
      builder.add("inquiryType", inquiryType);
    }

    FormBody params = builder.build();
    new BaseTransRequest<>(ApiUrls.joinUnionUrl(), tag, callback, false,  ReturnBean.class, ReturnBean.class).performNetwork(1, false, false, params);
  }

  /**
   * The id argument is sent under the key unionNumber.
   */
  public void getAllianceDigest(String unionId, ResponseCallback<AllianceDigestNetBean> callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("unionNumber", unionId)
        .build();
    new BaseTransRequest<>(ApiUrls.allianceDigestUrl(), tag, callback, false,  AllianceDigestNetBean.class, AllianceDigestNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * The schedule id is the only field. The reply reuses ReportingProgressBean, as
   * updateReportProgress does.
   */
  public void deleteSchedule(String scheduleId, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("scheduleId", scheduleId)
        .build();
    new BaseTransRequest<>(ApiUrls.deleteScheduleUrl(), tag, callback, false,  ReportingProgressBean.class, ReportingProgressBean.class).performNetwork(1, params, false, false);
  }

  /**
   * No body. The reply lists the alliances being applied to.
   */
  public void getApplyingAllianceList(ResponseCallback<ApplyingAllianceListNetBean> callback, Object tag) {
    new BaseTransRequest<>(ApiUrls.applyingAllianceListUrl(), tag, callback, false,  ApplyingAllianceListNetBean.class, ApplyingAllianceListNetBean.class).performNetwork(1, null, false, false);
  }

  /**
   * No body. The reply lists the joined and created alliances.
   */
  public void getJoinAndCreateAlliance(ResponseCallback<JoinAndCreateAllianceNetBean> callback, Object tag) {
    new BaseTransRequest<>(ApiUrls.joinAndCreateAllianceUrl(), tag, callback, false,  JoinAndCreateAllianceNetBean.class, JoinAndCreateAllianceNetBean.class).performNetwork(1, null, false, false);
  }

  /**
   * The alliance id is sent under unionId, and the reply lists the teams that applied.
   */
  public void getAllianceApplyTeams(String unionID, ResponseCallback<AllianceAllApplyTeamNetBean> callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("unionId", unionID)
        .build();
    new BaseTransRequest<>(ApiUrls.allianceApplyTeamsUrl(), tag, callback, false,  AllianceAllApplyTeamNetBean.class, AllianceAllApplyTeamNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * The alliance number is the only field.
   */
  public void getLeaderOrderList(String unionNumber, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("unionNumber", unionNumber)
        .build();
    new BaseTransRequest<>(ApiUrls.leaderOrderListUrl(), tag, callback, false,  LeaderOrderListNetBean.class, LeaderOrderListNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * orderArea becomes text by concatenation, so 120 is sent as "120.0". Every other value is
   * passed through with no empty handling.
   */
  public void updateReportProgress(String scheduleId, String orderNumber, String orderForm, String taskId, String orderAddress,
                                   String cropName, double orderArea, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", orderNumber)
        .add("scheduleId", scheduleId)
        .add("orderForm", orderForm)
        .add("taskId", taskId)
        .add("cropName", cropName)
        .add("orderArea", "" + orderArea)
        .add("orderAddress", orderAddress)
        .build();
    new BaseTransRequest<>(ApiUrls.updateScheduleUrl(), tag, callback, false,  ReportingProgressBean.class, ReportingProgressBean.class).performNetwork(1, params, false, false);
  }

  /**
   * unionId, memberId and state are always sent.
   */
  public void updateAllianceMemberState(String memberId, String unionId, String state, ResponseCallback<CommonBean> callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("unionId", unionId)
        .add("memberId", memberId)
        .add("state", state)
        .build();
    new BaseTransRequest<>(ApiUrls.updateAllianceMemberStateUrl(), tag, callback, false,  CommonBean.class, CommonBean.class).performNetwork(1, params, false, false);
  }

  public void recruitTeamToAlliance(@NonNull String orderNumber, @NonNull String userOrderType, @Nullable String remark, @NonNull String unionNumber,
                                    ResponseCallback<AllianceRecruitmentNetBean> callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder()
        .add("unionNumber", unionNumber)
        .add("orderNumber", orderNumber)
        .add("userOrderType", userOrderType);
    if (!TextUtils.isEmpty(remark)) builder.add("Remark", remark);
    new BaseTransRequest<>(ApiUrls.recruitTeamToAllianceUrl(), tag, callback, false,  AllianceRecruitmentNetBean.class, AllianceRecruitmentNetBean.class).performNetwork(1, builder.build(), false, false);
  }

  /**
   * The timestamp is the only field, as its decimal text.
   */
  public void requestTeamSummary(long timestamp, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("timestamp", String.valueOf(timestamp))
        .build();
    new BaseTransRequest<>(ApiUrls.teamSummaryUrl(), tag, callback, false, SummaryNetBean.class, SummaryNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * The times are sent as decimal text. allianceType is optional and is sent under unionNumber
   * when non-empty.
   */
  public void requestExportStatistics(long startTime, long endTime, String email, int sendType, String allianceType, ResponseCallback callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder();
    builder.add("startTime", String.valueOf(startTime));
    builder.add("endTime", String.valueOf(endTime));
    builder.add("email", email);
    builder.add("sendType", String.valueOf(sendType));
    if(!TextUtils.isEmpty(allianceType)) {
      builder.add("unionNumber", allianceType);
    }
    new BaseTransRequest<>(ApiUrls.sendEmailReportUrl(), tag, callback, false,  ReturnBean.class, ReturnBean.class).performNetwork(1, builder.build(), false, false);
  }

  /**
   * teamId and msgType are optional. The boolean becomes userOrderType "1" when true and "2" when
   * false, and workType is sent as decimal text.
   */
  public void getMemberState(String teamId, String orderNumber, boolean userType, int workType, String msgType,
                                ResponseCallback callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder();
    if (!TextUtils.isEmpty(teamId)) {
      builder.add("teamId", teamId);
    }
    builder.add("userOrderType", userType?"1":"2");
    builder.add("orderNumber", orderNumber);
    if (!TextUtils.isEmpty(msgType)) {
      builder.add("msgType", msgType);
    }
    builder.add("workType", String.valueOf(workType));

    FormBody params = builder.build();
    new BaseTransRequest<>(ApiUrls.memberStateUrl(), tag, callback, false,  MemberStateInfoNetBean.class, MemberStateInfoNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * Returns with no request and no callback if name or note is null, but empty strings are still
   * sent. The creator's id comes from AccountSettings.
   */
  public void createAlliance(String name, String note, ResponseCallback callback, Object tag) {
    if(name == null || note == null) return;
    FormBody params = new FormBody.Builder()
        .add("name", name)
        .add("note", note)
        .add("userId", AccountSettings.getInstance().getUserId())
        .build();
    new BaseTransRequest<>(ApiUrls.createAllianceUrl(), tag, callback, false,  CommonBean.class, CommonBean.class).performNetwork(1, params, false, false);
  }

  public void getAllianceOrderList(String unionNumber, ResponseCallback<AllianceOrderListNetBean> callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("unionNumber", unionNumber)
        .build();
    new BaseTransRequest<>(ApiUrls.allianceOrderListUrl(), tag, callback, false,  AllianceOrderListNetBean.class, AllianceOrderListNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * Posts an empty form. It uses the same reply bean as getDayReportProgressSummary but a
   * different URL.
   */
  public void getDayReportProgressData(ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .build();
    new BaseTransRequest<>(ApiUrls.dayReportProgressDataUrl(), tag, callback, false,  DayReportProgressDataNetBean.class, DayReportProgressDataNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * Same empty form and reply bean as getDayReportProgressData, sent to the summary URL.
   */
  public void getDayReportProgressSummary(ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder().build();
    new BaseTransRequest<>(ApiUrls.dayReportProgressSummaryUrl(), tag, callback, false,  DayReportProgressDataNetBean.class, DayReportProgressDataNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * No body. The reply lists the order tasks that can be reported.
   */
  public void getReportProgressOrderTasks(ResponseCallback<ReportProgressOrderTaskListNetBean> callback, Object tag) {
    new BaseTransRequest<>(ApiUrls.reportProgressOrderTasksUrl(), tag, callback, false,  ReportProgressOrderTaskListNetBean.class, ReportProgressOrderTaskListNetBean.class).performNetwork(1, null, false, false);
  }

  /**
   * unionId is always sent. orderNumber is added only when non-empty.
   */
  public void getAllianceDetail(String unionId, String orderNumber, ResponseCallback callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder();
    builder.add("unionId", unionId);
    if(!TextUtils.isEmpty(orderNumber)) {
      builder.add("orderNumber", orderNumber);
    }

    FormBody params = builder.build();
    new BaseTransRequest<>(ApiUrls.allianceDetailUrl(), tag, callback, false,  AllianceDetailNetBean.class, AllianceDetailNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * Returns with no request and no callback when either id is null. allianceId is sent under the
   * key allyId.
   */
  public void getAllianceTeamInfo(String allianceId, String unionId, ResponseCallback callback, Object tag) {
    if(allianceId == null || unionId == null) {
      return;
    }

    FormBody params = new FormBody.Builder()
        .add("allyId", allianceId)
        .add("unionId", unionId)
        .build();
    new BaseTransRequest<>(ApiUrls.allianceTeamInfoUrl(), tag, callback, false,  AllianceTeamInfoBean.class, AllianceTeamInfoBean.class).performNetwork(1, params, false, false);
  }

  /**
   * Same null guard as getAllianceTeamInfo. Here allianceId is sent under the key memberId.
   */
  public void deleteAllianceMember(String allianceId, String unionId, ResponseCallback callback, Object tag) {
    if(allianceId == null || unionId == null) {
      return;
    }

    FormBody params = new FormBody.Builder()
        .add("memberId", allianceId)
        .add("unionId", unionId)
        .build();
    new BaseTransRequest<>(ApiUrls.deleteAllianceMemberUrl(), tag, callback, false,  CommonBean.class, CommonBean.class).performNetwork(1, params, false, false);
  }

  /**
   * The order numbers travel as one string, so the caller does any joining.
   */
  public void updateAllianceOrders(String unionNumber, String orderNumberList, ResponseCallback<CommonBean> callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("unionNumber", unionNumber)
        .add("orderNumberList", orderNumberList)
        .build();
    new BaseTransRequest<>(ApiUrls.updateAllianceOrdersUrl(), tag, callback, false,  CommonBean.class, CommonBean.class).performNetwork(1, params, false, false);
  }

  /**
   * The user id and token are read before the empty check, so they are fetched even when the
   * method returns early. An empty postId returns with no callback. state is fixed at "0".
   */
  public void updateForumPostState(String postId, ResponseCallback callback, Object tag) {
    String userId = AccountSettings.getInstance().getUserId();
    String token = AccountSettings.getInstance().getUserToken();
    if(TextUtils.isEmpty(postId)) return;

    FormBody params = new FormBody.Builder()
        .add("userId",userId)
        .add("token",token)
        .add("postId",postId)
        .add("state","0")
        .build();
    new BaseTransRequest<>(ApiUrls.forumPostStateUrl(), tag, callback, false,  CommonBean.class, CommonBean.class).performNetwork(1, params, false, false);
  }

  /**
   * The alliance number and timestamp are both sent, and the reply uses the same SummaryNetBean as
   * requestTeamSummary.
   */
  public void getSummaryByUnion(String unionNumber, long timestamp, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("unionNumber", unionNumber)
        .add("timestamp", String.valueOf(timestamp))
        .build();
    new BaseTransRequest<>(ApiUrls.summaryByUnionUrl(), tag, callback, false,  SummaryNetBean.class, SummaryNetBean.class).performNetwork(1, params, false, false);
  }

  /**
   * The alliance number is the only field.
   */
  public void dissolveAlliance(String unionNumber, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("unionNumber", unionNumber)
        .build();
    new BaseTransRequest<>(ApiUrls.dissolveAllianceUrl(), tag, callback, false,  CommonBean.class, CommonBean.class).performNetwork(1, params, false, false);
  }

  /**
   * appid is the literal "6" here, where markMessagesRead reads AppCode.HARVEST instead.
   */
  public void getBannerList(ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("appid", "6")
        .build();
    new BaseTransRequest<>(ApiUrls.bannerListUrl(), tag, callback, false,  BannerListBean.class, BannerListBean.class).performNetwork(1, params);
  }

  /**
   * orderNumber and state are always sent. personnelList and teamId are added only when non-empty.
   */
  public void getDrugInfo(String orderNumber, int state, String personnelList, String teamId,
                                        ResponseCallback callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder();
    builder.add("orderNumber", orderNumber);
    builder.add("state", String.valueOf(state));
    if(!TextUtils.isEmpty(personnelList)) {
      builder.add("personnelList", personnelList);
    }
    if(!TextUtils.isEmpty(teamId)) {
      builder.add("teamId", teamId);
    }

    FormBody params = builder.build();
    new BaseTransRequest<>(ApiUrls.orderConfirmationQueryUrl(), tag, callback, false,  ReportCropDrugInfoNetBean.class, ReportCropDrugInfoNetBean.class).performNetwork(1, params);
  }

  /**
   * The boolean becomes userOrderType "1" or "2", as in getMemberState. jsonContent is passed on
   * as text already serialized by the caller.
   */
  public void submitOrderJson(String orderNumber, String state, String jsonContent, boolean userType, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", orderNumber)
        .add("state", state)
        .add("userOrderType", userType?"1":"2")
        .add("jsonContent", jsonContent)
        .build();
    new BaseTransRequest<>(ApiUrls.submitOrderJsonUrl(), tag, callback, false,  ReturnBean.class, ReturnBean.class).performNetwork(1, params);
  }

  /**
   * When articleId is empty, an empty form is still posted.
   */
  public void shareArticle(String articleId, ResponseCallback callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder();
    if(!TextUtils.isEmpty(articleId)) {
      builder.add("articleId", articleId);
    }

    FormBody params = builder.build();
    new BaseTransRequest<>(ApiUrls.shareArticleUrl(), tag, callback, false,  ReturnBean.class, ReturnBean.class).performNetwork(1, params);
  }

  /**
   * No body. The reply is MarketingCampaignNetBean.
   */
  public void getMarketingCampaign(ResponseCallback callback, Object tag) {
    new BaseTransRequest<>(ApiUrls.marketingCampaignUrl(), tag, callback, false,  MarketingCampaignNetBean.class, MarketingCampaignNetBean.class).performNetwork(1, null);
  }

  /**
   * The pre-pay number is sent under the key orderNumber.
   */
  public void getWeChatPayment(String prePayOrderNumber, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", prePayOrderNumber)
        .build();
    new BaseTransRequest<>(ApiUrls.weChatPaymentUrl(), tag, callback, true,  WeChatPaymentNetBean.class, WeChatPaymentNetBean.class).performNetwork(1, false, false, params);
  }

  /**
   * The mapping is reversed: receive true sends dms "0", and false sends "1".
   */
  public void setDistributionSms(boolean receive, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("dms", receive?"0":"1")
        .build();
    new BaseTransRequest<>(ApiUrls.setDistributionSmsUrl(), tag, callback, true,  ReturnBean.class, ReturnBean.class).performNetwork(1, false, false, params);
  }

  /**
   * A null body with the four-argument overload. The reply is DistributionSmsNetBean.
   */
  public void getDistributionSms(ResponseCallback callback, Object tag) {
    new BaseTransRequest<>(ApiUrls.distributionSmsUrl(), tag, callback, true,  DistributionSmsNetBean.class, DistributionSmsNetBean.class).performNetwork(1, false, false, null);
  }

  /**
   * The body is null when userId is empty. Otherwise userId is sent under the key validation.
   */
  public void getPicVerification(String userId, ResponseCallback callback, Object tag) {

    FormBody params = TextUtils.isEmpty(userId)? null: new FormBody.Builder()
        .add("validation", userId)
        .build();
    new BaseTransRequest<>(ApiUrls.picVerificationUrl(), tag, callback, true,  PicVerificationNetBean.class, PicVerificationNetBean.class).performNetwork(1, false, false, params);
  }

  /**
   * A null body with the four-argument overload and true as the fourth constructor argument.
   */
  public void getWorkCarList(ResponseCallback callback, Object tag) {
    new BaseTransRequest<>(ApiUrls.workCarListUrl(), tag, callback, true,  WorkCarListNetBean.class, WorkCarListNetBean.class).performNetwork(1, false, false, null);
  }

  /**
   * Same URL as checkReservationAvailable, but with a null body and a different reply bean.
   */
  public void getOffSeason(ResponseCallback callback, Object tag) {
    new BaseTransRequest<>(ApiUrls.offSeasonUrl(), tag, callback, true,  OffSeasonNetBean.class, OffSeasonNetBean.class).performNetwork(1, false, false, null);
  }

  /**
   * Both values are sent as given, and the reply lists the work regions.
   */
  public void getWorkRegions(String reserveId, String times, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("reserveId", reserveId)
        .add("times", times)
        .build();
    new BaseTransRequest<>(ApiUrls.workRegionsUrl(), tag, callback, true,  WorkRegionNetBean.class, WorkRegionNetBean.class).performNetwork(1, false, false, params);
  }

  /**
   * addReservation and updateReservation build the same five-field form and differ only in URL.
   */
  public void addReservation(String reserveId, String times, String planes, String regions, String regionPrices,
                                      ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("reserveId", reserveId)
        .add("times", times)
        .add("planes", planes)
        .add("regions", regions)
        .add("regionPrices", regionPrices)
        .build();
    new BaseTransRequest<>(ApiUrls.addReservationUrl(), tag, callback, true,  ReturnBean.class, ReturnBean.class).performNetwork(1, false, false, params);
  }

  /**
   * Same form as addReservation. Only the URL differs.
   */
  public void updateReservation(String reserveId, String times, String planes, String regions, String regionPrices,
                                       ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("reserveId", reserveId)
        .add("times", times)
        .add("planes", planes)
        .add("regions", regions)
        .add("regionPrices", regionPrices)
        .build();
    new BaseTransRequest<>(ApiUrls.updateReservationUrl(), tag, callback, true,  ReturnBean.class, ReturnBean.class).performNetwork(1, false, false, params);
  }

  /**
   * The reservation id is the only field.
   */
  public void cancelReservation(String reserveId, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("reserveId", reserveId)
        .build();
    new BaseTransRequest<>(ApiUrls.cancelReservationUrl(), tag, callback, true,  ReturnBean.class, ReturnBean.class).performNetwork(1, false, false, params);
  }

  /**
   * The car id and reservation id are both sent.
   */
  public void getReservationOrderDetail(String reserveId, String carId, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("carId", carId)
        .add("reserveId", reserveId)
        .build();
    new BaseTransRequest<>(ApiUrls.reservationOrderDetailUrl(), tag, callback, true,  ReservationOrderDetailNetBean.class, ReservationOrderDetailNetBean.class).performNetwork(1, false, false, params);
  }

  /**
   * type "0" and appid "6" are fixed literals. Only the account comes from the caller.
   */
  public void checkAccountRegistered(String account, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("account", account)
        .add("type", "0")
        .add("appid", "6")
        .build();
    new BaseTransRequest<>(ApiUrls.checkAccountRegisteredUrl(), tag, callback, true,  ReturnBean.class, ReturnBean.class).performNetwork(1, false, false, params);
  }

  /**
   * The first argument is sent under reserveId.
   */
  public void checkOperateCarReservation(String reserverId, String memberId, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("reserveId", reserverId)
        .add("memberId", memberId)
        .build();
    new BaseTransRequest<>(ApiUrls.checkOperateCarReservationUrl(), tag, callback, true, ReturnBean.class, ReturnBean.class).performNetwork(1, false, false, params);
  }

  /**
   * The reservation id is the only field, and the reply is IsCanReserveNetBean.
   */
  public void checkCanReserve(String reserveId, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("reserveId", reserveId)
        .build();
    new BaseTransRequest<>(ApiUrls.checkCanReserveUrl(), tag, callback, true, IsCanReserveNetBean.class, IsCanReserveNetBean.class).performNetwork(1, false, false, params);
  }

  /**
   * The same key/value update shape as updateReserveOrderFlag, with key captainId and the caller's
   * id as value.
   */
  public void setCaptainId(String carId, String captainId, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("carId",carId)
        .add("key", "captainId")
        .add("value", captainId)
        .build();
    new BaseTransRequest<>(ApiUrls.updateOperateCarUrl(), tag, callback, true, ReturnBean.class, ReturnBean.class).performNetwork(1, false, false, params);
  }

  /**
   * The order number is the only field, and the reply lists the cancel reasons.
   */
  public void getCancelReasons(String orderNumber, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", orderNumber)
        .build();
    new BaseTransRequest<>(ApiUrls.cancelReasonsUrl(), tag, callback, true, CancelReasonNetBean.class, CancelReasonNetBean.class).performNetwork(1, false, false, params);
  }

  /**
   * Posts the order number and the chosen reason together.
   */
  public void cancelOrder(String orderNumber, String reason, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", orderNumber)
        .add("reason", reason)
        .build();
    new BaseTransRequest<>(ApiUrls.cancelOrderUrl(), tag, callback, true, CancelOrderNetBean.class, CancelOrderNetBean.class).performNetwork(1, false, false, params);
  }

  /**
   * The order number is the only field, and the reply is CancleDetailNetBean.
   */
  public void getCancelDetail(String orderNumber, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", orderNumber)
        .build();
    new BaseTransRequest<>(ApiUrls.cancelDetailUrl(), tag, callback, true, CancleDetailNetBean.class, CancleDetailNetBean.class).performNetwork(1, false, false, params);
  }

  /**
   * The email is the only field.
   */
  public void sendEmail(String email, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("email", email)
        .build();
    new BaseTransRequest<>(ApiUrls.sendEmailUrl(), tag, callback, true, ReturnBean.class, ReturnBean.class).performNetwork(1, false, false, params);
  }

  /**
   * Passes false as the fourth constructor argument, unlike the reservation and cancel calls
   * above, which pass true.
   */
  public void registerImei(String imei, ResponseCallback<ReturnBean> callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("imei", imei)
        .build();
    new BaseTransRequest<>(ApiUrls.registerImeiUrl(), tag, callback, false, ReturnBean.class, ReturnBean.class).performNetwork(1, false, false, params);
  }

  /**
   * No body. The reply is EstimateInfoBean.
   */
  public void getEstimateInfo(ResponseCallback callback, Object tag) {
    new BaseTransRequest<>(ApiUrls.estimateInfoUrl(), tag, callback, false, EstimateInfoBean.class, EstimateInfoBean.class).performNetwork(1, false, false, null);
  }

  /**
   * The int star count is sent as starId. markId and otherWord fall back to "", so all four keys
   * are always present.
   */
  public void commitEstimate(String orderNumber, int stars, String typeList, String explain, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", orderNumber)
        .add("starId", "" + stars)
        .add("markId", TextUtils.isEmpty(typeList)?"":typeList)
        .add("otherWord", TextUtils.isEmpty(explain)?"":explain)
        .build();
    new BaseTransRequest<>(ApiUrls.commitEstimateUrl(), tag, callback, false, CommitEstimateNetBean.class, CommitEstimateNetBean.class).performNetwork(1, false, false, params);
  }

  /**
   * The user id from AccountSettings is always sent. The other fields are added only when
   * paramsBean is non-null, so a null bean gives a form with userId alone. The reply reuses
   * CommitEstimateNetBean.
   */
  public void submitCertificationInfo(PilotCertificationBean paramsBean, ResponseCallback callback, Object tag) {
    FormBody.Builder builder = new FormBody.Builder();
    builder.add("userId", AccountSettings.getInstance().getUserId());

    // A plain default Gson, used only to turn the picture object into the aptitudePics JSON text.
    Gson gson = new Gson();
    if(paramsBean != null) {
      builder.add("flyAuthType", TextUtils.isEmpty(paramsBean.getPlilotCertificationType())? "": paramsBean.getPlilotCertificationType());
      builder.add("aptitudeName", TextUtils.isEmpty(paramsBean.getImageCaseName())? "": paramsBean.getImageCaseName());
      builder.add("aptitudePics", isCertificationPicMissing(paramsBean.getHarvesterCertificationPic())? "": gson.toJson(paramsBean.getHarvesterCertificationPic()));
      builder.add("referrerName", TextUtils.isEmpty(paramsBean.getRefereesPersonalName())? "": paramsBean.getRefereesPersonalName());
      builder.add("referrerPhone", TextUtils.isEmpty(paramsBean.getRefereesPersonalPhone())? "": paramsBean.getRefereesPersonalPhone());
    }

    new BaseTransRequest<>(ApiUrls.submitCertificationInfoUrl(), tag, callback, false, CommitEstimateNetBean.class, CommitEstimateNetBean.class).performNetwork(1, false, false, builder.build());
  }
  /**
   * Only null counts as missing, so a picture object with all its fields empty is still serialized
   * and sent.
   */
  private boolean isCertificationPicMissing(HarvesterCertificationPic pic) {
    return pic == null;
  }

  /**
   * Both values are sent as given, and the reply is ReservationCropPriceNetBean.
   */
  public void getReservationCropPrice(String times, String regions, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("regions", regions)
        .add("times", times)
        .build();
    new BaseTransRequest<>(ApiUrls.reservationCropPriceUrl(), tag, callback, false, ReservationCropPriceNetBean.class, ReservationCropPriceNetBean.class).performNetwork(1, false, false, params);
  }

  /**
   * Posts to offSeasonUrl, the same URL as getOffSeason, but sends userId and parses the reply as
   * IsCanReserveNetBean.
   */
  public void checkReservationAvailable(String userId, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("userId", userId)
        .build();
    new BaseTransRequest<>(ApiUrls.offSeasonUrl(), tag, callback, false, IsCanReserveNetBean.class, IsCanReserveNetBean.class).performNetwork(1, false, false, params);
  }

  /**
   * A null body. The reply is a plain ReturnBean.
   */
  public void logout(ResponseCallback callback, Object tag) {
    new BaseTransRequest<>(ApiUrls.logoutUrl(), tag, callback, false, ReturnBean.class, ReturnBean.class).performNetwork(1, false, false, null);
  }

  /**
   * The reservation id is the only field.
   */
  public void getReservationDay(String reserveId, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("reserveId", reserveId)
        .build();
    new BaseTransRequest<>(ApiUrls.reservationDayUrl(), tag, callback, false, ReservationDayNetBean.class, ReservationDayNetBean.class).performNetwork(1, false, false, params);
  }

  /**
   * No body. The reply lists the change-work-time labels.
   */
  public void getChangeWorkTimeLabels(ResponseCallback callback, Object tag) {
    new BaseTransRequest<>(ApiUrls.changeWorkTimeLabelsUrl(), tag, callback, false, ChangeWorkTimeLabelNetBean.class, ChangeWorkTimeLabelNetBean.class).performNetwork(1, false, false, null);
  }

  /**
   * startTime comes in milliseconds and is sent in seconds with truncation, so 90_500 becomes
   * "90". days and reason are sent as given.
   */
  public void requestOrderDelay(String orderNumber, long startTime, String days, String reason, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("orderNumber", orderNumber)
        .add("startTime", String.valueOf(startTime / 1000))
        .add("days", days)
        .add("reason", reason)
        .build();
    new BaseTransRequest<>(ApiUrls.orderDelayUrl(), tag, callback, false, ReturnBean.class, ReturnBean.class).performNetwork(1, false, false, params);
  }

  /**
   * A null body. The reply is SplashImageNetBean.
   */
  public void getSplashImage(ResponseCallback callback, Object tag) {
    new BaseTransRequest<>(ApiUrls.splashImageUrl(), tag, callback, false, SplashImageNetBean.class, SplashImageNetBean.class).performNetwork(1, false, false, null);
  }

  /**
   * Asks for page 1 with 100 rows as fixed values, and no other page is requested here.
   */
  public void getCouponList(int state, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("state", String.valueOf(state))
        .add("page", "1")
        .add("rows", "100")
        .build();
    new BaseTransRequest<>(ApiUrls.couponListUrl(), tag, callback, false, CouponListNetBean.class, CouponListNetBean.class).performNetwork(1, false, false, params);
  }

  /**
   * The code is sent under couponCode.
   */
  public void redeemCoupon(String code, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("couponCode", code)
        .build();
    new BaseTransRequest<>(ApiUrls.redeemCouponUrl(), tag, callback, false, ReturnBean.class, ReturnBean.class).performNetwork(1, false, false, params);
  }

  /**
   * Uses the two-argument performNetwork overload. Both values are always sent.
   */
  public void addWorkCar(String carName, String captainId, ResponseCallback<ReturnBean> callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("carName", carName)
        .add("captainId", captainId)
        .build();
    new BaseTransRequest<>(ApiUrls.addOperateCarUrl(), tag, callback, false, ReturnBean.class, ReturnBean.class).performNetwork(1, params);
  }

  /**
   * The car id is the only field. The reply is parsed as IsCanReserveNetBean.
   */
  public void deleteWorkCar(String carId, ResponseCallback<IsCanReserveNetBean> callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("carId", carId)
        .build();
    new BaseTransRequest<>(ApiUrls.deleteOperateCarUrl(), tag, callback, false, IsCanReserveNetBean.class, IsCanReserveNetBean.class).performNetwork(1, params);
  }

  /**
   * Same uavListUrl as getUavList, but sends only customerId and parses the reply as ToolListBean.
   */
  public void getToolList(String userId, ResponseCallback callback, Object tag) {
    FormBody params = new FormBody.Builder()
        .add("customerId", userId)
        .build();
    new BaseTransRequest<>(ApiUrls.uavListUrl(), tag, callback, false, ToolListBean.class, ToolListBean.class).performNetwork(1, params, false, false);
  }
}
