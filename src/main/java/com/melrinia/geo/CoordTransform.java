/*
 * Converts latitude and longitude between WGS-84 and GCJ-02 for raw doubles, JTS Coordinates,
 * osmdroid points and JTS geometries. wgs84ToGcj02 adds a shift from the transformLat and
 * transformLng series, scaled into degrees by latitude-dependent lengths, and gcj02ToWgs84 reuses
 * that shift through computeOffset. Points outside a fixed longitude/latitude box pass through
 * unchanged in both directions. Coordinates and geometries carry x as longitude and y as latitude,
 * while the double[] helpers take and return latitude first.
 */
package com.melrinia.geo;

import com.melrinia.tiles.CoordSystem;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.Polygon;

import org.osmdroid.util.GeoPoint;

/**
 * 坐标系转换
 */
public class CoordTransform extends CoordBase {

    /**
     * @param wgLat 纬度
     * @param wgLon 经度
     * @return double[] index 0 is Latitude, 1 is Longitude
     */
    private static double[] computeOffset(double wgLat, double wgLon) {

            // Outside the box the input pair comes back as is, so gcj02ToWgs84 then yields 2x − x
            // = x and leaves the point unchanged.
            if (isOutOfChina(wgLat, wgLon))
                return new double[] { wgLat, wgLon };

            // Both series work on offsets from lon 105, lat 35; at exactly that point
            // transformLat(0, 0) is −100 and transformLng(0, 0) is 300, because every sine and
            // square-root term is zero.
            double dLat = transformLat(wgLon - 105.0, wgLat - 35.0);
            double dLon = transformLng(wgLon - 105.0, wgLat - 35.0);
            double radLat = wgLat / 180.0 * 3.14159265358979324;
            double sinLat = Math.sin(radLat);
            double magic = 1 - 0.00669342162296594323 * sinLat * sinLat;
            // magic to the power 1.5 and sqrtMagic divide the two fixed lengths below; dLat and
            // dLon are divided by the resulting lengths (cos(lat) also applied for longitude) and
            // scaled by 180/π to give degrees.
            double sqrtMagic = Math.sqrt(magic);

            // 6335445.439889961 = 6378137 * (1 - ee)
            return new double[] {
                    wgLat + dLat * 180.0 / (6335445.439889961 / (magic * sqrtMagic) * 3.14159265358979324),
                    dLon * 180.0 / (Math.cos(radLat) * (6378137.0 / sqrtMagic) * 3.14159265358979324) + wgLon};

    }


    /**
     * 判断是否在国家边内、外
     * @param lat 纬度
     * @param lon 经度
     * @return boolean
     */
    private static boolean isOutOfChina(double lat, double lon)  {
            // The box edges count as inside. Example: lat 48.85, lon 2.35 has lon below 72.004, so
            // it is outside and both conversions return it unchanged.
            return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * Latitude shift before scaling: a quadratic in x and y, a √|x| term and three sine groups
     * each weighted by 2/3.
     */
    private static double transformLat(double x, double y) {
            return (-100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x)) + (20.0 * Math.sin(6.0 * x * 3.14159265358979324) + 20.0 * Math.sin(2.0 * x * 3.14159265358979324)) * 2.0 / 3.0 + (20.0 * Math.sin(y * 3.14159265358979324) + 40.0 * Math.sin(y / 3.0 * 3.14159265358979324)) * 2.0 / 3.0 + (160.0 * Math.sin(y / 12.0 * 3.14159265358979324) + 320 * Math.sin(y * 3.14159265358979324 / 30.0)) * 2.0 / 3.0);
    }

    /**
     * Longitude shift, shaped like transformLat but with its own polynomial and its second and
     * third sine groups in x rather than y.
     */
    private static double transformLng(double x, double y) {
            return (300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x)) + (20.0 * Math.sin(6.0 * x * 3.14159265358979324) + 20.0 * Math.sin(2.0 * x * 3.14159265358979324)) * 2.0 / 3.0 + (20.0 * Math.sin(x * 3.14159265358979324) + 40.0 * Math.sin(x / 3.0 * 3.14159265358979324)) * 2.0 / 3.0 + (150.0 * Math.sin(x / 12.0 * 3.14159265358979324) + 300.0 * Math.sin(x / 30.0 * 3.14159265358979324)) * 2.0 / 3.0);
    }

    /**
     * GCJ 转换为 WGS
     * @param gcjLat GCJ 纬度
     * @param gcjLon GCJ 经度
     * @return double[] index 0 is Latitude 1 is longtitude
     */
    public static double[] gcj02ToWgs84(double gcjLat, double gcjLon) {

        // The shift is evaluated at the GCJ point instead of the unknown WGS point, so 2·gcj −
        // f(gcj) is gcj minus the forward shift measured there, a one-step inverse.
        double[] coord = computeOffset(gcjLat, gcjLon);
        return new double[] { gcjLat * 2 - coord[0], gcjLon * 2 - coord[1] };
    }


    /**
     * WGS 转换为 GCJ
     * @param wgLat WGS 纬度
     * @param wgLon WGS 经度
     * @return double[] index 0 is Latitude 1 is longtitude
     */
    public static double[] wgs84ToGcj02(double wgLat, double wgLon) {

        if (isOutOfChina(wgLat, wgLon))
            return new double[] { wgLat, wgLon };

        // Same arithmetic as computeOffset, so the two return equal pairs for equal input and need
        // matching edits.
        double dLat = transformLat(wgLon - 105.0, wgLat - 35.0);
        double dLon = transformLng(wgLon - 105.0, wgLat - 35.0);
        double radLat = wgLat / 180.0 * 3.14159265358979324;
        double sinLat = Math.sin(radLat);
        double magic = 1 - 0.00669342162296594323 * sinLat * sinLat;
        double sqrtMagic = Math.sqrt(magic);

        return new double[] {
                wgLat + dLat * 180.0 / (6335445.439889961 / (magic * sqrtMagic) * 3.14159265358979324),
                dLon * 180.0 / (Math.cos(radLat) * (6378137.0 / sqrtMagic) * 3.14159265358979324) + wgLon
        };
    }

    /**
     *  坐标系说明: WGS-84 为 GPS 设备使用的坐标系, GCJ-02 为国内地图使用的偏移坐标系。
     *  toSystem 为 GCJ02 时按 GCJ-02 到 WGS-84 转换, 否则按 WGS-84 到 GCJ-02 转换。
     */
    public static  org.osmdroid.api.IGeoPoint  convertGeoPoint(org.osmdroid.api.IGeoPoint geoPoint, CoordSystem toSystem) {

        if (geoPoint == null || toSystem==null)
            throw new IllegalArgumentException("parameter must not null");

        Coordinate point = new Coordinate(geoPoint.getLongitude(),geoPoint.getLatitude());

        Coordinate trans_point = convertPoint(point, toSystem);

        // GeoPoint takes latitude first, hence y before x.
        return new GeoPoint(trans_point.y, trans_point.x);
    }

    /**
     * Returns a new Coordinate and leaves the input untouched; direction follows the same rule as
     * convertGeoPoint.
     */
    public static Coordinate convertPoint(Coordinate coord, CoordSystem toSystem) {

        if (coord == null || toSystem==null)
            throw new IllegalArgumentException("parameter must not null");

        double[] ray;

        if (toSystem.equals(CoordSystem.GCJ02)) {
            ray = gcj02ToWgs84(coord.y, coord.x);
        }
        else {
            ray = wgs84ToGcj02(coord.y, coord.x);
        }

        // ray is lat, lon; passing lon first keeps x as longitude and y as latitude, as read
        // above.
        return new Coordinate(ray[1],ray[0]);
    }

    /**
     * Only Point, LineString and Polygon are rebuilt, each with a fresh default GeometryFactory;
     * any other type, including multi-part geometries, returns null.
     */
    public static Geometry convertGeometry(Geometry geom, CoordSystem toSystem) {

        if (geom == null || geom.getCoordinates()==null || geom.getCoordinates().length==0)
            throw new IllegalArgumentException("geometry must not null");

        Coordinate[] source_Coordinates =  geom.getCoordinates();
        double[] ray;

        if (source_Coordinates!=null && source_Coordinates.length>=0) {

            for (int i =0; i < source_Coordinates.length; i++) {

                if (toSystem.equals(CoordSystem.GCJ02)) {
                    ray = gcj02ToWgs84(source_Coordinates[i].y, source_Coordinates[i].x);
                }
                else {
                    ray = wgs84ToGcj02(source_Coordinates[i].y, source_Coordinates[i].x);
                }

                source_Coordinates[i] = new Coordinate(ray[1],ray[0]);
            }
        }


        Geometry geom_converted=null;

        // Type is matched by getGeometryType's name; Point uses only element 0 and LineString the
        // whole converted array.
        if (geom.getGeometryType().equals("Point"))
            geom_converted = new GeometryFactory().createPoint(source_Coordinates[0]);
        else if (geom.getGeometryType().equals("LineString"))
            geom_converted = new GeometryFactory().createLineString(source_Coordinates);
        else if (geom.getGeometryType().equals("Polygon")) {
            // Polygon is rebuilt ring by ring through convertRing rather than from the flat array,
            // which would run shell and holes together as one sequence; holes keep their order.
            Polygon poly = (Polygon) geom;
            GeometryFactory factory = new GeometryFactory();
            LinearRing shell = factory.createLinearRing(convertRing(poly.getExteriorRing().getCoordinates(), toSystem));
            LinearRing[] holes = new LinearRing[poly.getNumInteriorRing()];
            for (int i = 0; i < holes.length; i++)
                holes[i] = factory.createLinearRing(convertRing(poly.getInteriorRingN(i).getCoordinates(), toSystem));
            geom_converted = factory.createPolygon(shell, holes);
        }

        return geom_converted;
    }

    /**
     * createLinearRing needs a closed ring; since a ring's first and last coordinates are equal
     * and convertPoint gives equal output for equal input, the converted ring stays closed.
     */
    private static Coordinate[] convertRing(Coordinate[] ring, CoordSystem toSystem) {
        Coordinate[] converted = new Coordinate[ring.length];
        for (int i = 0; i < ring.length; i++)
            converted[i] = convertPoint(ring[i], toSystem);
        return converted;
    }

}
