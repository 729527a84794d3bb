/*
 * Shows short toasts through one static Toast, separate from the one in AppUtils.
 */
package com.jalmetro.harvest.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    private static Toast toast;

    /**
     * Reuses one Toast; the application context is kept afterward.
     */
    public static void showMessage(Context context, String message) {
        if (toast == null) {
            // Only the first call's context is used to create the Toast; contexts passed later are
            // ignored.
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }

        toast.setText(message);
        toast.show();
    }
}
