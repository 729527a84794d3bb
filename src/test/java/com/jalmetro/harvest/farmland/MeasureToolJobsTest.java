/*
 * Exercises MeasureToolActivity under Robolectric, signed in on a freshly reset test server with
 * location permissions granted. Helpers open the screen with the CMap map type and tap points by
 * feeding touch events directly to the map's AreaEditOverlay. drawSquare switches on drawing and
 * taps a closed square. The tests then check the displayed area, saving through the confirm
 * dialog, handing the shape to AddPlotActivity, undo and clear, and centring the camera on a
 * simulated GPS fix.
 */
package com.jalmetro.harvest.farmland;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.jalmetro.common.common.agis.MapsTestKit;
import com.jalmetro.common.common.agis.ShadowZoomButtons;
import com.jalmetro.common.common.agis.api.GeoPoint2;
import com.jalmetro.common.common.agis.cmap.map.CMapFragment;
import com.jalmetro.common.common.agis.geo.GeoUtils;
import com.jalmetro.common.common.agis.tool.area.AreaEditOverlay;
import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.clientmanage.plot.AddPlotActivity;
import com.melrinia.view.MelriNiaMapView;
import com.vividsolutions.jts.geom.Geometry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Locale;

import stubs.TestServer;
import stubs.server.Server;

import static com.jalmetro.harvest.clientmanage.FieldsTestKit.idle;
import static com.jalmetro.harvest.clientmanage.FieldsTestKit.signIn;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The measure tool, opened as the management grid's tile opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZoomButtons.class)
public class MeasureToolJobsTest {

    /**
     * The server is shared by setUp, which prepares it, and by the tests that read its tables.
     */
    private Server s;

    @Before
    public void setUp() throws Exception {
        s = TestServer.start();
        // Resetting empties the server's tables. Without it, the single-row wait on savedFarmlands
        // could count rows saved by an earlier test.
        s.reset();
        signIn(s, "13800000011", "测亩员");
        // Both location permissions are granted before any screen opens, so the locate test can
        // receive the simulated fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private MeasureToolActivity open() throws Exception {
        ArrayList<MapType> types = new ArrayList<>();
        types.add(MapType.MAP_TYPE_CMAP);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeasureToolActivity.class)
                .putExtra("optionalMapTypes", types)
                .putExtra("intentLayoutId", R.layout.base_title_layout);
        // setup() takes the activity through create, start and resume. idle then runs whatever the
        // screen posted while starting.
        MeasureToolActivity a = Robolectric.buildActivity(MeasureToolActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private static MelriNiaMapView map(MeasureToolActivity a) {
        return ((CMapFragment) a.getMapFragment()).getMapView();
    }

    /**
     * Returns the last matching overlay, or null when none is installed, in which case tap fails
     * with a NullPointerException.
     */
    private static AreaEditOverlay editOverlay(MelriNiaMapView map) {
        AreaEditOverlay overlay = null;
        for (Overlay o : map.getOverlays()) {
            if (o instanceof AreaEditOverlay) {
                overlay = (AreaEditOverlay) o;
            }
        }
        return overlay;
    }

    /**
     * Events skip the view's dispatch. A down is followed 50 ms later by an up at the same pixel,
     * and that up is also handed to onSingleTapConfirmed, so the overlay gets both the raw touches
     * and the confirmed-tap callback.
     */
    private static void tap(MelriNiaMapView map, int x, int y) {
        AreaEditOverlay overlay = editOverlay(map);
        long t = SystemClock.uptimeMillis();
        overlay.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0), map);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        overlay.onTouchEvent(up, map);
        overlay.onSingleTapConfirmed(up, map);
    }

    private static void drawSquare(MeasureToolActivity a) {
        MelriNiaMapView map = map(a);
        int cx = map.getWidth() / 2;
        int cy = map.getHeight() / 2;
        // Drawing must be switched on before the taps, because the helpers expect the
        // AreaEditOverlay to be on the map.
        a.findViewById(R.id.drawFarmland).performClick();
        tap(map, cx - 60, cy - 60);
        tap(map, cx + 60, cy - 60);
        tap(map, cx + 60, cy + 60);
        tap(map, cx - 60, cy + 60);
        // The fifth tap returns to the first corner of the 120-px square around the centre.
        tap(map, cx - 60, cy - 60);
    }

    @Test
    public void drawAPlot_showsItsAreaAndSavesItOnReturn() throws Exception {
        MeasureToolActivity a = open();
        drawSquare(a);
        // Double.parseDouble throws if the text is not a plain dot-decimal number, so this checks
        // the text's format as well as its sign.
        double mu = Double.parseDouble(((TextView) a.findViewById(R.id.areaMuTextView)).getText().toString());
        assertTrue("area " + mu, mu > 0);

        a.findViewById(R.id.complete).performClick();
        // returnInit raises a confirm dialog, and the save only happens once the dialog's confirm
        // button is clicked. The save goes through the server, hence the wait for the table to
        // reach exactly one row.
        a.findViewById(R.id.returnInit).performClick();
        MapsTestKit.clickInLatestDialog(a.getString(R.string.comfirm));
        waitFor(() -> s.table("savedFarmlands").size() == 1);
        // The saved row's srid is compared as the two-character string "02".
        assertEquals("02", s.table("savedFarmlands").get(0).get("srid").getAsString());
    }

    @Test
    public void savePlot_opensThePlotFormWithTheDrawnShape() throws Exception {
        MeasureToolActivity a = open();
        drawSquare(a);
        a.findViewById(R.id.complete).performClick();
        a.findViewById(R.id.saveFarmland).performClick();
        // getNextStartedActivity removes the intent it returns from the shadow's record.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AddPlotActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getDoubleExtra("area", 0) > 0);
        // Stored latitude first, as the plot screens read it.
        Geometry shape = GeoUtils.parseGeometry(next.getStringExtra("farmlandGeom"));
        assertEquals("Polygon", shape.getGeometryType());
        assertEquals(39.92, shape.getCoordinate().x, 0.05);
        assertEquals(116.40, shape.getCoordinate().y, 0.05);
    }

    @Test
    public void savePlot_withACommaDecimalLocale_keepsItsAreaAndOpensThePlotForm() throws Exception {
        // The old default locale is saved so the finally block can restore it. Otherwise later
        // tests in the same JVM would run under German settings.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            MeasureToolActivity a = open();
            drawSquare(a);
            a.findViewById(R.id.complete).performClick();
            // Under Locale.GERMANY the decimal separator is a comma. Double.parseDouble accepts
            // only a dot, so this line fails if the mi text is formatted with the default locale.
            assertTrue(Double.parseDouble(((TextView) a.findViewById(R.id.areaMiTextView)).getText().toString()) > 0);
            a.findViewById(R.id.saveFarmland).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(AddPlotActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getDoubleExtra("area", 0) > 0);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void undoAndClear_takePointsAway() throws Exception {
        MeasureToolActivity a = open();
        MelriNiaMapView map = map(a);
        a.findViewById(R.id.drawFarmland).performClick();
        tap(map, 100, 100);
        tap(map, 200, 100);
        tap(map, 200, 200);
        // After three taps, one undo leaves 2 points and clear leaves 0, as counted by the
        // overlay's point manager.
        a.findViewById(R.id.revokeFarmland).performClick();
        assertEquals(2, editOverlay(map).getPointManager().size());
        a.findViewById(R.id.clearFarmland).performClick();
        assertEquals(0, editOverlay(map).getPointManager().size());
    }

    @Test
    public void locate_movesTheMapToTheFix() throws Exception {
        MeasureToolActivity a = open();
        // The location button is clicked before the fix exists, so the test relies on the screen's
        // request staying active until simulateLocation delivers it.
        a.findViewById(R.id.location).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.76);
        fix.setLongitude(126.62);
        fix.setAccuracy(10);
        // The fix carries a current timestamp and an accuracy of 10 m.
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);
        // idle runs the camera move triggered by the fix. The check then allows 0.02 degrees in
        // each axis.
        idle();
        GeoPoint2 centre = a.getMapFragment().getCamera().getCenter();
        assertEquals(45.76, centre.getLatitude(), 0.02);
        assertEquals(126.62, centre.getLongitude(), 0.02);
    }
}
