package com.jalmetro.common.common.network.util;

import android.util.Log;

import b.aa;
import b.ab;
import b.e;
import b.p;
import b.w;
import b.z;

import com.jalmetro.common.common.network.NetworkManager;
import com.jalmetro.common.common.network.ResponseCache;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers that send requests through one shared client; every method reports results to the
 * given request's callbacks.
 */
public class HttpUtils {

    /**
     * A single client instance is shared by all requests, so cancel() can look up calls by tag in
     * its queues.
     */
    private static w client = new w.a().a(8, TimeUnit.SECONDS).b(1, TimeUnit.MINUTES).a();

    public static void enqueue(RequestCallbacks<?> request) {
        if (!DeviceUtils.isNetworkAvailable()) {
            // With no network, the failure is reported at once with a null call, and nothing is
            // queued.
            request.onFailure(null, new RequestCallbacks.NoNetworkException("没有网络连接"));
        } else {
            z.a builder = new z.a()
                    .a(request.url)
                    .a(request.tag);
            client.a(builder.d()).a(request);
        }

    }

    public static void enqueueWithBody(RequestCallbacks<?> request, aa body) {
        enqueueWithHeaders(request, null, body);
    }

    public static void enqueueWithHeaders(RequestCallbacks<?> request, Map<String, String> heads, aa body) {
        if (!DeviceUtils.isNetworkAvailable()) {
            request.onFailure(null, new RequestCallbacks.NoNetworkException("没有网络连接"));
        } else {
            // A null body is replaced with one built by p.a, so the request always carries a body.
            if (body == null) {
                AppLog.warn("HttpUtils", "requestBody is null " + request.url);
                body = new p.a().a();
            }

            AppLog.warn("HttpUtils", "request url is >>" + request.url + "\n header >>" + new Gson().toJson(heads));

            z.a builder = new z.a()
                    .a(request.url)
                    .a(request.tag)
                    .a(body)
            ;
            // Null or empty headers add nothing; a repeated key is set once per map entry.
            if (heads != null && !heads.isEmpty()) {
                for (String key : heads.keySet()) {
                    builder.b(key, heads.get(key));
                }
            }
            client.a(builder.d()).a(request);
        }
    }

    /**
     * Never throws IOException: on failure the result holds the error and a null response.
     */
    public static HttpResult executeSync(RequestCallbacks<?> request, aa body) {
        Log.i("url", "url:" + request.url);
        HttpResult result = new HttpResult();
        if (!DeviceUtils.isNetworkAvailable()) {
            result.setError(new RequestCallbacks.NoNetworkException("没有网络连接"));
        } else {
            if (body == null) {
                AppLog.warn("HttpUtils", "requestBody is null " + request.url);
                body = new p.a().a();
            }

            try {
                z.a builder = new z.a()
                        .a(request.url)
                        .a(request.tag)
                        .a(body)
                ;
                ab response = client.a(builder.d()).b();
                result.setResponse(response);
            } catch (IOException e) {
                e.printStackTrace();
                result.setError(e);
            }
        }
        return result;
    }

    public static void fetchWithCache(RequestCallbacks<?> request, boolean forceUpdateNet) {
        ResponseCache.CacheEntry entry = NetworkManager.getInstance().cache.get(request.url4DiskCache);
        if (entry != null) {
            // A cached copy is delivered first; the network is queried afterwards only when
            // forceUpdateNet is set.
            request.onCacheResponse(entry.data);
            if (forceUpdateNet) {
                enqueue(request);
            }
        } else {
            enqueue(request);
        }
    }

    public static void fetchWithCacheBody(RequestCallbacks<?> request, aa body, boolean forceUpdateNet) {
        ResponseCache.CacheEntry entry = NetworkManager.getInstance().cache.get(request.url4DiskCache);
        if (entry != null) {
            request.onCacheResponse(entry.data);
            if (forceUpdateNet) {
                enqueueWithBody(request, body);
            }
        } else {
            enqueueWithBody(request, body);
        }
    }

    public static void loadCache(RequestCallbacks<?> request) {
        ResponseCache.CacheEntry entry = NetworkManager.getInstance().cache.get(request.url4DiskCache);
        if (entry != null) {
            request.onCacheResponse(entry.data);
        } else {
            request.onCacheFailure();
        }
    }

    /**
     * Cancels the first queued or running call whose request carries the given tag.
     */
    public static void cancel(Object tag) {
        List<e> calls = new ArrayList<>();
        List<e> queue = client.s().b();
        List<e> running = client.s().c();
        if (queue != null && !queue.isEmpty()) {
            calls.addAll(queue);
        }
        if (running != null && !running.isEmpty()) {
            calls.addAll(running);
        }
        if (!calls.isEmpty()) {
            for (e call : calls) {
                if (call.a().e().equals(tag)) {
                    call.c();
                    return;
                }
            }
        }
    }

    public static class HttpResult {
        ab response;

        Exception error;

        public ab getResponse() {
            return response;
        }

        public void setResponse(ab response) {
            this.response = response;
            // A non-null response clears any earlier error; a null one leaves the error as it was.
            if (response != null) {
                error = null;
            }
        }

        public Exception getError() {
            return error;
        }

        public void setError(Exception error) {
            this.error = error;
        }
    }

}
