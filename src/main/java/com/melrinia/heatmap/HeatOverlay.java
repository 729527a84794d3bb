/*
 * Draws a heat map of geographic points as one bitmap over the map. When a single-finger gesture
 * lifts, onTouchEvent projects the points to pixels, keeps those inside the view and has the
 * renderer build a new bitmap. During a drag, onScroll stores the finger position so draw shifts
 * the old bitmap along with the map. The offsets are zeroed after each render.
 */
package com.melrinia.heatmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/**
 * {@link MapView} 热力图覆盖层
 */

public class HeatOverlay extends Overlay {

    private HeatRenderer renderer;

    private boolean enabled;

    private Bitmap heatBitmap;

    private ArrayList<GeoPoint> points;

    private int mapWidth;

    private int mapHeight;

    private float downX;

    private float downY;

    private float offsetX;

    private float offsetY;

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (!shadow && enabled) {
            if (points != null && !points.isEmpty() && heatBitmap != null) {
                // The shift is the finger position minus the touch-down position: down at (100,
                // 200) and dragged to (130, 180) draws the bitmap at (30, -20).
                canvas.drawBitmap(heatBitmap, offsetX - downX, offsetY - downY, new Paint());
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, MapView mapView) {
        offsetX = e2.getX();
        offsetY = e2.getY();
        mapView.invalidate();
        return super.onScroll(e1, e2, distanceX, distanceY, mapView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, MapView mapView) {
        // Multi-touch gestures such as pinch zoom leave the stored positions alone.
        if (event.getPointerCount() != 1) {
            return super.onTouchEvent(event, mapView);
        }

        if (event.getAction() == MotionEvent.ACTION_UP && points != null) {

            ArrayList<Point> tmp = new ArrayList<Point>();
            mapWidth = mapView.getWidth();
            mapHeight = mapView.getHeight();
            Point point;
            for (GeoPoint p : points) {
                point = mapView.getProjection().toPixels(p, new Point());
                // The bounds are strict, so points lying on the left or top edge are dropped.
                if (point.x > 0 && point.y > 0 && point.x < mapWidth && point.y < mapHeight) {
                    tmp.add(point);
                }
            }
            heatBitmap = renderer.render(tmp);
            // These are zeroed so the fresh bitmap is drawn at the view origin.
            downX = downY = offsetY = offsetX = 0;
            mapView.invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        return super.onTouchEvent(event, mapView);
    }
}
