/*
 * Fetches the update description from the server on a background thread and acts on it on the main
 * thread. onPostExecute saves the server version number to the default preferences and reports
 * onUpdateSkipped. It then takes one of three paths: it gives the choice listener choice 1 when
 * download details are missing, installs an existing file of matching size, or opens the update
 * dialog with a fresh download folder.
 */
package com.jalmetro.common.common.update;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.ColorRes;
import android.text.TextUtils;
import android.util.Log;

import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.update.bean.UpdateBean;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.Preferences;
import com.google.gson.JsonSyntaxException;

import java.io.File;

class CheckUpdateTask extends AsyncTask<String, Integer, UpdateBean> {

    private Context context;
    private String savePath;
    private int iconColor;
    /**
     * These are static, so each new task replaces the callbacks for every task, including one
     * still running.
     */
    private static UpdateCallback updateCallback;
    private static UpdateChoiceListener choiceListener;

    public CheckUpdateTask(
            Context context,
            String savePath,
            UpdateCallback updateCallback,
            UpdateChoiceListener choiceListener,
            @ColorRes int iconColor
    ) {
        this.context = context;
        this.savePath = savePath;
        this.iconColor = iconColor;
        CheckUpdateTask.updateCallback = updateCallback;
        CheckUpdateTask.choiceListener = choiceListener;
    }

    @Override
    protected UpdateBean doInBackground(String... params) {
        UpdateBean updateBean = null;
        try {
            // params[0] is the full check url. A JSON syntax error leaves null, which
            // onPostExecute ignores.
            updateBean = UpdateClient.fetchUpdateBean(context, params[0]);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return updateBean;
    }

    @Override
    protected void onPostExecute(UpdateBean updateBean) {
        super.onPostExecute(updateBean);
        // Only a response with error code 0 and a data block goes further; anything else does
        // nothing, not even the skip callback.
        if (updateBean != null && updateBean.getErrorCode() == 0 && updateBean.getDatas() != null) {
            Preferences preferences = Preferences.createDefault(BaseApplication.getInstance());
            UpdateBean.DatasBean.VersionBean version = updateBean.getDatas().getVersion();
            if (version != null) {
                // An empty version number stores -1. A non-numeric one is logged and leaves the
                // previously stored value.
                if (TextUtils.isEmpty(version.getVersionNumber())) {
                    preferences.putInt("serverVersionNumber", -1);
                } else {
                    try {
                        preferences.putInt("serverVersionNumber", Integer.parseInt(version.getVersionNumber()));
                    } catch (NumberFormatException e) {
                        AppLog.logException("CheckUpdateTask", "unexpected version number " + version.getVersionNumber(), e);
                    }
                }

                // Called whenever a version block exists, before the download decision, whether or
                // not an update follows.
                if (updateCallback != null) updateCallback.onUpdateSkipped();
                // A missing url, size or type means there is nothing to download, and the listener
                // gets choice 1.
                if (version.getApkURl() == null || version.getSize() == null || version.getType() == null) {
                    if (choiceListener != null) choiceListener.onChoice(1);
                } else {
                    String url = version.getApkURl();
                    long currentTime = System.currentTimeMillis();
                    // The file name is the current time, an underscore and the url's last path
                    // segment, so ".../app.apk" becomes the millis followed by "_app.apk" inside
                    // savePath.
                    String substring = url.substring(url.lastIndexOf("/") + 1, url.length());
                    String filename = currentTime + "_" + substring;
                    final File file = new File(savePath, filename);
                    Log.d("CheckUpdateTask", "onPostExecute: " + version.getSize());
                    try {
                        // A file whose length equals the advertised size is installed directly. A
                        // non-numeric size throws and is caught below, so neither the install nor
                        // the dialog happens.
                        if (file.exists() && file.length() == Integer.parseInt(version.getSize())) {
                            UpdateDialogs.installApk(file, context);
                        } else {
                            if (file.exists()) {
                                file.delete();
                            }
                            // The millis are appended straight to savePath. With savePath
                            // "/data/upd/" the folder is "/data/upd/" plus the millis and a
                            // separator; without a trailing slash they join the last folder name.
                            String total = savePath + System.currentTimeMillis() + File.separator;
                            File dir = new File(total);
                            dir.mkdir();
                            UpdateDialogs.showUpdateDialog(context, version.getType(), version.getContent(), version.getApkURl(), total, choiceListener, iconColor);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }
}
