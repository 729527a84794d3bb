/*
 * Drives the work-statistics screens in Robolectric against the server from TestServer, checking
 * the totals, lists and exports that follow from rows each test seeds. setUp resets the shared
 * server and builds one team of two users, a boss and a pilot, whose ids and roles the tests later
 * pass to seedWork and signIn. Each test seeds work, signs a user in, builds an activity, then
 * calls waitFor until a text or state shows up, because answers arrive on other threads. When a
 * screen starts another, the test builds the next activity from the intent that nextStarted
 * returns.
 */
package com.jalmetro.harvest.workstatistical;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.statistical.view.AllianceWorkStatisticalActivity;
import com.jalmetro.harvest.order.workconfirm.view.WorkConfirmActivity;
import com.jalmetro.harvest.task.view.TaskDetailActivity;
import com.jalmetro.harvest.workstatistical.exportstatistical.view.ExportStatisticalActivity;
import com.jalmetro.harvest.workstatistical.teamrankdetail.view.TeamRankDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.TestServer;
import stubs.server.OrderHandler;
import stubs.server.Server;

import static com.jalmetro.harvest.alliance.AllianceTestKit.idle;
import static com.jalmetro.harvest.alliance.AllianceTestKit.nextStarted;
import static com.jalmetro.harvest.alliance.AllianceTestKit.seedAlliance;
import static com.jalmetro.harvest.alliance.AllianceTestKit.seedWork;
import static com.jalmetro.harvest.alliance.AllianceTestKit.signIn;
import static com.jalmetro.harvest.order.OrderTestKit.click;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.server.Server.obj;

@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest {

    /**
     * The same object for every test, since TestServer.start keeps it in a static field and
     * returns it again; hence the reset() in setUp.
     */
    private Server s;
    private Server.User boss;
    private Server.User pilot;
    /**
     * A fresh id each setUp, passed to every seedWork call below so the seeded work is tied to
     * this team.
     */
    private String teamId;

    @Before
    public void setUp() throws Exception {
        s = TestServer.start();
        s.reset();
        boss = s.addUser("13800000001");
        boss.set("liable_name", "张老板");
        pilot = s.addUser("13900000002");
        pilot.set("liable_name", "李飞手");
        teamId = s.newId();
        // The team row names the boss as creator; the two member rows give the boss role "0" and
        // the pilot role "2", the same values later passed to signIn.
        s.table("teams").add(obj("teamId", teamId, "creatorId", boss.id, "teamName", "飞鹰队"));
        s.table("teamMembers").add(obj("teamId", teamId, "applicant", boss.id, "roleId", "0"));
        s.table("teamMembers").add(obj("teamId", teamId, "applicant", pilot.id, "roleId", "2"));
    }

    /**
     * Reads the text of a TextView under root; throws ClassCastException if the id names another
     * kind of view and NullPointerException if no view has that id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void allianceStatistics_showTheMonthTotalsAndCrops() throws Exception {
        JsonObject a = seedAlliance(s, "江汉联盟", boss);
        String number = a.get("unionNumber").getAsString();
        seedWork(s, pilot, teamId, number, "水稻", 100, 2000);
        seedWork(s, pilot, teamId, number, "小麦", 50, 900);
        // Work with an empty alliance number must not be counted, so the asserts below sum only
        // the first two rows: 100 + 50 = 150亩 and 2000 + 900 = 2900.00元, over two crops, 水稻 and
        // 小麦.
        seedWork(s, pilot, teamId, "", "小麦", 70, 900);
        signIn(s, boss, "0");
        Intent intent = new Intent().putExtra("allianceNumber", number);
        AllianceWorkStatisticalActivity st = Robolectric.buildActivity(AllianceWorkStatisticalActivity.class, intent).setup().get();
        View root = st.findViewById(android.R.id.content);
        // Only the order count is waited on; the area, income and crop list are read straight
        // after it, so they must be set no later than the count.
        waitFor(() -> "2单".equals(text(root, R.id.tv_total_order)));
        assertEquals("150亩", text(root, R.id.tv_total_area));
        assertEquals("2900.00元", text(root, R.id.tv_income_total_area));
        assertEquals(2, ((ListView) st.findViewById(R.id.crops_list)).getAdapter().getCount());
        // The tvComplete button must be visible, since the export test below clicks it to open
        // ExportStatisticalActivity.
        assertEquals(View.VISIBLE, st.findViewById(R.id.tvComplete).getVisibility());
    }

    @Test
    public void export_mailsTheStatisticsAndShowsTheServersAnswer() throws Exception {
        JsonObject a = seedAlliance(s, "江汉联盟", boss);
        signIn(s, boss, "0");
        Intent intent = new Intent().putExtra("allianceNumber", a.get("unionNumber").getAsString());
        AllianceWorkStatisticalActivity st = Robolectric.buildActivity(AllianceWorkStatisticalActivity.class, intent).setup().get();
        waitFor(() -> st.findViewById(R.id.tvComplete).getVisibility() == View.VISIBLE);
        st.findViewById(R.id.tvComplete).performClick();
        ExportStatisticalActivity ex = Robolectric.buildActivity(ExportStatisticalActivity.class, nextStarted(st)).setup().get();
        ((EditText) ex.findViewById(R.id.et_email)).setText("boss@example.com");
        ex.findViewById(R.id.tvComplete).performClick();
        // waitFor gives up after 1000 rounds of looper idle plus a 10 ms sleep, about 10 s, and
        // fails with "timed out" if the export screen never finishes.
        waitFor(ex::isFinishing);
        // Read as the only export row, because setUp resets the server before this test and
        // nothing else here writes that table.
        JsonObject sent = s.table("exports").get(0);
        assertEquals("boss@example.com", sent.get("email").getAsString());
        assertEquals(a.get("unionNumber").getAsString(), sent.get("unionNumber").getAsString());
        assertEquals("导出成功，请查收邮件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void export_withABadAddress_sendsNothing() throws Exception {
        signIn(s, boss, "0");
        // No allianceNumber extra here, only export_type 1; the screen is built directly rather
        // than reached from the statistics screen.
        Intent intent = new Intent().putExtra("export_type", 1);
        ExportStatisticalActivity ex = Robolectric.buildActivity(ExportStatisticalActivity.class, intent).setup().get();
        ((EditText) ex.findViewById(R.id.et_email)).setText("boss-at-example");
        ex.findViewById(R.id.tvComplete).performClick();
        // idle() rather than waitFor: the expected result is that nothing happens, and no
        // condition could signal that.
        idle();
        assertTrue(s.table("exports").isEmpty());
        assertFalse(ex.isFinishing());
    }

    @Test
    public void teamRank_listsThePilotsAndOpensOnesMonth() throws Exception {
        seedWork(s, pilot, teamId, "", "水稻", 80, 1600);
        seedWork(s, boss, teamId, "", "水稻", 20, 400);
        signIn(s, boss, "0");
        WorkStatiscalActivity w = Robolectric.buildActivity(WorkStatiscalActivity.class).setup().get();
        ListView list = w.findViewById(R.id.list);
        // One row is expected although both members worked: the pilot's. The boss's own place, 2nd
        // behind the pilot's 80 to 20, is read from ll_me_info instead.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("2", text(w.findViewById(R.id.ll_me_info), R.id.tv_rank));
        // getView with no convertView builds a fresh row that is not attached to the list; it
        // serves both to read the name and as the view passed to performItemClick.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李飞手", text(row, R.id.tv_name));
        list.performItemClick(row, 0, 0);
        Intent detail = nextStarted(w);
        assertEquals(pilot.id, detail.getStringExtra("pilotId"));
        TeamRankDetailActivity d = Robolectric.buildActivity(TeamRankDetailActivity.class, detail).setup().get();
        waitFor(() -> "李飞手的作业统计".equals(text(d.findViewById(android.R.id.content), R.id.title_text)));
        // Two decimals on this screen, unlike the whole 150亩 the alliance screen shows.
        assertEquals("80.00亩", text(d.findViewById(android.R.id.content), R.id.tv_total_area));
        ListView orders = d.findViewById(R.id.order_list);
        // The first order row is expected to carry today's date as a two-digit month and day, so
        // the seeded work must count as done today.
        assertEquals(new SimpleDateFormat("MM月dd日").format(new Date()), text(orders.getAdapter().getView(0, null, orders), R.id.tv_work_time));
    }

    @Test
    public void confirmedWork_ofATask_countsInTheRankTheTeamSummaryAndTheAlliance() throws Exception {
        // The order from OrderHandler belongs to the pilot; the allianceOrders row below links it
        // to the alliance so that its confirmed work is also expected in the alliance total.
        String number = OrderHandler.addOrder(s, pilot).get("orderNumber").getAsString();
        String union = seedAlliance(s, "江汉联盟", boss).get("unionNumber").getAsString();
        s.table("allianceOrders").add(obj("unionNumber", union, "orderNumber", number));
        signIn(s, pilot, "2");
        TaskDetailActivity task = Robolectric.buildActivity(TaskDetailActivity.class, new Intent().putExtra("taskId", number)
                .putExtra("isSelfOperatingOrder", "1")).setup().get();
        // The task must show the state text 已完成作业 before its state row is clicked to open work
        // confirmation.
        waitFor(() -> "已完成作业".equals(text(task.findViewById(android.R.id.content), R.id.wait_verify_text)));
        click(task.findViewById(R.id.orderState_layout));
        WorkConfirmActivity confirm = Robolectric.buildActivity(WorkConfirmActivity.class, nextStarted(task)).setup().get();
        waitFor(() -> confirm.findViewById(R.id.switchAttendedWork).isShown());
        click(confirm.findViewById(R.id.switchAttendedWork));
        EditText area = confirm.findViewById(R.id.etMySprayedArea);
        // The area field is only expected to be shown after the switch has been clicked.
        waitFor(() -> area.isShown());
        // 12.5 entered here is expected back as 12.50亩 in the rank row and in the rank detail.
        area.setText("12.5");
        click(confirm.findViewById(R.id.tvSubmitWithMembers));
        // Polls the server table rather than the screen, so the boss's screens below are only
        // built once a work record exists.
        waitFor(() -> !s.table("workRecords").isEmpty());
        // The statistics screens that follow are built after the boss signs in, so they are viewed
        // by the boss.
        signIn(s, boss, "0");
        WorkStatiscalActivity w = Robolectric.buildActivity(WorkStatiscalActivity.class).setup().get();
        ListView list = w.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("12.50亩", text(row, R.id.tv_work_area));
        waitFor(() -> "1单".equals(text(w.findViewById(R.id.fl_summary), R.id.tv_total_order)));
        list.performItemClick(row, 0, 0);
        TeamRankDetailActivity d = Robolectric.buildActivity(TeamRankDetailActivity.class, nextStarted(w)).setup().get();
        waitFor(() -> "12.50亩".equals(text(d.findViewById(android.R.id.content), R.id.tv_total_area)));
        AllianceWorkStatisticalActivity st = Robolectric.buildActivity(AllianceWorkStatisticalActivity.class,
                new Intent().putExtra("allianceNumber", union)).setup().get();
        // One order in the alliance, coming from the allianceOrders row added above.
        waitFor(() -> "1单".equals(text(st.findViewById(android.R.id.content), R.id.tv_total_order)));
    }

    @Test
    public void teamSummary_showsTheTeamsMonthToItsBoss() throws Exception {
        // Two crops this time; the summary should sum both members: 80 + 20 = 100亩 and 1600 + 400
        // = 2000.00元, over 2单.
        seedWork(s, pilot, teamId, "", "水稻", 80, 1600);
        seedWork(s, boss, teamId, "", "玉米", 20, 400);
        signIn(s, boss, "0");
        WorkStatiscalActivity w = Robolectric.buildActivity(WorkStatiscalActivity.class).setup().get();
        View summary = w.findViewById(R.id.fl_summary);
        waitFor(() -> "2单".equals(text(summary, R.id.tv_total_order)));
        assertEquals("100亩", text(summary, R.id.tv_total_area));
        assertEquals("2000.00元", text(summary, R.id.tv_income_total_area));
    }
}
