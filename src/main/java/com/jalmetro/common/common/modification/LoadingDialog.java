/*
 * Shows a modal loading dialog with an optional message, built on the Android Dialog class. The
 * constructor resolves the context to the top-level activity and stores the message and cancel
 * flag. onCreate later applies both to the inflated layout and hides the message view when the
 * text is empty.
 */
package com.jalmetro.common.common.modification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalmetro.common.R;

public class LoadingDialog extends Dialog {

    private View customView;
    private String message;
    private boolean cancelable;

    public LoadingDialog(Context context, String message,boolean cancelable) {
        // The context passes through resolveActivityContext, so an embedded child activity is
        // replaced by its outermost parent activity before the dialog is built.
        super(resolveActivityContext(context), R.style.loading_dialog);
        getWindow().setBackgroundDrawableResource(R.color.loading_dialog_bg_color);
        this.message = message;
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (customView != null) {
            setContentView(customView);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(cancelable);
        setContentView(R.layout.loading_dialog_layout);
        TextView tvLoadingMessage = (TextView) findViewById(R.id.tvLoadingMessage);
        // A null or empty message hides the text view, so only the loading layout is shown.
        if (!TextUtils.isEmpty(message))
            tvLoadingMessage.setText(message);
        else
            tvLoadingMessage.setVisibility(View.GONE);
    }


    // Walks up from a child activity to its top-level parent.
    private static Context resolveActivityContext(Context context) {
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
            if (activity.isChild()) {
                activity = (Activity) resolveActivityContext(activity.getParent());
            }
            return activity;
        }
        return context;
    }

}
