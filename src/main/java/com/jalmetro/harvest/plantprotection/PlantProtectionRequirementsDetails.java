/*
 * Shows one plant-protection demand and lets the user pay for it, navigate to its meeting point,
 * open its map or cancel it. onCreate reads the order id, broadcast id and proprietary flag from
 * saved state or, failing that, the intent extras. Each onStart then chooses one of three load
 * paths: broadcast detail, order detail, or internal demand; the first two always fetch the
 * payment methods first. Every response is rendered by the show and update methods into the bound
 * views, the JTS map view and the banner. Shared fields link the steps: payMethodList drives the
 * pay button, pendingAudit picks the cancel dialog, and longitude and latitude drive the
 * navigation button.
 */
package com.jalmetro.harvest.plantprotection;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.FormBody;
import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.agis.cmap.map.OrderDetailMapView;
import com.jalmetro.common.common.agis.geo.GeoUtils;
import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.common.common.enums.AuditState;
import com.jalmetro.common.common.enums.DrugType;
import com.jalmetro.common.common.enums.OrderState;
import com.jalmetro.common.common.enums.PaymentState;
import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.eventbus.EventSubscriber;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.phone.detail.PhotoDetailActivity;
import com.jalmetro.common.common.track.ActivityListener;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.OrderStateText;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.GuideMapBean;
import com.jalmetro.harvest.bean.ShufflingImageBean;
import com.jalmetro.harvest.management.demand.list.view.DemandListAdapter;
import com.jalmetro.harvest.order.OrderMapActivity;
import com.jalmetro.harvest.order.TeamMemberAdapter;
import com.jalmetro.harvest.order.bean.OrderDetailNetBean;
import com.jalmetro.harvest.order.workconfirm.data.bean.OrderUpdateResultNetBean;
import com.jalmetro.harvest.payment.OrderSettlementActivity;
import com.jalmetro.harvest.payment.PaymentSuccessfulActivity;
import com.jalmetro.harvest.plantprotection.bean.AddDemandSucceedBean;
import com.jalmetro.harvest.plantprotection.bean.AddressBean;
import com.jalmetro.harvest.plantprotection.bean.InternalDemandDetailNetBean;
import com.jalmetro.harvest.plantprotection.bean.PaymentMethodNetBean;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.widget.CancelReasonDialog;
import com.jalmetro.harvest.widget.GuideMapDialog;
import com.jalmetro.harvest.widget.MessageDialog;
import com.jalmetro.common.common.widget.MyGridView;
import com.jalmetro.harvest.widget.OrderDetailScrollView;
import com.jalmetro.harvest.widget.ShufflingImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 植保详情
 */
@EventSubscriber
public class PlantProtectionRequirementsDetails extends BaseActivity implements View.OnClickListener, ActivityListener {
    /**
     * Used as the log tag and also passed as the request tag on every NetWorkActions call made
     * here.
     */
    private static final String TAG = "PlantProtectionRequirementsDetails";

    /**
     * The list and its container are shown only when showTeamMembers gets a non-empty task list,
     * and only the internal-demand path passes one.
     */
    @BindView(R.id.mAssignedTeamMemberListview)
    protected ListView mAssignedTeamMemberListView;
    /**
     * Shown or hidden together with the list above, based on the same team task check.
     */
    @BindView(R.id.mAssignedTeamMember)
    protected LinearLayout mLlAssignedTeamMember;

    /*联系人*/
    @BindView(R.id.contact_rl)
    protected LinearLayout mBusinessContactLinearLayout;//业务联系人容器


    /*引导人*/
    @BindView(R.id.account_contact_rl_upline)
    protected View mLeadTheWayRlUpLine;//引导人等容器上的线

    /**
     * Visible only when the guide name and the guide phone are both non-empty; its upper line
     * follows the same rule.
     */
    @BindView(R.id.account_contact_rl)
    protected RelativeLayout mLeadTheWayRl;//引导人等容器

    /*服务经理*/
    @BindView(R.id.mBdRelativeLayout)
    protected RelativeLayout mBdInfoRelativeLayout;
    /**
     * Hidden and shown together with the Bd row, so no stray divider is left when that row is
     * gone.
     */
    @BindView(R.id.mBdInfoRelativeLayouBottomLine)
    protected View mBdInfoRelativeLayouBottomLine;//服务管家容器下的线

    /**
     * Its click listener is replaced on each render and dials the Bd phone captured from the
     * latest order bean.
     */
    @BindView(R.id.mOrderPersonPhone)
    protected ImageView mOrderPersonPhone;//打电话
    @BindView(R.id.account_id_text)
    protected TextView mBdNameText;
    /**
     * Its click listener is replaced on each render and dials the guide phone from the latest
     * order bean.
     */
    @BindView(R.id.mLeadTheWayPhone)
    protected ImageView mLeadTheWayPhone;//引导人打电话
    @BindView(R.id.mLeadTheWayText)
    protected TextView mLeadTheWayText;//引导人名字

    @BindView(R.id.rl_price)
    protected RelativeLayout mRlPrice;
    @BindView(R.id.price_text)
    TextView mPriceText;

    @BindView(R.id.total_rl)
    RelativeLayout mTotalRl;
    @BindView(R.id.total_price_text)
    TextView mTotalPriceText;

    @BindView(R.id.order_detail_map_layout)
    RelativeLayout mDemandDetailMapLayout;

    @BindView(R.id.title_left_image)
    ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.title_rl)
    RelativeLayout mTitleRl;
    @BindView(R.id.order_map_framelayout)
    FrameLayout mDemandMapFramelayout;

    /**
     * Its text is later checked by the navigation button and by showOrderInfo, so it takes part in
     * deciding whether navigation is offered.
     */
    @BindView(R.id.order_assembled_address)
    protected TextView mAssembledAddress;//集合地址
    // 打开地图
    @BindView(R.id.gotoAssembledAddress)
    protected ImageView mGotoAssembledAddress;
    // 集合地址
    @BindView(R.id.assembled_address_LinearLayout)
    protected LinearLayout mAssembledAddressLinearLayout;

    /**
     * Its background colour and click listener are set by updatePaymentState and updatePayButton,
     * which makes this bar the entry point to payment.
     */
    @BindView(R.id.orderState_layout)
    RelativeLayout mDemandStateLayout;

    @BindView(R.id.order_rob_image)
    ImageView mDemandRobImage;

    @BindView(R.id.order_id_text)
    TextView mDemandIdText;

    @BindView(R.id.area_text)
    TextView mAreaText;

    @BindView(R.id.mDemandState)
    TextView mDemandState;//订单状态

    @BindView(R.id.order_price_text)
    TextView mDemandPriceText;

    /**
     * Besides showing the banner, the view's tag holds the ArrayList of banner URLs that
     * getPhotoUrls reads back for the photo viewer.
     */
    @BindView(R.id.ad_view)
    ShufflingImageView mAdView;

    @BindView(R.id.other_desc_text)
    TextView mOtherDescText;

    @BindView(R.id.scene_crops_text)
    TextView mSceneCropsText;

    @BindView(R.id.crops_text)
    TextView mCropsText;

    @BindView(R.id.order_tag_gridView)
    MyGridView mDemandTagGridView;

    @BindView(R.id.earnings_text)
    TextView mEarningsText;
    @BindView(R.id.plane_text)
    protected TextView mPlaneNumber;
    @BindView(R.id.rl_plane)
    protected RelativeLayout mPlaneRelativeLayout;

    @BindView(R.id.order_item_time)
    TextView mDemandWorkTime;

    @BindView(R.id.scene_note_text)
    TextView mSceneNoteText;
    /**
     * Hidden for proprietary demands by hideBottomBar.
     */
    @BindView(R.id.complete_buttom_layout)
    protected LinearLayout mLlButtomBar;

    @BindView(R.id.order_item_address)
    TextView mDemandWorkAddress;
    @BindView(R.id.xianjin_text)
    TextView mCashText;

    @BindView(R.id.total_price_text_02)
    TextView mTotalPriceText02;


    @BindView(R.id.fund_pool_text_03)
    TextView mFundPoolText03;
    @BindView(R.id.cash_subsidiles_rl_top_line)
    View mCashSubsidilesRlTopLine;

    /**
     * Shown with the prepaid amount only for a partial payment; the other payment states hide both
     * and show mWaitVerifyText.
     */
    @BindView(R.id.wait_verifyText)
    protected TextView mTvPaymentState;
    @BindView(R.id.prepaid_text)
    protected TextView mTvPrepaidMoney;//定金金额

    /**
     * Shows the unpaid, paid or refunded label; hidden for a partial payment.
     */
    @BindView(R.id.wait_verify_text)
    TextView mWaitVerifyText;

    @BindView(R.id.main_item_rl3)
    LinearLayout mMainItemRl3;

    /**
     * Its padding is zeroed when the bottom bar is hidden, and all its children are removed in
     * onDestroy.
     */
    @BindView(R.id.scrollView)
    OrderDetailScrollView mScrollView;//下拉滚动

    /**
     * Its visibility depends on the current state, as set in updateDemandState; it opens the
     * cancel popup.
     */
    @BindView(R.id.title_ivMenu)
    ImageView mTitleIvMenu;
    @BindView(R.id.horizontalLine)
    protected View mHorizontalLine;

    /**
     * Not bound by ButterKnife; setContentView looks it up, and the lifecycle methods call it
     * directly, so it must exist before onResume.
     */
    OrderDetailMapView mapView;


    /**
     * A new popup is built every time the menu opens; the reference is set to null only when the
     * menu icon closes it.
     */
    private PopupWindow menuPopup;
    /**
     * Set to this in initView and used for dialogs and colour lookups, so those calls rely on
     * initView having run.
     */
    private Context context;


    @BindView(R.id.ll_totalRevenue)
    protected LinearLayout mRlTotalRevenue;//总收益
    @BindView(R.id.total)
    TextView mTotal;//总收益
    @BindView(R.id.crops)
    TextView mCrops;

    /**
     * 作物图片
     */
    @BindView(R.id.mIvCropsImageUrl)
    protected ImageView mIvCropsImageUrl;

    /**
     * 药剂类型容器
     */
    @BindView(R.id.mDrugTypeLinearLayout)
    protected LinearLayout mDrugTypeLinearLayout;
    /**
     * 药剂类型的值
     */
    @BindView(R.id.mDrugTypeText)
    protected TextView mDrugTypeText;

    /**
     * Half the screen width, computed in initMenuPopup and reused as the horizontal offset when
     * the popup is shown.
     */
    private int popupWidth;

    /**
     * Sent with the broadcast detail request; submitCancel declares its own local note, which is
     * separate from this field.
     */
    private String note = "";
    /**
     * True only while the last non-proprietary state was TO_AUDIT; the menu uses it to offer the
     * cancel-reason dialog.
     */
    private boolean pendingAudit = false;

    /**
     * Required: checkArguments throws if it is missing or empty, and every request and screen
     * launch here passes it on.
     */
    private String orderId;
    /**
     * Read with a default of false, so a bundle without the key is treated as a regular order.
     */
    private boolean proprietaryDemand;

    /**
     * Longitude and latitude are set only when a response carries both values, so an earlier pair
     * survives a later response that has neither.
     */
    private String longitude;
    private String latitude;
    /**
     * A value above zero selects the broadcast load path in onStart; a missing key reads as 0.
     */
    private long broadcastId;
    /**
     * Created lazily on the first non-empty team list and reused afterwards.
     */
    private TeamMemberAdapter teamAdapter;

    /*获取详情*/
    private RequestCallbacks.ResponseCallback<OrderDetailNetBean> orderDetailCallback = new RequestCallbacks.ResponseCallback<OrderDetailNetBean>() {
        // Shared by the broadcast and the order detail requests, so both paths render through
        // showOrderDetail.
        @Override
        public void onResponse(OrderDetailNetBean result, boolean fromCache) {
            // Hidden before branching, so the loading indicator clears whatever the error code
            // turns out to be.
            hindLoading();
            // Only error code 0 renders the order; the result is assumed to carry a non-null datas
            // and order in that case.
            if (result.getErrorCode() == 0) {
                OrderDetailNetBean.DatasBean.OrderBean order = result.getDatas().getOrder();
                showOrderDetail(order);
            } else if (PlantProtectionRequirementsDetails.PROPRIETARY_DEMAND_CACHE_OVERDUE_ERROR_CODE == result.getErrorCode()) {
                // This error code gets a modal notice; confirming and cancelling both set
                // RESULT_OK and finish, so the caller gets the same result either way.
                final MessageDialog dialog = new MessageDialog(getContext());
                dialog.setMessage("此订单消息过期，请查看最新消息。");
                dialog.setConfirmButton(0, getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        // The result is set before finish so that the launching screen receives
                        // it.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();

                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
                // Back cancels the dialog and runs the cancel listener above, while a touch
                // outside does nothing, so the user has to acknowledge the notice.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);

                dialog.show();
            } else {
                // Any other error code only shows the server's info text, and the screen stays as
                // it was.
                AppUtils.showToast(result.getInfo(), false);
                AppLog.debug(TAG, "result.getInfo():" + result.getInfo());
            }
        }

        @Override
        public void onFailure(int errorCode, Request error) {
            // A transport failure shows a generic error and leaves previously rendered data on
            // screen.
            hideLoading();

            AppUtils.showToast(getString(R.string.result_err), false);
        }
    };


    /**
     * False both before any payment-method response arrives and when the list came back empty, so
     * the pay button falls back to its disabled state.
     */
    private boolean hasPayMethods() {
        return payMethodList != null && !payMethodList.isEmpty();
    }

    /**
     * The server error code that triggers the expiry dialog in orderDetailCallback.
     */
    private static final int PROPRIETARY_DEMAND_CACHE_OVERDUE_ERROR_CODE = 600102;
    /**
     * Null until a payment-method response with data arrives; a failed request leaves the previous
     * value in place.
     */
    private List<Integer> payMethodList;

    private ShufflingImageView.ImageClickListener imageClickListener = new ShufflingImageView.ImageClickListener() {
        // Opens the photo viewer with every banner URL and the tapped index, so the user can page
        // through all of them.
        @Override
        public void onImageClick(ShufflingImageBean imageBean, int position, View view) {
            Intent intent = new Intent(context, PhotoDetailActivity.class);
            intent.putStringArrayListExtra("photoList", getPhotoUrls());
            intent.putExtra("position", position);
            context.startActivity(intent);
        }
    };

    // 取消需求的返回
    private RequestCallbacks.ResponseCallback<AddDemandSucceedBean> cancelCallback = new RequestCallbacks.ResponseCallback<AddDemandSucceedBean>() {


        // Success does not hide the loading shown by submitCancel; the reload that follows leaves
        // it to the detail callback.
        @Override
        public void onResponse(AddDemandSucceedBean result, boolean fromCache) {
            if (result.getErrorCode() == 0) {
                loadPayMethodsThenDetail();

                // Posts a sticky Event with the fixed code 65554 after the reload has started.
                EventBusHelper.postSticky(new Event(65554));
            } else {
                hindLoading();
                AppUtils.showToast(result.getInfo(), false);
            }
        }

        @Override
        public void onFailure(int errorCode, Request error) {
            // Both failure branches hide the loading indicator, because no reload follows them.
            hindLoading();
            AppUtils.showToast(getResources().getString(R.string.network_err), false);
        }

    };
    /**
     * Created anew by showCancelReasonDialog; submitCancel reads the reason from it and dismisses
     * it.
     */
    private CancelReasonDialog cancelReasonDialog;

    @Override
    protected void initView() {
        // Must come first, because the later dialog and colour code uses this field.
        context = this;
        mTitleText.setText(getResources().getString(R.string.plant_protection_title));
        mHorizontalLine.setVisibility(View.GONE);
        mTitleIvMenu.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The arguments are read after super.onCreate, so the bound views already exist when
        // hideBottomBar runs.
        super.onCreate(savedInstanceState);


        // Saved state wins over the intent; onSaveInstanceState writes the same three keys, so a
        // restored screen keeps its order.
        if (savedInstanceState == null) {
            Intent intent = getIntent();

            if (intent != null) {
                savedInstanceState = intent.getExtras();
            }
        }

        // checkArguments either returns true or throws, so these three reads always run and the
        // screen never starts without an order id.
        if (checkArguments(savedInstanceState)) {
            orderId = savedInstanceState.getString("order_id");
            broadcastId = savedInstanceState.getLong("mBroadcastId");
            proprietaryDemand = savedInstanceState.getBoolean("isProprietary_demand", false);
        }

        // Proprietary demands have no bottom pay bar, so it is removed before any data loads.
        if (proprietaryDemand) {
            hideBottomBar();
        }

        // Navigation is offered only with a complete meeting point; the dialog lists the map apps
        // found by buildMapOptions.
        mGotoAssembledAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coordinates come from showOrderInfo and the text from the address view; if
                // any of them is empty, a toast is shown and nothing opens.
                if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude) || TextUtils.isEmpty(mAssembledAddress.getText().toString())) {
                    AppUtils.showToast("集合地址有误", false);
                    return;
                }

                AddressBean addressInfo = new AddressBean(mAssembledAddress.getText().toString(), longitude, latitude);

                List<GuideMapBean> GuideMapBeanList = buildMapOptions(addressInfo);

                com.jalmetro.harvest.widget.GuideMapDialog GuideMapDialog = new GuideMapDialog(PlantProtectionRequirementsDetails.this, GuideMapBeanList);
                GuideMapDialog.show();
            }
        });

    }

    /*生成地图列表*/
    private List<GuideMapBean> buildMapOptions(AddressBean addressInfo) {

        // Each map app is checked by package name, and its entry is added only if it is installed,
        // in a fixed order; the last app is also added as a fallback when neither of the first two
        // is.
        List<GuideMapBean> GuideMapBeanList = new ArrayList<>();

        boolean isBaiduInstalled = isAppInstalled(this, "com.baidu.BaiduMap");
        boolean isAutonaviInstalled = isAppInstalled(this, "com.autonavi.minimap");
        boolean isTencentInstalled = isAppInstalled(this, "com.tencent.map");

        if (isBaiduInstalled) {// 已安装百度
            GuideMapBean baidusMap = new GuideMapBean("百度地图", R.drawable.baidu_icon, "com.baidu.BaiduMap", isBaiduInstalled);
            // The destination is written as latitude then longitude, and the coordinate type is
            // given as gcj02.
            baidusMap.setIntentUrl("intent://map/direction?destination=latlng:" + addressInfo.getAssembledAddressLatitude() + "," + addressInfo.getAssembledAddressLongitude() + "|name:11 " +
                    " &mode=driving&coord_type=gcj02#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            GuideMapBeanList.add(baidusMap);
        }

        if (isTencentInstalled) {// 已安装腾讯地图
            GuideMapBean tencentMap = new GuideMapBean("腾讯地图", R.drawable.tencent_icon, "com.tencent.map", isTencentInstalled);
            // Both the address text and the latitude,longitude pair are put directly into the
            // route URI.
            tencentMap.setIntentUrl("qqmap://map/routeplan?type=drive&to=" + addressInfo.getAssembledAddress() + "&tocoord=" + addressInfo.getAssembledAddressLatitude() + "," + addressInfo.getAssembledAddressLongitude());
            GuideMapBeanList.add(tencentMap);
        }


        //没有百度地图，没有腾讯地图，默认添加高德地图
        //以及高德地图安装了，添加高德到列表
        if (isAutonaviInstalled || (!isBaiduInstalled && !isTencentInstalled)) {
            // In the fallback case its installed flag is false. For example, with no map app
            // present the list holds only this entry, and if only the second app is present it
            // holds just that one.
            GuideMapBean autonaviMap = new GuideMapBean("高德地图", R.drawable.amp_icon, "com.autonavi.minimap", isAutonaviInstalled);
            autonaviMap.setIntentUrl("androidamap://route?sourceApplication=softname&dlat=" + addressInfo.getAssembledAddressLatitude() + "&dlon=" + addressInfo.getAssembledAddressLongitude() + "&dname=" + addressInfo.getAssembledAddress() + "&dev=0&m=0&t=2");
            GuideMapBeanList.add(autonaviMap);
        }
        return GuideMapBeanList;
    }


    /**
     * getPackageInfo throws NameNotFoundException for an absent package; the exception is caught
     * and logged, and the method returns false.
     */
    private boolean isAppInstalled(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * 隐藏底部栏
     */
    private void hideBottomBar() {
        // The total-money row goes too, and the scroll view padding drops to zero, so the content
        // takes the freed space.
        mLlButtomBar.setVisibility(View.GONE);
        findViewById(R.id.rl_total_money).setVisibility(View.GONE);
        mScrollView.setPadding(0, 0, 0, 0);
    }

    /**
     * Needs a network connection up front; otherwise only a toast is shown and no request is sent.
     */
    private void loadInsideDemand() {
        if (DeviceUtils.isNetworkAvailable()) {
            showLoading();

            NetWorkActions.getInstance().getInternalDemandDetail(orderId, new RequestCallbacks.ResponseCallback<InternalDemandDetailNetBean>() {
                @Override
                public void onResponse(InternalDemandDetailNetBean result, boolean fromCache) {
                    // Loading is hidden first, so every outcome below clears it.
                    hideLoading();

                    if (result.getErrorCode() == 0) {
                        // A success without data or without an inside demand renders nothing and
                        // shows no message.
                        if (result.getData() != null && result.getData().getInsideDemand() != null) {
                            insideDemand = result.getData().getInsideDemand();
                            showInsideDemand(insideDemand);
                        }
                    } else {
                        AppUtils.showToast(result.getInfo(), false);
                    }
                }

                @Override
                public void onFailure(int errorCode, Request error) {
                    hideLoading();

                    AppUtils.showToast(getString(R.string.result_err), false);
                }
            }, TAG);
        } else {
            AppUtils.showToast(getResources().getString(R.string.network_err), false);
        }
    }

    /**
     * The last internal demand that was received and rendered; it is not read elsewhere in this
     * class.
     */
    InternalDemandDetailNetBean.DataBean.InsideDemandBean insideDemand;

    /**
     * Reuses the order rendering by converting the demand into an OrderBean. The fields that
     * conversion leaves out (state, coordinates, team tasks, drug type) are passed in directly,
     * and the payment bar is not updated on this path.
     */
    private void showInsideDemand(InternalDemandDetailNetBean.DataBean.InsideDemandBean demandBean) {
        if (demandBean == null) {
            return;
        }

        updateDemandState(String.valueOf(demandBean.getState()), demandBean.getOrderPayPercentage());
        drawFarmlandCoordinates(demandBean.getCoordinates());

        showOrderInfo(convertToOrderBean(demandBean));
        showContactInfo(convertToOrderBean(demandBean));
        showTeamMembers(demandBean.getTeamTask());
        // Order money is passed as both the amount and the total, so both price texts show the
        // same figure.
        showPrices(demandBean.getOrderMoney(), demandBean.getOrderMoney());
        showDrugType(getDrugTypeNames(demandBean.getDrugType()));
    }

    /**
     * Throws IllegalArgumentException for a null bundle and NullPointerException for an empty
     * order_id; it never returns false.
     */
    private boolean checkArguments(Bundle args) {
        if (args == null) {
            throw new IllegalArgumentException(
                    "Parameters in the wrong way, please ensure" +
                            " the parameters in the bundle");
        }

        if (TextUtils.isEmpty(args.getString("order_id"))) {
            throw new NullPointerException("INTENT_PASS_KEY_ORDER_ID must not be empty");
        }

        return true;
    }

    /**
     * Runs on every start, so coming back to this screen reloads the data. Example: broadcastId 0
     * with proprietaryDemand true calls loadInsideDemand directly, without fetching payment
     * methods.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Any positive broadcast id takes the broadcast path, whatever the proprietary flag says.
        if (broadcastId <= 0) {
            if (!TextUtils.isEmpty(orderId)) {
                if (proprietaryDemand) {
                    loadInsideDemand();
                } else {
                    loadPayMethodsThenDetail();
                }
            }
        } else {
            if (!TextUtils.isEmpty(orderId)) {
                loadPayMethodsThenBroadcast();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refresh on resume, clear the tile cache on pause and release the tile provider on
        // destroy; the last happens before super.onDestroy.
        mapView.refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mapView.clearTileCache();
    }

    @Override
    protected void onDestroy() {

        mapView.releaseTileProvider();
        // Removes the scroll content before destruction continues.
        mScrollView.removeAllViews();
        System.gc();
        super.onDestroy();
    }

    /**
     * The broadcast id is sent as its decimal string together with the order id and the note
     * field.
     */
    private void loadBroadcastDetail() {
        if (DeviceUtils.isNetworkAvailable()) {
            showLoading();

            NetWorkActions.getInstance().getOrderDetailByMsg(broadcastId + "", orderId, note, orderDetailCallback, TAG);
        } else {
            AppUtils.showToast(getResources().getString(R.string.network_err), false);
        }
    }

    /**
     * Uses the same callback as the broadcast path, so the rendering is the same.
     */
    private void loadOrderDetail() {
        if (DeviceUtils.isNetworkAvailable()) {
            showLoading();
            NetWorkActions.getInstance().getOrderDetail(orderId, orderDetailCallback, TAG);
        } else {
            AppUtils.showToast(getResources().getString(R.string.network_err), false);
        }
    }

    /**
     * The detail load starts whether the payment-method request succeeds or fails; it also serves
     * as the reload after a cancel on both cancel paths.
     */
    private void loadPayMethodsThenDetail() {
        NetWorkActions.getInstance().getPaymentMethods(orderId, new RequestCallbacks.ResponseCallback<PaymentMethodNetBean>() {
            @Override
            public void onResponse(PaymentMethodNetBean result, boolean fromCache) {
                if (proprietaryDemand) {
                    loadInsideDemand();
                } else {
                    loadOrderDetail();
                }

                // The list is assigned only after the detail request has been started, so
                // updatePayButton sees it only if the detail response arrives after this callback
                // returns.
                if (result != null && result.getData() != null) {
                    payMethodList = result.getData().getPayMethodList();
                }
            }

            @Override
            public void onFailure(int errorCode, Request error) {
                if (proprietaryDemand) {
                    loadInsideDemand();
                } else {
                    loadOrderDetail();
                }
            }
        }, TAG);
    }

    /**
     * The broadcast version of the method above: the detail still loads on failure, and
     * payMethodList then keeps its previous value.
     */
    private void loadPayMethodsThenBroadcast() {
        NetWorkActions.getInstance().getPaymentMethods(orderId, new RequestCallbacks.ResponseCallback<PaymentMethodNetBean>() {
            @Override
            public void onResponse(PaymentMethodNetBean result, boolean fromCache) {
                loadBroadcastDetail();

                if (result != null && result.getData() != null) {
                    payMethodList = result.getData().getPayMethodList();
                }
            }

            @Override
            public void onFailure(int errorCode, Request error) {
                loadBroadcastDetail();
            }
        }, TAG);
    }

    /**
     * An empty code returns early, leaving the state text and the menu unchanged. A non-numeric
     * code is logged and gives a null enum. Example: "abc" on a regular order gets the creator
     * text for null, pendingAudit false and a hidden menu.
     */
    private void updateDemandState(String stateCode, String orderPayPercentage) {
        if (TextUtils.isEmpty(stateCode)) {
            return;
        }

        AuditState auditState = null;
        OrderState orderState = null;

        // Proprietary demands use OrderState. The text is set only for a known state, and states
        // other than the four named ones leave the menu visibility unchanged.
        if (proprietaryDemand) {
            try {
                orderState = OrderState.getEnum(Integer.parseInt(stateCode));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (orderState != null) {
                mDemandState.setText(orderState.getName());
            }

            if (OrderState.ORDER_COMPLETE == orderState || OrderState.CANCELED == orderState) {
                mTitleIvMenu.setVisibility(View.GONE);
            } else if (OrderState.DISPATCHED == orderState || OrderState.TO_SPRAY == orderState) {
                mTitleIvMenu.setVisibility(View.VISIBLE);
            }
        } else {
            try {
                auditState = AuditState.getEnum(Integer.parseInt(stateCode));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // These four audit states show the text built from the pay percentage; any other
            // state, null included, gets the creator state text.
            if (AuditState.COMPLETENESS_AUDIT_PASS == auditState) {
                mDemandState.setText(
                        DemandListAdapter.formatPayPercentage(orderPayPercentage,
                                auditState));
            } else if (AuditState.TO_AUDIT_SPRAY_EFFECT == auditState ||
                    AuditState.TO_AUDIT_RESPRAY_EFFECT == auditState ||
                    AuditState.RESPRAY_EFFECT_AUDIT_FAIL == auditState) {
                mDemandState.setText(
                        DemandListAdapter.formatPayPercentage(orderPayPercentage,
                                auditState));
            } else {
                mDemandState.setText(OrderStateText.getCreatorOrderStateText(auditState));
            }

            // Recomputed on every render, so once the order leaves TO_AUDIT the menu switches to
            // the call-service dialog.
            pendingAudit = AuditState.TO_AUDIT == auditState;

            // The menu is shown only for these four states and hidden for all others, including
            // unknown ones.
            if (AuditState.TO_AUDIT == auditState ||
                    AuditState.SPLIT == auditState ||
                    AuditState.DISPATCHED == auditState ||
                    AuditState.TO_SPRAY == auditState) {
                mTitleIvMenu.setVisibility(View.VISIBLE);
            } else {
                mTitleIvMenu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing for an empty payment code. An unrecognised code leaves these views as they were
     * but still reaches updatePayButton.
     */
    private void updatePaymentState(String payPercentage, String orderState, String paymentStateCode, String partialPaymentMoney) {
        if (!TextUtils.isEmpty(paymentStateCode)) {
            PaymentState paymentState = null;

            try {
                paymentState = PaymentState.getEnum(Integer.parseInt(paymentStateCode));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Unpaid shows the failure label on the button colour; paid and refunded use the fdc
            // colour instead.
            if (PaymentState.UNPAID == paymentState) {
                mTvPaymentState.setVisibility(View.GONE);
                mTvPrepaidMoney.setVisibility(View.GONE);
                mWaitVerifyText.setVisibility(View.VISIBLE);
                mWaitVerifyText.setText(getString(R.string.payment_state_fail));
                mWaitVerifyText.setEnabled(true);
                mDemandStateLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.button_color));

            } else if (PaymentState.PAID == paymentState) {

                mTvPaymentState.setVisibility(View.GONE);
                mTvPrepaidMoney.setVisibility(View.GONE);
                mWaitVerifyText.setVisibility(View.VISIBLE);
                mWaitVerifyText.setText(getString(R.string.payment_state_success));
                mWaitVerifyText.setEnabled(true);
                mDemandStateLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.fdc));
            } else if (PaymentState.REFUNDED == paymentState) {
                mTvPaymentState.setVisibility(View.GONE);
                mTvPrepaidMoney.setVisibility(View.GONE);
                mWaitVerifyText.setVisibility(View.VISIBLE);
                mWaitVerifyText.setText(getString(R.string.order_state_refund));
                mWaitVerifyText.setEnabled(true);
                mDemandStateLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.fdc));
            } else if (PaymentState.PARTIAL_PAYMENT.equals(paymentState)) {// 部分支付
                mTvPaymentState.setVisibility(View.VISIBLE);
                mTvPrepaidMoney.setVisibility(View.VISIBLE);
                mWaitVerifyText.setVisibility(View.GONE);
                mTvPrepaidMoney.setText(getString(R.string.yuan_, partialPaymentMoney));
                mTvPaymentState.setText(PaymentState.PARTIAL_PAYMENT.getName());
                mDemandStateLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.button_color));
            }

            if (!TextUtils.isEmpty(paymentStateCode)) {
                updatePayButton(orderState, paymentStateCode);
            }
        }
    }

    private void showOrderDetail(OrderDetailNetBean.DatasBean.OrderBean orderBean) {
        // Payment state runs before the demand state, and both run before the rest of the view is
        // filled, so the pay button reflects payMethodList as it is at this moment.
        updatePaymentState(orderBean.getOrderPayPercentage(), orderBean.getState(), orderBean.getIsPay(), orderBean.getPartialPaymentMoney());

        updateDemandState(orderBean.getState(), orderBean.getOrderPayPercentage());

        drawFarmlandCoordinates(orderBean.getCoordinates());

        showOrderInfo(orderBean);
        showContactInfo(orderBean);
        showPrices(orderBean.getOrder_amount(), orderBean.getTotal_price());
        showDrugType(getDrugTypeNames(orderBean.getDrugType()));
    }

    /**
     * A row is shown only when its name and its phone are both present. The outer contact
     * container is hidden only when both rows are hidden.
     */
    private void showContactInfo(final OrderDetailNetBean.DatasBean.OrderBean orderBean) {
        if (TextUtils.isEmpty(orderBean.getGuideName())
                || TextUtils.isEmpty(orderBean.getGuidePhone())) {
            mLeadTheWayRl.setVisibility(View.GONE);
            mLeadTheWayRlUpLine.setVisibility(View.GONE);
        } else {
            mLeadTheWayRl.setVisibility(View.VISIBLE);
            mLeadTheWayRlUpLine.setVisibility(View.VISIBLE);
            mLeadTheWayPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.dialPhone(PlantProtectionRequirementsDetails.this, orderBean.getGuidePhone());
                }
            });

            mLeadTheWayText.setText(AppUtils.nullToEmpty(orderBean.getGuideName()));
        }

        //服务经理
        if (TextUtils.isEmpty(orderBean.getBdName())
                || TextUtils.isEmpty(orderBean.getBdPhone())) {
            mBdInfoRelativeLayout.setVisibility(View.GONE);
            mBdInfoRelativeLayouBottomLine.setVisibility(View.GONE);
        } else {
            mBdInfoRelativeLayout.setVisibility(View.VISIBLE);
            mBdInfoRelativeLayouBottomLine.setVisibility(View.VISIBLE);
            mBdNameText.setText(orderBean.getBdName());
            mOrderPersonPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.dialPhone(PlantProtectionRequirementsDetails.this, orderBean.getBdPhone());
                }
            });
        }


        // Example: Bd name present, Bd phone empty, guide complete. Then the Bd row is hidden, the
        // guide row is shown and the container stays visible.
        if (((TextUtils.isEmpty(orderBean.getBdName()) || TextUtils.isEmpty(orderBean.getBdPhone()))
                && (TextUtils.isEmpty(orderBean.getGuidePhone()) || TextUtils.isEmpty(orderBean.getGuideName())))) {
            mBusinessContactLinearLayout.setVisibility(View.GONE);
        } else {
            mBusinessContactLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showOrderInfo(OrderDetailNetBean.DatasBean.OrderBean orderBean) {
        // The crop's large image fills in for the default banner address when the banner list is
        // built.
        showBannerImages(orderBean.getPicture_url(), orderBean.getPlantsLargeUrl());

        mDemandIdText.setText(String.format(getString(R.string.demandId), orderBean.getOrder_number()));
        // The area text goes through AppUtils.formatNumberText before display.
        mAreaText.setText(AppUtils.formatNumberText(orderBean.getArea()));

        AppLog.debug(TAG, "单价:" + orderBean.getUnit_prices());
        // An empty unit price leaves the price text from any earlier render in place.
        if (!TextUtils.isEmpty(orderBean.getUnit_prices())) {
            mPriceText.setText(String.format(getString(R.string.yuan_mu_null_), AppUtils.truncateToTwoDecimals(orderBean.getUnit_prices())));
            mPriceText.setText(AppUtils.truncateToTwoDecimals(orderBean.getUnit_prices()));
        }


        mSceneCropsText.setText(orderBean.getCrops_highly());
        mOtherDescText.setText(orderBean.getOrderNote());
        mSceneNoteText.setText(orderBean.getTransitionsDescribe());

        mCropsText.setText(orderBean.getCrops_name());
        loadCropImage(mIvCropsImageUrl, orderBean.getCropsImageUrl());

        // Address text and coordinates are written only when present, so values from an earlier
        // response are kept otherwise; the row visibility below then reflects the combined result.
        if (!TextUtils.isEmpty(orderBean.getAssembledAddress())) {
            mAssembledAddress.setText(orderBean.getAssembledAddress());
        }
        if (!TextUtils.isEmpty(orderBean.getAssembledAddressLatitude()) && !TextUtils.isEmpty(orderBean.getAssembledAddressLongitude())) {
            longitude = orderBean.getAssembledAddressLongitude();
            latitude = orderBean.getAssembledAddressLatitude();
        }

        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude) || TextUtils.isEmpty(mAssembledAddress.getText().toString())) {
            mAssembledAddressLinearLayout.setVisibility(View.GONE);
        } else {
            mAssembledAddressLinearLayout.setVisibility(View.VISIBLE);
        }

        AppLog.info(TAG, "orderBean.getSprayingTimeStamp():" + orderBean.getSprayingTimeStamp());
        AppLog.info(TAG, "orderBean.getDays():" + orderBean.getDays());

        // Raw time text is used only when there is no positive timestamp. Otherwise the timestamp
        // is in seconds and multiplied by 1000: 86400 becomes 86,400,000 ms. If the timestamp is
        // not positive and the text is empty, this branch still runs with that product.
        if (orderBean.getSprayingTimeStamp() <= 0 && !TextUtils.isEmpty(orderBean.getSpraying_time())) {
            mDemandWorkTime.setText(orderBean.getSpraying_time());
        } else {
            //得到的秒 服务器是以秒为单位
            long milliseconds = (orderBean.getSprayingTimeStamp() * 1000L);
            // 得到年月日
            String yyyymmdd = DateUtils.formatIsoDate(milliseconds);

            AppLog.info(TAG, "timeStamp:" + milliseconds);
            AppLog.info(TAG, "yyyymmdd:" + yyyymmdd);

            // A day count of zero or less is shown as a one-day period.
            if (orderBean.getDays() <= 0) {
                mDemandWorkTime.setText(yyyymmdd + "开始,作业周期" + 1 + "天");
            } else {
                mDemandWorkTime.setText(yyyymmdd + "开始,作业周期" + orderBean.getDays() + "天");
            }

        }

        // Only the exact state string "2" selects the expected-earning label; every other state,
        // null included, gets the plain earning label.
        if ("2".equals(orderBean.getState())) {
            mEarningsText.setText(getResources().getString(R.string.expect_earning_text));
        } else {
            mEarningsText.setText(getResources().getString(R.string.earning_text));
        }

        // The plane row appears only for a positive plane count.
        if (orderBean.getPlaneNumber() <= 0) {
            mPlaneRelativeLayout.setVisibility(View.GONE);
        } else {
            mPlaneRelativeLayout.setVisibility(View.VISIBLE);
            mPlaneNumber.setText(orderBean.getPlaneNumber() + "");
        }
    }

    /**
     * An empty URL leaves the image view untouched. Otherwise the default crop drawable covers
     * both empty and failed loads, and the image is cached in memory and on disk, decoded as
     * RGB_565 and drawn with a 90-pixel corner radius.
     */
    private void loadCropImage(ImageView ivCropsImageUrl, String cropImageUrl) {
        if (!TextUtils.isEmpty(cropImageUrl)) {
            ImageLoader.getInstance().displayImage(cropImageUrl, ivCropsImageUrl, new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.crop_image_default)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .showImageOnFail(R.drawable.crop_image_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(90))
                    .build(), null);
        }
    }

    /**
     * 显示广告轮播图列表
     *
     * @param picture_url      轮播图地址，逗号分隔
     * @param plantsLargeImgae 替换默认图片的作物大图地址
     */
    private void showBannerImages(String picture_url, String plantsLargeImgae) {
        try {
            //记载轮播图
            List<ShufflingImageBean> imageList = new ArrayList<>();
            // Kept separately from imageList so that it can be stored as the view tag for the
            // photo viewer.
            ArrayList<String> imUrls = new ArrayList<>();


            // An empty picture list still reaches setImageResources with an empty list, which
            // clears the banner.
            if (!TextUtils.isEmpty(picture_url)) {

                // A non-empty picture list requires a plant image. Otherwise a
                // NullPointerException is thrown, and the catch below leaves the banner empty.
                if (TextUtils.isEmpty(plantsLargeImgae)) {
                    throw new NullPointerException("plantLargeImage is null");
                }

                String plantsLargeImgaeDefault = "http://images.example/banner.jpg";
                // Each occurrence of the fixed default address is replaced by the plant image
                // before splitting on commas. Example: "a,DEFAULT,b" with plant image "p" gives a,
                // p, b; a trailing comma adds no entry, because split drops trailing empty
                // strings.
                String[] picUrlStrs = picture_url.replaceAll(plantsLargeImgaeDefault, plantsLargeImgae)
                        .split(",");

                for (int i = 0; i < picUrlStrs.length; i++) {
                    ShufflingImageBean imageBean = new ShufflingImageBean();
                    imageBean.setUrl(picUrlStrs[i]);

                    imUrls.add(picUrlStrs[i]);
                    imageList.add(imageBean);
                }
            }

            AppLog.debug(TAG, "imageList:" + imageList.size());
            mAdView.setImageResources(imageList, imageClickListener);
            // The tag always matches the list just shown, so a tap opens the same URLs.
            mAdView.setTag(imUrls);
        } catch (InflateException | NullPointerException e) {
            AppLog.logException(TAG, "", e);
        }
    }

    @NonNull
    private ArrayList<String> getPhotoUrls() {
        // Before the first banner render the tag is not an ArrayList, and an empty list is
        // returned; otherwise the tag's own list is returned.
        Object object = mAdView.getTag();
        ArrayList<String> photoUrls;

        if (object instanceof ArrayList) {
            photoUrls = (ArrayList<String>) object;
        } else {
            photoUrls = new ArrayList<>();
        }

        return photoUrls;
    }

    /**
     * Every price goes through AppUtils.truncateToTwoDecimals before being formatted with the yuan
     * resources; the total appears in two places.
     */
    private void showPrices(String orderAmount, String totalPrice) {
        mDemandPriceText.setText(String.format(getString(R.string.yuan), AppUtils.truncateToTwoDecimals(orderAmount)));

        mTotalPriceText.setText(String.format(getString(R.string.symbol_yuan), AppUtils.truncateToTwoDecimals(totalPrice)));
        mTotalPriceText02.setText(String.format(getString(R.string.symbol_yuan), AppUtils.truncateToTwoDecimals(totalPrice)));
    }

    private void drawFarmlandCoordinates(ArrayList<OrderDetailNetBean.DatasBean.OrderBean.CoordinatesBean> coordinates) {
        // A null list leaves the map unchanged; a non-null list, even an empty one, replaces what
        // showTrack shows.
        if (coordinates != null) {
            List<com.vividsolutions.jts.geom.Geometry> geometries = new ArrayList<>();

            for (int i = 0; i < coordinates.size(); i++) {
                String xy = coordinates.get(i).getXy();

                // The farmland geometry takes precedence over the xy point. An entry with neither
                // is skipped, and a parse failure is logged and the entry dropped.
                String farmlandGeom = coordinates.get(i).getFarmlandGeom();
                if (!TextUtils.isEmpty(farmlandGeom)) {
                    com.vividsolutions.jts.geom.Geometry geometry;
                    try {
                        geometry = GeoUtils.parseGeometry(farmlandGeom);
                        geometries.add(geometry);
                    } catch (com.vividsolutions.jts.io.ParseException e) {
                        e.printStackTrace();
                        Log.e("detail", "田块数据异常");
                    }
                } else if (!TextUtils.isEmpty(xy)) {
                    // 没有田块图形时按单点显示
                    double lng = mapView.parseCoordinate(1, xy);
                    double lat = mapView.parseCoordinate(0, xy);
                    geometries.add(new com.vividsolutions.jts.geom.GeometryFactory().createPoint(new com.vividsolutions.jts.geom.Coordinate(lng, lat)));
                }
            }

            mapView.showTrack(geometries);
        }
    }


    /**
     * 初始化最右侧弹出的菜单，用于取消订单
     */
    private void initMenuPopup() {
        // The popup is half the screen wide and 7.5% of its height. Example: 1080 by 1920 pixels
        // gives 540 by 144. The background drawable together with setOutsideTouchable lets a touch
        // outside close it.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        popupWidth = (int) (dm.widthPixels * 0.50);
        int PopupHeigth = (int) (dm.heightPixels * 0.075);
        LayoutInflater inflater = getLayoutInflater();
        View popuwindowView = inflater.inflate(R.layout.popwindow_goto_native_browser, null, false);
        menuPopup = new PopupWindow(popuwindowView, popupWidth, PopupHeigth);
        Drawable drawable = getResources().getDrawable(R.drawable.touming);
        menuPopup.setBackgroundDrawable(drawable);
        menuPopup.setOutsideTouchable(true);
        ImageView iv = (ImageView) popuwindowView.findViewById(R.id.iv);
        iv.setImageResource(R.drawable.quxiaoxuqiu);
        TextView textView = (TextView) popuwindowView.findViewById(R.id.tv_browser);
        textView.setText(R.string.cancel_protection);
        popuwindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Exactly one branch runs: proprietary demands get the cancel confirmation,
                // regular orders awaiting audit get the reason dialog, and all others get the
                // call-service dialog.
                if (proprietaryDemand) {
                    showCancelConfirmDialog();
                }

                if (!proprietaryDemand && pendingAudit) {
                    showCancelReasonDialog();
                }

                if (!proprietaryDemand && !pendingAudit) {
                    showCallServiceDialog();
                }

                // Closing the popup here does not clear menuPopup; the menu icon handler checks
                // isShowing, so the next tap still builds a fresh popup.
                if (menuPopup != null) {
                    menuPopup.dismiss();
                }

            }
        });

    }

    private void showCancelReasonDialog() {
        // A new dialog replaces the field each time, so submitCancel always reads the reason from
        // the dialog that is currently open.
        cancelReasonDialog = new CancelReasonDialog(context);
        cancelReasonDialog.setBackButton(getResources().getString(R.string.back),
                new CancelReasonDialog.BackClickListener() {
                    @Override
                    public void onClick() {
                        cancelReasonDialog.dismiss();
                    }
                });
        cancelReasonDialog.setCancelButton(getResources().getString(R.string.cancel_protection),
                new CancelReasonDialog.CancelClickListener() {
                    @Override
                    public void onClick() {
                        // Submits the fixed state value 12 with the order id as the order number.
                        submitCancel(String.valueOf(12), orderId);

                    }
                });

        cancelReasonDialog.show();
    }


    //取消订单
    private void submitCancel(String auditState, String orderNumber) {
        // An empty reason keeps the dialog open with a prompt; otherwise the dialog closes and the
        // loading indicator appears before the network check.
        String note = cancelReasonDialog.getReason();
        if (TextUtils.isEmpty(note)) {
            AppUtils.showToast("请填写取消原因", false);
        } else {
            cancelReasonDialog.dismiss();
            showLoading(getString(R.string.loading), false, null);
            if (DeviceUtils.isNetworkAvailable()) {
                // Sends the state, the order number and the reason as form fields; cancelCallback
                // takes over from here.
                FormBody params = new FormBody.Builder()
                        .add("state", auditState)
                        .add("orderNumber", orderNumber)
                        .add("note", note)
                        .build();

                NetWorkActions.getInstance().cancelDemand(cancelCallback, TAG, params);
            } else {
                // Without a network, the loading indicator just shown is hidden again and a toast
                // is shown.
                hideLoading();
                AppUtils.showToast(getResources().getString(R.string.network_err), false);
            }
        }
    }

    /**
     * The adapter is created once and then refilled, so later renders reuse the same list view
     * adapter.
     */
    private void showTeamMembers(ArrayList<OrderDetailNetBean.DatasBean.OrderBean.TeamTaskBean> teamTask) {
        if (teamTask != null && teamTask.isEmpty() == false) {
            mLlAssignedTeamMember.setVisibility(View.VISIBLE);

            if (teamAdapter == null) {
                teamAdapter = new TeamMemberAdapter(getContext());
                mAssignedTeamMemberListView.setAdapter(teamAdapter);
            }

            teamAdapter.setTeamTasks(teamTask);
            teamAdapter.notifyDataSetChanged();
        } else {
            mLlAssignedTeamMember.setVisibility(View.GONE);
        }

        // Runs even when the section is hidden, so the list height always matches the adapter's
        // current rows.
        fitListViewHeight(mAssignedTeamMemberListView);
    }

    /**
     * 把ListView的高度设置为适合所有项目高度。
     */
    private void fitListViewHeight(ListView item) {
        // Does nothing until an adapter is set. Each row is measured with unspecified constraints,
        // and the heights are added together with one divider between each pair of rows. Example:
        // three rows of 120 px with a 2 px divider give 364. For an empty adapter the sum is zero
        // and one divider height is subtracted.
        ListAdapter adapter = item.getAdapter();

        if (adapter != null) {
            int totalHeight = 0;
            for (int i = 0, len = adapter.getCount(); i < len; i++) {
                View listItem = adapter.getView(i, null, item);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = item.getLayoutParams();
            params.height = totalHeight + (item.getDividerHeight() * (adapter.getCount() - 1));
            item.setLayoutParams(params);
        }
    }


    @Override
    protected void setContentView() {
        // ButterKnife binds after the layout is inflated; until this runs, every bound field and
        // mapView is null.
        setContentView(R.layout.activity_plant_protection_requirements_details);
        ButterKnife.bind(this);

        mapView = (OrderDetailMapView) findViewById(R.id.order_map);
    }


    @Override
    @OnClick({R.id.title_left_image,
            R.id.title_ivMenu,
            R.id.order_detail_map_layout,
            R.id.order_map_framelayout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                onBackPressed();
                break;
            case R.id.title_ivMenu://右侧菜单
                // Tapping the menu icon toggles the popup. Shown as a drop-down, its right edge
                // sits 12 dp left of the icon's right edge and 6 dp below it. Example: width 540
                // px, icon 96 px and 12 dp as 36 px give an x offset of -480.
                if (menuPopup != null && menuPopup.isShowing()) {
                    menuPopup.dismiss();
                    menuPopup = null;
                } else {
                    initMenuPopup();
                    menuPopup.showAsDropDown(v, -popupWidth + (mTitleIvMenu.getWidth() - DeviceUtils.dpToPx(12.0F)), DeviceUtils.dpToPx(6.0F));
                }
                break;

            // Both map areas open the same full map screen.
            case R.id.order_detail_map_layout://点击进入地图页面
                gotoOrderMap();
                break;
            case R.id.order_map_framelayout:
                gotoOrderMap();
                break;

            default:
                break;
        }

    }

    /**
     * 打开订单地图
     */
    private void gotoOrderMap() {
        // Passes the order id, the farmland query URL and a list holding only the CMAP type, so
        // the map screen offers just that one map type.
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        bundle.putString("queryUrl", ApiUrls.customerOrderFarmlandUrl());

        List<MapType> optionalMapTypes = new ArrayList<>();
        optionalMapTypes.add(MapType.MAP_TYPE_CMAP);

        // The cast is needed for putSerializable; ArrayList implements Serializable.
        bundle.putSerializable("optionalMapTypes", (Serializable) optionalMapTypes);

        gotoActivity(OrderMapActivity.class, bundle);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the same three keys that onCreate reads, so a restored screen loads the same order
        // along the same path.
        outState.putString("order_id", orderId);
        outState.putLong("mBroadcastId", broadcastId);
        outState.putBoolean("isProprietary_demand", proprietaryDemand);
    }

    @Override
    public JSONObject getPageProperties() {
        // Reports no page properties.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2017 is the request code used when settlement is started; the result is only logged
        // here.
        if (2017 == requestCode && 2018 == resultCode) {
            AppLog.debug(TAG, "pay succeed");
        }
    }


    /**
     * Compares the payment code with the PAID value as a decimal string. When paid, a tap opens
     * the success screen.
     */
    private void updatePayButton(String orderState, String isPay) {
        try {
            AuditState.getEnum(Integer.parseInt(orderState));
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }


        if (String.valueOf(PaymentState.PAID.getValue()).equals(isPay)) {
            mDemandStateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);

                    gotoActivity(PaymentSuccessfulActivity.class, bundle);
                }
            });
        } else {
            // Unpaid orders are payable only when payment methods are known. The background set
            // here replaces the one chosen in updatePaymentState.
            if (hasPayMethods()) {
                mDemandStateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);

                        // Checked again at tap time, because a reload may have replaced
                        // payMethodList. Example: a list of [1] adds isInstallment true, while [1,
                        // 2] does not.
                        if (hasPayMethods() && !payMethodList.contains(2)) {
                            bundle.putBoolean("isInstallment", true);
                        }

                        Intent intent = new Intent(getContext(), OrderSettlementActivity.class);
                        intent.putExtras(bundle);
                        // Started for a result with request code 2017, which onActivityResult
                        // checks.
                        startActivityForResult(intent, 2017);
                    }
                });

                mDemandStateLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.button_color));
            } else {
                // Without payment methods, a tap only shows the cannot-pay toast, on the fdc
                // background.
                mDemandStateLayout.setOnClickListener(payDisabledClickListener);
                mDemandStateLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.fdc));
            }
        }
    }

    /**
     * One shared listener instance is reused every time the pay bar is disabled.
     */
    private View.OnClickListener payDisabledClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppUtils.showToast(R.string.order_state_cannot_pay, false);
        }
    };

    /**
     * Returns null for null input. Only display fields are copied, and the area is formatted to
     * one decimal place, so "12.34" becomes "12.3".
     */
    private OrderDetailNetBean.DatasBean.OrderBean convertToOrderBean(InternalDemandDetailNetBean.DataBean.InsideDemandBean beanData) {
        if (beanData == null) {
            return null;
        }

        OrderDetailNetBean.DatasBean.OrderBean orderBean = new OrderDetailNetBean.DatasBean.OrderBean();

        orderBean.setOrder_number(beanData.getOrderNumber());
        orderBean.setPicture_url(beanData.getFarmlandUrl());
        orderBean.setArea(String.format(Locale.CHINA, "%.1f", Float.valueOf(beanData.getArea())));
        orderBean.setCrops_highly(beanData.getCropsHighly());
        orderBean.setOrderNote(beanData.getOrderNote());
        orderBean.setTransitionsDescribe(beanData.getTransitionsDescribe());
        orderBean.setCrops_name(beanData.getCropName());
        orderBean.setSpraying_time(beanData.getSprayingTime());
        orderBean.setTeleAddress(beanData.getTeleAddress());
        orderBean.setUnit_prices(beanData.getUnitPrice());
        orderBean.setOrder_amount(beanData.getOrderMoney());
        orderBean.setTransitionsNumber(String.valueOf(beanData.getTransitionsNumber()));
        orderBean.setPlaneNumber(beanData.getPlaneNumber());
        orderBean.setAssembledAddress(beanData.getAssembledAddress());
        orderBean.setAssembledAddressLatitude(beanData.getAssembledAddressLatitude());
        orderBean.setAssembledAddressLongitude(beanData.getAssembledAddressLongitude());
        orderBean.setDays(beanData.getDays());
        orderBean.setSprayingTimeStamp(beanData.getSprayingTimeStamp());
        orderBean.setBdPhone(beanData.getBdPhone());
        orderBean.setBdName(beanData.getBdName());
        orderBean.setGuideName(beanData.getGuideName());
        orderBean.setGuidePhone(beanData.getGuidePhone());
        orderBean.setPlantsLargeUrl(beanData.getPlantsLargeUrl());
        orderBean.setCropsImageUrl(beanData.getCropsImageUrl());

        return orderBean;
    }

    private void cancelOrder() {
        // Loading is shown before the network check and hidden again on every branch below.
        showLoading(getString(R.string.loading));

        if (DeviceUtils.isNetworkAvailable()) {
            // Proprietary demands are cancelled by setting the order state to CANCELED instead of
            // through the cancel-demand form.
            NetWorkActions.getInstance().updateOrderState(orderId, String.valueOf(OrderState.CANCELED.getValue()), new RequestCallbacks.ResponseCallback<OrderUpdateResultNetBean>() {
                @Override
                public void onResponse(OrderUpdateResultNetBean result, boolean fromCache) {
                    hideLoading();
                    // The server's info text is shown for every response, successful or not.
                    AppUtils.showToast(result.getInfo(), false);

                    if (result.getErrorCode() == 0) {
                        // On success the demand reloads and the same sticky event is posted as
                        // after a regular cancel.
                        loadPayMethodsThenDetail();

                        EventBusHelper.postSticky(new Event(65554));
                    }
                }

                @Override
                public void onFailure(int errorCode, Request error) {
                    hideLoading();
                    AppUtils.showToast(getResources().getString(R.string.network_err), false);
                }
            }, TAG);
        } else {
            hideLoading();
            AppUtils.showToast(getResources().getString(R.string.network_err), false);
        }
    }

    /**
     * Only its buttons can close this dialog, since back and outside touches are disabled;
     * confirming calls cancelOrder.
     */
    private void showCancelConfirmDialog() {
        final MessageDialog dialog = new MessageDialog(context);
        dialog.setMessage(context.getResources().getString(R.string.cancle_title));
        dialog.setCancelButton(R.drawable.dialog_cancel_ico, context.getResources().getString(R.string.cancle_back),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        dialog.setConfirmButton(R.drawable.dialog_comfirm_ico, context.getResources().getString(R.string.cancle_demand),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        cancelOrder();
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 取消普通需求时提示拨打客服
     */
    private void showCallServiceDialog() {
        // Regular orders past the audit state are not cancelled here; confirming dials the contact
        // number from the string resources.
        final MessageDialog dialog = new MessageDialog(context);
        dialog.setMessage(context.getResources().getString(R.string.cancle_nomal_demand_title));
        dialog.setCancelButton(R.drawable.dialog_cancel_ico, context.getResources().getString(R.string.cancle_back),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        dialog.setConfirmButton(R.drawable.dialog_comfirm_ico, context.getResources().getString(R.string.cancle_demand_call_customer_service),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        AppUtils.dialPhone(PlantProtectionRequirementsDetails.this, getResources().getString(R.string.contact_number));
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 显示药剂类型，为空时隐藏
     */
    private void showDrugType(String drugTypeName) {
        // An empty name, including the result of a list where every code failed, hides the whole
        // drug-type row.
        if (TextUtils.isEmpty(drugTypeName)) {
            mDrugTypeLinearLayout.setVisibility(View.GONE);
        } else {
            mDrugTypeLinearLayout.setVisibility(View.VISIBLE);
            mDrugTypeText.setText(drugTypeName);
        }
    }

    /**
     * Turns one code or a comma-separated list of codes into names joined by commas. A non-numeric
     * code, or a NullPointerException while looking up its name, is logged and that code skipped.
     * Example: "1,x,3" gives the names for 1 and 3, and "1,x" leaves a trailing comma.
     */
    private String getDrugTypeNames(String drugType) {
        String names = "";
        DrugType typeEnum = null;

        if (TextUtils.isEmpty(drugType)) {
            names = "";
        } else if (drugType.contains(",")) {
            String[] drugTypeS = drugType.split(",");
            // Every code except the last gets a trailing comma; the last is added on its own
            // below, so a fully valid list has no trailing comma.
            for (int i = 0; i < drugTypeS.length - 1; i++) {
                try {
                    typeEnum = DrugType.getEnum(Integer.parseInt(drugTypeS[i]));
                    names += typeEnum.getName() + ",";
                } catch (NumberFormatException | NullPointerException e) {
                    AppLog.debug(TAG, "getDrugTypeInfo>> drugTypeS[i] :" + drugTypeS[i]);
                }
            }
            try {
                names += DrugType.getEnum(Integer.parseInt(drugTypeS[drugTypeS.length - 1])).getName();
            } catch (NumberFormatException | NullPointerException e) {
                AppLog.debug(TAG, "getDrugTypeInfo>> drugTypeS[last] :" + drugTypeS[drugTypeS.length - 1]);
            }
        } else {
            try {
                if (!TextUtils.isEmpty(drugType)) {
                    typeEnum = DrugType.getEnum(Integer.parseInt(drugType));
                    names = typeEnum.getName();
                }
            } catch (NumberFormatException | NullPointerException e) {
                AppLog.debug(TAG, "getDrugTypeInfo>>> drugTypeS[i] :" + drugType);
            }
        }
        return names;
    }

}
