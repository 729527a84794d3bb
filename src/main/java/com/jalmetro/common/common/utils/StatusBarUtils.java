/*
 * Adjusts an activity window's status bar: a fixed background color, a transparent bar with
 * content drawn beneath it, and dark or light icons. setDarkStatusBarIcon is the public entry
 * point for icon color. On API 23 and later it runs two vendor-specific reflection paths, each
 * gated by a Build.BRAND check, plus the standard light-status-bar flag; below API 23 it only
 * makes the bar transparent. Reflection failures are printed and ignored.
 */
package com.jalmetro.common.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalmetro.common.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具类
 *
 */
public class StatusBarUtils {
    /**
     * 设置状态栏背景色
     * @param activity
     */
    public static void setLightStatusBar(Activity activity) {
        // setStatusBarColor exists only from Lollipop on; older versions keep the theme's bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // android 5.0 以上
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.status_bar_bg_color));
        }
    }

    /**
     *
     * @param activity 设置状态栏背景透明
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // android 5.0+
            // 让内容延伸到状态栏下方
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // android 4.4+
            WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
            // KitKat has no setStatusBarColor; the translucent flag is OR-ed in so the window's
            // other flags are kept.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            activity.getWindow().setAttributes(localLayoutParams);
        }
    }

    /**
     * 设置MIUI的状态栏字体深色模式
     * @param activity
     * @param dark 是否是深色，true使用深色字体，false使用浅色
     */
    private static void setMiuiDarkStatusBar(Activity activity, boolean dark) {
        if (!"Xiaomi".equals(Build.BRAND)) {
            return;
        }
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // The flag value is read from a vendor class at runtime, and setExtraFlags(value,
                // mask) either sets the bit for dark icons or clears it under the same mask.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置魅族FlyMe系统的状态栏字体深色模式
     * @param activity
     * @param dark 是否是深色，true使用深色字体，false使用浅色
     */
    private static void setMeizuDarkStatusBar(Activity activity, boolean dark) {
        if (!"Meizu".equals(Build.BRAND)) {
            return;
        }
        Window window = activity.getWindow();
        if (null != window) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // Reads the private flag bit and the vendor flag field of the window params, sets
                // or clears the bit, and then reapplies the params so the window updates.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置Android6.0（API级别23）+系统的状态栏字体深色模式
     * @param activity
     * @param dark 是否是深色，true使用深色字体，false使用浅色
     */
    private static void setMarshmallowDarkStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // android 6.0 以上
            View decorView = activity.getWindow().getDecorView();
            int systemUiFlags;
            if (dark) {
                // setSystemUiVisibility replaces every earlier flag, including the LAYOUT_STABLE
                // set by setTransparentStatusBar; LAYOUT_FULLSCREEN is kept in both branches, and
                // LIGHT_STATUS_BAR, which makes the icons dark, is added only for dark.
                systemUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            decorView.setSystemUiVisibility(systemUiFlags);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * @param activity
     * @param dark 是否是深色，true使用深色字体，false使用浅色
     */
    public static void setDarkStatusBarIcon(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // android 6.0以上
            // All three calls run; the brand checks turn the vendor paths into no-ops on other
            // devices, and the standard flag is applied last on every device.
            setMiuiDarkStatusBar(activity, dark);
            setMeizuDarkStatusBar(activity, dark);
            setMarshmallowDarkStatusBar(activity, dark);
        } else { // 6.0以下
            // Below API 23, dark is ignored and the icons stay as they are; only transparency is
            // applied.
            setTransparentStatusBar(activity);
        }
    }
}
