/*
 * Supplies the wheel's item views by index, a view for empty positions and an item count, and lets
 * observers register for data-set changes.
 */
package com.jalmetro.harvest.widget.wheel.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelAdapter {

    View getItemView(int index, View convertView, ViewGroup parent);
    View getEmptyView(View convertView, ViewGroup parent);
    int getCount();
    void registerDataSetObserver(DataSetObserver observer);
    void unregisterDataSetObserver(DataSetObserver observer);
}
