/*
 * Builds a popup in code that shows the cancel reason in a formatted message, with one confirm
 * button under it. Tapping confirm only calls the listener. The popup does not dismiss itself, so
 * the listener must close it.
 */
package com.jalmetro.harvest.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmetro.harvest.R;

/**
 * Shows the reason the order was cancelled with; its button tells the listener the user has seen
 * it.
 */
public class ConfirmPopupWindow extends PopupWindow {

    public interface Listener {
        void onConfirmSuccess();
    }

    public ConfirmPopupWindow(Context context, String cancelReason, final Listener listener) {
        // The popup spans the full width, and its height wraps the message plus the button.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 16 dp is turned into pixels, so on a density-2 screen the padding is 32 px on every
        // side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(context.getResources().getColor(R.color.white));
        TextView message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setPadding(padding, padding, padding, padding);
        message.setTextColor(context.getResources().getColor(R.color.text_color));
        // The reason is passed as the format argument of core_cancel_reason_format; it is not
        // shown as raw text.
        message.setText(context.getString(R.string.core_cancel_reason_format, cancelReason));
        content.addView(message);
        TextView confirm = new TextView(context);
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setTextColor(context.getResources().getColor(R.color.dialog_positive_text_color));
        confirm.setText(R.string.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called with no null check, so it must be non-null.
                listener.onConfirmSuccess();
            }
        });
        content.addView(confirm);
        setContentView(content);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
    }
}
