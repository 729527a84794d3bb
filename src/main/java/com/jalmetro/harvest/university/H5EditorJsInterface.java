/*
 * Bridges an H5 page to native Android screens. The page calls the @JavascriptInterface methods,
 * and most of them build Intent extras and post the screen launch to the WebView's UI thread.
 * Results go back to the page through javascript: URLs that call named page functions, and each
 * string argument is escaped by toJsStringLiteral. The activity must be set before any bridge
 * method runs, and every bridge method checks it first. The soft-keyboard listener is registered
 * lazily, then kept in a field so the host activity can remove the same instance when it is
 * destroyed.
 */
package com.jalmetro.harvest.university;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import okhttp3.Request;

import com.jalmetro.common.common.address.AddressResolver;
import com.jalmetro.common.common.agis.api.impl.GeoPointImpl;
import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.flight_trajectory.FlightTrajectoryActivity;
import com.jalmetro.common.common.form.FormTypes;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.modification.activity.ImageSelectorActivity;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.share.wxshare.WeChatShare;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.ListUtils;
import com.jalmetro.common.common.utils.Positioner;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.common.common.utils.message.FlightTrajectoryErrorMapper;
import com.jalmetro.common.common.utils.type.OperationType;
import com.jalmetro.common.common.weather.weather.view.WeatherCaledarActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.alliance.join.view.AllianceApplyActivity;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.TakerOrderRoleEnum;
import com.jalmetro.harvest.certificatiion.view.AuthenticationIndexActivity;
import com.jalmetro.harvest.form.FormActivity;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.management.AssignedTaskActivity;
import com.jalmetro.harvest.management.reportingprogress.ReportingProgressActivity;
import com.jalmetro.harvest.management.team.managent.list.view.TeamManagementListActivity;
import com.jalmetro.harvest.order.OrderMapActivity;
import com.jalmetro.harvest.order.cancelorder.view.CancelOrderActivity;
import com.jalmetro.harvest.order.changeworktime.view.ChangeWorkTimeActivity;
import com.jalmetro.harvest.order.reportdruginfo.view.ReportCropDrugInfoActivity;
import com.jalmetro.harvest.order.workconfirm.view.DownloadConfirmSheetActivity;
import com.jalmetro.harvest.personal.uav.list.view.UavListActivity;
import com.jalmetro.harvest.personal.uav.selection.view.SelectionUavListActivity;
import com.jalmetro.harvest.plantprotection.bean.AddressBean;
import com.jalmetro.harvest.positionselect.data.AdministrativeAreaRemoteProvider;
import com.jalmetro.harvest.widget.GuideMapDialog;
import com.jalmetro.harvest.widget.MessageDialog;
import com.jalmetro.harvest.widget.menu.TitleBarMenu;
import com.jalmetro.harvest.widget.menu.TitleBarMenuItem;
import com.jalmetro.harvest.widget.menu.TitleBarMenuPopup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one WebView. setActivity must be called before the page uses the bridge, or
 * each bridge method throws from checkActivity.
 */
public class H5EditorJsInterface {
    private BaseActivity activity;
    private WebView webView;
    /**
     * Created on the first getSoftKeyboardHeight call and reused afterwards. It is stored so
     * removeSoftKeyboardListener can detach exactly this instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener softKeyboardListener;

    public H5EditorJsInterface(WebView webview) {
        this.webView = webview;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 提供图片的选择
     *
     * */
    @android.webkit.JavascriptInterface
    public void gotoSelectPic(final int maxSelectNum) {
        // The check runs on the calling thread, so a missing activity fails the JavaScript call
        // before anything is queued.
        checkActivity();
        // WebView calls @JavascriptInterface methods on a background thread, not the main thread.
        // Posting to the WebView moves the activity start onto the UI thread, and the other bridge
        // methods that touch views or screens follow the same pattern.
        webView.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(activity, ImageSelectorActivity.class);
                Bundle bundle = new Bundle();
                // maxSelectNum is forwarded unchanged as the selector's cap, and the logo is used
                // as the placeholder both while images load and when they fail.
                bundle.putInt("resultImagesNumMax", maxSelectNum);
                bundle.putInt("holderImgOnLoading", R.mipmap.logo);
                bundle.putInt("holderImgOnFailure", R.mipmap.logo);
                intent.putExtras(bundle);
                // Request code 17 identifies this selection when the result arrives in the
                // activity's onActivityResult.
                activity.startActivityForResult(intent, 17);
            }
        });
    }

    /**
     * Hands the pictures picked for gotoSelectPic to the page, as a JSON array of their paths.
     */
    public void onSelectPicResult(List<String> paths) {
        webView.loadUrl(String.format("javascript:onSelectPicResult(%s)", toJsStringLiteral(new JSONArray(paths).toString())));
    }


    /**
     * 申请加入互助组
     *
     * */
    @android.webkit.JavascriptInterface
    public void applyJoinAlliance(final String allianceId, final String orderNumber,final String inquiryType) {
        checkActivity();
        webView.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity,AllianceApplyActivity.class);
                intent.putExtra("intent_alliance_id",allianceId);
                intent.putExtra("intent_order_number",orderNumber);
                intent.putExtra("inquiryType",inquiryType);
                // Request code 1 is used for the result of the apply screen.
                activity.startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * 分享到微信
     *
     * */
    @android.webkit.JavascriptInterface
    public void shareToWeChat(final String obj,final String shareWXUrl,final String shareTitle) {
        checkActivity();
        // Delegates as a session share of type "0" with an empty article id and no thumbnail
        // image. The share report below therefore still runs, with an empty id.
        shareWXFriends("",shareWXUrl, obj,shareTitle,"0",null);
    }


    /**
     * 分享到文章
     *
     * */
    @android.webkit.JavascriptInterface
    public void shareWXFriends(String articleid,final String shareWXUrl,final String obj,final String shareTitle,final String shareType) {
        checkActivity();
        shareWXFriends(articleid,shareWXUrl, obj,shareTitle,shareType,null);
    }

    @android.webkit.JavascriptInterface
    public void shareWXFriends(String articleid,final String shareWXUrl,final String obj,final String shareTitle,final String shareType,final String shareImg) {
        checkActivity();
        // Type "0" shares to a chat session with a thumbnail, and "2" shares to the timeline
        // without one. Any other type, including null, shares nothing but still falls through to
        // the report below.
        if("0".equals(shareType)){
            WeChatShare weChatShare = new WeChatShare(activity, "YOUR_WECHAT_APP_ID");
            AppLog.info("shareWXUrl","shareWXUrl:"+shareWXUrl+",articleId"+articleid+",postTitle"+obj+",titleDesc:"+shareTitle+",shareType:"+shareType+",imageUrl:"+shareImg);
            // An empty or null title ends the call with a toast, so the share report is skipped as
            // well.
            if(TextUtils.isEmpty(shareTitle)){
                AppUtils.showToast(activity.getString(R.string.share_paramer_err),false);
                return;
            }
            weChatShare.shareToSessionWithThumb(shareWXUrl, obj,shareTitle,"",shareImg);
        }else if("2".equals(shareType)){
            WeChatShare weChatShare = new WeChatShare(activity, "YOUR_WECHAT_APP_ID");
            weChatShare.shareToTimeline(shareWXUrl, obj,shareTitle,"");
        }

        // Reports the article share to the server for every type that gets this far. Both
        // callbacks are empty, so success and failure are ignored and the page gets no reply.
        NetWorkActions.getInstance().shareArticle(articleid, new RequestCallbacks.ResponseCallback<ReturnBean>() {
            @Override
            public void onResponse(ReturnBean model, boolean cache) {
            }

            @Override
            public void onFailure(int requestId, Request error) {

            }
        },"");
    }


    /**
     * 打电话
     *
     * */
    @android.webkit.JavascriptInterface
    public void goToCallService(final String phoneNum) {
        checkActivity();
        webView.post(new Runnable() {
            @Override
            public void run() {
                // A null or empty number does nothing, and the page is not told.
                if (!TextUtils.isEmpty(phoneNum)) {
                    AppUtils.dialPhone(activity, phoneNum);
                }
            }
        });
    }

    /**
     * 定位导航
     *
     * */
    @android.webkit.JavascriptInterface
    public void mapNavigation(final String lat, final String lng,final String address) {
        checkActivity();
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Navigation needs all three values to be non-empty. Latitude and longitude are
                // handed to AddressBean as the page's strings, without parsing.
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng) && !TextUtils.isEmpty(address)) {
                    GuideMapDialog guideMapDialog = new GuideMapDialog(activity, AppUtils.buildMapGuideList(activity, new AddressBean(address, lat, lng)));
                    guideMapDialog.show();
                } else {
                    AppUtils.showToast(R.string.navigation_address_err, false);
                }
            }
        });
    }


    @android.webkit.JavascriptInterface
    public void getLocation() {
        // Unlike most bridge methods, positioning starts straight from the bridge thread. The
        // nested callbacks switch to the UI thread with runOnUiThread before touching the
        // activity.
        checkActivity();
        Positioner positioner = new Positioner();
        positioner.doPositioning(5000, 60 * 1000, new Positioner.PositioningListener() {
            @Override
            public void onPositioned(boolean success, final Positioner.LocationInfo location) {
                // On a failed fix the failure is only logged; the page receives no callback.
                if (!success) {
                    AppLog.info("H5EditorJsInterface","locateAndReport locating fail");
                } else {
                    // Turns the fix into administrative areas plus a detail address, using the
                    // remote area provider.
                    new AddressResolver(activity, AdministrativeAreaRemoteProvider.getInstance(), new GeoPointImpl(location.latitude, location.longitude), new AddressResolver.ResultCallback() {

                        @Override
                        public void onSuccess(String fullAddress, final String detailAddress, final List<AdministrativeArea> result) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.hideLoading();
                                    // The result must hold exactly three levels, read below as
                                    // province, city and county at indexes 0, 1 and 2. A null list
                                    // or any other size returns silently, so the page is never
                                    // called back.
                                    if (result == null || (result != null && result.size() != 3)) {
                                        return;
                                    }

                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            AppLog.info("H5EditorJsInterface","addPostOnLocationSelected>>>");
                                            JSONObject jo = new JSONObject();
                                            try {
                                                jo.put("province", result.get(0).getName());
                                                jo.put("provinceCode", result.get(0).getCode());
                                                jo.put("city", result.get(1).getName());
                                                jo.put("cityCode", result.get(1).getCode());
                                                jo.put("county", result.get(2).getName());
                                                jo.put("countyCode", result.get(2).getCode());

                                                jo.put("longitude", location.longitude);
                                                jo.put("latitude", location.latitude);
                                                jo.put("detailAddress", detailAddress);

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                AppLog.debug("H5EditorJsInterface",e.getMessage());
                                            }

                                            // The page receives the JSON object as an escaped
                                            // string literal, not as an object, and must parse it.
                                            webView.loadUrl(String.format("javascript:addPostOnLocationSelected(%s)",toJsStringLiteral(jo.toString())));
                                        }
                                    });
                                }
                            });


                        }

                        @Override
                        public void onFailure(final int errorCode) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.hideLoading();
                                    // The resolver's error code is mapped to a message resource
                                    // through the flight-trajectory error mapper and shown as a
                                    // toast.
                                    ToastUtils.showToastRes(FlightTrajectoryErrorMapper.getFlightTrajectoryErrorRes(errorCode));
                                }
                            });
                        }
                    });
                }
            }
        });
    }


    /**
     * 协助作业
     * */
    @android.webkit.JavascriptInterface
    public void coordinateWork(final String orderNubmber,final boolean isSelfOperating,final boolean noNeedReledDate) {
        checkActivity();
        webView.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, AssignedTaskActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("orderNumber", orderNubmber);
                // A self-operating order is sent as "1" and any other order as "2";
                // gotoWeatherActivity uses the same mapping.
                mBundle.putString("orderType", isSelfOperating? "1": "2");
                intent.putExtras(mBundle);
                activity.startActivity(intent);
            }
        });
    }


    /**
     * 未来天气
     * */
    @android.webkit.JavascriptInterface
    public void gotoWeatherActivity(final String orderNumber, final boolean isSelfOperating,final String title) {
        checkActivity();
        webView.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putInt("type", WeatherCaledarActivity.TYPE_ORDER);
                bundle.putString("url", "http://api.example/reapersupply/api/weather/getOrderInfoFutureWeather");
                bundle.putString("orderId", orderNumber);
                bundle.putString("isSelfOperatingOrder", isSelfOperating ?"1":"2");
                bundle.putString("mTitle",title);
                bundle.putString("url","http://api.example/reapersupply/api/weather/getOrderInfoFutureWeather");
                activity.gotoActivity(WeatherCaledarActivity.class, bundle);
            }
        });
    }

    /**
     * 团队管理
     * */
    @android.webkit.JavascriptInterface
    public void goToTeamManage() {
        checkActivity();
        webView.post(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, TeamManagementListActivity.class));
            }
        });
    }

    /**
     * 去填报进度
     * */
    @android.webkit.JavascriptInterface
    public void gotoReportProgressPage(final String orderId,final int type,final int crop,final String orderAddress,final boolean orderType ,final double orderArea,final String orderTypeText,final String orderWorkTime,final boolean isEnable){
        checkActivity();
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The digest bean takes the page arguments in constructor order, while isEnable
                // travels separately to control the bottom button.
                OrderTaskDigestBean orderTaskDigestBean = new OrderTaskDigestBean(orderId,type, crop, orderAddress, orderType, orderArea, orderTypeText, orderWorkTime);
                Bundle bundle = new Bundle();
                bundle.putParcelable("intent_resouce",orderTaskDigestBean);
                bundle.putBoolean("isShowBottomButton",isEnable);
                Intent intent = new Intent(activity,ReportingProgressActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 地块上传
     * */
    @android.webkit.JavascriptInterface
    public void uplodeBlockAndDrugInfo(final String orderId, final boolean taskType,final boolean isSelfOperatingOrder,final boolean drugType,final String teamMemberInfo,final boolean isBottomButton){
        checkActivity();
        webView.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("orderNumber", orderId);
                bundle.putBoolean("isSelfOperating", isSelfOperatingOrder);
                // The nested ternary gives taskType priority. If taskType is true the state is
                // "1"; otherwise drugType true gives "3" and false gives "2". For example,
                // taskType false and drugType true produce "3".
                bundle.putString("state", taskType?"1":drugType?"3":"2");
                // A null team-member string becomes empty, so the receiving screen never reads
                // null under this key.
                bundle.putString("AssignedTeamMemberInfo",teamMemberInfo == null? "":teamMemberInfo);
                bundle.putBoolean("isEnable",isBottomButton);
                Intent intent = new Intent(activity,ReportCropDrugInfoActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 软键盘高度
     * */
    @android.webkit.JavascriptInterface
    public void getSoftKeyboardHeight(){
        checkActivity();
        // Built only once per bridge instance. Later calls reuse the same listener object.
        if(null == softKeyboardListener) {
            softKeyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    Point size = new Point();
                    // Compares the display size with the part of the window left visible above the
                    // keyboard.
                    activity.getWindowManager().getDefaultDisplay().getSize(size);
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    final int screenHeight = size.y;
                    // For example, a display 2160 px tall with a visible frame ending at 1300
                    // gives 860. When the visible frame reaches the display's bottom the result is
                    // 0.
                    final int keyboardHeight = screenHeight - (r.bottom);
                    // onGlobalLayout fires on every layout pass, so the page is sent the current
                    // height repeatedly, not only when the keyboard opens or closes.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.debug("H5EditorJsInterface", "getSoftKeyboardHeight>>> " + keyboardHeight);
                            webView.loadUrl("javascript:setMsgBox(" + keyboardHeight + ")");
                        }
                    });
                }
            };
        }

        // The listener is attached to the decor view's tree observer and stays there until
        // removeSoftKeyboardListener detaches it, which the hosting editor activity does in
        // onDestroy.
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(softKeyboardListener);
    }

    /**
     * Used from inside the title-menu click listener to reach the page.
     */
    public WebView getWebView(){
        return webView;
    }

    private void checkActivity() {
        if (activity == null) {
            // This unchecked exception is thrown on whatever thread called the bridge method.
            throw new IllegalArgumentException("activity cannot be null");
        }
    }

    /**
     * Wraps the value in single quotes so it can be placed inside a javascript: URL as a string
     * argument.
     */
    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder("'");
        for (char c : value.toCharArray()) {
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.append('\'').toString();
    }

    /**
     * 关闭当前页面
     * */
    @android.webkit.JavascriptInterface
    public void closeWebVC(){
        checkActivity();
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Closes the hosting activity, which is the screen showing this page.
                activity.finish();
            }
        });
    }

    /**
     * 跳转到uav列表页面
     * */
    @android.webkit.JavascriptInterface
    public void goToUAVList(){
        checkActivity();
        webView.post(new Runnable() {
            @Override
            public void run() {
                Intent intent  = new Intent(activity, UavListActivity.class);
                intent.putExtra("intent_is_show_add_view", true);
                // The list is opened for the signed-in user, whose id comes from the
                // AccountSettings singleton, with the add view and the full list both turned on.
                intent.putExtra("intent_user_id", AccountSettings.getInstance().getUserId());
                intent.putExtra("intent_is_show_all_list", true);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 跳转到认证的页面
     * */
    @android.webkit.JavascriptInterface
    public void goToCerfication(){
        checkActivity();
        webView.post(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, AuthenticationIndexActivity.class));
            }
        });
    }

    /**
     * 确认单下载
     * */
    @android.webkit.JavascriptInterface
    public void downladSheet(){
        checkActivity();
        webView.post(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, DownloadConfirmSheetActivity.class));
            }
        });
    }

    /**
     * 飞行轨迹
     * */
    @android.webkit.JavascriptInterface
    public void goToAircraftPath(final String orderNumber,final String workAddress,final String workTime,final boolean isOrder,final boolean isSelfOperatingOrder,final boolean is_blound){
        checkActivity();
        webView.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, FlightTrajectoryActivity.class);
                // These extras configure the shared trajectory screen: its title text, the app's
                // title-bar layout and view ids, the query, feedback and farmland URLs, and its
                // drawables.
                intent.putExtra("title_name", "作业轨迹");
                intent.putExtra("titleLayout", R.layout.title_bar_layout);
                intent.putExtra("titleRightId", R.id.next_textView);
                intent.putExtra("titleRightIdEnable", true);

                intent.putExtra("titleNameId", R.id.title_text);
                intent.putExtra("titleLeftBackId", R.id.titleLeftImage);
                intent.putExtra("queryUrl", ApiUrls.workModuleListUrl());
                intent.putExtra("isSelfOpOrder", isSelfOperatingOrder);
                intent.putExtra("isOrder", isOrder);
                intent.putExtra("order_number", orderNumber);
                // Marks the trajectory request as a harvest operation through the OperationType
                // value.
                intent.putExtra("fight_trajectory_type", OperationType.HARVEST.getValue());
                intent.putExtra("fight_trajectory_work_address", workAddress);
                intent.putExtra("fight_trajectory_work_time", workTime);
                intent.putExtra("titleRightText;", "绑定");
                // Passes the UAV selection screen class as an extra for the trajectory screen to
                // use.
                intent.putExtra("class", SelectionUavListActivity.class);
                intent.putExtra("buttonSubmit", R.drawable.login_btn);
                intent.putExtra("feedbackUrl", ApiUrls.addFeedbackUrl());
                intent.putExtra("mapLoading", R.drawable.loading_air_path);
                intent.putExtra("queryFarmlandUrl", ApiUrls.orderFarmlandListUrl());
                intent.putExtra(" is_blound", is_blound);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 地块查看
     * */
    @android.webkit.JavascriptInterface
    public void goToOrderPlotsMap(@NonNull final String orderId){
        checkActivity();
        webView.post(new Runnable() {
            @Override
            public void run() {
                Bundle orderMapbundle=new Bundle();
                orderMapbundle.putString("order_id",orderId);
                orderMapbundle.putString("queryUrl", ApiUrls.orderFarmlandUrl());

                // Only one map type is offered to the order map.
                List<MapType> optionalMapTypes = new ArrayList<MapType>();
                optionalMapTypes.add(MapType.MAP_TYPE_CMAP);

                // The cast is needed because putSerializable takes a Serializable and the List
                // interface is not one. ArrayList does implement it.
                orderMapbundle.putSerializable("optionalMapTypes", (java.io.Serializable) optionalMapTypes);

                Intent intent = new Intent(activity, OrderMapActivity.class);
                intent.putExtras(orderMapbundle);
                activity.startActivity(intent);
            }
        });
    }


    /**
     *设置标题
     * */
    @android.webkit.JavascriptInterface
    public void setNavigationBarTitle(final String value){
        checkActivity();
        webView.post(new Runnable() {
            @Override
            public void run() {
                View titleView = activity.findViewById(R.id.title_text);
                // If the title view is missing or is not a TextView, the title is left unchanged
                // and the page is not told.
                if (titleView != null && titleView instanceof TextView) {
                    ((TextView) titleView).setText(value);
                }
            }
        });
    }


    /**
     *修改作业时间
     * */
    @android.webkit.JavascriptInterface
    public void goToUpdateWorkTimePage(final String orderId,final String orderTime,final int cycle,final String lng,final String lat,final String address){
        checkActivity();
        webView.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("orderNumber",orderId);
                bundle.putString("expectWorkTime",orderTime);
                bundle.putInt("WorkCycle",cycle);

                bundle.putString("longitude",lng);
                bundle.putString("latitude",lat);
                bundle.putString("address",address);
                activity.gotoActivity(ChangeWorkTimeActivity.class,bundle);
            }
        });
    }


    /**
     *去取消订单的页面
     * */
    @android.webkit.JavascriptInterface
    public void gotoCancelOrderPage(final String orderId,final boolean isSelfOperatingOrder,final String takerRole){
        checkActivity();
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The checks run in order. A self-operating order is refused with a toast whatever
                // the role. A farmer-taken order shows the call dialog. Partner, salesman and the
                // two VX roles open the cancel screen. Any other role, or null, does nothing.
                if(isSelfOperatingOrder){
                    AppUtils.showToast(activity.getString(R.string.order_already_not_cancle),false);
                }else if(TakerOrderRoleEnum.FARMER_TAKE_ORDER.getName().equals(takerRole)){
                    showCancelOrderDialog();
                }else if((!isSelfOperatingOrder)&&(TakerOrderRoleEnum.PARNTER_TAKE_ORDER.getName().equals(takerRole)||
                        TakerOrderRoleEnum.SALESMAN_TAKE_ORDER.getName().equals(takerRole)||TakerOrderRoleEnum.VX_H5.getName().equals(takerRole)||
                        TakerOrderRoleEnum.VX_STORE.getName().equals(takerRole))){
                    Intent intent = new Intent(activity,CancelOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNumber",orderId);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    // This page is finished right after the cancel screen starts, so it is not
                    // left underneath it.
                    activity.finish();
                }
            }
        });
    }

    /**
     *去反馈页面
     * */
    @android.webkit.JavascriptInterface
    public void gotoFeedBackPage(final String orderId){
        checkActivity();
        webView.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, FormActivity.class);
                HashMap<String, String> extras = new HashMap<>();
                extras.put("orderId", orderId);
                // The HashMap is cast so the Serializable putExtra overload is chosen; the form
                // receives the order id as extra submit data.
                intent.putExtra("intent_key_submit_extra_info", (java.io.Serializable) extras);
                intent.putExtra("intent_key_form_type", FormTypes.FormMode.INPUT);
                // The feedback form always uses template "2" in input mode.
                intent.putExtra("intent_key_template_id", "2");
                activity.startActivity(intent);
            }
        });
    }

    /**
     *刷新列表
     * */
    @android.webkit.JavascriptInterface
    public void refreshOrderOrTasklist(final boolean isOrderList){
        checkActivity();
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The order-list refresh is posted sticky, so subscribers that register later
                // still receive it, while the task-list refresh is a plain post. Both event codes
                // are passed through as they are.
                if(isOrderList){
                    EventBusHelper.postSticky(new Event(65542));
                }else{
                    EventBusHelper.post(new Event(65552));
                }
            }
        });
    }


    /**
     * 设置标题菜单
     */
    @android.webkit.JavascriptInterface
    public void setTitleBarMenu(final String titleMenuJson) {
        checkActivity();
        AppLog.debug("H5EditorJsInterface", "setTitleBarMenu titleMenuJson is " + titleMenuJson);
        webView.post(new Runnable() {
            @Override
            public void run() {
                final View btnSetting = activity.findViewById(R.id.btn_setting);
                // instanceof is also false when the view is absent, so pages whose layout lacks
                // this button are ignored.
                if (btnSetting instanceof ImageView) {
                   if (StringUtils.isEmpty(titleMenuJson)) {
                        btnSetting.setVisibility(View.GONE);
                    } else {
                        Type listType = new TypeToken<List<TitleBarMenuItem>>() {
                        }.getType();
                        Gson gson = new Gson();
                        // The JSON is expected to be an array of menu items, read with Gson into a
                        // typed list.
                        final List<TitleBarMenuItem> list = gson.fromJson(titleMenuJson, listType);
                       // An empty item list hides the button, the same as an empty JSON string.
                       if (ListUtils.isEmpty(list)) {
                            btnSetting.setVisibility(View.GONE);
                        } else {
                           ((ImageView) btnSetting).setImageResource(R.drawable.right_point_ico);
                            btnSetting.setVisibility(View.VISIBLE);
                            // Each call replaces the previous click listener, so the menu always
                            // shows the most recently supplied list.
                            btnSetting.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // A new popup is built on every click from the list captured
                                    // when setTitleBarMenu ran.
                                    TitleBarMenuPopup popup = new TitleBarMenuPopup(v.getContext(), list);
                                    PopupWindow menu = popup.build();
                                    // Places the popup's right edge 12 dp inside the button's
                                    // right edge. For example, a 300 px menu and a 120 px button
                                    // with 12 dp equal to 36 px give xOff = -300 + 84 = -216.
                                    int xOff = -menu.getWidth() + (btnSetting.getWidth() - DeviceUtils.dpToPx(12.0F));
                                    menu.showAsDropDown(v, xOff, DeviceUtils.dpToPx(6.0F));
                                    popup.setOnMenuItemClickListener(new TitleBarMenu.OnMenuItemClickListener() {
                                        @Override
                                        public void onMenuItemClick(TitleBarMenuItem item) {
                                            AppLog.debug("H5EditorJsInterface", "onMenuItemClick id is " + item.getId());
                                            // The item id is converted to text and escaped, so the
                                            // page receives a string even when ids are numeric.
                                            getWebView().loadUrl("javascript:onTitleBarMenuSelected(" + toJsStringLiteral(String.valueOf(item.getId())) + ")");
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            }
        });
    }


    public void removeSoftKeyboardListener() {
        // Does nothing when the page never asked for the keyboard height, because no listener was
        // created.
        if (softKeyboardListener != null) {
            // From API 16 the method is removeOnGlobalLayoutListener; older releases only have
            // removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(softKeyboardListener);
            } else {
                activity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(softKeyboardListener);
            }
        }
    }

    /**
     * Shown for farmer-taken orders. Instead of cancelling in the app, confirming dials the
     * contact number from resources.
     */
    private void showCancelOrderDialog() {
        final MessageDialog dialog = new MessageDialog(activity);

        dialog.setMessage(activity.getResources().getString(R.string.cancel_order_dialog_msg));
        dialog.setCancelButton(R.drawable.dialog_cancel_ico, activity.getResources().getString(R.string.cancel_order_dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmButton(R.drawable.dialog_comfirm_ico, activity.getResources().getString(R.string.cancel_order_dialog_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        AppUtils.dialPhone(activity, activity.getResources().getString(R.string.contact_number));
                    }
                });
        // Touching outside and pressing Back are both disabled, so only the two buttons can close
        // the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
