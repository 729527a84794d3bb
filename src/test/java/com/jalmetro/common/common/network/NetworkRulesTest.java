/*
 * Tests the request layer through BaseTransRequest as a caller sees it: which failure type each
 * kind of failure reports, that no request leaves without a network, and that the disk cache
 * answers a repeated call. Each call goes through send or request with an Answer callback, and
 * await pumps the main looper until the Answer is done. The server creates a user on a test login,
 * so userByPhone tells whether a login request actually reached it. Tests that point server.url
 * elsewhere rely on tearDown to point it back.
 */
package com.jalmetro.common.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.login.data.bean.UserInfoNetBean;
import com.jalmetro.harvest.urls.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.SocketTimeoutException;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.Request;
import stubs.TestServer;
import stubs.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The request layer's rules as its callers see them: failure types, no network, disk cache. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    /**
     * The login phone; the server has no such user until a test login reaches it.
     */
    private static final String PHONE = "13800000201";
    private Server s;

    @Before
    public void setUp() throws Exception {
        s = TestServer.start();
        s.reset();
    }

    /**
     * Some tests change server.url, so every test ends by pointing it back at the test server for
     * the next one.
     */
    @After
    public void tearDown() {
        System.setProperty("server.url", s.url());
    }

    @Test
    public void failures_areReportedByType() throws Exception {
        // Hosts under the .invalid domain never resolve, so this call fails before reaching any
        // server.
        System.setProperty("server.url", "http://no-such-host.invalid");
        assertEquals(5, send(false).type);

        // The host is the test server, but the URL carries an extra path segment, and the call is
        // expected to report type 3.
        System.setProperty("server.url", s.url() + "/nowhere");
        assertEquals(3, send(false).type);

        // what OkHttp hands over when a call times out
        Answer timeout = new Answer();
        // The callback is driven directly with a null Call and a SocketTimeoutException, skipping
        // a real wait for a timeout.
        request(timeout).onFailure(null, new SocketTimeoutException("timeout"));
        await(timeout);
        assertEquals(0, timeout.type);
        // None of these calls logged in, so the server still has no user for the phone.
        assertNull(s.userByPhone(PHONE));
    }

    @Test
    public void noNetwork_failsAsType1WithoutARequest() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both Wi-Fi and mobile network info removed, the layer sees no connection.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);

        Answer a = send(false);
        assertEquals(1, a.type);
        // No Request is handed back, because none was built or sent.
        assertNull(a.request);
        assertNull(s.userByPhone(PHONE));
    }

    @Test
    public void useCache_answersTheSecondCallFromDisk() throws Exception {
        // The first cached call still goes to the server, and the response is marked as not from
        // cache.
        Answer first = send(true);
        assertFalse(first.fromCache);
        String token = s.userByPhone(PHONE).token;
        assertEquals(token, first.bean.getData().getUserInfo().getToken());

        Answer second = send(true);
        // The same call is now answered from disk, and fromCache says so.
        assertTrue(second.fromCache);
        assertEquals(token, second.bean.getData().getUserInfo().getToken());
        // the server was not asked again: a second login would have given a new token
        assertEquals(token, s.userByPhone(PHONE).token);
    }

    /** What a caller's ResponseCallback received. */
    private static class Answer implements RequestCallbacks.ResponseCallback<UserInfoNetBean> {
        /**
         * done is set last in both callbacks, so once await sees it, the other fields are already
         * filled.
         */
        boolean done;
        /**
         * Starts at -1, so a test can tell that onFailure never ran.
         */
        int type = -1;
        Request request;
        UserInfoNetBean bean;
        boolean fromCache;

        @Override
        public void onResponse(UserInfoNetBean response, boolean fromCache) {
            bean = response;
            this.fromCache = fromCache;
            done = true;
        }

        @Override
        public void onFailure(int type, Request request) {
            this.type = type;
            this.request = request;
            done = true;
        }
    }

    /**
     * Each Answer gets a fresh request for the login test URL; the request parses the response as
     * UserInfoNetBean.
     */
    private static BaseTransRequest<UserInfoNetBean, UserInfoNetBean> request(Answer a) {
        return new BaseTransRequest<>(ApiUrls.loginTestUrl(), new Object(), a, false, UserInfoNetBean.class, UserInfoNetBean.class);
    }

    /** A test login for PHONE (the server makes the user when it gets one). */
    private static Answer send(boolean useCache) throws Exception {
        Answer a = new Answer();
        // The phone goes as a form body; useCache decides whether a stored answer may be used.
        request(a).performNetwork(1, new FormBody.Builder().add("phone", PHONE).build(), useCache, false);
        await(a);
        return a;
    }

    private static void await(Answer a) throws Exception {
        // At most 300 rounds, each running main looper tasks due within 50 ms and then sleeping 10
        // ms of real time, so background replies can post back; that comes to about 3 s of real
        // waiting.
        for (int i = 0; i < 300 && !a.done; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // A callback that never arrives fails the test instead of passing silently.
        if (!a.done) {
            fail("no answer");
        }
    }
}
