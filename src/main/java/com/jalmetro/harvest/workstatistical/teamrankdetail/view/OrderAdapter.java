/*
 * List adapter for the orders a pilot joined in the month, with one row per order showing date,
 * work cycle, crop and address, submitted area and an optional area-mismatch line. setOrders
 * replaces the list and redraws, and getOrder exposes a row's bean so the activity's click handler
 * can open it. Rows cache their views in a holder kept in the view tag. Every bind sets each
 * visibility explicitly, because recycled rows keep whatever the previous order left.
 */
package com.jalmetro.harvest.workstatistical.teamrankdetail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.workstatistical.data.bean.SummaryOrderBean;
import com.jalmetro.harvest.workstatistical.teamsummary.view.JoinOrderAdapter;

import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SummaryOrderBean> orders;


    public OrderAdapter(Context context) {
        this.context = context;
    }

    public void setOrders(ArrayList<SummaryOrderBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero rows while no list is set, letting the adapter be attached before data loads.
        return orders == null || orders.isEmpty() ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }


    /**
     * Typed lookup used by the activity's click handler; like getItem it expects a set list and an
     * in-range position.
     */
    public SummaryOrderBean getOrder(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SummaryOrderBean bean = orders.get(position);
        OrderViewHolder orderViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_join_order_layout, null);
            orderViewHolder = new OrderViewHolder();
            orderViewHolder.workTimeText = (TextView) convertView.findViewById(R.id.tv_work_time);
            orderViewHolder.workCycleText = (TextView) convertView.findViewById(R.id.tv_work_cycle);
            orderViewHolder.descText = (TextView) convertView.findViewById(R.id.tv_item_desc);
            orderViewHolder.stateText = (TextView) convertView.findViewById(R.id.tv_state);
            orderViewHolder.areaText = (TextView) convertView.findViewById(R.id.tv_work_area);
            orderViewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.im_right);
            convertView.setTag(orderViewHolder);
        } else {
            orderViewHolder = (OrderViewHolder) convertView.getTag();
        }
        // The bean carries the date in seconds, so it is scaled to milliseconds for formatting:
        // for example, 1,700,000,000 becomes 1,700,000,000,000, and the 1000L literal keeps the
        // product in long arithmetic.
        orderViewHolder.workTimeText.setText(DateUtils.formatChineseMonthDay(bean.getDateTimeStampSeconds() * 1000L));
        orderViewHolder.workCycleText.setText(String.format(context.getString(R.string.work_day), bean.getWorkCycle()));
        orderViewHolder.descText.setText(String.format(context.getString(R.string.desc), bean.getCrops(), bean.getAddress()));
        // When submitted and settled areas differ, the extra line shows both values and is made
        // visible; otherwise it is hidden, since a recycled row may still show it.
        if (!bean.isArreaIsEqual()) {
            orderViewHolder.areaText.setText(String.format(context.getString(R.string.commit_area_err), bean.getCommitArea(), bean.getSettlementArea()));
            orderViewHolder.stateText.setText(String.format(context.getString(R.string.commit_work_area), bean.getCommitWorkArea()));
            orderViewHolder.areaText.setVisibility(View.VISIBLE);
            // Runs after the text is set because it works on the string just written into the
            // view.
            JoinOrderAdapter.highlightMismatch(orderViewHolder.areaText, orderViewHolder.areaText.getText().toString());
        } else {
            orderViewHolder.stateText.setText(String.format(context.getString(R.string.commit_work_area), bean.getCommitWorkArea()));
            orderViewHolder.areaText.setVisibility(View.GONE);
        }
        // In boss mode every row shows the arrow; otherwise only rows whose owner id equals the
        // logged-in account id do.
        if (RoleManager.getInstance().isBossMode()) {
            orderViewHolder.arrowImage.setVisibility(View.VISIBLE);
        } else {
            orderViewHolder.arrowImage.setVisibility(AccountSettings.getInstance().getAccountUserId().equals(bean.getOrderBelogPersonId()) ? View.VISIBLE : View.GONE);
        }

        return convertView;
    }

    private class OrderViewHolder {
        private TextView workTimeText;
        private TextView workCycleText;
        private TextView descText;
        private TextView stateText;
        private TextView areaText;
        private ImageView arrowImage;
    }
}
