/*
 * Turns a raw response body into an object of the target class, on top of the request and callback
 * handling of RequestCallbacks. parseNetWorkResponse first looks in the JSON for a server status
 * under errorCode or errno, and raises ServerErrorException for one code. Any other body goes on
 * to Gson. A Gson given to the constructor takes over deserialization; otherwise a new default
 * Gson is used, after a rewrite that applies to one target class. A failure to deserialize is
 * logged and yields null rather than an exception.
 */
package com.jalmetro.common.common.network.request;

import com.jalmetro.common.common.utils.AppLog;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 泛型转换Request
 */
public class BaseTransRequest<F, T> extends RequestCallbacks {
    private final static String TAG = "BaseTransRequest";
    private Class<F> mClsFrom;
    private Class<T> mClsTo;
    /**
     * Optional Gson used instead of a default one; it is null unless the seven-argument
     * constructor receives one.
     */
    private Gson mGsonDeserializer;

    public BaseTransRequest(String url, Object requestTag, ResponseCallback responseCallback, boolean ignoreError ,Class<F> cls1, Class<T> cls2) {
        this(url, requestTag, responseCallback, ignoreError, cls1, cls2, null);
    }

    /**
     * @param url              链接
     * @param requestTag       请求标签，请求取消时会用到
     * @param responseCallback 响应回调
     * @param cls1             原始类型
     * @param cls2             目标类型
     * @param deserializer     反序列化器，用于对动态的object定制序列化
     */
    public BaseTransRequest(String url, Object requestTag, ResponseCallback responseCallback, boolean ignoreError, Class<F> cls1, Class<T> cls2, Gson deserializer) {
        super(url, requestTag, responseCallback, ignoreError);
        this.mClsFrom = cls1;
        this.mClsTo = cls2;
        this.mGsonDeserializer = deserializer;
    }

    /**
     * Builds a request with a cache callback and ignoreError false; the deserializer stays null,
     * so parsing uses a default Gson.
     */
    public BaseTransRequest(String url, Object requestTag, ResponseCallback responseCallback, CacheCallback cacheCallback, Class<F> cls1, Class<T> cls2) {
        super(url, requestTag, responseCallback, cacheCallback, false);
        this.mClsFrom = cls1;
        this.mClsTo = cls2;
    }

    @Override
    protected Object parseNetWorkResponse(byte[] response, boolean fromCache) throws ServerErrorException {
        // A null body gives a null result, with no logging and no status check.
        if (null == response) {
            return null;
        }
        String data = new String(response);
        // The hash code tells concurrent requests apart in the log; only the first 32 characters
        // of the body are shown.
        AppLog.info(TAG, hashCode() + (fromCache ? " from cache" : " from net") + " parseNetWorkResponse: " + (data.length() < 32 ? data : data.substring(0, 32)));
        try {
            JSONObject jbo = new JSONObject(data);
            // errorCode wins over errno when both exist; with neither, the status is 0 and passes
            // the check.
            int status = jbo.has("errorCode") ? jbo.getInt("errorCode") : jbo.has("errno") ? jbo.getInt("errno") : 0;
            if (600101 == status) {
                // This is not a JSONException, so it escapes the catch below and ends parsing.
                throw new RequestCallbacks.ServerErrorException();
            }
        } catch (JSONException e) {
            // A body that is not a JSON object is still handed to Gson below.
            AppLog.verbose(TAG, "malformatted json: " + data);
        }
        Object object = null;
        try {
            if (mGsonDeserializer != null) {
                object = mGsonDeserializer.fromJson(data, mClsTo);
            } else {
                if ("BroadcastMessageBean".equals(mClsTo.getSimpleName())) {
                    JSONObject jbo = new JSONObject(data);
                    JSONArray jsonArray = jbo.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        String contentype = item.getString("contentype");
                        // For items of content type order, orderid is rewritten as a string, so a
                        // number 12345 becomes "12345" before Gson maps it.
                        if ("order".equals(contentype)) {
                            JSONObject text = item.getJSONObject("text");
                            String str = String.valueOf(text.get("orderid"));
                            text.put("orderid", str);
                        }
                    }
                    data = jbo.toString();
                }
                object = new Gson().fromJson(data, mClsTo);
            }
        } catch (Exception e) {
            // Any parsing error, including a missing data array during the rewrite, is logged and
            // leaves object null.
            AppLog.error(TAG, " parseNetWorkResponse fail, err=" + e.toString() + ", content=" + new String(response));
        }
        return object;
    }
}
