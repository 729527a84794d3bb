/*
 * A list adapter for administrative areas with single choice. Each row shows the area's short
 * name, or its full name when that is null, and a check icon only on the selected row. A click
 * moves the selection, redraws the list and reports the clicked area to the listener.
 */
package com.jalmetro.common.common.addressselector.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.model.AdministrativeArea;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressAdapter extends BaseAdapter {

    private Context context;
    private List<AdministrativeArea> areas;
    private Map<Integer, Boolean> isSelected;
    /**
     * Index of the selected row, where -1 means none has been chosen yet. Selection is tracked by
     * position, not by area.
     */
    private int position = -1;
    private OnAreaSelectedListener listener;

    public void setListener(OnAreaSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnAreaSelectedListener {
        public void onAreaSelected(AdministrativeArea area);
    }

    public AddressAdapter(List<AdministrativeArea> areas, Context context) {
        this.areas = areas;
        this.context = context;
        position = -1;
        isSelected = new HashMap<Integer, Boolean>();
    }

    @Override
    public int getCount() {
        return areas == null ? 0 : areas.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check, so callers must pass a position below getCount.
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int convertPosition, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final int position = convertPosition;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.select_address_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.select);
            holder.nameView = (TextView) convertView.findViewById(R.id.select_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AdministrativeArea area = areas.get(convertPosition);
        // Rows are marked unselected the first time they are drawn, so the boolean lookup below
        // never returns null.
        if (isSelected.get(position) == null) {
            isSelected.put(convertPosition, false);
        }
        holder.icon.setVisibility(isSelected.get(convertPosition) ? View.VISIBLE : View.GONE);
        String name = area.getShortName();
        holder.nameView.setText(name == null ? area.getName() : name);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, clicking row 2 and then row 5 leaves the map as {2:false, 5:true}
                // with position 5. Clicking the selected row again changes nothing but still
                // notifies the listener.
                if (AddressAdapter.this.position == -1) {
                    AddressAdapter.this.position = position;
                    isSelected.put(position, true);
                } else if (AddressAdapter.this.position != position) {
                    isSelected.put(position, true);
                    isSelected.put(AddressAdapter.this.position, false);
                    AddressAdapter.this.position = position;
                }
                // The whole list is redrawn so that the old row's icon disappears along with the
                // new row's icon appearing.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onAreaSelected(area);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView nameView;
    }
}
