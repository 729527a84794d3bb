/*
 * Shows the operation-management screen: a grid of menu entries built locally and handed to
 * MainAdministrationAdapter, under a title bar whose left image and bottom line are hidden.
 * ButterKnife binds the views in onCreateView, and initView uses those fields, sizing a spacer to
 * the status bar height as well. The user's profile is fetched in initView and again whenever an
 * event of type 65539 arrives. A successful reply stores the parsed real-name and pilot
 * authentication states in AccountSettings, where MeasureToolAction reads the real-name state
 * later.
 */
package com.jalmetro.harvest.management.main;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventSubscriber;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseFragment;
import com.jalmetro.harvest.bean.PersonalBean;
import com.jalmetro.harvest.management.main.bean.MainAdministrationItemBean;
import com.jalmetro.harvest.util.AuthenticationState;
import com.jalmetro.harvest.util.AuthenticationStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * This annotation goes with the onReceiveEvent override below, where posted events are handled.
 */
@EventSubscriber
public class MainAdministrationFragment extends BaseFragment {
    /**
     * Spacer above the title bar; initView sets its height to the status bar height.
     */
    @BindView(R.id.administration_margin_view)
    protected View mMarginView;
    @BindView(R.id.title_bottom_line2)
    protected View mBottomLine;
    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.gv)
    protected GridView mGridView;

    /**
     * The hosting activity, captured in initView and passed to the adapter as its Context.
     */
    private Context activity;

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_administration;
    }

    @Override
    protected void initView() {
        // Cached because the adapter and every action it creates need this Context; several
        // actions start screens only when it is an Activity.
        activity = getActivity();
        mTitleLeftImage.setVisibility(View.GONE);
        mBottomLine.setVisibility(View.GONE);
        mTitleText.setText(R.string.operation_management);
        // Items are built fresh on each initView call and are not kept in the fragment.
        MainAdministrationAdapter adapter = new MainAdministrationAdapter(buildItems(), activity);
        mGridView.setAdapter(adapter);
        loadPersonalInfo();
        // Full width and the status bar's height, so the title starts below the system bar.
        mMarginView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.getStatusBarHeight(getActivity())));
        // On API 23 and up the spacer takes the title color; below that it keeps its layout
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mMarginView.setBackgroundColor(getResources().getColor(R.color.title_bg));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getStatisticsName() {
        // The fully qualified class name, e.g.
        // com.jalmetro.harvest.management.main.MainAdministrationFragment.
        return this.getClass().getName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReceiveEvent(Event event) {
        // The base class handles the event first; a null event is then ignored.
        super.onReceiveEvent(event);
        if (event != null) {
            int type = event.getEventType();
            switch (type) {
                // This event type triggers a profile reload so the stored authentication states
                // refresh; every other type is ignored.
                case 65539:
                    loadPersonalInfo();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields on the view the base class inflated; initView reads them.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Fetches the profile for the stored user id and caches the authentication states, doing
     * nothing unless the fragment is attached to an activity.
     */
    private void loadPersonalInfo() {
        if (isAdded()) {
            // The loading indicator is hidden again on both the response path and the failure
            // path.
            showLoading();
            NetWorkActions.getInstance()
                    .getPersonalInfo(
                            AccountSettings.getInstance().getUserId(),
                            new RequestCallbacks.ResponseCallback() {
                                @Override
                                public void onResponse(Object response, boolean cacheHit) {
                                    // The untyped response is cast to PersonalBean before
                                    // handling.
                                    onPersonalLoaded((PersonalBean) response, cacheHit);
                                }

                                public void onPersonalLoaded(PersonalBean personalBean, boolean cacheHit) {
                                    hindLoading();
                                    // Only an error code of 0 updates settings; any other code
                                    // leaves the stored states as they were.
                                    if (personalBean.getErrorCode() == 0) {
                                        PersonalBean.DatasEntity.UserEntity userInfo = personalBean.getDatas().getUser();
                                        // A reply without a user object also leaves the stored
                                        // states unchanged.
                                        if (userInfo != null) {
                                            AccountSettings accountSettings = AccountSettings.getInstance();
                                            try {
                                                // Both states arrive as strings and are parsed to
                                                // ints before the enum lookup; because both share
                                                // one try, a real-name value such as "abc" throws
                                                // NumberFormatException and the pilot state is then
                                                // not stored either.
                                                accountSettings.setRealNameAuthenticationState(AuthenticationStatus.getEnum(Integer.parseInt(userInfo.getRealNameAuthenticationState())));
                                                accountSettings.setPilotAuthenticationState(AuthenticationState.getEnum(Integer.parseInt(userInfo.getPilotAuthState())));
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int code, Request error) {
                                    // On failure only the loading indicator is hidden; the states
                                    // stored earlier remain.
                                    hindLoading();
                                }
                            },
                            "BaseFragment");
        }
    }

    /**
     * The third argument must match an ActionFactory case: 17 team, 18 UAV, 19 work statistics,
     * 20 day report, 21 alliance, 22 measuring tool, 23 demand list, and 24, 32 and 25 for QR code
     * and forms.
     */
    private List<MainAdministrationItemBean> buildItems() {
        // The order of adds is the order in which cells appear in the grid.
        List<MainAdministrationItemBean> list = new ArrayList<>();
        list.add(new MainAdministrationItemBean(R.drawable.manage_team_logo, R.string.teamManagement, 17));
        list.add(new MainAdministrationItemBean(R.drawable.manage_uav_logo, R.string.uav_management, 18));
        list.add(new MainAdministrationItemBean(R.drawable.manage_statistics_logo, R.string.manage_work_statistics, 19));
        list.add(new MainAdministrationItemBean(R.drawable.manage_day_report_logo, R.string.day_report_title, 20));
        list.add(new MainAdministrationItemBean(R.drawable.manage_alliance_logo, R.string.manage_alliance, 21));
        list.add(new MainAdministrationItemBean(R.drawable.manage_measure_logo, R.string.measure_farmland_tool, 22));
        list.add(new MainAdministrationItemBean(R.drawable.manage_demand_logo, R.string.eppo_demand, 23));
        // Always false in this build, so these entries stay hidden
        if (TextUtils.equals("dev", "pro")) {
            list.add(new MainAdministrationItemBean(R.drawable.qrcode_scan_logo, R.string.qrCode, 24));
            list.add(new MainAdministrationItemBean(R.drawable.qrcode_scan_logo, R.string.form_adder, 32));
            list.add(new MainAdministrationItemBean(R.drawable.qrcode_scan_logo, R.string.form_detail, 25));
        }
        return list;
    }

}
