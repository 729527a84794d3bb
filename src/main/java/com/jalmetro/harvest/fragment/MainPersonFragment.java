/*
 * Shows the signed-in user's personal page: avatar, name, team, real-name status and a menu list
 * whose clicks route to other screens. Each onResume, and each event of type 65540, reloads the
 * profile over the network. The response callback writes the fields into the AccountSettings
 * singleton and loads the avatar. refreshUi then redraws from that cache, so the offline path and
 * the failure path both show the last cached values. Menu clicks and the status row read the same
 * cached authentication states to choose between opening a feature, a progress screen or an
 * authentication prompt. The views must be bound in onCreateView and the adapter created in
 * initView before any refresh, because refreshUi dereferences both.
 */
package com.jalmetro.harvest.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Request;

import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventSubscriber;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.adapter.PersonalAdapter;
import com.jalmetro.harvest.account.AccountManagerActivity;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.authentication.RealNameAuthenticationProgressActivity;
import com.jalmetro.harvest.base.BaseFragment;
import com.jalmetro.harvest.bean.PersonalBean;
import com.jalmetro.harvest.bean.PersonalBean.DatasEntity.UserEntity;
import com.jalmetro.harvest.bean.PersonalUserBean;
import com.jalmetro.harvest.certificatiion.data.bean.AuthenticationTypeEnum;
import com.jalmetro.harvest.certificatiion.view.AuthenticationPrepareActivity;
import com.jalmetro.harvest.certificatiion.view.IdentityAndHarvestAuthenticationActivity;
import com.jalmetro.harvest.coupon.CouponActivity;
import com.jalmetro.harvest.personal.BelongPilotTeamActivity;
import com.jalmetro.harvest.personal.MyToolActivity;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.menu.ItemClickListener;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.AuthenticationState;
import com.jalmetro.harvest.util.AuthenticationStatus;
import com.jalmetro.harvest.personal.MyWalletActivity;
import com.jalmetro.harvest.personal.SignCertificationActivity;
import com.jalmetro.harvest.personal.setting.SettingActivity;
import com.jalmetro.harvest.university.H5EditorActivity;
import com.jalmetro.harvest.wallet.MyPaymentAccountActivity;
import com.jalmetro.harvest.widget.ListDividerDecoration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;

@EventSubscriber
public class MainPersonFragment extends BaseFragment implements ItemClickListener<PersonalUserBean> {
    private static final String TAG = MainPersonFragment.class.getSimpleName();
    private Context context;
    private LinearLayout signStateLayout;
    private TextView personNameView;
    private ImageView signArrowView;
    private ImageView iconView;
    private ImageView rightIconView;
    private TextView signStateView;
    private TextView teamNameView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PersonalAdapter adapter;

    private File photoFile = new File(Environment.getExternalStorageDirectory() + "/farmkeeper/photo_head_.jpg");
    /**
     * Last user entity from a successful response; it is passed to the account screen when the
     * avatar is tapped and is read by loadAvatar, and stays null until a response carries a user.
     */
    private UserEntity user;
    private boolean initialized = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*自定义接口的回调*/
    private RequestCallbacks.ResponseCallback<PersonalBean> responseCallback = new RequestCallbacks.ResponseCallback<PersonalBean>() {
        @Override
        public void onResponse(PersonalBean result, boolean fromCache) {
            handleResponse(result, fromCache);
        }

        public void handleResponse(PersonalBean result, boolean fromCache) {
            if (isAdded()) {
                hindLoading();
                // A non-zero error code skips caching but still falls through to refreshUi, so the
                // page shows whatever AccountSettings already held. The user field is overwritten
                // even when the new user is null, and then caching and the avatar are skipped.
                if (result.getErrorCode() == 0) {
                    user = result.getDatas().getUser();
                    if (user != null) {
                        cacheUserInfo(user);
                        loadAvatar();
                    }
                }
                refreshUi();
            }
        }

        @Override
        public void onFailure(int code, Request requestError) {
            if (isAdded()) {
                // The UI is redrawn from the cached settings before the loading indicator is
                // hidden and the error toast is shown.
                refreshUi();
                hindLoading();
                AppUtils.showToast(getString(R.string.result_err), false);
            }
        }
    };

    /**
     * Persists the profile into AccountSettings and RoleManager so other screens and refreshUi
     * read the same values. The balance is truncated to two decimals before storing; for example
     * 12.349 would become 12.34 if the helper truncates as its name says.
     */
    private void cacheUserInfo(UserEntity data) {
        if (data != null) {
            AccountSettings accountSettings = AccountSettings.getInstance();
            accountSettings.setTeamName(data.getTeam_name());
            accountSettings.setUserName(data.getLiable_name());
            accountSettings.setHistoryArea(data.getHistoryArea());
            accountSettings.setWelletBalance(AppUtils.truncateToTwoDecimals(data.getBalance()));
            RoleManager.getInstance().setRole(data.getUserRole());
            // Both states arrive as strings. If the first parse throws, the second line never runs
            // and the pilot state keeps its previous cached value. A null string also lands here,
            // because Integer.parseInt(null) throws NumberFormatException.
            try {
                accountSettings.setRealNameAuthenticationState(AuthenticationStatus.getEnum(Integer.parseInt(data.getRealNameAuthenticationState())));
                accountSettings.setPilotAuthenticationState(AuthenticationState.getEnum(Integer.parseInt(data.getPilotAuthState())));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Redraws the header and the adapter from the cached states only, never from the response
     * directly. When real-name status is not PASSED the team name is blanked but the user name is
     * still shown.
     */
    private void refreshUi() {
        if (isAdded()) {
            AccountSettings accountSettings = AccountSettings.getInstance();
            AuthenticationStatus status = accountSettings.getRealNameAuthenticationState();
            if (status == AuthenticationStatus.PASSED) {
                personNameView.setText(accountSettings.getUserName());
                teamNameView.setText(accountSettings.getTeamName());
                signStateView.setText(R.string.real_name_authentication);
            } else {
                signStateView.setText(R.string.not_real_name);
                personNameView.setText(accountSettings.getUserName());
                teamNameView.setText("");
            }
            addPilotCertificationItem();
            adapter.setRealNameAuthenticationState(status);
            adapter.setPilotAuthenticationState(accountSettings.getPilotAuthenticationState());
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    protected int getContentView() {
        return 0;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        context = this.getActivity();
        // The layout is inflated here directly rather than through getContentView, which returns
        // 0. It is inflated with a null parent, so no container layout params apply to the root.
        View view = LayoutInflater.from(context).inflate(R.layout.main_personal_layout, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.main_person_listview);
        bindViews(view);
        return view;
    }

    /**
     * Wires the avatar and the team-name clicks. The avatar click reads the real-name state at
     * click time, so it reflects the latest cached value rather than the state at binding.
     */
    private void bindViews(View view) {
        iconView = (ImageView) view.findViewById(R.id.imageview_icon);
        personNameView = (TextView) view.findViewById(R.id.tv_person_name);
        teamNameView = (TextView) view.findViewById(R.id.tv_team_name);
        teamNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(BelongPilotTeamActivity.class);
            }
        });
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthenticationStatus state = AccountSettings.getInstance().getRealNameAuthenticationState();
                if (state == AuthenticationStatus.PASSED) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userInfo", user);
                    gotoActivity(AccountManagerActivity.class, bundle);
                } else if (state == AuthenticationStatus.AUTHENTICATING) {
                    openAuthProgress(true);
                } else {
                    AppUtils.showAuthenticationDialog(getContext());
                }
            }
        });
        signArrowView = (ImageView) view.findViewById(R.id.img_qianyuejiantou);
        rightIconView = (ImageView) view.findViewById(R.id.img_icon_right);
        signStateLayout = (LinearLayout) view.findViewById(R.id.ll_sign_state);
        signStateView = (TextView) view.findViewById(R.id.qianyuejiantou_state);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // The profile is reloaded on every resume, so returning from an authentication or settings
        // screen shows the updated cached state.
        loadPersonalInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected String getStatisticsName() {
        return getClass().getName();
    }

    @Override
    public void onReceiveEvent(Event event) {
        super.onReceiveEvent(event);
        // Only this event type triggers a reload; every other event is left to the superclass
        // handler.
        if (65540 == event.getEventType()) {
            loadPersonalInfo();
        }
    }

    private void setupAdapter() {
        adapter = new PersonalAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        setupAdapter();
        recyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), 1, 20, R.drawable.divider_shape));

        signStateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRealNameAuth();
            }
        });
    }

    /**
     * Inserts the pilot-certification entry, tag 1008, at position 1 once real-name status is
     * PASSED. With items [A, B, C] the list becomes [A, pilot, B, C]. An empty or null list is
     * left untouched. The hasPilotCertificationItem check keeps repeated refreshes from inserting
     * duplicates. The entry is never removed here if the status later changes.
     */
    private void addPilotCertificationItem() {
        AuthenticationStatus status = AccountSettings.getInstance().getRealNameAuthenticationState();
        ArrayList<PersonalUserBean> items = adapter.getItems();

        if (status == AuthenticationStatus.PASSED && items != null && !items.isEmpty() && !hasPilotCertificationItem()) {
            PersonalUserBean pilotCertification = new PersonalUserBean(R.drawable.pilot_certification_ico, context.getString(R.string.pilot_certification), "", 1008);
            items.add(1, pilotCertification);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear scan for any item tagged 1008; it returns false for a null or empty list.
     */
    private boolean hasPilotCertificationItem() {
        if (adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            for (PersonalUserBean bean : adapter.getItems()) {
                if (bean.getItemTag() == 1008) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * NOT_APPLIED and REFUSED both restart the flow at the preparation screen, AUTHENTICATING
     * shows progress, and PASSED shows the certificate. Any other status value opens nothing.
     */
    private void openRealNameAuth() {
        AuthenticationStatus realNameStatus = AccountSettings.getInstance().getRealNameAuthenticationState();
        if (realNameStatus == AuthenticationStatus.NOT_APPLIED || realNameStatus == AuthenticationStatus.REFUSED) {
            gotoActivity(AuthenticationPrepareActivity.class);
        } else if (realNameStatus == AuthenticationStatus.AUTHENTICATING) {
            openAuthProgress(true);
        } else if (realNameStatus == AuthenticationStatus.PASSED) {
            Bundle bundles = new Bundle();
            bundles.putSerializable("intent_param_certification_type", SignCertificationActivity.CertificationType.REAL);
            gotoActivity(SignCertificationActivity.class, bundles);
        }
    }

    /**
     * Uses the same branching as openRealNameAuth but on the pilot state. The new-application path
     * starts the screen for result with request code 2002, so onActivityResult can push the
     * updated pilot state into the adapter.
     */
    private void openHarvestAuth() {
        AuthenticationState auth = AccountSettings.getInstance().getPilotAuthenticationState();
        if (auth == AuthenticationState.NOT_APPLIED || auth == AuthenticationState.REFUSED) {
            Intent intent = new Intent(getContext(), IdentityAndHarvestAuthenticationActivity.class);
            intent.putExtra("authentication_type", AuthenticationTypeEnum.HARVEST_AUTHENTICATION.getValue());
            startActivityForResult(intent, 2002);
        } else if (auth == AuthenticationState.AUTHENTICATING) {
            openAuthProgress(false);
        } else if (auth == AuthenticationState.PASSED) {
            Bundle bundles = new Bundle();
            bundles.putSerializable("intent_param_certification_type", SignCertificationActivity.CertificationType.FLY);
            gotoActivity(SignCertificationActivity.class, bundles);
        }
    }


    /**
     * The user id is turned into a string by concatenation. When offline no loading indicator is
     * shown and the page is redrawn straight from the cache.
     */
    private void loadPersonalInfo() {
        AccountSettings accountSettings = AccountSettings.getInstance();
        if (DeviceUtils.isNetworkAvailable()) {
            showLoading();
            NetWorkActions.getInstance().getPersonalInfo(accountSettings.getUserId() + "", responseCallback, TAG);
        } else {
            AppUtils.showToast(getResources().getString(R.string.network_err), false);
            refreshUi();
        }
    }

    /**
     * An empty or null URL sets the placeholder as the background instead of calling the image
     * loader. Otherwise the image is cached in memory and on disk and drawn with a corner radius
     * of 65dp converted to pixels.
     */
    private void loadAvatar() {
        if (user != null) {
            if (TextUtils.isEmpty(user.getHead_url())) {
                iconView.setBackgroundResource(R.drawable.avatar_unlogged);
            } else {
                ImageLoader.getInstance().displayImage(user.getHead_url(), iconView, new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.head_round_bg)
                        // 设置图片下载或解码错误时显示的图片
                        .showImageOnFail(R.drawable.image_empty)
                        // 设置下载的图片是否缓存在内存中
                        .cacheInMemory(true)
                                // 设置下载的图片是否缓存在SD卡中
                        .cacheOnDisk(true)
                                // 显示圆角图像
                        .displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(65.0F)))
                        .build(), null);

            }
        }
    }

    @Override
    public void onItemClick(View view, int position, PersonalUserBean item) {
        AccountSettings accountSettings = AccountSettings.getInstance();
        int tag = item.getItemTag();
        if (tag == 1001) {
            openRealNameAuth();
        }

        if (tag == 1008) {
            openHarvestAuth();
        }

        if (tag == 1003) {
            // 我的机具, only after real-name status is PASSED
            if (isRealNamePassed(accountSettings.getRealNameAuthenticationState())) {
                Bundle bundle = new Bundle();
                bundle.putString("flage", "ShowMyTool");
                gotoActivity(MyToolActivity.class, bundle);
            }
        }
        // Uses the same three-way rule as the wallet and avatar paths: PASSED opens the screen,
        // AUTHENTICATING shows the real-name progress screen, and anything else shows the
        // authentication dialog.
        if (tag == 1004) {
            // 账户设置
            AuthenticationStatus status = accountSettings.getRealNameAuthenticationState();
            if (status == AuthenticationStatus.PASSED) {
                gotoActivity(MyPaymentAccountActivity.class);
            } else if (status == AuthenticationStatus.AUTHENTICATING) {
                openAuthProgress(true);
            } else {
                AppUtils.showAuthenticationDialog(getContext());
            }
        }
        if (tag == 1005) {
            AppUtils.dialPhone(getActivity(), getResources().getString(R.string.contact_number));
        }
        if (tag == 1006) {
            // 设置
            gotoActivity(SettingActivity.class);
        }
        if (tag == 1007) {
            // 钱包
            AuthenticationStatus status = AccountSettings.getInstance().getRealNameAuthenticationState();
            if (status == AuthenticationStatus.PASSED) {
                gotoActivity(MyWalletActivity.class);
            } else if (status == AuthenticationStatus.AUTHENTICATING) {
                openAuthProgress(true);
            } else {
                AppUtils.showAuthenticationDialog(getContext());
            }
        }
        // Inviting friends depends on the pilot state, not the real-name state. The page URL
        // carries the user id and token as query parameters, for example base +
        // "?userId=42&token=abc".
        if (tag == 1009) {
            if (accountSettings.getPilotAuthenticationState() == AuthenticationState.PASSED) {
                Intent intent = new Intent(view.getContext(), H5EditorActivity.class);
                intent.putExtra("url", ApiUrls.inviteFriendsPageUrl() + "?userId=" + AccountSettings.getInstance()
                        .getUserId() + "&token=" + AccountSettings.getInstance().getUserToken());
                intent.putExtra("showSelfTitle", true);
                startActivity(intent);
            } else {
                AppUtils.showToast("只有通过机手认证的用户才可以邀请好友", false);
            }
        }
        if (tag == 1010) {
            // 优惠券
            gotoActivity(CouponActivity.class);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK.
        switch (requestCode) {
            case 2001: {
                // The returned text is parsed as a double and only logged. A missing extra throws
                // NullPointerException and non-numeric text throws NumberFormatException; both are
                // caught and logged.
                if (-1 == resultCode && data != null) {
                    String capactyValue = data.getStringExtra("textValue");
                    double serviceCapacity = 0;
                    try {
                        serviceCapacity = Double.parseDouble(capactyValue);
                        AppLog.info(TAG, "serviceCapacity:" + serviceCapacity);
                    } catch (NumberFormatException | NullPointerException e) {
                        AppLog.error(TAG, "unexpected capacity " + capactyValue);
                    }
                }
            }
            break;
            case 2002: {
                // Re-reads the pilot state from the cache, which is refreshed when onResume
                // reloads the profile.
                if (-1 == resultCode) {
                    adapter.setPilotAuthenticationState(AccountSettings.getInstance().getPilotAuthenticationState());
                }
            }
            break;
        }
    }

    /**
     * 识别是否已经路通过认证, 未通过时弹出认证提示
     */
    private boolean isRealNamePassed(AuthenticationStatus status) {
        if (status == AuthenticationStatus.PASSED) {
            return true;
        }
        AppUtils.showAuthenticationDialog(getContext());
        return false;
    }

    /**
     * The boolean extra tells the progress screen which flow to show: true for real-name, false
     * for pilot authentication.
     */
    private void openAuthProgress(boolean isRealName) {
        Intent intent = new Intent(getContext(), RealNameAuthenticationProgressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("realName", isRealName);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
