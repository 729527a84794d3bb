/*
 * Wraps each PlotBean in a PlotItem that carries a checked flag, and shows the list as numbered
 * rows with a checkbox. The plots list and the items list are kept in step by the constructor,
 * clear and addPlots, and rows are built from items only. Tapping a row flips its flag and reports
 * the change to the PlotSelectionListener, then redraws; with no listener set, a tap does nothing.
 * clear and addPlots do not refresh the view, so callers call notifyDataSetChanged afterwards.
 */
package com.jalmetro.harvest.plantprotection.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetro.common.common.plot.data.bean.PlotBean;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter
 * 地块Adapter
 */
public class PlotSelectAdapter extends BaseAdapter {

    /**
     * This is the caller's own list reference, so clear and addPlots change the caller's list as
     * well.
     */
    private List<PlotBean> plots;
    private Context context;
    /**
     * Parallel to plots, one PlotItem per plot in the same order; this is the list the rows are
     * drawn from.
     */
    private List<PlotItem> items;
    private PlotSelectionListener listener;
    private boolean selectable;


    public PlotSelectAdapter(List<PlotBean> plots, Context context,boolean selectable) {
        this.plots = plots;
        items=new ArrayList<>();
        // The plots list must be non-null, and every plot starts unchecked.
        for(PlotBean one:plots){
            items.add(new PlotItem(one,false));
        }
        this.context = context;
        this.selectable=selectable;
    }

    /**
     * Both lists are emptied together so they stay parallel, and all selections are dropped.
     */
    public void clear(){
        plots.clear();
        items.clear();
    }

    public void addPlots(List<PlotBean> other){
        // A null or empty list is ignored and nothing changes.
        if(other==null||other.isEmpty()){
            return;
        }
        plots.addAll(other);
        for(PlotBean one:other){
            // New plots are appended unchecked after the existing ones, so earlier selections and
            // positions are kept.
            items.add(new PlotItem(one,false));
        }
    }

    @Override
    public int getCount() {
        return items==null?0:items.size();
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
        final PlotItem item=items.get(position);
        PlotViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new PlotViewHolder();
            convertView = View.inflate(context, R.layout.select_plot_item, null);
            viewHolder.sortView = (TextView) convertView.findViewById(R.id.select_sort);
            viewHolder.idView = (TextView) convertView.findViewById(R.id.plotId);
            viewHolder.areaView = (TextView) convertView.findViewById(R.id.plotMu);
            viewHolder.locationView = (TextView) convertView.findViewById(R.id.plotlocation);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.select_cb);
            viewHolder.rowLayout= (RelativeLayout) convertView.findViewById(R.id.select_rl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PlotViewHolder) convertView.getTag();
        }
        //初始化
        viewHolder.sortView.setText(String.valueOf(position + 1));
        viewHolder.idView.setText(TextUtils.isEmpty(item.plot.getName())?"":item.plot.getName());
        viewHolder.locationView.setText(item.plot.getFullAddress());
        // The area is turned into a string before it is formatted for display.
        viewHolder.areaView.setText(AppUtils.formatNumberText(String.valueOf(item.plot.getArea())));
        // The checkbox is set from the item on every bind because recycled rows would otherwise
        // show another plot's state.
        viewHolder.checkBox.setChecked(item.checked);
        viewHolder.checkBox.setVisibility(selectable?View.VISIBLE:View.GONE);
        // The listener is replaced on each bind, and the item and position it captures are this
        // row's.
        viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked flag changes only when a listener is set, so without one the
                // selection can't change.
                if(listener!=null){
                    if(!item.checked){
                        item.checked=true;
                        listener.onSelected(position,item.plot);
                    }else{
                        item.checked=false;
                        listener.onDeselected(position,item.plot);
                    }
                    // Redrawing the list makes the checkbox follow the new flag.
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    public void setListener(PlotSelectionListener listener){
        this.listener=listener;
    }

    private class PlotViewHolder {
        private TextView sortView;
        private TextView idView;
        private TextView locationView;
        private TextView areaView;
        private CheckBox checkBox;
        private RelativeLayout rowLayout;
    }

    /**
     * Pairs a plot with its selection flag, so the selection lives with the data and not with the
     * reused row view.
     */
    private final class PlotItem{
        PlotBean plot;
        boolean checked;

        PlotItem(PlotBean plot,boolean checked){
            this.plot=plot;
            this.checked=checked;
        }
    }

    public interface PlotSelectionListener{
        void onSelected(int position,PlotBean plot);
        void onDeselected(int position,PlotBean plot);
    }
}
