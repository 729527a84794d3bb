/*
 * Builds a focusable PopupWindow on a white background whose content is a vertical column of text
 * rows, one row per menu item. The caller passes the item list to the constructor, may set a
 * listener, then calls build and shows the returned window itself. A click on a row first closes
 * the window and then passes that row's item to the listener. The listener is read when the click
 * happens, so a listener set after build still receives clicks.
 */
package com.jalmetro.harvest.widget.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmetro.harvest.R;

import java.util.List;

/**
 * Drop-down list of title-bar menu items, 160dp wide; a tap closes it and reports the item.
 */
public class TitleBarMenuPopup implements TitleBarMenu {

    private final Context context;
    private final List<TitleBarMenuItem> items;
    private OnMenuItemClickListener listener;

    public TitleBarMenuPopup(Context context, List<TitleBarMenuItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public PopupWindow build() {
        // Converts the 160dp width and 12dp padding into pixels; at density 2.0 the popup is 320px
        // wide and each row has 24px of padding on every side.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(context.getResources().getColor(R.color.white));
        final PopupWindow popupWindow = new PopupWindow(content, (int) (160 * density),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background drawable is set together with outside-touchable so that a touch outside
        // the popup dismisses it.
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
        popupWindow.setOutsideTouchable(true);
        int padding = (int) (12 * density);
        // Rows follow the list order; an empty list gives a popup with no rows.
        for (final TitleBarMenuItem item : items) {
            TextView itemView = new TextView(context);
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setTextColor(context.getResources().getColor(R.color.text_color));
            itemView.setText(item.getName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (listener != null) {
                        listener.onMenuItemClick(item);
                    }
                }
            });
            content.addView(itemView);
        }
        return popupWindow;
    }
}
