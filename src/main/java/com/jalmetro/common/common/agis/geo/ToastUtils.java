/*
 * Shows toast messages from any thread by handing the work to the main looper. One Toast is
 * reused, so a new message replaces the text and duration of the current one. Each call starts a
 * short thread that only posts a runnable to mainHandler, and that runnable runs on the main
 * thread under toastLock.
 */
package com.jalmetro.common.common.agis.geo;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jalmetro.common.base.BaseApplication;

public class ToastUtils {

    /**
     * This handler is bound to the main looper when the class loads, so the posted runnables run
     * on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This stays null until the first message, which creates the toast with the application
     * instance; later calls reuse it.
     */
    private static Toast toast = null;
    private static Object toastLock = new Object();

    public static void showToast(final String message) {
        showToastDuration(message,Toast.LENGTH_SHORT);
    }

    public static void showToastRes(final int resId) {
        showToastResDuration(resId, Toast.LENGTH_SHORT);
    }

    public static void showToastResDuration(final int resId,final int duration) {
        new Thread(new Runnable() {
            public void run() {
                mainHandler.post(new Runnable() {

                    public void run() {
                        synchronized (toastLock) {
                            if (toast != null) {
                                toast.setText(BaseApplication.getInstance().getString(resId));
                                toast.setDuration(duration);
                            } else {
                                toast = Toast.makeText(BaseApplication.getInstance(), BaseApplication.getInstance().getString(resId), duration);
                            }
                            toast.show();
                        }

                    }
                });
            }
        }).start();
    }

    public static void showToastDuration(final String message,final int duration) {
        new Thread(new Runnable() {
            public void run() {
                mainHandler.post(new Runnable() {

                    public void run() {
                        synchronized (toastLock) {
                            if (toast != null) {
                                toast.setText(message);
                                toast.setDuration(duration);
                            } else {
                                toast = Toast.makeText(BaseApplication.getInstance(), message, duration);
                            }
                            toast.show();
                        }

                    }
                });
            }
        }).start();
    }
}
