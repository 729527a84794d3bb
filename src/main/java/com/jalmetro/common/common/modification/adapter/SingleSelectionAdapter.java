/*
 * Backs a ListView that lets the user pick one SingleSelectionBean and marks the chosen row with a
 * visible image. The constructor wraps each bean in a SelectionItem and flags the one at the given
 * index. selectedPosition then tracks the single flagged item. Each row's click handler moves the
 * flag, notifies the listener and refreshes the list.
 */
package com.jalmetro.common.common.modification.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.model.SingleSelectionBean;
import com.jalmetro.common.common.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectionAdapter extends BaseAdapter{

    private Context context;
    private List<SelectionItem> items;

    /**
     * -1 means nothing is selected. It stays -1 when the constructor's index is outside the list,
     * for example index 5 with three beans.
     */
    private  int  selectedPosition = -1;

    private OnSelectionListener listener;

    public SingleSelectionAdapter(List<SingleSelectionBean> list, int selectedPosition, Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        // A null or empty list leaves items empty, giving zero rows.
        if (list == null || list.isEmpty())
            return;
        for (int i = 0; i < list.size(); i++) {
            SelectionItem item = new SelectionItem();
            item.bean = list.get(i);
            if (i == selectedPosition){
                this.selectedPosition = i;
                item.selected = true;
                AppLog.debug("SingleSelectionAdapter","SingleSelectionAdapter: "+i);
            }
            items.add(item);
        }
    }


    public void setOnSelectionListener(OnSelectionListener listener){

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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SelectionItem item = items.get(position);
        SingleSelectionViewHolder holder ;
        if (convertView == null){
            holder = new SingleSelectionViewHolder();
            convertView = View.inflate(context, R.layout.single_selection_item,null);
            holder.textView = (TextView) convertView.findViewById(R.id.single_item_tv);
            holder.imageView = (ImageView) convertView.findViewById(R.id.single_item_iv);
            convertView.setTag(holder);
        }else {
            holder = (SingleSelectionViewHolder) convertView.getTag();
        }
        holder.textView.setText(item.bean.getName());
        holder.imageView.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        Log.d("SingleSelectionAdapter", "getView: position"+position+">>>"+item.selected);
        // A new listener is set on every bind, so it captures this call's position and item rather
        // than those from before the view was recycled.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row that is already selected skips the flag change but still calls
                // the listener. Example: with row 1 selected, clicking row 3 sets row 3 to true,
                // clears row 1 and stores 3.
                if (selectedPosition != position){
                    item.selected = true;
                    if (selectedPosition != -1){
                        items.get(selectedPosition).selected = false;
                    }
                    selectedPosition = position;
                }
                if (listener != null){
                    listener.onItemSelected(item.bean,position);
                }
                // notifyDataSetChanged rebinds the visible rows, so each image's visibility
                // follows the new flags.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class SelectionItem {

        private SingleSelectionBean bean;
        private boolean selected;
    }

    class SingleSelectionViewHolder {
        private TextView textView;

        private ImageView imageView;
    }


    public interface OnSelectionListener{

        void onItemSelected(SingleSelectionBean bean,int position);
    }
}
