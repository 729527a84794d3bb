/*
 * Callback for a long press on a list item, with its position and bound data.
 */
package com.jalmetro.harvest.menu;

import android.view.View;

public interface ItemLongClickListener<T> {

    void onItemLongClick(View v, int position, T bean);
}
