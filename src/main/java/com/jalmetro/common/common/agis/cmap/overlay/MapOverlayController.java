/*
 * Mirrors a growing list of JTS geometries onto the map as numbered markers and polygon overlays,
 * and tracks which list positions are selected. A zoom-level change, an add, a selection change or
 * a label toggle each calls refresh. refresh removes every PointOverlay and every polygon overlay
 * tagged "OrderFarmland", then rebuilds them from the list unless labels are disabled. After that
 * it tells flight-path overlays to refresh. Polygons that are small on screen are shown as markers
 * at their centroids. A tap on one of these overlays selects the matching list index and passes
 * the geometry and index to the delete listener. This class never removes anything from the list.
 */
package com.jalmetro.common.common.agis.cmap.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;

import com.melrinia.view.BaseMapView;
import com.melrinia.view.MelriNiaMapView;
import com.jalmetro.common.R;
import com.jalmetro.common.common.agis.geo.GeoUtils;
import com.jalmetro.common.common.aircraftpath.view.overlay.AircraftPathOverlay;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;

/**
 * 矢量要素的显示控制器
 * 对矢量要素进行聚合，动态改变显示的样式
 */
public class MapOverlayController implements PointOverlay.OnTapListener, PolygonOverlay.PolygonTapListener {

    private MelriNiaMapView mapView;
    private Context context;

    //矢量要素列表
    private List<Geometry> geometries;

    /**
     * Holds indices into the display list; selected markers get the other icon and selected
     * polygons a red outline. select leaves exactly one index, while addSelected can collect
     * several.
     */
    private List<Integer> selectedIndices = new ArrayList<Integer>();

    /**
     * Without a listener, taps on markers and polygons are ignored.
     */
    private OnItemDeleteListener deleteListener;

    /**
     * When false, refresh removes the overlays and adds none back, so the geometries disappear
     * from the map until this is set to true again.
     */
    private boolean labelsEnabled = true;

    public MapOverlayController(MelriNiaMapView mapView) {
        if (mapView == null) {
            throw new IllegalArgumentException("the parameter is null");
        } else {
            this.mapView = mapView;
            this.context = mapView.getContext();
            this.geometries = new ArrayList<Geometry>();
            // Zooming changes how large each polygon appears on screen, so the isDegenerate choice
            // between polygon and centroid marker must be made again.
            mapView.setMapLevelChangListener(new BaseMapView.MapLevelChangeListener() {
                @Override
                public void onMapLevelChanged(int i) {
                    refresh();
                }
            });

        }
    }

    private void refresh() {
        // Old overlays are removed before the rebuild. Without this, each refresh would stack
        // another copy of every overlay.
        removeOverlays();
        //重绘marker层，以更新marker的位置
        mapView.postInvalidate();

        if (!labelsEnabled) {
            notifyPathOverlays();
        } else {
            // Rebuilding adds new overlays, so the map is invalidated again to draw them.
            rebuildOverlays();
            mapView.postInvalidate();
            notifyPathOverlays();
        }
    }

    private void notifyPathOverlays() {
        //同步更新飞行路线
        for (Overlay overlay : mapView.getOverlayManager()) {
            if (overlay instanceof AircraftPathOverlay)
                ((AircraftPathOverlay) overlay).refresh();
        }
    }

    /**
     * Keeps only geometries whose getGeometryType() is "Point" or "Polygon", in list order. Positions here equal
     * positions in geometries only when no other kind is present. Labels and selectedIndices rely
     * on that equality.
     */
    private void rebuildOverlays() {
        List<Geometry> displayGeometries = new ArrayList<Geometry>();

        for (Geometry geometry : geometries) {
            if ("Point".equals(geometry.getGeometryType())) {
                displayGeometries.add(geometry);
            } else if ("Polygon".equals(geometry.getGeometryType())) {
                // A polygon too small on screen is replaced by its centroid for display.
                if (isDegenerate(geometry)) {
                    // The centroid has type "Point", so addPointOverlays draws it as a numbered
                    // marker and addPolygonOverlays skips it.
                    displayGeometries.add(geometry.getCentroid());
                } else {
                    displayGeometries.add(geometry);
                }
            }
        }

        //点标注图层
        addPointOverlays(displayGeometries);

        //面标注图层
        addPolygonOverlays(displayGeometries);
    }

    /**
     * Each point gets a marker labelled with its 1-based position in the whole display list. If
     * entry 0 is a polygon and entry 1 a point, the marker reads "2".
     */
    private void addPointOverlays(List<Geometry> geometries) {
        for (int j = 0; j < geometries.size(); j++) {
            // Evaluates left to right: j = 0 gives 0 + 1 = 1, then the string "1".
            String label = j + 1 + "";
            Geometry geometry = geometries.get(j);

            if ("Point".equals(geometry.getGeometryType())) {

                PointOverlay pointOverlay = new PointOverlay(mapView);

                boolean isSelected = false;
                for (Integer selectIndex : selectedIndices) {
                    // selectIndex is unboxed to int for this comparison, so values are compared
                    // rather than object references.
                    if (selectIndex == j) {
                        isSelected = true;
                    }
                }

                BitmapDrawable bitmapDrawable;
                if (isSelected) {
                    // A selected point uses map_marker_normal as its base image; an unselected
                    // point uses map_marker_personal.
                    bitmapDrawable = new BitmapDrawable(
                            context.getResources(),
                            GeoUtils.createLabelBitmap(context,
                                    R.drawable.map_marker_normal, label));
                } else {
                    bitmapDrawable = new BitmapDrawable(
                            context.getResources(),
                            GeoUtils.createLabelBitmap(context,
                                    R.drawable.map_marker_personal, label));
                }
                Coordinate[] coords = geometry.getCoordinates();

                // The random title is the key removeHitGeometry uses to find this marker among the
                // map overlays.
                pointOverlay.setTitle(UUID.randomUUID().toString());
                pointOverlay.setIcon(bitmapDrawable);
                pointOverlay.setGeometry(geometry);
                // Coordinates keep longitude in x and latitude in y, and GeoPoint takes latitude
                // first.
                pointOverlay.setPosition(new GeoPoint(coords[0].y, coords[0].x));
                pointOverlay.setTapListener(this);

                mapView.getOverlayManager().add(pointOverlay);

            }

        }
    }

    /**
     * Polygons get the same 1-based numbering as markers. Because numbers come from display
     * positions, a polygon shown as a centroid marker keeps its number.
     */
    private void addPolygonOverlays(List<Geometry> geometries) {
        for (int j = 0; j < geometries.size(); j++) {
            String label = j + 1 + "";
            Geometry geometry = geometries.get(j);

            if ("Polygon".equals(geometry.getGeometryType())) {
                // No area listener is attached here, so these overlays never report area. The
                // "OrderFarmland" text tag set below is what lets removeOverlays take them off the
                // map on the next refresh.
                AreaLabelOverlay polygonOverlay = new AreaLabelOverlay(mapView);
                // Replaces the random name set in the PolygonOverlay constructor; removeHitPolygon
                // matches the tapped overlay by this name.
                polygonOverlay.setName(UUID.randomUUID().toString());
                polygonOverlay.setLabel(label);
                polygonOverlay.setGeometry(geometry);
                polygonOverlay.setTapListener(this);

                //tag:OrderFarmland 用于标记订单地块
                polygonOverlay.setText("OrderFarmland");

                //处理选中状态的样式
                PaintStyle paintStyle;
                Paint strokePaint;
                for (Integer selectIndex : selectedIndices) {
                    if (j == selectIndex) {
                        // A fresh red paint replaces only the stroke; the translucent fill and
                        // text paints from AreaLabelOverlay stay.
                        strokePaint = new Paint();
                        strokePaint.setColor(Color.RED);
                        strokePaint.setStrokeWidth(2.0f);
                        strokePaint.setStyle(Paint.Style.STROKE);

                        paintStyle = polygonOverlay.getPaintStyle();
                        paintStyle.setStrokePaint(strokePaint);

                        // Required because PolygonOverlay caches its paints when the style is set;
                        // changing the style object alone would not change what is drawn.
                        polygonOverlay.setPaintStyle(paintStyle);
                    }
                }

                mapView.getOverlayManager().add(polygonOverlay);
            }

        }

    }

    /**
     * 清除矢量要素图层
     */
    private void removeOverlays() {
        // Every PointOverlay on the map is removed, whoever added it. AreaLabelOverlays are
        // removed only when tagged, and all other overlays are left alone.
        List<Overlay> overlays = mapView.getOverlays();

        for (Overlay overlay : overlays) {

            if (overlay instanceof AreaLabelOverlay) {
                if ("OrderFarmland".equals(((AreaLabelOverlay) overlay).getText())) {
                    mapView.getOverlayManager().remove(overlay);
                }
            }

            if (overlay instanceof PointOverlay) {

                mapView.getOverlayManager().remove(overlay);
            }
        }
    }

    /**
     * 判断多边形在屏幕上的宽或高是否小于50像素，是则以点代替显示
     */
    private boolean isDegenerate(Geometry polygon) {
        // Converts two opposite corners of the bounding box to pixels. For example, a box 120 px
        // wide and 40 px tall counts as degenerate because 40 < 50.
        Envelope bounds = polygon.getEnvelopeInternal();
        Point p1 = GeoUtils.toPixelPoint(bounds.getMaxY(), bounds.getMaxX(), mapView.getProjection());
        Point p2 = GeoUtils.toPixelPoint(bounds.getMinY(), bounds.getMinX(), mapView.getProjection());
        return (Math.abs(p1.y - p2.y) < 50) || (Math.abs(p1.x - p2.x) < 50);
    }

    /**
     * Each add triggers a full refresh, so adding many items through addGeometries costs one
     * rebuild instead of one per item.
     */
    public void addGeometry(Geometry geometry) {
        geometries.add(geometry);
        refresh();
    }

    public void addGeometries(List<Geometry> geometries) {
        this.geometries.addAll(geometries);
        refresh();
    }

    public void setDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onTap(PointOverlay pointOverlay) {
        if (deleteListener != null) {
            // Marker taps are dropped when no delete listener is set.
            removeHitGeometry((Marker) pointOverlay);
        }
    }

    @Override
    public void onTap(PolygonOverlay polygonOverlay) {
        // removeHitPolygon checks for the listener itself.
        removeHitPolygon(polygonOverlay);
    }

    /**
     * The first match wins. A point matches when the marker's geometry equals it, and
     * a polygon when its centroid equals the marker geometry. The list itself is not
     * changed here; the listener gets the geometry and its index.
     */
    private void removeHitGeometry(Marker marker) {
        List<Overlay> overlays;
        overlays = mapView.getOverlays();
        if (deleteListener != null) {
            for (int i = 0; i < overlays.size(); i++) {
                if (overlays.get(i) instanceof PointOverlay) {
                    PointOverlay overlay = (PointOverlay) overlays.get(i);
                    // Titles are random UUIDs, so at most one marker on the map matches the tapped
                    // one.
                    if (overlay.getTitle().equals(marker.getTitle())) {
                        Geometry pointGeometry = overlay.getGeometry();

                        for (int j = 0; j < geometries.size(); j++) {
                            Geometry geometry = geometries.get(j);
                            if ("Point".equals(geometry.getGeometryType())) {
                                if (pointGeometry.equals(geometry)) {
                                    // The selection is set before the listener is called and
                                    // before the redraw, so the redrawn map shows the tapped item
                                    // as selected.
                                    select(j);
                                    deleteListener.onItemDelete(geometry, j);
                                    refresh();
                                    return;
                                }
                            } else if ("Polygon".equals(geometry.getGeometryType())) {
                                // The centroid is recomputed the same way rebuildOverlays computed
                                // it for display, so a marker standing in for a polygon matches
                                // that polygon.
                                Geometry pg = geometry.getCentroid();
                                if (pg.equals(pointGeometry)) {
                                    select(j);
                                    deleteListener.onItemDelete(geometry, j);
                                    refresh();
                                    return;
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * The overlay is matched by name, then the first list entry whose geometry equals it is
     * chosen. The listener receives the overlay's geometry, not the list entry.
     */
    private void removeHitPolygon(PolygonOverlay polygonOverlay) {
        List<Overlay> overlays;
        overlays = mapView.getOverlays();
        if (deleteListener != null) {
            for (int i = 0; i < overlays.size(); i++) {
                if (overlays.get(i) instanceof AreaLabelOverlay) {
                    AreaLabelOverlay overlay = (AreaLabelOverlay) overlays.get(i);
                    // Names are random UUIDs set at build time, so this finds the tapped overlay.
                    if (overlay.getName().equals(polygonOverlay.getName())) {

                        for (int j = 0; j < geometries.size(); j++) {
                            if (overlay.getGeometry().equals(geometries.get(j))) {
                                select(j);
                                deleteListener.onItemDelete(overlay.getGeometry(), j);
                                refresh();
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does not refresh. The tap handlers refresh afterwards, but other callers must trigger a
     * redraw themselves.
     */
    public void select(int index) {
        selectedIndices.clear();
        selectedIndices.add(index);
    }

    /**
     * An index that is already selected is ignored and causes no redraw.
     */
    public void addSelected(int index) {
        boolean isReSelected = false;
        for (Integer selectedIndex : selectedIndices) {
            if (index == selectedIndex) {
                isReSelected = true;
            }
        }
        if (!isReSelected) {
            selectedIndices.add(index);
            refresh();
        }
    }

    public void removeSelected(int index) {
        for (Integer selectedIndex : selectedIndices) {
            if (index == selectedIndex) {
                // Passing the Integer object calls remove(Object), so the matching value is
                // removed, not the element at that position. Returning right away keeps the loop
                // from iterating over the changed list.
                selectedIndices.remove(selectedIndex);
                refresh();
                return;
            }
        }
    }

    /**
     * Each call refreshes, even when the value is unchanged.
     */
    public void setLabelsEnabled(boolean labelsEnabled) {
        this.labelsEnabled = labelsEnabled;
        refresh();
    }

    /**
     * index is a position in the controller's geometry list at the time of the tap.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(Geometry geometry, int index);
    }
}
