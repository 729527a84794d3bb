/*
 * Holds one marker style: a normal and a selected bitmap, an anchor point, a level and a minimum
 * item count, with the normal bitmap's size recorded when the icon is built. Overlays pick an icon
 * by its list position and by its minimum count.
 */
package com.melrinia.cluster;

import android.graphics.Bitmap;
import android.graphics.Point;

public class ClusterIcon {
    protected Point anchor;
    protected Point dimensions;
    protected int level;
    protected int minItems;
    protected final Bitmap normalBitmap;
    protected final Bitmap selectedBitmap;

    public ClusterIcon(Bitmap normalBitmap, Bitmap selectedBitmap, Point anchor, int level, int minItems) {
        this.anchor = new Point();
        this.dimensions = new Point();
        this.normalBitmap = normalBitmap;
        this.selectedBitmap = selectedBitmap;
        this.anchor = anchor;
        this.level = level;
        this.minItems = minItems;
        // normalBitmap must be non-null, because its size is read here.
        this.dimensions.x = normalBitmap.getWidth();
        this.dimensions.y = normalBitmap.getHeight();
    }

    public final Bitmap getNormalBitmap() {
        return this.normalBitmap;
    }

    public final Bitmap getSelectedBitmap() {
        return this.selectedBitmap;
    }

    public final Point getAnchor() {
        return this.anchor;
    }

    public final int getMinItems() {
        return this.minItems;
    }
}
