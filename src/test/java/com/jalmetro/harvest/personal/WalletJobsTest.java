/*
 * Checks the wallet, withdrawal and payment-account screens for one user signed in with a balance
 * of 500.00. Income, account and withdrawal rows are seeded into the server's tables, then the
 * screens are driven by clicks, typed text and SMS codes read back with lastSms. Intents started
 * by one screen are taken from its shadow and replayed to build the next, so one withdrawal is
 * followed from the wallet through the cash screen to its progress screen and back to the wallet's
 * record tab. The helpers page, firstAccountBean and row reach into pager pages, build the bean
 * the cash screen expects and lay out RecyclerView rows; PersonalTabJobsTest also uses row.
 */
package com.jalmetro.harvest.personal;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.wallet.CarryCashActivity;
import com.jalmetro.harvest.wallet.MyPaymentAccountActivity;
import com.jalmetro.harvest.wallet.WithdrawalProgressActivity;
import com.jalmetro.harvest.wallet.add.payment.account.view.AddPaymentAccountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static stubs.server.Server.obj;

/** Wallet, withdrawal and payment-account jobs through the real screens and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    private Server s;
    private Server.User u;

    @Before
    public void setUp() throws Exception {
        s = TestServer.start();
        s.reset();
        u = s.addUser("13800000011");
        u.set("liable_name", "张三");
        u.set("balance", "500.00");
        // signIn copies the 500.00 balance into the app's account settings, so a later balance
        // change needs another signIn.
        signIn(s, u);
    }

    /**
     * Adds one bank account row for the user; its id is a number parsed from newId, and its phone
     * is the user's phone, so SMS codes go to the number the tests read.
     */
    private JsonObject seedAccount() {
        return seed(s, "accounts", obj("id", Integer.parseInt(s.newId()), "userId", u.id, "accountType", 1,
                "account", "6228000000001234", "bankName", "农业银行", "realName", "张三", "phone", u.phone));
    }

    /**
     * Confirms the most recent message dialog; callers first click the control that opens it.
     */
    private static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_message_dialog_confirm).performClick();
    }

    @Test
    public void withdrawFromTheWalletWithAnSmsCode() throws Exception {
        seedAccount();
        // Incomes of 300.00 and 200.00 add up to the 500.00 balance and give the income page two
        // rows.
        for (String money : new String[]{"300.00", "200.00"}) {
            seed(s, "incomes", obj("userId", u.id, "changeMoney", money, "changeTime", "2024-05-01 10:00", "changeTitle", "订单收入"));
        }
        final MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        final ListView incomes = page(wallet, 0);
        // The balance header and the income list are awaited together, since they load separately.
        waitFor(() -> text(wallet, R.id.tv_account_number).contains("500") && incomes.getAdapter().getCount() == 2);

        wallet.findViewById(R.id.next_textView).performClick();
        // The array lets the lambda keep the intent it takes, because each getNextStartedActivity
        // call removes the intent it returns.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(wallet)) != null);
        assertEquals(CarryCashActivity.class.getName(), started[0].getComponent().getClassName());

        final CarryCashActivity cash = Robolectric.buildActivity(CarryCashActivity.class, started[0]).setup().get();
        idle();
        ((EditText) cash.findViewById(R.id.money_edit)).setText("120");
        cash.findViewById(R.id.verification_code_btn).performClick();
        // The code button sends an SMS through the server; the wait lasts until a code exists for
        // the user's phone, and that code is then typed in.
        waitFor(() -> s.lastSms(u.phone) != null);
        ((EditText) cash.findViewById(R.id.verification_edit)).setText(s.lastSms(u.phone));
        cash.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> !s.table("withdrawals").isEmpty());

        // 500.00 minus 120 leaves 380.00 on the server user, and the withdrawal is stored with two
        // decimals as 120.00.
        assertEquals("380.00", u.get("balance"));
        JsonObject w = s.table("withdrawals").get(0);
        assertEquals("120.00", w.get("withdrawal_amount").getAsString());
        waitFor(() -> (started[0] = nextStarted(cash)) != null);
        // A successful withdrawal opens the progress screen and finishes the cash screen.
        assertEquals(WithdrawalProgressActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(cash.isFinishing());

        final WithdrawalProgressActivity p = Robolectric.buildActivity(WithdrawalProgressActivity.class, started[0]).setup().get();
        waitFor(() -> text(p, R.id.withdrawal_money_text).contains("120"));

        // back on the wallet, the record tab lists the withdrawal and its row opens its progress
        ((TabLayout) wallet.findViewById(R.id.wallet_tablayout)).getTabAt(1).select();
        // After tab 1 is selected, its list must hold the one withdrawal.
        final ListView records = page(wallet, 1);
        waitFor(() -> records.getAdapter().getCount() == 1);
        // performItemClick at position 0 fires the list's item listener; the started intent must
        // carry the withdrawal's server id as withdrawalId.
        records.performItemClick(null, 0, 0);
        assertEquals(w.get("id").getAsString(), nextStarted(wallet).getStringExtra("withdrawalId"));
    }

    @Test
    public void theRecordTabTappedAtOnceListsTheWithdrawalsAndTheIncomesStayOnTheirPage() throws Exception {
        for (String money : new String[]{"300.00", "200.00"}) {
            seed(s, "incomes", obj("userId", u.id, "changeMoney", money, "changeTime", "2024-05-01 10:00", "changeTitle", "订单收入"));
        }
        seed(s, "withdrawals", obj("id", s.newId(), "userId", u.id, "withdrawal_amount", "120.00", "creation_time", "2024-05-02 10:00"));
        // Tab 1 is selected right after setup, before either list has loaded; both pages must
        // still fill, with two incomes on page 0 and one withdrawal on page 1.
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        ((TabLayout) wallet.findViewById(R.id.wallet_tablayout)).getTabAt(1).select();
        final ListView incomes = page(wallet, 0);
        final ListView records = page(wallet, 1);
        waitFor(() -> incomes.getAdapter().getCount() == 2 && records.getAdapter().getCount() == 1);
    }

    /** The list on the wallet's page at the given tab position. */
    private static ListView page(MyWalletActivity wallet, int position) {
        // Casts the pager child at that index to a ListView, so the page must already be attached
        // to the pager.
        return (ListView) ((ViewPager) wallet.findViewById(R.id.mywalletPager)).getChildAt(position);
    }

    @Test
    public void withdrawalAboveTheBalanceIsRefused() throws Exception {
        // The cash screen gets its account as a serialized bean in the bankBean extra; setClass
        // then points the intent at the screen.
        Intent i = new Intent().putExtra("bankBean", firstAccountBean());
        CarryCashActivity cash = Robolectric.buildActivity(CarryCashActivity.class,
                i.setClass(org.robolectric.RuntimeEnvironment.getApplication(), CarryCashActivity.class)).setup().get();
        idle();
        ((EditText) cash.findViewById(R.id.money_edit)).setText("600");
        cash.findViewById(R.id.verification_code_btn).performClick();
        idle();
        assertEquals(cash.getString(R.string.money_fail), toast());
        assertTrue(s.table("sms").isEmpty());
    }

    @Test
    public void withdrawalAboveThePersonalCapIsRefused() throws Exception {
        u.set("balance", "50000.00");
        // The balance is raised to 50000.00 and signIn is repeated so the app's copy changes too;
        // 25000 is then within the balance and can be refused only by the personal cap message.
        signIn(s, u);
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CarryCashActivity.class)
                .putExtra("bankBean", firstAccountBean());
        CarryCashActivity cash = Robolectric.buildActivity(CarryCashActivity.class, i).setup().get();
        idle();
        ((EditText) cash.findViewById(R.id.money_edit)).setText("25000");
        cash.findViewById(R.id.verification_code_btn).performClick();
        idle();
        assertEquals(cash.getString(R.string.lagest_account_number_personal), toast());
        assertTrue(s.table("sms").isEmpty());
    }

    /** The account bean the wallet hands to the withdrawal screen, as the account list parses it. */
    private java.io.Serializable firstAccountBean() {
        // Seeds an account, wraps the accounts table as datas.accountList with errorCode 0, parses
        // that with the server's Gson into AccountListBean, and returns the first entry as the
        // Serializable the intent extra needs.
        seedAccount();
        com.jalmetro.harvest.bean.AccountListBean bean = Server.GSON.fromJson(
                Server.GSON.toJson(obj("errorCode", 0, "datas", obj("accountList", s.table("accounts")))),
                com.jalmetro.harvest.bean.AccountListBean.class);
        return bean.getDatas().getAccountList().get(0);
    }

    @Test
    public void addAPersonalAccountThenDeleteIt() throws Exception {
        final AddPaymentAccountActivity add = Robolectric.buildActivity(AddPaymentAccountActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.mCardholderName)).setText("张三");
        ((EditText) add.findViewById(R.id.mEtBlakCardId)).setText("6228000000005678");
        ((EditText) add.findViewById(R.id.mEtBranchName)).setText("农业银行北京分行");
        ((EditText) add.findViewById(R.id.mEtBlakPhone)).setText("13800000011");
        // The bank phone equals the user's phone, so lastSms on that phone finds the code this
        // button sends.
        add.findViewById(R.id.mRegisterBankSendSmsCode).performClick();
        waitFor(() -> s.lastSms(u.phone) != null);
        ((EditText) add.findViewById(R.id.mmVerificationCode)).setText(s.lastSms(u.phone));
        add.findViewById(R.id.tvComplete).performClick();
        waitFor(() -> !s.table("accounts").isEmpty());
        assertEquals("6228000000005678", s.table("accounts").get(0).get("account").getAsString());

        final MyPaymentAccountActivity list = Robolectric.buildActivity(MyPaymentAccountActivity.class).setup().get();
        final RecyclerView rv = list.findViewById(R.id.paymentRecyclerView);
        // The adapter may be null until the list loads; the wait needs exactly the one added
        // account.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        // A long press on the laid-out row opens the delete confirmation.
        row(rv, 0).performLongClick();
        confirmDialog();
        waitFor(() -> s.table("accounts").isEmpty());
    }

    @Test
    public void anAccountWithABadPhoneIsNotSent() throws Exception {
        AddPaymentAccountActivity add = Robolectric.buildActivity(AddPaymentAccountActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.mCardholderName)).setText("张三");
        ((EditText) add.findViewById(R.id.mEtBlakCardId)).setText("6228000000005678");
        ((EditText) add.findViewById(R.id.mEtBranchName)).setText("农业银行北京分行");
        ((EditText) add.findViewById(R.id.mEtBlakPhone)).setText("12345");
        ((EditText) add.findViewById(R.id.mmVerificationCode)).setText("123456");
        add.findViewById(R.id.tvComplete).performClick();
        idle();
        // Only the presence of a toast is checked, not its text.
        assertNotNull(toast());
        assertTrue(s.table("accounts").isEmpty());
    }

    /**
     * Measures and lays out the RecyclerView at exactly 1080 by 4000 pixels so that it creates and
     * binds view holders, then returns the item view at the position; a position outside that
     * laid-out area has no holder.
     */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
