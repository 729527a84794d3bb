/*
 * Renders each PlotBean in the list as one row showing its serial number or an unsynced status,
 * name, full address, area in mu and crop names. It reads a list owned by the caller, and the
 * caller must call notifyDataSetChanged after changing that list. Row views are reused when the
 * list passes one back.
 */
package com.jalmetro.harvest.clientmanage.plot.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmetro.common.common.plot.data.bean.PlotBean;
import com.jalmetro.common.common.utils.FormatUtils;
import com.jalmetro.harvest.R;

import java.util.List;
import java.util.Locale;

public class PlotListAdapter extends BaseAdapter {

    /**
     * Held by reference, so the caller's later edits to this list change what the rows show.
     */
    private List<PlotBean> plots;
    private Context context;

    public PlotListAdapter(List<PlotBean> plots, Context context) {
        this.plots = plots;
        this.context = context;
        // The arguments are checked after assignment, so a null argument throws before the adapter
        // can be used.
        if (this.plots == null) {
            throw new RuntimeException("PlotListAdapter plots is null!");
        }
        if (this.context == null) {
            throw new RuntimeException("PlotListAdapter content is null!");
        }
    }

    @Override
    public int getCount() {
        return plots.size();
    }

    @Override
    public Object getItem(int position) {
        return plots.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the item id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row views are inflated only when there is none to reuse; every field is set again below
        // because a reused row still holds the previous plot's text.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.plot_date_item, null);
        }

        PlotBean farmland = plots.get(position);
        // An empty serial number marks an unsynced plot, which shows an empty id and a
        // not-synchronized status; a synced plot shows its serial number and clears the status.
        // The area is formatted by FormatUtils with an argument of 1 and followed by the mu unit
        // text.
        if (!TextUtils.isEmpty(farmland.getSerialNumber())) {
            ((TextView) convertView.findViewById(R.id.tvId)).setText(farmland.getSerialNumber());
            ((TextView) convertView.findViewById(R.id.tv_status)).setText(null);
        } else {
            ((TextView) convertView.findViewById(R.id.tvId)).setText(R.string.empty);
            ((TextView) convertView.findViewById(R.id.tv_status)).setText(R.string.not_synchronized_network);
        }
        ((TextView) convertView.findViewById(R.id.tvName)).setText(farmland.getName());
        ((TextView) convertView.findViewById(R.id.tvAddr)).setText(farmland.getFullAddress());
        ((TextView) convertView.findViewById(R.id.tvArea)).setText(String.format(Locale.CHINA, "%s%s", FormatUtils.formatDecimal(farmland.getArea(), 1, false), context.getString(R.string.area_mu)));
        ((TextView) convertView.findViewById(R.id.tvCrops)).setText(farmland.getCropsNameConcatenation());
        return convertView;
    }
}
