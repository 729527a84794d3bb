/*
 * Bundles the fill, stroke and text paints for a shape; each starts as a new default Paint.
 * Getters return the stored objects, so changing a returned Paint affects every holder of it.
 * PolygonOverlay copies these references when setPaintStyle is called, so replacing a paint here
 * has no effect on an overlay until setPaintStyle is called again.
 */
package com.jalmetro.common.common.agis.cmap.overlay;

import android.graphics.Paint;

/**
 * 几何图形的样式
 *
 */
public class PaintStyle {

    private Paint fillPaint = new Paint();
    private Paint strokePaint = new Paint();
    private Paint textPaint = new Paint();

    public Paint getFillPaint() {
        return fillPaint;
    }

    public void setFillPaint(Paint fillPaint) {
        this.fillPaint = fillPaint;
    }

    public void setStrokePaint(Paint strokePaint) {
        this.strokePaint = strokePaint;
    }

    public Paint getStrokePaint() {
        return strokePaint;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }
}
