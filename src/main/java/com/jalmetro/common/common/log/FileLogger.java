/*
 * Keeps two process-wide append-only log files, one for errors and one for actions, in a syslog
 * folder under the documents directory. Each logger is created on first request, after the shared
 * version string and timestamp format are set up, and trims its file on opening once it has
 * reached 1 MiB. log prefixes each message with the app version and time and appends it to the
 * file. closeAll closes both streams and clears the shared state; a logger obtained before that
 * writes nothing afterwards, and the getters build fresh loggers.
 */
package com.jalmetro.common.common.log;

import android.content.pm.PackageInfo;
import android.util.Log;

import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class FileLogger {

    public static synchronized FileLogger getErrorLogger() {
        if (errorLogger == null) {
            initVersionInfo();
            // 1024 * 1024 = 1048576 bytes is the size at which the file is trimmed on open.
            errorLogger = new FileLogger("errors.log", 1024 * 1024);
        }
        return errorLogger;
    }

    public static synchronized FileLogger getActionLogger() {
        if (actionLogger == null) {
            initVersionInfo();
            actionLogger = new FileLogger("actions.log", 1024 * 1024);
        }
        return actionLogger;
    }

    public static synchronized void closeAll() {
        if (actionLogger != null) {
            actionLogger.close();
            actionLogger = null;
        }
        if (errorLogger != null) {
            errorLogger.close();
            errorLogger = null;
        }
        // Clearing these makes initVersionInfo rebuild them on the next getter call.
        appVersion = null;
        timestampFormat = null;
    }

    public void write(byte[] data) {
        try {
            // stream stays null when the constructor failed or after close, and the write is then
            // skipped; I/O errors are only logged.
            if (stream != null) {
                stream.write(data);
            }
        } catch (NullPointerException | IOException e) {
            Log.e("FileLogger", "write bytes " + e);
        }
    }

    public void log(String msg) {
        // A null message is logged as the text null rather than throwing.
        if (msg == null) {
            msg = "null";
        }
        String line;
        synchronized (FileLogger.class) {
            // Cleared by closeAll, which has also closed this logger's stream.
            if (timestampFormat == null) {
                return;
            }
            // Built under the class lock because closeAll can clear the shared format and version;
            // the file write happens outside the lock. appVersion appears as the text null when
            // its lookup failed.
            line = appVersion + " " +
                    timestampFormat.format(System.currentTimeMillis()) + " " +
                    msg + "\n";
        }
        write(line.getBytes());
    }

    public String getFilePath() {
        return filePath;
    }

    private static synchronized void initVersionInfo() {
        if (timestampFormat == null) {
            timestampFormat = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA);
        }
        if (appVersion == null) {
            try {
                PackageInfo pkg = BaseApplication.getInstance().getPackageManager().getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
                // Version text is versionName-versionCode; on failure appVersion stays null and
                // the next getter call retries.
                appVersion = pkg.versionName + "-" + pkg.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static FileLogger errorLogger;
    private static FileLogger actionLogger;
    private static SimpleDateFormat timestampFormat;
    private static String appVersion;
    private String filePath;
    private FileOutputStream stream;

    private FileLogger() {
    }

    private FileLogger(String name, int maxSize) {
        try {
            File logDir = new File(FileUtils.getDocumentsDir(), "syslog");
            if (!logDir.exists()) {
                boolean ret = logDir.mkdirs();
                Log.v("FileLogger", "mkdir ret=" + ret + ", " + logDir.isDirectory());
            }
            File logfile = new File(logDir, name);
            filePath = logfile.getAbsolutePath();
            // A file at or over maxSize is cut by its excess: a 1572864-byte file with the 1048576
            // limit passes 524288 to truncateFile.
            if (logfile.length() >= maxSize) {
                FileUtils.truncateFile(logfile, logfile.length() - maxSize);
            }
            // Opened in append mode, so entries accumulate across app runs.
            stream = new FileOutputStream(filePath, true);
            Log.v("FileLogger", "file " + name + " ready");
        } catch (Exception e) {
            // Any failure leaves stream null, so later writes do nothing, while filePath may
            // already be set.
            Log.e("FileLogger", name + " init fail " + e);
        }
    }

    private void close() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (NullPointerException | IOException e) {
            Log.e("FileLogger", filePath + " close fail " + e);
        }
        stream = null;
    }
}
