/*
 * Runs the app's screens under Robolectric against a local test server to check whole jobs from
 * start to end. The jobs covered are task and link pages with their JavaScript bridges, QR scans,
 * push messages, version update with APK download, feedback, article and post sharing, the photo
 * viewer, image upload and event tracking. Before each test, setUp starts and resets the server,
 * adds one user and signs that user in through WebTestKit. Tests then build the next activity or
 * service from the intent the previous screen started, act on views or bridge methods, and poll
 * with waitFor for work done off the main thread before asserting on views, toasts, intents,
 * stored files or server tables.
 */
package com.jalmetro.harvest.university;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetro.common.common.feedback.FeedBackActivity;
import com.jalmetro.common.common.jpush.MyPushReceiver;
import com.jalmetro.common.common.modification.activity.ImageSelectorActivity;
import com.jalmetro.common.common.phone.detail.PhotoDetailActivity;
import com.jalmetro.common.common.track.TrackApi;
import com.jalmetro.common.common.track.TrackRepository;
import com.jalmetro.common.common.update.DownloadService;
import com.jalmetro.common.common.upload.OssUploadClient;
import com.jalmetro.common.common.webview.CommonJsInterface;
import com.jalmetro.harvest.LinkBroadcastDetailActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.view.HeroPostWebViewActivity;
import com.jalmetro.harvest.management.team.managent.list.view.TeamManagementListActivity;
import com.jalmetro.harvest.personal.setting.SettingActivity;
import com.jalmetro.harvest.qrcode.QrCodeActivity;
import com.jalmetro.harvest.util.StoragePaths;
import com.jalmetro.harvest.util.TaskDetailLauncher;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import io.github.xudaojie.qrcodelib.CaptureActivity;
import stubs.TestServer;
import stubs.server.Server;

import static com.jalmetro.harvest.university.WebTestKit.pageOf;
import static com.jalmetro.harvest.university.WebTestKit.signIn;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.server.Server.obj;

/**
 * The Robolectric runner supplies the Android framework, so activities, services, dialogs and
 * toasts can be built and inspected in a plain JVM test.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    /**
     * Test server whose tables and files the assertions read back.
     */
    private Server s;
    /**
     * The signed-in user whose id the server rows are expected to carry.
     */
    private Server.User pilot;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Starts the server, then resets it, so each test works from one known state.
        s = TestServer.start();
        s.reset();
        pilot = s.addUser("13700000001");
        // The name is set before signIn because signIn copies liable_name into AccountSettings as
        // the user name.
        pilot.set("liable_name", "王飞手");
        signIn(s, pilot);
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void taskDetailPage_showsTitleAndPage_andItsBridgeOpensTeamManagement() throws Exception {
        // A bare Activity serves as the launcher, because launchTaskDetail needs an Activity to
        // start from. The intent it starts is then used to build the real detail screen.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        TaskDetailLauncher.launchTaskDetail(list, "A100", 7L, null, false, null);
        LinkBroadcastDetailActivity page = Robolectric.buildActivity(LinkBroadcastDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        assertEquals("任务详情", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        WebView web = pageOf(page);
        // The order number handed to the launcher has to reach the page as an orderNumber query
        // parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("orderNumber=A100"));
        // The page registers its bridge under the name javatojs, the object its scripts call.
        H5EditorJsInterface bridge = (H5EditorJsInterface) shadowOf(web).getJavascriptInterface("javatojs");
        bridge.goToTeamManage();
        // peek leaves the intent queued, so the getNextStartedActivity call below can still read
        // it once the bridge call has run.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(TeamManagementListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagePicksPictures_andGetsTheirPathsBack() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        TaskDetailLauncher.launchTaskDetail(list, "A100", 7L, null, false, null);
        LinkBroadcastDetailActivity page = Robolectric.buildActivity(LinkBroadcastDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        WebView web = pageOf(page);
        ((H5EditorJsInterface) shadowOf(web).getJavascriptInterface("javatojs")).gotoSelectPic(3);
        waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker's result returns the chosen paths under allSelectedImages, here one path.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("allSelectedImages", new ArrayList<>(Collections.singletonList("/sdcard/a.jpg"))));
        // Delivering the result runs synchronously: the page at once loads a javascript: URL that
        // calls onSelectPicResult.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:onSelectPicResult("));
        // The path reaches the script escaped, so the dot in a.jpg shows up as the unicode escape
        // u002e rather than a literal dot.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("a\\u002ejpg"));
    }

    @Test
    public void qrScan_ofAnAddressOpensItAsFarmCollegePage() {
        QrCodeActivity scanner = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        // Setting up the scanner starts CaptureActivity for a result straight away.
        ShadowActivity.IntentForResult scan = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // An address under the university front-end path, which the scanner is expected to open as
        // a farm college page.
        String address = "https://api.service.example/front/university/#/show?id=5";
        shadowOf(scanner).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", address));

        // A scanned address makes the scanner finish itself after handing off to H5EditorActivity.
        assertTrue(scanner.isFinishing());
        H5EditorActivity page = Robolectric.buildActivity(H5EditorActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
        assertEquals("农场主大学", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        // The page loads the scanned address unchanged.
        assertEquals(address, shadowOf(pageOf(page)).getLastLoadedUrl());
    }

    @Test
    public void pushOfALink_openedFromTheNotification_showsTheLinkPage() throws Exception {
        // Push payload for a link item: content_type link together with a urllink to show.
        String data = new JSONObject().put("title", "通知").put("digest", "新闻").put("type", "3").put("push_platform", "1")
                .put("content_type", "link").put("urllink", "https://news.example/a/1").put("radiostation_id", "12").toString();
        // The payload is nested as JSON strings: data is a string inside msg_content, and
        // msg_content is a string inside the extra.
        String extra = new JSONObject().put("msg_content", new JSONObject().put("action", "open").put("data", data).toString()).toString();
        // Notification-opened is the action under which the receiver opens the item.
        new MyPushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extra));

        // The receiver starts the screen from the application context, so the intent is read from
        // the application's shadow.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LinkBroadcastDetailActivity.class.getName(), opened.getComponent().getClassName());
        LinkBroadcastDetailActivity page = Robolectric.buildActivity(LinkBroadcastDetailActivity.class, opened).setup().get();
        assertEquals("https://news.example/a/1", shadowOf(pageOf(page)).getLastLoadedUrl());
    }

    @Test
    public void pushOfATask_openedFromTheNotification_showsTheTaskPage() throws Exception {
        // Push payload for a task, carrying the task's order number in order_id.
        String data = new JSONObject().put("title", "任务").put("digest", "新任务").put("type", "6").put("push_platform", "1")
                .put("order_id", "A200").toString();
        String extra = new JSONObject().put("msg_content", new JSONObject().put("action", "open").put("data", data).toString()).toString();
        new MyPushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extra));

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LinkBroadcastDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The task page URL carries the same orderNumber parameter as a task opened from a list.
        assertTrue(opened.getStringExtra("url").contains("orderNumber=A200"));
    }

    @Test
    public void pushAskingForLogs_uploadsTheBugReport() throws Exception {
        String extra = new JSONObject().put("msg_content", new JSONObject().put("action", "uploadlog").toString()).toString();
        // A plain message received, with no notification and action uploadlog, asks the app to
        // upload its logs and needs no data field.
        new MyPushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, extra));

        // Passes once the server holds a file whose key contains bug_report_ followed by the
        // user's id.
        waitFor(() -> s.files.keySet().stream().anyMatch(k -> k.contains("bug_report_" + pilot.id)));
    }

    @Test
    public void newerVersion_fromSettings_showsTheUpdateAndDownloadsTheApk() throws Exception {
        // The APK body is a short byte string. Its length is used both as the advertised size and
        // as the size the saved file must reach.
        byte[] apk = "apk-bytes-2.0".getBytes("UTF-8");
        s.files.put("/files/harvest-2.0.apk", new Server.Raw("application/vnd.android.package-archive", apk));
        // The only version row. versionNumber 999 is the value this test relies on to be offered
        // as an update, and apkURl points at the file stored just above.
        s.table("versions").add(obj("versionNumber", "999", "versionName", "2.0", "type", "1", "content", "修复若干问题",
                "size", String.valueOf(apk.length), "apkURl", "https://api.service.example/files/harvest-2.0.apk"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.version_rl).performClick();

        // The version check runs in the background, so the test polls until the update dialog is
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage);
        assertEquals("修复若干问题", message.getText().toString());
        // Confirming the dialog starts DownloadService with the target directory as the dir extra.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        // Other services may have been started first, so queued service intents are skipped until
        // the DownloadService one turns up.
        while (!DownloadService.class.getName().equals(download.getComponent().getClassName())) {
            download = shadowOf(app).getNextStartedService();
        }

        // Robolectric does not run started services on its own, so the service is built from the
        // captured intent and given start id 1.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        String dir = download.getStringExtra("dir");
        File saved = new File(dir, "harvest-2.0.apk");
        // Done once the saved file in the given directory holds as many bytes as the served APK.
        waitFor(() -> saved.length() == apk.length);
        assertTrue(dir.startsWith(StoragePaths.downloadDir));
    }

    @Test
    public void feedback_fromSettings_isStoredAndTheScreenCloses() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.feedback_rl).performClick();
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();

        ((EditText) form.findViewById(R.id.edit_feedback)).setText("地图加载慢\n请优化");
        form.findViewById(R.id.mSumbitButton).performClick();

        // The form closes itself only after the submission has gone through, so its finishing is
        // the signal to read the stored row.
        waitFor(() -> form.isFinishing());
        JsonObject stored = s.table("feedbacks").get(0);
        // The stored content has its newline replaced by <br>.
        assertEquals("地图加载慢<br>请优化", stored.get("content").getAsString());
        assertEquals(pilot.id, stored.get("userId").getAsString());
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void articleSharedFromFarmCollege_isRecorded_andTellsWeChatIsMissing() throws Exception {
        // The farm college page is opened directly with the article's URL as its url extra.
        Intent intent = new Intent(app, H5EditorActivity.class).putExtra("url", "https://api.service.example/front/university/#/show?id=42");
        H5EditorActivity page = Robolectric.buildActivity(H5EditorActivity.class, intent).setup().get();
        H5EditorJsInterface bridge = (H5EditorJsInterface) shadowOf(pageOf(page)).getJavascriptInterface("javatojs");

        // The share is called with article id 42, its URL, a title, a digest and a last argument
        // of 0.
        bridge.shareWXFriends("42", "https://api.service.example/front/university/#/show?id=42", "一篇好文章", "植保技巧", "0");

        // The test environment has no WeChat, so the share ends in the WeChat-missing toast.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // The share is still recorded on the server, even though WeChat is missing, in an
        // articleShares row keyed by articleId.
        waitFor(() -> s.find("articleShares", "articleId", "42") != null);
        assertEquals(pilot.id, s.find("articleShares", "articleId", "42").get("userId").getAsString());
    }

    @Test
    public void heroPostSend_offersTheShareTargets_andWeChatTellsItIsMissing() {
        Intent intent = new Intent(app, HeroPostWebViewActivity.class)
                .putExtra("url", "https://api.service.example/front/h5/heroPost/9").putExtra("postId", "9");
        HeroPostWebViewActivity post = Robolectric.buildActivity(HeroPostWebViewActivity.class, intent).setup().get();

        // The next button opens the share-target popup.
        post.findViewById(R.id.next_textView).performClick();

        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView targets = popup.getContentView().findViewById(R.id.rv_share_container);
        // RecyclerView creates its child views only during layout, so it is measured to an exact
        // width of 720 and at most 1280 high, then laid out, before its children are counted.
        targets.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        targets.layout(0, 0, 720, targets.getMeasuredHeight());
        // Three share targets are expected, with the WeChat friend entry first.
        assertEquals(3, targets.getChildCount());
        assertEquals("微信好友", ((TextView) targets.getChildAt(0).findViewById(R.id.tv_share_title)).getText().toString());
        targets.getChildAt(0).findViewById(R.id.iv_share_icon).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photosOfAPage_openInTheViewer() throws Exception {
        Intent intent = new Intent(app, LinkBroadcastDetailActivity.class).putExtra("url", "https://news.example/a/2");
        LinkBroadcastDetailActivity page = Robolectric.buildActivity(LinkBroadcastDetailActivity.class, intent).setup().get();
        // Photo viewing goes through the common bridge, registered as nativeCommon, not through
        // javatojs.
        CommonJsInterface bridge = (CommonJsInterface) shadowOf(pageOf(page)).getJavascriptInterface("nativeCommon");

        // Index 5 lies outside the three images. The assertions below show the viewer then starts
        // at position 0.
        bridge.gotoPicDetail(new String[]{"https://img.example/1.jpg", "https://img.example/2.jpg", "https://img.example/3.jpg"}, 5);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The default of -1 tells a missing position extra apart from position 0.
        assertEquals(0, opened.getIntExtra("position", -1));
        PhotoDetailActivity viewer = Robolectric.buildActivity(PhotoDetailActivity.class, opened).setup().get();

        assertEquals("3", ((TextView) viewer.findViewById(R.id.tv_img_count)).getText().toString());
        // The viewer counts from 1: position 0 shows as image 1 of 3.
        assertEquals("1", ((TextView) viewer.findViewById(R.id.tv_img_current_index)).getText().toString());
    }

    @Test
    public void imageUpload_isStoredAndServedBack() throws Exception {
        // A five-byte temp file lets the downloaded copy be compared byte for byte.
        File photo = File.createTempFile("avatar", ".jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(bytes);
        }
        final List<String> urls = new ArrayList<>();
        // The callback receives the uploaded URLs and the failed images. Only the URLs are kept
        // here.
        OssUploadClient.getInstance(app).uploadImages(Collections.singletonList(photo.getAbsolutePath()),
                (done, failed) -> urls.addAll(done), null);

        waitFor(() -> urls.size() == 1);
        // Fetching the returned URL must give back the same bytes, which shows the server stored
        // the upload under that address.
        try (InputStream in = new URL(urls.get(0)).openStream()) {
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            // Reads one byte at a time until read returns -1 at end of stream.
            for (int b; (b = in.read()) >= 0; ) {
                got.write(b);
            }
            assertArrayEquals(bytes, got.toByteArray());
        }
    }

    @Test
    public void loginEvent_isUploadedOnceTheServerAsksForSingleEvents() throws Exception {
        // A tracking config whose bulk size is 1, so each event is flushed on its own.
        s.table("trackConfigs").add(obj("config_ver", 7, "flush_bulk_size", 1));
        TrackApi api = TrackApi.getInstance(app, pilot.id);
        // TrackApi fetches the config in the background, and tracking before the new bulk size is
        // in place could hold the event back.
        waitFor(() -> api.getFlushBulkSize() == 1);
        HashMap<String, String> props = new HashMap<>();
        props.put("way", "password");

        new TrackRepository().trackEvent(pilot.id, "login", props);

        // Passes once a stored event's data.track.type is login.
        waitFor(() -> s.table("trackEvents").stream().anyMatch(e ->
                e.getAsJsonObject("data").getAsJsonObject("track").get("type").getAsString().equals("login")));
    }
}
