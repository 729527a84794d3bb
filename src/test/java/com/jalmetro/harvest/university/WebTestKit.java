package com.jalmetro.harvest.university;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.harvest.LinkBroadcastDetailActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;

import org.robolectric.RuntimeEnvironment;


import stubs.server.Server;


/** Shared steps of the web tests. */
final class WebTestKit {

    private WebTestKit() {
    }

    /** What a login leaves behind: the stand-in's session and the app's account settings. */
    static void signIn(Server s, Server.User u) {
        s.login(u);
        Preferences.createDefault(RuntimeEnvironment.getApplication()).putString("userId", u.id);
        AccountSettings a = AccountSettings.getInstance();
        a.setUserName(u.get("liable_name"));
        a.setUserPhone(u.phone);
        a.setUserToken(u.token);
    }

    /** The page view a web screen shows. */
    static WebView pageOf(LinkBroadcastDetailActivity a) {
        return (WebView) ((ViewGroup) a.findViewById(R.id.web_container)).getChildAt(0);
    }

}
