/*
 * Sends requests through one shared OkHttp client, with RequestCallbacks supplying the url and tag
 * and receiving the results. Async sends are a GET through enqueue, or a POST with optional
 * headers through enqueueWithHeaders. executeSync posts on the calling thread and returns an
 * HttpResult. Each send first checks the network and reports NoNetworkException without making a
 * call. The cache helpers read the shared ResponseCache by url4DiskCache and fall back to, or
 * follow up with, the network. Every url passes through serverUrl, and cancel finds calls by the
 * tag set here.
 */
package com.jalmetro.common.common.network.util;

import android.util.Log;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Request;
import okhttp3.Response;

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

public class HttpUtils {

    /**
     * One client serves all calls, with an 8 second connect timeout and a one minute read timeout;
     * its dispatcher is what cancel searches.
     */
    private static OkHttpClient client = new OkHttpClient.Builder().connectTimeout(8, TimeUnit.SECONDS).readTimeout(1, TimeUnit.MINUTES).build();

    public static void enqueue(RequestCallbacks<?> request) {
        if (!DeviceUtils.isNetworkAvailable()) {
            // The call argument is null because no call was created.
            request.onFailure(null, new RequestCallbacks.NoNetworkException("没有网络连接"));
        } else {
            // No method is set, so OkHttp sends a GET.
            Request.Builder builder = new Request.Builder()
                    .url(serverUrl(request.url))
                    .tag(request.tag);
            client.newCall(builder.build()).enqueue(request);
        }

    }

    public static void enqueueWithBody(RequestCallbacks<?> request, RequestBody body) {
        enqueueWithHeaders(request, null, body);
    }

    public static void enqueueWithHeaders(RequestCallbacks<?> request, Map<String, String> heads, RequestBody body) {
        if (!DeviceUtils.isNetworkAvailable()) {
            request.onFailure(null, new RequestCallbacks.NoNetworkException("没有网络连接"));
        } else {
            // A null body is replaced with an empty form, so the request always carries a body.
            if (body == null) {
                AppLog.warn("HttpUtils", "requestBody is null " + request.url);
                body = new FormBody.Builder().build();
            }

            // Headers are logged as JSON; a null map logs as null.
            AppLog.warn("HttpUtils", "request url is >>" + request.url + "\n header >>" + new Gson().toJson(heads));

            Request.Builder builder = new Request.Builder()
                    .url(serverUrl(request.url))
                    .tag(request.tag)
                    .post(body)
            ;
            if (heads != null && !heads.isEmpty()) {
                for (String key : heads.keySet()) {
                    // header replaces any earlier value for the same name.
                    builder.header(key, heads.get(key));
                }
            }
            client.newCall(builder.build()).enqueue(request);
        }
    }

    /**
     * Blocks the caller until the response arrives; the Response is handed over open, so the
     * caller must close it.
     */
    public static HttpResult executeSync(RequestCallbacks<?> request, RequestBody body) {
        Log.i("url", "url:" + request.url);
        HttpResult result = new HttpResult();
        if (!DeviceUtils.isNetworkAvailable()) {
            result.setError(new RequestCallbacks.NoNetworkException("没有网络连接"));
        } else {
            if (body == null) {
                AppLog.warn("HttpUtils", "requestBody is null " + request.url);
                body = new FormBody.Builder().build();
            }

            try {
                Request.Builder builder = new Request.Builder()
                        .url(serverUrl(request.url))
                        .tag(request.tag)
                        .post(body)
                ;
                Response response = client.newCall(builder.build()).execute();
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
        // A cache hit is delivered at once; with forceUpdateNet the network is also asked, so
        // callbacks may fire for both the cache and the network.
        if (entry != null) {
            request.onCacheResponse(entry.data);
            if (forceUpdateNet) {
                enqueue(request);
            }
        } else {
            enqueue(request);
        }
    }

    /**
     * Works like fetchWithCache, but the network request is a POST with body.
     */
    public static void fetchWithCacheBody(RequestCallbacks<?> request, RequestBody body, boolean forceUpdateNet) {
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
            // loadCache never touches the network; a miss is reported through onCacheFailure.
            request.onCacheFailure();
        }
    }

    /**
     * Cancels the first queued or running call whose request carries the given tag.
     */
    public static void cancel(Object tag) {
        List<Call> calls = new ArrayList<>();
        List<Call> queue = client.dispatcher().queuedCalls();
        List<Call> running = client.dispatcher().runningCalls();
        // Queued calls are searched before running ones.
        if (queue != null && !queue.isEmpty()) {
            calls.addAll(queue);
        }
        if (running != null && !running.isEmpty()) {
            calls.addAll(running);
        }
        if (!calls.isEmpty()) {
            for (Call call : calls) {
                // The tag is compared with equals, so distinct but equal tags match.
                if (call.request().tag().equals(tag)) {
                    call.cancel();
                    return;
                }
            }
        }
    }

    /**
     * With the system property server.url set, every request goes to that server, its path and
     * query kept; unset, the url stands.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("server.url");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        // Trailing slashes are stripped from the server so the joined url has a single slash.
        return server.replaceAll("/+$", "") + (path < 0 ? "/" : url.substring(path));
    }

    /**
     * Holds the outcome of executeSync: a response on success, an error otherwise.
     */
    public static class HttpResult {
        Response response;

        Exception error;

        public Response getResponse() {
            return response;
        }

        public void setResponse(Response response) {
            this.response = response;
            // A non-null response clears any earlier error, while setError leaves the response as
            // it is.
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
