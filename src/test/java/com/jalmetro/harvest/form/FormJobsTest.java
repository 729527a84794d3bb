/*
 * Runs FormActivity under Robolectric against a freshly reset test server, opening it with the
 * form mode, template id and optional data id as intent extras. The open helper lays out the
 * form's RecyclerView on each poll until three rows exist. The tests then fill in or read those
 * rows and check what reached the server's formData table. One test recreates the screen from
 * saved state taken before its load finished, and checks that the rows still appear.
 */
package com.jalmetro.harvest.form;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetro.common.common.form.FormTypes;
import com.jalmetro.harvest.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.TestServer;
import stubs.server.Server;

import static com.jalmetro.harvest.clientmanage.FieldsTestKit.idle;
import static com.jalmetro.harvest.clientmanage.FieldsTestKit.signIn;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.server.Server.obj;

@RunWith(RobolectricTestRunner.class)
public class FormJobsTest {

    /**
     * The server is set in setUp and read by the tests to seed and inspect the formData table.
     */
    private Server s;

    @Before
    public void setUp() throws Exception {
        s = TestServer.start();
        // Resetting empties formData, so the emptiness checks below see only this test's
        // submissions.
        s.reset();
        signIn(s, "13800000001", "王飞手");
    }

    /** Runs what the screens posted (ButterKnife re-enables clicks that way) before the next test. */
    @After
    public void tearDown() throws Exception {
        idle();
    }

    @Test
    public void formInput_sendsWhatWasEntered() throws Exception {
        FormActivity a = open(FormTypes.FormMode.INPUT, "7", null);
        RecyclerView list = a.findViewById(R.id.rv_form_list);
        ((EditText) list.getChildAt(0).findViewById(R.id.form_singleline_input)).setText("李四");
        a.findViewById(R.id.tv_form_submit_btn).performClick();
        // Submission is asynchronous, so the test waits for a row before reading it.
        waitFor(() -> !s.table("formData").isEmpty());
        JsonObject data = s.table("formData").get(0);
        assertEquals("7", data.get("templateId").getAsString());
        assertEquals("李四", data.getAsJsonObject("values").get("name").getAsString());
    }

    @Test
    public void formInput_withTheRequiredFieldEmptySendsNothing() throws Exception {
        FormActivity a = open(FormTypes.FormMode.INPUT, "7", null);
        a.findViewById(R.id.tv_form_submit_btn).performClick();
        // idle lets any posted submit work run, so an empty table means nothing was sent rather
        // than not sent yet.
        idle();
        assertTrue(s.table("formData").isEmpty());
    }

    @Test
    public void formDetail_loadsTheStoredFormOfItsTemplate() throws Exception {
        // A stored form with data id 55 is seeded under template 7, which the detail screen is
        // then asked to load.
        s.table("formData").add(obj("formDataId", "55", "templateId", "7", "values", obj("name", "李四")));
        FormActivity a = open(FormTypes.FormMode.DETAIL, "7", "55");
        RecyclerView list = a.findViewById(R.id.rv_form_list);
        assertEquals("李四", ((TextView) list.getChildAt(0).findViewById(R.id.form_singleline_detail_input)).getText().toString());
    }

    @Test
    public void formInput_recreatedBeforeItLoaded_loadsItAgain() throws Exception {
        Intent intent = new Intent().putExtra("intent_key_form_type", FormTypes.FormMode.INPUT).putExtra("intent_key_template_id", "7");
        Bundle saved = new Bundle();
        // The first activity is only created and then saves its state, before any load could
        // finish. The second is built from that bundle and must still load three rows.
        Robolectric.buildActivity(FormActivity.class, intent).create().saveInstanceState(saved);
        FormActivity a = Robolectric.buildActivity(FormActivity.class, intent).setup(saved).get();
        final RecyclerView list = a.findViewById(R.id.rv_form_list);
        // Each poll measures and lays out the list so it attaches rows, and the wait ends at three
        // rows.
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 1600);
            return list.getChildCount() == 3;
        });
    }

    /**
     * dataId is added only when non-null, so input-mode opens carry no data-id extra.
     */
    private FormActivity open(FormTypes.FormMode mode, String templateId, String dataId) throws Exception {
        Intent intent = new Intent().putExtra("intent_key_form_type", mode).putExtra("intent_key_template_id", templateId);
        if (dataId != null) {
            intent.putExtra("intent_key_form_data_id", dataId);
        }
        FormActivity a = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
        final RecyclerView list = a.findViewById(R.id.rv_form_list);
        waitFor(() -> {
            // measure(0, 0) passes size 0 with mode UNSPECIFIED for both axes, because a
            // MeasureSpec value of 0 encodes UNSPECIFIED. layout then gives the list a 480 by 1600
            // box. This repeats on every poll because the rows arrive asynchronously.
            list.measure(0, 0);
            list.layout(0, 0, 480, 1600);
            return list.getChildCount() == 3;
        });
        return a;
    }
}
