/*
 * Lets the user draw and edit one polygon on an osmdroid map by tapping and dragging, and keeps
 * its vertices as longitude/latitude coordinates in a PointManager. onTouchEvent records each
 * gesture's down and up time and position, and it drags a pressed vertex. onSingleTapConfirmed
 * uses those records to add a vertex, or to close the ring by adding a copy of the first vertex
 * when that vertex is tapped. Drawing, dragging, undo, measuring and getGeometry all branch on
 * PointManager.isClosed. Measurements go to AreaResultListener, and EDITING, CLOSE and OPEN go to
 * AreaStateListener, so set both listeners before editing starts.
 */
package com.jalmetro.common.common.agis.tool.area;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;

import com.melrinia.geo.CoordTransform;
import com.melrinia.geo.GeoMeasure;
import com.melrinia.overlay.CoordChangeOverlay;
import com.melrinia.tiles.CoordSystem;
import com.melrinia.view.MelriNiaMapView;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.io.ParseException;
import com.jalmetro.common.common.agis.geo.GeoUtils;
import com.jalmetro.common.common.agis.geo.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;

public class AreaEditOverlay extends CoordChangeOverlay {
    private Paint pointPaint;//点
    private Paint outlinePaint;//轮廓
    private Paint fillPaint;//填充
    private int normalColor = Color.WHITE;//正常点颜色
    private Paint selectedPointPaint;
    private int selectedColor = Color.RED;

    /**
     * Set on ACTION_DOWN and ACTION_UP in onTouchEvent; onSingleTapConfirmed compares them to
     * reject long presses and drags.
     */
    private long touchDownTime;
    private long touchUpTime;
    private Point touchDownPoint;
    private Point touchUpPoint;

    /**
     * Index of the vertex drawn with selectedPointPaint; -1 means none.
     */
    private int selectedIndex = -1;
    /**
     * Index of the vertex pressed at ACTION_DOWN, or -1; while it is not -1, MOVE events drag that
     * vertex instead of panning, and ACTION_UP resets it.
     */
    private int pressedIndex = -1;

    private PointManager pointManager = null;


    /**
     * Display density read once, so dpToPx keeps hit radii and circle sizes the same physical size
     * across screens.
     */
    private float density = 1.0f;


    private AreaStateListener stateListener = null;

    private AreaResultListener areaListener = null;


    public void setAreaListener(AreaResultListener listener) {
        areaListener = listener;
    }

    public void setStateListener(AreaStateListener listener) {
        stateListener = listener;
    }

    public AreaEditOverlay(Context applicationContext, MelriNiaMapView mapView) {
        density = applicationContext.getResources().getDisplayMetrics().density;

        pointPaint = new Paint();
        pointPaint.setColor(normalColor);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeWidth(dpToPx(2));

        selectedPointPaint = new Paint();
        selectedPointPaint.setColor(selectedColor);
        selectedPointPaint.setStrokeWidth(dpToPx(2));

        outlinePaint = new Paint();
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStrokeWidth(dpToPx(2));
        outlinePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        // Alpha 76 of 255 gives a translucent black fill, so the map stays visible under the
        // polygon.
        fillPaint.setARGB(76, 0, 0, 0);
        fillPaint.setStyle(Paint.Style.FILL);

        pointManager = new PointManager(mapView);


    }


    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {

        if (shadow) {//阴影
            return;
        }

        // Vertices are projected again on every draw because pixel positions change with pan and
        // zoom while the stored coordinates do not.
        List<AreaPoint> projectedFarmlandPoints = projectPoints(mapView.getProjection());
        if (projectedFarmlandPoints == null || projectedFarmlandPoints.size() == 0) {
            return;
        }

        if (pointManager.isClosed()) {
            drawPolygon(projectedFarmlandPoints, canvas);
        } else {
            drawLines(projectedFarmlandPoints, canvas);
        }

    }

    /*根据当前点数，画出折线*/
    private void drawLines(List<AreaPoint> projectedFarmlandPoints, Canvas canvas) {
        // Each pass draws the segment from point i to i+1 and the circle at point i; the last
        // point has no following segment, so its circle is drawn after the loop. With one point
        // the loop runs zero times and only that circle appears.
        for (int i = 0; i < projectedFarmlandPoints.size() - 1; i++) {
            AreaPoint pointBegin = projectedFarmlandPoints.get(i);
            AreaPoint pointEnd = projectedFarmlandPoints.get(i + 1);

            Point from = new Point((int) pointBegin.getGeoPoint().x, (int) pointBegin.getGeoPoint().y);
            Point to = new Point((int) pointEnd.getGeoPoint().x, (int) pointEnd.getGeoPoint().y);

            canvas.drawLine(from.x, from.y, to.x, to.y, pointPaint);

            // Anchor points get a 10 dp radius and others 5 dp, e.g. 20 px and 10 px at density
            // 2.0.
            int radius = (pointBegin.getPointType() == PointType.ANCHOR_POINT ? dpToPx(10) : dpToPx(5));
            Paint shouldUsedPaint = (i == selectedIndex) ? selectedPointPaint : pointPaint;
            canvas.drawCircle((int) pointBegin.getGeoPoint().x, (int) pointBegin.getGeoPoint().y, radius, shouldUsedPaint);
        }

        Paint shouldUsedPaint = (projectedFarmlandPoints.size() - 1 == selectedIndex) ? selectedPointPaint : pointPaint;
        // The last point is always drawn at 10 dp, whatever its type.
        canvas.drawCircle((float) projectedFarmlandPoints.get(projectedFarmlandPoints.size() - 1).getGeoPoint().x, (float) projectedFarmlandPoints.get(projectedFarmlandPoints.size() - 1).getGeoPoint().y, dpToPx(10), shouldUsedPaint);
    }

    private void drawPolygon(List<AreaPoint> projectedFarmlandPoints, Canvas canvas) {
        Path path = new Path();
        // The path starts at point 0 and the loop lines to every point, point 0 included; in a
        // closed ring the final point equals point 0, and close() seals the path either way.
        path.moveTo((int) projectedFarmlandPoints.get(0).getGeoPoint().x, (int) projectedFarmlandPoints.get(0).getGeoPoint().y);

        for (int i = 0; i < projectedFarmlandPoints.size(); i++) {
            AreaPoint pointBegin = projectedFarmlandPoints.get(i);
            Point from = new Point((int) pointBegin.getGeoPoint().x, (int) pointBegin.getGeoPoint().y);

            path.lineTo(from.x, from.y);
        }

        path.close();
        // Fill goes first so the outline and the vertex circles are painted over it.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, outlinePaint);

        for (int i = 0; i < projectedFarmlandPoints.size(); i++) {
            AreaPoint pointBegin = projectedFarmlandPoints.get(i);
            Point from = new Point((int) pointBegin.getGeoPoint().x, (int) pointBegin.getGeoPoint().y);

            int radius = (pointBegin.getPointType() == PointType.ANCHOR_POINT ? dpToPx(10) : dpToPx(5));
            Paint shouldUsedPaint = (i == selectedIndex) ? selectedPointPaint : pointPaint;
            canvas.drawCircle(from.x, from.y, radius, shouldUsedPaint);
        }

    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e, MapView mapView) {
        // A tap counts only if the press lasted at most 500 ms and the finger moved no more than
        // 20 dp between down and up; otherwise the event is consumed and nothing is added.
        if (touchUpTime - touchDownTime > 500 ||
                distance(touchDownPoint, touchUpPoint) > dpToPx(20)) {
            return true;
        }

        // Once closed, taps add nothing; the shape changes only by dragging.
        if (pointManager.isClosed()) {//闭合
            return super.onSingleTapConfirmed(e, mapView);
        }

        int tappedIndex = findNearestPointIndex(mapView.getProjection(), (int) e.getX(), (int) e.getY(), dpToPx(20));

        // Tapping the first vertex when three or more exist adds a new anchor at that vertex's
        // exact coordinate, so size reaches four or more with equal ends and isClosed turns true,
        // e.g. A,B,C plus a tap on A gives A,B,C,A.
        if (tappedIndex == 0 && !pointManager.isClosed() && pointManager.size() >= 3) {
            AreaPoint areaPoint = pointManager.getPoints().get(0);
            Log.e("Log",areaPoint.getGeoPoint().toString());

            AreaPoint closingPoint = new AreaPoint(new Coordinate(areaPoint.getGeoPoint().x,areaPoint.getGeoPoint().y),PointType.ANCHOR_POINT);
            pointManager.addPoint(closingPoint);
            stateListener.onStateChanged(AreaState.CLOSE);
        }

        // Only taps away from every vertex add one; a tap on any other vertex, or the closing tap,
        // adds nothing here.
        if (tappedIndex == -1) {
            addPoint(mapView.getProjection(), (int) e.getX(), (int) e.getY());
        }

        // Measuring needs at least two points, the fewest a LineString can hold.
        if (pointManager.size() > 1) {
            notifyAreaChanged();
        }

        mapView.invalidate();

        return super.onSingleTapConfirmed(e, mapView);
    }

    private void notifyAreaChanged() {
        if (pointManager.size() >= 2) {
            List<AreaPoint> points = pointManager.getPoints();
            // Coordinates are copied into a new array so the JTS geometries built below share no
            // objects with the edited points.
            Coordinate[] geoPoints = new Coordinate[points.size()];
            for (int i = 0; i < points.size(); i++) {
                Coordinate geoPoint = points.get(i).getGeoPoint();
                geoPoints[i] = new Coordinate(geoPoint.x, geoPoint.y);
            }

            double totalPerimeterNumber = 0, totalAreaNumberMu = 0, totalAreaNumber = 0;

            // The LineString length serves as the perimeter: for an open shape it is the polyline
            // length, and for a closed ring, whose last point repeats the first, it includes the
            // closing edge.
            LineString lineString = new GeometryFactory().createLineString(geoPoints);
            if (areaListener != null) {
                totalPerimeterNumber = GeoMeasure.geometryLength(lineString);//计算总长度
            }

            // Area is only computed for a closed ring because createPolygon needs equal first and
            // last coordinates; the Mu value is the area times 0.0015, e.g. 2000 gives about 3.
            if (pointManager.isClosed() && areaListener != null) {
                Polygon polygon = new GeometryFactory().createPolygon(geoPoints);
                totalAreaNumber = GeoMeasure.geometryArea(polygon);
                totalAreaNumberMu = totalAreaNumber * 0.0015;
            }

            areaListener.onAreaChanged(totalPerimeterNumber, totalAreaNumberMu, totalAreaNumber);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent e, MapView mapView) {
        // Pinch and other multi-touch gestures go straight to the map and leave the recorded tap
        // data untouched.
        if (e.getPointerCount() != 1) {//当地图支持缩的时候。
            return super.onTouchEvent(e, mapView);
        }

        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownTime = System.currentTimeMillis();
            touchDownPoint = new Point((int) e.getX(), (int) e.getY());

            //当用户按下的时候，判断如果是点在轮廓点上，那么该点就是pressedIndex;
            int pointIndex = findNearestPointIndex(mapView.getProjection(), (int) e.getX(), (int) e.getY(), dpToPx(20));
            // A miss leaves pressedIndex unchanged; only ACTION_UP resets it.
            if (pointIndex != -1) {
                pressedIndex = pointIndex;
            }

        }

        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            if (pressedIndex != -1) {//只有按在轮廓点上的时候，才可以移动现有的轮廓点。
                // In a closed ring the hit test returns 0 for the shared start/end spot, so
                // dragging index 0 also moves the last point to keep the ring closed; other
                // vertices move alone.
                if (pointManager.isClosed()) {
                    if (pressedIndex == 0) {
                        replacePoint(mapView.getProjection(), (int) e.getX(), (int) e.getY(), true);
                    } else {
                        replacePoint(mapView.getProjection(), (int) e.getX(), (int) e.getY(), false);
                    }
                } else {
                    replacePoint(mapView.getProjection(), (int) e.getX(), (int) e.getY(), false);
                }
                // Measurements refresh on every move, so listeners see the area change while a
                // vertex is dragged.
                notifyAreaChanged();
                mapView.invalidate();
                // Returning true consumes the move so the map does not pan during a drag.
                return true;
            }

            return super.onTouchEvent(e, mapView);
        }

        if (e.getAction() == MotionEvent.ACTION_UP) {
            touchUpTime = System.currentTimeMillis();
            touchUpPoint = new Point((int) e.getX(), (int) e.getY());
            pressedIndex = -1;
        }

        return super.onTouchEvent(e, mapView);
    }


    private void replacePoint(Projection projection, int x, int y, boolean isClosed) {
        Coordinate geoPoint = toGeoPoint(projection, x, y);
        // When isClosed is true, this same AreaPoint instance is stored at both ends, so a later
        // setGeoPoint on one changes both.
        AreaPoint anchorPoint = new AreaPoint(geoPoint, PointType.ANCHOR_POINT);
        pointManager.setPoint(pressedIndex, anchorPoint);

        if(isClosed)//如果当前闭合，且当前移动的是首个点，那么也要移动尾点。
        pointManager.setPoint(pointManager.size()-1, anchorPoint);
    }


    private void addPoint(Projection projection, int x, int y) {
        Coordinate geoPoint = toGeoPoint(projection, x, y);
        AreaPoint anchorPoint = new AreaPoint(geoPoint, PointType.ANCHOR_POINT);
        pointManager.addPoint(anchorPoint);
        // The first point of a new shape moves the state to EDITING.
        if (pointManager.getPoints().size() == 1) {
            stateListener.onStateChanged(AreaState.EDITING);
        }
    }

    /**
     * Drops the last point, then reports zeros if fewer than two remain and fresh measurements
     * otherwise; OPEN is sent whenever the result is not closed, e.g. A,B,C,A becomes A,B,C.
     */
    public void undo() {

        if (pointManager.size() > 0)
            pointManager.removePoint(pointManager.size() - 1);


        if (pointManager.size() < 2) {
            areaListener.onAreaChanged(0, 0, 0);
        } else {
            notifyAreaChanged();
        }

        if (!pointManager.isClosed()) {
            stateListener.onStateChanged(AreaState.OPEN);
        }
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel, e.g. 5 dp at density 1.5 is 7.5 +
     * 0.5 = 8 px.
     */
    public int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }

    /**
     * Returns the vertex nearest to (x, y) on screen and strictly closer than maxDistance, or -1.
     * Each hit lowers maxDistance, so a later vertex wins only if strictly nearer; with distances
     * 12 and 8 px and a limit of 20 the second wins, and on a tie the earlier index wins, which is
     * why a closed ring's shared end resolves to 0.
     */
    public int findNearestPointIndex(Projection projection, int x, int y, double maxDistance) {
        int index = -1;
        double distance;
        Point pointPotential = new Point(x, y);
        Point pointFound = new Point();

        List<AreaPoint> points = pointManager.getPoints();

        for (int i = 0; i < points.size(); i++) {
            Coordinate geoPoint = points.get(i).getGeoPoint();
            // y is passed to osmdroid's GeoPoint as latitude and x as longitude.
            pointFound = projection.toPixels(new GeoPoint(geoPoint.y, geoPoint.x),pointFound);
            distance = distance(pointPotential, pointFound);

            if (distance < maxDistance) {
                index = i;
                maxDistance = distance;
            }

        }

        return index;
    }

    /**
     * The returned AreaPoints hold screen pixel x and y in their Coordinate, not geographic coordinates.
     * They are for drawing only.
     */
    public List<AreaPoint> projectPoints(Projection projection) {
        List<AreaPoint> projectedFarmlandPoints = new ArrayList<AreaPoint>();

        List<AreaPoint> anchorPoints = pointManager.getPoints();

        for (int i = 0; i < anchorPoints.size(); i++) {
            Coordinate geoPoint = anchorPoints.get(i).getGeoPoint();
            Point drawPoint = new Point();
            projection.toPixels(new GeoPoint(geoPoint.y, geoPoint.x), drawPoint);
            // The point type is kept so drawing can size each circle by type.
            AreaPoint farmlandPoint = new AreaPoint(new Coordinate(drawPoint.x,drawPoint.y),anchorPoints.get(i).getPointType());
            projectedFarmlandPoints.add(farmlandPoint);
        }

        return projectedFarmlandPoints;
    }

    /**
     * Turns screen pixels back into a Coordinate with x as longitude and y as latitude, the order
     * that projectPoints and findNearestPointIndex read.
     */
    private Coordinate toGeoPoint(Projection projection, int x, int y) {
        org.osmdroid.api.IGeoPoint pointFound = projection.fromPixels(x, y);

        return new Coordinate(pointFound.getLongitude(), pointFound.getLatitude());
    }

    /**
     * Straight-line pixel distance, e.g. (0,0) to (3,4) is 5.
     */
    private double distance(Point pointPotential, Point pointFound) {
        return Math.sqrt(
                Math.pow(pointPotential.x - pointFound.x, 2)
                        +
                        Math.pow(pointPotential.y - pointFound.y, 2)
        );

    }

    /**
     * Each parsed coordinate has x and y swapped before the polygon is built. On a parse error the
     * current points are left as they were and a toast is shown.
     */
    public void loadGeometry(String geom) {
        try {
            Geometry geometry = GeoUtils.parseGeometry(geom);
            Coordinate[] geoPointArray = geometry.getCoordinates();

            for (int j = 0; j < geoPointArray.length; j++) {
                Coordinate geoPoint = geoPointArray[j];

                geoPointArray[j] = new Coordinate(geoPoint.y, geoPoint.x);
            }
            // The swapped coordinates form a polygon, which setGeometry loads as the edited
            // points.
            Polygon newGeometry = new GeometryFactory().createPolygon(geoPointArray);
            setGeometry(newGeometry);
        }catch (ParseException ex) {
            Log.e("EditFarmlandActivity", "geom parse error"+geom);
            ToastUtils.showToast("\u5730\u5757\u6570\u636e\u89e3\u6790\u9519\u8bef\uff0c\u8054\u7cfb\u5ba2\u670d");
        }

    }

    /**
     * Replaces every point with an anchor built from the geometry's coordinates in order and sends
     * CLOSE when a state listener is set, without checking isClosed; no measurements are sent.
     */
    public void setGeometry(Geometry geometry) {
        if(null==geometry){
            throw new IllegalArgumentException("the parameter is null");
        }

        Coordinate[] geoPoints = geometry.getCoordinates();

        // PointManager hands out its live list, so clearing it here empties the manager.
        pointManager.getPoints().clear();

        for (int i = 0; i < geoPoints.length; i++) {
            pointManager.addPoint(new AreaPoint(geoPoints[i],PointType.ANCHOR_POINT));
        }

        if(null!=stateListener) {
            stateListener.onStateChanged(AreaState.CLOSE);
        }
    }


    /**
     * Returns null while the shape is open; the array given to createPolygon holds the stored
     * Coordinate objects themselves.
     */
    public Geometry getGeometry() {
        Polygon geom = null;

        if (pointManager.isClosed()) {
            List<AreaPoint> points = pointManager.getPoints();
            Coordinate[] geoPointArray = new Coordinate[points.size()];

            for (int j = 0; j < points.size(); j++) {
                AreaPoint farmlandPoint = points.get(j);
                Coordinate geoPoint = farmlandPoint.getGeoPoint();
                geoPointArray[j] = geoPoint;
            }

            geom = new GeometryFactory().createPolygon(geoPointArray);
        }

        return geom;
    }

    /**
     * Empties the points and reports zero measurements; no state change is sent.
     */
    public void clear() {
        pointManager.clear();

        if (areaListener != null) {
            areaListener.onAreaChanged(0, 0, 0);
        }
    }

    public PointManager getPointManager() {
        return pointManager;
    }

    public boolean isEmpty() {
        if (pointManager == null) {
            return true;
        }

        if (pointManager.getPoints().size() == 0) {
            return true;
        }

        return false;
    }

    @Override
    public void changeCoordType(CoordSystem fromType, CoordSystem toType) {

        List<AreaPoint> points=pointManager.getPoints();

        Log.e("Log",""+points.size());
        /*
        如果当前画线完成了，且是闭合的。那么线上的点也要移动，首尾都要同时移动。
*/
        if (pointManager.isClosed()) {//如果当前图形闭合。
            // In a closed ring the last point is not converted on its own; it takes point 0's
            // already converted coordinate, so both ends stay exactly equal and isClosed still
            // holds, and a point that replacePoint stored at both ends is not converted twice.
            for (int i = 0; i < points.size(); i++) {
                if (i == points.size() - 1)//如果此时是最后一个点
                {
                    points.get(i).setGeoPoint(points.get(0).getGeoPoint());
                } else {
                    AreaPoint areaPoint = points.get(i);
                    Coordinate geoPoint = CoordTransform.convertPoint(areaPoint.getGeoPoint(), fromType);//转换点坐标
                    areaPoint.setGeoPoint(geoPoint);
                }
            }
        }
        else {
            for (AreaPoint farmlandPoint : points) {
                farmlandPoint.setGeoPoint(CoordTransform.convertPoint(farmlandPoint.getGeoPoint(), fromType));
            }
        }
    }

    /**
     * Receives EDITING on the first point, CLOSE when a ring is closed or loaded, and OPEN after
     * an undo that leaves the shape open.
     */
    public interface AreaStateListener {
        void onStateChanged(AreaState state);
    }

}
