package com.jalmetro.harvest.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.util.AuthenticationStatus;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.server.Server;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the personal tests: sign a user in, wait for the stand-in, read the screen. */
final class PersonalTestKit {

    private PersonalTestKit() {
    }

    /** What a login leaves behind: the stand-in's session and the app's account settings. */
    static void signIn(Server s, Server.User u) {
        s.login(u);
        Preferences.createDefault(RuntimeEnvironment.getApplication()).putString("userId", u.id);
        AccountSettings a = AccountSettings.getInstance();
        a.setUserName(u.get("liable_name"));
        a.setUserPhone(u.phone);
        a.setUserToken(u.token);
        a.setWelletBalance(u.get("balance"));
        a.setRealNameAuthenticationState(AuthenticationStatus.PASSED);
        RoleManager.getInstance().setRole(u.get("userRole"));
    }

    /** Runs the main looper until the condition holds (requests are answered on other threads). */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300; i++) {
            // also lets delayed posts (refresh animations) come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    static void idle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static JsonObject seed(Server s, String table, JsonObject record) {
        s.table(table).add(record);
        return record;
    }
}
