/*
 * Drives two outline-drawing screens under Robolectric, each after signing a user in on the test
 * server. The first test opens AddFarmlandActivity with the CMap map type only. It taps a shape
 * onto the map by feeding touch events straight to the map's AreaEditOverlay, saves, and checks
 * the result handed back to the caller. The second test opens the plot outline editor with an
 * existing polygon and checks which editing buttons appear once redrawing starts.
 */
package com.jalmetro.harvest.farmland;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalmetro.common.common.agis.ShadowZoomButtons;
import com.jalmetro.common.common.agis.cmap.map.CMapFragment;
import com.jalmetro.common.common.agis.geo.GeoUtils;
import com.jalmetro.common.common.agis.tool.area.AreaEditOverlay;
import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.clientmanage.plot.view.PlotInfoOutlineEditorActivity;
import com.melrinia.view.MelriNiaMapView;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.io.WKBWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import stubs.TestServer;

import static com.jalmetro.harvest.clientmanage.FieldsTestKit.idle;
import static com.jalmetro.harvest.clientmanage.FieldsTestKit.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drawing one plot's outline, opened as the plot form opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZoomButtons.class)
public class AddFarmlandJobsTest {

    @Test
    public void drawnOutline_isReturnedToThePlotForm() throws Exception {
        // The session has to exist before the activity is built, so sign-in comes first.
        signIn(TestServer.start(), "13800000020", "飞手辛");
        ArrayList<MapType> types = new ArrayList<>();
        types.add(MapType.MAP_TYPE_CMAP);
        // The map-type list holds only the CMap entry, and the cast to CMapFragment below relies
        // on that.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFarmlandActivity.class)
                .putExtra("optionalMapTypes", types)
                .putExtra("intentLayoutId", R.layout.base_title_layout);
        AddFarmlandActivity a = Robolectric.buildActivity(AddFarmlandActivity.class, intent).setup().get();
        // idle runs the work the screen posted while starting, before any button is clicked.
        idle();

        // The AreaEditOverlay is only searched for after the draw button is clicked.
        a.findViewById(R.id.drawFarmland).performClick();
        MelriNiaMapView map = ((CMapFragment) a.getMapFragment()).getMapView();
        AreaEditOverlay drawer = null;
        // If several overlays match, the last one wins; if none matches, drawer stays null and the
        // first touch call throws a NullPointerException.
        for (Overlay o : map.getOverlays()) {
            if (o instanceof AreaEditOverlay) {
                drawer = (AreaEditOverlay) o;
            }
        }
        int cx = map.getWidth() / 2;
        int cy = map.getHeight() / 2;
        // The corners sit 60 px from the map centre, and the fourth entry repeats the first. With
        // a 480-px-wide map, for example, cx is 240 and the taps land at x 180, 300, 300 and 180.
        int[][] corners = {{cx - 60, cy - 60}, {cx + 60, cy - 60}, {cx + 60, cy + 60}, {cx - 60, cy - 60}};
        for (int[] p : corners) {
            long t = SystemClock.uptimeMillis();
            // Events bypass the view's own dispatch. A down is followed by an up 50 ms later at
            // the same pixel, and that same up is then passed to onSingleTapConfirmed.
            drawer.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0), map);
            MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p[0], p[1], 0);
            drawer.onTouchEvent(up, map);
            drawer.onSingleTapConfirmed(up, map);
        }

        a.findViewById(R.id.saveFarmland).performClick();
        // The shadow records the result code and intent the activity set before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        // These only check that the returned area is positive and that the geometry string parses
        // back to a Polygon.
        assertTrue(result.getDoubleExtra("area", 0) > 0);
        assertEquals("Polygon", GeoUtils.parseGeometry(result.getStringExtra("farmLandGeom")).getGeometryType());
        assertEquals(39.92, result.getDoubleExtra("latitude", 0), 0.05);
    }

    @Test
    public void plotOutline_clearShowsOnlyOnceRedrawingStarts() throws Exception {
        signIn(TestServer.start(), "13800000021", "飞手庚");
        ArrayList<MapType> types = new ArrayList<>();
        types.add(MapType.MAP_TYPE_CMAP);
        // JTS coordinates take x then y, so longitude comes first here. The last coordinate
        // repeats the first because createPolygon accepts only a closed ring.
        Coordinate[] ring = {new Coordinate(126.60, 45.70), new Coordinate(126.61, 45.70), new Coordinate(126.61, 45.71),
                new Coordinate(126.60, 45.70)};
        // The existing outline is passed as hex-encoded WKB, and srid travels as a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlotInfoOutlineEditorActivity.class)
                .putExtra("optionalMapTypes", types)
                .putExtra("intentLayoutId", R.layout.base_title_layout)
                .putExtra("farmlandGeom", WKBWriter.toHex(new WKBWriter().write(new GeometryFactory().createPolygon(ring))))
                .putExtra("srid", "2");
        PlotInfoOutlineEditorActivity a = Robolectric.buildActivity(PlotInfoOutlineEditorActivity.class, intent).setup().get();
        idle();

        View clear = a.findViewById(R.id.clearFarmland);
        // The clear button must stay hidden while the stored outline is only shown, and appear
        // once drawing is switched on. Clicking clear must then reveal the undo button.
        assertEquals(View.GONE, clear.getVisibility());
        a.findViewById(R.id.drawFarmland).performClick();
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.revokeFarmland).getVisibility());
    }
}
