/*
 * Shared steps for the client and plot tests. signIn adds a user on the test server, logs it in,
 * and copies its id, name, phone and token into the app's default preferences and AccountSettings.
 * The tests call it right after reset and before building any screen. seedClient and seedPlot add
 * rows straight into the server's "customers" and "plots" tables and return the objects the server
 * holds. idle pumps the main looper so results and toasts posted to it get handled.
 */
package com.jalmetro.harvest.clientmanage;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.util.AuthenticationStatus;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import stubs.server.Server;

import static org.robolectric.Shadows.shadowOf;
import static stubs.server.Server.obj;

/** Shared steps of the fields tests: sign a user in, seed clients and plots, wait for the stand-in. */
public final class FieldsTestKit {

    private FieldsTestKit() {
    }

    public static Server.User signIn(Server s, String phone, String name) {
        Server.User u = s.addUser(phone);
        u.set("liable_name", name);
        s.login(u);
        // The user id is stored both in the default preferences and in AccountSettings, and
        // real-name authentication is set to PASSED.
        Preferences.createDefault(RuntimeEnvironment.getApplication()).putString("userId", u.id);
        AccountSettings a = AccountSettings.getInstance();
        a.setUserId(u.id);
        a.setUserName(name);
        a.setUserPhone(phone);
        a.setUserToken(u.token);
        a.setRealNameAuthenticationState(AuthenticationStatus.PASSED);
        return u;
    }

    public static JsonObject seedClient(Server s, Server.User owner, String name, String phone) {
        // customerId is a numeric long. Tests read it as an int for the clientId extra and as a
        // String for plot owners.
        JsonObject c = obj("customerId", Long.parseLong(s.newId()), "name", name, "phone", phone, "headPortrait", "",
                "ownerId", owner.id, "self", false);
        s.table("customers").add(c);
        return c;
    }

    public static JsonObject seedPlot(Server s, Server.User owner, JsonObject client, String name, double area) {
        JsonArray crops = new JsonArray();
        crops.add(obj("crop", 1, "plantCrop", "水稻", "plantTime", 1500000000L));
        // The client's customerId, as a String, is the plot's userId. That field links a plot to
        // its client. ownerId is the signed-in user. The plot starts with exactly one crop entry,
        // which the crop-editing test counts.
        JsonObject p = obj("farmlandNumber", "DK" + s.newId(), "farmlandname", name, "userId", client.get("customerId").getAsString(),
                "ownerId", owner.id, "area", area, "province", "黑龙江省", "provinceCode", 230000, "city", "哈尔滨市",
                "cityCode", 230100, "county", "道里区", "countyCode", 230102, "address", "黑龙江省哈尔滨市道里区",
                "detailsAddress", "新发村", "latitude", 45.7, "longitude", 126.6, "cropData", crops, "slope", "1",
                "obstacles", "1", "pictureUrl", "");
        s.table("plots").add(p);
        return p;
    }


    /** Lets pending requests and posted toasts finish. */
    public static void idle() throws Exception {
        // Forty rounds of idling the main looper with a 10 ms sleep each give work on other
        // threads time to post back. This is a fixed wait, not a condition, so slower work can
        // still be pending afterwards.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static String toast() {
        // Returns null if no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
