package com.jalmetro.harvest.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalmetro.harvest.R;

/**
 * Message box with an optional title and up to two buttons. A button is shown once it is set;
 * tapping it runs its listener (if any) and closes the dialog. An icon id of 0 or less means no
 * icon beside the button text.
 */
public class MessageDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private TextView cancelView;
    private TextView confirmView;

    public MessageDialog(Context context) {
        super(context, R.style.customDialog);
        setContentView(R.layout.core_message_dialog);
        titleView = (TextView) findViewById(R.id.tv_message_dialog_title);
        messageView = (TextView) findViewById(R.id.tv_message_dialog_message);
        cancelView = (TextView) findViewById(R.id.tv_message_dialog_cancel);
        confirmView = (TextView) findViewById(R.id.tv_message_dialog_confirm);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setConfirmButton(int iconId, String text, View.OnClickListener listener) {
        setButton(confirmView, iconId, text, listener);
    }

    public void setCancelButton(int iconId, String text, View.OnClickListener listener) {
        setButton(cancelView, iconId, text, listener);
    }

    public void hideButtons() {
        cancelView.setVisibility(View.GONE);
        confirmView.setVisibility(View.GONE);
    }

    private void setButton(TextView button, int iconId, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setCompoundDrawablesWithIntrinsicBounds(iconId > 0 ? iconId : 0, 0, 0, 0);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
    }
}
