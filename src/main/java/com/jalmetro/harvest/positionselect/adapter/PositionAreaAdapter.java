/*
 * Backs one column of the area picker, showing each area's short name (or its full name when that
 * is null) and a check icon on the single row last tapped. Checked state is kept per position in
 * checkedStates, and selectedPosition holds the one position currently true. A tap updates both,
 * redraws the list and reports the area to the listener.
 */
package com.jalmetro.harvest.positionselect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.harvest.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PositionAreaAdapter extends BaseAdapter {

    private List<AdministrativeArea> areas;

    private Context context;

    /**
     * -1 until the first tap; after that, the position whose checkedStates entry is true.
     */
    private int selectedPosition;

    private OnAreaSelectedListener listener;

    /**
     * Keyed by list position, not by area, so a checked row stays checked at that position if the
     * list's contents change.
     */
    private Map<Integer, Boolean> checkedStates;

    public void setListener(OnAreaSelectedListener listener) {
        this.listener = listener;
    }

    public PositionAreaAdapter(List<AdministrativeArea> areas, Context context){
        this.areas = areas;
        this.context =context;
        selectedPosition = -1;
        checkedStates = new HashMap<>();

    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        return areas==null?0:areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        // Row views are reused, and the holder cached in the tag avoids repeated findViewById
        // calls.
        if (convertView == null){
            convertView = View.inflate(context,R.layout.select_position_item,null);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.select);

            itemViewHolder.nameView = (TextView) convertView.findViewById(R.id.select_name);
            convertView.setTag(itemViewHolder);
        }else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        final AdministrativeArea area = areas.get(position);

        // Unseen positions default to unchecked, so the unboxing below never meets null.
        if (checkedStates.get(position) == null) {
            checkedStates.put(position, false);
        }

        itemViewHolder.selectIcon.setVisibility(checkedStates.get(position) ? View.VISIBLE : View.GONE);

        String nameShort = area.getShortName();

        itemViewHolder.nameView.setText(nameShort == null ? area.getName() : nameShort);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: tapping row 2 with nothing selected checks 2; tapping row 5 then checks
                // 5 and unchecks 2; tapping row 5 again changes no state but still redraws and
                // notifies the listener.
                if (selectedPosition == -1) {
                    // 第一次点击
                    selectedPosition = position;
                    checkedStates.put(position, true);
                } else if (selectedPosition != position){
                    checkedStates.put(position, true);
                    checkedStates.put(selectedPosition, false);
                    selectedPosition = position;
                }
                notifyDataSetChanged();
                if (listener != null)
                    listener.onAreaSelected(area);
            }
        });
        return convertView;
    }

    class ItemViewHolder{
        ImageView selectIcon;
        TextView nameView;
    }

    public interface OnAreaSelectedListener {
        void onAreaSelected(AdministrativeArea area);
    }
}
