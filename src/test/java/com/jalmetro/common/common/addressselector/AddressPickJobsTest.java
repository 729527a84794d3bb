/*
 * Robolectric tests for AmapLocationActivity opened with only the AMap map type and a starting
 * latitude and longitude. open builds and sets up the activity, then runs queued work with idle so
 * setup has finished before a test moves the camera. Each test recentres the camera and waits for
 * the address text in the tv view to name the expected district, which comes from the stub server.
 * The first test also checks that the result intent carries the new latitude and a county value.
 */
package com.jalmetro.common.common.addressselector;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jalmetro.common.common.addressselector.acitivity.AmapLocationActivity;
import com.jalmetro.common.common.addressselector.data.AdministrativeAreaRemoteProvider;
import com.jalmetro.common.common.agis.api.impl.GeoPointImpl;
import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.harvest.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubs.TestServer;

import static com.jalmetro.harvest.clientmanage.FieldsTestKit.idle;
import static com.jalmetro.harvest.clientmanage.FieldsTestKit.signIn;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a point on the AMap map, opened as the address selector opens it. */
@RunWith(RobolectricTestRunner.class)
public class AddressPickJobsTest {

    @Before
    public void setUp() throws Exception {
        signIn(TestServer.start(), "13800000016", "飞手丁");
    }

    private AmapLocationActivity open(double latitude, double longitude) throws Exception {
        ArrayList<MapType> types = new ArrayList<>();
        // Only the AMap type is offered, so the activity has a single map to show.
        types.add(MapType.MAP_TYPE_AMAP);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AmapLocationActivity.class)
                .putExtra("administrativeAreaProviderProxy", AdministrativeAreaRemoteProvider.getInstance())
                .putExtra("optionalMapTypes", types)
                .putExtra("titleLayout", R.layout.title_layout)
                .putExtra("mTitleLeftBackId", R.id.titleLeftImage)
                .putExtra("mTitleRightId", R.id.mNextTextView)
                .putExtra("mTitleNameId", R.id.mTitleText)
                .putExtra("mTitleRightName", "确定")
                .putExtra("mIntentLatitude", latitude)
                .putExtra("mIntentLongitude", longitude);
        AmapLocationActivity a = Robolectric.buildActivity(AmapLocationActivity.class, intent).setup().get();
        // Runs work the activity queued during setup, so it has settled before the caller touches
        // the camera.
        idle();
        return a;
    }

    @Test
    public void movingTheMap_resolvesTheAddressAndReturnsIt() throws Exception {
        AmapLocationActivity a = open(39.92, 116.41);

        a.getMapFragment().getCamera().setCenter(new GeoPointImpl(39.96, 116.30));
        final TextView address = a.findViewById(R.id.tv);
        // Moving the centre from 39.92, 116.41 to 39.96, 116.30 must yield an address containing
        // 海淀区; waitFor polls because the lookup is asynchronous.
        waitFor(() -> address.getText().toString().contains("海淀区"));

        a.findViewById(R.id.mNextTextView).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(39.96, result.getDoubleExtra("latitude", 0), 1e-6);
        // The county extra doubles as the failure message, so a mismatch shows what actually came
        // back.
        assertTrue(result.getStringExtra("county"), result.getStringExtra("county").contains("110108"));
    }

    @Test
    public void movingAlongOneAxis_stillCountsAsAMove() throws Exception {
        AmapLocationActivity a = open(45.76, 126.62);
        // Only the longitude changes, from 126.62 to 126.67 with latitude fixed at 45.76, which
        // checks that a move along one axis still triggers a new lookup.
        a.getMapFragment().getCamera().setCenter(new GeoPointImpl(45.76, 126.67));
        final TextView address = a.findViewById(R.id.tv);
        waitFor(() -> address.getText().toString().contains("南岗区"));
    }
}
