/*
 * Shows one team member's state for an order: the member's name, phone and avatar, plus either a
 * list of timestamped state entries or a no-data panel. The activity reads the team ID, order
 * number, self-operated flag, work type, message type and member state from the launching intent,
 * then asks the presenter to load data. The presenter answers through the MemberStateView
 * callbacks, which fill the header and hand the entries to MemberStateListAdapter. A title-bar
 * menu opens a popup whose one action leaves the team through a network call, reports the change
 * on the event bus and closes the screen.
 */
package com.jalmetro.harvest.order.memberstate.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.application.MyApplication;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.model.KeyValuePair;
import com.jalmetro.harvest.model.RefreshOrderType;
import com.jalmetro.harvest.order.memberstate.presenter.MemberStatePresenter;
import com.jalmetro.harvest.order.memberstate.presenter.MemberStatePresenterImpl;
import com.jalmetro.harvest.order.memberstate.data.MemberStateRepository;
import com.jalmetro.harvest.order.memberstate.data.bean.MemberStateBean;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class MemberStateActivity extends BaseActivity implements MemberStateView {
    @BindView(R.id.title_ivMenu)
    protected ImageView mIvMenu;

    @BindView(R.id.title_text)
    protected TextView mTvTitle;

    @BindView(R.id.tv_name)
    protected TextView mTvName;

    @BindView(R.id.im_head)
    protected ImageView mIvHead;

    @BindView(R.id.tv_phone)
    protected TextView mTvPhone;

    @BindView(R.id.listView)
    protected ListView mListView;

    @BindView(R.id.mMemberStateNodataLinearLayout)
    protected LinearLayout  mMemberStateNodataLinearLayout;

    @BindView(R.id.mMemberStateNodataText)
    protected TextView mMemberStateNodataText;

    /**
     * Set only through attachPresenter, which setPresenter calls; it must be non-null before
     * initView calls loadMemberState, and it is released in onDestroy.
     */
    private MemberStatePresenter       presenter;
    private MemberStateListAdapter     adapter;

    private String  teamId;
    private String  orderNumber;
    private boolean selfOperatingOrder;
    private int     workType;
    private String msgType;
    /**
     * Read by updateEmptyView to choose between the list and the no-data panel.
     */
    private String memberState;
    /**
     * Filled by showMemberInfo and read by the dial button.
     */
    private String phone;

    /**
     * Rebuilt on every open and set to null when toggled closed, so a non-null window that is
     * showing means the menu is open.
     */
    private   PopupWindow popupWindow;
    /**
     * Written by showMenuPopup and read by toggleMenuPopup to place the popup left of its anchor.
     */
    private   int popupWidth;

    @Override
    public void setPresenter(MemberStatePresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    protected void initView() {
        // the presenter registers itself with this view
        new MemberStatePresenterImpl(this,
                new MemberStateRepository());

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            teamId = bundle.getString( "TeamID" );
            orderNumber = bundle.getString( "orderNumber" );
            selfOperatingOrder = bundle.getBoolean( "isSelfOperatingOrder" );
            workType = bundle.getInt( "workType" );
            msgType = bundle.getString("msgType");
            memberState = bundle.getString("memberState");
            // getInt yields 0 for an absent key, so a missing work type fails the check just like
            // one of 0 or below; an empty order number does too, and the screen closes with a
            // toast instead of loading.
            if (TextUtils.isEmpty(orderNumber) || workType <= 0) {
                AppUtils.showToast( getString( R.string.illegalargumentexception ), false );
                closeView( );
            } else {
                presenter.loadMemberState( teamId, orderNumber, selfOperatingOrder, workType, msgType );
            }
        } else {
            // A launch with no extras at all is rejected in the same way.
            AppUtils.showToast( getString( R.string.illegalargumentexception ), false );
            closeView( );
        }
        mTvTitle.setText(getString(R.string.member_state));

        // The adapter starts empty; rows appear once showStateList passes entries.
        adapter = new MemberStateListAdapter( this );
        mListView.setAdapter( adapter );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // Restores the four values written by onSaveInstanceState; the work type is stored under
        // the key "entrance", so both methods must use the same key.
        if(savedInstanceState != null) {
            teamId = savedInstanceState.getString("teamID");
            orderNumber = savedInstanceState.getString("orderNumber");
            selfOperatingOrder = savedInstanceState.getBoolean("isSelfOperatingOrder");
            workType = savedInstanceState.getInt("entrance");
        }
    }

    @Override
    public void onSaveInstanceState( Bundle outState ) {

        super.onSaveInstanceState( outState );
        outState.putString("teamID", teamId);
        outState.putString("orderNumber", orderNumber);
        outState.putBoolean("isSelfOperatingOrder", selfOperatingOrder);
        outState.putInt("entrance", workType);
    }

    @Override protected void setContentView() {
        // ButterKnife.bind must come after setContentView, because it looks up the annotated views
        // in the inflated layout.
        setContentView( R.layout.activity_member_state_layout );
        ButterKnife.bind( this );
    }

    @Override public void onLoadFinished() {
        hideLoading();
    }

    @Override public void showError( int errorCode, String errorMsg ) {
        // A non-empty server message is shown as is; otherwise ErrorMessages maps the error code
        // to a string resource.
        if(!TextUtils.isEmpty( errorMsg )) {
            AppUtils.showToast( errorMsg, false );
            return;
        }
        AppUtils.showToast( ErrorMessages.getErrorMessageRes(errorCode), false );
    }

    @Override
    public void showMemberInfo(MemberStateBean memberStateBean) {
        // TextUtils.isEmpty also covers null, so a missing name or phone shows as blank text.
        mTvName.setText(TextUtils.isEmpty(memberStateBean.getName()) ? "" : memberStateBean.getName());
        mTvPhone.setText(TextUtils.isEmpty(memberStateBean.getPhone()) ? "" : memberStateBean.getPhone());
        phone = memberStateBean.getPhone();
        // With no avatar URL the image view keeps its layout image; on a failed load the round
        // placeholder is shown. RGB_565 uses 2 bytes per pixel instead of 4, and the image is
        // cached in memory and on disk.
        if(!TextUtils.isEmpty(memberStateBean.getHeadUrl())){
            ImageLoader.getInstance().displayImage(memberStateBean.getHeadUrl(), mIvHead,
                    new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.head_round_bg)
                            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                            .showImageOnFail(R.drawable.head_round_bg)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build(),
                    null);
        }

        // The menu icon, and with it the leave-team action, is shown only when the bean's
        // isShowRightText flag is set.
        mIvMenu.setVisibility(memberStateBean.isShowRightText() ? View.VISIBLE : View.GONE);

    }

    @Override
    public void updateEmptyView() {
        // Only "1" shows the no-data panel; any other non-empty value shows the list, and an empty
        // or null value leaves both views unchanged.
        if(!TextUtils.isEmpty(memberState)) {
            if("1".equals(memberState)){
                mListView.setVisibility(View.GONE);
                mMemberStateNodataLinearLayout.setVisibility(View.VISIBLE);
            }else{
                mListView.setVisibility(View.VISIBLE);
                mMemberStateNodataLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showNoDataText(MemberStateBean memberStateBean) {
        // The member's name, or blank when it is missing, fills the placeholder of the
        // member_state_name_no_data format string.
        mMemberStateNodataText.setText(String.format(getString(R.string.member_state_name_no_data),
                TextUtils.isEmpty(memberStateBean.getName()) ? "" : memberStateBean.getName()));
    }

    @Override public void showStateList( ArrayList<MemberStateBean.MemberStateListBean> statesList ) {
        // Always switches to the list, whatever updateEmptyView chose before.
        mMemberStateNodataLinearLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        adapter.setMemberStates(statesList);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void closeView() {
        finish();
    }

    public void attachPresenter(MemberStatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before any presenter was attached.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @OnClick({R.id.im_gotoPhone, R.id.title_ivMenu, R.id.titleLeftImage})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftImage:
                onBackPressed( );
                break;
            case R.id.title_ivMenu:
                toggleMenuPopup(v);
                break;
            case R.id.im_gotoPhone:
                // Dialing does nothing until showMemberInfo has supplied a non-empty phone.
                if(!TextUtils.isEmpty(phone)) {
                    AppUtils.dialPhone(this, phone);
                }
                break;
            default:
                break;
        }
    }

    private void toggleMenuPopup(View v) {
        // A tap while the popup is showing closes it. Otherwise a new popup is built and opened
        // below the menu icon.
        if(popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            showMenuPopup();
            // The x offset right-aligns the popup with the anchor, less 2dp. Example: 1080px
            // screen, so popupWidth 540; anchor 96px wide and 2dp = 4px gives -540 + 92 = -448, so
            // the right edge lands 4px inside the anchor's right edge.
            popupWindow.showAsDropDown(v, -popupWidth + (v.getWidth() - DeviceUtils.dpToPx( 2.0F )),
                    DeviceUtils.dpToPx( 2.0F ));
        }
    }

    private void showMenuPopup() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Sized from the screen: on a 1080x1920 display the popup is 540 by 153 pixels.
        popupWidth = (int) (dm.widthPixels * 0.5);
        int popupHeight = (int) (dm.heightPixels * 0.08);

        View view = getLayoutInflater()
                .inflate(R.layout.popwindow_goto_native_browser, null, false);

        popupWindow = new PopupWindow(view, popupWidth, popupHeight);
        // A background is set so that, with outside touch enabled, a tap outside the popup
        // dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        RelativeLayout rllBrowser = (RelativeLayout) view.findViewById(R.id.rl_browser);
        TextView tvInfo = (TextView) view.findViewById(R.id.tv_browser);
        tvInfo.setText(getString(R.string.exit_synergy_work));
        // Hides the browser row of the shared popup layout, leaving only the leave-team row.
        view.findViewById(R.id.browser_ll).setVisibility(View.GONE);
        Drawable drawable = MyApplication.getInstance().
                getResources().getDrawable(R.drawable.exit_team_ico);
        // setCompoundDrawables draws only within explicit bounds, here a 40 by 44 pixel area.
        drawable.setBounds(8,4,48,48);
        tvInfo.setCompoundDrawables(drawable,null,null,null);

        rllBrowser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the request starts, so the loading indicator is
                // not covered.
                popupWindow.dismiss();
                exitTeam();
            }
        });

    }

    private void exitTeam() {
        // Shows progress, then asks the server to remove this member from the team for the order;
        // the result arrives through the callback below.
        showLoading();
        NetWorkActions.getInstance().updateComprehensiveId(teamId, orderNumber, new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object o, boolean b) {
                // The response object is treated as a ReturnBean; its info text is shown as the
                // toast.
                handleSuccess((ReturnBean)o, b);
            }

            public void handleSuccess(ReturnBean returnBean, boolean isCache) {
                hideLoading();
                AppUtils.showToast(returnBean.getInfo(), false);
                // The result is set before finish so the caller receives RESULT_OK, and the event
                // with code 65543 tells listeners that the members of this order number changed.
                setResult(RESULT_OK);
                KeyValuePair keyValuePair = new KeyValuePair(RefreshOrderType.MEMBER_CHANGED.getName(), orderNumber);
                EventBusHelper.post(new Event(65543, keyValuePair));
                finish();
            }

            @Override
            public void onFailure( int responseId, Request requestError ) {
                // Any failure shows the generic network error and keeps the screen open.
                hideLoading();
                AppUtils.showToast(getString(R.string.network_err), false);
            }
        }, null);
    }
}
