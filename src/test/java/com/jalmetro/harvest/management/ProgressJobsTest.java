/*
 * Exercises the progress-report, day-report, order-assignment and demand-list screens against the
 * test server. Before each test a team is seeded with a boss and one pilot member. Each test signs
 * in as one of them, opens a screen with the extras it reads and fills or taps its views. It then
 * waits until a server table or a view shows the effect. Screens are chained by building the next
 * activity from the intent the previous one started, and picker results are handed back with
 * receiveResult instead of running the picker.
 */
package com.jalmetro.harvest.management;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.management.dayreport.view.DayReportProgressActivity;
import com.jalmetro.harvest.management.demand.list.view.EppoDemandListActivity;
import com.jalmetro.harvest.management.reportingdatasucceed.ReportingDataSucceedActivity;
import com.jalmetro.harvest.management.reportingprogress.ReportingProgressActivity;
import com.jalmetro.harvest.management.showreportprogress.view.ShowReportProgressActivity;
import com.jalmetro.harvest.management.team.managent.detail.view.TeamMemberDetailActivity;
import com.jalmetro.harvest.management.team.managent.joinorder.view.JoinOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;

import stubs.TestServer;
import stubs.server.OrderHandler;
import stubs.server.Server;

import static com.jalmetro.harvest.management.ManagementTestKit.seedTeam;
import static com.jalmetro.harvest.management.ManagementTestKit.signIn;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubs.server.Server.obj;

@RunWith(RobolectricTestRunner.class)
public class ProgressJobsTest {

    private Server s;
    private Server.User boss;
    private Server.User pilot;

    @Before
    public void setUp() throws Exception {
        s = TestServer.start();
        s.reset();
        boss = s.addUser("13800000001");
        boss.set("liable_name", "张队长");
        pilot = s.addUser("13900000002");
        pilot.set("liable_name", "李飞手");
        // seedTeam gives the boss role "0" and the pilot role "2", with one teamMembers row each;
        // the assignment list and the schedule helper rely on these rows.
        seedTeam(s, "飞鹰队", boss, pilot);
    }

    @Test
    public void assignOrder_toAChosenMember_showsInTheirJoinedOrders() throws Exception {
        // The returned order number is the key shared by the assignment screen and the later
        // assignments lookup.
        String number = OrderHandler.addOrder(s, boss).get("orderNumber").getAsString();
        signIn(s, boss);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AssignedTaskActivity.class)
                .putExtra("orderNumber", number).putExtra("orderType", "1");
        AssignedTaskActivity a = Robolectric.buildActivity(AssignedTaskActivity.class, i).setup().get();
        final ListView list = a.findViewById(R.id.team_management_listView);
        // Two rows are expected because the team holds exactly the boss and the pilot.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row order is not fixed, so the pilot's row is found by the name set in setUp: row 0 if
        // it shows that name, otherwise row 1.
        int row = "李飞手".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString()) ? 0 : 1;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        a.findViewById(R.id.tv_submit).performClick();
        // Submitting only opens a confirm dialog; its confirm button is what sends the assignment.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_confirm).performClick();
        waitFor(() -> s.find("assignments", "orderNumber", number) != null);
        // The assignment stores the chosen member's user id in its teamId field, so it must equal
        // the pilot's id.
        assertEquals(pilot.id, s.find("assignments", "orderNumber", number).get("teamId").getAsString());
        // The member detail screen is keyed by the membership row's applyForId, passed as
        // teamPersonId.
        Intent member = new Intent(RuntimeEnvironment.getApplication(), TeamMemberDetailActivity.class)
                .putExtra("teamPersonId", s.find("teamMembers", "applicant", pilot.id).get("applyForId").getAsInt());
        TeamMemberDetailActivity d = Robolectric.buildActivity(TeamMemberDetailActivity.class, member).setup().get();
        d.findViewById(R.id.rlJoin).performClick();
        // The joined-orders screen is built from the intent the detail screen started, so it gets
        // the extras that screen supplied.
        JoinOrderActivity joined = Robolectric.buildActivity(JoinOrderActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        final ListView rows = joined.findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The expected text joins the crop and address of the order OrderHandler created, with " |
        // " between them.
        assertEquals("小麦 | 河南省郑州市中牟县",
                ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_item_desc)).getText().toString());
    }

    @Test
    public void reportProgress_forTheChosenOrder_isStored() throws Exception {
        signIn(s, pilot);
        // The digest is passed under the intent_resouce key as written, which is the key the
        // report screen reads in this test.
        OrderTaskDigestBean order = new OrderTaskDigestBean("A1001", 1, 7, "河南省郑州市", false, 120.0, "小麦", "3天");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ReportingProgressActivity.class).putExtra("intent_resouce", order);
        ReportingProgressActivity a = Robolectric.buildActivity(ReportingProgressActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.mWorkMuTextViewInfo)).setText("35");
        ((EditText) a.findViewById(R.id.mPlaneNumberTextViewInfo)).setText("2");
        ((EditText) a.findViewById(R.id.mWorkPersonNumberTextViewInfo)).setText("3");
        ((EditText) a.findViewById(R.id.mWorkCarNumberTextViewInfo)).setText("1");
        // The four fields filled above give the area, plane, people and car counts; only the area
        // "35" is checked on the stored row.
        a.findViewById(R.id.mSumbitButton).performClick();
        waitFor(() -> s.find("schedules", "orderNumber", "A1001") != null);
        JsonObject sc = s.find("schedules", "orderNumber", "A1001");
        assertEquals("35", sc.get("reportArea").getAsString());
        // flyUserId must be the signed-in pilot's id, not a value carried by the digest.
        assertEquals(pilot.id, sc.get("flyUserId").getAsString());
    }

    @Test
    public void reportProgress_fromTheDayReport_forAnOrderPickedThere_opensTheSuccessScreen() throws Exception {
        signIn(s, pilot);
        DayReportProgressActivity day = Robolectric.buildActivity(DayReportProgressActivity.class).setup().get();
        // The report screen opens here without an order, so the order must be chosen on it.
        day.findViewById(R.id.next_textView).performClick();
        ReportingProgressActivity a = Robolectric.buildActivity(ReportingProgressActivity.class, shadowOf(day).getNextStartedActivity()).setup().get();
        a.findViewById(R.id.mWorkOrderLayout).performClick();
        OrderTaskDigestBean order = new OrderTaskDigestBean("A1001", 1, 7, "河南省郑州市", false, 120.0, "小麦", "3天");
        // Tapping the order row started a picker; receiveResult returns the digest under
        // selectionChoice with RESULT_OK, as if the picker had answered.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("selectionChoice", order));
        ((EditText) a.findViewById(R.id.mWorkMuTextViewInfo)).setText("35");
        ((EditText) a.findViewById(R.id.mPlaneNumberTextViewInfo)).setText("2");
        ((EditText) a.findViewById(R.id.mWorkPersonNumberTextViewInfo)).setText("3");
        ((EditText) a.findViewById(R.id.mWorkCarNumberTextViewInfo)).setText("1");
        a.findViewById(R.id.mSumbitButton).performClick();
        // Success is judged by the screen finishing and by the success screen being the next
        // activity it started.
        waitFor(() -> a.isFinishing());
        assertEquals(ReportingDataSucceedActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dayReport_listsTheTeamsReports() throws Exception {
        // The report's teamId comes from the pilot's membership row, so the boss, signed in
        // afterwards, sees it among the team's reports.
        s.table("schedules").add(schedule(pilot));
        signIn(s, boss);
        DayReportProgressActivity a = Robolectric.buildActivity(DayReportProgressActivity.class).setup().get();
        final RecyclerView rv = a.findViewById(R.id.order_recyclerview);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
    }

    @Test
    public void dayReport_leftWhileLoading_takesTheLateFailure() throws Exception {
        signIn(s, boss);
        // A server that takes the request and fails it only once the screen is gone.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Points server.url at that socket, so the day report's first load goes there rather
            // than to the test server.
            System.setProperty("server.url", "http://127.0.0.1:" + silent.getLocalPort());
            ActivityController<DayReportProgressActivity> day = Robolectric.buildActivity(DayReportProgressActivity.class).setup();
            // The empty view is kept before the destroy, and the later wait watches this same view
            // object.
            final View empty = day.get().findViewById(R.id.rl_work_null);
            day.pause().stop().destroy();
            silent.close();
            // The late failure must still reach the destroyed screen and show its empty view
            // without a crash.
            waitFor(() -> empty.getVisibility() == View.VISIBLE);
        } finally {
            // TestServer.start runs again in finally, so it also happens when waitFor throws.
            TestServer.start();
        }
    }

    @Test
    public void showReport_thenDelete_removesItFromTheServer() throws Exception {
        final JsonObject sc = schedule(pilot);
        s.table("schedules").add(sc);
        signIn(s, pilot);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShowReportProgressActivity.class)
                .putExtra("scheduleId", sc.get("scheduleId").getAsInt()).putExtra("editFlag", 0);
        final ShowReportProgressActivity a = Robolectric.buildActivity(ShowReportProgressActivity.class, i).setup().get();
        // The area field shows "35" only after the report has loaded, and the menu must act on
        // loaded data.
        waitFor(() -> ((TextView) a.findViewById(R.id.mWorkMuTextViewInfo)).getText().toString().contains("35"));
        a.findViewById(R.id.title_ivMenu).performClick();
        // The menu is a popup window, reached through the application shadow's latest popup.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.llMenu).performClick();
        // Deletion happens only after the dialog's confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_confirm).performClick();
        waitFor(() -> s.find("schedules", "scheduleId", sc.get("scheduleId").getAsString()) == null);
    }

    @Test
    public void demandList_showsTheStoredDemandOnItsTab() throws Exception {
        signIn(s, boss);
        // The demand belongs to the signed-in boss, so the list's tab is expected to show exactly
        // this one row.
        s.table("demands").add(obj("orderNumber", "D1", "cropsName", "玉米", "area", 50, "state", 0, "userId", boss.id,
                "userOrderType", "1", "isPay", 0, "address", "郑州"));
        EppoDemandListActivity a = Robolectric.buildActivity(EppoDemandListActivity.class).setup().get();
        final RecyclerView rv = a.findViewById(R.id.task_recyclerview);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
    }

    /**
     * Builds a stored progress report for u in the team of u's membership row. u must already be a
     * member: otherwise find returns null and the get on it throws.
     */
    private JsonObject schedule(Server.User u) {
        return obj("scheduleId", s.newId(), "flyUserId", u.id, "flyUserName", u.get("liable_name"), "teamId",
                s.find("teamMembers", "applicant", u.id).get("teamId").getAsString(), "orderNumber", "A1001",
                "reportArea", "35", "planeCount", "2", "peopleCount", "3", "carCount", "1", "note", "",
                "orderArea", "120", "cropName", "小麦", "orderAddress", "郑州", "scheduleTime", "1700000000",
                "taskId", "7", "orderForm", "1", "reportDate", "1700000000");
    }
}
