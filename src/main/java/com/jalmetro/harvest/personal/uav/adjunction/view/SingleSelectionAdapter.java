/*
 * Adapter for a single-choice list. It sorts the incoming beans and wraps each one with a checked
 * flag. selectedPosition records which wrapped item is checked, so at most one check mark is
 * shown. getView shows a letter header where the first character of the pinyin changes, plus a
 * check mark on the checked row. A tap moves the check, reports the bean to the listener and
 * redraws the list.
 */
package com.jalmetro.harvest.personal.uav.adjunction.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.common.common.model.SingleSelectionBean;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SingleSelectionAdapter extends BaseAdapter{

    private Context context;
    private List<SelectionItem> items;
    private SelectionListener listener;
    /**
     * -1 means no row is checked. It is updated only by the constructor and by row taps.
     */
    private int selectedPosition = -1;

    /**
     * Sorts the caller's list in place using the beans' own ordering. The row at index
     * defaultCheck in that sorted order becomes the checked one. For example, with 4 beans and
     * defaultCheck 2, the third bean after sorting is checked. A null or empty list yields zero
     * rows.
     */
    public SingleSelectionAdapter(List<SingleSelectionBean> list, int defaultCheck, Context context) {
        this.context = context;
        items = new ArrayList<>();
        if (list != null) {
            Collections.sort(list);
        }

        if (list == null || list.isEmpty()) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            SelectionItem item = new SelectionItem();
            item.bean = list.get(i);
            if (i == defaultCheck) {
                selectedPosition = i;
                item.checked = true;
                AppLog.debug("SingleSelectionAdapter", "SingleSelectionAdapter: " + i);
            }
            items.add(item);
        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, which is enough because the rows never change order after
        // construction.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final SelectionItem item = items.get(position);
        // A recycled row reuses the holder stored in its tag, so the three lookups happen only
        // once per inflated view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.orderly_single_selection_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.single_item_tv);
            holder.checkView = (ImageView) convertView.findViewById(R.id.single_item_iv);
            holder.indexView = (TextView) convertView.findViewById(R.id.tv_single_index);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Show the initial letter header only where the letter changes
        String index = "" + item.bean.getPinyin().charAt(0);
        // The first row gets a header unless its letter is "*". Each later row gets one only if
        // its letter differs from the previous row's. For example, "An" followed by "Bao" shows
        // "B", but "Bei" after "Bao" shows nothing. Every pinyin must be non-empty, or charAt(0)
        // throws.
        String indexTag = null;
        if (position == 0) {
            if (!"*".equals(index)) {
                indexTag = index;
            }
        } else if (!TextUtils.equals(String.valueOf(items.get(position - 1).bean.getPinyin().charAt(0)), index)) {
            indexTag = index;
        }
        holder.indexView.setVisibility(indexTag == null ? View.GONE : View.VISIBLE);
        holder.indexView.setText(index);

        holder.nameView.setText(item.bean.getName());
        // Both visibility states are set on every bind, so a recycled row never keeps a stale
        // check mark.
        holder.checkView.setVisibility(item.checked ? View.VISIBLE : View.GONE);
        Log.d("SingleSelectionAdapter", "getView: position" + position + ">>>" + item.checked);
        // A fresh listener is set on each bind, capturing this row's position and item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the check. For example, if row 1 is checked and row 3 is tapped, row 3 is
                // checked, row 1 is unchecked and selectedPosition becomes 3. Tapping the
                // already-checked row skips the swap but still notifies the listener.
                if (selectedPosition != position) {
                    item.checked = true;
                    if (selectedPosition != -1) {
                        items.get(selectedPosition).checked = false;
                    }
                    selectedPosition = position;
                }
                if (listener != null) {
                    listener.onItemSelected(item.bean, position);
                }
                // Redraws the list so both the old and the new row show their updated check state.
                notifyDataSetChanged();

            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView nameView;
        private ImageView checkView;
        private TextView indexView;
    }

    /**
     * Orders wrapped items by their beans' compareTo. Passing anything other than a SelectionItem
     * throws ClassCastException.
     */
    class SelectionItem implements Comparable {
        private SingleSelectionBean bean;
        private boolean checked;

        @Override
        public int compareTo(Object second) {
            SelectionItem another = (SelectionItem) second;
            return compareBean(another);
        }

        public int compareBean(SelectionItem another) {
            return bean.compareTo(another.bean);
        }
    }

    /**
     * Receives the tapped bean and its position in the sorted list.
     */
    public interface SelectionListener {
        void onItemSelected(SingleSelectionBean item, int position);
    }

}
