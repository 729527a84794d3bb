/*
 * Collects app-wide static helpers on top of CommonUtils: package and version lookup, date and
 * number formatting, toasts, SMS reading, status-bar setup, image copying, URL checks, and intents
 * for the dialer, a dialog, web pages and map navigation. The static appContext stored by
 * setContext is shared state, so setContext must run before the helpers that take no Context
 * argument. While it is unset, getPackageName, getVersionCode and dpToPx throw, getVersionName
 * returns an empty string and both showToast overloads return silently. Both showToast overloads
 * share one static Toast, which setContext clears so the next toast is built from the new context.
 * buildMapGuideList calls isAppInstalled to decide which navigation entries to offer.
 */
package com.jalmetro.harvest.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.CommonUtils;
import com.jalmetro.common.common.utils.FileUtils;
import com.jalmetro.common.common.utils.ImageUtils;
import com.jalmetro.harvest.LinkBroadcastDetailActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.bean.GuideMapBean;
import com.jalmetro.harvest.bean.SmsBean;
import com.jalmetro.harvest.certificatiion.view.AuthenticationPrepareActivity;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.plantprotection.bean.AddressBean;
import com.jalmetro.harvest.widget.MessageDialog;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 针对Harvest APP的工具类
 */
public class AppUtils extends CommonUtils {
    /**
     * Application-wide context used by the helpers that take no Context argument; it is null until
     * setContext runs.
     */
    private static Context appContext;
    /**
     * Single Toast shared by both showToast overloads, so each call updates and shows this one
     * object again instead of creating another.
     */
    private static Toast toast;

    /**
     * Call this before the context-dependent helpers; it also drops the cached Toast so the next
     * showToast builds one bound to this context.
     */
    public static void setContext(Context context) {
        AppUtils.appContext = context;
        toast = null;
    }

    /**
     * 获取应用程序包名
     */
    public static String getPackageName() {

        return appContext.getPackageName();
    }

    /**
     * 获得当前应用版本号
     */
    public static int getVersionCode() {
        // Stays 0 if the package manager cannot find this app's own package.
        int versionCode = 0;
        try {
            versionCode = appContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获得当前应用版本名称
     */
    public static String getVersionName() {
        // Stays empty when the lookup fails for any reason, including an unset appContext, because
        // every Exception is caught here.
        String strVersion = "";
        try {
            PackageManager pm = appContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            strVersion = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strVersion;
    }

    /**
     * 获得当前时间戳
     */
    public static long getCurrentMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Builds a new SimpleDateFormat on every call, so callers share no formatter state; the
     * pattern uses Chinese year, month and day markers and a 24-hour clock.
     */
    public static String getCurrentDateChinese() {
        //获取当前日期
        Date date = new Date();
        // 设置日期格式
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss",
                Locale.getDefault());
        return df.format(date);
    }

    /**
     * Same as getCurrentDateChinese, but with the dash-separated 24-hour pattern.
     */
    public static String getCurrentDateTime() {
        //获取当前日期
        Date date = new Date();
        // 设置日期格式
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
        return df.format(date);
    }

    // 至少等待1.3秒,返回剩余需等待的毫秒数
    public static long getRemainingWaitMillis(long timeWasted) {
        // Example: 500 ms already spent gives 800; 1500 ms gives 0, never a negative wait.
        return timeWasted < 1300 ? 1300 - timeWasted : 0;
    }

    /**
     * 处理数字文本:小数点后最多保留两位(一位小数补零,全为零的小数部分去掉,超过两位截取两位)
     */
    public static String truncateToTwoDecimals(String origin) {
        // Works on the text alone without parsing it, so no rounding happens; a string without a
        // point is returned unchanged.
        String resultStr = "";
        if (TextUtils.isEmpty(origin)) {
            return resultStr;
        }

        resultStr = origin;

        if (origin.contains(".")) {
            int pointIndex = origin.indexOf(".");
            int digitsNumber = origin.length() - (pointIndex + 1);
            // One decimal: '3.0' loses the point and the zero to give '3', while '3.5' is padded
            // to '3.50'.
            if (digitsNumber == 1) {
                if (origin.substring(pointIndex + 1, pointIndex + 1 + 1).equals("0")) {
                    resultStr = origin.substring(0, origin.length() - 2);
                } else {
                    resultStr = origin + "0";
                }
            } else if (digitsNumber == 2) {
                // Two decimals: only '00' is removed, so '3.00' becomes '3'; every other pair,
                // such as '3.05' or '3.50', is kept by the three remaining branches.
                String firstDigit = origin.substring(pointIndex + 1, pointIndex + 1 + 1);
                String secondDigit = origin.substring(pointIndex + 1 + 1, pointIndex + 1 + 2);
                if (firstDigit.equals("0") && secondDigit.equals("0")) {
                    resultStr = origin.substring(0, origin.length() - 3);
                } else if (firstDigit.equals("0") && !secondDigit.equals("0")) {
                    resultStr = origin;
                } else if (!firstDigit.equals("0") && !secondDigit.equals("0")) {
                    resultStr = origin;
                } else if (!firstDigit.equals("0") && secondDigit.equals("0")) {
                    resultStr = origin;
                }
            } else if (digitsNumber > 2) {

                // More than two decimals are cut, not rounded: '3.456' becomes '3.45'.
                resultStr = origin.substring(0, pointIndex + 1 + 2);
            } else {
                // 小数点后没有数字
                resultStr = "";
            }
        }

        return resultStr;
    }

    /**
     * 数字格式化
     */
    public static String formatNumberText(String oldStr) {
        String formattedStr = "";
        if (TextUtils.isEmpty(oldStr)) {
            return formattedStr;
        }

        try {
            // Unparseable text throws here, and the method returns the empty string set above.
            double number = Double.parseDouble(oldStr);
            // Values within 0.000001 of their int truncation count as whole, so '2.0' prints '2',
            // while '2.46' prints one decimal as '2.5'. Values outside the int range never count
            // as whole, because the cast changes them.
            if (Math.abs(((int) number) - number) < 0.000001) {
                formattedStr = String.format(Locale.CHINA, "%d", (int) number);
            } else {
                formattedStr = String.format(Locale.CHINA, "%.1f", number);
            }
            AppLog.verbose("TEST", "formattedStr=" + formattedStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return formattedStr;
    }

    /**
     * 绕过ACTION_CALL权限，直接调转到拨号界面
     */
    public static void dialPhone(Context context, String phoneNumber) {
        // Any failure to start the dialer, such as no app handling ACTION_DIAL, is printed and
        // ignored; nothing is reported to the caller.
        try {
            context.startActivity(
                    new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(String msg, boolean longDuration) {
        Context context = appContext;
        // Silently skips a null message or an unset appContext.
        if (msg == null || context == null) {
            return;
        }
        int duration;
        if (longDuration)
            duration = Toast.LENGTH_LONG;
        else
            duration = Toast.LENGTH_SHORT;
        // Creates the shared Toast once; after that, the text and duration are replaced on it and
        // it is shown again.
        if (toast == null) {
            toast = Toast.makeText(context, msg, duration);
        } else {
            toast.setText(msg);
            toast.setDuration(duration);
        }
        toast.show();
    }

    /**
     * Resource-id overload with the same reuse of the shared Toast; only an unset appContext makes
     * it return early.
     */
    public static void showToast(@StringRes int msg, boolean longDuration) {
        Context context = appContext;
        if (context == null) {
            return;
        }
        int duration;
        if (longDuration)
            duration = Toast.LENGTH_LONG;
        else
            duration = Toast.LENGTH_SHORT;
        if (toast == null) {
            toast = Toast.makeText(context, msg, duration);
        } else {
            toast.setText(msg);
            toast.setDuration(duration);
        }
        toast.show();
    }

    /**
     * 获取最近一条收到的短信
     */
    public static SmsBean getLatestSms(Context context) {
        SmsBean smsBean = null;
        Cursor cursor = null;
        try {
            // Reads the SMS provider's received messages (type 1), newest first, with LIMIT placed
            // in the sort clause so at most one row comes back.
            Uri uri = Uri.parse("content://sms");
            String[] projection = new String[]{"date", "address", "body", "type"};
            String where = "type = 1";
            cursor = context.getContentResolver().query(uri, projection, where, null, " date DESC LIMIT 1");
            // A null cursor, an empty cursor or a query exception returns null.
            if (!cursor.moveToFirst()) {
                return null;
            }

            smsBean = new SmsBean();
            // Column indexes follow the projection: 1 is address and 2 is body; date and type are
            // queried but not copied into the bean.
            smsBean.setAddress(cursor.getString(1));
            smsBean.setMsg_snippet(cursor.getString(2));
        } catch (Exception e) {
            // Any failure, such as missing SMS read permission, is printed, and the method returns
            // null unless the bean was already built.
            System.out.println(e);
        } finally {
            // Runs on every path, including the early return, so an opened cursor is always
            // closed.
            if (cursor != null) {
                cursor.close();
            }
        }

        return smsBean;
    }

    /**
     * 处理可能为空的字符串
     */
    public static String nullToEmpty(String srcString) {
        // Both null and empty become an empty string; any other string, including whitespace, is
        // returned as is.
        if (TextUtils.isEmpty(srcString)) {
            return "";
        } else {
            return srcString;
        }
    }

    /**
     * 检查是否只有中文
     * 注:全角标点符号均会作为false返回
     */
    public static boolean isChineseOnly(String str) {
        // The whole string must consist of characters from U+4E00 to U+9FA5, so an empty string
        // gives false and a null argument throws.
        String regEx = "[\\u4E00-\\u9FA5]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str.toString());
        return m.matches();
    }


    /**
     * 设置状态栏透明
     */
    public static void setTransparentStatusBar(Activity activity) {
        // From Lollipop on, content is laid out behind the status bar and the bar is colored
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat only the translucent-status flag is OR-ed into the window's attribute
            // object; below KitKat nothing changes.
            WindowManager.LayoutParams localLayoutParams = activity.getWindow()
                    .getAttributes();
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | localLayoutParams.flags;
        }
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5 px.
        float density = appContext.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static String formatMoney(double money) {
        // Always two decimals and no grouping separator: 3 becomes '3.00' and 12.5 becomes
        // '12.50'.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(money);
    }

    public static String getAreaDisplayName(AdministrativeArea area) {
        // A null area gives null; otherwise the short name is used unless it is null or empty, in
        // which case the full name is used.
        if (area == null) {
            return null;
        }

        return TextUtils.isEmpty(area.getShortName()) ? area.getName() : area.getShortName();
    }

    public static String processAndSaveImage(String filePath, int reqWidth, int reqHeight, int quality) throws IOException {
        // Copies the source into the pictures directory under the same file name and works only on
        // that copy; this method never writes to the source path.
        String modifiedFilePath = new File(FileUtils.getPicturesDir(), new File(filePath).getName()).getAbsolutePath();
        FileUtils.copyFile(filePath, modifiedFilePath);
        // Decodes the copy with sampling for reqWidth and reqHeight, then rotates it by the copy's
        // EXIF rotation, which is read before the compressed JPEG overwrites the copy.
        // IOExceptions propagate to the caller.
        Bitmap bitmap = ImageUtils.decodeSampledBitmap(modifiedFilePath, reqWidth, reqHeight);
        bitmap = ImageUtils.rotateBitmap(bitmap, ImageUtils.getExifRotation(modifiedFilePath));
        ImageUtils.compressAndSaveJpg(bitmap, quality, modifiedFilePath);
        return modifiedFilePath;
    }

    public static void showAuthenticationDialog(final Context context) {
        // Confirm opens AuthenticationPrepareActivity; the cancel button gets an empty listener,
        // so it adds no action of its own.
        MessageDialog messageDialog = new MessageDialog(context);

        messageDialog.setMessage(context.getString(R.string.to_authentication_tip));
        messageDialog.setConfirmButton(R.drawable.dialog_comfirm_ico, context.getString(R.string.immediately_perfect), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AuthenticationPrepareActivity.class);
                context.startActivity(intent);
            }
        });
        messageDialog.setCancelButton(R.drawable.dialog_cancel_ico, context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        messageDialog.show();
    }

    public static void openWorkStandardPage(Context context) {
        // Uses the same 'url' and 'title' extras as OrderDetailLink and TaskDetailLauncher; unlike
        // them it adds no FLAG_ACTIVITY_NEW_TASK, so the context should be an Activity.
        Intent intent = new Intent(context, LinkBroadcastDetailActivity.class);
        intent.putExtra("url", ApiUrls.workStandardPageUrl());
        intent.putExtra("title", context.getString(R.string.work_standard));
        context.startActivity(intent);
    }

    public static String normalizeUrl(String originUrlString) {
        String resultUrl = originUrlString;

        // Null or empty input is returned unchanged and is not trimmed.
        if (originUrlString == null || originUrlString.isEmpty()) {
            return originUrlString;
        }

        if (originUrlString.indexOf(':') == 0) {
            resultUrl = "http" + originUrlString.trim();
        } else if (-1 == originUrlString.indexOf(':')) {
            resultUrl = "http://" + originUrlString.trim();
        } else {
            resultUrl = originUrlString.trim();
        }

        return resultUrl;
    }

    public static boolean isValidUrl(String originUrlString) {
        // Null or empty is invalid; when isVivoDevice() is true, every other string is accepted
        // without further checks.
        if (TextUtils.isEmpty(originUrlString)) {
            return false;
        }

        if (isVivoDevice()) {
            return true;
        }

        boolean valid;
        // The Patterns.WEB_URL match on the whole input is the main test.
        valid = Patterns.WEB_URL.matcher(originUrlString).matches();
        if (!valid) {
            Matcher matcher2 = Patterns.WEB_URL.matcher("http://dev.sample-host.example/index?userName=%E7%94");
            boolean valid2 = matcher2.matches();
            if (!valid2) {
                valid = URLUtil.isValidUrl(originUrlString);
            }
        }
        return valid;
    }

    public static void setMemberState(boolean busy, Context context, TextView memberStateTextView) {
        // Busy and free each set both the text and its color, and the view is made visible in
        // either case, so it may start hidden.
        if (busy) {
            memberStateTextView.setText(R.string.member_state_busy);
            memberStateTextView.setTextColor(context.getResources().getColor(R.color.member_state_busy));
        } else {
            memberStateTextView.setText(R.string.member_state_free);
            memberStateTextView.setTextColor(context.getResources().getColor(R.color.member_state_free));
        }
        memberStateTextView.setVisibility(View.VISIBLE);
    }


    public static List<GuideMapBean> buildMapGuideList(Context context, AddressBean addressBean) {
        // Entries are added in priority order Baidu, Tencent, Gaode, and the first two appear only
        // when installed.
        List<GuideMapBean> mapGuideList = new ArrayList<>();
        boolean isBaiDuInstall = AppUtils.isAppInstalled(context, "com.baidu.BaiduMap");
        boolean isGaoDeInstall = AppUtils.isAppInstalled(context, "com.autonavi.minimap");
        boolean isTencentInstall = AppUtils.isAppInstalled(context, "com.tencent.map");

        //Case 1  百度 优先级第一
        if (isBaiDuInstall) {//判断百度地图是否安装
            GuideMapBean guideMapBean = new GuideMapBean("百度地图", R.drawable.baidu_icon, "com.baidu.BaiduMap", isBaiDuInstall);
            // Passes latitude and then longitude, tagging the coordinates as gcj02.
            String baiduUrl = "intent://map/direction?destination=latlng:" + addressBean.getAssembledAddressLatitude() + "," + addressBean.getAssembledAddressLongitude() + "|name:11  &mode=driving&coord_type=gcj02#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            guideMapBean.setIntentUrl(baiduUrl);
            mapGuideList.add(guideMapBean);
        }

        //Case 2   腾讯 优先级第二
        if (isTencentInstall) {//判断TENCENT地图是否安装
            GuideMapBean guideMapBean = new GuideMapBean("腾讯地图", R.drawable.tencent_icon, "com.tencent.map", isTencentInstall);
            // The address text is URI-encoded, and the coordinates follow as latitude,longitude.
            String baiduUrl = "qqmap://map/routeplan?type=drive&to=" + Uri.encode(addressBean.getAssembledAddress()) + "&tocoord=" + addressBean.getAssembledAddressLatitude() + "," + addressBean.getAssembledAddressLongitude();
            guideMapBean.setIntentUrl(baiduUrl);
            mapGuideList.add(guideMapBean);
        }

        //Case 3   高德 优先级第三
        if ((isGaoDeInstall) || (!isBaiDuInstall && !isTencentInstall)) {//判断高德地图是否安装
            // Gaode is added when it is installed, or as a fallback when neither Baidu nor Tencent
            // is installed, with its installed flag false in that case. With no map app the list
            // holds one Gaode entry; with only Tencent installed it holds one Tencent entry.
            GuideMapBean guideMapBean = new GuideMapBean("高德地图", R.drawable.amp_icon, "com.autonavi.minimap", isGaoDeInstall);
            String gaoDeUrl = "androidamap://route?sourceApplication=softname&dlat=" + addressBean.getAssembledAddressLatitude() + "&dlon=" + addressBean.getAssembledAddressLongitude() + "&dname=" + Uri.encode(addressBean.getAssembledAddress()) + "&dev=0&m=0&t=2";
            guideMapBean.setIntentUrl(gaoDeUrl);
            mapGuideList.add(guideMapBean);
        }

        return mapGuideList;
    }

    public static boolean isAppInstalled(Context context, String packname) {
        PackageInfo packageInfo = null;
        try {
            // A missing package throws NameNotFoundException, which is printed and leaves
            // packageInfo null, so the result is false.
            packageInfo = context.getPackageManager().getPackageInfo(packname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
