/*
 * Exercises the client management screens (list, detail, avatar upload and adding a client)
 * against the stub server, with each test seeding clients for one signed-in user through
 * FieldsTestKit. Screens load from the server asynchronously, so tests poll with waitFor until a
 * view or a server table shows the result, then check toasts and started Intents. Offline cases
 * blank both network infos in ConnectivityManager's shadow, and the failing upload points the
 * server.url property at a port where nothing answers.
 */
package com.jalmetro.harvest.clientmanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.clientmanage.addclient.view.AddClientActivity;
import com.jalmetro.harvest.clientmanage.clientdetail.view.ClientDetailInfoActivity;
import com.jalmetro.harvest.clientmanage.clientlist.view.ClientListActivity;
import com.jalmetro.harvest.clientmanage.plot.view.PlotListActivity;
import com.jalmetro.harvest.order.OrderTestKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubs.TestServer;
import stubs.server.Server;

import static com.jalmetro.harvest.clientmanage.FieldsTestKit.idle;
import static com.jalmetro.harvest.clientmanage.FieldsTestKit.seedClient;
import static com.jalmetro.harvest.clientmanage.FieldsTestKit.signIn;
import static com.jalmetro.harvest.clientmanage.FieldsTestKit.toast;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClientJobsTest {

    private Server s;
    /**
     * The user signed in for every test here; clients seeded through it belong to it, and a newly
     * added client must carry its id as ownerId.
     */
    private Server.User me;

    @Before
    public void setUp() throws Exception {
        s = TestServer.start();
        s.reset();
        me = signIn(s, "13800000001", "王飞手");
    }

    /** Runs what the screens posted (ButterKnife re-enables clicks that way) before the next test. */
    @After
    public void tearDown() throws Exception {
        idle();
    }

    @Test
    public void clientList_showsTheStoredClientsAndOpensTheOneTapped() throws Exception {
        JsonObject li = seedClient(s, me, "李四", "13900000002");
        seedClient(s, me, "张三", "13900000003");
        ClientListActivity a = Robolectric.buildActivity(ClientListActivity.class).setup().get();
        final RecyclerView list = a.findViewById(R.id.recycler_view);
        // The list fills from the server, so wait until both seeded clients are in the adapter
        // before reading rows.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Measuring and laying out the RecyclerView at a fixed 480 by 800 makes it create the
        // child views that getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // sorted by pinyin: li before zhang
        assertEquals("李四", ((TextView) list.getChildAt(0).findViewById(R.id.tv_client_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.ll_client_item).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ClientDetailInfoActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the client's id as an int "clientId" extra; -1 would mean the
        // extra is missing.
        assertEquals(li.get("customerId").getAsInt(), next.getIntExtra("clientId", -1));
    }

    @Test
    public void clientDetail_showsTheClientAndOpensItsPlots() throws Exception {
        JsonObject li = seedClient(s, me, "李四", "13900000002");
        Intent intent = new Intent().putExtra("clientId", li.get("customerId").getAsInt());
        final ClientDetailInfoActivity a = Robolectric.buildActivity(ClientDetailInfoActivity.class, intent).setup().get();
        final TextView name = a.findViewById(R.id.tv_client_info_name);
        waitFor(() -> "李四".equals(name.getText().toString()));
        assertEquals("13900000002", ((TextView) a.findViewById(R.id.tv_client_info_phone)).getText().toString());
        a.findViewById(R.id.ll_client_info_plot).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PlotListActivity.class.getName(), next.getComponent().getClassName());
        // The plot list gets the same id, but as a String under "mUserId".
        assertEquals(li.get("customerId").getAsString(), next.getStringExtra("mUserId"));
    }

    @Test
    public void clientDetail_offline_saysTheNetworkIsDown() throws Exception {
        JsonObject li = seedClient(s, me, "李四", "13900000002");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null network info for both wifi and mobile makes the app see no connection, so the
        // detail load ends in the network_err toast.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        Intent intent = new Intent().putExtra("clientId", li.get("customerId").getAsInt());
        ClientDetailInfoActivity a = Robolectric.buildActivity(ClientDetailInfoActivity.class, intent).setup().get();
        idle();
        assertEquals(a.getString(R.string.network_err), toast());
    }

    @Test
    public void clientDetail_avatarUploadFailing_saysSoAndClosesTheLoading() throws Exception {
        JsonObject li = seedClient(s, me, "李四", "13900000002");
        Intent intent = new Intent().putExtra("clientId", li.get("customerId").getAsInt());
        ActivityController<ClientDetailInfoActivity> c = Robolectric.buildActivity(ClientDetailInfoActivity.class, intent).setup();
        ClientDetailInfoActivity a = c.get();
        final TextView name = a.findViewById(R.id.tv_client_info_name);
        waitFor(() -> "李四".equals(name.getText().toString()));
        a.findViewById(R.id.ll_client_info_avatar).performClick();
        // The avatar row starts an image picker; its Intent is kept so the result can be delivered
        // to it later.
        Intent pick = shadowOf(a).getNextStartedActivity();
        // Pausing and stopping before receiveResult, then starting and resuming after, follows the
        // order in which a real picker hands back its result.
        c.pause().stop();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(OrderTestKit.pngFile("avatar").getAbsolutePath());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("newlySelectedImages", picked));
        // Blanking the name lets the next wait tell that the screen loaded the client again on
        // start.
        name.setText("");
        c.start();
        waitFor(() -> "李四".equals(name.getText().toString()));
        try {
            System.setProperty("server.url", "http://127.0.0.1:1"); // nothing answers there
            // Resuming with the picked image pending runs the upload against the dead address,
            // which ends in the upload_photo_fail toast.
            c.resume();
            waitFor(() -> a.getString(R.string.upload_photo_fail).equals(toast()));
        } finally {
            // In finally, so TestServer.start() is called again even when the wait throws.
            TestServer.start();
        }
        // The loading dialog shown for the upload must no longer be showing after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void addClient_storesANewClientOfTheUser() throws Exception {
        AddClientActivity a = Robolectric.buildActivity(AddClientActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_add_client_name)).setText("赵六");
        ((EditText) a.findViewById(R.id.et_add_client_phone)).setText("13700000007");
        a.findViewById(R.id.tvComplete).performClick();
        // The client is saved through the server; wait for the row found by its phone before
        // reading it.
        waitFor(() -> s.find("customers", "phone", "13700000007") != null);
        JsonObject c = s.find("customers", "phone", "13700000007");
        assertEquals("赵六", c.get("name").getAsString());
        assertEquals(me.id, c.get("ownerId").getAsString());
        // The screen finishes only after the save answers, so this also has to be polled.
        waitFor(a::isFinishing);
    }

    @Test
    public void addClient_rejectsAPhoneNumberOfWrongLength() throws Exception {
        AddClientActivity a = Robolectric.buildActivity(AddClientActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_add_client_name)).setText("赵六");
        ((EditText) a.findViewById(R.id.et_add_client_phone)).setText("1370000");
        a.findViewById(R.id.tvComplete).performClick();
        // Idling lets the validation show its toast; the customers table must stay empty and the
        // screen must stay open.
        idle();
        assertTrue(s.table("customers").isEmpty());
        assertFalse(a.isFinishing());
        // The expected text is the string resource that ErrorMessages maps error code 1105 to.
        assertEquals(a.getString(com.jalmetro.harvest.util.errormessage.ErrorMessages.getErrorMessageRes(1105)), toast());
    }

    @Test
    public void addClient_rejectsANameWithDigits() throws Exception {
        AddClientActivity a = Robolectric.buildActivity(AddClientActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_add_client_name)).setText("赵6");
        ((EditText) a.findViewById(R.id.et_add_client_phone)).setText("13700000007");
        a.findViewById(R.id.tvComplete).performClick();
        idle();
        assertTrue(s.table("customers").isEmpty());
        // Same validation path, this time with error code 1103 for a name holding a digit.
        assertEquals(a.getString(com.jalmetro.harvest.util.errormessage.ErrorMessages.getErrorMessageRes(1103)), toast());
    }
}
