package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** Stand-in for an AMap camera change: turns the current camera into the next one. */
public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
