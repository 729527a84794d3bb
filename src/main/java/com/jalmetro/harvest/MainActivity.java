/*
 * Runs the signed-in home screen: four tabs backed by fragments in one content frame, plus
 * background account work. onCreate sends users without a stored user id and token, or without a
 * password, to other screens; otherwise it binds the layout and restores the tabs. Each onStart
 * fires push registration, an update check, the red-envelope day check, the splash image fetch and
 * a campaign load, and each onResume checks permissions, GPS, the signing certificate and a
 * throttled location upload. A campaign dialog appears only when the activity is resumed, the
 * campaign is due and no badge help dialog is pending.
 */
package com.jalmetro.harvest;

import android.Manifest;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.jalmetro.common.common.badge.BadgeManager;
import com.jalmetro.common.common.enums.AppCode;
import com.jalmetro.common.common.enums.ClientPlatform;
import com.jalmetro.common.common.enums.PushVendor;
import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.eventbus.EventSubscriber;
import com.jalmetro.common.common.jpush.PushRegistrationReporter;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.track.ActivityListener;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.update.UpdateChecker;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.Positioner;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.common.common.utils.StatusBarUtils;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.application.MyApplication;
import com.jalmetro.harvest.application.CampaignLoader;
import com.jalmetro.harvest.application.MarketingCampaignRepository;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.CommonBean;
import com.jalmetro.harvest.bean.DistributionSmsNetBean;
import com.jalmetro.harvest.bean.IsRedEnvelopeDayNetBean;
import com.jalmetro.harvest.bean.MarketingCampaignBean;
import com.jalmetro.harvest.bean.SplashImageNetBean;
import com.jalmetro.harvest.database.DaoManager;
import com.jalmetro.harvest.certificatiion.view.AuthenticationIndexActivity;
import com.jalmetro.harvest.fragment.BroadcastFragment;
import com.jalmetro.harvest.fragment.MainPersonFragment;
import com.jalmetro.harvest.fragment.mywork.MainWorkFragment;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.AuthenticationStatus;
import com.jalmetro.harvest.util.PermissionsChecker;
import com.jalmetro.harvest.util.StoragePaths;
import com.jalmetro.harvest.login.SettingPasswordActivity;
import com.jalmetro.harvest.login.view.LoginActivity;
import com.jalmetro.harvest.management.main.MainAdministrationFragment;
import com.jalmetro.harvest.personal.setting.SettingActivity;
import com.jalmetro.harvest.widget.MessageDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Also listens to the bottom RadioGroup, so every tab switch goes through onCheckedChanged and
 * then replaceFragment; onReceiveEvent handles the events this subscriber gets.
 */
@EventSubscriber
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ActivityListener {

    /**
     * Besides logging, this tag is the request tag of the red-envelope check and the prefix of
     * every exception message thrown by checkSignature.
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    // 权限
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_SMS,
    };

    /**
     * Container for all tab fragments; it is set in restoreFragments, which must run before
     * replaceFragment adds anything.
     */
    private int contentFrameId;

    @BindView(R.id.tv_title_draw)
    protected TextView mTitleDraw;
    @BindView(R.id.iv_red_envelopes)
    protected ImageView mImRedEnvelopes;

    /**
     * Each tab fragment is built at most once per activity by its synchronized getter, or taken
     * over from the fragment manager in restoreFragments, and is then reused on every switch to
     * that tab.
     */
    private BroadcastFragment broadcastFragment;
    private MainWorkFragment workFragment;
    private MainPersonFragment personFragment;
    private MainAdministrationFragment administrationFragment;

    /**
     * Fragment now shown; replaceFragment hides it before showing the next one, and
     * getCurrentTabButton maps it back to its radio button.
     */
    private Fragment currentFragment;
    /**
     * Milliseconds of the last back press that showed the exit toast; onKeyDown and the GPS
     * dialog's key listener share it.
     */
    private long lastBackPressTime;
    /**
     * Red-envelope page opened by the floating icon; filled by checkRedEnvelopeDay and carried
     * across recreation under the key "avtivityUrl".
     */
    private String activityUrl;

    @BindView(R.id.main_layout_tab)
    protected RadioGroup mTabs;

    @BindView(R.id.main_layout_tab_personal)
    protected RadioButton mMainLayoutTabPersonal;

    @BindView(R.id.tv_add)
    protected ImageView mIvAdd;

    @BindView(R.id.title_image)
    protected ImageView mTitleImage;

    @BindView(R.id.btn_setting)
    protected ImageView mBtnSetting;

    @BindView(R.id.main_layout_content)
    protected FrameLayout mMainLayoutContentFrameLayout;

    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;

    @BindView(R.id.title_text)
    protected TextView mTitleText;
    /**
     * Kept so onPause can dismiss it; each resume that finds GPS off builds a new one.
     */
    private MessageDialog gpsDialog;
    /**
     * Read from Build on every resume; the GPS dialog's confirm button does nothing while this is
     * still null.
     */
    private String manufacturer;
    private String model;

    /**
     * True while the badge help dialog is pending; it holds back the campaign dialog until that
     * dialog's onDismissed clears it.
     */
    private boolean showPermissionDialog;
    /**
     * Set when a loaded campaign is due and cleared by markCampaignShown, so one load leads to at
     * most one display.
     */
    private boolean showMarketingCampaignDialog;
    /**
     * True from onResume until onPause, so a campaign that arrives while the screen is not in
     * front waits for the next resume.
     */
    private boolean isResumed;
    private MarketingCampaignBean marketingCampaign;

    /**
     * Static, so every instance shares it; reassigned in onCreate on the signed-in path and read
     * by shouldShowCampaign and markCampaignShown.
     */
    private static CampaignLoader campaignCache;

    /**
     * Non-null only while a positioning run or its upload is in flight; locateAndReport starts no
     * second run until a callback sets it back to null.
     */
    private Positioner locationReporter;
    private LocationManager locationManager;

    /**
     * Receives campaign display requests built by showCampaignDialog.
     */
    private ActivityWeakHandler handler = new ActivityWeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setDarkStatusBarIcon(this, true);
        // The URL is read before the account checks, so a recreated signed-in screen keeps its
        // red-envelope link.
        if (savedInstanceState != null) {
            activityUrl = savedInstanceState.getString("avtivityUrl");
        }
        // On both redirect paths finish() is called inside onCreate; Android then goes to
        // onDestroy without onStart or onResume, so the start and resume work below never runs for
        // such users.
        if (!isLoggedIn()) {
            gotoActivity(LoginActivity.class);
            finish();
        } else if (!AccountSettings.getInstance().hasPassword()) {
            gotoActivity(SettingPasswordActivity.class);
            finish();
        } else {
            initContentView();
            DaoManager.init(this, AccountSettings.getInstance().getAccountUserId());
            restoreFragments(savedInstanceState);
            // Computed once per creation; onResume reads it, and the badge dialog's dismissal
            // clears it.
            showPermissionDialog = BadgeManager.shouldCheckNotificationAccess(this);
            campaignCache = new MarketingCampaignRepository(this);
            // Unlike the work in onStart, this setting is fetched only once per creation.
            fetchDistributionSms();
        }
    }

    /**
     * 获取派单短信接收设置
     */
    private void fetchDistributionSms() {
        // The request passes this activity as its final argument, the same object onPause hands to
        // cancelRequest.
        NetWorkActions.getInstance().getDistributionSms(new RequestCallbacks.ResponseCallback<DistributionSmsNetBean>() {
            @Override
            public void onResponse(DistributionSmsNetBean resBean, boolean isCache) {
                handleResponse(resBean, isCache);
            }

            public void handleResponse(DistributionSmsNetBean resBean, boolean isCache) {
                // Only a zero error code with data updates the setting; another code, missing data
                // or onFailure leaves the stored value as it was.
                if (resBean.getErrorCode() == 0) {
                    if (resBean.getData() != null) {
                        // dms 为0 表示接收
                        AccountSettings.getInstance().setReceivingSendingOrderMsg(resBean.getData().getDms() == 0);
                    }
                }
            }

            @Override
            public void onFailure(int i, Request error) {
            }

        }, this);
    }

    @Override
    protected void initView() {
    }


    /**
     * Times here are in seconds. The query runs only when at least 3600 seconds have passed since
     * the stored time. Failure or missing data stores a time 3595 seconds in the past so a retry
     * is allowed five seconds later. Example: a failure at second 10000 stores 6405; at 10004 the
     * difference is 3599 and the check is skipped, at 10005 it is 3600 and the query runs again.
     */
    private synchronized void checkRedEnvelopeDay() {
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        long timeDi = currentTimeMillis - AccountSettings.getInstance().getRedEnvelopeDayTimeMillis();
        if (timeDi >= 3600) { // 距离上次大于60min
            NetWorkActions.getInstance().getRedEnvelopeDay(new RequestCallbacks.ResponseCallback<IsRedEnvelopeDayNetBean>() {
                @Override
                public void onResponse(IsRedEnvelopeDayNetBean resBean, boolean isCache) {
                    handleResponse(resBean, isCache);
                }

                public void handleResponse(IsRedEnvelopeDayNetBean resBean, boolean isCache) {
                    if (resBean.getErrCode() == 0) { //0 表示成功
                        IsRedEnvelopeDayNetBean.Data data = resBean.getData();
                        if (data != null) {
                            List<IsRedEnvelopeDayNetBean.Data.ActivityList> activityLists = data.getActivityList();
                            Preferences cache_prf = Preferences.createDefault(MyApplication.getInstance());
                            // The URL is stored in the field and in preferences whenever data
                            // arrives, even if the activity list turns out empty.
                            activityUrl = data.getActivityUrl();
                            cache_prf.putString("eventEntranceUrl", activityUrl);
                            // An empty or missing list logs only and leaves the stored time
                            // untouched, so the next onStart asks again if the hour has already
                            // passed.
                            if (activityLists == null || (activityLists.size() == 0 && activityLists.isEmpty())) {
                                AppLog.info("RadEnvelopesDay", "onResponse Succeed not red nvelopes day ErrCode:" + resBean.getErrCode());
                            } else {
                                // Only a non-empty activity list restarts the full one-hour wait.
                                AccountSettings.getInstance().setRedEnvelopeDayTimeMillis(System.currentTimeMillis() / 1000);
                                // 存储活动id
                                ArrayList<Integer> ActivityIds = new ArrayList<>();
                                for (int i = 0; i < activityLists.size(); i++) {
                                    ActivityIds.add(activityLists.get(i).getActivityId());
                                }
                                // 将List中的元素从小到大排序
                                Collections.sort(ActivityIds);
                                if (ActivityIds != null && !ActivityIds.isEmpty()) {
                                    cache_prf.putInt("maxEventId", ActivityIds.get(ActivityIds.size() - 1));
                                }
                            }
                            Log.i("mActivityUrl", "mActivityUrl:" + activityUrl);
                        } else {
                            AppLog.info("RadEnvelopesDay", "onResponse Succeed ErrCode == 0. ErrCode:" + resBean.getErrCode());
                            AccountSettings.getInstance().setRedEnvelopeDayTimeMillis(System.currentTimeMillis() / 1000 - 3600 + 5);
                        }
                    } else {
                        // A non-zero code leaves the stored time as it was, so if it was already
                        // due, the next onStart queries again.
                        AppLog.info(TAG, "checkPlatformActivityDay response errno: " + resBean.getErrCode());
                    }
                }

                @Override
                public void onFailure(int i, Request error) {
                    AccountSettings.getInstance().setRedEnvelopeDayTimeMillis(System.currentTimeMillis() / 1000 - 3600 + 5);
                    AppLog.warn(TAG, "checkPlatformActivityDay fail, errorCode:" + i);
                }
            }, TAG);
        }
    }

    /**
     * Keeps the splash picture URL in account settings: the first item's URL on success, an empty
     * string for an empty list or a failed request; a non-zero errno leaves the old value.
     */
    public void fetchSplashImage() {
        NetWorkActions.getInstance().getSplashImage(new RequestCallbacks.ResponseCallback<SplashImageNetBean>() {
            @Override
            public void onResponse(SplashImageNetBean resBean, boolean isCache) {
                handleResponse(resBean, isCache);
            }

            public void handleResponse(SplashImageNetBean resBean, boolean isCache) {
                if (resBean.getErrno() == 0) {
                    if (resBean.getData() != null && !resBean.getData().isEmpty()) {
                        AccountSettings.getInstance().setSplashImageUrl(resBean.getData().get(0).getPicUrl());
                    } else {
                        AccountSettings.getInstance().setSplashImageUrl("");
                    }
                }
            }

            @Override
            public void onFailure(int i, Request error) {
                AccountSettings.getInstance().setSplashImageUrl("");
            }

        }, "");
    }

    /**
     * The switch handles only the red-envelope id; other ids fall to the default case and do
     * nothing.
     */
    @OnClick({2131624581, 2131624584})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_red_envelopes:
                // Nothing opens while activityUrl is empty, e.g. before the red-envelope check has
                // answered on a first start.
                if (!TextUtils.isEmpty(activityUrl)) {
                    Intent intent = new Intent(this, LinkBroadcastDetailActivity.class);
                    intent.putExtra("url", activityUrl);
                    intent.putExtra("title", getString(R.string.red_envelope));
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    /**
     * After recreation the fragment manager still holds the tab fragments it added earlier.
     * Matching them by simple class name, hiding them and keeping the references lets the getters
     * reuse them instead of adding a second copy. The match works because replaceFragment tags
     * each fragment with that same class name.
     */
    protected void restoreFragments(Bundle savedInstanceState) {
        mTitleLeftImage.setVisibility(View.GONE);
        mTitleText.setText(R.string.app_name);

        contentFrameId = R.id.main_layout_content;

        mTabs.setOnCheckedChangeListener(this);
        // hide all restored fragments first and keep references to them
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                if (fragment.getClass().getSimpleName().equals(BroadcastFragment.class.getSimpleName())) {
                    broadcastFragment = (BroadcastFragment) fragment;
                    tx.hide(fragment);
                } else if (fragment.getClass().getSimpleName().equals(MainWorkFragment.class.getSimpleName())) {
                    workFragment = (MainWorkFragment) fragment;
                    tx.hide(fragment);
                } else if (fragment.getClass().getSimpleName().equals(MainAdministrationFragment.class.getSimpleName())) {
                    administrationFragment = (MainAdministrationFragment) fragment;
                    tx.hide(fragment);
                } else if (fragment.getClass().getSimpleName().equals(MainPersonFragment.class.getSimpleName())) {
                    personFragment = (MainPersonFragment) fragment;
                    tx.hide(fragment);
                }
            }
            // commitAllowingStateLoss lets this commit go through even if the activity state was
            // already saved.
            tx.commitAllowingStateLoss();
        }
        // Only on a fresh start is the first tab checked; checking it fires onCheckedChanged,
        // which adds and shows the broadcast fragment.
        if (savedInstanceState == null) {
            RadioButton defaultTab = (RadioButton) mTabs.findViewById(R.id.main_layout_tab_task);
            defaultTab.setChecked(true);
        }
        mBtnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  设置界面
                gotoActivity(SettingActivity.class);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both keys are written only after some tab has been shown; "avtivityUrl" must stay
        // spelled as it is read in onCreate.
        if (currentFragment != null) {
            outState.putString("currPgFgmtClz", currentFragment.getClass().getSimpleName());
            outState.putString("avtivityUrl", activityUrl);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setContentView() {
    }

    /**
     * The layout must be set and bound before restoreFragments, which uses the bound title and tab
     * views.
     */
    protected void initContentView() {
        setContentView(R.layout.activity_main);
        //  绑定视图，初始化控件
        ButterKnife.bind(this);
    }

    /**
     * Each getter returns the cached fragment or creates it once; synchronized keeps the
     * create-if-null step from running twice at the same time.
     */
    private synchronized BroadcastFragment getBroadcastFragment() {
        if (broadcastFragment == null) {
            broadcastFragment = new BroadcastFragment();
        }
        return broadcastFragment;
    }

    private synchronized MainWorkFragment getWorkFragment() {
        if (workFragment == null) {
            workFragment = new MainWorkFragment();
        }
        return workFragment;
    }

    /**
     * The event is posted on every call, not only when the fragment is created, so each switch to
     * this tab sends it.
     */
    private synchronized MainAdministrationFragment getAdministrationFragment() {
        if (administrationFragment == null) {
            administrationFragment = new MainAdministrationFragment();
        }
        EventBusHelper.post(new Event(65539));
        return administrationFragment;
    }

    private synchronized MainPersonFragment getPersonFragment() {
        if (personFragment == null) {
            personFragment = new MainPersonFragment();
        }
        // As in getAdministrationFragment, this event goes out on every switch to the personal
        // tab.
        EventBusHelper.post(new Event(65540));
        return personFragment;
    }


    /**
     * Each case first swaps the fragment and then sets the title bar widgets for that tab, so a
     * new tab needs both a getter and its own title settings.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.main_layout_tab_task:
                replaceFragment(getBroadcastFragment());
                mBtnSetting.setVisibility(View.GONE);
                mIvAdd.setVisibility(View.GONE);
                mTitleText.setText(R.string.main_tab_label_broadcast);
                mTitleText.setVisibility(View.INVISIBLE);
                mTitleImage.setVisibility(View.VISIBLE);
                mTitleDraw.setVisibility(View.GONE);
                showTitleBottomLine();
                hintTitle();
                break;
            case R.id.main_layout_tab_order:
                StatisticsTool.getInstance(getContext()).addEventPoint(getString(R.string.bdstatistics_click_home_bottom_tab_order));
                replaceFragment(getWorkFragment());
                mBtnSetting.setVisibility(View.GONE);
                mIvAdd.setVisibility(View.VISIBLE);
                mTitleImage.setVisibility(View.GONE);
                mTitleText.setVisibility(View.GONE);
                showTitleBottomLine();
                hintTitle();
                findViewById(R.id.title_bottom_line).setVisibility(View.VISIBLE);
                break;
            case R.id.main_layout_tab_administration:
                // 经营者管理
                boolean isAuth;
                // Entry requires a passed real-name state and a role that is neither personal nor
                // tourist; failing either check opens the authentication screen instead.
                isAuth = AccountSettings.getInstance().getRealNameAuthenticationState() == AuthenticationStatus.PASSED;
                //判断当前角色是否为个人版或游客
                isAuth = isAuth && !RoleManager.getInstance().isPersonalOrTourist();
                if (!isAuth) {
                    Intent realName = new Intent(this, AuthenticationIndexActivity.class);
                    startActivity(realName);
                    // 不能切换到经营管理，把按钮选中恢复回去
                    RadioButton rb = getCurrentTabButton();
                    if (rb != null) {
                        rb.setChecked(true);
                    }
                    return;
                }
                replaceFragment(getAdministrationFragment());
                mBtnSetting.setVisibility(View.GONE);
                mIvAdd.setVisibility(View.GONE);
                mTitleImage.setVisibility(View.GONE);
                mTitleText.setVisibility(View.VISIBLE);
                showTitleBottomLine();
                hintTitle();
                mTitleText.setText(R.string.operation_management);
                mTitleDraw.setVisibility(View.GONE);
                break;
            case R.id.main_layout_tab_personal:
                replaceFragment(getPersonFragment());
                mBtnSetting.setVisibility(View.GONE);
                mTitleImage.setVisibility(View.GONE);
                mIvAdd.setVisibility(View.GONE);
                mTitleText.setVisibility(View.VISIBLE);
                showTitleBottomLine();
                hintTitle();
                mTitleText.setText(getString(R.string.main_tab_label_personal));
                mTitleDraw.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * The current fragment is hidden rather than removed, so each tab keeps its views and state
     * between switches.
     */
    private synchronized void replaceFragment(Fragment nFragment) {
        AppLog.verbose(TAG, "replaceFragment " + currentFragment + " with " + nFragment);
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            tx.hide(currentFragment);
        }
        // isAdded picks show for a fragment added before, including one taken over in
        // restoreFragments, and add for a new one.
        if (nFragment.isAdded()) {
            tx.show(nFragment);
        } else {
            tx.add(contentFrameId, nFragment, nFragment.getClass().getSimpleName());
        }
        // currentFragment changes at once, though the commit itself runs later on the main thread.
        tx.commitAllowingStateLoss();
        currentFragment = nFragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses within 2000 ms exit. Example: a press at 0 ms shows the toast and
            // stores 0; a press at 1500 ms finishes every activity; a press at 2500 ms would
            // instead show the toast again and store 2500.
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                AppUtils.showToast(getString(R.string.exit), false);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ((MyApplication) getApplication()).finishAllActivities();
                finish();
                System.gc();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Both the stored user id and the account token must be non-empty; if either is null or empty
     * the user counts as logged out.
     */
    private boolean isLoggedIn() {
        Preferences cache_preferences = Preferences.createDefault(getApplicationContext());
        String userId = cache_preferences.getString("userId", null);
        return !TextUtils.isEmpty(userId) &&
                !TextUtils.isEmpty(AccountSettings.getInstance().getUserToken());
    }

    /**
     * Any exception from the update check is printed and swallowed, so onStart goes on to the
     * remaining tasks.
     */
    private void checkUpdate() {
        try {
            UpdateChecker.checkUpdate(this, ApiUrls.versionQueryUrl(), StoragePaths.downloadDir, false, null, null, R.color.update_dialog_positive_button_text_color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every onStart: sets notification builder 11 to vibrate and light, then reports the
     * device's push registration together with the user id and the numeric platform, app and
     * vendor codes.
     */
    private void registerJPush() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        JPushInterface.setPushNotificationBuilder(11, builder);
        String mMemberId = AccountSettings.getInstance().getAccountUserId(); // this is a user id
        PushRegistrationReporter reporter =
                new PushRegistrationReporter(getApplicationContext(),
                        false,
                        mMemberId,
                        "",
                        String.valueOf(ClientPlatform.ANDROID.getValue()),
                        String.valueOf(AppCode.HARVEST.getValue()),
                        String.valueOf(PushVendor.JPush.getValue()));
        AppLog.info(TAG, "register_id:" + JPushInterface.getRegistrationID(getApplicationContext()) + ",userid:" + mMemberId +
                ",platform:" + String.valueOf(ClientPlatform.ANDROID.getValue()) + ",appid:" + String.valueOf(AppCode.HARVEST.getValue()) + ",thirdpart:" + String.valueOf(PushVendor.JPush.getValue()));
        reporter.report();
    }

    @Override
    public JSONObject getPageProperties() {
        return null;
    }

    /**
     * These five tasks run in this order on every start, not only the first; only the red-envelope
     * check and update check have their own throttling or dialogs.
     */
    @Override
    protected void onStart() {
        super.onStart();
        registerJPush();
        checkUpdate();
        checkRedEnvelopeDay();
        fetchSplashImage();
        loadMarketingCampaign();
    }

    @Override
    protected void onResume() {
        super.onResume();
        manufacturer = Build.MANUFACTURER;
        AppLog.info("carrier", "当前手机厂商是:" + manufacturer);
        model = Build.MODEL;
        AppLog.info("mModel", "当前手机名称是:" + model);

        // isResumed must be true before showCampaignDialog runs below, or a campaign loaded during
        // onStart would never appear.
        isResumed = true;
        AppLog.info("packageName", "当前应用包名是:" + getPackageName());
        // Runtime permissions exist from API 23, so older devices skip the request. Request code
        // 2016 must match the one checked in onActivityResult.
        if (Build.VERSION.SDK_INT >= 23 && new PermissionsChecker(this).lacksPermissions(REQUIRED_PERMISSIONS)) {
            PermissionsActivity.startForResult(MainActivity.this, 2016, REQUIRED_PERMISSIONS);
        } else {
            // GPS, location upload and the signature check run only once the permissions are in
            // place.
            boolean gpsIsOpen = isGpsEnabled(this);
            AppLog.info("locationGps", "gpsIsOpen 是否" + gpsIsOpen);
            if (gpsIsOpen) {
                locateAndReport();
                checkSignature();
            } else {
                showGpsDisabledDialog();
            }
        }
        // While the badge dialog is pending, the campaign dialog waits until it is dismissed.
        if (showPermissionDialog) {
            // The help dialog's dismissal both clears the pending flag and retries the campaign,
            // so a campaign that waited behind it appears right after.
            BadgeManager.showHelpDialog(this, new BadgeManager.BadgeDialogCallback() {

                @Override
                public void onShown(@NonNull DialogInterface dialog, Context context) {
                }

                @Override
                public void onDismissed(@Nullable DialogInterface dialog, Context context) {
                    showPermissionDialog = false;
                    showCampaignDialog();
                }
            });
        } else {
            showCampaignDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        // fetchDistributionSms and the location upload pass this activity as their final argument,
        // the same object given to cancelRequest.
        NetWorkActions.cancelRequest(this);
        if (gpsDialog != null) {
            gpsDialog.dismiss();
        }
        getContentResolver().unregisterContentObserver(gpsObserver);
    }

    /**
     * 签名认证，防止非官方包被传播后使用
     */
    private void checkSignature() {
        // Takes the first signing certificate, hashes its encoded form with SHA-1, writes it as
        // uppercase colon-separated hex and compares it with a fixed fingerprint. A missing
        // package, certificate error or mismatch throws RuntimeException, which ends the app.
        Context context = this;
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();

        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;

        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(TAG + " " + e.toString());
        }
        Signature[] signatures = packageInfo.signatures;
        byte[] cert = signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            throw new RuntimeException(TAG + " fail to get cert factory " + e.toString());
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            throw new RuntimeException(TAG + " fail to get x509 " + e.toString());
        }
        String publicKey = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKeyArray = md.digest(c.getEncoded());
            StringBuilder sb = new StringBuilder(publicKeyArray.length * 2);
            for (int i = 0; i < publicKeyArray.length; i++) {
                // Integer.toHexString sign-extends negative bytes: byte -1 gives "ffffffff", cut
                // below to its last two characters "ff"; byte 10 gives "a", padded to "0a". Each
                // byte becomes two digits, so a 20-byte digest becomes 59 characters with
                // separators.
                String appendString = Integer.toHexString(publicKeyArray[i]);
                int length = appendString.length();
                if (1 == length) {
                    appendString = "0" + appendString;
                } else if (length > 2) {
                    appendString = appendString.substring(appendString.length() - 2, appendString.length());
                }
                sb.append(appendString.toUpperCase());
                if (i < publicKeyArray.length - 1) {
                    sb.append(':');
                }
            }
            publicKey = sb.toString();
        } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
            throw new RuntimeException(TAG + " fail to get sha1 " + e.toString());
        }

        // The comparison is exact and case-sensitive, which is why each pair was uppercased above.
        if (!publicKey.equals("CA:62:37:F0:6C:52:05:AA:A6:4F:B6:80:A4:87:F0:63:C5:07:9A:D3")) {
            throw new RuntimeException(TAG + " non-official keystore!");
        }
    }

    /**
     * Throttled per user through a preferences key: 900000 ms is 15 minutes. Example: last report
     * at 0 ms; at 600000 ms it returns at once, at 900000 ms a new positioning run starts.
     */
    private synchronized void locateAndReport() {
        final String reportKey = "lastReportLocationTime_" + AccountSettings.getInstance().getAccountUserId();
        long lastReportAt = Preferences.createDefault(this).getLong(reportKey, 0);
        long now = System.currentTimeMillis();
        if (now - lastReportAt < 900000L) {
            return;
        }

        if (locationReporter != null) {
            AppLog.verbose(TAG, "locateAndReport already running");
            return;
        }
        locationReporter = new Positioner();
        locationReporter.doPositioning(5000, 1000 * 60, new Positioner.PositioningListener() {
            @Override
            public void onPositioned(boolean isSucceed, final Positioner.LocationInfo li) {
                // A failed fix clears the guard without storing a time, so the next resume tries
                // again.
                if (!isSucceed) {
                    AppLog.info(TAG, "locateAndReport locating fail");
                    locationReporter = null;
                    return;
                }
                NetWorkActions.getInstance().updateAddress(li.longitude, li.latitude, li.province, li.city, li.district, li.formattedAddress,
                        li.getCode2(), li.getCode4(), li.getRawCode(),
                        new RequestCallbacks.ResponseCallback<CommonBean>() {
                            @Override
                            public void onResponse(CommonBean commonBean, boolean isCache) {
                                handleResponse(commonBean, isCache);
                            }

                            // Only a successful upload stores the report time; a failed one just
                            // clears the guard and leaves the old time.
                            public void handleResponse(CommonBean commonBean, boolean isCache) {
                                AppLog.verbose(TAG, "locateAndReport report location succeed");
                                Preferences sp = Preferences.createDefault(MainActivity.this);
                                sp.putLong(reportKey, System.currentTimeMillis());
                                locationReporter = null;
                            }

                            @Override
                            public void onFailure(int errorCode, Request error) {
                                AppLog.debug(TAG, "locateAndReport report location fail");
                                locationReporter = null;
                            }
                        }, MainActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A PERMISSIONS_DENIED result from the permission screen closes the main screen.
        if (requestCode == 2016 && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            // A denied result closes the main screen; any other result falls through and the next
            // onResume checks again.
            finish();
        }
    }

    /**
     * Maps the shown fragment to its tab button; with no fragment shown yet it returns null.
     */
    private RadioButton getCurrentTabButton() {
        if (currentFragment instanceof BroadcastFragment) {
            return (RadioButton) findViewById(R.id.main_layout_tab_task);
        } else if (currentFragment instanceof MainWorkFragment) {
            return (RadioButton) findViewById(R.id.main_layout_tab_order);
        } else if (currentFragment instanceof MainAdministrationFragment) {
            return (RadioButton) findViewById(R.id.main_layout_tab_administration);
        } else if (currentFragment instanceof MainPersonFragment) {
            return (RadioButton) findViewById(R.id.main_layout_tab_personal);
        }
        return null;
    }

    /**
     * False for a null bean; otherwise the shared static cache decides from the campaign's refresh
     * time.
     */
    private boolean shouldShowCampaign(MarketingCampaignBean bean) {
        return bean != null &&
                campaignCache.isRefreshDue(bean.getRefreshTime());
    }

    /**
     * The flags are copied into a Bundle at call time, so the handler decides on their values at
     * this moment. Calling handleMessage directly runs the check at once on the calling thread
     * instead of queueing a message.
     */
    private void showCampaignDialog() {
        if (showMarketingCampaignDialog) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isResume", isResumed);
            bundle.putBoolean("showMarketingCampaignDialog", showMarketingCampaignDialog);
            bundle.putBoolean("isShowPermissionDialog", showPermissionDialog);
            Message msg = Message.obtain();
            msg.setData(bundle);
            msg.obj = marketingCampaign;
            handler.handleMessage(msg);
        }
    }

    @Override
    public void onReceiveEvent(Event evt) {
        super.onReceiveEvent(evt);
        switch (evt.getEventType()) {
            case 65538:
                // This case carries a campaign bean; it sets the same field and flag as
                // loadMarketingCampaign and then tries to show the dialog.
                marketingCampaign = (MarketingCampaignBean) evt.getData();
                showMarketingCampaignDialog = shouldShowCampaign(marketingCampaign);
                showCampaignDialog();
                break;
            default:
                break;
        }
    }

    private class ActivityWeakHandler extends Handler {

        private final WeakReference<BaseActivity> activityRef;

        public ActivityWeakHandler(BaseActivity baseActivity) {
            this.activityRef = new WeakReference<BaseActivity>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Acts only while the weak reference still holds the activity.
            if (activityRef.get() != null) {
                Bundle bundle = msg.getData();
                boolean isResume = bundle.getBoolean("isResume", false);
                boolean showMarketingCampaignDialog = bundle.getBoolean("showMarketingCampaignDialog", false);
                boolean isShowPermissionDialog = bundle.getBoolean("isShowPermissionDialog", false);
                MarketingCampaignBean marketingCampaign = null;
                Object object = msg.obj;
                if (object instanceof MarketingCampaignBean) {
                    marketingCampaign = (MarketingCampaignBean) object;
                }
                // A campaign is shown and marked shown only while resumed, with a due campaign and
                // no pending badge dialog.
                if (isResume &&
                        showMarketingCampaignDialog &&
                        marketingCampaign != null &&
                        !isShowPermissionDialog) {
                    // Display and marking happen together, so a campaign counts as shown only when
                    // its dialog was actually opened.
                    displayCampaign(marketingCampaign);
                    markCampaignShown(marketingCampaign);
                }
            }
        }
    }

    /**
     * The image is filled in by ImageLoader after the dialog opens; tapping it dismisses the
     * dialog and opens the detail page with the campaign's URL and title.
     */
    private void displayCampaign(final MarketingCampaignBean bean) {
        ImageView image = new ImageView(this);
        image.setAdjustViewBounds(true);
        ImageLoader.getInstance().displayImage(bean.getImgUrl(), image);
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(bean.getTitle()).setView(image).show();
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(MainActivity.this, LinkBroadcastDetailActivity.class);
                intent.putExtra("url", bean.getUrl());
                intent.putExtra("title", bean.getTitle());
                startActivity(intent);
            }
        });
    }

    /**
     * Stores the refresh time as shown today and clears the flag, so later resumes do not show it
     * again until a new load marks a campaign due.
     */
    private void markCampaignShown(MarketingCampaignBean bean) {
        campaignCache.markShownToday(bean.getRefreshTime());
        showMarketingCampaignDialog = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * get new campaign info
     */
    private void loadMarketingCampaign() {
        // A new repository serves each load; a failure is ignored and leaves any earlier campaign
        // and flag as they were.
        final CampaignLoader loader = new MarketingCampaignRepository(this);
        loader.loadCampaign(new CampaignLoader.Callback<MarketingCampaignBean>() {
            @Override
            public void onSuccess(MarketingCampaignBean campaignBean) {
                marketingCampaign = campaignBean;
                showMarketingCampaignDialog = loader.isRefreshDue(marketingCampaign.getRefreshTime());
                showCampaignDialog();
            }

            @Override
            public void onFailure(int errno, String errMsg) {
            }


        });
    }


    /**
     * 判断 GPS 是否开启
     *
     * @param context 上下文对象
     * @return true or false
     */
    public boolean isGpsEnabled(Context context) {
        // A SecurityException while reading the provider state makes this report GPS as off.
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isOpenGps = false;
        try {
            isOpenGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
        }
        return isOpenGps;
    }

    // 跳转到定位设置界面
    private void openLocationSettings() {
        // Opens the system location settings; returning from there runs onResume, which checks GPS
        // again.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    private void showGpsDisabledDialog() {
        // The dialog cannot be cancelled by touch; the confirm button opens location settings for
        // every non-null manufacturer, whichever branch matches, and does nothing while
        // manufacturer is null.
        gpsDialog = new MessageDialog(this);
        gpsDialog.setCancelable(false);
        gpsDialog.setTitle("定位服务未开启");
        gpsDialog.setMessage("为了使您更顺利的接单,请在系统中设置开启\"定位服务\"允许农田管家获取您的位置。");
        gpsDialog.setConfirmButton(0, "去开启", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (manufacturer != null && "vivo".equalsIgnoreCase(manufacturer)) {
                    openLocationSettings();
                } else if (manufacturer != null && "oppo".equalsIgnoreCase(manufacturer)) {
                    openLocationSettings();
                } else if (manufacturer != null && "HUAWEI".equalsIgnoreCase(manufacturer)) {
                    openLocationSettings();
                } else if (manufacturer != null && "XiaoMi".equalsIgnoreCase(manufacturer)) {
                    openLocationSettings();
                } else if (manufacturer != null) {
                    openLocationSettings();
                }
            }
        });
        gpsDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back presses inside the dialog follow the same two-second double-press exit as
                // onKeyDown and share lastBackPressTime.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                        AppUtils.showToast(getString(R.string.exit), false);
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        ((MyApplication) getApplication()).finishAllActivities();
                        finish();
                        System.gc();
                    }
                    return true;
                }
                return false;
            }
        });
        gpsDialog.show();
    }

    /**
     * Built with a null handler; each change reads whether the GPS provider is enabled and logs
     * the result.
     */
    private final ContentObserver gpsObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            boolean on = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            System.out.println("gps enabled? " + on);
            AppLog.info("locationGps", "gps enabled是否可用" + on);
        }
    };


}
