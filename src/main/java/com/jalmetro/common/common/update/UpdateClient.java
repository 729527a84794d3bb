/*
 * Posts the app name and version code to an update endpoint, maps the JSON reply to UpdateBean,
 * and downloads the package file over HTTP into a given directory. Download progress goes to a
 * ProgressCallback held in a static field, which downloadFileWithListener sets just before calling
 * downloadFile, so every download in the process reports to whichever listener was set last.
 * Errors are printed and turn into a null result or a download that simply stops, never into a
 * thrown exception.
 */
package com.jalmetro.common.common.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jalmetro.common.R;
import com.jalmetro.common.common.network.util.HttpUtils;
import com.jalmetro.common.common.update.bean.UpdateBean;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.update.progress.ProgressCallback;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class UpdateClient {

    /**
     * Shared by all calls and never cleared, so a later plain downloadFile call still notifies the
     * last listener set.
     */
    private static ProgressCallback progressListener;

    /**
     * Sends a form body such as "name=Metro+App&versionNumber=12" and returns the reply with each
     * line ending in "\n", or null on a non-200 status or any exception.
     */
    public static String postUpdateInfo(String apiPath, String pkgName, String versionCode) {

        DataOutputStream dos = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(HttpUtils.serverUrl(apiPath));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //设置输入输出流
            conn.setDoOutput(true);
            conn.setDoInput(true);
            //设置不用缓存
            conn.setUseCaches(false);
            //设置传递方式
            conn.setRequestMethod("POST");
            //设置文件字符集:
            conn.setRequestProperty("Charset", "UTF-8");
            // Getting the output stream opens the connection; the body must be fully written
            // before getResponseCode sends it and reads the reply.
            dos = new DataOutputStream(conn.getOutputStream());

            String data = "name=" + URLEncoder.encode(pkgName, "UTF-8");
            data += "&versionNumber=" + URLEncoder.encode(versionCode, "UTF-8");
            AppLog.debug("HttpUtils", "getUpdateInfo: url=" + apiPath + ", content=" + data);
            // writeBytes keeps only the low byte of each char, which works here because URLEncoder
            // output is all ASCII.
            dos.writeBytes(data);
            dos.flush();
            // Closing ends the request body before the status is read; the finally block closes it
            // a second time.
            dos.close();
            // 判断接受状态
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                StringBuffer strbuf = new StringBuffer();
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));

                String line;
                while ((line = reader.readLine()) != null) {
                    strbuf.append(line).append("\n");
                }

                AppLog.debug("HttpUtils", "getUpdateInfo: response=" + strbuf.toString());
                reader.close();
                return strbuf.toString();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Sends the app_name string resource, not the package name; if postUpdateInfo returns null,
     * Gson.fromJson also returns null, so callers must check the result.
     */
    public static UpdateBean fetchUpdateBean(Context context, String apiUrl) {
        String json = postUpdateInfo(apiUrl, context.getString(R.string.app_name), String.valueOf(getVersionCode(context)));
        Gson gson = new Gson();
        return gson.fromJson(json, UpdateBean.class);
    }

    /**
     * Falls back to 0 when the package lookup fails, so the server sees versionNumber=0.
     */
    public static int getVersionCode(Context ctx) {
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 下载文件
     */
    public static void downloadFile(String downloadUrl, String saveFileDir) {

        // Saves under the last path segment of downloadUrl, e.g. "files/app-v2.apk" becomes
        // saveFileDir/app-v2.apk; the URL goes through HttpUtils.serverUrl as in postUpdateInfo.
        URL url;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        File file = null;
        try {
            long length;
            url = new URL(HttpUtils.serverUrl(downloadUrl));
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            // A connect or read stall over 10 seconds raises an IOException, which removes the
            // partial file below.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.connect();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                String filePath = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
                file = new File(saveFileDir, filePath);
                outputStream = new FileOutputStream(file);
                // Content length is -1 when the server sends none, as with chunked replies.
                length = conn.getContentLength();
                long compeleteSize = 0;
                byte[] buffer = new byte[1024 * 10];
                int bytesRead;
                int oldProgress = 0;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    compeleteSize += bytesRead;
                    outputStream.write(buffer, 0, bytesRead);

                    // Whole percent done, e.g. 30720 of 102400 bytes gives 30; the listener fires
                    // only when this value changes, so a large file yields about 100 calls instead
                    // of one per 10 KB read, and an unknown length keeps it at 0 with no calls in
                    // the loop.
                    int progress = length > 0 ? (int) (compeleteSize * 100 / length) : 0;

                    if (progress != oldProgress && null != progressListener) {
                        // The done flag is true only when the byte count equals the announced
                        // length exactly.
                        progressListener.notify(compeleteSize, length, compeleteSize == length);
                    }
                    oldProgress = progress;
                }
                // With an unknown length, one final call reports the received byte count as both
                // done and total, marking the end.
                if (length <= 0 && null != progressListener) {
                    progressListener.notify(compeleteSize, compeleteSize, true);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (file != null && file.exists()) {
                file.delete();
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 使用回调监听进度进行下载
     *
     * @param downloadUrl  安装包下载路径
     * @param saveFileDir  安装包保存到本地的路径
     * @param progListener
     */
    public static void downloadFileWithListener(String downloadUrl, String saveFileDir, ProgressCallback progListener) {
        // Must be set before downloadFile starts, since the loop reads the static field on each
        // chunk.
        progressListener = progListener;
        downloadFile(downloadUrl, saveFileDir);
    }
}
