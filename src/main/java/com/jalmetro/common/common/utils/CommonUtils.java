/*
 * Static helpers with no shared state: status bar styling, saving bitmaps to the gallery, building
 * and parsing URL query strings, device brand checks, synchronous image loading, email checks,
 * permission dialogs and drawable lookup across API levels. appendQueryParams normalizes the URL
 * before adding pairs, and parseQueryParams reads such a query back into a map.
 */
package com.jalmetro.common.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

import com.jalmetro.common.R;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import permissions.dispatcher.PermissionRequest;

/**
 * 公共工具类
 *
 */
public class CommonUtils {
    /**
     * From API 21 the layout extends behind a transparent status bar; on API 19 and 20 the
     * translucent-status flag is added instead; below 19 nothing changes.
     */
    public static void setImmersiveStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
            // ORs the flag into the existing flags so the other window flags are kept.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    /**
     * 保存照片到相册
     */
    public static void saveBitmapToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Files go under an "ntgj" folder on external storage, named by the current millisecond.
        // IO errors are only printed; a failed write ends without the toast.
        File appDir = new File(Environment.getExternalStorageDirectory(), "ntgj");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        try {
            // A failure here is only printed; the scan broadcast and the toast still follow.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Asks the media scanner to scan the folder so the new file can appear in gallery apps.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(appDir)));
        ToastUtils.showToast(context.getString(R.string.common_save_photo));
    }

    /**
     * 拼接帶有特定key-value參數的url
     */
    public static String appendQueryParams(String baseUrl, Map<String, String> params) {
        // Normalizes first, so even with no params the returned URL carries a scheme; null or
        // empty input comes back unchanged.
        baseUrl = normalizeUrl(baseUrl);
        if (baseUrl == null || baseUrl.isEmpty() || params == null || params.isEmpty()) {
            return baseUrl;
        }

        for (String key : params.keySet()) {
            String value = params.get(key);
            // Empty values are skipped, and so is any key already present as ?key= or &key=, so
            // existing values are never replaced.
            if (value == null || value.length() == 0
                    || baseUrl.contains("?" + key + "=")
                    || baseUrl.contains("&" + key + "=")) {
                continue;
            }
            // After the first pair adds '?', later pairs are joined with '&'.
            if (baseUrl.contains("?")) {
                baseUrl += "&" + key + "=" + value;
            } else {
                if (-1 == baseUrl.indexOf('/', "https://".length())) {
                    baseUrl += "/?" + key + "=" + value;
                } else if (baseUrl.indexOf('/', "https://".length()) == baseUrl.length() - 1) {
                    baseUrl += "?" + key + "=" + value;
                } else if (baseUrl.endsWith("/")) {
                    baseUrl = baseUrl.substring(0, baseUrl.length() - 1) + "?" + key + "=" + value;
                } else {
                    baseUrl += "?" + key + "=" + value;
                }
            }
        }
        return baseUrl;
    }

    public static String normalizeUrl(String baseUrl) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return baseUrl;
        }
        if (baseUrl.indexOf(':') == 0) {
            baseUrl = "http" + baseUrl.trim();
        } else if (-1 == baseUrl.indexOf(':')) {
            baseUrl = "http://" + baseUrl.trim();
        } else {
            baseUrl = baseUrl.trim();
        }

        return baseUrl;
    }

    /**
     * {@link #appendQueryParams(String, java.util.Map)}的逆操作
     */
    public static Map<String, String> parseQueryParams(String url) {
        // Returns null for null or empty input and for a URL without '?'; otherwise returns a map,
        // possibly empty.
        if (url == null || url.length() == 0) {
            return null;
        }
        int index = url.indexOf("?");
        if (index != -1) {
            Map<String, String> map = new HashMap<String, String>();
            String query = url.substring(index + 1);
            // Everything after the last "url" key becomes the "url" value, so a nested URL keeps its
            // own '?' and '&'. That tail is cut off before the remaining pairs are split.
            int lastIndex = query.lastIndexOf("&url=") + 1;
            if (lastIndex > 0 || query.startsWith("url=")) {
                String newVal = query.substring(lastIndex);
                map.put("url", newVal.substring(newVal.indexOf("=") + 1));
                query = query.substring(0, lastIndex);
            }
            String[] arr = query.split("&");
            // A query that the url branch left empty splits to one empty string, which this check
            // skips.
            if (arr.length > 0 && arr[0].length() != 0) {
                for (String val : arr) {
                    // A bare key or a key with an empty value maps to an empty string.
                    String[] kv = val.split("=");
                    // Only the text between the first and second '=' is kept, so a=b=c maps a to
                    // b.
                    map.put(kv[0], kv.length > 1 ? kv[1] : "");
                }
            }
            return map;
        }
        return null;
    }

    /**
     * 是否华为手机
     */
    public static boolean isHuaweiDevice() {
        // The Huawei check ignores case, while the vivo check below needs the exact lowercase
        // brand.
        return "HUAWEI".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * 是否是vivo手机
     * @return true if devices brand is vivo
     */
    public static boolean isVivoDevice() {
        return "vivo".equals(Build.BRAND);
    }

    /**
     * Blocks the calling thread until the image loads, caching it in memory and on disk.
     */
    public static Bitmap loadBitmap(String url) {
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        return ImageLoader.getInstance().loadImageSync(url, displayImageOptions);
    }

    public static boolean isValidEmail(String email) {
        Pattern RFC822_VALID = Pattern.compile(
                "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
        return RFC822_VALID.matcher(email).matches();
    }

    /**
     * The dialog cannot be dismissed, so the user has to pick allow (proceed) or deny (cancel).
     */
    public static void showPermissionRationale(Context context, @StringRes int msgId, final PermissionRequest request) {
        new AlertDialog.Builder(context)
                .setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(msgId)
                .show();
    }

    /**
     * Settings opens this app's details page in a new task; cancel finishes the context when it is
     * a FragmentActivity.
     */
    public static void showGoToSettingsDialog(final Context context, @StringRes int msgId) {
        new AlertDialog.Builder(context)
                .setMessage(msgId)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                        intent.setData(uri);
                        context.startActivity(intent);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (context instanceof FragmentActivity) {
                    ((FragmentActivity) context).finish();
                }
            }
        }).setCancelable(false).show();
    }

    /**
     * Throws on a null context; from API 21 ContextCompat is used, otherwise the older
     * Resources.getDrawable.
     */
    public static final Drawable getDrawableCompat(Context context, @DrawableRes int id) {
        if (null == context) {
            throw new IllegalArgumentException("Context not null !!!");
        }
        return Build.VERSION.SDK_INT >= 21 ? ContextCompat.getDrawable(context, id) :
                context.getResources().getDrawable(id);
    }
}
