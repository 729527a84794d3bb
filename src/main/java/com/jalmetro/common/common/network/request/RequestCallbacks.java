/*
 * Runs one HTTP request for a subclass that turns the answer bytes into a result object, and hands
 * the outcome to up to two listeners. performNetwork picks a path: a blocking call on the current
 * thread, a cache-first fetch, or a queued GET or body request through HttpUtils. The network side
 * then calls back onResponse or onFailure, and the cache side onCacheResponse or onCacheFailure.
 * Each path ends in succeed or fail, which both go through deliver. The sync and useCache fields
 * are written by performNetwork before the request starts and read by these callbacks afterwards.
 */
package com.jalmetro.common.common.network.request;

import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.network.NetworkManager;
import com.jalmetro.common.common.network.util.HttpUtils;
import com.jalmetro.common.common.utils.AppLog;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：发送请求，解析响应，在主线程回调结果
 * <p>
 * 失败类型：0 超时，1 没有网络，2 连接失败，3 服务器返回错误状态，4 响应无法解析，5 域名无法解析
 */
public abstract class RequestCallbacks<T> implements Callback {
    private static final String TAG = "RequestCallbacks";

    public String url;
    public Object tag;
    /**
     * Starts equal to url; performNetwork rewrites it for form bodies, and onResponse stores
     * parsed bytes under it.
     */
    public String url4DiskCache;

    private final ResponseCallback<T> responseCallback;
    private final CacheCallback<T> cacheCallback;
    /**
     * When true, a ServerErrorException from parsing becomes a type 4 failure instead of calling
     * BaseApplication.onAppExit.
     */
    private final boolean ignoreError;
    /**
     * Set by each performNetwork call and read later by onResponse and deliver, so they describe
     * the most recent request started.
     */
    private boolean useCache;
    private boolean sync;

    public RequestCallbacks(String url, Object tag, ResponseCallback<T> responseCallback, boolean ignoreError) {
        this(url, tag, responseCallback, null, ignoreError);
    }

    public RequestCallbacks(String url, Object tag, ResponseCallback<T> responseCallback, CacheCallback<T> cacheCallback, boolean ignoreError) {
        this.url = url;
        this.tag = tag;
        this.url4DiskCache = url;
        this.responseCallback = responseCallback;
        this.cacheCallback = cacheCallback;
        this.ignoreError = ignoreError;
    }

    /**
     * The result must be a T, since succeed casts it unchecked; null means an unparsable answer,
     * which is a type 4 failure from the network and silently dropped from the cache.
     */
    protected abstract Object parseNetWorkResponse(byte[] response, boolean fromCache) throws ServerErrorException;

    public void performNetwork(int method, RequestBody body) {
        performNetwork(method, body, false, false, false);
    }

    public void performNetwork(int method, RequestBody body, boolean sync) {
        performNetwork(method, body, false, false, sync);
    }

    /**
     * Same as the next overload; only the argument order differs.
     */
    public void performNetwork(int method, boolean useCache, boolean forceUpdateNet, RequestBody body) {
        performNetwork(method, body, useCache, forceUpdateNet, false);
    }

    public void performNetwork(int method, RequestBody body, boolean useCache, boolean forceUpdateNet) {
        performNetwork(method, body, useCache, forceUpdateNet, false);
    }

    /**
     * @param method         0 GET，1 POST
     * @param useCache       先读磁盘缓存，网络结果写入缓存
     * @param forceUpdateNet 有缓存时仍然请求网络
     * @param sync           在当前线程同步请求，回调也在当前线程
     */
    public void performNetwork(int method, RequestBody body, boolean useCache, boolean forceUpdateNet, boolean sync) {
        this.useCache = useCache;
        this.sync = sync;
        // Only form bodies change the key: url u with fields a=1 and b=2 gives u#a=1&b=2, using
        // encoded names and values, so requests with different forms are cached apart. Other
        // bodies keep the current key.
        if (body instanceof FormBody) {
            StringBuilder key = new StringBuilder(url);
            FormBody form = (FormBody) body;
            for (int i = 0; i < form.size(); i++) {
                key.append(i == 0 ? '#' : '&').append(form.encodedName(i)).append('=').append(form.encodedValue(i));
            }
            url4DiskCache = key.toString();
        }
        // The sync path ignores useCache and method, blocks for the answer and calls the callbacks
        // itself with a null Call, so any failure carries a null request.
        if (sync) {
            HttpUtils.HttpResult result = HttpUtils.executeSync(this, body);
            if (result.getError() != null) {
                // A non-IO error is wrapped in a plain IOException, which onFailure then files as
                // type 2.
                onFailure(null, result.getError() instanceof IOException ? (IOException) result.getError() : new IOException(result.getError()));
            } else {
                onResponse(null, result.getResponse());
            }
        } else if (useCache) {
            if (method == 0) {
                HttpUtils.fetchWithCache(this, forceUpdateNet);
            } else {
                HttpUtils.fetchWithCacheBody(this, body, forceUpdateNet);
            }
        } else if (method == 0) {
            HttpUtils.enqueue(this);
        } else {
            HttpUtils.enqueueWithBody(this, body);
        }
    }

    /**
     * Maps the exception class to a failure type; any exception not matched by the three checks is
     * type 2.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        AppLog.warn(TAG, url + " failed: " + e);
        int type;
        if (e instanceof SocketTimeoutException) {
            type = 0;
        } else if (e instanceof NoNetworkException) {
            type = 1;
        } else if (e instanceof UnknownHostException) {
            type = 5;
        } else {
            type = 2;
        }
        fail(type, call == null ? null : call.request(), e.getMessage());
    }

    /**
     * Order: check status, read all bytes, close the response (in finally, so also on the early
     * return and on a read error), parse, cache, deliver. A status outside 200 to 299 is type 3
     * with the HTTP message; a read error goes through onFailure.
     */
    @Override
    public void onResponse(Call call, Response response) {
        byte[] data;
        try {
            if (!response.isSuccessful()) {
                fail(3, call == null ? null : call.request(), response.message());
                return;
            }
            data = response.body().bytes();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        } finally {
            response.close();
        }
        Object result;
        try {
            result = parseNetWorkResponse(data, false);
        } catch (ServerErrorException e) {
            // 登录已过期；ignoreError 的请求不因此退出登录
            if (ignoreError) {
                fail(4, call == null ? null : call.request(), null);
                return;
            }
            // Without ignoreError neither listener hears about this request; only onAppExit runs,
            // on the delivery thread.
            deliver(new Runnable() {
                @Override
                public void run() {
                    BaseApplication.getInstance().onAppExit();
                }
            });
            return;
        }
        if (result == null) {
            fail(4, call == null ? null : call.request(), null);
            return;
        }
        // Bytes are cached only after they parsed to a non-null result, so an unparsable answer
        // does not replace a cached one.
        if (useCache && NetworkManager.getInstance().cache != null) {
            NetworkManager.getInstance().cache.put(url4DiskCache, data);
        }
        succeed(result, false);
    }

    /**
     * A cached answer that parses to null or throws ServerErrorException delivers nothing, not
     * even a failure, and does not call onAppExit.
     */
    public void onCacheResponse(byte[] data) {
        Object result = null;
        try {
            result = parseNetWorkResponse(data, true);
        } catch (ServerErrorException e) {
            AppLog.warn(TAG, "cached answer of " + url + " is a logout");
        }
        if (result != null) {
            succeed(result, true);
        }
    }

    /**
     * Type 4 with no request, so a CacheCallback sees code 102.
     */
    public void onCacheFailure() {
        fail(4, null, null);
    }

    @SuppressWarnings("unchecked")
    private void succeed(final Object result, final boolean fromCache) {
        deliver(new Runnable() {
            @Override
            public void run() {
                if (responseCallback != null) {
                    responseCallback.onResponse((T) result, fromCache);
                }
                if (cacheCallback != null) {
                    cacheCallback.onSuccess((T) result);
                }
            }
        });
    }

    /**
     * ResponseCallback gets the raw type; CacheCallback gets a code mapped from it: 0 to 101, 1
     * and 2 to 100, 5 to 107, 3 and 4 to 102. Every type 4 call passes a null message.
     */
    private void fail(final int type, final Request request, final String message) {
        deliver(new Runnable() {
            @Override
            public void run() {
                if (responseCallback != null) {
                    responseCallback.onFailure(type, request);
                }
                if (cacheCallback != null) {
                    cacheCallback.onError(type == 0 ? 101 : type == 1 || type == 2 ? 100 : type == 5 ? 107 : 102, message);
                }
            }
        });
    }

    /**
     * In sync mode listeners run on the caller's thread before performNetwork returns; otherwise
     * they are posted to the shared NetworkManager handler.
     */
    private void deliver(Runnable runnable) {
        if (sync) {
            runnable.run();
        } else {
            NetworkManager.getInstance().handler.post(runnable);
        }
    }

    public interface ResponseCallback<T> {
        void onResponse(T response, boolean fromCache);

        void onFailure(int type, Request request);
    }

    public interface CacheCallback<T> {
        void onSuccess(T response);

        void onError(int errorCode, String errorMsg);
    }

    /**
     * Being an IOException, it reaches onFailure like any transport error and is told apart there
     * as type 1.
     */
    public static class NoNetworkException extends IOException {
        public NoNetworkException(String message) {
            super(message);
        }
    }

    /**
     * Checked exception of parseNetWorkResponse; its handling depends on ignoreError and on
     * whether the bytes came from the cache.
     */
    public static class ServerErrorException extends Exception {
        public ServerErrorException() {
            super();
        }
    }
}
