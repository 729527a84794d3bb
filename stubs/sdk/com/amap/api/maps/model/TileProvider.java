package com.amap.api.maps.model;

/** Stand-in for the AMap tile source of a tile overlay. */
public interface TileProvider {
}
