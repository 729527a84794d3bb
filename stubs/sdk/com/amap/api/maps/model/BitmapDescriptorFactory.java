package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** Stand-in for the AMap icon factory. */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
