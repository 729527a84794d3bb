/*
 * Exercises harvester work cars and their reservations through the app's screens against the test
 * server. A boss account is signed in and a captain account exists, and the helpers write car and
 * reservation rows straight into the server tables. Each test builds a screen, drives it with
 * clicks and dialog confirms, and then polls either the server rows or the intent the screen
 * started. Day values are Unix seconds at UTC midnight, and the calendar tests map them back to
 * local calendar cells.
 */
package com.jalmetro.harvest.reservation;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetro.common.common.widget.calendar.CalendarBean;
import com.jalmetro.common.common.widget.calendar.CalendarView;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.order.OrderTestKit;
import com.jalmetro.harvest.order.reservation.CalendarMultiplePickerActivity;
import com.jalmetro.harvest.order.reservation.ReservationOrderActivity;
import com.jalmetro.harvest.order.reservation.WorkCarActivity;
import com.jalmetro.harvest.reservation.view.WorkCarListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.TestServer;
import stubs.server.Server;

import static com.jalmetro.harvest.alliance.AllianceTestKit.idle;
import static com.jalmetro.harvest.alliance.AllianceTestKit.nextStarted;
import static com.jalmetro.harvest.alliance.AllianceTestKit.signIn;
import static stubs.TestServer.waitFor;
import static com.jalmetro.harvest.order.OrderTestKit.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jalmetro.harvest.order.OrderTestKit.click;
import static org.robolectric.Shadows.shadowOf;
import static stubs.server.Server.obj;

/** Harvester cars and their reservations, through the real screens and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReservationJobsTest {

    private Server s;
    private Server.User boss;
    private Server.User captain;

    @Before
    public void setUp() throws Exception {
        // Static state kept by the order code is reset before the server starts, so nothing from
        // an earlier test carries over.
        OrderTestKit.resetStatics();
        s = TestServer.start();
        s.reset();
        boss = s.addUser("13800000001");
        // Both users get a name to show, and the car rows copy the same names.
        boss.set("liable_name", "张队长");
        captain = s.addUser("13900000002");
        captain.set("liable_name", "李车长");
        // Only the boss signs in; the captain is only referenced by id.
        signIn(s, boss, "0");
    }

    /** Runs what the screens posted (the toast helper posts from its own thread) before the next test. */
    @After
    public void tearDown() throws Exception {
        idle();
    }

    private JsonObject addCar(String name) {
        // locationUpdateTime is the current time in seconds, matching the seconds used for days
        // below.
        JsonObject car = obj("id", s.newId(), "carName", name, "captainId", captain.id, "captainName", "李车长",
                "createUserId", boss.id, "createUserName", "张队长", "locationUpdateTime", System.currentTimeMillis() / 1000);
        s.table("workCars").add(car);
        return car;
    }

    private JsonObject addReservation(JsonObject car) {
        // Whole days since the epoch times 86400 give today's UTC midnight, and adding 86400 gives
        // tomorrow; at 1,000,000 s this is 11 × 86400 = 950,400, plus 86400 = 1,036,800.
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400 + 86400;
        // times, planes, regions and regionPrices are JSON arrays stored as strings: one day, one
        // planes value and one region, with a price range of 20 to 80 and 40 entered.
        JsonObject r = obj("id", s.newId(), "carId", car.get("id").getAsString(), "state", 1, "times", "[" + day + "]",
                "planes", "[3]", "regions", "[{\"province\":\"河南省\",\"provinceCode\":41,\"city\":\"郑州市\",\"cityCode\":4101}]",
                "regionPrices", "[{\"province\":\"河南省\",\"provinceCode\":41,\"city\":\"郑州市\",\"cityCode\":4101,"
                        + "\"cropId\":\"1\",\"cropName\":\"小麦\",\"minPrice\":20,\"maxPrice\":80,\"inputPrice\":40}]");
        s.table("reservations").add(r);
        return r;
    }

    private static Intent intent(Class<?> screen) {
        // Explicit intents with the application context, so each screen is built from its own
        // class.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void carList_showsTheCarsAndReservesWithAFreeOne() throws Exception {
        addCar("豫A12345");
        final WorkCarListActivity a = Robolectric.buildActivity(WorkCarListActivity.class).setup().get();
        final RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        // Cars load in the background, so the test waits for the one row.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // The title carries the number of listed cars in parentheses.
        assertEquals("预约订单(1)", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
        click(row(rv, 0).findViewById(R.id.mRlUnReservationOrderLayout));
        // The reservation screen may start only after background work, so the started intent is
        // peeked without taking it until it is the reservation screen.
        waitFor(() -> {
            Intent i = shadowOf(a).peekNextStartedActivity();
            return i != null && ReservationOrderActivity.class.getName().equals(i.getComponent().getClassName());
        });
        // nextStarted takes that intent; reserving from the list uses page type 1.
        assertEquals(1, nextStarted(a).getIntExtra("intent_page_type", 0));
    }

    @Test
    public void addCar_withNameAndCaptain_isStored() throws Exception {
        WorkCarActivity a = Robolectric.buildActivity(WorkCarActivity.class,
                intent(WorkCarActivity.class).putExtra("intent_page_type", 1)).setup().get();
        ((EditText) a.findViewById(R.id.et_car_name)).setText("豫A54321");
        // The captain comes from a picker whose result is fed back directly with the captain's
        // name and id.
        click(a.findViewById(R.id.rl_car_leader));
        Intent picker = nextStarted(a);
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("mInvitePeronalName", "李车长").putExtra("mInvitePeronalId", captain.id));
        // Saving must store the car with the captain's id.
        click(a.findViewById(R.id.next_textView));
        waitFor(() -> s.find("workCars", "carName", "豫A54321") != null);
        assertEquals(captain.id, s.find("workCars", "carName", "豫A54321").get("captainId").getAsString());
    }

    @Test
    public void addCar_withTheCaptainPickedBeforeARotation_isStored() throws Exception {
        ActivityController<WorkCarActivity> c = Robolectric.buildActivity(WorkCarActivity.class,
                intent(WorkCarActivity.class).putExtra("intent_page_type", 1)).setup();
        click(c.get().findViewById(R.id.rl_car_leader));
        shadowOf(c.get()).receiveResult(nextStarted(c.get()), Activity.RESULT_OK, new Intent()
                .putExtra("mInvitePeronalName", "李车长").putExtra("mInvitePeronalId", captain.id));
        // The rebuild happens after the captain was picked, so the saved car keeps captainId only
        // if the choice survives the recreation.
        c.recreate();
        WorkCarActivity a = c.get();
        ((EditText) a.findViewById(R.id.et_car_name)).setText("豫A54321");
        click(a.findViewById(R.id.next_textView));
        waitFor(() -> s.find("workCars", "carName", "豫A54321") != null);
        assertEquals(captain.id, s.find("workCars", "carName", "豫A54321").get("captainId").getAsString());
    }

    @Test
    public void editReservation_savesItUnderItsOwnId() throws Exception {
        JsonObject car = addCar("豫A12345");
        final JsonObject r = addReservation(car);
        // Page type 2 with a reservation id opens an existing reservation for editing.
        final ReservationOrderActivity a = Robolectric.buildActivity(ReservationOrderActivity.class, intent(ReservationOrderActivity.class)
                .putExtra("intent_work_car_id", car.get("id").getAsString()).putExtra("intent_reservation_id", r.get("id").getAsString())
                .putExtra("intent_page_type", 2)).setup().get();
        final TextView regions = a.findViewById(R.id.tv_reservation_work);
        // The regions show once the reservation has loaded, as province and city joined.
        waitFor(() -> "河南省郑州市".equals(regions.getText().toString()));
        // Clearing planes on the server row means seeing [3] again proves the save wrote the
        // screen's values back into this same row.
        r.addProperty("planes", "[]");
        click(a.findViewById(R.id.tv_reservation_confirm));
        waitFor(() -> "[3]".equals(r.get("planes").getAsString()));
        // The screen closes after a successful save.
        waitFor(a::isFinishing);
    }

    @Test
    public void stopReservation_afterConfirming_stopsIt() throws Exception {
        JsonObject car = addCar("豫A12345");
        final JsonObject r = addReservation(car);
        final ReservationOrderActivity a = Robolectric.buildActivity(ReservationOrderActivity.class, intent(ReservationOrderActivity.class)
                .putExtra("intent_work_car_id", car.get("id").getAsString()).putExtra("intent_reservation_id", r.get("id").getAsString())
                .putExtra("intent_page_type", 2)).setup().get();
        // Stopping asks for confirmation first, and only the confirm sets the state to 0 on the
        // server.
        click(a.findViewById(R.id.next_textView));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_confirm));
        waitFor(() -> r.get("state").getAsInt() == 0);
    }

    @Test
    public void pickDates_busyDayIsBusyAndAFreeDayCanBeChosen() throws Exception {
        JsonObject car = addCar("豫A12345");
        // Today's UTC midnight in seconds.
        long utcDay = System.currentTimeMillis() / 1000 / 86400 * 86400;
        JsonObject reservation = addReservation(car);
        // Moving the reservation to two days ahead makes that day busy while the day after stays
        // free.
        reservation.addProperty("times", "[" + (utcDay + 2 * 86400) + "]");
        CalendarMultiplePickerActivity a = Robolectric.buildActivity(CalendarMultiplePickerActivity.class,
                intent(CalendarMultiplePickerActivity.class).putExtra("intent_work_car_id", car.get("id").getAsString())).setup().get();
        // dayCell takes milliseconds, hence the × 1000.
        View busy = dayCell(a, (utcDay + 2 * 86400) * 1000);
        View free = dayCell(a, (utcDay + 3 * 86400) * 1000);
        // The busy day's marker fills in after the reservations load; the free day's is read at
        // once.
        waitFor(() -> "忙".equals(((TextView) busy.findViewById(R.id.isBusy)).getText().toString()));
        assertEquals("闲", ((TextView) free.findViewById(R.id.isBusy)).getText().toString());
        click(busy);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm)); // 查看订单: the reservation that fills the day
        // The order link must name the reservation's id followed by &, so an id that only starts
        // with it cannot match.
        assertTrue(nextStarted(a).getStringExtra("url").contains("orderNumber=" + reservation.get("id").getAsString() + "&"));
        // A free day can be chosen, and confirming returns RESULT_OK.
        click(free);
        click(a.findViewById(R.id.tv_calendar_confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** The calendar cell of the day that holds the instant, in the month page that shows it. */
    private static View dayCell(CalendarMultiplePickerActivity a, long millis) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(millis);
        ViewGroup pager = a.findViewById(R.id.calendarDateView);
        for (int p = 0; p < pager.getChildCount(); p++) {
            CalendarView page = (CalendarView) pager.getChildAt(p);
            for (int i = 0; i < page.getData().size(); i++) {
                CalendarBean b = page.getData().get(i);
                if (b.mothFlag == 0 && b.year == c.get(java.util.Calendar.YEAR) && b.moth == c.get(java.util.Calendar.MONTH) + 1
                        && b.day == c.get(java.util.Calendar.DAY_OF_MONTH)) {
                    return ((ViewGroup) page.getChildAt(i / 7)).getChildAt(i % 7);
                }
            }
        }
        throw new AssertionError("no cell for " + c.getTime());
    }

    @Test
    public void pickDates_returnsTheChosenDaysToTheReservation() throws Exception {
        JsonObject car = addCar("豫A12345");
        // UTC midnight two days ahead, in seconds.
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400 + 2 * 86400;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(day * 1000);
        // The time is cut to local midnight of that date, since in zones off UTC the UTC midnight
        // falls at another hour of the local day.
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        long midnight = c.getTimeInMillis() / 1000;
        CalendarMultiplePickerActivity a = Robolectric.buildActivity(CalendarMultiplePickerActivity.class,
                intent(CalendarMultiplePickerActivity.class).putExtra("intent_work_car_id", car.get("id").getAsString())
                        .putExtra("intent_key_select_time", "[" + midnight + "]")).setup().get();
        click(a.findViewById(R.id.tv_calendar_confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Confirming without changes must hand back the same array unchanged.
        assertEquals("[" + midnight + "]", shadowOf(a).getResultIntent().getStringExtra("result_param_time"));
    }
}
