/*
 * Callback for a click on a list item, with its position and bound data.
 */
package com.jalmetro.harvest.menu;

import android.view.View;

public interface ItemClickListener<T> {

    void onItemClick(View v, int position, T bean);
}
