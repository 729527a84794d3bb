/*
 * Tests the plant-protection demand flow against the stub server: picking a client and plots,
 * publishing a demand, showing and cancelling it, and settling and paying for it. setUp signs in a
 * user and seeds one client with one plot of area 12.5; publish() fills the launch form with price
 * 8 through choose(), which answers the two picker screens with receiveResult instead of running
 * them. Detail tests share openDetail, and tapStatusBar returns what the detail's status bar
 * starts: the settlement screen for an unpaid demand, the paid summary once the number is in the
 * server's paid set. Private popup and dialog fields are read by reflection to reach their views.
 */
package com.jalmetro.harvest.plantprotection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalmetro.common.common.plot.data.bean.PlotBean;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.payment.OrderSettlementActivity;
import com.jalmetro.harvest.payment.PaymentSuccessfulActivity;
import com.jalmetro.harvest.payment.QrCodePaymentActivity;
import com.jalmetro.harvest.payment.WipeZeroDiscountActivity;
import com.jalmetro.harvest.payment.paymentsettlement.view.PaymentActivity;
import com.jalmetro.harvest.plantprotection.bean.ClientBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DemandJobsTest {

    private Server s;
    private Server.User me;
    private JsonObject li;
    /**
     * The seeded plot of area 12.5; its farmlandNumber is what the plot picker returns and what
     * the published demand stores.
     */
    private JsonObject plot;

    @Before
    public void setUp() throws Exception {
        s = TestServer.start();
        s.reset();
        me = signIn(s, "13800000001", "王飞手");
        li = seedClient(s, me, "李四", "13900000002");
        plot = seedPlot(s, me, li, "东头地", 12.5);
    }

    /** Runs what the screens posted (ButterKnife re-enables clicks that way) before the next test. */
    @After
    public void tearDown() throws Exception {
        idle();
    }

    @Test
    public void selectCustomer_returnsTheTappedClient() throws Exception {
        seedClient(s, me, "张三", "13900000003");
        SelectSingleCustomerActivity a = Robolectric.buildActivity(SelectSingleCustomerActivity.class).setup().get();
        final ListView list = a.findViewById(R.id.lvCustomers);
        // Two clients are listed; row 0 is the one seeded in setUp, as the name asserted below
        // shows.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // performItemClick with a null view selects row 0 through the list's listener; commit then
        // returns it as the result.
        list.performItemClick(null, 0, 0);
        a.findViewById(R.id.commit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The chosen client comes back as a Serializable ClientBean under "selectedCustomer".
        ClientBean chosen = (ClientBean) shadowOf(a).getResultIntent().getSerializableExtra("selectedCustomer");
        assertEquals("李四", chosen.getName());
        assertEquals(li.get("customerId").getAsString(), chosen.getAccountId());
    }

    @Test
    public void selectCustomer_showsClientsAddedSince_andOnlyTheAccountsOwn() throws Exception {
        // The first picker lists the single setUp client; the second, built after two more were
        // seeded, must list three, so an earlier load is not reused.
        ListView first = Robolectric.buildActivity(SelectSingleCustomerActivity.class).setup().get().findViewById(R.id.lvCustomers);
        waitFor(() -> first.getAdapter().getCount() == 1);
        seedClient(s, me, "张三", "13900000003");
        seedClient(s, me, "王五", "13900000004");
        ListView again = Robolectric.buildActivity(SelectSingleCustomerActivity.class).setup().get().findViewById(R.id.lvCustomers);
        waitFor(() -> again.getAdapter().getCount() == 3);
        // After signing in another user and going offline, a fresh picker lists nothing, so no
        // client of the first account is shown to the second.
        signIn(s, "13800000005", "赵飞手");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        ListView other = Robolectric.buildActivity(SelectSingleCustomerActivity.class).setup().get().findViewById(R.id.lvCustomers);
        assertEquals(0, other.getAdapter().getCount());
    }

    @Test
    public void selectPlots_returnsTheTappedPlotsOfTheClient() throws Exception {
        LaunchPlantProtectionRequirementsActivity launch = Robolectric.buildActivity(LaunchPlantProtectionRequirementsActivity.class).setup().get();
        launch.findViewById(R.id.tv_demand_customer).performClick();
        // Hands back a ClientBean for the seeded client as the customer picker's result, so the
        // plot picker is started for that client's id.
        ClientBean client = new ClientBean("李四", "1", "", "13900000002", "1", "", "", li.get("customerId").getAsString(), true);
        shadowOf(launch).receiveResult(shadowOf(launch).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("selectedCustomer", client));
        launch.findViewById(R.id.tv_demand_plots).performClick();
        Intent intent = shadowOf(launch).getNextStartedActivity();
        SelectPlotActivity a = Robolectric.buildActivity(SelectPlotActivity.class, intent).setup().get();
        final ListView list = a.findViewById(R.id.select_lv);
        // The adapter may be null until the plots load, so it is checked before counting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // getView builds row 0 outside any layout pass; clicking its select_rl marks the plot as
        // chosen.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.select_rl).performClick();
        a.findViewById(R.id.login_bt).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(plot.get("farmlandNumber").getAsString(), result.getStringArrayListExtra("selectedLists").get(0));
        // sumMu is the total area of the chosen plots, here the single plot's 12.5, returned as a
        // String.
        assertEquals("12.5", result.getStringExtra("sumMu"));
    }

    @Test
    public void launchDemand_publishesTheDemandForTheChosenClientAndPlots() throws Exception {
        // Starts the launch screen with release_demand_type 3000; the result code it sets on
        // success is checked at the end.
        Intent start = new Intent().putExtra("release_demand_type", 3000);
        LaunchPlantProtectionRequirementsActivity a = Robolectric.buildActivity(LaunchPlantProtectionRequirementsActivity.class, start).setup().get();
        choose(a);
        ((EditText) a.findViewById(R.id.et_demand_work_date)).setText("2024-05-01");
        ((EditText) a.findViewById(R.id.et_demand_price)).setText("8");
        a.findViewById(R.id.tv_demand_submit).performClick();
        waitFor(() -> !s.table("demands").isEmpty());
        JsonObject d = s.table("demands").get(0);
        assertEquals(li.get("customerId").getAsString(), d.get("customerId").getAsString());
        assertEquals(plot.get("farmlandNumber").getAsString(), d.get("farmlandNumbers").getAsString());
        // The stored area equals the sumMu from the plot result, compared within 0.001.
        assertEquals(12.5, d.get("area").getAsDouble(), 0.001);
        assertEquals("水稻", d.get("cropsName").getAsString());
        waitFor(a::isFinishing);
        // After publishing, the screen finishes with result code 10001.
        assertEquals(10001, shadowOf(a).getResultCode());
    }

    @Test
    public void launchDemand_withoutAPriceSendsNothing() throws Exception {
        LaunchPlantProtectionRequirementsActivity a = Robolectric.buildActivity(LaunchPlantProtectionRequirementsActivity.class).setup().get();
        choose(a);
        ((EditText) a.findViewById(R.id.et_demand_work_date)).setText("2024-05-01");
        a.findViewById(R.id.tv_demand_submit).performClick();
        idle();
        // A missing price stops the submit: the launch_demand_price_empty toast shows and no
        // demand row is stored.
        assertEquals(a.getString(R.string.launch_demand_price_empty), toast());
        assertTrue(s.table("demands").isEmpty());
    }

    @Test
    public void demandDetail_showsTheDemandAndKeepsItAcrossRecreation() throws Exception {
        String number = publish();
        Intent intent = new Intent().putExtra("order_id", number).putExtra("isProprietary_demand", false);
        ActivityController<PlantProtectionRequirementsDetails> c = Robolectric.buildActivity(PlantProtectionRequirementsDetails.class, intent).setup();
        final TextView id = c.get().findViewById(R.id.order_id_text);
        waitFor(() -> id.getText().toString().contains(number));
        // recreate() destroys and rebuilds the activity, so views are looked up again and the
        // rebuilt screen must show the same order number.
        c.recreate();
        final TextView recreatedId = c.get().findViewById(R.id.order_id_text);
        waitFor(() -> recreatedId.getText().toString().contains(number));
    }

    @Test
    public void demandDetail_withBannersButNoLargePlantImage_stillShowsTheDemand() throws Exception {
        String number = publish();
        // Adds a picture_url to the stored demand; the detail must still open and not finish.
        s.find("demands", "orderNumber", number).addProperty("picture_url", s.url() + "/files/banner.png");
        PlantProtectionRequirementsDetails a = openDetail(number);
        assertFalse(a.isFinishing());
    }

    /**
     * Opens the detail as a non-proprietary demand and waits until the order number is shown, so
     * callers act on a loaded screen.
     */
    private static PlantProtectionRequirementsDetails openDetail(String number) throws Exception {
        Intent intent = new Intent().putExtra("order_id", number).putExtra("isProprietary_demand", false);
        PlantProtectionRequirementsDetails a = Robolectric.buildActivity(PlantProtectionRequirementsDetails.class, intent).setup().get();
        final TextView id = a.findViewById(R.id.order_id_text);
        waitFor(() -> id.getText().toString().contains(number));
        return a;
    }

    /** Cancels the demand through the title menu, giving the reason in the dialog. */
    private static void cancelWithReason(PlantProtectionRequirementsDetails a, String text) throws Exception {
        a.findViewById(R.id.title_ivMenu).performClick();
        // menuPopup is private, so reflection reaches it; clicking its content view picks cancel.
        Field popup = PlantProtectionRequirementsDetails.class.getDeclaredField("menuPopup");
        popup.setAccessible(true);
        ((PopupWindow) popup.get(a)).getContentView().performClick();
        // The reason dialog is also private; its views are searched from the window's decor view.
        Field reason = PlantProtectionRequirementsDetails.class.getDeclaredField("cancelReasonDialog");
        reason.setAccessible(true);
        View root = ((Dialog) reason.get(a)).getWindow().getDecorView();
        // The first EditText in the dialog takes the reason; the button is the TextView whose text
        // is cancel_protection.
        find(root, EditText.class, null).setText(text);
        find(root, TextView.class, a.getString(R.string.cancel_protection)).performClick();
    }

    @Test
    public void demandDetail_cancelsAPendingDemandWithTheGivenReason() throws Exception {
        String number = publish();
        PlantProtectionRequirementsDetails a = openDetail(number);
        cancelWithReason(a, "天气不好");
        // Cancelling sets the stored demand's state to 3 and saves the typed reason as cancelNote.
        waitFor(() -> s.find("demands", "orderNumber", number).get("state").getAsInt() == 3);
        assertEquals("天气不好", s.find("demands", "orderNumber", number).get("cancelNote").getAsString());
    }

    @Test
    public void demandDetail_cancellingOffline_saysTheNetworkIsDownAndClosesTheLoading() throws Exception {
        String number = publish();
        PlantProtectionRequirementsDetails a = openDetail(number);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cut only after the detail has loaded, so it is the cancel request that
        // meets no connection.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        cancelWithReason(a, "天气不好");
        idle();
        assertEquals(a.getString(R.string.network_err), toast());
        // The loading dialog shown for the cancel must be closed after the network error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void demandSettlement_settlesToPriceTimesAreaAndTakesADiscount() throws Exception {
        String number = publish();
        Intent settle = tapStatusBar(number);
        assertEquals(OrderSettlementActivity.class.getName(), settle.getComponent().getClassName());
        ActivityController<OrderSettlementActivity> c = Robolectric.buildActivity(OrderSettlementActivity.class, settle).setup();
        final OrderSettlementActivity a = c.get();
        // Price 8 over the 12.5 area settles to 100, which the pending payment label must contain.
        waitFor(() -> text(a, R.id.pending_payment).contains("100"));
        a.findViewById(R.id.btn_setting).performClick();
        // discountPopup is private; reflection gets its content view so the discount row can be
        // clicked.
        Field popup = OrderSettlementActivity.class.getDeclaredField("discountPopup");
        popup.setAccessible(true);
        ((PopupWindow) popup.get(a)).getContentView().findViewById(R.id.rl_goto_discount).performClick();
        // The settlement screen is paused and stopped as if covered by the discount screen, and
        // restarted below.
        c.pause().stop();
        WipeZeroDiscountActivity w = Robolectric.buildActivity(WipeZeroDiscountActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        idle();
        ((EditText) w.findViewById(R.id.et_discounted_price)).setText("20");
        // Submitting a discount of 20 and confirming stores a preferential row for the order.
        w.findViewById(R.id.submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_confirm).performClick();
        waitFor(() -> s.find("preferentials", "orderNumber", number) != null);
        // the discount passes review
        s.find("preferentials", "orderNumber", number).addProperty("state", 2);
        // Restarting and resuming makes the screen reload; with the discount's state set to 2 the
        // amount becomes 100 minus 20, so 80.
        c.restart().resume();
        waitFor(() -> text(a, R.id.pending_payment).contains("80"));
    }

    @Test
    public void demandPayment_offersAlipayAndQrAndBothStayUnpaid() throws Exception {
        final OrderSettlementActivity a = Robolectric.buildActivity(OrderSettlementActivity.class, tapStatusBar(publish())).setup().get();
        waitFor(() -> text(a, R.id.pending_payment).contains("100"));
        a.findViewById(R.id.tv_pay).performClick();
        final PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // getOrderInfo stays null until the order has loaded, so wait before checking the payment
        // options.
        waitFor(() -> pay.getOrderInfo() != null);
        assertTrue(pay.findViewById(R.id.ll_alipay).isShown() && pay.findViewById(R.id.ll_alipay_qr).isShown());
        pay.findViewById(R.id.ll_alipay).performClick();
        // Confirming Alipay ends in the pay_fail toast in this test setup.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> pay.getString(R.string.pay_fail).equals(toast()));
        pay.findViewById(R.id.ll_alipay_qr).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        // The QR option starts QrCodePaymentActivity, which shows the same 100 receivable.
        ActivityController<QrCodePaymentActivity> qr = Robolectric.buildActivity(QrCodePaymentActivity.class, shadowOf(pay).getNextStartedActivity()).setup();
        waitFor(() -> text(qr.get(), R.id.tv_qr_payment_amount_receivable).contains("100"));
        qr.pause();
        // Neither the payment screen nor the QR screen has finished, so the demand is still unpaid
        // on both paths.
        assertTrue(!pay.isFinishing() && !qr.get().isFinishing());
    }

    @Test
    public void demandDetail_aPaidDemandOpensThePaidSummary() throws Exception {
        String number = publish();
        // Putting the order number into the server's paid set turns the status bar tap into the
        // paid summary.
        s.paid.add(number);
        Intent summary = tapStatusBar(number);
        assertEquals(PaymentSuccessfulActivity.class.getName(), summary.getComponent().getClassName());
        final PaymentSuccessfulActivity p = Robolectric.buildActivity(PaymentSuccessfulActivity.class, summary).setup().get();
        waitFor(() -> text(p, R.id.tv_payment_success_pay_money).contains("100"));
    }

    /** Opens the demand's detail as the list does, taps its status bar and returns what that starts. */
    private static Intent tapStatusBar(String number) throws Exception {
        // Every call opens a new detail screen and waits for it to load.
        PlantProtectionRequirementsDetails a = openDetail(number);
        a.findViewById(R.id.orderState_layout).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        // Throws if the id is missing from the layout or is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first view of the type under root whose text is the given one (any text when null). */
    private static <T extends TextView> T find(View root, Class<T> type, String text) {
        // Depth-first, children in order; a match needs the type and, when text is given, equal
        // text.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view under root matches.
        return null;
    }

    /** Picks the client and his plot the way the two picker screens answer. */
    private void choose(LaunchPlantProtectionRequirementsActivity a) {
        a.findViewById(R.id.tv_demand_customer).performClick();
        Intent pickCustomer = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectSingleCustomerActivity.class.getName(), pickCustomer.getComponent().getClassName());
        // The hand-built ClientBean carries the seeded client's id, which the plot picker Intent
        // must then carry as "mUserId".
        ClientBean client = new ClientBean("李四", "1", "", "13900000002", "1", "", "", li.get("customerId").getAsString(), true);
        shadowOf(a).receiveResult(pickCustomer, Activity.RESULT_OK, new Intent().putExtra("selectedCustomer", client));

        a.findViewById(R.id.tv_demand_plots).performClick();
        Intent pickPlots = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectPlotActivity.class.getName(), pickPlots.getComponent().getClassName());
        assertEquals(li.get("customerId").getAsString(), pickPlots.getStringExtra("mUserId"));
        // The plot JSON becomes a PlotBean through Gson and is sent with the area, address,
        // location and selected numbers, in the shape of the plot picker's result.
        PlotBean bean = new Gson().fromJson(plot, PlotBean.class);
        ArrayList<String> numbers = new ArrayList<>();
        numbers.add(plot.get("farmlandNumber").getAsString());
        shadowOf(a).receiveResult(pickPlots, Activity.RESULT_OK, new Intent().putExtra("sumMu", "12.5")
                .putExtra("checkAddress", "黑龙江省哈尔滨市道里区").putExtra("checkLocation", "126.6 45.7")
                .putStringArrayListExtra("selectedLists", numbers).putExtra("plotBean", bean));
    }

    /**
     * Publishes one demand through the UI and returns its order number; it reads row 0 of demands,
     * so it is called once per test after setUp's reset.
     */
    private String publish() throws Exception {
        LaunchPlantProtectionRequirementsActivity a = Robolectric.buildActivity(LaunchPlantProtectionRequirementsActivity.class).setup().get();
        choose(a);
        ((EditText) a.findViewById(R.id.et_demand_work_date)).setText("2024-05-01");
        ((EditText) a.findViewById(R.id.et_demand_price)).setText("8");
        a.findViewById(R.id.tv_demand_submit).performClick();
        waitFor(() -> !s.table("demands").isEmpty());
        return s.table("demands").get(0).get("orderNumber").getAsString();
    }
}
