/*
 * Draws a map polygon with a fixed style: a white 2-pixel outline, a translucent black fill and
 * white text of 18 scaled pixels centred on the anchor. It also carries a free-form text tag and
 * an optional area listener. updateAreaLabel stores the new geometry on the PolygonOverlay base.
 * When a listener is set and the geometry forms a closed ring, it then reports the perimeter, the
 * area converted to mu, and the raw area.
 */
package com.jalmetro.common.common.agis.cmap.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.melrinia.geo.GeoMeasure;
import com.melrinia.view.MelriNiaMapView;
import com.jalmetro.common.common.agis.tool.area.AreaResultListener;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;

/**
 * 多边形标注图层
 * tag:OrderFarmland 用于标记订单地块
 */
public class AreaLabelOverlay extends PolygonOverlay {

    private Context context;
    private float density;
    private String text = null;
    private AreaResultListener areaCalculator;

    public AreaLabelOverlay(MelriNiaMapView mapView) {
        super(mapView);
        this.context = mapView.getContext();
        // Screen density scales the text size in initPaints. It must be read before initPaints
        // runs.
        density = context.getResources().getDisplayMetrics().density;

        // Replaces the default PaintStyle that the PolygonOverlay constructor installed.
        initPaints();
    }

    public void setAreaCalculator(AreaResultListener areaCalculator) {
        this.areaCalculator = areaCalculator;
    }

    public void updateAreaLabel(Geometry geometryvalue) {
        setGeometry(geometryvalue);
        updateLabel(geometryvalue);
    }

    private void updateLabel(Geometry geometry) {
        if (areaCalculator != null) {
            //画线时不显示面积信息
            Coordinate[] g = geometry.getCoordinates();
            // A closed ring needs at least four coordinates whose first equals the last; a closed
            // triangle is A,B,C,A. An open line being drawn fails this test, so no area is
            // reported.
            if (g.length < 4 || !g[0].equals(g[g.length - 1])) {
                return;
            }

            double distance = GeoMeasure.geometryLength(geometry);
            // Using the factor in the existing comment, an area of 2000 gives 2000 × 0.0015 = 3.0
            // as the second argument, and the raw 2000 as the third.
            double area = GeoMeasure.geometryArea(geometry);
            //1平方米 ＝ 0.0015亩
            areaCalculator.onAreaChanged(distance, area * 0.0015, area);
        }
    }

    private void initPaints() {

        //画笔
        Paint strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(2.0f);
        strokePaint.setStyle(Paint.Style.STROKE);

        //填充
        Paint fillPaint = new Paint();
        // Alpha 76 of 255 makes the black fill about 30% opaque.
        fillPaint.setARGB(76, 0, 0, 0);
        fillPaint.setStyle(Paint.Style.FILL);

        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(18 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);


        PaintStyle paintStyle = new PaintStyle();
        paintStyle.setFillPaint(fillPaint);
        paintStyle.setStrokePaint(strokePaint);
        paintStyle.setTextPaint(textPaint);

        // setPaintStyle copies the three paints into the fields that draw uses, so the style only
        // takes effect through this call.
        this.setPaintStyle(paintStyle);
    }

    /**
     * MapOverlayController sets this tag and removes only the overlays whose tag matches.
     */
    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
