/*
 * Receives the result DingTalk sends back after a share and shows the user an outcome message.
 * onCreate reads the DINGDING_APPKEY value from the app's manifest meta-data. With no key it shows
 * a toast and closes. Otherwise it builds the DingTalk share API with that key and hands it the
 * launching intent, so the result reaches onReq or onResp on this activity. onResp turns the error
 * code into a toast and finishes the activity.
 */
package com.jalmetro.common.common.share.ddshare;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.jalmetro.common.R;
import com.jalmetro.common.common.utils.AppLog;

/**
 * 钉钉分享回调页
 */
public class DDShareActivity extends Activity implements IDDAPIEventHandler{
    /**
     * Set only on the path where a key was found.
     */
    private IDDShareApi shareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.debug("DDShareActivity","onCreate>>>>>>>>");
        try{
            String key=getDingTalkAppKey(this);
            AppLog.debug("DDShareActivity",key);
            // An empty or missing key ends the activity at once, so no API is created and the
            // intent is never handled.
            if(TextUtils.isEmpty(key)){
                Toast.makeText(this, R.string.share_dingding_not_key, Toast.LENGTH_SHORT).show();
                finish();
            }else{
                shareApi= DDShareApiFactory.createDDShareApi(this, key, false);
                shareApi.handleIntent(getIntent(), this);
            }
        }catch (Exception e){
            e.printStackTrace();
            AppLog.error("DDShareActivity",e.toString());
        }

    }

    @Override
    public void onReq(BaseReq baseReq) {
        AppLog.debug("DDShareActivity",baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        final int errCode=baseResp.mErrCode;
        AppLog.debug("DDShareActivity","onResp>>"+baseResp.mErrStr+">>>errCode>>>"+errCode);
        // Code 0 shows the success text, -4 shows the share_auth_fail text, and any other code
        // shows the generic failure text.
        switch (errCode){
            case -4:
                Toast.makeText(this,getString(R.string.share_auth_fail), Toast.LENGTH_SHORT).show();
                break;
            case 0:
                Toast.makeText(this,getString(R.string.share_success), Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this,getString(R.string.share_fail), Toast.LENGTH_SHORT).show();
                break;

        }

        // The activity finishes after every response, whatever the code.
        finish();

    }
    /**
     * 获取appkey
     * @param context
     * @return 返回appkey
     * @throws PackageManager.NameNotFoundException
     */
    private String getDingTalkAppKey(Context context) throws PackageManager.NameNotFoundException {
        // GET_META_DATA is needed, because without it info.metaData is not filled in and the key
        // lookup below fails.
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        return info.metaData.getString("DINGDING_APPKEY");
    }
}
