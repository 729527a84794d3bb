/*
 * Headless fragment that receives one activity result for a form view, hands it to the listener
 * given at construction and then removes itself from the activity.
 */
package com.jalmetro.common.common.form;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jalmetro.common.common.form.itemview.image.view.ImageFormView;

public class EmptyFragmentForResult extends Fragment {

    public EmptyFragmentForResult(ImageFormView.ActivityResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * Used when the framework recreates the fragment; the listener is then null, which
     * onActivityResult checks for.
     */
    public EmptyFragmentForResult() {

    }

    private ImageFormView.ActivityResultListener resultListener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != resultListener) {
            resultListener.onResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }
}
