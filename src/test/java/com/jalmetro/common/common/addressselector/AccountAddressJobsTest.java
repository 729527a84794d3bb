/*
 * Robolectric tests that sign a user in on the stub test server, open the address selector with
 * the full set of extras, and check what it does. The extras describe the title bar, the current
 * province, city and county, the detail text, and the update URL and field names for saving. The
 * tests cover saving an edited detail to the signed-in user on the server, showing the area once
 * after the activity is recreated, and refusing an empty detail with a toast. Each test signs in
 * again in setUp.
 */
package com.jalmetro.common.common.addressselector;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmetro.common.common.addressselector.acitivity.AddressSelectorActivity;
import com.jalmetro.common.common.addressselector.data.AdministrativeAreaRemoteProvider;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.urls.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.TestServer;
import stubs.server.Server;

import static com.jalmetro.harvest.clientmanage.FieldsTestKit.signIn;
import static com.jalmetro.harvest.clientmanage.FieldsTestKit.toast;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The account address editor, opened with the extras the account screen sends. */
@RunWith(RobolectricTestRunner.class)
public class AccountAddressJobsTest {

    /**
     * The server-side record of the signed-in user, read back to check what the editor saved.
     */
    private Server.User me;

    @Before
    public void setUp() throws Exception {
        me = signIn(TestServer.start(), "13800000019", "飞手庚");
    }

    private AddressSelectorActivity open() {
        return Robolectric.buildActivity(AddressSelectorActivity.class, intent()).setup().get();
    }

    private Intent intent() {
        // Extra keys and area objects must match what AddressSelectorActivity reads; the save test
        // expects the county code 230102 given here to end up as the user's countyCode.
        return new Intent(RuntimeEnvironment.getApplication(), AddressSelectorActivity.class)
                .putExtra("administrativeAreaProviderProxy", AdministrativeAreaRemoteProvider.getInstance())
                .putExtra("titleLayout", R.layout.title_bar_layout)
                .putExtra("mTitleLeftBackId", R.id.titleLeftImage)
                .putExtra("mTitleRightId", R.id.tvComplete)
                .putExtra("mTitleNameId", R.id.title_text)
                .putExtra("mTitleName", "地址")
                .putExtra("addressDetail", "新发村")
                .putExtra("addressProvince", new AdministrativeArea("黑龙江省", 230000L, 2, "黑龙江", "heilongjiang", 0L, 0, false))
                .putExtra("addressCity", new AdministrativeArea("哈尔滨市", 230100L, 4, "哈尔滨", "haerbin", 230000L, 0, false))
                .putExtra("addressCounty", new AdministrativeArea("道里区", 230102L, 8, "道里", "daoli", 230100L, 0, false))
                .putExtra("mUpdateUrl", ApiUrls.updateFlyUserUrl())
                .putExtra("mAddressField", "position_county_id")
                .putExtra("addressDetailField", "detailedAddress");
    }

    @Test
    public void newDetail_isSavedOnTheAccount() throws Exception {
        AddressSelectorActivity a = open();
        ((EditText) a.findViewById(R.id.address_detail)).setText("群力村");
        // tvComplete is the right-hand title view named by the mTitleRightId extra; clicking it
        // submits the save.
        a.findViewById(R.id.tvComplete).performClick();
        // The save goes over the network, so the test waits until the activity sets RESULT_OK
        // before reading the server record.
        waitFor(() -> shadowOf(a).getResultCode() == Activity.RESULT_OK);
        assertEquals("群力村", me.get("detailedAddress"));
        assertEquals("230102", me.get("countyCode"));
    }

    @Test
    public void rotating_showsTheGivenAreaOnce() throws Exception {
        ActivityController<AddressSelectorActivity> c = Robolectric.buildActivity(AddressSelectorActivity.class, intent()).setup();
        // recreate runs the destroy and create cycle a rotation would; the assertion then checks
        // that the province, city and county names appear joined exactly once, not repeated.
        c.recreate();
        assertEquals("黑龙江省哈尔滨市道里区", ((TextView) c.get().findViewById(R.id.address_administration)).getText().toString());
    }

    @Test
    public void emptyDetail_isRefused() throws Exception {
        AddressSelectorActivity a = open();
        ((EditText) a.findViewById(R.id.address_detail)).setText("");
        a.findViewById(R.id.tvComplete).performClick();
        // No waitFor here: the toast must appear straight after the click, and the activity must
        // still be open.
        assertEquals("请填写详细地址", toast());
        assertFalse(a.isFinishing());
    }
}
