/*
 * Builds a popup in code that asks the user to confirm the chosen cancel reason. It shows a
 * message above a row of two equal-width buttons, cancel and confirm. Each button only reports to
 * the listener, and the popup never dismisses itself, so the listener has to close it.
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
 * Asks the user to confirm the chosen cancel reason.
 */
public class ReasonPopupWindow extends PopupWindow {

    /**
     * The listener is called with no null check, so it must be non-null when a button is tapped.
     */
    public interface Listener {
        /**
         * Called when the user backs out of confirming.
         */
        void onReasonPopupCancel();

        /**
         * Called when the user confirms the reason; closing the popup is up to the caller.
         */
        void onConfirmReason();
    }

    public ReasonPopupWindow(Context context, final Listener listener) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 16 dp of padding around the message; the buttons use their own 14 dp.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(context.getResources().getColor(R.color.white));
        TextView message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setPadding(padding, padding, padding, padding);
        message.setTextColor(context.getResources().getColor(R.color.text_color));
        message.setText(R.string.cancel_order_dialog_msg);
        content.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        // Cancel uses the standard text colour, while confirm uses the positive dialog colour.
        TextView cancel = createButton(context, R.string.cancel, R.color.text_standard);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReasonPopupCancel();
            }
        });
        TextView confirm = createButton(context, R.string.confirm, R.color.dialog_positive_text_color);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirmReason();
            }
        });
        // Both buttons have width 0 and weight 1, so each takes exactly half of the row.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);
        setContentView(content);
        // A background drawable is set on the popup window; the white fill comes from the content
        // itself.
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
    }

    /**
     * Builds a centred button with 14 dp padding from a string id and a colour resource id; the
     * colour is resolved right away.
     */
    private static TextView createButton(Context context, int textId, int colorId) {
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, padding, padding, padding);
        button.setTextColor(context.getResources().getColor(colorId));
        button.setText(textId);
        return button;
    }
}
