/*
 * Shows the user's alliances in a RecyclerView with two kinds of rows, chosen by each digest's
 * type: self-built alliances and joined ones. replaceItems swaps the whole list. getItemViewType
 * reads the type from the digest, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder dispatches to the bind method for that kind. Both bind methods fill in the name
 * and member count. When a listener is set, they route taps on row areas to the listener with the
 * row's digest; only self-built rows also report apply and recruitment taps.
 */
package com.jalmetro.harvest.alliance.main.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.bean.AllianceDigestBean;

import java.util.ArrayList;
import java.util.List;

public class AllianceListAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Owned by the adapter and changed only through replaceItems, which copies the caller's
     * elements in rather than keeping the caller's list.
     */
    private List<AllianceDigestBean> items;

    public AllianceListAdapter(@NonNull Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Unlike the join adapter, an empty list here clears all rows; a null list fails in addAll.
     */
    public void replaceItems(@NonNull List<AllianceDigestBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setClickListener(@NonNull OnItemActionListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The digest's type value serves as the RecyclerView view type and as the switch key in
        // both create and bind, so the same constants must match in all three places.
        return items.get(position).getType();
    }

    // view type 1: alliance built by self, 2: joined alliance
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two constants leaves holder null and returns it.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case AllianceDigestBean.TYPE_SELF_BUILD:
                holder = new AllianceBuildSelfViewHolder(LayoutInflater.from(context), parent);
                break;
            case AllianceDigestBean.TYPE_JOIN:
                holder = new AllianceJoinViewHolder(LayoutInflater.from(context), parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the type again for this position so that the cast matches the holder created for
        // that type; for example, a TYPE_JOIN row gets an AllianceJoinViewHolder.
        int type = getItemViewType(position);
        switch (type) {
            case AllianceDigestBean.TYPE_SELF_BUILD:
                bindBuildSelfViewHolder((AllianceBuildSelfViewHolder) holder, position);
                break;
            case AllianceDigestBean.TYPE_JOIN:
                bindJoinViewHolder((AllianceJoinViewHolder) holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private void bindJoinViewHolder(AllianceJoinViewHolder holder, int position) {
        // The digest is final so that each click listener captures the item bound at this time; a
        // recycled holder gets new listeners on its next bind.
        final AllianceDigestBean digest = items.get(position);

        holder.mTvAllianceName.setText(digest.getName());
        // The member count is formatted into the alliance_number string resource rather than shown
        // raw.
        holder.mTvAllianceNumber.setText(context.getString(R.string.alliance_number, digest.getMemberCount()));

        // Handlers are attached only if a listener was set before binding; rows bound earlier have
        // none until they rebind.
        if (clickListener != null) {
            holder.mLlAllianceNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onMemberCountClick(digest);
                }
            });

            holder.mLlAllianceOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onOrderClick(digest);
                }
            });

            holder.mLlWorkStatistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onWorkStatisticsClick(digest);
                }
            });
        }
    }

    /**
     * Same as the joined row for the name, count, members, orders and work statistics, plus the
     * apply and recruitment areas that only this holder binds.
     */
    private void bindBuildSelfViewHolder(AllianceBuildSelfViewHolder holder, int position) {
        final AllianceDigestBean digest = items.get(position);

        holder.mTvAllianceName.setText(digest.getName());
        holder.mTvAllianceNumber.setText(context.getString(R.string.alliance_number, digest.getMemberCount()));

        if (clickListener != null) {
            holder.mLlAllianceNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onMemberCountClick(digest);
                }
            });

            holder.mLlAllianceOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onOrderClick(digest);
                }
            });

            holder.mLlWorkStatistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onWorkStatisticsClick(digest);
                }
            });

            // Apply and recruitment taps exist only on self-built rows, so onApplyClick and
            // onRecruitmentClick are called only with those digests.
            holder.mLlAllianceApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onApplyClick(digest);
                }
            });

            holder.mLlAllianceRecruitment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onRecruitmentClick(digest);
                }
            });
        }
    }

    /**
     * 联盟创建项布局
     */
    class AllianceBuildSelfViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_alliance_name) protected TextView mTvAllianceName;

        @BindView(R.id.tv_alliance_number) protected TextView mTvAllianceNumber;

        @BindView(R.id.tv_alliance_tag) protected TextView mTvAllianceTag;

        @BindView(R.id.ll_alliance_number) protected LinearLayout mLlAllianceNumber;

        @BindView(R.id.ll_alliance_apply) protected LinearLayout mLlAllianceApply;

        @BindView(R.id.ll_alliance_recruitment) protected LinearLayout mLlAllianceRecruitment;

        @BindView(R.id.ll_alliance_order) protected LinearLayout mLlAllianceOrder;

        @BindView(R.id.ll_work_statistics) protected LinearLayout mLlWorkStatistics;

        /**
         * Inflates with attachToRoot false because RecyclerView attaches the row itself; parent
         * only supplies the layout params.
         */
        public AllianceBuildSelfViewHolder(LayoutInflater inflater, ViewGroup parent) {
            this(inflater.inflate(R.layout.item_alliance_build_self, parent, false));
        }

        public AllianceBuildSelfViewHolder(View itemView) {
            super(itemView);

            // ButterKnife.bind fills the annotated fields from itemView; they stay null until this
            // call.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 联盟加入项布局
     */
    class AllianceJoinViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_alliance_name) protected TextView mTvAllianceName;

        @BindView(R.id.tv_alliance_tag) protected TextView mTvAllianceTag;

        @BindView(R.id.tv_alliance_number) protected TextView mTvAllianceNumber;

        @BindView(R.id.ll_alliance_number) protected LinearLayout mLlAllianceNumber;

        @BindView(R.id.ll_alliance_order) protected LinearLayout mLlAllianceOrder;

        @BindView(R.id.ll_work_statistics) protected LinearLayout mLlWorkStatistics;

        /**
         * Inflates the joined-row layout; this holder binds no apply or recruitment view.
         */
        public AllianceJoinViewHolder(LayoutInflater inflater, ViewGroup parent) {
            this(inflater.inflate(R.layout.item_alliance_join, parent, false));
        }

        public AllianceJoinViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for row taps; each receives the digest of the tapped row, not its position.
     */
    public interface OnItemActionListener {

        void onMemberCountClick(@NonNull AllianceDigestBean digest);

        void onApplyClick(@NonNull AllianceDigestBean digest);

        void onOrderClick(@NonNull AllianceDigestBean digest);

        void onWorkStatisticsClick(@NonNull AllianceDigestBean digest);

        void onRecruitmentClick(@NonNull AllianceDigestBean digest);

    }

    /**
     * Null until setClickListener runs; both bind methods check it before wiring handlers.
     */
    private OnItemActionListener clickListener;
}
