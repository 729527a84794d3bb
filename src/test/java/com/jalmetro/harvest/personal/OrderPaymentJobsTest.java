/*
 * Exercises the settlement, wipe-zero discount and payment screens for one order, ORD100, seeded
 * in setUp with unit price 10.0 and final area 50.0, whose product of 500 is the amount several
 * waits look for. Each screen opens with an intent built by order, sometimes with more extras, and
 * the tests check its text, toasts, dialogs, the server's preferentials table and its paid set.
 * Two tests also vary the locale and the activity lifecycle, checking that the discount screen
 * keeps its arithmetic and keeps its submit button disabled.
 */
package com.jalmetro.harvest.personal;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.payment.AccountPaymentsActivity;
import com.jalmetro.harvest.payment.OrderSettlementActivity;
import com.jalmetro.harvest.payment.PaymentSuccessfulActivity;
import com.jalmetro.harvest.payment.WipeZeroDiscountActivity;
import com.jalmetro.harvest.payment.paymentsettlement.view.PaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import stubs.TestServer;
import stubs.server.Server;

import static com.jalmetro.harvest.personal.PersonalTestKit.idle;
import static com.jalmetro.harvest.personal.PersonalTestKit.nextStarted;
import static com.jalmetro.harvest.personal.PersonalTestKit.seed;
import static com.jalmetro.harvest.personal.PersonalTestKit.signIn;
import static com.jalmetro.harvest.personal.PersonalTestKit.text;
import static com.jalmetro.harvest.personal.PersonalTestKit.toast;
import static com.jalmetro.harvest.personal.PersonalTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.server.Server.obj;

/** Order settlement, wipe-zero discount and payment jobs; the payment stand-ins answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OrderPaymentJobsTest {

    private Server s;

    @Before
    public void setUp() throws Exception {
        s = TestServer.start();
        s.reset();
        Server.User u = s.addUser("13800000021");
        signIn(s, u);
        seed(s, "orders", obj("orderNumber", "ORD100", "cropsName", "小麦", "unitPrice", 10.0, "finalArea", 50.0));
    }

    /**
     * Each screen here reads the order from the orderId extra; callers chain further extras onto
     * the returned intent.
     */
    private static Intent order(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("orderId", "ORD100");
    }

    @Test
    public void settleAnOrderAndPayWithAlipayStaysUnpaid() throws Exception {
        final OrderSettlementActivity settle = Robolectric.buildActivity(OrderSettlementActivity.class, order(OrderSettlementActivity.class)).setup().get();
        // Waits for the loaded amount rather than idling, since the answer arrives on another
        // thread.
        waitFor(() -> text(settle, R.id.pending_payment).contains("500"));
        settle.findViewById(R.id.tv_pay).performClick();
        // The pay button must start PaymentActivity, and its intent is reused to build that
        // screen.
        Intent pay = nextStarted(settle);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());

        final PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        // Both the amount and getOrderInfo are awaited so that the order is loaded before a
        // payment method is chosen.
        waitFor(() -> text(payment, R.id.tv_payment_money).contains("500") && payment.getOrderInfo() != null);
        payment.findViewById(R.id.ll_alipay).performClick();
        // Confirms the payment choice in the dialog that the Alipay row opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> payment.getString(R.string.pay_fail).equals(toast()));
        // Nothing is recorded as paid, and the screen stays open.
        assertTrue(s.paid.isEmpty());
        assertTrue(!payment.isFinishing());
    }

    @Test
    public void applyForAWipeZeroDiscount() throws Exception {
        final WipeZeroDiscountActivity w = Robolectric.buildActivity(WipeZeroDiscountActivity.class,
                order(WipeZeroDiscountActivity.class).putExtra("orderAmountReceivable", 500.0)).setup().get();
        idle();
        ((EditText) w.findViewById(R.id.et_discounted_price)).setText("20");
        w.findViewById(R.id.submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_confirm).performClick();
        waitFor(() -> !s.table("preferentials").isEmpty());
        JsonObject p = s.table("preferentials").get(0);
        // A discount of 20 is stored as money 20.0 with state 1, the same state the re-entry test
        // below seeds.
        assertEquals(20.0, p.get("money").getAsDouble(), 0.001);
        assertEquals(1, p.get("state").getAsInt());
        waitFor(w::isFinishing);
    }

    @Test
    public void aDiscountAboveTheAmountReceivableIsRefused() throws Exception {
        WipeZeroDiscountActivity w = Robolectric.buildActivity(WipeZeroDiscountActivity.class,
                order(WipeZeroDiscountActivity.class).putExtra("orderAmountReceivable", 500.0)).setup().get();
        idle();
        ((EditText) w.findViewById(R.id.et_discounted_price)).setText("800");
        w.findViewById(R.id.submit).performClick();
        // 800 is above the 500.0 receivable, so only the discounted_price_error toast appears and
        // no preferential row is written.
        idle();
        assertEquals(w.getString(R.string.discounted_price_error), toast());
        assertTrue(s.table("preferentials").isEmpty());
    }

    @Test
    public void aWipeZeroDiscountUnderReviewCannotBeSentAgainAfterTheAppComesBack() throws Exception {
        // A discount for ORD100 already on the server in state 1.
        seed(s, "preferentials", obj("orderNumber", "ORD100", "money", 20.0, "state", 1));
        ActivityController<WipeZeroDiscountActivity> c = Robolectric.buildActivity(WipeZeroDiscountActivity.class,
                order(WipeZeroDiscountActivity.class)).setup();
        final WipeZeroDiscountActivity w = c.get();
        // Waits until the loaded discount has disabled submit before the lifecycle is replayed.
        waitFor(() -> !w.findViewById(R.id.submit).isEnabled());
        // Replays leaving the app and coming back; submit must stay disabled after onRestart,
        // onStart and onResume run again.
        c.pause().stop().restart().start().resume();
        idle();
        assertFalse(w.findViewById(R.id.submit).isEnabled());
    }

    @Test
    public void aWipeZeroDiscountOnACommaDecimalPhoneShowsTheAmountStillToPay() throws Exception {
        Locale before = Locale.getDefault();
        // GERMANY writes decimals with a comma; the screen must still show 480, which is 500.0
        // minus 20.
        Locale.setDefault(Locale.GERMANY);
        try {
            WipeZeroDiscountActivity w = Robolectric.buildActivity(WipeZeroDiscountActivity.class,
                    order(WipeZeroDiscountActivity.class).putExtra("orderAmountReceivable", 500.0)).setup().get();
            idle();
            ((EditText) w.findViewById(R.id.et_discounted_price)).setText("20");
            assertTrue(text(w, R.id.tv_amounts_payable).contains("480"));
        } finally {
            // Restores the previous default locale even if an assertion fails, so later tests keep
            // their own formatting.
            Locale.setDefault(before);
        }
    }

    @Test
    public void companyTransferShowsThePayeeAccount() throws Exception {
        final AccountPaymentsActivity a = Robolectric.buildActivity(AccountPaymentsActivity.class,
                order(AccountPaymentsActivity.class).putExtra("paymentMethod", 1)).setup().get();
        waitFor(() -> text(a, R.id.tv_payment_account_number).contains("1100"));
    }

    @Test
    public void aPaidOrderShowsItsSummary() throws Exception {
        // Marks ORD100 as paid on the server before the summary screen loads it.
        s.paid.add("ORD100");
        final PaymentSuccessfulActivity p = Robolectric.buildActivity(PaymentSuccessfulActivity.class,
                order(PaymentSuccessfulActivity.class)).setup().get();
        waitFor(() -> text(p, R.id.tv_payment_success_pay_money).contains("500"));
    }
}
