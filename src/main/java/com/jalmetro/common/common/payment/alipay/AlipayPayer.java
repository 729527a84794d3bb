/*
 * Runs an Alipay app payment off the main thread and reports the outcome. pay checks its arguments
 * and starts an AsyncTask. The background step passes the order string to the Alipay SDK's
 * PayTask.payV2, and the main-thread step turns the returned map into an AlipayResult for the
 * listener.
 */
package com.jalmetro.common.common.payment.alipay;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.jalmetro.common.common.payment.alipay.bean.AlipayResult;
import com.google.gson.Gson;

import java.util.Map;

public class AlipayPayer {
    public static void pay(final Activity activity, String orderInfo, final OnAlipayResultListener listener) {

        // Both checks fail fast with IllegalArgumentException; PaymentActivity checks the order
        // string before calling.
        if (TextUtils.isEmpty(orderInfo) || listener == null) {
            throw new IllegalArgumentException("orderInfo or OnAlipayResultCallBack can not be empty");
        }

        new AsyncTask<String, Void, Map<String, String>>() {
            @Override
            protected Map<String, String> doInBackground(String... objects) {
                return payInBackground(objects);
            }

            @Override
            protected void onPostExecute(Map<String, String> resultMap) {
                handleResult(resultMap);
            }

            protected Map<String, String> payInBackground(String... objects) {
                // sandbox only for the stg environment
                if (TextUtils.equals("pro", "stg")) {
                    EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
                }
                String orderInfo = objects[0];
                // payV2 is a blocking SDK call, so it must stay inside doInBackground.
                PayTask alipay = new PayTask(activity);
                return alipay.payV2(orderInfo, true);
            }

            protected void handleResult(Map<String, String> resultMap) {
                super.onPostExecute(resultMap);
                // A null map produces no callback, so the listener is not told in that case.
                if (resultMap != null) {
                    Gson gson = new Gson();
                    AlipayResult alipayResult = new AlipayResult();
                    alipayResult.setMemo(resultMap.get("memo"));
                    alipayResult.setResultStatus(resultMap.get("resultStatus"));
                    // The "result" entry is a JSON string, and Gson returns null for it when the
                    // entry is absent.
                    alipayResult.setResultDetail(gson.fromJson(resultMap.get("result"), AlipayResult.AlipayResultDetail.class));
                    listener.onResult(alipayResult);
                }
            }
        }.execute(orderInfo);
    }

    public interface OnAlipayResultListener {
        void onResult(@NonNull AlipayResult result);
    }
}
