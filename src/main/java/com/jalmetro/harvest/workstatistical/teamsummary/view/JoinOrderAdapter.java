/*
 * List adapter that renders a team summary's joined orders as rows of date, work days, crop and
 * address, plus a committed-area state. setOrders swaps the list and refreshes; getView reuses
 * rows through a holder stored in the view tag. When committed and settled areas differ, the state
 * uses an error template and highlightMismatch colors its two figures red. A row shows its arrow
 * to a boss login or to the order's own person.
 */
package com.jalmetro.harvest.workstatistical.teamsummary.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

import java.util.ArrayList;

public class JoinOrderAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<SummaryOrderBean> orders;

    public JoinOrderAdapter(Context context) {
        this.context = context;
    }

    public void setOrders(ArrayList<SummaryOrderBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list can be attached before any orders are set.
        return orders != null && !orders.isEmpty() ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    /**
     * Expects a position below getCount, as the list supplies it.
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
        SummaryOrderBean order = orders.get(position);

        ViewHolder holder;
        // Only a fresh row is inflated and has its child views looked up; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_join_order_layout, null);
            holder = new ViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_work_time);
            holder.cycleView = (TextView) convertView.findViewById(R.id.tv_work_cycle);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_item_desc);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_state);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.im_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The bean stores the date in seconds, so it is scaled to milliseconds for formatting.
        holder.timeView.setText(DateUtils.formatChineseMonthDay(order.getDateTimeStampSeconds() * 1000L));
        holder.cycleView.setText(String.format(context.getString(R.string.work_day), order.getWorkCycle()));
        holder.descView.setText(String.format(context.getString(R.string.desc), order.getCrops(), order.getAddress()));

        // Mismatched areas use the error template and then recolor its numbers; matching areas
        // show only the committed area.
        if (!order.isArreaIsEqual()) {
            holder.stateView.setText(String.format(context.getString(R.string.commit_area_err), order.getCommitWorkArea(), order.getSettlementArea()));
            highlightMismatch(holder.stateView, holder.stateView.getText().toString());
        } else {
            holder.stateView.setText(String.format(context.getString(R.string.commit_area), order.getCommitWorkArea()));
        }

        // Same rule the fragment uses for row clicks, so the arrow marks exactly the rows that
        // open a detail page.
        if (RoleManager.getInstance().isBossLogin()) {
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(AccountSettings.getInstance().getUserId().equals(order.getOrderBelogPersonId()) ? View.VISIBLE : View.GONE);
        }


        return convertView;
    }

    /**
     * Colors red the text between the first 交 and the first 亩, and the text between the first 算
     * and the last 亩. Example: for text like 提交12亩结算10亩, start=2 and end=4 cover 12, and start2=7
     * and end2=9 cover 10. wholeWord must be the same string as the view's text, because the
     * indices come from it but are applied to a copy of the view's text.
     */
    public static void highlightMismatch(TextView errorTextView, String wholeWord){
        if (TextUtils.isEmpty(wholeWord)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(errorTextView.getText().toString());
        // 单独改变字符串中某字符的颜色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan redSpan2 = new ForegroundColorSpan(Color.RED);
        // 使用setSpan改变相关字符串样式
        int start = wholeWord.indexOf("交")+1;
        int end = wholeWord.indexOf("亩");
        int start2 = wholeWord.indexOf("算") + 1;
        int end2 = wholeWord.lastIndexOf("亩");
        builder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(redSpan2, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        errorTextView.setText(builder);
    }


    /**
     * Caches a row's child views so that recycled rows skip findViewById.
     */
    private class ViewHolder {
       private TextView timeView;
       private TextView cycleView;
       private TextView descView;
       private TextView stateView;
       private ImageView arrowView;
    }

}
