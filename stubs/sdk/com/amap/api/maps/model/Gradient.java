package com.amap.api.maps.model;

/** Stand-in for the AMap heat map colour ramp. */
public class Gradient {
    private final int[] colors;
    private final float[] startPoints;

    public Gradient(int[] colors, float[] startPoints) {
        this.colors = colors;
        this.startPoints = startPoints;
    }
}
