/*
 * Checks the administrative-area data paths: the area picker screen, the remote provider, the
 * proxy that keeps what the server sent in the local database, and the local provider on its own.
 * Providers answer through a Result callback whose volatile fields waitFor polls. Tests that touch
 * the local database call DaoManager.init first with an account id. The empty-store test passes a
 * different id, so nothing saved under the real one is found.
 */
package com.jalmetro.harvest.positionselect;

import android.widget.ListView;

import com.jalmetro.common.common.addressselector.data.AdministrativeAreaProvider;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.database.DaoManager;
import com.jalmetro.harvest.positionselect.data.AdministrativeAreaLocalDBProvider;
import com.jalmetro.harvest.positionselect.data.AdministrativeAreaProviderProxy;
import com.jalmetro.harvest.positionselect.data.AdministrativeAreaRemoteProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.TestServer;
import stubs.server.Server;

import static com.jalmetro.harvest.clientmanage.FieldsTestKit.idle;
import static com.jalmetro.harvest.clientmanage.FieldsTestKit.signIn;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AreaJobsTest {

    private Server.User me;

    @Before
    public void setUp() throws Exception {
        Server s = TestServer.start();
        s.reset();
        me = signIn(s, "13800000001", "王飞手");
    }

    /** Runs what the screens posted (ButterKnife re-enables clicks that way) before the next test. */
    @After
    public void tearDown() throws Exception {
        idle();
    }

    @Test
    public void areaPicker_listsTheProvinces() throws Exception {
        // The database has to be opened before the picker screen reads from it.
        DaoManager.init(RuntimeEnvironment.getApplication(), me.id);
        AdministrationAreaSelectActivity a = Robolectric.buildActivity(AdministrationAreaSelectActivity.class).setup().get();
        final ListView provinces = a.findViewById(R.id.position_province);
        // The province list fills in the background until the server's three provinces show.
        waitFor(() -> provinces.getAdapter().getCount() == 3);
    }

    @Test
    public void remoteProvider_loadsTheCitiesOfAProvince() throws Exception {
        Result r = new Result();
        // No database is opened in this test, so the cities can only come from the server.
        AdministrativeAreaRemoteProvider.getInstance().loadSubAreas(230000L, r);
        waitFor(() -> r.areas != null);
        assertEquals("[哈尔滨市, 齐齐哈尔市]", names(r.areas));
    }

    @Test
    public void proxy_keepsWhatTheServerSentInTheLocalDatabase() throws Exception {
        DaoManager.init(RuntimeEnvironment.getApplication(), me.id);
        Result remote = new Result();
        // Loading through the proxy must both answer and save the districts locally.
        AdministrativeAreaProviderProxy.getInstance().loadSubAreas(230100L, remote);
        waitFor(() -> remote.areas != null);
        assertEquals("[道里区, 南岗区]", names(remote.areas));

        Result local = new Result();
        // Asking the local provider alone for the same code proves the proxy wrote the two names
        // into the database.
        AdministrativeAreaLocalDBProvider.getInstance().loadSubAreas(230100L, local);
        waitFor(() -> local.areas != null);
        assertEquals("[道里区, 南岗区]", names(local.areas));
    }

    @Test
    public void localProvider_withNothingStoredReportsAnError() throws Exception {
        // The suffixed id names a store where nothing was saved, so the lookup finds no rows.
        DaoManager.init(RuntimeEnvironment.getApplication(), me.id + "x");
        Result local = new Result();
        AdministrativeAreaLocalDBProvider.getInstance().loadSubAreas(370000L, local);
        // error starts at 0, so any nonzero value means onError ran, and the code expected here is
        // -1.
        waitFor(() -> local.error != 0);
        assertEquals(-1, local.error);
    }

    /**
     * Joins the names through List.toString, for example "[A, B]", so a whole list is compared in
     * one assertEquals.
     */
    private static String names(List<AdministrativeArea> areas) {
        List<String> names = new ArrayList<>();
        for (AdministrativeArea area : areas) {
            names.add(area.getName());
        }
        return names.toString();
    }

    private static class Result implements AdministrativeAreaProvider.AreaCallback {
        /**
         * Both fields are volatile because the callback may run on another thread than the test
         * that polls them.
         */
        volatile List<AdministrativeArea> areas;
        volatile int error;

        @Override
        public void onSuccess(List<AdministrativeArea> areas) {
            this.areas = areas;
        }

        @Override
        public void onError(int errorCode) {
            this.error = errorCode;
        }
    }
}
