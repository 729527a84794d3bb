/*
 * Lays out one month page as six equal-height rows of seven equal-width cells, and fills cell i
 * from data entry i through the adapter. Selected cell positions are kept in a set, and each
 * change to the set is followed by refresh, which asks the adapter again for all 42 cells and
 * passes each old view for reuse. setData must run before refresh or any selection, because
 * refresh reads both data and adapter.
 */
package com.jalmetro.common.common.widget.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One month page: 6 rows of 7 day cells built by a CalendarAdapter. With auto-select on, a tap
 * selects the tapped day alone; otherwise only setViewSelected changes the selection.
 */
public class CalendarView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, CalendarBean bean);
    }

    public interface OnPageChangeListener {
        void onPageSelected(View view, int position, CalendarBean bean);
    }

    /**
     * 6 rows times 7 columns; data must hold at least this many entries.
     */
    private static final int CELL_COUNT = 42;

    private final LinearLayout[] rows = new LinearLayout[6];
    private final View[] cells = new View[CELL_COUNT];
    private final Set<Integer> selectedPositions = new HashSet<>();
    private List<CalendarBean> data;
    private CalendarAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private boolean autoSelectItem = true;

    public CalendarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new LinearLayout(context);
            rows[i].setOrientation(HORIZONTAL);
            // Height 0 with weight 1 gives each of the six rows an equal share of the page height.
            addView(rows[i], new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    public void setData(List<CalendarBean> data, CalendarAdapter adapter) {
        this.data = data;
        this.adapter = adapter;
        refresh();
    }

    public List<CalendarBean> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setAutoSelectItem(boolean autoSelectItem) {
        this.autoSelectItem = autoSelectItem;
    }

    /**
     * position is a cell index from 0 to 41; adding one already present or removing one that is
     * absent leaves the set as it was, but the page still refreshes.
     */
    public void setViewSelected(int position, boolean selected) {
        if (selected) {
            selectedPositions.add(position);
        } else {
            selectedPositions.remove(position);
        }
        refresh();
    }

    /**
     * @return the first selected day, or null when none is selected
     */
    public CalendarBean getSelectedBean() {
        // Returns the first element in the set's iteration order; when several cells are selected,
        // HashSet order decides which one that is, not cell order.
        for (int position : selectedPositions) {
            return data.get(position);
        }
        return null;
    }

    /**
     * Asks the adapter again for every cell.
     */
    public void refresh() {
        for (int i = 0; i < CELL_COUNT; i++) {
            // For example, cell 9 goes into row 9/7 = 1 at column 9%7 = 2.
            ViewGroup row = rows[i / 7];
            View cell = adapter.getView(cells[i], row, data.get(i), i, selectedPositions.contains(i));
            // If the adapter returns the convertView, the cell keeps its place and its click
            // listener; only a new view is swapped in at its column and given a listener.
            if (cell != cells[i]) {
                if (cells[i] != null) {
                    row.removeView(cells[i]);
                }
                row.addView(cell, i % 7, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                cells[i] = cell;
                // A final copy of i, so the listener keeps this cell's own index.
                final int position = i;
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCellClick(position);
                    }
                });
            }
        }
    }

    private void onCellClick(int position) {
        if (autoSelectItem) {
            // Clearing first means a tap leaves exactly one selected cell; the refresh runs before
            // the listener is told, so the listener gets the cell view as it was rebuilt.
            selectedPositions.clear();
            selectedPositions.add(position);
            refresh();
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(cells[position], position, data.get(position));
        }
    }
}
