/*
 * Exercises the team UAV map and the car map against the test server, which setUp starts, clears
 * and signs a team leader into as me. Two tests call the data layer directly. Their callbacks
 * write into a small Object array that waitFor polls, and the test then reads the result from it.
 * The other two tests drive the UI: a bare FragmentActivity hosts a fragment, a click yields the
 * next started Intent, and that activity is built from it. The assertions then read recycler view
 * text, or the AMap's markers and private tileOverlays list through reflection. layOut and texts
 * let the recycler view assertions see item text.
 */
package com.jalmetro.common.common.bigmap;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.jalmetro.common.common.agis.MapsTestKit;
import com.jalmetro.common.common.agis.ShadowZoomButtons;
import com.jalmetro.common.common.agis.amap.map.AMapFragment;
import com.jalmetro.common.common.bigmap.data.BigMapRepository;
import com.jalmetro.common.common.bigmap.data.BigMapRepositoryImpl;
import com.jalmetro.common.common.bigmap.data.bean.BigMapAmountBean;
import com.jalmetro.common.common.bigmap.data.bean.BigMapUAVBean;
import com.jalmetro.common.common.heatmap.data.CarLocationDataSource;
import com.jalmetro.common.common.heatmap.data.CarLocationRemoteDataSource;
import com.jalmetro.common.common.heatmap.data.bean.CarLocationBean;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.fragment.BroadcastFragment;
import com.jalmetro.harvest.management.main.MainAdministrationFragment;
import com.jalmetro.harvest.personal.uav.list.view.UavListContainerActivity;
import com.jalmetro.harvest.reservation.view.WorkCarListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.TestServer;
import stubs.server.MapsHandler;
import stubs.server.Server;

import static com.jalmetro.harvest.clientmanage.FieldsTestKit.signIn;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.server.Server.obj;

/** The team UAV map and the car map: where the fleet flew, where the cars and stations are. */
@RunWith(RobolectricTestRunner.class)
public class FleetJobsTest {

    /**
     * The test server handle, kept so tests can seed tables such as uavs, carLocations and stores
     * before opening screens.
     */
    private Server s;
    /**
     * The signed-in user; its id owns the seeded UAV rows.
     */
    private Server.User me;

    @Before
    public void setUp() throws Exception {
        // The order matters: reset clears the tables, so signIn must come after it or the
        // signed-in user would be wiped.
        s = TestServer.start();
        s.reset();
        me = signIn(s, "13800000021", "队长壬");
    }

    @Test
    public void teamMap_placesEachUavThatFlewAtItsLastFix() throws Exception {
        // Two UAVs belong to me, but only flow meter 501 gets a flight below, so 502 has nothing
        // to place on the map.
        s.table("uavs").add(obj("toolId", s.newId(), "userId", me.id, "userName", "甲机", "flowMeterId", "501"));
        s.table("uavs").add(obj("toolId", s.newId(), "userId", me.id, "userName", "乙机", "flowMeterId", "502"));
        // The flight ends at longitude 116.45, latitude 39.95; that last fix is what the list is
        // expected to report.
        MapsHandler.addFlight(s, "501", MapsTestKit.todayNoon(), 116.40, 39.92, 116.45, 39.95);
        // Today's date as yyyy-MM-dd serves as both the start and the end of the queried range, so
        // only today's flights count.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // Slot 0 receives either the UAV list or, on error, the Integer code, so waitFor stops in
        // both cases; an error then fails on the list cast instead of hanging.
        final Object[] got = new Object[2];
        new BigMapRepositoryImpl().loadUavLocations(me.id, today, today, new BigMapRepository.BigMapLoadCallback() {
            @Override
            public void onSuccess(List<BigMapUAVBean> uavs, BigMapAmountBean amount) {
                got[0] = uavs;
                got[1] = amount;
            }

            @Override
            public void onError(int errCode, String errMessage) {
                got[0] = errCode;
            }
        });
        waitFor(() -> got[0] != null);
        List<BigMapUAVBean> uavs = (List<BigMapUAVBean>) got[0];
        // Only 501 flew, so exactly one UAV is listed.
        assertEquals(1, uavs.size());
        // The position comes back as a string, and it is the flight's last latitude, 39.95, not
        // its first, 39.92.
        assertEquals("39.95", uavs.get(0).getPositionY());
        // The amount bean is expected to report 1 alongside the single flown UAV.
        assertEquals(1, ((BigMapAmountBean) got[1]).getFreeUavNum());
    }

    @Test
    public void carMap_listsTheCarsWithAPosition() throws Exception {
        // One car row with a name and coordinates is all the remote source needs to return a list.
        s.table("carLocations").add(obj("carName", "一号车", "longitude", 126.6, "latitude", 45.7));
        // As above, the single slot takes either the list or the Integer errno, so the wait ends
        // on failure too.
        final Object[] got = new Object[1];
        new CarLocationRemoteDataSource().requestCarLocations(new CarLocationDataSource.CarLocationCallback() {
            @Override
            public void onCarLocationsLoaded(List<CarLocationBean> list) {
                got[0] = list;
            }

            @Override
            public void onLoadFailed(int errno, String errmsg) {
                got[0] = errno;
            }
        });
        waitFor(() -> got[0] != null);
        List<CarLocationBean> cars = (List<CarLocationBean>) got[0];
        assertEquals("一号车", cars.get(0).getmCarName());
        // The latitude is compared as a double with a 1e-9 tolerance.
        assertEquals(45.7, cars.get(0).getmLat(), 1e-9);
    }

    @Test
    @Config(shadows = ShadowZoomButtons.class)
    public void uavManagement_mapTab_showsTheHarvestersThatFlewTodayAndTheirArea() throws Exception {
        // Both UAVs belong to me and share a model; each is told apart by the "name(flowMeterId)"
        // text asserted at the end.
        s.table("uavs").add(obj("toolId", s.newId(), "userId", me.id, "userName", "甲机", "toolModel", "久保田 PRO688Q", "flowMeterId", "501"));
        s.table("uavs").add(obj("toolId", s.newId(), "userId", me.id, "userName", "乙机", "toolModel", "久保田 PRO688Q", "flowMeterId", "502"));
        MapsHandler.addFlight(s, "501", MapsTestKit.todayNoon(), 116.40, 39.92, 116.45, 39.95);
        // Unlike the first test, both UAVs fly today, at different places.
        MapsHandler.addFlight(s, "502", MapsTestKit.todayNoon(), 126.60, 45.70, 126.62, 45.72);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so the fragment's views, including the
        // grid, exist on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainAdministrationFragment()).commitNow();
        GridView grid = host.findViewById(R.id.gv);
        // The item view comes from the adapter with no convertView and is not attached; clicking
        // its inner layout still fires the listener that starts the UAV list screen.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.ll_item_administration).performClick();
        // Robolectric records started activities instead of launching them, so the Intent is taken
        // here and its activity is built by hand below.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(UavListContainerActivity.class.getName(), open.getComponent().getClassName());
        UavListContainerActivity a = Robolectric.buildActivity(UavListContainerActivity.class, open).setup().get();
        // The radio button switches the screen to the view holding the map list, which is only
        // looked up after the switch.
        a.findViewById(R.id.radioBtnOrder).performClick();
        waitFor(() -> a.findViewById(R.id.rv_uav_list_map) != null);
        RecyclerView rv = a.findViewById(R.id.rv_uav_list_map);
        // The adapter fills asynchronously from the server; the wait ends when it reports three
        // items.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // The RecyclerView creates no child views until it is measured and laid out, and texts
        // only sees children.
        layOut(rv);
        String shown = texts(rv);
        // The collected text is the failure message, so a failed check prints what the list
        // actually showed.
        assertTrue(shown, shown.contains("25.00亩") && shown.contains("甲机(501)") && shown.contains("乙机(502)"));
    }

    @Test
    public void bookWorkCar_mapShowsTheCarsAndStations() throws Exception {
        // Two cars and two stations are seeded; the map is expected to hold two markers and a heat
        // map overlay.
        s.table("carLocations").add(obj("carName", "一号车", "longitude", 126.6, "latitude", 45.7));
        s.table("carLocations").add(obj("carName", "二号车", "longitude", 117.0, "latitude", 36.6));
        s.table("stores").add(obj("id", "S1", "lon", 116.4, "lat", 39.9));
        s.table("stores").add(obj("id", "S2", "lon", 113.6, "lat", 34.7));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BroadcastFragment()).commitNow();
        RecyclerView feed = host.findViewById(R.id.taskRecyclerView);
        // The broadcast feed loads from the server; at least one item must exist before position 0
        // can be clicked.
        waitFor(() -> feed.getAdapter().getItemCount() >= 1);
        layOut(feed);
        // findViewHolderForAdapterPosition returns null before layout, which is why layOut runs
        // first.
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.reservationOrderLayout).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        ActivityController<WorkCarListActivity> c = Robolectric.buildActivity(WorkCarListActivity.class, open).setup();
        // getMapFragment is cast to AMapFragment to reach the AMap whose markers and overlays are
        // checked.
        AMap map = ((AMapFragment) c.get().getMapFragment()).getMapView().getMap();
        // tileOverlays is a private field of the map, read by reflection; a non-empty list means
        // the heat map overlay has been added.
        waitFor(() -> map.getMapScreenMarkers().size() == 2 && !((List<?>) ReflectionHelpers.getField(map, "tileOverlays")).isEmpty());
        c.pause().stop().restart().resume(); // back from another screen (restart starts it): both come back
        // The same condition is checked after the restart, so markers and overlay are both
        // expected to be present again, not lost or doubled.
        waitFor(() -> map.getMapScreenMarkers().size() == 2 && !((List<?>) ReflectionHelpers.getField(map, "tileOverlays")).isEmpty());
        // The marker at index 1 is expected to carry the second car's name as its snippet.
        assertEquals("二号车", map.getMapScreenMarkers().get(1).getSnippet());
        // The first tile overlay's private options field holds the provider the overlay was built
        // with.
        TileOverlay heat = ((List<TileOverlay>) ReflectionHelpers.getField(map, "tileOverlays")).get(0);
        TileOverlayOptions options = ReflectionHelpers.getField(heat, "options");
        // The heat map provider is expected to hold two data points.
        assertEquals(2, ((HeatmapTileProvider) options.getTileProvider()).getData().size());
    }

    /**
     * Measures and lays out the list at 1080 by 6000 pixels, exactly; the tall height lets every
     * item in these tests be bound and laid out at once.
     */
    private static void layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
    }

    /** All text the view shows, in layout order. */
    private static String texts(View v) {
        // A TextView (EditText included) is a leaf: its text plus a space separator is returned,
        // so neighbouring texts never run together.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder b = new StringBuilder();
        // The instanceof check sits in the loop condition, so a view that is neither a TextView
        // nor a ViewGroup yields an empty string; children are visited in index order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }
}
