/*
 * ListView adapter for a team's joined orders. The activity creates it with the team id as a
 * string and fills it through setOrders, which replaces the list and refreshes the view. For each
 * row it shows the date, the work cycle, the crops and address, and a state label that depends on
 * the item type. It also shows the right arrow only in boss mode or when the row belongs to the
 * account's own team, the same rule under which the activity opens a tapped row.
 */
package com.jalmetro.harvest.management.team.managent.joinorder.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.common.common.enums.AuditState;
import com.jalmetro.common.common.enums.OrderState;
import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.common.common.utils.OrderStateText;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.management.team.managent.data.bean.JoinOrderBean;
import com.jalmetro.harvest.task.data.TaskState;

import java.util.ArrayList;

public class JoinOrderAdapter extends BaseAdapter {
    private ArrayList<JoinOrderBean> orders;
    private Context context;
    private String teamId;

    public JoinOrderAdapter(Context context, String teamId) {
        this.context = context;
        this.teamId = teamId;
    }

    public void setOrders(ArrayList<JoinOrderBean> orders) {
        // The list is kept by reference, not copied, and notifyDataSetChanged makes the ListView
        // call getCount and getView again.
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, as before the first setOrders, counts as zero rows, so getView is not
        // called then.
        return orders == null || orders.isEmpty() ? 0 : orders.size();
    }

    @Override
    public Object getItem(int i) {
        return getOrderAt(i);
    }

    /**
     * Indexes directly into the list; the activity calls it only for clicked positions, which come
     * from a non-empty list.
     */
    public JoinOrderBean getOrderAt(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        JoinOrderBean bean = orders.get(i);
        ViewHolder holder;
        // A recycled row reuses the holder stored in its tag, so the findViewById lookups happen
        // only when a row is first inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_join_order_layout, null);
            holder = new ViewHolder();
            holder.timeView = (TextView) view.findViewById(R.id.tv_work_time);
            holder.cycleView = (TextView) view.findViewById(R.id.tv_work_cycle);
            holder.descView = (TextView) view.findViewById(R.id.tv_item_desc);
            holder.stateView = (TextView) view.findViewById(R.id.tv_state);
            holder.rightImage = (ImageView) view.findViewById(R.id.im_right);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The bean's time is in seconds and is multiplied by 1000 for the millisecond formatter,
        // so 1700000000 becomes 1700000000000L.
        holder.timeView.setText(DateUtils.formatChineseMonthDay(bean.getDateTimeStampSeconds() * 1000L));
        holder.cycleView.setText(String.format(context.getString(R.string.work_day), bean.getWorkCycle()));
        holder.descView.setText(String.format(context.getString(R.string.desc),
                TextUtils.isEmpty(bean.getCrops()) ? "" : bean.getCrops(),
                TextUtils.isEmpty(bean.getAddress()) ? "" : bean.getAddress()));
        String stateText = "";
        String itemType = bean.getItemType();
        // For type "1", self-operating orders take their label from OrderState, and the rest take
        // it from the pilot audit state text.
        if ("1".equals(itemType)) {
            stateText = bean.isSelfOperatingOrder() ? OrderState.getEnum(bean.getState()).getName() :
                    OrderStateText.getPilotOrderStateText(AuditState.getEnum(bean.getState()));
        } else if ("2".equals(itemType)) {
            // For type "2", the waiting-to-receive and waiting-to-complete states share one label.
            // A completed task shows the committed area between the two literals, so commit area
            // 12 reads 已提交12亩. Any other state leaves the label empty.
            if (bean.getState() == TaskState.WAITING_RECEIVE_TASK.getValue()
                    || bean.getState() == TaskState.WAITING_COMPLETE_TASK.getValue()) {
                stateText = "已加入";
            } else if (bean.getState() == TaskState.COMPLETED_TASK.getValue())
                stateText = "已提交" + bean.getCommitArea() + "亩";
        }
        holder.stateView.setText(stateText);
        // The arrow is shown when the account's team number equals teamId and hidden otherwise;
        // the boss-mode check below can only turn it back on.
        holder.rightImage.setVisibility(AccountSettings.getInstance().getTeamNumber().equals(teamId) ? View.VISIBLE : View.GONE);
        if (RoleManager.getInstance().isBossMode()) {
            holder.rightImage.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Caches the row's child views; it is stored in the row's tag and read back when the row is
     * recycled.
     */
    private class ViewHolder {
        private TextView timeView;
        private TextView cycleView;
        private TextView descView;
        private TextView stateView;
        private ImageView rightImage;
    }

}
