/*
 * Tests the flight trajectory screen for an order, opened with the same extras the work
 * confirmation screen sends. setUp seeds three UAV rows: another user's on order DD1, and two of
 * mine on DD1 and DD2. open builds the activity for order DD1, so its list should hold the two DD1
 * rows. The tests check how that list is ordered and that deleting my binding removes the order
 * number on the server and shrinks the list.
 */
package com.jalmetro.common.common.flight_trajectory;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetro.common.common.agis.MapsTestKit;
import com.jalmetro.common.common.utils.type.OperationType;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.urls.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubs.TestServer;
import stubs.server.Server;

import static com.jalmetro.harvest.clientmanage.FieldsTestKit.signIn;
import static com.jalmetro.harvest.clientmanage.FieldsTestKit.toast;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static stubs.server.Server.obj;

/** The aircraft of an order, opened with the extras the work confirmation screen sends. */
@RunWith(RobolectricTestRunner.class)
public class FlightRecordsJobsTest {

    private Server s;
    private Server.User me;

    @Before
    public void setUp() throws Exception {
        s = TestServer.start();
        s.reset();
        // The other user is only added, never signed in; signing in me afterwards leaves me as the
        // session user.
        Server.User other = s.addUser("13800000014");
        me = signIn(s, "13800000013", "飞手乙");
        // The row order matters: index 1 of the uavs table is my DD1 row, which the delete test
        // checks.
        s.table("uavs").add(uav(other.id, "他人", "DD1"));
        s.table("uavs").add(uav(me.id, "飞手乙", "DD1"));
        s.table("uavs").add(uav(me.id, "飞手乙", "DD2"));
    }

    /**
     * Builds one UAV row bound to the given order; each row gets a fresh flowMeterId so the rows
     * never share a flow meter.
     */
    private JsonObject uav(String userId, String name, String order) {
        return obj("toolId", s.newId(), "userId", userId, "userName", name, "toolModel", "T16", "flowMeterId", s.newId(),
                "toolFile", "", "address", "海淀区", "orderNumber", order);
    }

    private FlightTrajectoryActivity open() {
        // Today, formatted yyyy-MM-dd, is used as both ends of the work time shown on the screen.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightTrajectoryActivity.class)
                .putExtra("title_name", "作业轨迹")
                .putExtra("titleLayout", R.layout.title_bar_layout)
                .putExtra("titleRightId", R.id.next_textView)
                .putExtra("titleNameId", R.id.title_text)
                .putExtra("titleLeftBackId", R.id.titleLeftImage)
                .putExtra("queryUrl", ApiUrls.workModuleListUrl())
                .putExtra("order_number", "DD1")
                .putExtra("isOrder", true)
                .putExtra("fight_trajectory_type", OperationType.FLY.getValue())
                .putExtra("fight_trajectory_work_address", "北京市海淀区")
                .putExtra("fight_trajectory_work_time", today + " 至 " + today);
        // setup() runs the activity through create, start and resume, so the list request is
        // already under way on return.
        return Robolectric.buildActivity(FlightTrajectoryActivity.class, intent).setup().get();
    }

    @Test
    public void theOrdersAircraft_areListedWithTheUsersOwnFirst() throws Exception {
        FlightTrajectoryActivity a = open();
        final ListView list = a.findViewById(R.id.mFlowMeterListView);
        // Two rows are expected: the DD1 rows of both users; my DD2 row is not listed.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        // The user's own aircraft comes first, ahead of the other user's.
        assertEquals("飞手乙", ((TextView) first.findViewById(R.id.flow_meter_item_user)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        // The second row belongs to the other user and hides its delete control.
        assertEquals(View.GONE, second.findViewById(R.id.mdeleteIconLinearLayout).getVisibility());
    }

    @Test
    public void deletingABinding_unbindsTheAircraft() throws Exception {
        FlightTrajectoryActivity a = open();
        final ListView list = a.findViewById(R.id.mFlowMeterListView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row 0 is mine, so its delete control is the one that can unbind.
        list.getAdapter().getView(0, null, list).findViewById(R.id.mdeleteIconLinearLayout).performClick();
        // Deleting asks for confirmation first; the dialog button is found by its label string.
        MapsTestKit.clickInLatestDialog(a.getString(R.string.fight_trajectory_determine));
        waitFor(() -> a.getString(R.string.fight_trajectory_delete_succeed).equals(toast()));
        // My DD1 row lost its orderNumber field on the server, so the binding was removed, not
        // just hidden.
        assertFalse(s.table("uavs").get(1).has("orderNumber"));
        // After the unbind the list reloads and shows only the other user's row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }
}
