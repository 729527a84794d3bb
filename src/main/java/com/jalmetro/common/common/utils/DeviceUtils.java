/*
 * Answers device and display questions as static calls: network state, GPS presence and
 * enablement, dp-to-pixel conversion, status bar height and a phone-number length check. Every
 * method except getStatusBarHeight reaches system services and resources through
 * BaseApplication.getInstance(), so that instance must exist before any call.
 */
package com.jalmetro.common.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.jalmetro.common.base.BaseApplication;

import java.lang.reflect.Field;

public class DeviceUtils {

    /**
     * Counts Wi-Fi only when it is fully connected, whereas isNetworkAvailable below also accepts
     * a connection that is still being set up.
     */
    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

        // getNetworkInfo returns null when the device has no network of that type, so each type is
        // null-checked before its state is read.
        return (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting())
                || (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting());
    }

    public static boolean hasGpsFeature() {
        return BaseApplication.getInstance().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
    }

    public static boolean isGpsEnabled() {
        boolean isEnabled = false;
        try {
            LocationManager locationManager = (LocationManager) BaseApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
            isEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            // treated as disabled
        }
        return isEnabled;
    }

  public static int dpToPx(float dipValue){
      final float scale = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
      // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
      // 27.5 + 0.5 = 28.
      return (int) (dipValue * scale + 0.5f);
  }

  public static int getStatusBarHeight(Context context){
    int statusBarHeight = 0;
    try {
      // Reads the platform's internal status_bar_height dimen id by reflection; any exception
      // along the way is printed and 0 is returned.
      Class<?> c = Class.forName("com.android.internal.R$dimen");
      Object obj = c.newInstance();
      Field field = c.getField("status_bar_height");
      int x = Integer.parseInt(field.get(obj).toString());
      statusBarHeight = context.getResources().getDimensionPixelSize(x);
    } catch (Exception e1) {
      e1.printStackTrace();
    }

    return statusBarHeight;
  }

  public static boolean isPhoneNumber(String phone) {
      // Only null and length are checked, so any string of exactly 11 characters passes, whether
      // or not it holds digits.
      return !(phone == null || "".equals(phone) || phone.length()!=11);
  }

}
