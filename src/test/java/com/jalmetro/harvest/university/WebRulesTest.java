/*
 * Checks the refusals and edge cases of the same screens as the job tests, under Robolectric
 * against the local test server. Covered are a plain-text or cancelled QR scan, empty feedback, a
 * version check with nothing newer, a page button that opens the drug report, an upload of a file
 * that does not exist, and the throttling of alarm-driven location reports. As in the job tests,
 * setUp starts and resets the server and signs in one user. Each test then acts on a screen,
 * bridge, upload client or service and asserts on dialogs, toasts, started intents or server
 * tables.
 */
package com.jalmetro.harvest.university;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetro.common.common.feedback.FeedBackActivity;
import com.jalmetro.common.common.model.UploadImage;
import com.jalmetro.common.common.upload.OssUploadClient;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.gpsservice.AlarmService;
import com.jalmetro.harvest.order.reportdruginfo.view.ReportCropDrugInfoActivity;
import com.jalmetro.harvest.personal.setting.SettingActivity;
import com.jalmetro.harvest.qrcode.QrCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.TestServer;
import stubs.server.Server;

import static com.jalmetro.harvest.university.WebTestKit.pageOf;
import static com.jalmetro.harvest.university.WebTestKit.signIn;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Robolectric runner lets the activities, service, location manager and dialogs run in a plain
 * JVM test.
 */
@RunWith(RobolectricTestRunner.class)
public class WebRulesTest {

    private Server s;
    private Server.User pilot;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a reset server with one signed-in user, so tables such as
        // feedbacks begin without this test's rows.
        s = TestServer.start();
        s.reset();
        pilot = s.addUser("13700000002");
        signIn(s, pilot);
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void qrScanOfPlainText_showsTheTextAndStaysOpen() {
        QrCodeActivity scanner = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        ShadowActivity.IntentForResult scan = shadowOf(scanner).getNextStartedActivityForResult();
        // Text that is not an address is shown to the user rather than opened.
        shadowOf(scanner).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "设备编号 8842"));

        // Unlike a scanned address, plain text leaves the scanner open, and the text becomes the
        // dialog's title.
        assertFalse(scanner.isFinishing());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle);
        assertEquals("设备编号 8842", title.getText().toString());
    }

    @Test
    public void cancelledQrScan_closesTheScanner() {
        QrCodeActivity scanner = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        ShadowActivity.IntentForResult scan = shadowOf(scanner).getNextStartedActivityForResult();
        // A cancelled scan comes back with no data, and the scanner simply closes.
        shadowOf(scanner).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);

        assertTrue(scanner.isFinishing());
    }

    @Test
    public void emptyFeedback_isRefusedWithAHint() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.feedback_rl).performClick();
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();

        // Submitting with the text field untouched must be refused before anything is sent.
        form.findViewById(R.id.mSumbitButton).performClick();

        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(s.table("feedbacks").isEmpty());
    }

    @Test
    public void noNewerVersion_tellsTheUserItIsUpToDate() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With no version rows on the server, the check ends in the up-to-date toast, which
        // arrives asynchronously.
        settings.findViewById(R.id.version_rl).performClick();

        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pagesPlotAndDrugButton_opensTheDrugReportWithTheOrder() throws Exception {
        Intent intent = new Intent(app, H5EditorActivity.class).putExtra("url", "https://api.service.example/front/reaper/#/order-detail");
        H5EditorActivity page = Robolectric.buildActivity(H5EditorActivity.class, intent).setup().get();
        H5EditorJsInterface bridge = (H5EditorJsInterface) shadowOf(pageOf(page)).getJavascriptInterface("javatojs");

        // This combination of flags for order A200 is expected to open the drug report with state
        // 3.
        bridge.uplodeBlockAndDrugInfo("A200", false, true, true, null, true);
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);

        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ReportCropDrugInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("A200", opened.getStringExtra("orderNumber"));
        assertEquals("3", opened.getStringExtra("state"));
    }

    @Test
    public void uploadOfAMissingFile_comesBackAsFailed() throws Exception {
        final List<String> urls = new ArrayList<>();
        final List<UploadImage> failed = new ArrayList<>();
        OssUploadClient.getInstance(app).uploadImages(Collections.singletonList("/no/such/photo.jpg"),
                (done, notDone) -> {
                    failed.addAll(notDone);
                    urls.addAll(done);
                }, null);

        waitFor(() -> failed.size() == 1);
        // The failed entry keeps the path it was given, and nothing reaches the server's files.
        assertEquals("/no/such/photo.jpg", failed.get(0).getOriginPath());
        assertTrue(urls.isEmpty());
        assertTrue(s.files.isEmpty());
    }

    @Test
    public void alarm_reportsTheLocation_thenNotAgainWithinFifteenMinutes() throws Exception {
        // Location permissions and an enabled GPS provider are needed before the service will ask
        // for a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent alarm = new Intent(app, AlarmService.class).setAction("action_alarm");
        Robolectric.buildService(AlarmService.class, alarm).create().startCommand(0, 1);
        // Running the main looper's queued work lets the service register for location updates
        // before the fix below is simulated.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);

        waitFor(() -> !s.table("locations").isEmpty());
        JsonObject reported = s.table("locations").get(0);
        // The server row stores longitude as x and latitude as y.
        assertEquals(120.15, reported.get("x").getAsDouble(), 1e-6);
        assertEquals(30.27, reported.get("y").getAsDouble(), 1e-6);

        // A second alarm right after the first, with start id 2, falls inside the fifteen-minute
        // window.
        Robolectric.buildService(AlarmService.class, alarm).create().startCommand(0, 2);
        // The sleep and the idle give a report that should not happen time to reach the server, so
        // that the count of one below means something.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, s.table("locations").size());
    }
}
