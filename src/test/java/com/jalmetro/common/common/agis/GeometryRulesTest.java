/*
 * Plain JUnit tests, with no Android runner, of the geometry helpers the map screens use:
 * GeoUtils.parseGeometry reading hex WKB, GeoMeasure.geometryArea on a small square, the
 * Simplifier with a tolerance, and the WGS-84 to GCJ-02 transform in both directions. Shapes are
 * built with one shared JTS GeometryFactory.
 */
package com.jalmetro.common.common.agis;

import com.e.a.simplify.Simplifier;
import com.jalmetro.common.common.agis.geo.GeoUtils;
import com.melrinia.geo.CoordTransform;
import com.melrinia.geo.GeoMeasure;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.io.WKBWriter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Hex WKB read and write, the spherical area the measure screens show, the path simplifier. */
public class GeometryRulesTest {

    private final GeometryFactory factory = new GeometryFactory();

    @Test
    public void hexWkb_roundTripsAPolygon() throws Exception {
        Geometry square = factory.createPolygon(new Coordinate[]{new Coordinate(116.0, 39.0), new Coordinate(116.001, 39.0),
                new Coordinate(116.001, 39.001), new Coordinate(116.0, 39.001), new Coordinate(116.0, 39.0)});
        // Writes the square as binary WKB and hex-encodes it, then expects parseGeometry to give
        // back an exactly equal polygon with the same five coordinates.
        Geometry read = GeoUtils.parseGeometry(WKBWriter.toHex(new WKBWriter().write(square)));
        assertEquals("Polygon", read.getGeometryType());
        assertTrue(read.equalsExact(square));
    }

    @Test
    public void area_ofAHundredMetreSquareIsAboutFifteenMu() {
        // 0.0009 degrees of latitude is about 100 m; of longitude at 39° about 78 m.
        double lon = 0.0009 / Math.cos(Math.toRadians(39.0));
        // The longitude span is 0.0009 / cos 39°, about 0.001158°, so both sides come to about 100
        // m and the square is about 10,000 m².
        Geometry square = factory.createPolygon(new Coordinate[]{new Coordinate(116.0, 39.0), new Coordinate(116.0 + lon, 39.0),
                new Coordinate(116.0 + lon, 39.0009), new Coordinate(116.0, 39.0009), new Coordinate(116.0, 39.0)});
        // abs makes the check independent of the sign that geometryArea returns.
        double squareMetres = Math.abs(GeoMeasure.geometryArea(square));
        assertEquals(10000, squareMetres, 200);
        // 1 mu is about 666.7 m², so 0.0015 mu per square metre turns 10,000 m² into 15 mu, with
        // 0.3 allowed.
        assertEquals(15, squareMetres * 0.0015, 0.3);
    }

    @Test
    public void simplifier_dropsPointsCloserThanTheTolerance() {
        Geometry line = factory.createLineString(new Coordinate[]{new Coordinate(0, 0), new Coordinate(1, 0.000001),
                new Coordinate(2, 0), new Coordinate(3, 1)});
        // The point (1, 0.000001) lies 1e-6 off the line through its neighbours, under the 1e-5
        // tolerance, so it is dropped; (3, 1) is a real bend and stays, leaving 3 of the 4 points.
        assertEquals(3, Simplifier.simplify(line, 1e-5).getCoordinates().length);
    }

    @Test
    public void gcj02_shiftsAPointInChinaAndBack() {
        double[] gcj = CoordTransform.wgs84ToGcj02(39.9, 116.4);
        // The shift within China must exceed 1e-4 degrees, while converting back must land within
        // 1e-4 of the start, so the inverse only has to be approximate.
        assertTrue(Math.abs(gcj[0] - 39.9) > 1e-4);
        double[] wgs = CoordTransform.gcj02ToWgs84(gcj[0], gcj[1]);
        assertEquals(39.9, wgs[0], 1e-4);
        assertEquals(116.4, wgs[1], 1e-4);
    }
}
