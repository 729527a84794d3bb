package com.amap.api.maps.model;

/** Stand-in for a marker placed on the AMap map. */
public class Marker {
    private final String id;
    private final transient MarkerOptions options;
    private boolean clickable = true;

    public Marker(String id, MarkerOptions options) {
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
