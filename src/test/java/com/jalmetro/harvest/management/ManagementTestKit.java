package com.jalmetro.harvest.management;

import android.os.Looper;

import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.util.AuthenticationStatus;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;


import stubs.server.Server;

import static org.robolectric.Shadows.shadowOf;
import static stubs.server.Server.obj;

/** Shared steps of the management tests: sign a user in, seed a team, wait for the stand-in. */
final class ManagementTestKit {

    private ManagementTestKit() {
    }

    /** What a login leaves behind: the stand-in's session and the app's account settings. */
    static void signIn(Server s, Server.User u) {
        s.login(u);
        Preferences.createDefault(RuntimeEnvironment.getApplication()).putString("userId", u.id);
        AccountSettings a = AccountSettings.getInstance();
        a.setUserName(u.get("liable_name"));
        a.setUserPhone(u.phone);
        a.setUserToken(u.token);
        a.setRealNameAuthenticationState(AuthenticationStatus.PASSED);
        RoleManager.getInstance().setRole(u.get("userRole"));
    }

    /** A team created by boss, with the other users as members; returns the team record. */
    static JsonObject seedTeam(Server s, String name, Server.User boss, Server.User... members) {
        JsonObject t = obj("teamId", s.newId(), "creatorId", boss.id, "teamName", name, "liableName", boss.get("liable_name"),
                "planeTotalNumber", "3");
        s.table("teams").add(t);
        addMember(s, t, boss, "0");
        for (Server.User m : members) {
            addMember(s, t, m, "2");
        }
        return t;
    }

    static JsonObject addMember(Server s, JsonObject t, Server.User u, String roleId) {
        JsonObject m = obj("applyForId", s.newId(), "teamId", t.get("teamId").getAsString(), "applicant", u.id, "roleId", roleId,
                "positionName", "", "switchFlag", "0", "reserveOrderFlag", "1");
        s.table("teamMembers").add(m);
        u.set("userRole", roleId);
        u.set("team_name", t.get("teamName").getAsString());
        return m;
    }


    static void idle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
