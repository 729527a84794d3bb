/*
 * Shows the update prompt and carries out the chosen path. The updateType value selects the
 * buttons: "1" offers an optional update that starts DownloadService, while "2" forces the update
 * by showing an unclosable progress dialog, downloading on a new thread through UpdateClient and
 * opening the package installer when done. Leaving a forced update sends the user to the home
 * screen and ends the process. Each button press is reported to the UpdateChoiceListener before
 * its action completes where the action can end the app.
 */
package com.jalmetro.common.common.update;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.widget.CustomDialog;
import com.jalmetro.common.common.update.progress.listener.ProgressListener;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class UpdateDialogs {

    /**
     * 显示更新提示对话框
     *
     * @param context
     * @param updateType    1：可选更新；2：强制更新
     * @param showContent   提示显示信息
     * @param downloadUrl   下载安装包路径
     * @param saveFileDir   保存到本地的路径
     * @param choiceListener
     */
    public static void showUpdateDialog(final Context context, String updateType, String showContent,
                                        final String downloadUrl, final String saveFileDir,
                                        final UpdateChoiceListener choiceListener, @ColorRes int btnColor) {
        // A dialog needs a live Activity window; for any other context, or a finishing activity,
        // nothing is shown and the listener is never called.
        if (!isActivityAlive(context)) {
            return;//if context is not activity then return
        }

        final CustomDialog updateDialog = new CustomDialog(context);
        updateDialog.setTitle(R.string.android_auto_update_dialog_title);
        // API 24 and later take the flags form of fromHtml; older versions only offer the
        // one-argument form.
        Spanned spanned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(showContent, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(showContent);
        updateDialog.setMessage(spanned);
        // For a null or unknown type no buttons are set here, and the back key is not blocked.
        if (updateType != null && "1".equals(updateType)) {
            updateDialog.setPositiveButtonWithColor(btnColor, context.getString(R.string
                    .android_auto_update_dialog_btn_download), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startDownloadService(context, downloadUrl, saveFileDir);
                    if (choiceListener != null) {
                        // The optional path downloads through the service, so this dialog shows no
                        // progress itself.
                        choiceListener.onForceChoice(false);
                    }
                }
            });

            updateDialog.setNegativeButton(context.getString(R.string
                    .android_auto_update_dialog_btn_cancel), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (choiceListener != null) {
                        // Choice 2 means the optional update was declined; choice 3 below means
                        // the user left a forced update.
                        choiceListener.onChoice(2);
                    }
                }
            });
        } else if (updateType != null && "2".equals(updateType)) {
            updateDialog.setPositiveButtonWithColor(btnColor, context.getString(R.string
                    .android_auto_update_dialog_btn_download), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showDownloadProgress(context, downloadUrl, saveFileDir);
                    if (choiceListener != null) {
                        choiceListener.onForceChoice(true);
                    }
                }
            });

            updateDialog.setNegativeButton(context.getString(R.string
                    .android_auto_update_dialog_btn_exit), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (choiceListener != null) {
                        choiceListener.onChoice(3);
                    }
                    // The listener is called first because restartApp can end the process with
                    // System.exit.
                    restartApp(context);
                }
            });
            // Swallowing the back key keeps the forced dialog from being dismissed; all other keys
            // get default handling.
            updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false; //默认返回 false
                    }
                }
            });
        }

        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
    }

    /**
     * 下载安装包提示
     * @param context
     * @param downloadUrl
     * @param saveFileDir
     */
    private static void showDownloadProgress(final Context context, final String downloadUrl, final String saveFileDir) {

        // Progress is counted in KB so a file of several hundred MB still fits the int range of
        // the bar.
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setTitle(context.getString(R.string.upgrading));
        pd.setIcon(context.getApplicationInfo().icon);
        pd.setCanceledOnTouchOutside(false);
        pd.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });

        // Its callbacks, driven by UpdateClient's progress notifications, update the bar and start
        // the install.
        final ProgressListener progListener = new ProgressListener() {
            @Override
            public void onStart(long id, long totalBytes, boolean done) {
                super.onStart(id, totalBytes, done);
                // The bar's maximum is set in KB, e.g. 5,242,880 bytes gives 5120.
                pd.setMax((int) totalBytes / 1024);
            }

            /**
             * 下载进度
             * @param progress  完成部分
             * @param total 总大小
             * @param done  完成标记
             */
            public void onProgress(long progress, long total, boolean done) {
                try {
                    // The label shows MB with two decimals, e.g. 2,621,440 of 5,242,880 bytes
                    // reads "2.50M/5.00M"; any failure while updating is ignored so the download
                    // continues.
                    pd.setProgress((int) progress / 1024);
                    pd.setProgressNumberFormat(String.format(Locale.CHINA, "%.2fM/%.2fM", progress / 1024.0f / 1024.0f, total / 1024.0f / 1024.0f));
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinish(long id, long totalBytes, boolean done) {
                super.onFinish(id, totalBytes, done);
                // Rebuilds the same file name downloadFile saved under, from the last URL segment,
                // so the installer opens that file.
                String filePath = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
                File saveFile = new File(saveFileDir, filePath);
                try {
                    pd.dismiss();
                } catch (Exception e) {
                }
                installApk(saveFile, context);
            }
        };

        // The network transfer runs off the calling thread; the dialog is shown right after the
        // thread starts.
        new Thread() {
            public void run() {
                UpdateClient.downloadFileWithListener(downloadUrl, saveFileDir, progListener);
            }
        }.start();

        pd.show();
    }

    /**
     * A context that is not an Activity counts as not alive.
     */
    public static boolean isActivityAlive(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    private static void startDownloadService(Context context, String downloadUrl, String saveFileDir) {
        // The "url" and "dir" extra keys must match what DownloadService reads.
        Intent startIntent = new Intent(context.getApplicationContext(), DownloadService.class);
        startIntent.putExtra("url", downloadUrl);
        startIntent.putExtra("dir", saveFileDir);
        context.startService(startIntent);
    }

    // 安装apk
    public static Intent installApk(File apkFile, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            String[] command = {"chmod", "644", apkFile.toString()};
            new ProcessBuilder(command).start();
        } catch (IOException e) {
            // A failed chmod is not reported, and the install intent is still started.
            e.fillInStackTrace();
        }

        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return intent;
    }

    /**
     * 退出app
     *
     * @param context
     */
    private static void restartApp(Context context) {
        // Above API level 7 this shows the home screen and ends the process with System.exit(0);
        // older versions call restartPackage on the application's package instead.
        if (Build.VERSION.SDK_INT > 7) {
            Intent i_home = new Intent(Intent.ACTION_MAIN);
            i_home.addCategory(Intent.CATEGORY_HOME);
            i_home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i_home);
            System.exit(0);
        } else {
            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(BaseApplication.getInstance().getPackageName());
        }
    }

}
