package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Part of the AMap search stand-in: sends a query to the web service (http://restapi.amap.com, or
 * the system property server.url when set) on a worker thread and hands the JSON answer, or the
 * AMap error code, to the main thread. The answers' fields carry the stand-in classes' names.
 */
public abstract class ServiceCall {
    public static final Gson GSON = new Gson();

    protected abstract void onResult(JsonObject answer, int code);

    /** params: name, value pairs. */
    public void send(final String path, final String... params) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject answer = null;
                int code;
                try {
                    StringBuilder url = new StringBuilder(System.getProperty("server.url", "http://restapi.amap.com").replaceAll("/+$", ""));
                    url.append(path);
                    for (int i = 0; i < params.length; i += 2) {
                        url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
                                .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    answer = new JsonParser().parse(new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
                    code = "1".equals(answer.get("status").getAsString()) ? AMapException.CODE_AMAP_SUCCESS : answer.get("infocode").getAsInt();
                } catch (Exception e) {
                    code = AMapException.CODE_AMAP_CLIENT_ERRORCODE_MISSSING;
                }
                final JsonObject result = answer;
                final int resultCode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result, resultCode);
                    }
                });
            }
        }).start();
    }
}
