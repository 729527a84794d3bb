/*
 * Robolectric tests for AircraftPathActivity opened with only the CMAP map type, with the
 * ShadowZoomButtons shadow installed for the map view and today as both start and end date. Before
 * each test, setUp resets the stub server and signs in. Each test seeds flights for meter 1234
 * through MapsHandler before opening the screen, so the data is already there when the screen
 * first loads. The tests check the totals and flight list, the colours after tapping a flight, and
 * that the date picker still opens when no server answers.
 */
package com.jalmetro.common.common.aircraftpath;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetro.common.common.agis.MapsTestKit;
import com.jalmetro.common.common.agis.ShadowZoomButtons;
import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.common.common.aircraftpath.data.bean.AircraftTimeBean;
import com.jalmetro.common.common.aircraftpath.view.AircraftPathActivity;
import com.jalmetro.common.common.utils.type.OperationType;
import com.jalmetro.harvest.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import stubs.TestServer;
import stubs.server.MapsHandler;
import stubs.server.Server;

import static com.jalmetro.harvest.clientmanage.FieldsTestKit.idle;
import static com.jalmetro.harvest.clientmanage.FieldsTestKit.signIn;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The aircraft path map, opened with the extras the flight records screen sends. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZoomButtons.class)
public class AircraftPathJobsTest {

    private Server s;
    private String today;

    @Before
    public void setUp() throws Exception {
        s = TestServer.start();
        // reset clears server data so that flights added in one test do not appear in another.
        s.reset();
        signIn(s, "13800000012", "飞手甲");
        // Today in yyyy-MM-dd form is passed as both startTime and endTime, so flights seeded at
        // today's noon fall inside the range.
        today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private AircraftPathActivity open(String meterId) {
        ArrayList<MapType> types = new ArrayList<>();
        types.add(MapType.MAP_TYPE_CMAP);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AircraftPathActivity.class)
                .putExtra("optionalMapTypes", types)
                .putExtra("titleLayout", R.layout.title_bar_layout)
                .putExtra("titleLeftBackId", R.id.titleLeftImage)
                .putExtra("titleRightId", R.id.next_textView)
                .putExtra("titleNameId", R.id.title_text)
                .putExtra("title_name", "作业轨迹")
                .putExtra("fluidMeterId", meterId)
                .putExtra("startTime", today)
                .putExtra("endTime", today)
                .putExtra("ClientType", OperationType.FLY);
        return Robolectric.buildActivity(AircraftPathActivity.class, intent).setup().get();
    }

    @Test
    public void aDaysFlights_showTheirListAndTotals() throws Exception {
        long noon = MapsTestKit.todayNoon();
        // Two flights an hour apart, at noon and 13:00, each from one corner to another; together
        // they must show a total area of 25.00.
        MapsHandler.addFlight(s, "1234", noon, 116.40, 39.92, 116.41, 39.93);
        MapsHandler.addFlight(s, "1234", noon + 3600000, 116.41, 39.93, 116.42, 39.92);
        AircraftPathActivity a = open("1234");
        final TextView area = a.findViewById(R.id.areaAmount);
        // Waits on the area text because the screen fills in asynchronously; once it reads 25.00,
        // the meter id and the two-row list are checked too.
        waitFor(() -> "25.00".equals(area.getText().toString()));
        assertEquals("1234", ((TextView) a.findViewById(R.id.flowerId)).getText().toString());
        assertEquals(2, ((ListView) a.findViewById(R.id.aircraftPathTimeListView)).getAdapter().getCount());
    }

    @Test
    public void tappingAFlight_highlightsItInRed() throws Exception {
        long noon = MapsTestKit.todayNoon();
        MapsHandler.addFlight(s, "1234", noon, 116.40, 39.92, 116.41, 39.93);
        MapsHandler.addFlight(s, "1234", noon + 3600000, 116.41, 39.93, 116.42, 39.92);
        AircraftPathActivity a = open("1234");
        final ListView list = a.findViewById(R.id.aircraftPathTimeListView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Clicks position 1, the second flight: it must turn opaque red 0xFFFF0000 while the first
        // stays opaque green 0xFF00FF00.
        list.performItemClick(null, 1, 1);
        assertEquals(0xFFFF0000, ((AircraftTimeBean) list.getAdapter().getItem(1)).getColor());
        assertEquals(0xFF00FF00, ((AircraftTimeBean) list.getAdapter().getItem(0)).getColor());
    }

    @Test
    public void tappingTheDate_whenNoDatesCouldBeLoaded_opensAnEmptyList() throws Exception {
        // Set before open so the failing address is already in place when the screen makes its
        // first requests.
        System.setProperty("server.url", "http://127.0.0.1:1"); // nothing answers there
        AircraftPathActivity a = open("1234");
        a.findViewById(R.id.operationTimeLayout).performClick();
        idle();
        // idle runs the work the click posted; a fragment tagged date proves the picker opened
        // even though no dates loaded.
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("date"));
    }
}
