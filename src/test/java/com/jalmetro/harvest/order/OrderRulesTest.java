/*
 * Robolectric tests that drive order and reservation screens against an in-process stub server and
 * check what each screen refuses, shows or leaves unsent. Each test builds an activity from an
 * explicit intent with extras, taps views through OrderTestKit.click and polls for asynchronous
 * results with waitFor. It then asserts on toasts, dialogs, view visibility or the server's tables
 * and records. setUp must run its steps in order: clear leftover statics, start and reset the
 * server, then add and sign in a pilot who owns one order whose number the tests pass on.
 */
package com.jalmetro.harvest.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.jalmetro.common.common.agis.ShadowZoomButtons;
import com.jalmetro.common.common.weather.weather.view.WeatherCaledarActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.order.changeworktime.view.ChangeWorkTimeActivity;
import com.jalmetro.harvest.order.reservation.ReservationOrderActivity;
import com.jalmetro.harvest.order.workconfirm.view.DownloadConfirmSheetActivity;
import com.jalmetro.harvest.reservation.view.WorkCarListActivity;
import com.jalmetro.harvest.task.view.TaskDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.TestServer;
import stubs.server.OrderHandler;
import stubs.server.Server;

import static com.jalmetro.harvest.alliance.AllianceTestKit.idle;
import static com.jalmetro.harvest.alliance.AllianceTestKit.nextStarted;
import static com.jalmetro.harvest.alliance.AllianceTestKit.signIn;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.jalmetro.harvest.order.OrderTestKit.click;
import static org.robolectric.Shadows.shadowOf;
import static stubs.server.Server.obj;

/** The rules, branches and error paths the order jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZoomButtons.class)
public class OrderRulesTest {

    /**
     * Stub server shared by setUp and every test; its tables are read after each action to prove a
     * request did or did not arrive.
     */
    private Server s;
    private Server.User pilot;
    /**
     * Tests edit this object before a screen loads and read it afterwards as the stored order, so
     * it must be the one the server returned for this run.
     */
    private JsonObject order;
    private String number;

    @Before
    public void setUp() throws Exception {
        // Runs before any activity is built, so a click debounce or shared Toast left by an
        // earlier test in the same sandbox cannot swallow this test's taps or toasts.
        OrderTestKit.resetStatics();
        s = TestServer.start();
        // Reset comes before addUser and addOrder so the pilot and order are the only rows this
        // test starts from.
        s.reset();
        pilot = s.addUser("13900000002");
        pilot.set("liable_name", "李飞手");
        signIn(s, pilot, "0");
        order = OrderHandler.addOrder(s, pilot);
        number = order.get("orderNumber").getAsString();
    }

    /**
     * Explicit intent against the test application, so Robolectric can build the named screen
     * directly.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void changeWorkTime_aCycleOverThirtyDays_isRejected() throws Exception {
        // WorkCycle 3 matches the order's stored workDays, which the last assertion expects to
        // stay unchanged.
        ChangeWorkTimeActivity a = Robolectric.buildActivity(ChangeWorkTimeActivity.class, intent(ChangeWorkTimeActivity.class)
                .putExtra("orderNumber", number).putExtra("expectWorkTime", "2024-05-02").putExtra("WorkCycle", 3)
                .putExtra("longitude", "113.6").putExtra("latitude", "34.7")).setup().get();
        final GridView reasons = a.findViewById(R.id.mGridView);
        // The reasons load asynchronously; polling until exactly three are listed ensures position
        // 0 exists before it is tapped.
        waitFor(() -> reasons.getAdapter().getCount() == 3);
        click(reasons.getAdapter().getView(0, null, reasons).findViewById(R.id.layout));
        click(a.findViewById(R.id.llWork));
        // Feeds the calendar's result straight back, as if the date 20240510 had been picked,
        // without running the calendar screen.
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK,
                new Intent().putExtra(WeatherCaledarActivity.EXTRA_SELECT_DATA, "20240510"));
        ((EditText) a.findViewById(R.id.et_new_cycle)).setText("31");
        // Clears earlier dialogs so assertNull below sees only what the commit tap opens.
        ShadowDialog.reset();
        click(a.findViewById(R.id.mBtnCommit));
        // A new cycle of 31 days is refused with the max-day toast, opens no dialog and leaves
        // workDays at 3.
        assertEquals(string(R.string.change_reason_cycle_max_day), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(3, order.get("workDays").getAsInt());
    }

    @Test
    public void changeWorkTime_withoutItsExtras_closesWithoutCrashing() {
        // Only the order number is given; the screen is expected to finish during setup instead of
        // failing on the other extras.
        ChangeWorkTimeActivity a = Robolectric.buildActivity(ChangeWorkTimeActivity.class, intent(ChangeWorkTimeActivity.class)
                .putExtra("orderNumber", number)).setup().get();
        assertTrue(a.isFinishing());
    }

    @Test
    public void downloadSheet_aBadEmail_isNotSent() throws Exception {
        // Built with no extras; an address without an @ must be stopped before any mail request.
        DownloadConfirmSheetActivity a = Robolectric.buildActivity(DownloadConfirmSheetActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_download_confirm_email)).setText("pilot-at-example");
        click(a.findViewById(R.id.tvComplete));
        waitFor(() -> string(R.string.download_sheet_email_pattern_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(s.table("emails").isEmpty());
    }

    @Test
    public void newReservation_withoutDays_asksForThem() throws Exception {
        // Page type 1 with a car id but no days chosen; the expected toast is compared against a
        // literal text, not a string resource.
        ReservationOrderActivity a = Robolectric.buildActivity(ReservationOrderActivity.class, intent(ReservationOrderActivity.class)
                .putExtra("intent_work_car_id", "1").putExtra("intent_page_type", 1)).setup().get();
        click(a.findViewById(R.id.tv_reservation_confirm));
        waitFor(() -> "请设置时间".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(s.table("reservations").isEmpty());
    }

    @Test
    public void reserve_whileTheCaptainIsWorking_offersToDealWithTheOrder() throws Exception {
        // A work car whose captain is the signed-in pilot, with a location time in seconds
        // (milliseconds divided by 1000).
        s.table("workCars").add(obj("id", s.newId(), "carName", "豫A12345", "captainId", pilot.id, "captainName", "李飞手",
                "createUserId", pilot.id, "createUserName", "李飞手", "locationUpdateTime", System.currentTimeMillis() / 1000));
        WorkCarListActivity a = Robolectric.buildActivity(WorkCarListActivity.class).setup().get();
        final RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        ShadowDialog.reset();
        // OrderTestKit.row lays the list out first, because an unlaid-out RecyclerView has no view
        // holder for position 0.
        click(OrderTestKit.row(rv, 0).findViewById(R.id.mRlUnReservationOrderLayout));
        // Waits for a dialog that actually holds the confirm button, since the latest dialog may
        // briefly be another one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_confirm) != null);
        assertEquals(string(R.string.work_car_deal),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_confirm)).getText().toString());
    }

    @Test
    public void taskDetail_waitingToBeAccepted_offersToGiveItUp() throws Exception {
        // Both states are set before the screen loads so its first fetch of the task sees them.
        order.addProperty("taskState", "1");
        order.addProperty("msg_type", "2");
        final TaskDetailActivity a = Robolectric.buildActivity(TaskDetailActivity.class,
                intent(TaskDetailActivity.class).putExtra("taskId", number).putExtra("isSelfOperatingOrder", "1")).setup().get();
        waitFor(() -> a.findViewById(R.id.title_ivMenu).getVisibility() == View.VISIBLE);
        // Drains pending work after the menu first appears, so the assertion checks that it stays
        // visible.
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.title_ivMenu).getVisibility());
    }
}
