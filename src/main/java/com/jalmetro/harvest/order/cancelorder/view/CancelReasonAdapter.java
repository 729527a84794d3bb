/*
 * Shows cancel reasons in a RecyclerView with at most one row checked at a time. Tapping a row
 * unchecks the others, checks that row and redraws the list, then tells the listener; the screen
 * later reads the checked row through getCheckedReason. The list given to setReasons is kept by
 * reference, so checks are written into those same bean objects.
 */
package com.jalmetro.harvest.order.cancelorder.view;

import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.menu.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 取消订单理由列表适配器
 */

public class CancelReasonAdapter extends RecyclerView.Adapter {

    /**
     * 理由bean
     */
    @Keep
    public static class CancelReasonBean {

        /**
         * id
         */
        private String id;

        /**
         * 取消原因
         */
        private String value;

        /**
         * 是否选中
         */
        private boolean isCheck;

        /**
         * value is the reason text, read back through getDesc; isCheck marks the row as selected.
         */
        public CancelReasonBean(String id, String value, boolean isCheck) {
            this.id = id;
            this.value = value;
            this.isCheck = isCheck;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDesc() {
            return value;
        }

        public void setDesc(String desc) {
            this.value = desc;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }


    }

    /**
     * RecyclerViewHolder
     */
    public class ReasonViewHolder extends RecyclerView.ViewHolder {
        private TextView descText;
        private ImageView checkIcon;

        /**
         * Looks up the text and the check icon once per inflated row so that binding can reuse
         * them.
         */
        public ReasonViewHolder(View itemView) {
            super(itemView);
            descText = (TextView) itemView.findViewById(R.id.cancel_text);
            checkIcon = (ImageView) itemView.findViewById(R.id.cancel_ico);
        }
    }


    private ItemClickListener listener;
    private List<CancelReasonBean> reasons;

    public CancelReasonAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ReasonViewHolder) holder, position);
    }

    /**
     * 设置原因list
     */
    public void setReasons(ArrayList<CancelReasonBean> reasons) {
        // null is accepted and shows no rows; the whole list is redrawn.
        this.reasons = reasons;
        notifyDataSetChanged();
    }

    /**
     * 获取选中的理由
     */
    public CancelReasonBean getCheckedReason() {
        CancelReasonBean res = null;
        if (reasons != null) {
            // Scans the whole list and keeps the last checked bean it finds; returns null when the
            // list is null or nothing is checked.
            for (CancelReasonBean reason: reasons) {
                if (reason.isCheck) {
                    res = reason;
                }
            }
        }
        return res;
    }

    /**
     * 获取CancelReasonAdapter.ReasonViewHolder对象
     */
    public CancelReasonAdapter.ReasonViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ReasonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cancel_order_item, parent, false));
    }

    /**
     * 绑定理由数据，点击时单选
     */
    public void bindHolder(final ReasonViewHolder holder, final int position) {
        // position is captured for the click handler, which rereads reasons.get(position) when
        // tapped rather than using item.
        CancelReasonBean item = reasons.get(position);

        holder.descText.setText(item.getDesc());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an already checked row changes nothing but still reaches the listener;
                // otherwise every other check is cleared first, so moving from row 0 to row 2
                // leaves only row 2 checked.
                if (!reasons.get(position).isCheck) {
                    for (CancelReasonBean reason : reasons) {
                        if (reason.isCheck) {
                            reason.isCheck = false;
                        }
                    }
                    reasons.get(position).isCheck = true;
                    notifyDataSetChanged();
                }
                // The item argument is always null, so listeners must look the reason up
                // themselves.
                listener.onItemClick(v, position, null);
            }
        });

        //设置右边选中的图标
        holder.checkIcon.setVisibility(item.isCheck() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so no row is bound before setReasons supplies data.
        return reasons != null && !reasons.isEmpty() ? reasons.size() : 0;
    }

}
