package com.jalmetro.harvest.farmland;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.jalmetro.common.common.agis.ShadowZoomButtons;
import com.jalmetro.common.common.agis.cmap.map.CMapFragment;
import com.jalmetro.common.common.agis.geo.GeoUtils;
import com.jalmetro.common.common.agis.tool.area.AreaEditOverlay;
import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.harvest.R;
import com.melrinia.view.MelriNiaMapView;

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
        signIn(TestServer.start(), "13800000020", "飞手辛");
        ArrayList<MapType> types = new ArrayList<>();
        types.add(MapType.MAP_TYPE_CMAP);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFarmlandActivity.class)
                .putExtra("optionalMapTypes", types)
                .putExtra("intentLayoutId", R.layout.base_title_layout);
        AddFarmlandActivity a = Robolectric.buildActivity(AddFarmlandActivity.class, intent).setup().get();
        idle();

        a.findViewById(R.id.drawFarmland).performClick();
        MelriNiaMapView map = ((CMapFragment) a.getMapFragment()).getMapView();
        AreaEditOverlay drawer = null;
        for (Overlay o : map.getOverlays()) {
            if (o instanceof AreaEditOverlay) {
                drawer = (AreaEditOverlay) o;
            }
        }
        int cx = map.getWidth() / 2;
        int cy = map.getHeight() / 2;
        int[][] corners = {{cx - 60, cy - 60}, {cx + 60, cy - 60}, {cx + 60, cy + 60}, {cx - 60, cy - 60}};
        for (int[] p : corners) {
            long t = SystemClock.uptimeMillis();
            drawer.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0), map);
            MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p[0], p[1], 0);
            drawer.onTouchEvent(up, map);
            drawer.onSingleTapConfirmed(up, map);
        }

        a.findViewById(R.id.saveFarmland).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertTrue(result.getDoubleExtra("area", 0) > 0);
        assertEquals("Polygon", GeoUtils.parseGeometry(result.getStringExtra("farmLandGeom")).getGeometryType());
        assertEquals(39.92, result.getDoubleExtra("latitude", 0), 0.05);
    }
}
