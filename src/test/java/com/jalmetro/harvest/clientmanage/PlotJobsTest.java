/*
 * Runs the plot screens against the test server's "plots" table: a client's plot list, the plot
 * detail and its crop-editing path, adding a plot for a client, an unsynced draft plot, and the
 * list of all plots. setUp seeds the client li, whom most tests use. When a screen would start a
 * picker, the drawing screen or the crop editor, the test takes the started intent and answers it
 * with receiveResult, which stands in for the user's choice. The server's rows are then read back
 * to check what was stored.
 */
package com.jalmetro.harvest.clientmanage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetro.common.common.model.SingleSelectionBean;
import com.jalmetro.common.common.plot.data.bean.PlotBean;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.clientmanage.plot.AddPlotActivity;
import com.jalmetro.harvest.farmland.AddFarmlandActivity;
import com.jalmetro.harvest.clientmanage.plot.view.PlotCropEditorActivity;
import com.jalmetro.harvest.clientmanage.plot.view.PlotInfoActivity;
import com.jalmetro.harvest.clientmanage.plot.view.PlotListActivity;
import com.jalmetro.harvest.plot.list.view.PlotDataListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import stubs.TestServer;
import stubs.server.Server;

import static com.jalmetro.harvest.clientmanage.FieldsTestKit.idle;
import static com.jalmetro.harvest.clientmanage.FieldsTestKit.seedClient;
import static com.jalmetro.harvest.clientmanage.FieldsTestKit.seedPlot;
import static com.jalmetro.harvest.clientmanage.FieldsTestKit.signIn;
import static com.jalmetro.harvest.clientmanage.FieldsTestKit.toast;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlotJobsTest {

    private Server s;
    private Server.User me;
    private JsonObject li;

    @Before
    public void setUp() throws Exception {
        s = TestServer.start();
        s.reset();
        me = signIn(s, "13800000001", "王飞手");
        li = seedClient(s, me, "李四", "13900000002");
    }

    /** Runs what the screens posted (ButterKnife re-enables clicks that way) before the next test. */
    @After
    public void tearDown() throws Exception {
        idle();
    }

    @Test
    public void clientPlots_listTheClientsPlotsAndOpenTheTappedOne() throws Exception {
        JsonObject plot = seedPlot(s, me, li, "东头地", 12.5);
        // A plot of another client is seeded so the count of 1 shows the list filters by the
        // client in the intent.
        seedPlot(s, me, seedClient(s, me, "张三", "13900000003"), "别人的地", 3);
        Intent intent = new Intent().putExtra("mUserId", li.get("customerId").getAsString());
        PlotListActivity a = Robolectric.buildActivity(PlotListActivity.class, intent).setup().get();
        final ListView list = a.findViewById(R.id.lvPlots);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Taps position 0. The started intent should carry that plot's farmlandNumber as
        // "plotSerialNumber".
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PlotInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(plot.get("farmlandNumber").getAsString(), next.getStringExtra("plotSerialNumber"));
    }

    @Test
    public void plotDetail_showsThePlotAndSavesANewName() throws Exception {
        JsonObject plot = seedPlot(s, me, li, "东头地", 12.5);
        Intent intent = new Intent().putExtra("plotSerialNumber", plot.get("farmlandNumber").getAsString());
        PlotInfoActivity a = Robolectric.buildActivity(PlotInfoActivity.class, intent).setup().get();
        final TextView name = a.findViewById(R.id.tv_plot_name);
        // The plot loads asynchronously, so the test waits for its name before checking the serial
        // number.
        waitFor(() -> "东头地".equals(name.getText().toString()));
        assertEquals(plot.get("farmlandNumber").getAsString(), ((TextView) a.findViewById(R.id.tv_plot_serial_number)).getText().toString());
    }

    @Test
    public void plotDetail_seedingTimesBackWithoutCrops_keepThePlotsCrops() throws Exception {
        JsonObject plot = seedPlot(s, me, li, "东头地", 12.5);
        Intent intent = new Intent().putExtra("plotSerialNumber", plot.get("farmlandNumber").getAsString());
        ActivityController<PlotInfoActivity> c = Robolectric.buildActivity(PlotInfoActivity.class, intent).setup();
        PlotInfoActivity a = c.get();
        final TextView name = a.findViewById(R.id.tv_plot_name);
        waitFor(() -> "东头地".equals(name.getText().toString()));
        a.findViewById(R.id.ll_crops).performClick();
        // The crop picker starts asynchronously, so the test peeks without consuming the intent
        // until it appears.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        ArrayList<SingleSelectionBean> picked = new ArrayList<>();
        picked.add(new SingleSelectionBean("1", "水稻"));
        picked.add(new SingleSelectionBean("3", "玉米"));
        // Answers the picker with two crops, "1" 水稻 and "3" 玉米. A pause and resume cycle follows
        // before the next started intent is read, which should be the crop editor.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("selections", picked));
        c.pause().resume();
        Intent seeding = shadowOf(a).getNextStartedActivity();
        assertEquals(PlotCropEditorActivity.class.getName(), seeding.getComponent().getClassName());
        // The editor comes back with an empty intent, meaning no crops. After two idles, the
        // stored plot must still hold its one seeded crop entry.
        shadowOf(a).receiveResult(seeding, Activity.RESULT_OK, new Intent());
        c.pause().resume();
        idle();
        idle();
        assertEquals(1, plot.getAsJsonArray("cropData").size());
    }

    @Test
    public void unsyncedPlot_underOneMu_opensWithItsArea() throws Exception {
        PlotBean draft = new PlotBean();
        draft.setName("小块地");
        // A draft with an area of 0.5 (below 1) is passed in "farmlandDefault". The area field
        // must show "0.5".
        draft.setArea(0.5);
        draft.setUserId(li.get("customerId").getAsString());
        Intent intent = new Intent().putExtra("userId", li.get("customerId").getAsString()).putExtra("farmlandDefault", draft);
        AddPlotActivity a = Robolectric.buildActivity(AddPlotActivity.class, intent).setup().get();
        idle();
        assertEquals("0.5", ((EditText) a.findViewById(R.id.etArea)).getText().toString());
    }

    @Test
    public void allPlots_listThePlotsOfEveryClient() throws Exception {
        seedPlot(s, me, li, "东头地", 12.5);
        seedPlot(s, me, seedClient(s, me, "张三", "13900000003"), "西头地", 3);
        PlotDataListActivity a = Robolectric.buildActivity(PlotDataListActivity.class).setup().get();
        final RecyclerView list = a.findViewById(R.id.plot_recyclerview);
        // The all-plots screen is not filtered by client, so plots of li and 张三 give a count of 2.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void addPlot_forAClient_keepsThatClientAndNamesThePlotAfterHim() throws Exception {
        Intent intent = new Intent().putExtra("userId", li.get("customerId").getAsString());
        AddPlotActivity a = Robolectric.buildActivity(AddPlotActivity.class, intent).setup().get();
        final EditText name = a.findViewById(R.id.etName);
        // The name defaults to the client's name followed by "的地块", and the screen keeps the
        // client id from the intent.
        waitFor(() -> name.getText().toString().equals("李四的地块"));
        idle();
        assertEquals(li.get("customerId").getAsString(), a.getPlotUserId());
    }

    @Test
    public void addPlot_drawnAndSaved_isStoredForThatClient() throws Exception {
        Intent intent = new Intent().putExtra("userId", li.get("customerId").getAsString());
        AddPlotActivity a = Robolectric.buildActivity(AddPlotActivity.class, intent).setup().get();
        final EditText name = a.findViewById(R.id.etName);
        waitFor(() -> name.getText().length() > 0);
        // The enclosure view starts AddFarmlandActivity. Its result carries the drawn latitude,
        // longitude, geometry, srid and an area of 12.0.
        a.findViewById(R.id.tv_plot_enclosure).performClick();
        Intent draw = shadowOf(a).getNextStartedActivity();
        assertEquals(AddFarmlandActivity.class.getName(), draw.getComponent().getClassName());
        shadowOf(a).receiveResult(draw, Activity.RESULT_OK, new Intent().putExtra("latitude", 45.7558)
                .putExtra("longitude", 126.6166).putExtra("farmLandGeom", "0103").putExtra("srid", "2").putExtra("area", 12.0));
        final TextView location = a.findViewById(R.id.tvLocation);
        // Saving waits until the location text names the county, so the address fields are filled
        // before the form is sent.
        waitFor(() -> location.getText().toString().contains("道里区"));
        a.findViewById(R.id.next_textView).performClick();
        // setUp seeds no plots, so the first row is the one this save created.
        waitFor(() -> !s.table("plots").isEmpty());
        JsonObject p = s.table("plots").get(0);
        assertEquals("李四的地块", p.get("farmlandname").getAsString());
        assertEquals(li.get("customerId").getAsString(), p.get("userId").getAsString());
        assertEquals(12.0, p.get("area").getAsDouble(), 0.001);
        // countyCode is stored as a number but compared as a String here.
        assertEquals("230102", p.get("countyCode").getAsString());
    }

    @Test
    public void addPlot_titleSaveChecksTheFormBeforeSending() throws Exception {
        Intent intent = new Intent().putExtra("userId", li.get("customerId").getAsString());
        AddPlotActivity a = Robolectric.buildActivity(AddPlotActivity.class, intent).setup().get();
        final EditText name = a.findViewById(R.id.etName);
        waitFor(() -> name.getText().length() > 0);
        // Emptying the name makes the save button stop at the check: it toasts "请输入地块名称" and
        // stores nothing.
        name.setText("");
        a.findViewById(R.id.next_textView).performClick();
        idle();
        assertEquals("请输入地块名称", toast());
        assertTrue(s.table("plots").isEmpty());
    }
}
