/*
 * Drives the harvester screens under Robolectric and checks both what they show and the server's
 * uavs table. Before each test a fresh user is added and signed in, so every row a test seeds or
 * expects belongs to that user. Tests build a screen, use waitFor until its list or field reflects
 * the server, act through clicks or returned activity results, then wait for the server row to
 * change. Intents that one screen starts are taken from its shadow and used to build the next
 * screen.
 */
package com.jalmetro.harvest.personal;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalmetro.common.common.model.SingleSelectionBean;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.personal.uav.adjunction.view.AddUavActivity;
import com.jalmetro.harvest.personal.uav.adjunction.view.OrderlySingleSelectionActivity;
import com.jalmetro.harvest.personal.uav.detail.view.UavDetailActivity;
import com.jalmetro.harvest.personal.uav.list.view.UavListActivity;
import com.jalmetro.harvest.personal.uav.list.view.UavListContainerActivity;
import com.jalmetro.harvest.personal.uav.selection.view.SelectionUavListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import stubs.TestServer;
import stubs.server.Server;

import static com.jalmetro.harvest.personal.PersonalTestKit.idle;
import static com.jalmetro.harvest.personal.PersonalTestKit.nextStarted;
import static com.jalmetro.harvest.personal.PersonalTestKit.seed;
import static com.jalmetro.harvest.personal.PersonalTestKit.signIn;
import static com.jalmetro.harvest.personal.PersonalTestKit.text;
import static com.jalmetro.harvest.personal.PersonalTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.server.Server.obj;

/** Harvester (tool) jobs: list and delete, add, and binding chosen harvesters to an order. */
@RunWith(RobolectricTestRunner.class)
public class HarvesterJobsTest {

    private Server s;
    private Server.User u;

    @Before
    public void setUp() throws Exception {
        s = TestServer.start();
        s.reset();
        u = s.addUser("13800000031");
        u.set("liable_name", "赵机手");
        // signIn copies liable_name into the app's account settings, so the name must be set
        // before this call.
        signIn(s, u);
    }

    /**
     * Adds one uavs row owned by the signed-in user, as both userId and memberId, with the given
     * flow meter id and an empty toolFile, and returns that same row object.
     */
    private JsonObject seedTool(String flowMeterId) {
        return seed(s, "uavs", obj("toolId", s.newId(), "userId", u.id, "memberId", u.id, "userName", "赵机手",
                "toolModel", "久保田 PRO688Q", "toolFile", "", "flowMeterId", flowMeterId, "editable", 0));
    }

    /**
     * Presses confirm on the most recently shown dialog, so it must follow the click that opens
     * it.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_confirm).performClick();
    }

    @Test
    public void listAndDeleteAHarvester() throws Exception {
        seedTool("FM01");
        UavListActivity a = Robolectric.buildActivity(UavListActivity.class).setup().get();
        final ListView list = a.findViewById(R.id.lv_uav_list);
        // The adapter may still be null before the first answer arrives, so the wait holds until
        // the list shows exactly the one seeded row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // getView with a null convertView builds a fresh row for position 0, so its delete button
        // can be clicked without laying out the list.
        list.getAdapter().getView(0, null, list).findViewById(R.id.harvester_delete).performClick();
        confirm();
        waitFor(() -> s.table("uavs").isEmpty());
    }

    @Test
    public void aHarvesterWithoutPhotosOpensItsDetail() throws Exception {
        // The seeded toolFile is empty, which is the photo-less case this test names.
        seedTool("FM03");
        UavListActivity a = Robolectric.buildActivity(UavListActivity.class).setup().get();
        final ListView list = a.findViewById(R.id.lv_uav_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();
        // The intent that the row click started is replayed into a real UavDetailActivity, which
        // must show the seeded flow meter id.
        final UavDetailActivity d = Robolectric.buildActivity(UavDetailActivity.class, nextStarted(a)).setup().get();
        waitFor(() -> "FM03".equals(text(d, R.id.tv_uav_flow_meter_id)));
    }

    @Test
    public void theHarvesterListShowsOnceAfterARotation() throws Exception {
        seedTool("FM04");
        ActivityController<UavListContainerActivity> c = Robolectric.buildActivity(UavListContainerActivity.class).setup();
        idle();
        // recreate runs the destroy-and-rebuild of a configuration change; the idles around it let
        // the fragments attach and load.
        c.recreate();
        idle();
        int shown = 0;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            shown += f.isVisible() ? 1 : 0;
        }
        // Exactly one visible fragment means the rebuilt activity did not stack a second list over
        // the restored one.
        assertEquals(1, shown);
    }

    @Test
    public void addAHarvester() throws Exception {
        final AddUavActivity add = Robolectric.buildActivity(AddUavActivity.class).setup().get();
        add.findViewById(R.id.ll_uav_brand_model_number).performClick();
        // A one-element array lets the lambda keep the intent it took, because
        // getNextStartedActivity removes each intent it returns.
        final Intent[] pick = new Intent[1];
        waitFor(() -> (pick[0] = nextStarted(add)) != null);
        assertEquals(OrderlySingleSelectionActivity.class.getName(), pick[0].getComponent().getClassName());
        // The picker gets its options in the dataList extra; the first option is sent back as the
        // selection with RESULT_OK.
        ArrayList<SingleSelectionBean> models = pick[0].getParcelableArrayListExtra("dataList");
        shadowOf(add).receiveResult(pick[0], AddUavActivity.RESULT_OK, new Intent().putExtra("selection", models.get(0)));

        ((EditText) add.findViewById(R.id.et_uav_flow_meter_id)).setText("FM88");
        // what the presenter hands back once the picked photo is compressed and uploaded
        add.savePhotos(Collections.singletonList(s.url() + "/files/uav.jpg"));
        idle();
        add.findViewById(R.id.next_textView).performClick();
        waitFor(() -> !s.table("uavs").isEmpty());
        JsonObject t = s.table("uavs").get(0);
        assertEquals("FM88", t.get("flowMeterId").getAsString());
        // memberId must equal the signed-in user's id.
        assertEquals(u.id, t.get("memberId").getAsString());
        waitFor(add::isFinishing);
    }

    @Test
    public void aHarvesterWithoutPhotosIsNotSent() throws Exception {
        AddUavActivity add = Robolectric.buildActivity(AddUavActivity.class).setup().get();
        add.findViewById(R.id.next_textView).performClick();
        // This test checks that nothing arrives, so it idles instead of waiting for a condition.
        idle();
        assertTrue(s.table("uavs").isEmpty());
    }

    @Test
    public void bindAChosenHarvesterToAnOrder() throws Exception {
        seedTool("FM02");
        // The order number goes in the orderId extra and must end up in the chosen row's
        // orderNumber.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SelectionUavListActivity.class).putExtra("orderId", "ORD200");
        final SelectionUavListActivity a = Robolectric.buildActivity(SelectionUavListActivity.class, i).setup().get();
        final ListView list = a.findViewById(R.id.lv_uav_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The row is clicked first to choose it; the commit button then sends the binding.
        list.getAdapter().getView(0, null, list).performClick();
        a.findViewById(R.id.tv_uav_commit).performClick();
        waitFor(() -> s.table("uavs").get(0).has("orderNumber"));
        assertEquals("ORD200", s.table("uavs").get(0).get("orderNumber").getAsString());
        waitFor(a::isFinishing);
    }
}
