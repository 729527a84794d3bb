/*
 * Exercises the alliance screens end to end under Robolectric against a stub server. Alliances,
 * members, orders and posts are seeded straight into the server's named tables with the shared
 * AllianceTestKit helpers, a user is signed in with a role string, and screens are built and
 * clicked; results are checked both in the views and in the server tables. Server replies arrive
 * asynchronously, so checks poll with waitFor for a list size, a table row, a finishing screen or
 * a toast. Each activity is built on its own, so results are handed back through receiveResult,
 * and private popups and share items are read by reflection.
 */
package com.jalmetro.harvest.alliance;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.google.gson.JsonObject;
import com.jalmetro.common.common.aircraft.data.bean.UavBean;
import com.jalmetro.common.common.modification.activity.LineEditorActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.audit.view.AuditJoinActivity;
import com.jalmetro.harvest.alliance.create.view.CreateAllianceActivity;
import com.jalmetro.harvest.alliance.detail.view.AllianceDetailActivity;
import com.jalmetro.harvest.alliance.join.view.AllianceApplyActivity;
import com.jalmetro.harvest.alliance.join.view.AllianceJoinActivity;
import com.jalmetro.harvest.alliance.main.view.AllianceMainActivity;
import com.jalmetro.harvest.alliance.recruitment.view.AllianceRecruitmentActivity;
import com.jalmetro.harvest.alliance.selection.view.MultiSelectionOrderTaskActivity;
import com.jalmetro.harvest.alliance.selection.view.SingleOrderTaskSelectionActivity;
import com.jalmetro.harvest.alliance.teaminfo.view.TeamInfoActivity;
import com.jalmetro.harvest.alliance.view.HeroPostWebViewActivity;
import com.jalmetro.harvest.order.leaderorderlist.view.LeaderOrderListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.TestServer;
import stubs.server.OrderHandler;
import stubs.server.Server;

import static com.jalmetro.harvest.alliance.AllianceTestKit.field;
import static com.jalmetro.harvest.alliance.AllianceTestKit.idle;
import static com.jalmetro.harvest.alliance.AllianceTestKit.nextStarted;
import static com.jalmetro.harvest.alliance.AllianceTestKit.seedAlliance;
import static com.jalmetro.harvest.alliance.AllianceTestKit.seedMember;
import static com.jalmetro.harvest.alliance.AllianceTestKit.signIn;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.server.Server.obj;

@RunWith(RobolectricTestRunner.class)
public class AllianceJobsTest {

    private Server s;
    /**
     * Leader and boss are recreated in every setUp with their liable_name set; those names are the
     * owner and team-contact texts the detail and team-info screens must show.
     */
    private Server.User leader;
    private Server.User boss;

    @Before
    public void setUp() throws Exception {
        s = TestServer.start();
        // Reset on every setup; tests such as createAlliance_withoutAName expect the alliances
        // table to start empty.
        s.reset();
        leader = s.addUser("13800000001");
        leader.set("liable_name", "王盟主");
        boss = s.addUser("13900000002");
        boss.set("liable_name", "李老板");
    }

    /** Runs what the screens posted (the toast helper posts from its own thread) before the next test. */
    @After
    public void tearDown() throws Exception {
        idle();
    }

    /** The row views of a list, laid out. */
    static View row(RecyclerView rv, int position) {
        // Measures and lays out at a fixed 1080 by 4000 pixels so the RecyclerView binds view
        // holders. Without layout, or for a position past the laid-out area,
        // findViewHolderForAdapterPosition returns null and .itemView throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        // The id must name a TextView under root; otherwise the cast or the null lookup throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void myAlliances_listsTheSelfBuiltAndTheJoinedOnes() throws Exception {
        // Two alliances are seeded: one built by the leader and one built by the boss, with the
        // leader's team added as a member of the second. The list must show both, the self-built
        // one first.
        seedAlliance(s, "江汉联盟", leader);
        JsonObject other = seedAlliance(s, "荆楚联盟", boss);
        seedMember(s, other, leader, "飞鹰队", 2);
        signIn(s, leader, "0");
        AllianceMainActivity a = Robolectric.buildActivity(AllianceMainActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_alliance_main);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("江汉联盟", text(row(rv, 0), R.id.tv_alliance_name));
        // The apply entry is checked only on the self-built row.
        assertNotNull(row(rv, 0).findViewById(R.id.ll_alliance_apply));
        assertEquals("荆楚联盟", text(row(rv, 1), R.id.tv_alliance_name));
        assertEquals("成员 2", text(row(rv, 1), R.id.tv_alliance_number));
    }

    @Test
    public void createAlliance_storesItWithTheUserAsLeader() throws Exception {
        signIn(s, leader, "0");
        AllianceMainActivity main = Robolectric.buildActivity(AllianceMainActivity.class).setup().get();
        main.findViewById(R.id.ll_alliance_establish).performClick();
        Intent intent = nextStarted(main);
        CreateAllianceActivity a = Robolectric.buildActivity(CreateAllianceActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.et_create_alliance_name)).setText("新联盟");
        ((EditText) a.findViewById(R.id.et_create_alliance_remark)).setText("一起干");
        // The title's next button submits. The activity finishes only after the reply, so the test
        // waits for that before reading the stored row's userId and note.
        a.findViewById(R.id.next_textView).performClick();
        waitFor(a::isFinishing);
        JsonObject stored = s.find("alliances", "name", "新联盟");
        assertEquals(leader.id, stored.get("userId").getAsString());
        assertEquals("一起干", stored.get("note").getAsString());
        assertEquals("创建联盟成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createAlliance_withoutAName_asksForOneAndSendsNothing() throws Exception {
        signIn(s, leader, "0");
        CreateAllianceActivity a = Robolectric.buildActivity(CreateAllianceActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_create_alliance_name)).setText("   ");
        a.findViewById(R.id.next_textView).performClick();
        idle();
        assertEquals("请输入联盟名称", ShadowToast.getTextOfLatestToast());
        // An empty table shows that no create request reached the server.
        assertTrue(s.table("alliances").isEmpty());
    }

    @Test
    public void createAlliance_isRefusedToAPilot() throws Exception {
        // Role "2" must be refused: no screen is started and a dialog is shown instead.
        signIn(s, leader, "2");
        AllianceMainActivity main = Robolectric.buildActivity(AllianceMainActivity.class).setup().get();
        main.findViewById(R.id.ll_alliance_establish).performClick();
        assertNull(nextStarted(main));
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void joinAlliance_searchByNumberAndApply_putsTheTeamUnderAudit() throws Exception {
        JsonObject a = seedAlliance(s, "江汉联盟", leader);
        signIn(s, boss, "0");
        AllianceJoinActivity join = Robolectric.buildActivity(AllianceJoinActivity.class).setup().get();
        RecyclerView rv = join.findViewById(R.id.rv_alliance_result);
        // Wait for the first load, which lists the one seeded alliance, before a second alliance
        // with number 777001 is added straight to the table.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        s.table("alliances").add(obj("id", s.newId(), "unionNumber", 777001, "name", "后来的联盟", "userId", leader.id, "userName", "王盟主"));
        ((EditText) join.findViewById(R.id.et_alliance_search)).setText("777001");
        join.findViewById(R.id.tv_alliance_search).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // The search hit is at position 0 and the earlier alliance moves to position 1; the apply
        // button in row 1 is the one clicked.
        assertEquals("后来的联盟", text(row(rv, 0), R.id.tv_apply_alliance_name));
        row(rv, 1).findViewById(R.id.tv_apply_alliance_state).performClick();
        waitFor(() -> s.find("allianceMembers", "userId", boss.id) != null);
        assertEquals(a.get("id").getAsString(), s.find("allianceMembers", "userId", boss.id).get("unionId").getAsString());
        // Applying creates a member row for the boss whose unionId is the seeded alliance's id,
        // and the row's label changes to the under-review text.
        waitFor(() -> "审核中".equals(text(row(rv, 1), R.id.tv_apply_alliance_state)));
    }

    @Test
    public void searchAlliance_unknownNumber_saysNotFound() throws Exception {
        signIn(s, boss, "0");
        AllianceJoinActivity join = Robolectric.buildActivity(AllianceJoinActivity.class).setup().get();
        ((EditText) join.findViewById(R.id.et_alliance_search)).setText("123");
        join.findViewById(R.id.tv_alliance_search).performClick();
        // Any toast marks the end of the search, and the result list must still be empty.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, ((RecyclerView) join.findViewById(R.id.rv_alliance_result)).getAdapter().getItemCount());
    }

    @Test
    public void auditJoin_agree_makesTheTeamAMember() throws Exception {
        JsonObject a = seedAlliance(s, "江汉联盟", leader);
        // The member is seeded with state 1, and agreeing must move it to 2.
        JsonObject m = seedMember(s, a, boss, "飞鹰队", 1);
        signIn(s, leader, "0");
        Intent intent = new Intent().putExtra("allianceId", a.get("id").getAsString());
        AuditJoinActivity audit = Robolectric.buildActivity(AuditJoinActivity.class, intent).setup().get();
        RecyclerView rv = audit.findViewById(R.id.rv_audit_join);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("飞鹰队", text(row(rv, 0), R.id.tv_apply_alliance_name));
        row(rv, 0).findViewById(R.id.tv_apply_alliance_state).performClick();
        // The test polls the object seedMember returned, so it relies on that object being the row
        // the server updates.
        waitFor(() -> m.get("state").getAsInt() == 2);
        waitFor(() -> "已同意".equals(text(row(rv, 0), R.id.tv_apply_alliance_state)));
    }

    @Test
    public void allianceDetail_showsTheAllianceAndRenamesIt() throws Exception {
        JsonObject a = seedAlliance(s, "江汉联盟", leader);
        seedMember(s, a, boss, "飞鹰队", 2);
        signIn(s, leader, "0");
        Intent intent = new Intent().putExtra("allianceId", a.get("id").getAsString());
        AllianceDetailActivity d = Robolectric.buildActivity(AllianceDetailActivity.class, intent).setup().get();
        waitFor(() -> "江汉联盟".equals(text(d.findViewById(android.R.id.content), R.id.mTvAllianceName)));
        assertEquals("王盟主", text(d.findViewById(android.R.id.content), R.id.mTvChampionsName));
        // The detail header shows the leader's liable_name and a team summary of 2 people and 0
        // aircraft for this seed.
        assertEquals("2人 / 0架飞机", text(d.findViewById(android.R.id.content), R.id.mTvTeamInfo));
        RecyclerView rv = d.findViewById(R.id.mRecyclerView);
        assertEquals("飞鹰队", text(row(rv, 0), R.id.team_name));

        d.findViewById(R.id.llAllianceName).performClick();
        Intent edit = nextStarted(d);
        assertEquals(LineEditorActivity.class.getName(), edit.getComponent().getClassName());
        LineEditorActivity editor = Robolectric.buildActivity(LineEditorActivity.class, edit).setup().get();
        // The editor's input is found by walking the view tree, so the test does not depend on its
        // id.
        EditText input = findEditText(editor.findViewById(android.R.id.content));
        input.setText("大江汉联盟");
        editor.findViewById(R.id.next_textView).performClick();
        // Like the audit test, this polls the seeded object a, relying on it being the row the
        // server renames.
        waitFor(() -> "大江汉联盟".equals(a.get("name").getAsString()));
    }

    /**
     * Signs in the leader, opens the detail screen, waits until the menu icon is visible and
     * clicks it. Callers then read the opened popup from the screen's private popupWindow field.
     */
    private AllianceDetailActivity openMenu(JsonObject a) throws Exception {
        signIn(s, leader, "0");
        Intent intent = new Intent().putExtra("allianceId", a.get("id").getAsString());
        AllianceDetailActivity d = Robolectric.buildActivity(AllianceDetailActivity.class, intent).setup().get();
        waitFor(() -> d.findViewById(R.id.title_ivMenu).getVisibility() == View.VISIBLE);
        d.findViewById(R.id.title_ivMenu).performClick();
        return d;
    }

    @Test
    public void dissolveAlliance_fromTheMenu_removesIt() throws Exception {
        JsonObject a = seedAlliance(s, "江汉联盟", leader);
        AllianceDetailActivity d = openMenu(a);
        PopupWindow popup = field(d, "popupWindow");
        // In this popup the entry with id rl_goto_discount starts dissolving; confirming the
        // dialog must delete the alliance and finish the screen with RESULT_OK.
        popup.getContentView().findViewById(R.id.rl_goto_discount).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        waitFor(d::isFinishing);
        assertTrue(s.table("alliances").isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
    }

    @Test
    public void allianceDetail_menuOpensAgainAfterATapOutsideClosedIt() throws Exception {
        AllianceDetailActivity d = openMenu(seedAlliance(s, "江汉联盟", leader));
        ((PopupWindow) field(d, "popupWindow")).dismiss();
        idle();
        d.findViewById(R.id.title_ivMenu).performClick();
        // The field is read again after the second click, so a popup built anew also passes as
        // long as it is showing.
        PopupWindow popup = field(d, "popupWindow");
        assertTrue(popup != null && popup.isShowing());
    }

    @Test
    public void teamInfo_showsTheTeamAndItsOwnerCanExit() throws Exception {
        JsonObject a = seedAlliance(s, "江汉联盟", leader);
        seedMember(s, a, boss, "飞鹰队", 2);
        signIn(s, boss, "0");
        // The team id is the boss's user id, so the signed-in boss owns this team and gets the
        // menu icon.
        Intent intent = new Intent().putExtra("intent_key_alliance_id", a.get("id").getAsString())
                .putExtra("intent_key_team_id", boss.id).putExtra("intent_key_team_name", "飞鹰队");
        TeamInfoActivity t = Robolectric.buildActivity(TeamInfoActivity.class, intent).setup().get();
        RecyclerView rv = t.findViewById(R.id.rv_alliance_team_info);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Row 0 shows the owner's liable_name and row 1 the owner's phone.
        assertEquals("李老板", text(row(rv, 0), R.id.tv_team_item_content));
        assertEquals(boss.phone, text(row(rv, 1), R.id.tv_team_item_content));
        assertEquals(View.VISIBLE, t.findViewById(R.id.title_ivMenu).getVisibility());
        t.findViewById(R.id.title_ivMenu).performClick();
        PopupWindow popup = field(t, "menuPopup");
        // Clicking the popup's content view is the exit action; afterwards the member table must
        // be empty and the exit toast shown.
        popup.getContentView().performClick();
        waitFor(() -> s.table("allianceMembers").isEmpty());
        waitFor(() -> "已退出联盟".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void recruitment_forAnOrder_opensTheHeroPost() throws Exception {
        JsonObject a = seedAlliance(s, "江汉联盟", leader);
        String number = a.get("unionNumber").getAsString();
        // One order row is tied to the alliance's unionNumber, so the single-selection list must
        // show exactly one entry.
        s.table("allianceOrders").add(obj("unionNumber", number, "orderNumber", "D100", "orderId", "D100", "state", "1",
                "area", "120", "cropsName", "水稻", "addOrderPersonAddress", "湖北武汉", "userOrderType", "1"));
        signIn(s, leader, "0");
        Intent intent = new Intent().putExtra("allianceNumber", number);
        ActivityController<AllianceRecruitmentActivity> c = Robolectric.buildActivity(AllianceRecruitmentActivity.class, intent).setup();
        AllianceRecruitmentActivity r = c.get();
        r.findViewById(R.id.ll_alliance_recruitment_order).performClick();
        Intent choose = nextStarted(r);
        SingleOrderTaskSelectionActivity sel = Robolectric.buildActivity(SingleOrderTaskSelectionActivity.class, choose).setup().get();
        RecyclerView rv = sel.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.mTotalFrameLayout).performClick();
        waitFor(sel::isFinishing);
        // The chosen order is handed back to the recruitment screen by hand, using the selection
        // screen's result intent.
        shadowOf(r).receiveResult(choose, Activity.RESULT_OK, shadowOf(sel).getResultIntent());
        ((EditText) r.findViewById(R.id.et_alliance_recruitment_note)).setText("急招");
        r.findViewById(R.id.ll_alliance_recruitment_create).performClick();
        waitFor(() -> !s.table("heroPosts").isEmpty());
        assertEquals("D100", s.table("heroPosts").get(0).get("orderNumber").getAsString());
        Intent post = null;
        // The post screen opens only after the create reply, so the test idles up to 300 times,
        // checking for a started activity each time. If none appears, post stays null and the next
        // line throws.
        for (int i = 0; i < 300 && post == null; i++) {
            idle();
            post = nextStarted(r);
        }
        assertEquals(HeroPostWebViewActivity.class.getName(), post.getComponent().getClassName());
        // The post screen must receive the postId the server stored.
        assertEquals(s.table("heroPosts").get(0).get("postId").getAsString(), post.getStringExtra("postId"));
    }

    @Test
    public void relateTwoOrders_thenRecruit_showTheirCropAreaAndAddress() throws Exception {
        seedAlliance(s, "江汉联盟", leader);
        // Two orders are added for the leader through the order handler; the asserted values show
        // one of them as 30 units of wheat.
        OrderHandler.addOrder(s, leader);
        OrderHandler.addOrder(s, leader);
        signIn(s, leader, "0");
        AllianceMainActivity main = Robolectric.buildActivity(AllianceMainActivity.class).setup().get();
        RecyclerView alliances = main.findViewById(R.id.rv_alliance_main);
        waitFor(() -> alliances.getAdapter().getItemCount() == 1);
        row(alliances, 0).findViewById(R.id.ll_alliance_order).performClick();
        LeaderOrderListActivity orders = Robolectric.buildActivity(LeaderOrderListActivity.class, nextStarted(main)).setup().get();
        orders.findViewById(R.id.mCognateOrderRelativeLayout).performClick();
        Intent pick = nextStarted(orders);
        MultiSelectionOrderTaskActivity sel = Robolectric.buildActivity(MultiSelectionOrderTaskActivity.class, pick).setup().get();
        RecyclerView choices = sel.findViewById(R.id.rv);
        waitFor(() -> choices.getAdapter().getItemCount() == 2);
        row(choices, 0).findViewById(R.id.mTotalFrameLayout).performClick();
        row(choices, 1).findViewById(R.id.mTotalFrameLayout).performClick();
        sel.findViewById(R.id.tvComplete).performClick();
        // The multi-selection result, with both rows picked, is handed back to the order list,
        // which must then list both linked orders.
        shadowOf(orders).receiveResult(pick, Activity.RESULT_OK, shadowOf(sel).getResultIntent());
        RecyclerView linked = orders.findViewById(R.id.mLeadListPagerRecyclerView);
        waitFor(() -> linked.getAdapter().getItemCount() == 2);
        assertEquals("小麦", text(row(linked, 1), R.id.mCropName));
        // The linked-order row shows the area with one decimal, 30.0, while the recruitment
        // summary below shows the same area with two, 30.00.
        assertEquals("30.0亩", text(row(linked, 1), R.id.mCropMu));

        row(alliances, 0).findViewById(R.id.ll_alliance_recruitment).performClick();
        AllianceRecruitmentActivity r = Robolectric.buildActivity(AllianceRecruitmentActivity.class, nextStarted(main)).setup().get();
        r.findViewById(R.id.ll_alliance_recruitment_order).performClick();
        Intent choose = nextStarted(r);
        SingleOrderTaskSelectionActivity one = Robolectric.buildActivity(SingleOrderTaskSelectionActivity.class, choose).setup().get();
        RecyclerView rv = one.findViewById(R.id.rv);
        // Only after the relation does the recruitment picker list the two related orders.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        row(rv, 0).findViewById(R.id.mTotalFrameLayout).performClick();
        shadowOf(r).receiveResult(choose, Activity.RESULT_OK, shadowOf(one).getResultIntent());
        // The summary joins crop name, area with two decimals and address, separated by spaces.
        assertEquals("小麦 30.00亩 河南省郑州市中牟县", text(r.findViewById(android.R.id.content), R.id.tv_alliance_recruitment_order_info));
    }

    @Test
    public void relateOrder_twice_isRefusedAsDuplicate() throws Exception {
        JsonObject a = seedAlliance(s, "江汉联盟", leader);
        signIn(s, leader, "0");
        // A one-element array lets the anonymous listener write a result the test can read: 1 for
        // success, the error code on failure, 0 while waiting.
        final int[] code = {0};
        com.jalmetro.harvest.alliance.data.AllianceDataSource ds = new com.jalmetro.harvest.alliance.data.AllianceDataSource();
        com.jalmetro.harvest.alliance.data.IAllianceDataSource.IAllianceDataListener l =
                new com.jalmetro.harvest.alliance.data.IAllianceDataSource.IAllianceDataListener() {
                    @Override
                    public void onSuccess(Object o) {
                        code[0] = 1;
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        code[0] = errorCode;
                    }
                };
        String json = "[{\"orderNumber\":\"D100\",\"userOrderType\":1}]";
        // The data source is called directly with a JSON array holding one order, without going
        // through a screen.
        ds.relateOrderToAlliance(a.get("unionNumber").getAsString(), json, l);
        waitFor(() -> code[0] == 1);
        // Resetting to 0 makes the next wait see only the second reply.
        code[0] = 0;
        ds.relateOrderToAlliance(a.get("unionNumber").getAsString(), json, l);
        waitFor(() -> code[0] != 0);
        // The second relation of the same order must fail with code 2405 and leave a single row in
        // the table.
        assertEquals(2405, code[0]);
        assertEquals(1, s.table("allianceOrders").size());
    }

    @Test
    public void heroPost_broadcast_putsThePostIntoTheFeed() throws Exception {
        JsonObject a = seedAlliance(s, "江汉联盟", leader);
        // The post is seeded with state 1; broadcasting it must set state 0.
        s.table("heroPosts").add(obj("postId", "P1", "unionNumber", a.get("unionNumber"), "orderNumber", "D100", "remark", "急招", "state", 1));
        signIn(s, leader, "0");
        Intent intent = new Intent().putExtra("url", s.url() + "/reapersupply/h5/heroPost?postId=P1").putExtra("postId", "P1")
                .putExtra("title", "英雄帖");
        HeroPostWebViewActivity h = Robolectric.buildActivity(HeroPostWebViewActivity.class, intent).setup().get();
        // The next button opens the share panel, whose items are kept in the private shareItems
        // list.
        h.findViewById(R.id.next_textView).performClick();
        java.util.List<Object> items = field(h, "shareItems");
        View.OnClickListener broadcast = null;
        // Entry index 2 is the broadcast item; its click listener is taken from whichever declared
        // field has type OnClickListener, and if there are several the last one wins.
        for (Field f : items.get(2).getClass().getDeclaredFields()) {
            if (f.getType() == View.OnClickListener.class) {
                f.setAccessible(true);
                broadcast = (View.OnClickListener) f.get(items.get(2));
            }
        }
        // The listener is called with a null view.
        broadcast.onClick(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_confirm).performClick();
        waitFor(() -> s.find("heroPosts", "postId", "P1").get("state").getAsInt() == 0);
        // The newest message must have contentype herolink, and a success toast must follow.
        assertEquals("herolink", s.table("messages").get(s.table("messages").size() - 1).get("contentype").getAsString());
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void applyWithAircraft_sendsAreaAndPriceInTheirOwnFields() throws Exception {
        JsonObject a = seedAlliance(s, "江汉联盟", leader);
        signIn(s, boss, "0");
        Intent intent = new Intent().putExtra("intent_alliance_id", a.get("id").getAsString())
                .putExtra("intent_order_number", "D100").putExtra("inquiryType", "1");
        AllianceApplyActivity apply = Robolectric.buildActivity(AllianceApplyActivity.class, intent).setup().get();
        // Confirming before an aircraft is picked must stop with the pick-an-aircraft toast.
        apply.findViewById(R.id.tv_apply_confirm).performClick();
        idle();
        assertEquals("请选择飞机", ShadowToast.getTextOfLatestToast());
        apply.findViewById(R.id.rl_apply_plane).performClick();
        Intent pick = nextStarted(apply);
        java.util.ArrayList<UavBean> uavs = new java.util.ArrayList<>();
        // The aircraft picker's result is faked with one UavBean whose first argument is 7, which
        // must reach the server as aircraftId "7".
        uavs.add(new UavBean(7, null, "U7", "", null, null, true));
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selectUavList", uavs));
        ((EditText) apply.findViewById(R.id.mEtWorkArea)).setText("120");
        ((EditText) apply.findViewById(R.id.mEtWorkPrice)).setText("8.5");
        apply.findViewById(R.id.tv_apply_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_confirm).performClick();
        waitFor(apply::isFinishing);
        // Area 120 and price 8.5 must arrive in separate homeworkArea and expectedPrice fields.
        JsonObject sent = s.table("allianceOrderApplies").get(0);
        assertEquals("120", sent.get("homeworkArea").getAsString());
        assertEquals("8.5", sent.get("expectedPrice").getAsString());
        assertEquals("7", sent.get("aircraftId").getAsString());
    }

    /**
     * Depth-first search in child order returning the first EditText under v, or null when there
     * is none.
     */
    private static EditText findEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEditText(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
