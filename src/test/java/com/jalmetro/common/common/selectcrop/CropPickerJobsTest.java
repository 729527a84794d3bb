/*
 * Tests the crop picker as the form's crop field opens it. After sign-in it loads a list of levels
 * and a list of crops, and picking a crop returns it as a Serializable extra with RESULT_OK.
 */
package com.jalmetro.common.common.selectcrop;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jalmetro.common.common.selectcrop.data.bean.CropInfoBean;
import com.jalmetro.common.common.selectcrop.view.SelectCropActivity;
import com.jalmetro.harvest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.TestServer;

import static com.jalmetro.harvest.clientmanage.FieldsTestKit.signIn;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The crop picker, opened as the form's crop field opens it. */
@RunWith(RobolectricTestRunner.class)
public class CropPickerJobsTest {

    @Test
    public void pickingACrop_returnsIt() throws Exception {
        // The picker loads from the server as the signed-in user; this test does not reset the
        // server, so it relies on the data already there.
        signIn(TestServer.start(), "13800000017", "飞手戊");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCropActivity.class)
                .putExtra("titleLayout", R.layout.title_layout)
                .putExtra("titleLeftBackId", R.id.titleLeftImage)
                .putExtra("titleRightId", R.id.mNextTextView)
                .putExtra("titleNameId", R.id.mTitleText)
                .putExtra("title_name", "选择作物")
                .putExtra("selectCropUrl", "http://api.crops.example/crops/query");
        SelectCropActivity a = Robolectric.buildActivity(SelectCropActivity.class, intent).setup().get();
        final ListView levels = a.findViewById(R.id.mSelectCropFirstListView);
        final ListView crops = a.findViewById(R.id.mSelectCropSecondListView);
        // The first list is expected to show two levels.
        waitFor(() -> levels.getAdapter() != null && levels.getAdapter().getCount() == 2);
        // The second list shows the crops of the level shown, three here.
        waitFor(() -> crops.getAdapter() != null && crops.getAdapter().getCount() == 3);

        // The click goes to the row view itself, whose listener returns the crop; the ListView's
        // item click is not used.
        crops.getAdapter().getView(1, null, crops).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result extra is the list bean itself, as a Serializable, not just a name.
        CropInfoBean.LevelCropsListBean crop = (CropInfoBean.LevelCropsListBean)
                shadowOf(a).getResultIntent().getSerializableExtra("request_selectcrop");
        // Row 1 is expected to be wheat.
        assertEquals("小麦", crop.getCropName());
    }
}
