package com.amap.api.maps.model;

/** Stand-in for a tile overlay added to the AMap map. */
public class TileOverlay {
    private final TileOverlayOptions options;

    public TileOverlay(TileOverlayOptions options) {
        this.options = options;
    }
}
