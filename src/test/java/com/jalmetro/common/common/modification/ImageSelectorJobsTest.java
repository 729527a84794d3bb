/*
 * Checks that the image selector, opened in camera-only mode as the account screen opens it, hands
 * the camera app a content URI as its output target.
 */
package com.jalmetro.common.common.modification;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.jalmetro.common.common.modification.activity.ImageSelectorActivity;
import com.jalmetro.harvest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The image selector's camera cell, opened as the account screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectorJobsTest {

    @Test
    public void cameraCell_handsTheCameraAContentUri() {
        // Camera and storage permissions are granted up front, so clicking the cell goes straight
        // to the camera Intent instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSelectorActivity.class)
                .putExtra("onlyCamera", true);
        ImageSelectorActivity a = Robolectric.buildActivity(ImageSelectorActivity.class, intent).setup().get();
        GridView grid = a.findViewById(R.id.gvImagesGrid);
        // In camera-only mode, cell 0 is the camera cell; a null view and id 0 are enough for the
        // grid to call its item click listener.
        grid.performItemClick(null, 0, 0);
        Intent camera = shadowOf(a).getNextStartedActivity();
        // The selector starts the standard image capture action, which Robolectric records instead
        // of launching.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The output target must be a content URI, not a file URI.
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }
}
