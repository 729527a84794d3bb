/*
 * Draws a JTS geometry on an osmdroid map. It clips the geometry to the visible box and projects
 * it to pixels. A closed ring is filled and stroked, anything else is drawn as line segments, and
 * a text label is placed at the centroid. Taps and long presses that land inside a Polygon go to
 * the matching listener. Paints come from a PaintStyle whose three paints are cached by
 * setPaintStyle. Each overlay starts with an empty geometry, a default style and a random name.
 */
package com.jalmetro.common.common.agis.cmap.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;

import com.melrinia.geo.CoordTransform;
import com.melrinia.tiles.CoordSystem;
import com.melrinia.view.MelriNiaMapView;
import com.vividsolutions.jts.geom.CoordinateList;
import com.jalmetro.common.common.agis.geo.GeoUtils;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.TopologyException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;

/**
 * 多边形图层
 */
public class PolygonOverlay extends CMapOverlay {

    /**
     * Never null: the constructor builds an empty geometry, and setGeometry rejects null.
     */
    private Geometry geometry = null;
    private PaintStyle paintStyle = null;
    private Paint fillPaint = null;
    private Paint strokePaint = null;
    private Paint labelPaint = null;
    private String label = "";
    private PolygonTapListener tapListener;
    private PolygonLongPressListener longPressListener;
    private PaintFlagsDrawFilter drawFilter;

    public PolygonOverlay(MelriNiaMapView mapView) {
        super(mapView);
        // The coordinate list is empty, so this geometry has no coordinates and draw skips it
        // until setGeometry supplies a real one.
        this.geometry = new GeometryFactory().buildGeometry(new CoordinateList());
        this.setPaintStyle(new PaintStyle());
        // Adds anti-aliasing and bitmap filtering to everything drawn on the canvas; draw installs
        // it on each pass.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Unique by default; MapOverlayController overwrites it with another random UUID.
        this.setName(UUID.randomUUID().toString());
    }

    public void setTapListener(PolygonTapListener tapListener) {
        this.tapListener = tapListener;
    }

    public void setLongPressListener(PolygonLongPressListener longPressListener) {
        this.longPressListener = longPressListener;
    }

    /**
     * Taps are consumed only when geometry.getGeometryType() equals "Polygon", the touch is inside it, and a
     * listener is set.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e, MapView mapView) {
        boolean result;
        if ("Polygon".equals(geometry.getGeometryType()) && this.isHit(e, mapView) && tapListener != null) {
            tapListener.onTap(this);
            result = true;
        } else
            result = super.onSingleTapConfirmed(e, mapView);
        return result;
    }

    @Override
    public boolean onLongPress(MotionEvent e, MapView mapView) {
        boolean result;
        // Uses the same gate as taps: only a Polygon hit with a listener set consumes the long
        // press.
        if ("Polygon".equals(geometry.getGeometryType()) && this.isHit(e, mapView) && longPressListener != null) {
            longPressListener.onLongPress(this);
            result = true;
        } else
            result = super.onLongPress(e, mapView);
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, MapView mapView) {
        // Always false, so touch events pass on to other overlays and to the map.
        return false;
    }

    /**
     * The order of getLongitude() and getLatitude() here must match how geometry coordinates are stored, or taps
     * register in the wrong place.
     */
    private boolean isHit(MotionEvent e, MapView mapView) {
        Projection projection = mapView.getProjection();
        // The touch pixel becomes a geographic point, stored as x = longitude and y = latitude.
        // JTS contains excludes the boundary, so a touch exactly on an edge does not count.
        IGeoPoint point = projection.fromPixels((int) e.getX(), (int) e.getY());
        Coordinate g = new Coordinate(point.getLongitude(), point.getLatitude());
        Geometry point2 = new GeometryFactory().createPoint(g);

        return geometry.contains(point2);
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        // Nothing is drawn in the shadow pass.
        if (!shadow) {

            canvas.setDrawFilter(drawFilter);
            // A geometry with fewer than two coordinates has nothing to draw, label included.
            if (geometry.getCoordinates().length >= 2) {
                Geometry g = null;
                try {
                    //只绘制与当前屏幕范围相交的部分
                    Geometry polygon = GeoUtils.boxToPolygon(mapView.getBoundingBox());
                    // Clipping to the visible box limits how many points get projected. A polygon
                    // entirely off-screen yields an empty intersection, and the fallback below
                    // then draws the whole geometry.
                    g = polygon.intersection(geometry);
                } catch (TopologyException e) {
                    Log.e("GraphicsLayer", e.toString());
                } finally {
                    //求交失败或结果不足3个点时绘制原几何体
                    if (null == g || g.getCoordinates().length == 0 || g.getCoordinates().length < 3) {
                        g = geometry;
                    }
                    // The closed test uses the full geometry, not the clipped one. A closed ring
                    // is filled even when its visible part is the one drawn.
                    if (geometry.getCoordinates()[0].equals2D(geometry.getCoordinates()[geometry.getCoordinates().length - 1])) {
                        fillPath(toScreenPoints(g, mapView.getProjection()), canvas);
                    } else {
                        drawOutline(toScreenPoints(g, mapView.getProjection()), canvas);
                    }
                    // The label is drawn whether the shape was filled or outlined.
                    drawLabel(canvas, mapView);
                }
            }
        }
    }

    private void drawLabel(Canvas canvas, MapView mapView) {
        Point point = new Point();
        // The centroid of the whole geometry anchors the label, so it can fall off-screen while
        // part of the shape is visible.
        mapView.getProjection().toPixels(new GeoPoint(geometry.getCentroid().getY(), geometry.getCentroid().getX()), point);
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // The baseline is raised by half the text height. With ascent −17 and descent 5, the
        // height is 22 and the baseline sits 11 px above the centroid. The horizontal alignment
        // comes from the text paint.
        canvas.drawText(label, point.x, point.y - textHeight / 2, labelPaint);

    }

    private List<Point> toScreenPoints(Geometry g, Projection projector) {
        List<Point> screenPoints = new ArrayList<Point>();

        Coordinate[] coords = g.getCoordinates();
        for (int i = 0; i < coords.length; i++) {
            Coordinate coord = coords[i];
            Point point = new Point();
            // GeoPoint takes latitude first, hence y before x.
            projector.toPixels(new GeoPoint(coord.y, coord.x), point);
            screenPoints.add(point);
        }
        return screenPoints;
    }

    private void fillPath(List<Point> screenPoints, Canvas canvas) {
        Path path = new Path();
        // draw only calls this with at least two projected points, so index 0 exists.
        path.moveTo(screenPoints.get(0).x, screenPoints.get(0).y);
        for (int i = 1; i < screenPoints.size(); i++) {
            path.lineTo(screenPoints.get(i).x, screenPoints.get(i).y);
        }
        // Closing the path joins the last point back to the first, even if the clipped ring's ends
        // differ slightly.
        path.close();
        // Limits drawing to the canvas bounds.
        canvas.clipRect(0, 0, canvas.getWidth(), canvas.getHeight());
        // The fill is drawn before the stroke so the outline stays on top.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
    }

    private void drawOutline(List<Point> screenPoints, Canvas canvas) {
        // n points give n − 1 segments; no closing segment is added, so an open line stays open.
        for (int i = 0; i < screenPoints.size() - 1; i++) {
            Point start = screenPoints.get(i);
            Point stop = screenPoints.get(i + 1);
            canvas.drawLine(start.x, start.y, stop.x, stop.y, strokePaint);
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setGeometry(Geometry geometry) {
        if (geometry == null) {
            throw new IllegalArgumentException("the parameter is null");
        } else {
            this.geometry = geometry;
        }
    }

    public Geometry getGeometry() {
        return geometry;
    }

    /**
     * Caches the three paints. Later changes made through the PaintStyle setters are not seen
     * until this is called again, but changes to the cached Paint objects themselves are seen.
     */
    public void setPaintStyle(PaintStyle paintStyle) {
        this.paintStyle = paintStyle;
        this.fillPaint = paintStyle.getFillPaint();
        this.strokePaint = paintStyle.getStrokePaint();
        this.labelPaint = paintStyle.getTextPaint();
    }

    public PaintStyle getPaintStyle() {
        return this.paintStyle;
    }

    @Override
    public void changeCoordType(CoordSystem fromCoordType, CoordSystem toCoordType) {
        // Replaces the geometry with CoordTransform's conversion from fromCoordType.
        geometry = CoordTransform.convertGeometry(geometry, fromCoordType);
    }

    public interface PolygonTapListener {
        void onTap(PolygonOverlay polygonOverlay);
    }

    public interface PolygonLongPressListener {
        void onLongPress(PolygonOverlay polygonOverlay);
    }
}
