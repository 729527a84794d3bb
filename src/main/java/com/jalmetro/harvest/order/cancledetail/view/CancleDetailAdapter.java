/*
 * Adapter that draws cancellation progress entries as a vertical timeline. Each row shows the
 * formatted time, title and info; the first row is highlighted and padded, and the last row's
 * connecting line is hidden. The whole list is replaced at once and refreshed on each set. Row
 * views are reused through a ViewHolder kept in the view's tag.
 */
package com.jalmetro.harvest.order.cancledetail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.order.cancledetail.data.bean.CancleDetailBean;

import java.util.ArrayList;

public class CancleDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setItems is called. getCount treats null and empty alike and reports zero rows.
     */
    private ArrayList<CancleDetailBean.CancleReasonInfo> items;

    public CancleDetailAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setItems(ArrayList<CancleDetailBean.CancleReasonInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list would give size 0 anyway, so the isEmpty check changes nothing but a null
        // list is guarded.
        return (items == null || items.isEmpty()) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not exposed: every position returns null here and 0 from getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated, and its child lookups cached in a holder, only when no recycled view
        // is offered. Recycled views reuse the holder stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cancle_detail_item_layout, null);
            holder = new ViewHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.verticalLine = convertView.findViewById(R.id.vertical_line);
            holder.timeText = (TextView) convertView.findViewById(R.id.itemTime);
            holder.progressImage = (ImageView) convertView.findViewById(R.id.mProgressImage);
            holder.titleText = (TextView) convertView.findViewById(R.id.tvDescText);
            holder.infoText = (TextView) convertView.findViewById(R.id.tvDescTextValue);
            holder.rightContainer = (LinearLayout) convertView.findViewById(R.id.mRightLinearLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Padding is set on both branches because a recycled view may previously have been row 0.
        // Row 0 gets top padding of 20 and 18 pixels; any other row resets to 0.
        if (position == 0) {
            holder.container.setPadding(0, 20, 0, 0);
            holder.rightContainer.setPadding(0, 18, 0, 0);
        } else {
            holder.container.setPadding(0, 0, 0, 0);
            holder.rightContainer.setPadding(0, 0, 0, 0);
        }

        // The first entry uses the highlight colour and first-ring drawable, and later entries use
        // the plain ones. Both are reset on each bind for the same recycling reason.
        if (position == 0) {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.text_e55e17));
            holder.progressImage.setImageResource(R.drawable.cancle_detail_item_ring_first);
        } else {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.f66666));
            holder.progressImage.setImageResource(R.drawable.cancle_detail_item_ring);
        }
        // Positions map one to one onto the list; the ListView's footer is not counted by this
        // adapter.
        CancleDetailBean.CancleReasonInfo item = items.get(position);
        // Time comes in seconds, formatter expects milliseconds
        holder.timeText.setText(DateUtils.formatDateTime(item.getCancleProgressTime() * 1000));
        holder.titleText.setText(item.getCancleProgressTitle());
        holder.infoText.setText(item.getCancleProgressInfo());
        // The connector line is hidden only on the last row; for example, with 3 items it
        // disappears at position 2, so the timeline ends at the final ring.
        holder.verticalLine.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout container;
        private LinearLayout rightContainer;
        private ImageView progressImage;
        private View verticalLine;
        private TextView timeText;
        private TextView titleText;
        private TextView infoText;
    }
}
