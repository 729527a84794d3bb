/*
 * Runs the personal tab and the screens it leads to (wallet, settings and log-out, coupons, tools,
 * team and account editing) against the stub server. setUp adds one user with a name, an authState
 * and a balance and signs it in through PersonalTestKit, so every test starts from that profile.
 * Tests act through the real views, then wait for the change to show up in the server's rows or
 * user fields, or check the next started Intent through nextStarted. One test points server.url at
 * a socket that never answers and calls TestServer.start() in finally.
 */
package com.jalmetro.harvest.personal;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalmetro.common.common.modification.activity.SingleSelectionActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.account.AccountManagerActivity;
import com.jalmetro.harvest.coupon.CouponActivity;
import com.jalmetro.harvest.fragment.MainPersonFragment;
import com.jalmetro.harvest.login.view.LoginActivity;
import com.jalmetro.harvest.personal.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import stubs.TestServer;
import stubs.server.Server;

import static com.jalmetro.harvest.order.OrderTestKit.pngFile;
import static com.jalmetro.harvest.personal.PersonalTestKit.idle;
import static com.jalmetro.harvest.personal.PersonalTestKit.nextStarted;
import static com.jalmetro.harvest.personal.PersonalTestKit.seed;
import static com.jalmetro.harvest.personal.PersonalTestKit.signIn;
import static com.jalmetro.harvest.personal.PersonalTestKit.text;
import static com.jalmetro.harvest.personal.PersonalTestKit.waitFor;
import static com.jalmetro.harvest.personal.WalletJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.server.Server.obj;

/** The personal tab, settings, coupons, my tools and my team, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabJobsTest {

    private Server s;
    private Server.User u;

    @Before
    public void setUp() throws Exception {
        s = TestServer.start();
        s.reset();
        u = s.addUser("13800000051");
        u.set("liable_name", "孙机手");
        // theWalletRowNeedsThePassedRealName overwrites this value with "1" for its own case.
        u.set("authState", "3");
        u.set("balance", "88.00");
        signIn(s, u);
    }

    @Test
    public void thePersonalTabShowsTheProfileAndOpensTheWallet() throws Exception {
        // MainPersonFragment is hosted alone in a plain AppCompatActivity; commitNow attaches it
        // at once, so getView is not null on the next lines.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainPersonFragment tab = new MainPersonFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        final View root = tab.getView();
        // The profile comes from the server, so wait until the name is bound.
        waitFor(() -> "孙机手".equals(text(root, R.id.tv_person_name)));
        RecyclerView rows = root.findViewById(R.id.main_person_listview);
        View wallet = null;
        // Scans every row for the one labelled with the my_wallet string; if none matches, wallet
        // stays null and the click below throws.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View r = row(rows, i);
            if (host.getString(R.string.my_wallet).equals(text(r, R.id.tv_item_name))) {
                wallet = r;
            }
        }
        wallet.performClick();
        Intent next = nextStarted(host);
        assertEquals(MyWalletActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void turnOffOrderMessagesAndLogOut() throws Exception {
        final SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Toggling order messages writes a "dms" field onto the stub user; waiting for it shows
        // the setting reached the server.
        a.findViewById(R.id.tb_receive_msg).performClick();
        waitFor(() -> u.get("dms") != null);

        a.findViewById(R.id.exit).performClick();
        // Confirming the exit dialog logs out: the server drops the user's token, and the login
        // screen is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_confirm).performClick();
        waitFor(() -> !s.tokens.containsKey(u.token));
        Intent next = nextStarted(a);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void useACoupon() throws Exception {
        // Seeded with couponState 2; the test passes once using the coupon changes that field to
        // 3.
        JsonObject c = seed(s, "coupons", obj("userId", u.id, "couponCode", "C001", "couponState", 2, "couponName", "满减券",
                "couponPrice", 20, "useStartTimestamp", "1700000000", "userEndTimestamp", "1900000000"));
        CouponActivity a = Robolectric.buildActivity(CouponActivity.class).setup().get();
        idle();
        // Idle first so the coupon screen's fragments are attached; the first one holds the list.
        Fragment first = a.getSupportFragmentManager().getFragments().get(0);
        final RecyclerView rv = first.getView().findViewById(R.id.mRecyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        View card = row(rv, 0);
        assertEquals("满减券", text(card, R.id.mTvCouponName));
        // Tapping the state label and confirming the dialog uses the coupon on the server.
        card.findViewById(R.id.mTvCouponState).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_confirm).performClick();
        waitFor(() -> c.get("couponState").getAsInt() == 3);
    }

    @Test
    public void couponsLeftWhileLoadingDropTheirRequests() throws Exception {
        // A server that takes the request and never answers it.
        try (ServerSocket silent = new ServerSocket(0, 3, InetAddress.getLoopbackAddress())) {
            // Backlog of 3 on the loopback address and a five-second accept timeout, so the test
            // throws instead of hanging if no request ever arrives.
            silent.setSoTimeout(5000);
            // Every request the app makes now goes to the silent socket and gets no answer.
            System.setProperty("server.url", "http://127.0.0.1:" + silent.getLocalPort());
            ActivityController<CouponActivity> c = Robolectric.buildActivity(CouponActivity.class).setup();
            Socket pending;
            BufferedReader request;
            do { // the screen's tracking call may come first
                // Each accepted connection gets a five-second read timeout; connections are taken
                // until one whose first line names queryCouponList, skipping the others.
                pending = silent.accept();
                pending.setSoTimeout(5000);
                request = new BufferedReader(new InputStreamReader(pending.getInputStream()));
            } while (!request.readLine().contains("queryCouponList"));
            // The screen is finished and destroyed while its coupon request is still waiting for
            // an answer.
            c.get().finish();
            // After destroy, the read loop below ends at -1 if the app closed the connection, or
            // throws after five seconds if it stays open.
            c.pause().stop().destroy();
            // The app closes the connection: the stream ends instead of timing out.
            while (request.read() != -1) {
            }
        } finally {
            // In finally, so TestServer.start() is called again once the socket is closed, whether
            // or not the test passed.
            TestServer.start();
        }
    }

    @Test
    public void myToolsListTheStoredTools() throws Exception {
        // One tool row with an empty toolFile, where the signed-in user is both userId and
        // memberId.
        seed(s, "uavs", obj("toolId", s.newId(), "userId", u.id, "memberId", u.id, "toolModel", "雷沃 谷神 GE80", "toolFile", ""));
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyToolActivity.class).putExtra("flage", "ShowMyTool");
        MyToolActivity a = Robolectric.buildActivity(MyToolActivity.class, i).setup().get();
        final RecyclerView rv = a.findViewById(R.id.myToolRecyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // With the list loaded, the next button starts the add-tool screen.
        a.findViewById(R.id.next_textView).performClick();
        assertEquals(AddMyToolActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void addAToolWithItsPhoto() throws Exception {
        java.io.File photo = pngFile("tool");
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddMyToolActivity.class).putExtra("flage", "ShowMyTool");
        final AddMyToolActivity a = Robolectric.buildActivity(AddMyToolActivity.class, i).setup().get();
        a.findViewById(R.id.image_rl).performClick();
        Intent pick = nextStarted(a);
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // Delivers the photo path as the picker's result under "newlySelectedImages", the same key
        // the client avatar test uses.
        org.robolectric.Shadows.shadowOf(a).receiveResult(pick, AddMyToolActivity.RESULT_OK,
                new Intent().putStringArrayListExtra("newlySelectedImages", picked));
        ((android.widget.EditText) a.findViewById(R.id.model_edit)).setText("久保田 PRO100");
        // Idle so the picked photo is processed before submitting.
        idle();
        a.findViewById(R.id.next_textView).performClick();
        waitFor(() -> !s.table("uavs").isEmpty());
        JsonObject t = s.table("uavs").get(0);
        assertEquals("久保田 PRO100", t.get("toolModel").getAsString());
        // The photo is uploaded and its returned address stored as toolFile, so it must start with
        // http.
        assertTrue(t.get("toolFile").getAsString().startsWith("http"));
        final Intent[] back = new Intent[1];
        // The array lets the lambda keep the Intent it polled; the tool list is started only after
        // the save completes.
        waitFor(() -> (back[0] = nextStarted(a)) != null);
        assertEquals(MyToolActivity.class.getName(), back[0].getComponent().getClassName());
    }

    @Test
    public void myTeamShowsTheCaptain() throws Exception {
        Server.User boss = s.addUser("13900000052");
        boss.set("liable_name", "周队长");
        JsonObject t = seed(s, "teams", obj("teamId", s.newId(), "creatorId", boss.id, "teamName", "周家机队"));
        // The signed-in user joins with roleId "2" and the creator with "0"; the screen must show
        // the creator's name as captain.
        seed(s, "teamMembers", obj("applyForId", s.newId(), "teamId", t.get("teamId").getAsString(), "applicant", u.id, "roleId", "2"));
        seed(s, "teamMembers", obj("applyForId", s.newId(), "teamId", t.get("teamId").getAsString(), "applicant", boss.id, "roleId", "0"));
        final BelongPilotTeamActivity a = Robolectric.buildActivity(BelongPilotTeamActivity.class).setup().get();
        // The captain's name is the liable_name set on the creator user above.
        waitFor(() -> "周队长".equals(text(a, R.id.tv_captain_name)));
        assertEquals("周家机队", text(a, R.id.tv_team_name));
    }

    @Test
    public void theAccountEditorSavesWhetherTheUserOwnsAPlane() throws Exception {
        AccountManagerActivity a = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        a.findViewById(R.id.llOwnsPlane).performClick();
        Intent pick = nextStarted(a);
        SingleSelectionActivity choose = Robolectric.buildActivity(SingleSelectionActivity.class, pick).setup().get();
        ListView options = choose.findViewById(R.id.single_lv);
        // Builds the row at index 1 and clicks it; the value saved on the server must then be "1".
        options.getAdapter().getView(1, null, options).performClick();
        waitFor(() -> "1".equals(u.get("plane")));
    }

    @Test
    public void theWalletRowNeedsThePassedRealName() throws Exception {
        // The server's authState and the local real-name state are both set to a value other than
        // passed before the tab is built.
        u.set("authState", "1");
        com.jalmetro.harvest.application.AccountSettings.getInstance()
                .setRealNameAuthenticationState(com.jalmetro.harvest.util.AuthenticationStatus.NOT_APPLIED);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainPersonFragment tab = new MainPersonFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Idling settles the fragment's posted work before the rows are scanned.
        idle();
        RecyclerView rows = tab.getView().findViewById(R.id.main_person_listview);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View r = row(rows, i);
            if (host.getString(R.string.my_wallet).equals(text(r, R.id.tv_item_name))) {
                r.performClick();
            }
        }
        // Clicking the wallet row starts nothing and shows a dialog instead.
        assertTrue(nextStarted(host) == null);
        assertFalse(ShadowDialog.getShownDialogs().isEmpty());
    }
}
