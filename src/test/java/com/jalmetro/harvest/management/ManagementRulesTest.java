/*
 * Drives the management screens under Robolectric against the test server, whose records each test
 * seeds through the Server API and the ManagementTestKit helpers. Before each test the server is
 * reset and holds one user who leads a one-member team. The test then signs in, builds a real
 * activity or fragment, acts on its views and checks what is shown or started. Replies arrive off
 * the main thread, so a test either calls idle, which idles the main looper 30 times with 10 ms
 * sleeps, or calls waitFor on a view condition before asserting.
 */
package com.jalmetro.harvest.management;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.management.main.MainAdministrationFragment;
import com.jalmetro.harvest.management.team.apply.view.ApplyToJoinTeamActivity;
import com.jalmetro.harvest.management.team.managent.joinorder.view.JoinOrderActivity;
import com.jalmetro.harvest.management.team.managent.list.view.TeamManagementListActivity;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.TestServer;
import stubs.server.Server;

import static com.jalmetro.harvest.management.ManagementTestKit.idle;
import static com.jalmetro.harvest.management.ManagementTestKit.seedTeam;
import static com.jalmetro.harvest.management.ManagementTestKit.signIn;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManagementRulesTest {

    private Server s;
    private Server.User boss;

    @Before
    public void setUp() throws Exception {
        // reset is called on the server that start returns, so each test begins with only the
        // records seeded below.
        s = TestServer.start();
        s.reset();
        boss = s.addUser("13800000001");
        boss.set("liable_name", "张队长");
        boss.set("authState", "3");
        // seedTeam makes the boss the only member, with role "0", and copies that role and the
        // team name onto the boss record.
        seedTeam(s, "飞鹰队", boss);
    }

    /**
     * Hosts the fragment in a bare FragmentActivity and returns its tile grid. commitNow attaches
     * the fragment first, and idle then lets the posted work fill the grid.
     */
    private GridView showManagementTab() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainAdministrationFragment()).commitNow();
        idle();
        return host.findViewById(R.id.gv);
    }

    /**
     * Builds a fresh row view from the adapter rather than taking a child of the grid, so no
     * layout pass is needed. The click only lands if the adapter sets its listener on the inner
     * layout of each view it returns.
     */
    private void tapTile(GridView grid, int position) {
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.ll_item_administration).performClick();
    }

    @Test
    public void managementTab_hasEveryTile_andTheTeamTileOpensTheTeam() throws Exception {
        signIn(s, boss);
        GridView grid = showManagementTab();
        // Tile 0 is the team tile; the next step checks it by the activity it starts.
        assertEquals(7, grid.getAdapter().getCount());
        tapTile(grid, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TeamManagementListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void gatedTile_beforeTheAuthStateIsKnown_asksToAuthenticateInsteadOfCrashing() throws Exception {
        signIn(s, boss);
        // Overwrites the userId that signIn stored, so the settings name a user whose
        // authentication state has not been loaded. The tile must then show a dialog and start
        // nothing.
        Preferences.createDefault(RuntimeEnvironment.getApplication()).putString("userId", "fresh");
        GridView grid = showManagementTab();
        tapTile(grid, 0);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void applySearch_withABadPhone_saysSoAndSendsNothing() throws Exception {
        Server.User pilot = s.addUser("13900000002");
        pilot.set("userRole", "3");
        signIn(s, pilot);
        ApplyToJoinTeamActivity a = Robolectric.buildActivity(ApplyToJoinTeamActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_apply_team_phone)).setText("1234");
        a.findViewById(R.id.tv_apply_team_search).performClick();
        idle();
        // The expected toast is resolved from error code 1701 through ErrorMessages, so the
        // assertion follows the resource. The result area staying hidden shows that no team was
        // displayed.
        assertEquals(a.getString(ErrorMessages.getErrorMessageRes(1701)), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.ll_content).getVisibility());
    }

    @Test
    public void joinedOrders_whenTheMemberHasNone_showTheEmptyView() throws Exception {
        signIn(s, boss);
        // The boss's membership row supplies applyForId, which goes in the teamId extra. Nothing
        // assigns orders to the boss, so the list must fall back to its empty view.
        int applyForId = s.find("teamMembers", "applicant", boss.id).get("applyForId").getAsInt();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), JoinOrderActivity.class).putExtra("teamId", applyForId);
        final JoinOrderActivity a = Robolectric.buildActivity(JoinOrderActivity.class, i).setup().get();
        waitFor(() -> a.findViewById(R.id.join_order_is_empty).getVisibility() == View.VISIBLE);
    }
}
