/*
 * Builds a dialog in code that shows a grey title, one row per string in items, and a cancel row.
 * Tapping an item dismisses the dialog, then passes the item and its index to the listener if one
 * is set. Cancel only dismisses.
 */
package com.jalmetro.harvest.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.harvest.R;

import java.util.List;

/**
 * A titled list of choices with a cancel entry; picking one reports it and closes the dialog.
 */
public class SelectDialog extends Dialog {

    public interface OnSelectListener {
        void onSelect(String item, int position);
    }

    /**
     * The listener is read when an item is tapped, so it can be set any time before that.
     */
    private OnSelectListener onSelectListener;

    public SelectDialog(Context context, final List<String> items, String title) {
        super(context, R.style.customDialog);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(context.getResources().getColor(R.color.white));
        content.setMinimumWidth((int) (260 * context.getResources().getDisplayMetrics().density));
        // The title is built with the same row style but has no click handler, so tapping it does
        // nothing.
        TextView titleView = createItem(context, title);
        titleView.setTextColor(context.getResources().getColor(R.color.text_prompt));
        content.addView(titleView);
        for (int i = 0; i < items.size(); i++) {
            // The loop index is copied into a final local, so each row keeps its own index; for
            // the third row the listener gets position 2.
            final int position = i;
            TextView item = createItem(context, items.get(i));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, so the callback can open
                    // another dialog without this one still showing.
                    dismiss();
                    if (onSelectListener != null) {
                        // The item is read from the list at tap time, so any later change to that
                        // list changes what is reported.
                        onSelectListener.onSelect(items.get(position), position);
                    }
                }
            });
            content.addView(item);
        }
        TextView cancel = createItem(context, context.getString(R.string.cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(cancel);
        setContentView(content);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Builds a centred row with 14 dp padding, in the normal text colour.
     */
    private static TextView createItem(Context context, String text) {
        TextView item = new TextView(context);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(context.getResources().getColor(R.color.text_color));
        item.setText(text);
        return item;
    }
}
