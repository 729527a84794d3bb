/*
 * Holds the ordered vertices of the shape that AreaEditOverlay edits and decides whether they form
 * a closed ring. getPoints hands out the live list, so callers such as setGeometry and
 * changeCoordType change it directly. Closed state is never stored; isClosed works it out from the
 * list on each call.
 */
package com.jalmetro.common.common.agis.tool.area;

import android.util.Log;

import com.melrinia.view.MelriNiaMapView;
import com.vividsolutions.jts.geom.Coordinate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PointManager {
    private List<AreaPoint> points = new ArrayList<AreaPoint>();
    private List<List<AreaPoint>> pointRings = new ArrayList<List<AreaPoint>>();

    private MelriNiaMapView mapView = null;

    public PointManager(MelriNiaMapView mapView) {
        this.mapView = mapView;
    }

    public void addPoint(AreaPoint point) {
        Log.d("FarmlandPointManager","add:size:"+size());
        points.add(point);
    }

    /**
     * Does nothing on an empty list; otherwise i must be a valid index or List.set throws.
     */
    public void setPoint(int i, AreaPoint point) {
        Log.d("FarmlandPointManager","set:"+i+"size:"+size());
        if(0==points.size())
            return;
        points.set(i, point);
    }

    /**
     * Returns false without removing anything when the list is empty.
     */
    public boolean removePoint(int i) {
        Log.d("FarmlandPointManager","remove:"+i+"size:"+size());
        if (points.size() > 0) {
            points.remove(i);
            return true;
        } else {
            return false;
        }
    }

    public int size() {
        return points.size();
    }

    public List<AreaPoint> getPoints() {
        return points;
    }

    public void clear() {
        // removeAll with the list itself empties it.
        getPoints().removeAll(getPoints());
    }

    public boolean isClosed() {
        // Needs four or more points with the last point's x and y exactly equal to the first's:
        // A,B,C,A is closed, A,B,A is not. BigDecimal keeps each double's exact value, so only
        // identical doubles compare equal.
        if (getPoints().size() >= 4) {
            Coordinate position = getPoints().get(0).getGeoPoint();
            Coordinate lastPosition = getPoints().get(size() - 1).getGeoPoint();

            BigDecimal tmpBigDecimalX=new BigDecimal(position.x);
            BigDecimal tmpGotBigDecimalX=new BigDecimal(lastPosition.x);

            BigDecimal tmpBigDecimalY=new BigDecimal(position.y);
            BigDecimal tmpGotBigDecimalY=new BigDecimal(lastPosition.y);

            if (tmpBigDecimalX.compareTo(tmpGotBigDecimalX) == 0
                    &&
                    tmpBigDecimalY.compareTo(tmpGotBigDecimalY) == 0
                    )
                return true;
            else
                return false;
        } else {
            return false;
        }
    }
}
