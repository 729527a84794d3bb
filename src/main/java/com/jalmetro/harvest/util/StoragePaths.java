/*
 * Fixed external-storage paths for download and image folders, computed at class load and ending
 * with a separator, plus mutable image size limits.
 */
package com.jalmetro.harvest.util;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
    public static int maxImageWidth = 150;
    public static int maxImageHeight = 150;
    public static final String externalStorageRoot = Environment.getExternalStorageDirectory().toString();
    public static final String downloadDir = externalStorageRoot + File.separator + "farmkeeper" + File.separator + "download" + File.separator;
    public static final String imageDir = externalStorageRoot + File.separator + "farmkeeper" + File.separator + "images" + File.separator;
}
