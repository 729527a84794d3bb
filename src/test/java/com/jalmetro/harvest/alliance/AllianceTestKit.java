package com.jalmetro.harvest.alliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.util.AuthenticationStatus;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubs.server.Server;

import static org.robolectric.Shadows.shadowOf;
import static stubs.server.Server.obj;

/** Shared steps of the alliance, statistics and message tests. */
public final class AllianceTestKit {

    private AllianceTestKit() {
    }

    /** What a login leaves behind: the stand-in's session and the app's account settings. */
    public static void signIn(Server s, Server.User u, String role) {
        u.set("userRole", role);
        s.login(u);
        Preferences.createDefault(RuntimeEnvironment.getApplication()).putString("userId", u.id);
        AccountSettings a = AccountSettings.getInstance();
        a.setUserName(u.get("liable_name"));
        a.setUserPhone(u.phone);
        a.setUserToken(u.token);
        a.setRealNameAuthenticationState(AuthenticationStatus.PASSED);
        RoleManager.getInstance().setRole(role);
    }

    /** An alliance led by the user; returns its record. */
    public static JsonObject seedAlliance(Server s, String name, Server.User leader) {
        JsonObject a = obj("id", s.newId(), "unionNumber", Integer.parseInt(s.newId()), "name", name, "note", "备注",
                "userId", leader.id, "userName", leader.get("liable_name"));
        s.table("alliances").add(a);
        return a;
    }

    /** The boss's team in the alliance with the given state (1 applying, 2 agreed). */
    public static JsonObject seedMember(Server s, JsonObject alliance, Server.User boss, String teamName, int state) {
        JsonObject m = obj("unionId", alliance.get("id").getAsString(), "userId", boss.id, "userName", boss.get("liable_name"),
                "teamName", teamName, "state", state);
        s.table("allianceMembers").add(m);
        return m;
    }

    /** A confirmed work area of the user in the current month. */
    public static void seedWork(Server s, Server.User u, String teamId, String unionNumber, String crop, double area, double income) {
        s.table("workRecords").add(obj("userId", u.id, "userName", u.get("liable_name"), "teamId", teamId,
                "unionNumber", unionNumber, "orderNumber", "D" + s.newId(), "cropName", crop,
                "workStartTime", System.currentTimeMillis() / 1000, "workDays", 2, "workAddress", "湖北武汉",
                "submitArea", area, "finalArea", area, "income", income, "time", System.currentTimeMillis() / 1000));
    }


    /** Lets pending answers arrive. */
    public static void idle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** A private field of the screen (popups the screen keeps to itself). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
