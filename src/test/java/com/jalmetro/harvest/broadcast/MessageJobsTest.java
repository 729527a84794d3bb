/*
 * Runs the message screens against the test server: the broadcast feed fragment inside a bare
 * FragmentActivity, the system message list and the subscription message list. Each test seeds
 * rows into the server's "messages" and "articles" tables, builds a screen, waits until its
 * adapter holds the expected count, then lays out and clicks rows. It checks the started intents,
 * dialogs and toasts, and the seeded objects themselves. The seeded JsonObjects are the ones the
 * server updates, so their "readBy" and "deletedBy" arrays show what the app asked the server to
 * do. The feed puts a menu row at position 0, so one seeded message gives it a count of 2.
 */
package com.jalmetro.harvest.broadcast;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.main.view.AllianceMainActivity;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.broadcast.text.view.TextBroadcastDetailActivity;
import com.jalmetro.harvest.fragment.BroadcastFragment;
import com.jalmetro.harvest.subscribemessage.SubscribeMessageActivity;
import com.jalmetro.harvest.systemmessage.SystemMessageActivity;
import com.jalmetro.harvest.util.AuthenticationStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.TestServer;
import stubs.server.Server;

import static com.jalmetro.harvest.alliance.AllianceTestKit.idle;
import static com.jalmetro.harvest.alliance.AllianceTestKit.nextStarted;
import static com.jalmetro.harvest.alliance.AllianceTestKit.signIn;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.server.Server.obj;

@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * Reset in every setUp, so tables filled by one test are never seen by the next.
     */
    private Server s;
    private Server.User pilot;

    @Before
    public void setUp() throws Exception {
        s = TestServer.start();
        s.reset();
        pilot = s.addUser("13900000002");
        pilot.set("liable_name", "李飞手");
        // Passes role "0". signIn also sets real-name authentication to PASSED, which the feed
        // menu test relies on before it changes it.
        signIn(s, pilot, "0");
    }

    /**
     * Builds a message on the given channel with a numeric id and empty readBy and deletedBy
     * arrays. The tests watch those arrays grow. The text object may be null, which the
     * placeholder test uses.
     */
    private JsonObject addMessage(String channel, String type, JsonObject text) {
        JsonObject m = obj("id", Long.parseLong(s.newId()), "channel", channel, "contentype", type, "text", text,
                "time", System.currentTimeMillis() / 1000, "userId", "", "readBy", new com.google.gson.JsonArray(),
                "deletedBy", new com.google.gson.JsonArray());
        s.table("messages").add(m);
        return m;
    }

    /**
     * The numeric articleId is what a "doc" message's text refers to under "articleid".
     */
    private JsonObject addArticle(String title) {
        JsonObject a = obj("articleId", Long.parseLong(s.newId()), "title", title, "digest", "要点", "text", "<p>正文</p>",
                "label", "资讯", "image", new com.google.gson.JsonArray(), "createTime", System.currentTimeMillis() / 1000);
        s.table("articles").add(a);
        return a;
    }

    /**
     * RecyclerView creates view holders only during layout, so the list is measured exactly and
     * laid out before the lookup. The 6000-pixel height keeps the first rows on screen. A position
     * that was not laid out gives a null holder, and reading itemView then throws
     * NullPointerException.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * commitNow adds the fragment at once, so its views exist when the caller calls findViewById.
     */
    private FragmentActivity feed() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BroadcastFragment()).commitNow();
        return host;
    }

    @Test
    public void feed_article_opensAndIsMarkedRead() throws Exception {
        JsonObject article = addArticle("春耕资讯");
        JsonObject m = addMessage("2", "doc", obj("articleid", article.get("articleId"), "title", "春耕资讯", "digest", "要点"));
        FragmentActivity host = feed();
        RecyclerView rv = host.findViewById(R.id.taskRecyclerView);
        // Count 2 means the menu row plus the one seeded message, so the message is at position 1.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        View docRow = row(rv, 1);
        assertEquals("春耕资讯", text(docRow, R.id.tv_broadcast_text_title));
        docRow.findViewById(R.id.ll_text_broadcast_container).performClick();
        Intent open = nextStarted(host);
        assertEquals(TextBroadcastDetailActivity.class.getName(), open.getComponent().getClassName());
        // The activity is built with the started intent, so the detail screen receives the article
        // extras the feed put in.
        TextBroadcastDetailActivity detail = Robolectric.buildActivity(TextBroadcastDetailActivity.class, open).setup().get();
        waitFor(() -> "春耕资讯".equals(text(detail.findViewById(android.R.id.content), R.id.tvTitle)));
        // Opening the detail marks the message read on the server: the user's entry appears in
        // readBy, and deletedBy stays empty.
        waitFor(() -> m.getAsJsonArray("readBy").size() == 1);
        assertEquals(0, m.getAsJsonArray("deletedBy").size());
        // A freshly built feed reloads from the server, so the hidden "new" marker shows that the
        // read state persisted and is not just held in memory.
        RecyclerView again = feed().findViewById(R.id.taskRecyclerView);
        waitFor(() -> again.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, row(again, 1).findViewById(R.id.iv_broadcast_text_new).getVisibility());
    }

    @Test
    public void feed_messageWithoutContent_showsAPlaceholderRow() throws Exception {
        // A message with null text still gets a row. Its title is the broadcast_parse_error string
        // with the message's numeric id appended.
        JsonObject m = addMessage("2", "doc", null);
        FragmentActivity host = feed();
        RecyclerView rv = host.findViewById(R.id.taskRecyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(host.getString(R.string.broadcast_parse_error) + m.get("id").getAsLong(),
                text(row(rv, 1), R.id.tv_broadcast_text_title));
    }

    @Test
    public void feed_deletingAMessageOffline_saysTheNetworkIsDown() throws Exception {
        addMessage("2", "order", obj("orderid", "D100", "title", "新订单", "crop", "水稻", "acreage", "100",
                "province", "湖北", "city", "武汉", "county", "江夏"));
        FragmentActivity host = feed();
        RecyclerView rv = host.findViewById(R.id.taskRecyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Clearing both the Wi-Fi and the mobile network info makes the app see no connection
        // before the delete is confirmed.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // A long click opens the confirm dialog, and its confirm view sends the delete.
        row(rv, 1).findViewById(R.id.ll_broadcast_container).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_confirm).performClick();
        idle();
        // The dialog closes and the network_err toast shows. The list keeps both rows because
        // nothing was removed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(host.getString(R.string.network_err), ShadowToast.getTextOfLatestToast());
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void feedMenu_opensTheAlliancesOnlyOnceAuthenticated() throws Exception {
        FragmentActivity host = feed();
        RecyclerView rv = host.findViewById(R.id.taskRecyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() >= 1);
        // With authentication NOT_APPLIED, the union entry opens a dialog and starts no activity.
        // After it is set back to PASSED, the same click opens AllianceMainActivity.
        AccountSettings.getInstance().setRealNameAuthenticationState(AuthenticationStatus.NOT_APPLIED);
        row(rv, 0).findViewById(R.id.mUnionLayout).performClick();
        // nextStarted takes the intent out of the queue, so a null here means the first click
        // started nothing.
        assertNull(nextStarted(host));
        assertNotNull(ShadowDialog.getLatestDialog());
        AccountSettings.getInstance().setRealNameAuthenticationState(AuthenticationStatus.PASSED);
        row(rv, 0).findViewById(R.id.mUnionLayout).performClick();
        assertEquals(AllianceMainActivity.class.getName(), nextStarted(host).getComponent().getClassName());
    }

    @Test
    public void systemMessages_listAndDeleteAnOrderMessage() throws Exception {
        // The channel "32" order message is the only row the system message screen shows. The
        // channel "2" doc message is left out, which gives the count of 1.
        JsonObject m = addMessage("32", "order", obj("orderid", "D100", "title", "新订单", "crop", "水稻", "acreage", "100",
                "days", 3, "plantNumber", 2, "unit_price", "8", "province", "湖北", "city", "武汉", "county", "江夏"));
        addMessage("2", "doc", obj("articleid", 1, "title", "不在系统消息里"));
        SystemMessageActivity a = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.taskRecyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.ll_broadcast_container).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_confirm).performClick();
        // After confirming, the row leaves the list and the seeded message gains one deletedBy
        // entry.
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(1, m.getAsJsonArray("deletedBy").size());
    }

    @Test
    public void subscriptionMessages_showOnlyTheirChannel() throws Exception {
        // Of a channel "128" message and a channel "32" message, the subscription screen shows
        // only the first. The crop "小麦" proves which one it listed.
        addMessage("128", "order", obj("orderid", "D200", "title", "订阅订单", "crop", "小麦", "acreage", "50",
                "province", "湖北", "city", "武汉", "county", "江夏"));
        addMessage("32", "order", obj("orderid", "D300", "title", "系统订单"));
        SubscribeMessageActivity a = Robolectric.buildActivity(SubscribeMessageActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.taskRecyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("小麦", text(row(rv, 0), R.id.tv_broadcast_order_crop));
        assertEquals("订阅消息", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
    }
}
