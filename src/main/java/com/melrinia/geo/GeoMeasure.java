/*
 * Measures area and length on a sphere of radius 6378137 m from longitude/latitude coordinates.
 * geometryArea takes a Polygon or MultiPolygon, adding each exterior ring and subtracting each
 * hole; every ring goes through polygonArea, which copies x/y into [lon, lat] pairs for ringArea.
 * geometryLength sums haversineDistance over consecutive coordinates.
 */
package com.melrinia.geo;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Polygon;

import java.util.ArrayList;
import java.util.List;

public class GeoMeasure extends CoordBase {


    /*
     需要测量面积的几何对象
    * */
    public static double polygonArea(Coordinate[] geom) {

        int size = geom.length;

        List<double[]> geom_list = new ArrayList<double[]>();

        double[] coord = null;

        for (int i=0; i<size; i++) {
            coord = new double[2];

            // Index 0 holds x, which ringArea reads as longitude; index 1 holds y, read as
            // latitude.
            coord[0] = geom[i].x;
            coord[1] = geom[i].y;

            geom_list.add(coord);
        }

        // The first vertex is paired with the last, so a closed JTS ring adds a zero-width closing
        // edge and an open ring still closes.
        return ringArea(geom_list);
    }

    public static double geometryArea(Geometry geom) {

        double area = 0;



        // Each ring's area is absolute, so holes are subtracted whatever their winding direction.
        if (geom instanceof Polygon) {

            Polygon polygon = (Polygon)geom;

            //外环
            area += polygonArea(polygon.getExteriorRing().getCoordinates());

            int inner = polygon.getNumInteriorRing();
            //内环
            if (inner>0)
                for (int i=0; i<inner; i++)
                    area -= polygonArea(polygon.getInteriorRingN(i).getCoordinates());

        }
        else if (geom instanceof  MultiPolygon) {

            MultiPolygon multi = (MultiPolygon)geom;
            int polygonCount = multi.getNumGeometries();

            for (int i=0; i<polygonCount; i++) {

                Polygon polygon = (Polygon)multi.getGeometryN(i);


                area+= polygonArea(polygon.getExteriorRing().getCoordinates());

                int inner = polygon.getNumInteriorRing();
                //内环
                if (inner>0)
                    for (int s=0;s<inner;s++)
                        area-= polygonArea(polygon.getInteriorRingN(s).getCoordinates());

            }
        }
        // Geometries that are neither Polygon nor MultiPolygon give 0.
        return area;
    }

    public static double ringArea(List<double[]> ringpoints) {
        int size = ringpoints.size();
        double area = 0;

        if (size < 3 ) return area;

        // Starting from the last vertex makes the loop include the edge from last back to first.
        double pt1_lng = ringpoints.get(size -1)[0];
        double pt1_lat = ringpoints.get(size -1)[1];

        //!!比较难理解的地方，也是和平时几何平面算法不一样的地方就此处
        for (int i =0; i< size; i++) {
             double pt_lng = ringpoints.get(i)[0];
             double pt_lat = ringpoints.get(i)[1];

            // Each edge adds Δlon in radians times (2 + sin of both latitudes); after the R²/2
            // scaling and abs, a ring around lon 0..1, lat 0..1 sums to about −0.000609, giving
            // about 1.24e10 m².
            area+=toRadians(pt_lng - pt1_lng) * (Math.sin(toRadians(pt1_lat)) + 2 + Math.sin(toRadians(pt_lat)));

            pt1_lng = pt_lng;
            pt1_lat = pt_lat;

        }

        //地球赤道半径 6378137 米
        area = Math.abs((area *6378137 * 6378137 /2)) ;

        return area;

    }

    public static double toRadians(double deg) {
        return deg * Math.PI/180;
    }

    /*
   计算线条长度
  * */
    public static double geometryLength(Geometry geom) {

        // Null or empty input gives 0, and a single coordinate gives 0 because the loop needs two.
        if (geom ==null || geom.getCoordinates().length==0) return 0;

        Coordinate[] linePoints =geom.getCoordinates();

        double distance = 0;

        for (int i =0; i< linePoints.length-1 ;i++)
            distance+=haversineDistance(linePoints[i],linePoints[i+1]);


        return distance;
    }

    /**
     * Great-circle distance with degrees in x (longitude) and y (latitude): atan2(√h, √(1−h)) is
     * half the central angle, so multiplying by the diameter gives radius times angle; two equator
     * points 1° apart give about 111,319 m.
     */
    public static double haversineDistance(Coordinate p1, Coordinate p2) {

        double lat1 = toRadians(p1.y);
        double lat2 = toRadians(p2.y);
        double halfDLat = (lat2 - lat1) / 2;
        double halfDLng = toRadians(p2.x - p1.x) / 2;

        double sinHalfDLat = Math.sin(halfDLat);
        double sinHalfDLng = Math.sin(halfDLng);
        double h = Math.cos(lat1) * (sinHalfDLng * sinHalfDLng) * Math.cos(lat2) + sinHalfDLat * sinHalfDLat;

        // 12756274 = 2 * 6378137，地球直径（米）
        double distance = Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)) * 12756274;

        return distance;
    }
}
