/*
 * Map overlay that draws each flight segment as a polyline in red or green and hides the whole
 * path while the map is being touched. The presenter supplies segments through setPathBeans, and
 * the map view captured on the first draw is then used to request redraws. A presenter must be
 * bound before refresh or the first touch release, because both call it directly.
 */
package com.jalmetro.common.common.aircraftpath.view.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;

import com.jalmetro.common.common.aircraftpath.data.bean.AircraftTimeBean;
import com.jalmetro.common.common.aircraftpath.presenter.path.AircraftPathPresenter;

import java.util.List;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/**
 * 轨迹显示图层
 */
public class AircraftPathOverlay extends Overlay implements PathOverlayView {
    private Paint paint = null;
    private MapView mapView = null;
    private List<AircraftTimeBean> pathBeans = null;
    private boolean touching = false;

    private AircraftPathPresenter presenter = null;

    @Override
    public void setPresenter(AircraftPathPresenter presenter) {
        bindPresenter(presenter);
    }

    public AircraftPathOverlay(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        // Cached here because setPathBeans and refresh can only schedule a redraw once a map view
        // has been seen; before the first draw they just store state.
        this.mapView = mapView;
        if (shadow) {
            return;
        }
        // Nothing is drawn between a touch down and the following touch up.
        if (!touching && null != pathBeans) {
            for (AircraftTimeBean obj : pathBeans) {
                if (obj.getColor() == Color.RED) {
                    paint.setARGB(255, 230, 67, 64);
                } else {
                    paint.setARGB(255, 9, 187, 7);
                }

                Point[] points = obj.getPoints();
                // Draws from each point to the next, so n points give n-1 lines and a single point
                // draws nothing.
                for (int i = 0; i < points.length - 1; i++) {
                    Point p1 = points[i];
                    Point p2 = points[i + 1];
                    canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
                }
            }
        }
    }

    public void refresh() {
        presenter.refresh();
        if (null != mapView) {
            mapView.postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, MapView mapView) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Releasing the touch makes the path visible again and asks the presenter for fresh
            // segments.
            touching = false;
            presenter.refresh();
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        }

        return super.onTouchEvent(event, mapView);
    }

    @Override
    public void setPathBeans(List<AircraftTimeBean> mPathBeans) {
        this.pathBeans = mPathBeans;
        if (null != mapView) {
            mapView.postInvalidate();
        }
    }

    public void bindPresenter(AircraftPathPresenter presenter) {
        if (null == presenter) {
            throw new RuntimeException("parameter is not null");
        } else {
            this.presenter = presenter;
        }
    }
}
