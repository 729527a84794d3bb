/*
 * Tests the order screens under Robolectric, with ShadowZoomButtons registered as a shadow:
 * my-work lists, task detail and the screens it leads to, the order map, crop and drug reporting,
 * work confirmation, member state, cancelling, rescheduling, rating, search, the confirmation
 * sheet, cut payment and order links. Before each test, statics are reset, the server is restarted
 * and reset, and one pilot is signed in with one order from OrderHandler. Tests open a screen with
 * the extras it reads, act through the click, row and field helpers, and build the next activity
 * from the intent nextStarted returns. Effects are awaited in server tables or on the order
 * object, which tests also edit before opening a screen.
 */
package com.jalmetro.harvest.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetro.common.common.agis.ShadowZoomButtons;
import com.jalmetro.common.common.aircraftpath.view.AircraftPathActivity;
import com.jalmetro.common.common.flight_trajectory.FlightTrajectoryActivity;
import com.jalmetro.harvest.widget.HorizontalListView;
import com.jalmetro.common.common.weather.weather.view.WeatherCaledarActivity;
import com.jalmetro.harvest.LinkBroadcastDetailActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.fragment.mywork.WorkOrderFragment;
import com.jalmetro.harvest.fragment.mywork.WorkTaskFragment;
import com.jalmetro.harvest.management.reportingprogress.ReportingProgressActivity;
import com.jalmetro.harvest.management.reportingprogress.selection.view.ReportProgressOrderSelectionActivity;
import com.jalmetro.harvest.order.cancelorder.view.CancelOrderActivity;
import com.jalmetro.harvest.order.cancledetail.view.CancleDetailActivity;
import com.jalmetro.harvest.order.changeworktime.view.ChangeWorkTimeActivity;
import com.jalmetro.harvest.order.estimate.view.OrderEstimateActivity;
import com.jalmetro.harvest.order.memberstate.view.MemberStateActivity;
import com.jalmetro.harvest.order.reportdruginfo.view.ReportCropDrugInfoActivity;
import com.jalmetro.harvest.order.workconfirm.view.DownloadConfirmSheetActivity;
import com.jalmetro.harvest.order.workconfirm.view.WorkConfirmActivity;
import com.jalmetro.harvest.searchtheorder.view.SearchOrderActivity;
import com.jalmetro.harvest.task.view.TaskDetailActivity;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.common.common.agis.type.MapType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.TestServer;
import stubs.server.OrderHandler;
import stubs.server.Server;

import static com.jalmetro.harvest.alliance.AllianceTestKit.field;
import static com.jalmetro.harvest.alliance.AllianceTestKit.idle;
import static com.jalmetro.harvest.alliance.AllianceTestKit.nextStarted;
import static com.jalmetro.harvest.alliance.AllianceTestKit.signIn;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.jalmetro.harvest.order.OrderTestKit.click;
import static com.jalmetro.harvest.order.OrderTestKit.pngFile;
import static com.jalmetro.harvest.order.OrderTestKit.row;
import static org.robolectric.Shadows.shadowOf;

/** One test a job of the order part, through the real screens and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZoomButtons.class)
public class OrderJobsTest {

    private Server s;
    private Server.User pilot;
    /**
     * The order record OrderHandler returned. Tests change it in place and wait on its fields,
     * which relies on it being the object the server serves rather than a copy.
     */
    private JsonObject order;
    /**
     * The order's number, the key that every screen and table lookup here uses.
     */
    private String number;

    @Before
    public void setUp() throws Exception {
        OrderTestKit.resetStatics();
        s = TestServer.start();
        s.reset();
        pilot = s.addUser("13900000002");
        pilot.set("liable_name", "李飞手");
        signIn(s, pilot, "0");
        order = OrderHandler.addOrder(s, pilot);
        number = order.get("orderNumber").getAsString();
    }

    /** Runs what the screens posted (the toast helper posts from its own thread) before the next test. */
    @After
    public void tearDown() throws Exception {
        idle();
    }

    /**
     * Explicit intent in the application context for a screen; each test adds its extras to it.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Reads a view's text as a String; the id must name a TextView or the cast throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myWork_orderTab_listsTheUsersOrders() throws Exception {
        // An order for another user means the count of one below proves the list holds only the
        // pilot's orders.
        OrderHandler.addOrder(s, s.addUser("13700000003"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WorkOrderFragment f = new WorkOrderFragment();
        android.os.Bundle args = new android.os.Bundle();
        // orderState "0" is the tab key that the fragment reads from its arguments.
        args.putString("orderState", "0");
        f.setArguments(args);
        // The visible hint is set before commitNow, so the fragment already counts as visible when
        // it attaches.
        f.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        final RecyclerView rv = f.getView().findViewById(R.id.order_recyclerview);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        // Only the suffix is checked: the cycle text must end with the order's three-day cycle,
        // whatever date comes before it.
        assertTrue(((TextView) row(rv, 0).findViewById(R.id.mCycleTime)).getText().toString().endsWith(" 预计3天"));
    }

    @Test
    public void myWork_taskTab_opensTheTaskDetail() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WorkTaskFragment f = new WorkTaskFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("taskState", "0");
        f.setArguments(args);
        f.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        final RecyclerView rv = f.getView().findViewById(R.id.task_recyclerview);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        click(row(rv, 0).findViewById(R.id.ll_selection));
        Intent started = nextStarted(host);
        assertEquals(TaskDetailActivity.class.getName(), started.getComponent().getClassName());
        // The task detail receives the order number as its taskId.
        assertEquals(number, started.getStringExtra("taskId"));
    }

    @Test
    public void taskDetail_showsTheTaskAndStaysOpen() throws Exception {
        // isSelfOperatingOrder is passed as the string "1" here, while several screens below take
        // a boolean under a similar key.
        final TaskDetailActivity a = Robolectric.buildActivity(TaskDetailActivity.class,
                intent(TaskDetailActivity.class).putExtra("taskId", number).putExtra("isSelfOperatingOrder", "1")).setup().get();
        // The id text ends with the number once the detail has loaded, so the checks after it read
        // loaded data.
        waitFor(() -> text(a, R.id.task_id_text).endsWith(number));
        assertEquals("小麦", text(a, R.id.crops_text));
        assertFalse(a.isFinishing());
    }

    @Test
    public void taskDetail_flightRecords_openOnTheTasksWorkPeriod() throws Exception {
        final TaskDetailActivity a = Robolectric.buildActivity(TaskDetailActivity.class,
                intent(TaskDetailActivity.class).putExtra("taskId", number).putExtra("isSelfOperatingOrder", "1")).setup().get();
        waitFor(() -> text(a, R.id.task_id_text).endsWith(number));
        click(a.findViewById(R.id.fly_trajectory_rl));
        FlightTrajectoryActivity f = Robolectric.buildActivity(FlightTrajectoryActivity.class, nextStarted(a)).setup().get();
        // workDate is in seconds, so it is multiplied by 1000 for Date and formatted as yyyy-MM-dd
        // in the default time zone; for example, 86400 gives 1970-01-02 under UTC.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(order.get("workDate").getAsLong() * 1000));
        assertEquals(day, text(f, R.id.mWorkEndTime));
    }

    @Test
    public void taskDetail_reportProgress_picksAnotherOrder() throws Exception {
        // A second order, assigned to the pilot through a row whose teamId is the pilot's id, is
        // the one the picker offers.
        String other = OrderHandler.addOrder(s, pilot).get("orderNumber").getAsString();
        s.table("assignments").add(Server.obj("id", s.newId(), "orderNumber", other, "userId", pilot.id, "teamId", pilot.id,
                "userOrderType", "1", "cropsName", "玉米", "address", "河南省郑州市中牟县", "area", "30"));
        final TaskDetailActivity a = Robolectric.buildActivity(TaskDetailActivity.class,
                intent(TaskDetailActivity.class).putExtra("taskId", number).putExtra("isSelfOperatingOrder", "1")).setup().get();
        waitFor(() -> text(a, R.id.task_id_text).endsWith(number));
        click(a.findViewById(R.id.mLl_report_progress));
        ReportingProgressActivity report = Robolectric.buildActivity(ReportingProgressActivity.class, nextStarted(a)).setup().get();
        click(report.findViewById(R.id.mWorkOrderLayout));
        Intent pick = nextStarted(report);
        ReportProgressOrderSelectionActivity sel = Robolectric.buildActivity(ReportProgressOrderSelectionActivity.class, pick).setup().get();
        final RecyclerView rv = sel.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        click(row(rv, 0).findViewById(R.id.ll_selection));
        // The picker's own result intent, set by the tap, is delivered to the report screen for
        // the request the report started.
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, shadowOf(sel).getResultIntent());
        // The info line joins crop, area with one decimal and address, so the stored area "30"
        // shows as 30.0.
        assertEquals("玉米/30.0亩/河南省郑州市中牟县", text(report, R.id.mWorkOrderTextViewInfo));
    }

    @Test
    public void taskDetail_ofAFinishedTask_opensAMembersWorkStatus() throws Exception {
        // taskState "3" is set before the screen opens, so the detail loads the order in that
        // state, with its assigned members listed.
        order.addProperty("taskState", "3");
        final TaskDetailActivity a = Robolectric.buildActivity(TaskDetailActivity.class,
                intent(TaskDetailActivity.class).putExtra("taskId", number).putExtra("isSelfOperatingOrder", "1")).setup().get();
        final ListView members = a.findViewById(R.id.mAssignedTeamMemberListview);
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() > 0);
        members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
        Intent started = nextStarted(a);
        assertEquals(TeamMemberStatusActivity.class.getName(), started.getComponent().getClassName());
        final TeamMemberStatusActivity status = Robolectric.buildActivity(TeamMemberStatusActivity.class, started).setup().get();
        waitFor(() -> text(status, R.id.mTeamMemberName).contains("李飞手"));
        click(status.findViewById(R.id.mFlightTrajectoryBtn));
        // The trajectory screen is started after an asynchronous step, so the test waits until an
        // intent is queued before taking it.
        waitFor(() -> shadowOf(status).peekNextStartedActivity() != null);
        Intent path = nextStarted(status);
        assertEquals(AircraftPathActivity.class.getName(), path.getComponent().getClassName());
        // Building the path screen from that intent must not make it finish at once.
        assertFalse(Robolectric.buildActivity(AircraftPathActivity.class, path).setup().get().isFinishing());
    }

    @Test
    public void memberStatus_ofAMemberNotYetStarted_showsWhenTheTaskWasReceived() throws Exception {
        order.addProperty("taskState", "3");
        // Clearing startTime on the first team task entry means the member has not started.
        order.getAsJsonArray("teamTaskList").get(0).getAsJsonObject().addProperty("startTime", "");
        final TaskDetailActivity a = Robolectric.buildActivity(TaskDetailActivity.class,
                intent(TaskDetailActivity.class).putExtra("taskId", number).putExtra("isSelfOperatingOrder", "1")).setup().get();
        final ListView members = a.findViewById(R.id.mAssignedTeamMemberListview);
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() > 0);
        members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
        final TeamMemberStatusActivity status = Robolectric.buildActivity(TeamMemberStatusActivity.class, nextStarted(a)).setup().get();
        waitFor(() -> text(status, R.id.mTeamMemberName).contains("李飞手"));
        // With startTime empty, the received-time field must show this yyyy-MM-dd HH:mm value
        // taken from the seeded order.
        assertEquals("2024-05-01 08:00", text(status, R.id.mAlreadyReceiveTime));
    }

    @Test
    public void taskDetail_tappingAMemberWhileItReloads_opensTheirWorkStatus() throws Exception {
        order.addProperty("taskState", "3");
        org.robolectric.android.controller.ActivityController<TaskDetailActivity> c = Robolectric.buildActivity(TaskDetailActivity.class,
                intent(TaskDetailActivity.class).putExtra("taskId", number).putExtra("isSelfOperatingOrder", "1")).setup();
        final ListView members = c.get().findViewById(R.id.mAssignedTeamMemberListview);
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() > 0);
        c.pause().resume();
        // Back on the screen the detail reloads; a row still shown meanwhile can be tapped.
        if (members.getAdapter().getCount() > 0) {
            members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
            assertEquals(TeamMemberStatusActivity.class.getName(), nextStarted(c.get()).getComponent().getClassName());
        }
        waitFor(() -> members.getAdapter().getCount() > 0);
        members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
        assertEquals(TeamMemberStatusActivity.class.getName(), nextStarted(c.get()).getComponent().getClassName());
    }

    @Test
    public void orderMap_loadsTheOrdersPlots() throws Exception {
        java.util.ArrayList<MapType> types = new java.util.ArrayList<>();
        // The list is an ArrayList of enum values, so it goes into the intent as a Serializable
        // extra.
        types.add(MapType.MAP_TYPE_CMAP);
        final OrderMapActivity a = Robolectric.buildActivity(OrderMapActivity.class, intent(OrderMapActivity.class)
                .putExtra("order_id", number).putExtra("queryUrl", ApiUrls.orderFarmlandUrl())
                .putExtra("optionalMapTypes", types)).setup().get();
        waitFor(() -> {
            // field reads the activity's farmlands member; the wait ends when it holds the one
            // plot of the seeded order.
            java.util.List<?> plots = field(a, "farmlands");
            return plots != null && plots.size() == 1;
        });
    }

    @Test
    public void orderMap_ofAnOrderWithoutPlots_opensAnEmptyMap() throws Exception {
        // An empty farmlands array replaces the order's plots before the map opens.
        order.add("farmlands", new com.google.gson.JsonArray());
        java.util.ArrayList<MapType> types = new java.util.ArrayList<>();
        types.add(MapType.MAP_TYPE_CMAP);
        final OrderMapActivity a = Robolectric.buildActivity(OrderMapActivity.class, intent(OrderMapActivity.class)
                .putExtra("order_id", number).putExtra("queryUrl", ApiUrls.orderFarmlandUrl())
                .putExtra("optionalMapTypes", types)).setup().get();
        // A non-null list means the load finished; with nothing to draw, the screen must still
        // stay open.
        waitFor(() -> field(a, "farmlands") != null);
        assertFalse(a.isFinishing());
    }

    /**
     * Opens the crop and drug report as a self-operating, enabled order in state "1" for the
     * pilot's id. It returns the controller so a test can recreate the screen.
     */
    private org.robolectric.android.controller.ActivityController<ReportCropDrugInfoActivity> reportCropDrug() {
        return Robolectric.buildActivity(ReportCropDrugInfoActivity.class, intent(ReportCropDrugInfoActivity.class)
                .putExtra("orderNumber", number).putExtra("isSelfOperating", true).putExtra("state", "1")
                .putExtra("AssignedTeamMemberInfo", "").putExtra("teamId", pilot.id).putExtra("isEnable", true)).setup();
    }

    @Test
    public void reportCropDrug_storesTheMembersReport() throws Exception {
        final ReportCropDrugInfoActivity a = reportCropDrug().get();
        final ListView drugs = a.findViewById(R.id.mRecyclerView);
        waitFor(() -> drugs.getAdapter() != null && drugs.getAdapter().getCount() == 1);
        View row = drugs.getAdapter().getView(0, null, drugs);
        ((EditText) row.findViewById(R.id.mEtUnitBag)).setText("2");
        click(a.findViewById(R.id.tvComplete));
        waitFor(() -> s.find("orderConfirmations", "orderNumber", number) != null);
        // The stored jsonContent must hold drugNumber as the number 2, not the string "2".
        assertTrue(s.find("orderConfirmations", "orderNumber", number).get("jsonContent").getAsString().contains("\"drugNumber\":2"));
    }

    @Test
    public void reportCropDrug_anAmountTypedFromItsPoint_isStored() throws Exception {
        final ReportCropDrugInfoActivity a = reportCropDrug().get();
        final ListView drugs = a.findViewById(R.id.mRecyclerView);
        waitFor(() -> drugs.getAdapter() != null && drugs.getAdapter().getCount() == 1);
        EditText perMu = drugs.getAdapter().getView(0, null, drugs).findViewById(R.id.mEtUnitMu);
        // The amount is typed in two steps, "." then "5", so the field reads ".5", which must be
        // stored as unitMu 0.5.
        perMu.setText(".");
        perMu.append("5");
        click(a.findViewById(R.id.tvComplete));
        waitFor(() -> s.find("orderConfirmations", "orderNumber", number) != null);
        assertTrue(s.find("orderConfirmations", "orderNumber", number).get("jsonContent").getAsString().contains("\"unitMu\":0.5"));
    }

    @Test
    public void reportCropDrug_aFrontPhotoPickedAcrossARotation_isShown() throws Exception {
        // pngFile provides the image file used as the picked photo.
        java.io.File photo = pngFile("drug");
        org.robolectric.android.controller.ActivityController<ReportCropDrugInfoActivity> c = reportCropDrug();
        ListView drugs = c.get().findViewById(R.id.mRecyclerView);
        waitFor(() -> drugs.getAdapter() != null && drugs.getAdapter().getCount() == 1);
        click(drugs.getAdapter().getView(0, null, drugs).findViewById(R.id.mLlDrugPositive));
        // The picker intent is kept from the first instance, because the result must answer that
        // request after the recreate.
        Intent pick = nextStarted(c.get());
        // recreate replaces the activity as a rotation does; from here on, c.get() returns the new
        // instance.
        c.recreate();
        final ListView again = c.get().findViewById(R.id.mRecyclerView);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 1);
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // The photo path goes back under newlySelectedImages, to the new instance.
        shadowOf(c.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("newlySelectedImages", picked));
        // A fresh row view is built on each check, so it reflects the adapter's data: the front
        // image turns visible once the photo is kept.
        waitFor(() -> again.getAdapter().getView(0, null, again).findViewById(R.id.mIvDrugPositive).getVisibility() == View.VISIBLE);
    }

    @Test
    public void workConfirm_submitsTheWorkAndCompletesTheTask() throws Exception {
        final WorkConfirmActivity a = Robolectric.buildActivity(WorkConfirmActivity.class, intent(WorkConfirmActivity.class)
                .putExtra("reportType", 2).putExtra("orderId", number).putExtra("taskId", number).putExtra("allianceTask", false)
                .putExtra("orderArea", 30d).putExtra("workDuration", "2024-05-02至2024-05-04").putExtra("selfOperatingOrder", true)
                .putExtra("workAddress", "中牟县")).setup().get();
        final View single = a.findViewById(R.id.next_textView);
        final View withMembers = a.findViewById(R.id.tvSubmitWithMembers);
        // The screen shows either a plain submit button or a submit-with-members area; the wait
        // ends when one of them is visible.
        waitFor(() -> single.getVisibility() == View.VISIBLE || ((View) withMembers.getParent()).getVisibility() == View.VISIBLE);
        // Taps whichever of the two submit controls is visible.
        click((single.getVisibility() == View.VISIBLE ? single : withMembers));
        // Completion is read on the order object: the server must set its taskState to "3".
        waitFor(() -> "3".equals(order.get("taskState").getAsString()));
    }

    @Test
    public void memberState_leaveSynergyWork_removesTheMemberFromTheOrder() throws Exception {
        Server.User mate = s.addUser("13600000004");
        // deepCopy lets the teamId and name be changed without altering the pilot's entry.
        JsonObject m = order.getAsJsonArray("teamTaskList").get(0).getAsJsonObject().deepCopy();
        m.addProperty("teamId", mate.id);
        m.addProperty("liableName", "王队员");
        order.getAsJsonArray("teamTaskList").add(m);
        // The screen is opened for the mate's id, so the leave action applies to the copied entry.
        final MemberStateActivity a = Robolectric.buildActivity(MemberStateActivity.class, intent(MemberStateActivity.class)
                .putExtra("TeamID", mate.id).putExtra("orderNumber", number).putExtra("isSelfOperatingOrder", true)
                .putExtra("workType", 2).putExtra("msgType", "1").putExtra("memberState", "2")).setup().get();
        waitFor(() -> "王队员".equals(text(a, R.id.tv_name)));
        click(a.findViewById(R.id.title_ivMenu));
        // The menu popup is read from the activity's popupWindow field.
        PopupWindow menu = field(a, "popupWindow");
        click(menu.getContentView().findViewById(R.id.rl_browser));
        // Leaving removes the mate's entry, which leaves only the pilot's entry.
        waitFor(() -> order.getAsJsonArray("teamTaskList").size() == 1);
    }

    @Test
    public void cancelOrder_withAReason_isStoredAndItsProgressShown() throws Exception {
        final CancelOrderActivity a = Robolectric.buildActivity(CancelOrderActivity.class,
                intent(CancelOrderActivity.class).putExtra("orderNumber", number)).setup().get();
        final RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        // Four reasons are expected; the second one is chosen next.
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        click(row(rv, 1));
        click(a.findViewById(R.id.mBtnCommit));
        PopupWindow popup = field(a, "reasonPopup");
        // The reason popup's content is a ViewGroup whose second child holds the buttons; the
        // second button is tapped.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(1);
        click(buttons.getChildAt(1));
        waitFor(() -> s.find("orderCancels", "orderNumber", number) != null);
        // The confirm popup exists only after the server has stored the cancel, so it is awaited
        // before use.
        waitFor(() -> field(a, "confirmPopup") != null);
        PopupWindow confirm = field(a, "confirmPopup");
        // Tapping the second child of the confirm popup's content starts the cancel detail screen.
        click(((ViewGroup) confirm.getContentView()).getChildAt(1));
        Intent started = nextStarted(a);
        assertEquals(CancleDetailActivity.class.getName(), started.getComponent().getClassName());

        final CancleDetailActivity detail = Robolectric.buildActivity(CancleDetailActivity.class, started).setup().get();
        final ListView steps = detail.findViewById(R.id.mCancleListView);
        // The cancel detail lists three progress steps.
        waitFor(() -> steps.getAdapter().getCount() == 3);
    }

    @Test
    public void changeWorkTime_storesTheNewDateAndCycle() throws Exception {
        final ChangeWorkTimeActivity a = Robolectric.buildActivity(ChangeWorkTimeActivity.class, intent(ChangeWorkTimeActivity.class)
                .putExtra("orderNumber", number).putExtra("expectWorkTime", "2024-05-02").putExtra("WorkCycle", 3)
                .putExtra("longitude", "113.6").putExtra("latitude", "34.7").putExtra("address", "中牟县")).setup().get();
        final GridView reasons = a.findViewById(R.id.mGridView);
        // Three reasons are expected; the first one is chosen.
        waitFor(() -> reasons.getAdapter().getCount() == 3);
        click(reasons.getAdapter().getView(0, null, reasons).findViewById(R.id.layout));
        click(a.findViewById(R.id.llWork));
        // Tapping the work row opens the weather calendar.
        Intent calendar = nextStarted(a);
        assertEquals(WeatherCaledarActivity.class.getName(), calendar.getComponent().getClassName());
        // The calendar answers with a yyyyMMdd date, so "20240510" must show as "2024-05-10".
        shadowOf(a).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra(WeatherCaledarActivity.EXTRA_SELECT_DATA, "20240510"));
        assertEquals("2024-05-10", text(a, R.id.tv_new_time));
        ((EditText) a.findViewById(R.id.et_new_cycle)).setText("5");
        click(a.findViewById(R.id.mBtnCommit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_confirm));
        // The new cycle of 5 must replace workDays on the order.
        waitFor(() -> order.get("workDays").getAsInt() == 5);
        // The first stored change is read, since the reset server held none before this test.
        assertTrue(s.table("workTimeChanges").get(0).get("reason").getAsString().contains("天气原因"));
        waitFor(a::isFinishing);
    }

    @Test
    public void evaluateOrder_storesTheStarsAndMarks() throws Exception {
        final OrderEstimateActivity a = Robolectric.buildActivity(OrderEstimateActivity.class,
                intent(OrderEstimateActivity.class).putExtra("orderNumber", number).putExtra("isFromOrderList", false)).setup().get();
        HorizontalListView starList = a.findViewById(R.id.mListViewStars);
        // The HorizontalListView's first child is the group that holds the star views; five are
        // expected.
        final ViewGroup stars = (ViewGroup) starList.getChildAt(0);
        waitFor(() -> stars.getChildCount() == 5);
        // Tapping the fifth star, at index 4, must store starId "5".
        click(stars.getChildAt(4).findViewById(R.id.mLlStars));
        final GridView marks = a.findViewById(R.id.mGradViewEstimateText);
        // Six marks are expected; the first one is picked.
        waitFor(() -> marks.getAdapter().getCount() == 6);
        click(marks.getAdapter().getView(0, null, marks).findViewById(R.id.mLlParent));
        click(a.findViewById(R.id.mBtnCommit));
        waitFor(() -> s.find("orderEvals", "orderNumber", number) != null);
        assertEquals("5", s.find("orderEvals", "orderNumber", number).get("starId").getAsString());
    }

    @Test
    public void searchOrders_byNumber_listsTheMatchingOrder() throws Exception {
        // A second order for the pilot, so the search must narrow the results to one row.
        OrderHandler.addOrder(s, pilot);
        final SearchOrderActivity a = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.ed_searchText)).setText(number);
        click(a.findViewById(R.id.tv_search_text));
        final RecyclerView rv = a.findViewById(R.id.mSearchOrderRecyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // The result list must also be visible, not only filled.
        assertEquals(View.VISIBLE, rv.getVisibility());
    }

    @Test
    public void downloadSheet_sendsTheSheetToTheEmail() throws Exception {
        final DownloadConfirmSheetActivity a = Robolectric.buildActivity(DownloadConfirmSheetActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_download_confirm_email)).setText("pilot@example.com");
        click(a.findViewById(R.id.tvComplete));
        // An emails row keyed by the typed address shows the sheet was requested.
        waitFor(() -> s.find("emails", "email", "pilot@example.com") != null);
        waitFor(a::isFinishing);
    }

    @Test
    public void cutPayment_showsTheDeduction() {
        // No waitFor is needed: the screen shows only what its extras carry.
        CutPaymentActivity a = Robolectric.buildActivity(CutPaymentActivity.class, intent(CutPaymentActivity.class)
                .putExtra("intent_order_id", number).putExtra("intent_cut_payment", "50").putExtra("intent_cut_reason", "面积不足"))
                .setup().get();
        // The amount "50" from the extra is placed inside the fixed amount text.
        assertEquals("扣款金额：50元", text(a, R.id.tv_cut_payment));
        assertEquals("面积不足", text(a, R.id.tv_cut_reason));
    }

    @Test
    public void orderLink_opensTheOrderPage() {
        // The link carries orderId and isProprietary in its query.
        Intent started = openOrderLink("orderId=" + number + "&isProprietary=1");
        assertEquals(LinkBroadcastDetailActivity.class.getName(), started.getComponent().getClassName());
        // The URL of the started page must contain the order number.
        assertTrue(started.getStringExtra("url").contains(number));
    }

    @Test
    public void orderLink_withAnEmptyParameter_opensTheOrderPage() {
        // An empty unionId value must not stop the link from opening the page.
        Intent started = openOrderLink("orderId=" + number + "&unionId=&isProprietary=1");
        assertTrue(started.getStringExtra("url").contains(number));
    }

    /** Opens an order link with the given query, as a tap on it does; returns the page it starts. */
    private static Intent openOrderLink(String query) {
        // A view intent with a harvest-scheme URI, made explicit to OrderDetailActivity so
        // Robolectric builds that screen with the link as its data.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("harvest://order?" + query))
                .setClass(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, link).setup().get();
        Intent started = nextStarted(a);
        // Asserted here, so a missing page fails in this helper rather than with a
        // NullPointerException in the caller.
        assertNotNull(started);
        return started;
    }
}
