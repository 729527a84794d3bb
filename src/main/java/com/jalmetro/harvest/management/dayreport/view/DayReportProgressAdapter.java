/*
 * Turns a list of daily report progress records into RecyclerView rows. The fragment hands over
 * the list through setData, which redraws every row; RecyclerView then calls onCreateViewHolder
 * and onBindViewHolder, which forward to createItemHolder and bindItem. Each row shows the pilot
 * name, a formatted report date, the reported area and an order summary, and a tap passes the
 * row's position and record to the listener given at construction.
 */
package com.jalmetro.harvest.management.dayreport.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.management.dayreport.data.DayReportProgressDataBean;
import com.jalmetro.harvest.menu.ItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DayReportProgressAdapter extends RecyclerView.Adapter {
    private Context context;
    private ItemClickListener<DayReportProgressDataBean> itemClickListener;
    /**
     * Stays null until setData is first called; getItemCount reports zero in that state.
     */
    private ArrayList<DayReportProgressDataBean> items;

    public DayReportProgressAdapter(Context context, ItemClickListener<DayReportProgressDataBean> itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the caller's list reference rather than a copy, replaces the stored context, and
     * redraws every row.
     */
    public void setData(Context context, ArrayList<DayReportProgressDataBean> items) {
        this.context = context;
        this.items = items;
        notifyDataSetChanged();
    }

    public ProgressViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the row gets its layout params, but not attached, since
        // RecyclerView adds the row itself.
        ProgressViewHolder progressViewHolder = new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.day_progress_item, parent, false));
        return progressViewHolder;
    }

    public void bindItem(ProgressViewHolder holder, final int position) {
        final DayReportProgressDataBean bean = items.get(position);
        // Text is cleared first and set only when a value is present, so a recycled holder
        // does not keep the previous row's text.
        holder.nameText.setText("");
        holder.dateText.setText("");
        holder.areaText.setText("");
        holder.infoText.setText("");
        if (!TextUtils.isEmpty(bean.getFlyUserName()) ){
            holder.nameText.setText(bean.getFlyUserName());
        }
        if (!TextUtils.isEmpty(bean.getReportDate()) ){
            try {
                // The date string is read as whole seconds and multiplied by the long 1000L, so
                // the product is computed as long milliseconds: "100" becomes 100000. Non-numeric
                // text, or a value outside int range, lands in the catch and is rethrown as
                // ClassCastException.
                long tmp = Integer.parseInt(bean.getReportDate())*1000L;
                Date date = new Date(tmp);
                // Built on each bind without a time zone, so the day shown follows the device's
                // default zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                String dateStr = sdf.format(date);
                holder.dateText.setText(dateStr);
            }catch (Exception e) {
                throw new ClassCastException("getReportDate is not allable");
            }
            holder.nameText.setText(bean.getFlyUserName());
        }
        // A negative area leaves the text empty. Otherwise it shows one decimal in the default
        // locale, so 12.34 becomes "12.3亩".
        if (bean.getReportArea() >=0 ) {
            holder.areaText.setText(String.format("%.1f", bean.getReportArea()) + "亩");
        }
        // The order summary appears only when crop and address are non-empty and the order area is
        // not negative. The area is concatenated as is, without the one-decimal formatting used
        // for the report area.
        if (!TextUtils.isEmpty(bean.getCropName()) && !TextUtils.isEmpty(bean.getOrderAddress()) && bean.getOrderArea() >= 0) {
            holder.infoText.setText(bean.getCropName()+"/"+bean.getOrderArea()+"亩/"+bean.getOrderAddress());
        }

        // A new listener is set on every bind, capturing this position and record, so a recycled
        // row reports the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view, position, bean);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createItemHolder is the only source of holders for this adapter.
        ProgressViewHolder holder = (ProgressViewHolder) viewHolder;
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        if(items == null || items.size() == 0){
            return 0;
        }
        return items.size() == 0 ? 0 : items.size();
    }

    /**
     * Looks up the four text views once per inflated row so that bindItem can reuse them each time
     * the row is recycled.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;
        private TextView areaText;
        private TextView nameText;
        private TextView infoText;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.mFlyUserName);
            dateText = (TextView) itemView.findViewById(R.id.mReportTime);
            infoText = (TextView) itemView.findViewById(R.id.mOrderInfo);
            areaText = (TextView) itemView.findViewById(R.id.mOrderWorkArea);
        }
    }
}
