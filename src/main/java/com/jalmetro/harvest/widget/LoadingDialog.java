package com.jalmetro.harvest.widget;

import android.content.Context;

/**
 * The app's loading dialog: the common one, shown at once when showNow is set.
 */
public class LoadingDialog extends com.jalmetro.common.common.modification.LoadingDialog {

    public LoadingDialog(Context context, String message, boolean cancelable, boolean showNow) {
        super(context, message, cancelable);
        if (showNow) {
            show();
        }
    }

    /**
     * Drops the dimmed backdrop so the screen behind stays fully visible.
     */
    public void applyLightStyle() {
        getWindow().setDimAmount(0f);
    }
}
