package com.jalmetro.harvest.widget.menu;

/**
 * A title-bar menu that reports the item the user picks.
 */
public interface TitleBarMenu {

    interface OnMenuItemClickListener {
        void onMenuItemClick(TitleBarMenuItem item);
    }

    void setOnMenuItemClickListener(OnMenuItemClickListener listener);
}
