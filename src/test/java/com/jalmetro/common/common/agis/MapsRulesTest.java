/*
 * Runs under Robolectric so that the last test can start an activity; the first two call model and
 * helper code directly. One checks that AircraftPathModelImpl.filterGeometry removes a 0,0 fix
 * from a flight line, one checks that GeoUtils.convertGeometry keeps a polygon's interior ring
 * while swapping its axes, and one opens the weather calendar for a missing order and waits for
 * the server's error toast.
 */
package com.jalmetro.common.common.agis;

import android.content.Intent;

import com.jalmetro.common.common.agis.geo.GeoUtils;
import com.jalmetro.common.common.aircraftpath.data.AircraftPathModelImpl;
import com.jalmetro.common.common.weather.weather.view.WeatherCaledarActivity;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.io.WKTReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.TestServer;

import static com.jalmetro.harvest.clientmanage.FieldsTestKit.signIn;
import static com.jalmetro.harvest.clientmanage.FieldsTestKit.toast;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

/** Rules the map jobs rest on: flight lines lose fixes outside China; a plot keeps its holes; an unknown order's weather. */
@RunWith(RobolectricTestRunner.class)
public class MapsRulesTest {

    @Test
    public void flightLine_dropsFixesOutsideChina() {
        Geometry line = new GeometryFactory().createLineString(new Coordinate[]{new Coordinate(116.40, 39.90),
                new Coordinate(116.41, 39.91), new Coordinate(0.0, 0.0), new Coordinate(116.42, 39.92),
                new Coordinate(116.43, 39.93), new Coordinate(116.44, 39.94)});
        // Six points go in and the 0,0 fix is removed, leaving five; the point at 116.44 must
        // still be last.
        Geometry kept = new AircraftPathModelImpl().filterGeometry(line);
        // The zero fix is dropped; the last point is examined and kept.
        assertEquals(5, kept.getCoordinates().length);
        assertEquals(116.44, kept.getCoordinates()[4].x, 1e-9);
    }

    @Test
    public void plotWithAHole_keepsItWhenItsAxesAreSwappedForTheMap() throws Exception {
        // The WKT is written latitude first (34 113), so after the swap x holds longitude, and the
        // hole's first point 34.2 113.2 must come out with x equal to 113.2.
        Polygon plot = (Polygon) new WKTReader().read("POLYGON((34 113, 34 114, 35 114, 35 113, 34 113), (34.2 113.2, 34.2 113.4, 34.4 113.4, 34.2 113.2))");
        Polygon shown = (Polygon) GeoUtils.convertGeometry(plot);
        assertEquals(1, shown.getNumInteriorRing());
        assertEquals(113.2, shown.getInteriorRingN(0).getCoordinateN(0).x, 1e-9);
    }

    @Test
    public void weatherOfAnUnknownOrder_showsTheServersMessage() throws Exception {
        signIn(TestServer.start(), "13800000018", "飞手己");
        // DD-missing is an order id the test expects the server to reject with 订单不存在.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherCaledarActivity.class)
                .putExtra("type", WeatherCaledarActivity.TYPE_ORDER)
                .putExtra("url", "http://api.harvest.example/reapersupply/api/weather/getOrderInfoFutureWeather")
                .putExtra("mTitle", "作业天气")
                .putExtra("orderId", "DD-missing");
        Robolectric.buildActivity(WeatherCaledarActivity.class, intent).setup();
        // Waits for the toast because the request finishes asynchronously.
        waitFor(() -> "订单不存在".equals(toast()));
    }
}
