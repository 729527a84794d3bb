/*
 * Manages area measuring on a map: one shape being edited through an AreaEditOverlay, plus a list
 * of finished polygons shown as AreaLabelOverlays. It forwards the edit overlay's state changes to
 * its own stateListener. It adds the finished polygons' areas to the overlay's measurements before
 * passing them to AreaMeasureListener, and it turns saving on or off through SaveEnabledListener.
 * Completing a shape moves it into the finished list, and long-pressing a finished polygon moves
 * it back into editing. startEditing or startEditingGeometry must run before completeArea.
 */
package com.jalmetro.common.common.agis.tool.area;

import android.content.Context;
import android.util.Log;

import com.melrinia.geo.GeoMeasure;
import com.melrinia.view.MelriNiaMapView;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.jalmetro.common.common.agis.cmap.overlay.AreaLabelOverlay;
import com.jalmetro.common.common.agis.cmap.overlay.PolygonOverlay;
import com.jalmetro.common.common.agis.geo.ToastUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AreaToolController implements PolygonOverlay.PolygonLongPressListener, AreaEditOverlay.AreaStateListener, AreaResultListener {

    /**
     * Finished polygons in the order they were added; getCurrentGeometry returns the first one.
     */
    List<AreaLabelOverlay> overlays = null;
    /**
     * The overlay being edited, or null when none is; stopEditing sets it back to null.
     */
    private AreaEditOverlay areaOverlay = null;
    private MelriNiaMapView mapView = null;
    private Context context = null;
    private AreaMeasureListener areaListener = null;
    private AreaEditOverlay.AreaStateListener stateListener = null;

    private SaveEnabledListener toggleListener = null;


    public AreaToolController(Context context, MelriNiaMapView mapView) {
        if (mapView == null || context == null) {
            throw new RuntimeException("the parameter is null");
        }
        this.mapView = mapView;
        this.context = context;

        overlays = new ArrayList<AreaLabelOverlay>();
    }

    /**
     * Adds the shape to the finished list before stopEditing, so when clear reports zeros,
     * onAreaChanged sums a list that already holds the new polygon and the total does not drop.
     * Expects a closed shape, since getGeometry returns null otherwise.
     */
    public void completeArea() {
        addPolygon(areaOverlay.getGeometry());
        Log.e("G", areaOverlay.getGeometry().toString());
        stopEditing();
    }

    public void addPolygon(Geometry geometry) {

        AreaLabelOverlay polygonOverlay = new AreaLabelOverlay(mapView);
        polygonOverlay.setGeometry(geometry);

        // Long presses on this polygon come back to onLongPress.
        polygonOverlay.setLongPressListener(this);
        // The label is the area times 0.0015 with one decimal, e.g. 10000 gives 15.0, followed by
        // a fixed suffix.
        polygonOverlay.setLabel(String.format(Locale.CHINA, "%.1f", GeoMeasure.geometryArea(geometry) * 0.0015)+"\u4ea9");
        mapView.getOverlayManager().add(polygonOverlay);
        overlays.add(polygonOverlay);

    }

    /**
     * Creates a new overlay each time and replaces the areaOverlay reference without removing an
     * earlier overlay from the map, so stopEditing should come first, as onLongPress does.
     */
    public void startEditingGeometry(Geometry geometry) {
        areaOverlay = new AreaEditOverlay(context, mapView);
        areaOverlay.setStateListener(this);
        areaOverlay.setAreaListener(this);
        // Listeners are set before loading so the CLOSE that setGeometry sends reaches this
        // controller.
        if (null != geometry)
            areaOverlay.setGeometry(geometry);
        mapView.getOverlayManager().add(areaOverlay);
    }

    public void startEditing() {
        startEditingGeometry(null);
    }

    public void undoPoint() {
        if (areaOverlay == null) return;
        if (areaOverlay.getPointManager().size() > 0) {
            areaOverlay.undo();
            // postInvalidate schedules the redraw, so undoPoint may be called off the UI thread.
            mapView.postInvalidate();
        }
    }

    public void stopEditing() {
        if (areaOverlay != null) {
            // clear reports zeros before the overlay is removed from the map.
            areaOverlay.clear();
            mapView.getOverlayManager().remove(areaOverlay);
            mapView.postInvalidate();

            // Later calls do nothing until editing starts again.
            areaOverlay = null;
        }

    }

    public void removePolygon(PolygonOverlay polygonOverlay) {
        Iterator<AreaLabelOverlay> iterator = overlays.iterator();

        while (iterator.hasNext()) {
            AreaLabelOverlay iteratorOverlay = iterator.next();

            // Every list entry whose name equals the pressed overlay's name is dropped, while the
            // overlay passed in is the one removed from the map.
            if (iteratorOverlay.getName().equals(polygonOverlay.getName())) {
                mapView.getOverlayManager().remove(polygonOverlay);
                iterator.remove();
            }
        }

    }


    public void clearPolygons() {
        for (PolygonOverlay polygonOverlay : overlays) {
            mapView.getOverlayManager().remove(polygonOverlay);
        }

        overlays.clear();
    }

    public void clearAll() {
        stopEditing();
        clearPolygons();
    }

    /**
     * After clearAll, saving is forced off and zeros are reported, whatever stopEditing's clear
     * already reported.
     */
    public void resetAll() {
        this.clearAll();
        if (null != toggleListener)
            toggleListener.onEnabledChanged(false);
        if (null != areaListener)
            areaListener.onAreaMeasured(0, 0, 0);
    }

    @Override
    public void onLongPress(PolygonOverlay polygonOverlay) {
        // An open shape blocks switching: a toast is shown and editing goes on. A closed shape is
        // first stored as a finished polygon.
        if (areaOverlay != null && !areaOverlay.isEmpty()) {

            if (!areaOverlay.getPointManager().isClosed()) {//如果当前编辑的地块群没有闭合。
                ToastUtils.showToast("\u5f53\u524d\u5730\u5757\u5c1a\u672a\u95ed\u5408\uff0c\u4e0d\u80fd\u5207\u6362\u5230\u5176\u5b83\u5730\u5757\u3002");
                return;
            }
            completeArea();
        }

        // Does nothing if completeArea already ran; otherwise drops an empty edit overlay.
        stopEditing();
        startEditingGeometry(polygonOverlay.getGeometry());
        // The pressed polygon leaves the finished list before notifyArea, so its area counts once,
        // as the edited shape, not twice.
        removePolygon(polygonOverlay);

        notifyArea(polygonOverlay.getGeometry());
    }

    /*通知监听者地块的面积*/
    private void notifyArea(Geometry geometry) {

        if (geometry == null) {
            return;
        }

        /*通知几何图形的总面积*/
        double totalPerimeterNumber = 0, totalAreaNumberMu = 0, totalAreaNumber = 0;
        // Length needs two or more coordinates, and area needs at least four with equal first and
        // last; the result is fed to onAreaChanged as if the edit overlay sent it.
        if (geometry.getCoordinates().length >= 2) {
            totalPerimeterNumber = GeoMeasure.geometryLength(geometry);//计算总长度
        }

        int count = geometry.getCoordinates().length;
        Coordinate pointBegin = geometry.getCoordinates()[0];
        Coordinate pointEnd = geometry.getCoordinates()[count - 1];

        if (geometry.getCoordinates().length >= 4 && pointBegin.equals2D(pointEnd)) {

            totalAreaNumber = GeoMeasure.geometryArea(geometry);
            totalAreaNumberMu = totalAreaNumber * 0.0015;
        }
        onAreaChanged(totalPerimeterNumber, totalAreaNumberMu, totalAreaNumberMu);
    }

    /**
     * The first finished polygon is returned if any exist; otherwise the edited shape when closed,
     * else null.
     */
    public Geometry getCurrentGeometry() {
        if (overlays != null && overlays.size() > 0)
            return overlays.get(0).getGeometry();

        if (areaOverlay != null && areaOverlay.getPointManager().isClosed() == true) {


            return areaOverlay.getGeometry();

        }

        return null;
    }

    public List<Geometry> getPolygonGeometries() {
        List<Geometry> geometries = new ArrayList<Geometry>();

        if (overlays == null) {
            return geometries;
        }

        // The edited shape comes first, then finished polygons. Only geometries whose getGeometryType() returns
        // "Polygon" are kept.
        if (areaOverlay != null && areaOverlay.getGeometry() != null) {
            Geometry areaGeometry = areaOverlay.getGeometry();
            if (areaGeometry.getGeometryType().equals("Polygon")) {
                geometries.add(areaGeometry);
            }
        }

        for (AreaLabelOverlay polygonOverlay : overlays) {
            Geometry geometry = polygonOverlay.getGeometry();
            if (geometry.getGeometryType().equals("Polygon")) {
                geometries.add(geometry);
            }
        }

        return geometries;
    }

    @Override
    public void onAreaChanged(double totalPerimeterNumber, double totalAreaNumberMu, double totalAreaNumber) {

        if (areaListener == null) return;

        double totalAreaMu = 0;
        // Locale.US fixes the decimal separator as a period, so Double.parseDouble can read the
        // formatted text.
        DecimalFormat decimalFormat = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));

        for (AreaLabelOverlay polygonOverlay : overlays) {
            Geometry geometry = polygonOverlay.getGeometry();
            double areaMu = GeoMeasure.geometryArea(geometry) * 0.0015;
            // Each finished polygon adds its Mu value rounded to one decimal, e.g. area 1000 gives
            // 1.5; the edited shape's Mu is added unrounded, so 1.5 plus 0.75 totals 2.25.
            totalAreaMu += Double.parseDouble(decimalFormat.format(areaMu));
        }
        totalAreaMu += totalAreaNumberMu;

        // The listener gets the edited shape's perimeter and Mu plus the combined total.
        areaListener.onAreaMeasured(totalPerimeterNumber, totalAreaNumberMu, totalAreaMu);

        // Saving is offered only for a non-zero total, subject to setSaveEnabled's rule.
        if (totalAreaMu == 0) {
            setSaveEnabled(false);
        } else {
            setSaveEnabled(true);
        }
    }

    public void setSaveEnabled(boolean isEnable) {
        if (null != toggleListener) {
            //如果存在编辑模块，那么只有编辑模块闭合的时候，才可以进行保存。
            if(areaOverlay!=null && areaOverlay.getPointManager().size()>0)
            {
                // E.g. enabling while the edited shape is open still sends false; with no edit
                // overlay, or an empty one, isEnable passes through unchanged.
                if(isEnable) {
                    if (!areaOverlay.getPointManager().isClosed()) {
                        toggleListener.onEnabledChanged(false);
                    } else {
                        toggleListener.onEnabledChanged(true);
                    }
                }else{
                    toggleListener.onEnabledChanged(false);
                }
            }
            else {
                toggleListener.onEnabledChanged(isEnable);
            }
        }
    }

    public void setAreaListener(AreaMeasureListener areaListener) {
        this.areaListener = areaListener;
    }

    public void setToggleListener(SaveEnabledListener onToggleListener) {
        this.toggleListener = onToggleListener;
    }

    @Override
    public void onStateChanged(AreaState state) {
        // States from the edit overlay are passed on unchanged.
        if (null != stateListener) {
            stateListener.onStateChanged(state);
        }
    }

    public void setStateListener(AreaEditOverlay.AreaStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Told whether saving should be offered.
     */
    public interface SaveEnabledListener {
        void onEnabledChanged(boolean isActive);
    }

    /**
     * Receives perimeter, the edited shape's Mu value and the total across all shapes.
     */
    public interface AreaMeasureListener {
        void onAreaMeasured(double totalPerimeterNumber, double totalAreaNumberMu, double totalAreaNumber);
    }


}
