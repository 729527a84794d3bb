/*
 * Builds its whole layout in code: a multi-line EditText above two equal-width text buttons. It
 * uses the customDialog style. Button text and tap handling are supplied later through
 * setBackButton and setCancelButton. getReason reads the field at any time.
 */
package com.jalmetro.harvest.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.harvest.R;

/**
 * Asks why an order is cancelled: a reason field, a back button and a cancel button. The buttons
 * only report the tap; the caller decides whether to close the dialog.
 */
public class CancelReasonDialog extends Dialog {

    /**
     * BackClickListener and CancelClickListener have the same shape but are distinct types, so a
     * listener for one cannot be passed to the other.
     */
    public interface BackClickListener {
        void onClick();
    }

    public interface CancelClickListener {
        void onClick();
    }

    private final EditText reasonEdit;
    private final TextView backButton;
    private final TextView cancelButton;

    public CancelReasonDialog(Context context) {
        super(context, R.style.customDialog);
        // Converts 16 dp to pixels; at density 2.0 this is 32 px, and the cast truncates any
        // fraction.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(context.getResources().getColor(R.color.white));
        // Minimum width of 280 dp, so the dialog does not shrink to the buttons' text.
        content.setMinimumWidth((int) (280 * context.getResources().getDisplayMetrics().density));
        reasonEdit = new EditText(context);
        reasonEdit.setHint(R.string.core_cancel_reason_hint);
        // Three lines of height with text starting at the top, so a short reason still shows in a
        // box.
        reasonEdit.setMinLines(3);
        reasonEdit.setGravity(Gravity.TOP);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        editParams.setMargins(padding, padding, padding, padding);
        content.addView(reasonEdit, editParams);
        LinearLayout buttons = new LinearLayout(context);
        // Until the setters run, both buttons show no text and ignore taps.
        backButton = createButton(context, padding);
        cancelButton = createButton(context, padding);
        cancelButton.setTextColor(context.getResources().getColor(R.color.dialog_positive_text_color));
        // Zero width with weight 1 on each button splits the row equally, whatever the text
        // lengths.
        buttons.addView(backButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);
        setContentView(content);
    }

    /**
     * Shared styling for both buttons; the cancel button's color is overridden after creation.
     */
    private static TextView createButton(Context context, int padding) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, padding, padding, padding);
        button.setTextColor(context.getResources().getColor(R.color.text_standard));
        return button;
    }

    /**
     * Calling this again replaces both the text and the earlier listener.
     */
    public void setBackButton(String text, final BackClickListener listener) {
        backButton.setText(text);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public void setCancelButton(String text, final CancelClickListener listener) {
        cancelButton.setText(text);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    /**
     * Trims surrounding spaces, so "  late  " gives "late" and input of only spaces gives "".
     */
    public String getReason() {
        return reasonEdit.getText().toString().trim();
    }
}
