/*
 * Starts the test server, then walks the app from its launcher activity through splash, guide,
 * main, login and each of the four main tabs. Each step follows the Intent the current screen
 * starts, via next, and prints the visible texts of every screen with show. Between steps, settle
 * gives background replies time to arrive and runs what they posted to the main looper. The tour
 * creates and signs in a user with a password and profile fields set.
 */
package com.jalmetro.harvest;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalmetro.harvest.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import stubs.TestServer;
import stubs.server.Server;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, run by the README's start command (not part of the test run): the server
 * stand-in, then the app from its launcher activity through its own first screens (splash, guide,
 * main, login, the four tabs), printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTour {

    @Test
    public void tour() throws Exception {
        Server server = TestServer.start();
        // Prints where the server listens, so its address appears in the tour output.
        System.out.println("server stand-in at " + server.url());

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash);
        // Runs main-looper tasks due within the next two seconds, so work the splash posts with a
        // delay up to that long has run before next looks for its Intent.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        Activity guide = next(splash);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_guide);
        // Steps through every guide page and reports each one before the guide's button is
        // pressed.
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i);
            System.out.println("guide page " + (i + 1) + " of " + pages.getAdapter().getCount());
        }
        show(guide);
        guide.findViewById(R.id.guide_bt).performClick();

        Activity main = next(guide);
        // Whatever main starts next is taken as the login screen; the tour then fills in its
        // fields.
        Activity login = next(main);

        String phone = "13800138000";
        // The user exists on the server before the login click, with the password and profile
        // fields the tour signs in with.
        Server.User user = server.addUser(phone);
        user.password = "tour1234";
        user.set("liable_name", "张三");
        user.set("authState", "3");
        user.set("userRole", "0");
        System.out.println("signing in as " + phone + " (a real-name-checked team boss the stand-in holds)");
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(user.password);
        login.findViewById(R.id.tv_to_login).performClick();

        // A successful login starts main again; this new main is the one whose tabs are visited.
        main = next(login);
        int[] tabs = {R.id.main_layout_tab_order, R.id.main_layout_tab_administration,
                R.id.main_layout_tab_personal, R.id.main_layout_tab_task};
        for (int tab : tabs) {
            RadioButton button = (RadioButton) main.findViewById(tab);
            // Each tab is clicked, settled so its content can load, and then printed under its
            // button text.
            button.performClick();
            settle();
            System.out.println("-- tab " + button.getText());
            show(main);
        }
        // Stops the server once every tab has been printed.
        server.stop();
    }

    /** Waits for the screen the activity starts (answers from the stand-in arrive meanwhile). */
    private static Activity next(Activity from) throws InterruptedException {
        Intent intent = null;
        // Up to 100 rounds of settle, each with 50 ms of real sleep, so a screen has about 5 s to
        // start the next one.
        for (int i = 0; i < 100 && intent == null; i++) {
            settle();
            intent = shadowOf(from).getNextStartedActivity();
        }
        // No Intent after all rounds means the screen did not hand over, and the tour stops there.
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no other screen");
        }
        Class<? extends Activity> type;
        try {
            // The class is loaded by name from the Intent; asSubclass throws ClassCastException if
            // it is not an Activity.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // A screen that hands over in onCreate (finish()) is never resumed, as on a device.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        // Only a screen still running after onCreate is taken on to start, postCreate, resume and
        // visible.
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        Activity activity = controller.get();
        // Settle once more so data the new screen requests can arrive before its text is printed.
        settle();
        show(activity);
        return activity;
    }

    private static void settle() throws InterruptedException {
        // The real sleep gives background threads time to post their replies; idle then runs
        // everything queued on the main looper.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(Activity activity) {
        // A LinkedHashSet drops repeated texts and keeps the order they were first met in.
        Set<String> texts = new LinkedHashSet<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ": "
                + (texts.isEmpty() ? "(no text)" : String.join(" | ", texts)));
    }

    private static void collect(View view, Set<String> texts) {
        // Views that are not VISIBLE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText shows its hint instead, so the hint is printed in its place.
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            // getHint can return null and texts can be blank, so both are left out.
            if (text != null && text.toString().trim().length() > 0) {
                // Line breaks become spaces, so each screen prints as a single line.
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
