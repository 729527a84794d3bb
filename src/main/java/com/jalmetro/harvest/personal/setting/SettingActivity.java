/*
 * Settings screen. initView sets the title, the receive-message toggle from stored account
 * settings, and the version text. onClick dispatches to password change, update check, about,
 * feedback, agreement page, the receive-message toggle and logout. The toggle change is sent to
 * the server and rolled back on failure. Logout confirms through a dialog, then calls the static
 * logout: it reports the event, unregisters push with retries, notifies the server, clears local
 * user data, and the screen then opens login. The screen also reacts to update events and can
 * schedule AlarmService three seconds ahead.
 */
package com.jalmetro.harvest.personal.setting;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.enums.AppCode;
import com.jalmetro.common.common.enums.Environment;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.track.TrackApi;
import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventSubscriber;
import com.jalmetro.common.common.feedback.FeedBackActivity;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.NetworkManager;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.update.UpdateChecker;
import com.jalmetro.common.common.update.UpdateChoiceListener;
import com.jalmetro.common.common.update.bean.UpdateBean;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.harvest.LinkBroadcastDetailActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.application.MyApplication;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.database.DaoManager;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.FirstLaunchKeys;
import com.jalmetro.harvest.util.StoragePaths;
import com.jalmetro.harvest.util.ToastHelper;
import com.jalmetro.harvest.gpsservice.AlarmService;
import com.jalmetro.harvest.login.ChangePasswordActivity;
import com.jalmetro.harvest.login.view.LoginActivity;
import com.jalmetro.harvest.personal.AboutActivity;
import com.jalmetro.harvest.widget.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 */
@EventSubscriber
public class SettingActivity extends BaseActivity {
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.version_new_text)
    TextView mVersionNew;
    @BindView(R.id.tb_receive_msg)
    protected ToggleButton mTbReceiveMsg;
    @BindView(R.id.exit)
    TextView mTvLogout;


    @Override
    protected void setContentView() {
        setContentView(R.layout.account_manage_setting);
        ButterKnife.bind(this);     //将activity与黄油刀绑定——初始化黄油刀
    }

    @Override
    protected void initView() {
        mTitleText.setText(getString(R.string.account_manage_setting));
        // The toggle starts from the locally stored flag, which updateReceiveMsg changes only
        // after the server confirms.
        mTbReceiveMsg.setChecked(AccountSettings.getInstance().isReceivingSendingOrderMsg());
        // The version resource is filled with the app's version name.
        String appVersion = String.format(getString(R.string.curent_version), AppUtils.getVersionName());
        Environment environment = Environment.getEnum("pro");
        // Only when the lookup returns an environment other than PRODUCTION is the text replaced
        // by the environment name, "V", the version name and a fixed suffix.
        if (environment != null && Environment.PRODUCTION != environment) {
            appVersion = " " + environment.getName() + "V" + AppUtils.getVersionName() + ".298 c4acc40 git";
        }
        mVersionNew.setText(appVersion);
    }

    /**
     * Each listed id is routed here. Other ids fall to default and are ignored.
     */
    @OnClick({R.id.titleLeftImage, R.id.change_pw, R.id.rl_setting_service_agreement, R.id.version_rl, R.id.about_rl, R.id.exit, R.id.feedback_rl, R.id.tb_receive_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.change_pw:
                gotoActivity(ChangePasswordActivity.class);
                break;
            case R.id.version_rl:
                checkUpdate();
                break;
            case R.id.about_rl:
                gotoActivity(AboutActivity.class);
                break;
            case R.id.exit:
                showLogoutDialog();
                break;
            case R.id.feedback_rl:
                openFeedback();
                break;
            case R.id.tb_receive_msg:
                // The tap has already flipped the button, so isChecked is the new state being
                // requested.
                updateReceiveMsg(mTbReceiveMsg.isChecked());
                break;
            case R.id.rl_setting_service_agreement:
                // Records the statistics event first, then opens the agreement page with its own
                // title shown.
                StatisticsTool.getInstance(SettingActivity.this).addEventPoint(getString(R.string.bdstatistics_setting_agreement_click));
                Intent intent = new Intent(this, LinkBroadcastDetailActivity.class);
                intent.putExtra("url", ApiUrls.serviceAgreementPageUrl());
                intent.putExtra("showSelfTitle", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Shows loading and sends the wanted state. On error code 0 the value is stored; otherwise the
     * toggle is set back. Example: a user switches it on, so receive is true; if the reply has
     * error code 3, the toggle is set to false, the stored flag stays unchanged and the info text
     * is toasted.
     */
    private void updateReceiveMsg(final boolean receive) {
        showLoading();

        NetWorkActions.getInstance().setDistributionSms(receive, new RequestCallbacks.ResponseCallback<ReturnBean>() {
            @Override
            public void onResponse(ReturnBean responseBean, boolean fromCache) {
                hideLoading();
                if (responseBean.getErrorCode() == 0) {
                    // Stored only after success, so the local flag follows what the server
                    // accepted.
                    AccountSettings.getInstance().setReceivingSendingOrderMsg(receive);
                } else {
                    mTbReceiveMsg.setChecked(!receive);
                    ToastHelper.showMessage(SettingActivity.this, responseBean.getInfo());
                }
            }

            @Override
            public void onFailure(int errorCode, Request requestError) {
                hideLoading();
                // A network failure also reverts the toggle, since the server state is unknown.
                mTbReceiveMsg.setChecked(!receive);
                ToastHelper.showMessage(SettingActivity.this, getString(R.string.network_con_err));
            }
        }, SettingActivity.this);
    }

    private void openFeedback() {
        // The extras pass layout and view ids so the common feedback screen can build this app's
        // title bar and submit button.
        Intent intent = new Intent(this, FeedBackActivity.class);
        intent.putExtra("title_name", getString(R.string.feedback));
        intent.putExtra("titleLayout", R.layout.title_bar_layout);
        intent.putExtra("titleRightId", R.id.next_textView);
        intent.putExtra("titleNameId", R.id.title_text);
        intent.putExtra("titleLeftBackId", R.id.titleLeftImage);
        intent.putExtra("buttonSubmit", R.drawable.harvest_btn_common_bg);
        intent.putExtra("textHint", "");
        intent.putExtra("titleRightText;", "");
        // The server address for submissions comes from ApiUrls.
        intent.putExtra("feedbackUrl", ApiUrls.addFeedbackUrl());
        intent.putExtra("orderNumber", "");
        intent.putExtra("flowMeterId", "");
        startActivity(intent);
    }


    @Override
    public void onReceiveEvent(Event event) {
        super.onReceiveEvent(event);
        // After the base handling, only events whose data is an UpdateBean are looked at here.
        if (event != null) {
            if (event.getData() instanceof UpdateBean) {
                UpdateBean updateBean = (UpdateBean) event.getData();
                UpdateBean.DatasBean.VersionBean versionBean = updateBean.getDatas().getVersion();
                if (versionBean != null) {
                    Log.i("SettingActivity", "versionBean:" + versionBean + "name:" + versionBean.getVersionName() + "code" + versionBean.getVersionNumber());
                    // The latest-version toast appears only when both the apk URL and the version
                    // name are null.
                    if (versionBean.getApkURl() == null && versionBean.getVersionName() == null) {
                        AppUtils.showToast("已是最新版本", false);
                    }
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showLogoutDialog() {
        // The dialog cannot be dismissed by touching outside or by back, so only its buttons close
        // it. Cancel has no listener.
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(getResources().getString(R.string.exit_msg));
        dialog.setCancelButton(R.drawable.dialog_cancel_ico, getResources().getString(R.string.cancel), null);
        dialog.setConfirmButton(R.drawable.dialog_comfirm_ico, getResources().getString(R.string.comfirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Logout runs before login opens and this screen finishes, so the login screen
                // starts with the session already cleared.
                logout(getContext());
                gotoActivity(LoginActivity.class);
                finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 退出登录
     *
     * @param context
     */
    public static void logout(Context context) {
        //埋点上报，退出登录, 先埋点，再清除token
        reportLogout(context);
        // 注销极光推送
        logoutJPush(context, 3);
        // A null callback means the server's reply is not handled.
        logoutFromServer();
        // Runs last so the earlier steps can still read the user id before the session is cleared.
        clearUserData(context);
    }


    private static void reportLogout(Context context) {
        try {
            // The tracker is created with the current user id, which must still be present here.
            TrackApi trackApi = TrackApi.getInstance(context, AccountSettings.getInstance().getAccountUserId());

            JSONObject logProperties = new JSONObject();
            logProperties.put("usr_id", String.valueOf(AccountSettings.getInstance().getAccountUserId()));
            trackApi.track("logout", logProperties);
            trackApi.flush();

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private static void logoutFromServer() {
        NetWorkActions.getInstance().logout(null, "SettingActivity");
    }

    /**
     * 清除用户数据
     */
    private static void clearUserData(Context context) {
        // Clears the session and removes the stored userId.
        AccountSettings.getInstance().clearSession();
        //清除usrId
        (Preferences.createDefault(context)).remove("userId");
        // Sets the not-first-launch flag to true and stores the current version code.
        Preferences.createDefault(context).putBoolean(FirstLaunchKeys.notFirstKey, true);
        Preferences.createDefault(context).putInt("appVerNum", AppUtils.getVersionCode());
        // Resets the database manager after the user's data is dropped.
        DaoManager.reset();
        ((MyApplication) context.getApplicationContext()).finishAllActivities();
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        try {
            // Passes the version query URL, the download directory, a true flag, null, a listener
            // and a button color. Any exception is printed and the screen stays as it is.
            UpdateChecker.checkUpdate(this, ApiUrls.versionQueryUrl(), StoragePaths.downloadDir, true, null, new UpdateChoiceListener() {
                @Override
                public void onChoice(int i) {
                    // Only choice 1 is handled, and it shows the no-new-update toast. Other values
                    // do nothing here.
                    if (1 == i) {
                        AppUtils.showToast(R.string.android_auto_update_toast_no_new_update, false);
                    }
                }

                @Override
                public void onForceChoice(boolean isForce) {
                }
            }, R.color.update_dialog_positive_button_text_color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出极光账户
     */
    private static void logoutJPush(final Context context, final int maxTry) {
        // Unregisters push for this app code. Both a nonzero error code and a network failure
        // retry with maxTry minus one until it reaches 0. Starting from 3, that runs 3, 2, 1, 0,
        // which is one first try plus three retries and four attempts at most. Success only logs.
        NetworkManager.getInstance().unregisterPush(context.getApplicationContext(), AppCode.HARVEST.getValue(), new RequestCallbacks.ResponseCallback<ReturnBean>() {
            @Override
            public void onResponse(ReturnBean responseBean, boolean fromCache) {
                if (responseBean.getErrorCode() == 0) {
                    AppLog.verbose("SettingActivity", "logoutJPush succeed!");
                } else {
                    if (maxTry > 0) {
                        logoutJPush(context, maxTry - 1);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, Request requestError) {
                if (maxTry > 0) {
                    logoutJPush(context, maxTry - 1);
                }
            }
        }, "SettingActivity");
    }

    /**
     * 3秒后启动AlarmService
     */
    @Override
    public void setAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, AlarmService.class);
        intent.setAction("action_alarm");
        // A fixed request code 0 and action "action_alarm" give the same pending intent on each
        // call, and FLAG_UPDATE_CURRENT refreshes its extras.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        assert alarmManager != null;
        // Cancels any earlier alarm for this pending intent, so repeated calls leave just one
        // pending.
        alarmManager.cancel(pendingIntent);
        // 3 * 1000 gives 3000 ms after the current wall-clock time. RTC_WAKEUP wakes the device if
        // it is asleep.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3 * 1000, pendingIntent);
    }

}
