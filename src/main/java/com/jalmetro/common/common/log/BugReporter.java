/*
 * Collects diagnostic logs into a zip and uploads it as a bug report, one report per task id at a
 * time. The singleton's submit method drops pending tasks older than ten minutes, ignores a task
 * id that is still pending, and otherwise queues the work on a single background executor so
 * reports run one after another. The queued work appends the installed-package list to the error
 * log, zips the error and action logs next to the action log, uploads the zip, reports the outcome
 * to the caller and deletes the zip. The pending-task list is read and changed from caller threads
 * and from the upload callback, so every access to it goes through a synchronized method.
 */
package com.jalmetro.common.common.log;

import android.content.pm.PackageInfo;

import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.upload.OssUploadClient;
import com.jalmetro.common.common.upload.UploadImageClient;
import com.jalmetro.common.common.model.UploadImage;
import com.jalmetro.common.common.utils.AccountInfo;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.FileZipper;
import com.jalmetro.common.common.utils.Preferences;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Zips the error and action logs and uploads them as a bug report.
 */

public class BugReporter {
    public interface ReportCallback {
        /**
         * Receives true when the upload reported success for the zip, and false otherwise.
         */
        void onResult(boolean succeed);
    }
    private static BugReporter instance;
    /**
     * Created together with the instance in getInstance; being single-threaded, it runs queued
     * reports strictly one at a time.
     */
    private static ExecutorService executor;
    /**
     * Task ids that are queued or uploading; used to reject duplicate submissions until the upload
     * callback removes them or they age out.
     */
    private final List<ReportTask> pendingTasks = new ArrayList<>();

    /**
     * startTime is taken at construction and is what removeExpired compares against.
     */
    private static class ReportTask {
        ReportTask(String id) {
            taskId = id;
            startTime = System.currentTimeMillis();
        }
        String taskId;
        /**
         * Handed to the executor as a Runnable, so its run method is called on the executor's
         * worker thread.
         */
        Thread thread;
        long startTime;
    }

    /**
     * Synchronized so concurrent first calls create exactly one instance and one executor.
     */
    public synchronized static BugReporter getInstance() {
        if (instance == null) {
            instance = new BugReporter();
            executor = Executors.newSingleThreadExecutor();
        }
        return instance;
    }

    public void submit(String taskId, ReportCallback callback) {
        // Expired entries are purged first, so a task id stuck for more than ten minutes can be
        // submitted again.
        removeExpired();
        // A duplicate id is ignored and its callback is never invoked.
        if (containsTask(taskId)) {
            return;
        }
        final ReportTask task = new ReportTask(taskId);
        // Falls back to unknown when reading the account throws, so the report is still produced
        // and named.
        String userId = "unknown";
        try {
            userId = AccountInfo.getInstance(
                    Preferences.createDefault(BaseApplication.getInstance()).getString("userId", null))
                    .getUserId();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        final String rptName = userId;
        task.thread = new Thread(new Runnable() {
            @Override
            public void run() {
                collectAndUpload(rptName, new ReportCallback() {
                    @Override
                    public void onResult(boolean succeed) {
                        // The pending entry is cleared before the caller is notified, so the
                        // caller may resubmit the same id from inside onResult.
                        removeTask(taskId);
                        if (callback != null) {
                            callback.onResult(succeed);
                        }
                    }
                });
            }
        });
        executor.execute(task.thread);
        addTask(task);
    }

    private BugReporter() {
    }

    // tasks older than ten minutes are dropped
    private synchronized void removeExpired() {
        List<ReportTask> expired = new ArrayList<>();
        for (ReportTask task : pendingTasks) {
            // 600 * 1000 ms is ten minutes: a task started 600001 ms ago is dropped, one started
            // exactly 600000 ms ago is kept.
            if (System.currentTimeMillis() - task.startTime > 600 * 1000) {
                expired.add(task);
            }
        }
        // Matches are collected first and removed afterwards, because removing inside the for-each
        // loop would throw ConcurrentModificationException.
        pendingTasks.removeAll(expired);
    }

    private synchronized boolean containsTask(String taskId) {
        boolean ret = false;
        for (final ReportTask t : pendingTasks) {
            if (t.taskId.equals(taskId)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    private synchronized void removeTask(String taskId) {
        ReportTask rmv = null;
        for (final ReportTask t : pendingTasks) {
            if (t.taskId.equals(taskId)) {
                rmv = t;
            }
        }
        if (rmv != null) {
            pendingTasks.remove(rmv);
        }
    }

    private synchronized void addTask(ReportTask ntask) {
        pendingTasks.add(ntask);
    }

    private void collectAndUpload(String rptName, final ReportCallback callback) {
        try {
            // Appends one line per installed package to the error log so the zip carries the app
            // inventory; any Throwable here is swallowed so the logs are still zipped and
            // uploaded.
            List<PackageInfo> pkgs = BaseApplication.getInstance().getPackageManager().getInstalledPackages(0);
            StringBuilder builder = new StringBuilder("apps installed \n");
            for (PackageInfo pkg : pkgs) {
                builder.append("packageName ").append(pkg.packageName);
                builder.append(", versionCode ").append(pkg.versionCode);
                builder.append(", versionName ").append(pkg.versionName);
                builder.append(", firstInstallTime ").append(pkg.firstInstallTime);
                builder.append(", lastUpdateTime ").append(pkg.lastUpdateTime);
                builder.append("\n");
            }
            FileLogger.getErrorLogger().log(builder.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Both paths come from the lazily created loggers, so this also reopens them if closeAll
        // had cleared them.
        List<String> files = new ArrayList<String>();
        files.add(FileLogger.getErrorLogger().getFilePath());
        files.add(FileLogger.getActionLogger().getFilePath());
        // The name is bug_report_, the user id, an underscore and a 14-digit year-to-second stamp,
        // so user u42 gives bug_report_u42_ followed by the stamp and .zip.
        String zipFilename = "bug_report_" + rptName + "_" +
                    new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
                    .format(System.currentTimeMillis()) + ".zip";
        // Written into the same syslog directory as the logs it contains.
        File zipFile = new File(
                new File(FileLogger.getActionLogger().getFilePath()).getParentFile(),
                zipFilename);
        String zipPath = zipFile.getAbsolutePath();
        FileZipper zipper = new FileZipper(files, zipPath);
        zipper.zipFiles();
        final List<String> uploadPaths = new ArrayList<String>();
        uploadPaths.add(zipPath);
        OssUploadClient.getInstance(BaseApplication.getInstance()).uploadImagesToBucketWithNames(
                null,
                uploadPaths,
                true,
                new UploadImageClient.UploadCallback() {
                    @Override
                    public void onUploadImageFinish(
                            List<String> isSucceed, List<UploadImage> uploads) {
                        // Success means the result list has one entry per uploaded path, here
                        // exactly one; a null list or a count mismatch is reported as failure and
                        // each returned upload is logged.
                        if (isSucceed != null && isSucceed.size() == uploadPaths.size()) {
                            AppLog.verbose("BugReporter", "upload bug report succeed");
                            if (callback != null) {
                                callback.onResult(true);
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(false);
                            }
                            if (uploads != null) {
                                for (UploadImage upload : uploads) {
                                    AppLog.error("BugReporter", "fail to upload " + upload.toString());
                                }
                            }
                        }
                        // The zip is deleted after either outcome, once the caller has been told.
                        new File(zipPath).delete();
                    }
                },
                null, null);
    }
}
