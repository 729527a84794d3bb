/*
 * Drives the app's launch path in Robolectric against a stub server: splash, guide, the main
 * screen's gate, its four tabs and the campaign dialog. Each test builds an activity, reads the
 * Intent it started through its shadow, and builds the next activity from that Intent, so the path
 * follows the app's own navigation. The signIn helper writes the session into the server, default
 * preferences, the AccountSettings singleton and RoleManager, and it runs before any screen is
 * built because MainActivity decides during create whether to stay open. The tab helpers find
 * fragments by their class's simple name used as the tag.
 */
package com.jalmetro.harvest;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.application.MarketingCampaignRepository;
import com.jalmetro.harvest.certificatiion.view.AuthenticationIndexActivity;
import com.jalmetro.harvest.fragment.BroadcastFragment;
import com.jalmetro.harvest.fragment.MainPersonFragment;
import com.jalmetro.harvest.fragment.mywork.MainWorkFragment;
import com.jalmetro.harvest.login.view.LoginActivity;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.management.main.MainAdministrationFragment;
import com.jalmetro.harvest.splash.GuideActivity;
import com.jalmetro.harvest.splash.SplashActivity;
import com.jalmetro.harvest.util.AuthenticationStatus;
import com.jalmetro.harvest.util.FirstLaunchKeys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.TestServer;
import stubs.server.Server;

import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: splash, guide, the main screen's gate and its four tabs. MainActivity's
 * signature check runs only once all permissions are granted and GPS is on, so these tests stay
 * before it (no permissions granted).
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * Stub backend for this class, assigned fresh in every setUp.
     */
    private Server s;

    @Before
    public void setUp() throws Exception {
        // Every test gets the server from start() and calls reset() on it before adding its own
        // users or rows.
        s = TestServer.start();
        s.reset();
    }

    @Test
    public void firstLaunch_goesFromSplashThroughGuideAndMainToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash shows its image at once but has started nothing yet; the next screen starts
        // only after the main looper is advanced.
        assertNotNull(((ImageView) splash.findViewById(R.id.iv_splash)).getDrawable());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing the main looper by two seconds runs the splash's delayed step; with no
        // not-first flag stored, it starts the guide and finishes itself.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent toGuide = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        Button enter = (Button) guide.findViewById(R.id.guide_bt);
        // The enter button stays hidden until the pager reaches page index 2; setting the current
        // item to 2 makes it visible.
        assertEquals(View.GONE, enter.getVisibility());
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        // Clicking enter stores true under FirstLaunchKeys.notFirstKey in default preferences; the
        // later-launch test sets the same flag by hand to skip the guide.
        assertTrue(Preferences.createDefault(RuntimeEnvironment.getApplication()).getBoolean(FirstLaunchKeys.notFirstKey, false));
        Intent toMain = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        // Nobody is signed in: the main screen hands over to the login screen and closes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).create().get();
        // Only create() is run, not setup(): the screen is already finishing once create returns
        // with nobody signed in.
        assertTrue(main.isFinishing());
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // The login screen shows both the phone field and the to-login view on first display.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_login_phone).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_to_login).getVisibility());
    }

    @Test
    public void laterLaunch_signedInUserReachesTheMainTabs() {
        // With the not-first flag already stored, the splash skips the guide and goes straight to
        // MainActivity.
        Preferences.createDefault(RuntimeEnvironment.getApplication()).putBoolean(FirstLaunchKeys.notFirstKey, true);
        // PASSED real-name state with role "0" is the session that lets MainActivity stay open and
        // show its tabs.
        signIn(s.addUser("13800000011"), AuthenticationStatus.PASSED, "0");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // Idling the main looper runs what the activity posted after setup, so the default tab is
        // selected before it is checked.
        shadowOf(main.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        // The task tab is checked by default and it hosts BroadcastFragment.
        assertEquals(R.id.main_layout_tab_task, ((RadioGroup) main.findViewById(R.id.main_layout_tab)).getCheckedRadioButtonId());
        assertVisible(main, BroadcastFragment.class);
    }

    @Test
    public void signedInWithoutPassword_isSentToSetOne() {
        Server.User u = s.addUser("13800000012");
        signIn(u, AuthenticationStatus.PASSED, "0");
        // Overrides the setHasPassword(true) done in signIn, so this user is signed in but has no
        // password.
        AccountSettings.getInstance().setHasPassword(false);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // MainActivity closes during create and starts the password setup screen instead of
        // showing the tabs.
        assertTrue(main.isFinishing());
        assertEquals("com.jalmetro.harvest.login.SettingPasswordActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabSwitch_showsEachTabsFragment() {
        signIn(s.addUser("13800000013"), AuthenticationStatus.PASSED, "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Each tab click shows its fragment and hides the one before; fragments stay added, so the
        // earlier one is still found by tag but not visible.
        clickTab(main, R.id.main_layout_tab_order);
        assertVisible(main, MainWorkFragment.class);
        assertFalse(fragment(main, BroadcastFragment.class).isVisible());

        clickTab(main, R.id.main_layout_tab_administration);
        assertVisible(main, MainAdministrationFragment.class);

        clickTab(main, R.id.main_layout_tab_personal);
        assertVisible(main, MainPersonFragment.class);

        // Back on the first tab, BroadcastFragment is shown again while the personal fragment,
        // added earlier, is hidden.
        clickTab(main, R.id.main_layout_tab_task);
        assertVisible(main, BroadcastFragment.class);
        assertFalse(fragment(main, MainPersonFragment.class).isVisible());
    }

    @Test
    public void managementTab_withoutRealNameAuthentication_opensAuthenticationAndKeepsTheTab() {
        // NOT_APPLIED real-name state is what makes the administration tab refuse to open.
        signIn(s.addUser("13800000014"), AuthenticationStatus.NOT_APPLIED, "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickTab(main, R.id.main_layout_tab_order);
        // Clearing the started-activity queue after the switch to the order tab leaves only what
        // the administration click starts.
        shadowOf(main).clearNextStartedActivities();

        clickTab(main, R.id.main_layout_tab_administration);
        assertEquals(AuthenticationIndexActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The radio group stays on the order tab and no administration fragment is ever added, so
        // the refused tab changes nothing on screen.
        assertEquals(R.id.main_layout_tab_order, ((RadioGroup) main.findViewById(R.id.main_layout_tab)).getCheckedRadioButtonId());
        assertVisible(main, MainWorkFragment.class);
        assertNull(fragment(main, MainAdministrationFragment.class));
    }

    @Test
    public void dueCampaign_isShownOnceAndOpensItsPage() throws Exception {
        signIn(s.addUser("13800000015"), AuthenticationStatus.PASSED, "0");
        // One campaign row with an empty image URL and a page on the stub server; its
        // activityLastRefreshTime value is checked again at the end.
        s.table("campaigns").add(Server.obj("activityLastRefreshTime", "1700000000", "activityName", "春耕满减",
                "imgUrl", "", "url", s.url() + "/front/activity/spring"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The badge help comes first; the campaign waits until it is dismissed.
        final AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        // The help dialog is the latest dialog right after setup; dismissing it through the
        // negative button lets MainActivity show the campaign dialog next.
        help.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Polls until the latest dialog is a different one, because the campaign dialog appears
        // only after the dismissal is processed.
        waitFor(() -> ShadowDialog.getLatestDialog() != help);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("春耕满减", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        shadowOf(main).clearNextStartedActivities();
        ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0).performClick();
        // The click on the first child of the dialog's custom area starts the link screen with the
        // campaign address as its "url" extra.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(LinkBroadcastDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(s.url() + "/front/activity/spring", page.getStringExtra("url"));
        // Once shown, the campaign is recorded: the repository no longer reports a refresh due for
        // the same value, which keeps the dialog from showing again.
        assertFalse(new MarketingCampaignRepository(main).isRefreshDue("1700000000"));
    }

    /**
     * Builds a signed-in session from a stub user: logs it in on the server, stores its id under
     * "userId", fills AccountSettings with phone, token, a password flag and the real-name state,
     * then sets the role. Must run before the activity under test is built.
     */
    private void signIn(Server.User u, AuthenticationStatus realNameState, String role) {
        s.login(u);
        Preferences.createDefault(RuntimeEnvironment.getApplication()).putString("userId", u.id);
        AccountSettings account = AccountSettings.getInstance();
        account.setUserPhone(u.phone);
        account.setUserToken(u.token);
        account.setHasPassword(true);
        account.setRealNameAuthenticationState(realNameState);
        RoleManager.getInstance().setRole(role);
    }

    /**
     * Clicks a tab and drains the main looper so the fragment transaction it posts is applied
     * before the caller asserts.
     */
    private static void clickTab(MainActivity main, int tabId) {
        ((RadioButton) main.findViewById(tabId)).performClick();
        shadowOf(main.getMainLooper()).idle();
    }

    /**
     * Returns null when a fragment of that type was never added under its simple-name tag.
     */
    private static Fragment fragment(MainActivity main, Class<? extends Fragment> type) {
        return main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    /**
     * Fails with a message naming the fragment, separately for never added and for added but
     * hidden.
     */
    private static void assertVisible(MainActivity main, Class<? extends Fragment> type) {
        Fragment f = fragment(main, type);
        assertNotNull(type.getSimpleName() + " added", f);
        assertTrue(type.getSimpleName() + " shown", f.isVisible());
    }
}
