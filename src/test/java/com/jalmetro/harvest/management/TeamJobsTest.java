/*
 * Covers team management against the test server: listing a team, creating one, applying and
 * accepting an applicant, member settings, removing a member and disbanding. Each test starts with
 * a boss and a pilot user and no team, and seeds only what it needs through seedTeam or addMember
 * before signing in. Outcomes are checked in server tables, in the user records whose role
 * addMember and the server set, and in AccountSettings and RoleManager, which signIn fills. Menus
 * are reached through the latest popup window, and destructive steps through the confirm button of
 * the latest dialog.
 */
package com.jalmetro.harvest.management;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.management.team.adjunction.view.AddTeamActivity;
import com.jalmetro.harvest.management.team.apply.view.ApplyToJoinTeamActivity;
import com.jalmetro.harvest.management.team.detail.view.TeamDetailActivity;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamListBean;
import com.jalmetro.harvest.management.team.managent.detail.view.TeamMemberDetailActivity;
import com.jalmetro.harvest.management.team.managent.list.view.TeamManagementListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.TestServer;
import stubs.server.Server;

import static com.jalmetro.harvest.management.ManagementTestKit.seedTeam;
import static com.jalmetro.harvest.management.ManagementTestKit.signIn;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {

    private Server s;
    private Server.User boss;
    private Server.User pilot;

    @Before
    public void setUp() throws Exception {
        s = TestServer.start();
        s.reset();
        boss = s.addUser("13800000001");
        boss.set("liable_name", "张队长");
        // No team is seeded here, so each test builds the team it needs.
        pilot = s.addUser("13900000002");
        pilot.set("liable_name", "李飞手");
    }

    @Test
    public void teamList_showsTheTeamAndItsMembers() throws Exception {
        seedTeam(s, "飞鹰队", boss, pilot);
        signIn(s, boss);
        final TeamManagementListActivity a = Robolectric.buildActivity(TeamManagementListActivity.class).setup().get();
        final ListView list = a.findViewById(R.id.team_management_listView);
        // Two rows: the boss and the pilot that seedTeam added.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("飞鹰队", ((TextView) a.findViewById(R.id.mTvName)).getText().toString());
        // The apply area is shown to the boss, whose role signIn took from the "0" that seedTeam
        // set.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_team_apply).getVisibility());
    }

    @Test
    public void createTeam_storesItAndMakesTheUserItsBoss() throws Exception {
        signIn(s, boss);
        AddTeamActivity a = Robolectric.buildActivity(AddTeamActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_add_team_name)).setText("新团队");
        ((EditText) a.findViewById(R.id.et_add_team_uav_num)).setText("2");
        // The view with this id acts as the submit button on this screen.
        a.findViewById(R.id.ll_client_contract_phone).performClick();
        waitFor(() -> s.find("teams", "teamName", "新团队") != null);
        // planeTotalNumber must be the typed "2", not the "3" that seedTeam stores for its teams.
        assertEquals("2", s.find("teams", "teamName", "新团队").get("planeTotalNumber").getAsString());
        // Role and team name change only after the server replies, so the role is awaited before
        // the team name is read.
        waitFor(() -> RoleManager.getInstance().isBoss());
        assertEquals("新团队", AccountSettings.getInstance().getTeamName());
    }

    @Test
    public void applyToJoin_byTheCaptainsPhone_isStoredForTheBoss() throws Exception {
        seedTeam(s, "飞鹰队", boss);
        // Role "3" is set before signIn, which copies userRole into RoleManager, so the pilot
        // signs in without a team role.
        pilot.set("userRole", "3");
        signIn(s, pilot);
        final ApplyToJoinTeamActivity a = Robolectric.buildActivity(ApplyToJoinTeamActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_apply_team_phone)).setText(boss.phone);
        a.findViewById(R.id.tv_apply_team_search).performClick();
        final TextView state = a.findViewById(R.id.tv_apply_team_state);
        // The state label shows this text only after the search has found the boss's team.
        waitFor(() -> "申请加入".equals(state.getText().toString()));
        assertEquals("飞鹰队", ((TextView) a.findViewById(R.id.tv_apply_team_name)).getText().toString());
        // Tapping the state label sends the application; the label then changes to the waiting
        // text.
        state.performClick();
        waitFor(() -> s.find("teamApplies", "applicant", pilot.id) != null);
        waitFor(() -> "等待通过".equals(state.getText().toString()));
    }

    @Test
    public void agreeingAnApplicant_makesHimAMember() throws Exception {
        JsonObject t = seedTeam(s, "飞鹰队", boss);
        // A stored application of the pilot to this team, which the list should show as its only
        // row.
        s.table("teamApplies").add(Server.obj("applyForId", s.newId(), "teamId", t.get("teamId").getAsString(),
                "applicant", pilot.id, "state", "1"));
        signIn(s, boss);
        final ApplyTeamMemberActivity a = Robolectric.buildActivity(ApplyTeamMemberActivity.class).setup().get();
        final RecyclerView rv = a.findViewById(R.id.RvAddPilot);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // measure and layout give the RecyclerView a size, so it binds row 0 and
        // findViewHolderForAdapterPosition does not return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("李飞手", ((TextView) row.findViewById(R.id.item_pilot_name)).getText().toString());
        // Agreeing must add a teamMembers row for the pilot, and the server must set the pilot's
        // userRole to "2", the role addMember gives members.
        row.findViewById(R.id.item_pilot_agree_rl).performClick();
        waitFor(() -> s.find("teamMembers", "applicant", pilot.id) != null);
        assertEquals("2", pilot.get("userRole"));
    }

    @Test
    public void memberDetail_checkAuthorityToggle_isSavedOnTheServer() throws Exception {
        JsonObject t = seedTeam(s, "飞鹰队", boss);
        // addMember returns the row object it added to the teamMembers table, with switchFlag "0".
        final JsonObject m = ManagementTestKit.addMember(s, t, pilot, "2");
        signIn(s, boss);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TeamMemberDetailActivity.class)
                .putExtra("teamPersonId", m.get("applyForId").getAsInt());
        final TeamMemberDetailActivity a = Robolectric.buildActivity(TeamMemberDetailActivity.class, i).setup().get();
        waitFor(() -> "李飞手".equals(((TextView) a.findViewById(R.id.tv_name)).getText().toString()));
        ToggleButton check = a.findViewById(R.id.allow_check_togglebutton);
        check.performClick();
        // Waits on m itself, which relies on the server updating the row object the table holds
        // rather than a copy.
        waitFor(() -> "1".equals(m.get("switchFlag").getAsString()));
    }

    @Test
    public void deleteMember_fromTheMemberMenu_removesThemFromTheTeam() throws Exception {
        seedTeam(s, "飞鹰队", boss, pilot);
        signIn(s, boss);
        TeamManagementListActivity a = Robolectric.buildActivity(TeamManagementListActivity.class).setup().get();
        final ListView list = a.findViewById(R.id.team_management_listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row order is not fixed, so the pilot's row is found by comparing the membership
        // applyForId with the MemberInfo of row 0.
        int row = s.find("teamMembers", "applicant", pilot.id).get("applyForId").getAsInt()
                == ((TeamListBean.MemberInfo) list.getAdapter().getItem(0)).getApplyForId() ? 0 : 1;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        final TeamMemberDetailActivity d = Robolectric
                .buildActivity(TeamMemberDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        waitFor(() -> "李飞手".equals(((TextView) d.findViewById(R.id.tv_name)).getText().toString()));
        // idle lets the detail screen finish its remaining loading before the menu is used.
        ManagementTestKit.idle();
        d.findViewById(R.id.title_ivMenu).performClick();
        // In this popup the rl_browser entry deletes the member; the confirm dialog follows.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rl_browser).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_confirm).performClick();
        waitFor(d::isFinishing);
        assertNull(s.find("teamMembers", "applicant", pilot.id));
    }

    @Test
    public void memberDetail_ofAMemberWithoutACar_offersToMakeThemCarCaptain() throws Exception {
        JsonObject t = seedTeam(s, "飞鹰队", boss);
        JsonObject m = ManagementTestKit.addMember(s, t, pilot, "2");
        // The only car has the boss as captain, so the pilot has none.
        s.table("workCars").add(Server.obj("id", s.newId(), "carName", "豫A12345", "captainId", boss.id,
                "captainName", "张队长", "createUserId", boss.id, "createUserName", "张队长"));
        signIn(s, boss);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TeamMemberDetailActivity.class)
                .putExtra("teamPersonId", m.get("applyForId").getAsInt());
        final TeamMemberDetailActivity a = Robolectric.buildActivity(TeamMemberDetailActivity.class, i).setup().get();
        waitFor(() -> "李飞手".equals(((TextView) a.findViewById(R.id.tv_name)).getText().toString()));
        ManagementTestKit.idle();
        // For a member without a car, the menu button opens a dialog straight away, with no popup,
        // and its message names the pilot.
        a.findViewById(R.id.title_ivMenu).performClick();
        assertEquals("确定将李飞手设为车长吗？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_message)).getText().toString());
    }

    @Test
    public void disbandTeam_removesItAndKeepsTheUserLoggedIn() throws Exception {
        seedTeam(s, "飞鹰队", boss, pilot);
        signIn(s, boss);
        // The team detail screen is keyed by the creator's user id.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TeamDetailActivity.class).putExtra("creatorId", boss.id);
        TeamDetailActivity a = Robolectric.buildActivity(TeamDetailActivity.class, i).setup().get();
        a.findViewById(R.id.title_ivMenu).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.rl_browser).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_confirm).performClick();
        waitFor(() -> s.find("teams", "teamName", "飞鹰队") == null);
        // Disbanding also removes the other members' rows.
        assertNull(s.find("teamMembers", "applicant", pilot.id));
        // The user stays signed in: the boss's id remains and an account user id is present, while
        // the role turns personal once the server replies.
        assertEquals(boss.id, AccountSettings.getInstance().getUserId());
        waitFor(() -> RoleManager.getInstance().isPersonal());
        assertNotNull(AccountSettings.getInstance().getAccountUserId());
    }
}
