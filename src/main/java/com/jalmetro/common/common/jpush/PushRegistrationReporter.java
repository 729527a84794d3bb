/*
 * Sends the device's JPush registration id, with user and app identifiers, to a message-center
 * endpoint, and records success per account. report decides whether to send from a stored reported
 * flag and the reportOnLogin option. A successful response sets the flag, while failures only log,
 * so a later report tries again.
 */
package com.jalmetro.common.common.jpush;

import android.content.Context;

import okhttp3.Request;

import cn.jpush.android.api.JPushInterface;

import com.jalmetro.common.common.model.PushResponseBean;
import com.jalmetro.common.common.network.NetworkManager;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.AccountInfo;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.Preferences;

import java.util.HashMap;

/**
 * 推送信息上传服务器类
 */
public class PushRegistrationReporter {
    private final static String TAG = PushRegistrationReporter.class.getSimpleName();
    private Context context;
    /**
     * When true, report sends even after the id is already marked as reported.
     */
    private boolean reportOnLogin;
    private String userId;
    private String userType;
    private String platform;
    private String appId;
    private String thirdPartName;

    public PushRegistrationReporter(Context context, boolean reportOnLogin, String userId, String userType, String platform, String appId, String thirdPartName) {
        this.context = context;
        this.reportOnLogin = reportOnLogin;
        this.userId = userId;
        this.userType = userType;
        this.platform = platform;
        this.appId = appId;
        this.thirdPartName = thirdPartName;
    }

    public void report() {
        Preferences preferences = Preferences.createDefault(context);
        // This local shadows the field: the reported flag is keyed by the userId stored in
        // preferences, while the userId field is only sent as a parameter.
        String userId = preferences.getString("userId", null);
        // Already reported: send again only if reportOnLogin is set. Not yet reported: always
        // send, so reportOnLogin false with the flag false still sends.
        if (AccountInfo.getInstance(userId).isPushDeviceIdReported()) {
            if (reportOnLogin) {
                sendRegistration();
            }
        } else {
            sendRegistration();
        }
    }

    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        // The registration id is fetched from JPush when the parameters are built, so it is
        // whatever id the SDK holds at send time.
        params.put("register_id", JPushInterface.getRegistrationID(context));
        params.put("userid", userId);
        params.put("usertype", userType);
        params.put("platform", platform);
        params.put("appid", appId);
        params.put("thirdpart", thirdPartName);
        // The environment value is the same fixed string on every request.
        params.put("environment", "2");
        return params;
    }

    private void sendRegistration() {
        NetworkManager.getInstance().postParameters("http://api.agriservice.example/msgcenter/push/set_registerid",
                buildParams(),
                new RequestCallbacks.ResponseCallback<PushResponseBean>() {
                    @Override
                    public void onResponse(PushResponseBean response, boolean fromDiskCache) {
                        handleResponse(response, fromDiskCache);
                    }

                    public void handleResponse(PushResponseBean response, boolean fromDiskCache) {
                        int errorNo = response.getErrno();

                        if (errorNo == 0) {
                            // The account is looked up again from preferences when the response
                            // arrives, so the flag goes to whichever user is stored at that
                            // moment.
                            AccountInfo.getInstance(Preferences.createDefault(context).getString("userId", null)).setPushDeviceIdReported(true);
                            AppLog.info(TAG, "reportPushInfoToServer Succeed !");
                        } else {
                            AppLog.info(TAG, "reportPushInfoToServer Failure !");
                        }
                    }

                    @Override
                    public void onFailure(int errorcode, Request request) {
                        AppLog.info(TAG, "reportPushInfoToServer Failure !");
                    }
                }, TAG);

    }
}
