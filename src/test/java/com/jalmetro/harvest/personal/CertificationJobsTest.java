/*
 * Robolectric tests of the certification screens against a stub server: identity and harvester
 * submissions, refusal of a short ID number, the state hub, the masked result and the
 * upgrade-to-signed chain. setUp starts and resets the server, then adds and signs in one user
 * whose fields the tests set before building a screen, because each screen reads them when it
 * loads. The upgrade test walks four activities, each built from the intent the previous one
 * started, and finally compares the shown time with the stored signing record.
 */
package com.jalmetro.harvest.personal;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.certificatiion.view.AuthenticationIndexActivity;
import com.jalmetro.harvest.certificatiion.view.IdentityAndHarvestAuthenticationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.TestServer;
import stubs.server.Server;

import static com.jalmetro.harvest.personal.PersonalTestKit.idle;
import static com.jalmetro.harvest.personal.PersonalTestKit.nextStarted;
import static com.jalmetro.harvest.personal.PersonalTestKit.signIn;
import static com.jalmetro.harvest.personal.PersonalTestKit.text;
import static com.jalmetro.harvest.personal.PersonalTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Certification jobs: identity submission, results, the signing chain and the user's team. */
@RunWith(RobolectricTestRunner.class)
public class CertificationJobsTest {

    /**
     * Stub server whose certifications and signings tables show what the screens submitted.
     */
    private Server s;
    /**
     * The signed-in user; tests set its auth fields before a screen loads and read them after a
     * submit.
     */
    private Server.User u;

    @Before
    public void setUp() throws Exception {
        s = TestServer.start();
        s.reset();
        u = s.addUser("13800000041");
        signIn(s, u);
    }

    /**
     * Builds the type-2 form filled in completely except for the ID number, so a test can vary
     * only that value.
     */
    private IdentityAndHarvestAuthenticationActivity identityForm(String idNumber) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), IdentityAndHarvestAuthenticationActivity.class)
                .putExtra("authentication_type", 2);
        IdentityAndHarvestAuthenticationActivity a = Robolectric.buildActivity(IdentityAndHarvestAuthenticationActivity.class, i).setup().get();
        // Lets the screen finish its startup work before the fields are filled, so that work
        // cannot overwrite them.
        idle();
        ((EditText) a.findViewById(R.id.real_name)).setText("钱认证");
        ((EditText) a.findViewById(R.id.id_card)).setText(idNumber);
        // what the presenter hands back once each picked ID photo is uploaded
        a.showUploadResult(s.url() + "/files/front.jpg", 1);
        // Slot 1 takes the front photo and slot 2 the back; both are needed for a complete form.
        a.showUploadResult(s.url() + "/files/back.jpg", 2);
        ((CheckBox) a.findViewById(R.id.check_box)).setChecked(true);
        // Flushes work posted by the uploads and the checkbox before the caller taps submit.
        idle();
        return a;
    }

    @Test
    public void submitTheIdentityCertification() throws Exception {
        // An 18-character ID number, the length the short-number test falls below.
        final IdentityAndHarvestAuthenticationActivity a = identityForm("110101199001011234");
        a.findViewById(R.id.submit).performClick();
        waitFor(() -> !s.table("certifications").isEmpty());
        JsonObject c = s.table("certifications").get(0);
        assertEquals("钱认证", c.get("liableName").getAsString());
        // Submitting moves authState to "2", the state for which the hub test expects the
        // in-certification label.
        assertEquals("2", u.get("authState"));
        // The screen closes asynchronously after the reply, so the result code is checked only
        // once it is finishing.
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void submitTheHarvesterCertificationAndTheScreenCloses() throws Exception {
        // Type 3 takes photos in slots 3 and 4 and needs no name or ID number.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), IdentityAndHarvestAuthenticationActivity.class)
                .putExtra("authentication_type", 3);
        final IdentityAndHarvestAuthenticationActivity a = Robolectric.buildActivity(IdentityAndHarvestAuthenticationActivity.class, i).setup().get();
        idle();
        a.showUploadResult(s.url() + "/files/vehicle.jpg", 3);
        a.showUploadResult(s.url() + "/files/driving.jpg", 4);
        ((CheckBox) a.findViewById(R.id.check_box)).setChecked(true);
        idle();
        a.findViewById(R.id.submit).performClick();
        waitFor(() -> !s.table("certifications").isEmpty());
        // The second photo's URL is stored in the record's aptitudePics text.
        assertTrue(s.table("certifications").get(0).get("aptitudePics").getAsString().contains("driving.jpg"));
        // For this type the submit moves flyAuthState to "2", not authState.
        assertEquals("2", u.get("flyAuthState"));
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void aShortIdNumberIsNotSent() throws Exception {
        // Ten characters against the eighteen of a valid number.
        IdentityAndHarvestAuthenticationActivity a = identityForm("1101011990");
        a.findViewById(R.id.submit).performClick();
        // Drains pending work so a request, had one been sent, would already appear in the table.
        idle();
        assertTrue(s.table("certifications").isEmpty());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void theStateHubShowsTheRealNameStep() throws Exception {
        u.set("authState", "2");
        final AuthenticationIndexActivity a = Robolectric.buildActivity(AuthenticationIndexActivity.class).setup().get();
        // Polls because the hub fetches authState asynchronously before setting the label.
        waitFor(() -> a.getString(R.string.in_certification).equals(text(a, R.id.person_certification)));
    }

    @Test
    public void theRealNameResultShowsTheMaskedIdNumber() throws Exception {
        u.set("authState", "3");
        u.set("liable_name", "钱认证");
        u.set("liable_identity", "110101199001011234");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SignCertificationActivity.class)
                .putExtra("intent_param_certification_type", SignCertificationActivity.CertificationType.REAL);
        final SignCertificationActivity a = Robolectric.buildActivity(SignCertificationActivity.class, i).setup().get();
        // Polls on the prefix because the number arrives asynchronously and the view may first
        // hold other text.
        waitFor(() -> text(a, R.id.card_number_default).startsWith("11"));
        // The 18-character number keeps its first two and last two characters, and the 14 in
        // between are shown as asterisks.
        assertEquals("11**************34", text(a, R.id.card_number_default));
    }

    @Test
    public void upgradeToASignedPilotAndSeeTheProgress() throws Exception {
        u.set("authState", "3");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SignCertificationActivity.class)
                .putExtra("intent_param_certification_type", SignCertificationActivity.CertificationType.REAL);
        SignCertificationActivity result = Robolectric.buildActivity(SignCertificationActivity.class, i).setup().get();
        // The next button on the real-name result screen must open UpgradeSignActivity, checked by
        // class name.
        result.findViewById(R.id.next_textView).performClick();
        Intent upgrade = nextStarted(result);
        assertEquals(UpgradeSignActivity.class.getName(), upgrade.getComponent().getClassName());

        UpgradeSignActivity privileges = Robolectric.buildActivity(UpgradeSignActivity.class, upgrade).setup().get();
        privileges.findViewById(R.id.btn_immediately_upgrade).performClick();
        Intent agreement = nextStarted(privileges);
        final SignCooperationAgreementActivity agree = Robolectric.buildActivity(SignCooperationAgreementActivity.class, agreement).setup().get();
        agree.findViewById(R.id.btn_agree).performClick();
        // The agree tap must store a signing record before the progress screen can be checked.
        waitFor(() -> !s.table("signings").isEmpty());

        // A one-element array lets the lambda keep the intent it polls for, because the progress
        // screen starts only after the signing reply.
        final Intent[] progress = new Intent[1];
        waitFor(() -> (progress[0] = nextStarted(agree)) != null);
        final SignedAgreementPragressActivity p = Robolectric.buildActivity(SignedAgreementPragressActivity.class, progress[0]).setup().get();
        waitFor(() -> !text(p, R.id.tv_create_time).isEmpty());
        // The progress screen shows the stored signCreateTime exactly as text.
        assertEquals(s.table("signings").get(0).get("signCreateTime").getAsString(), text(p, R.id.tv_create_time));
    }
}
