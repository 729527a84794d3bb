/*
 * Presents a dialog with an optional title, a message and up to two text buttons inflated from
 * custom_dialog. The layout is inflated in the constructor, so every setter works before show().
 * Each button runs its listener, if any, and then dismisses. The divider between the buttons
 * appears once both of them have been set.
 */
package com.jalmetro.common.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalmetro.common.R;

/**
 * 自定义Dialog
 */
public class CustomDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private TextView positiveView;
    private TextView negativeView;
    /**
     * Made visible only when both buttons are visible, and nothing here hides it again.
     */
    private View buttonDivider;

    public CustomDialog(Context context) {
        super(context, R.style.customDialog);

        // The views must exist before any setter runs, so inflation happens here rather than in
        // onCreate.
        initViews();
    }

    private void initViews() {
        View customDialogView = LayoutInflater
                .from(getContext())
                .inflate(R.layout.custom_dialog, null);
        titleView = (TextView) customDialogView.findViewById(R.id.tvTitle);
        messageView = (TextView) customDialogView.findViewById(R.id.tvMessage);
        positiveView = (TextView) customDialogView.findViewById(R.id.tvConfirm);
        negativeView = (TextView) customDialogView.findViewById(R.id.tvCancel);
        buttonDivider = customDialogView.findViewById(R.id.btnsDivider);
        super.setContentView(customDialogView);
    }

    public void showTitle() {
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * Also makes the title row visible, so even an empty text leaves an empty title showing.
     */
    @Override
    public void setTitle(CharSequence title) {
        showTitle();
        titleView.setText(title);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    /**
     * The listener may be null; the dialog dismisses after the listener returns either way. Call
     * order decides the divider: whichever button is set second turns it on.
     */
    public void setNegativeButton(CharSequence text, final View.OnClickListener negativeListener) {
        negativeView.setVisibility(View.VISIBLE);
        negativeView.setText(text);
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                dismiss();
            }
        });
        if (positiveView.getVisibility() == View.VISIBLE) {
            buttonDivider.setVisibility(View.VISIBLE);
        }
    }

    public void setPositiveButton(CharSequence text, final View.OnClickListener positiveListener) {
        setPositiveButtonWithColor(R.color.dialog_positive_text_color, text, positiveListener);
    }

    /**
     * colorId is a color resource id, resolved on each call. A later setPositiveTextRed overrides
     * this color, and calling this method afterwards replaces the red.
     */
    public void setPositiveButtonWithColor(@ColorRes int colorId, CharSequence text, final View.OnClickListener positiveListener) {
        positiveView.setVisibility(View.VISIBLE);
        positiveView.setText(text);
        positiveView.setTextColor(positiveView.getContext().getResources().getColor(colorId));
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                dismiss();
            }
        });
        if (negativeView.getVisibility() == View.VISIBLE) {
            buttonDivider.setVisibility(View.VISIBLE);
        }
    }

    public void setPositiveTextRed() {
        positiveView.setTextColor(Color.RED);
    }

    public void setNegativeTextGray() {
        negativeView.setTextColor(Color.GRAY);
    }

    /**
     * These overrides only delegate to Dialog.
     */
    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
