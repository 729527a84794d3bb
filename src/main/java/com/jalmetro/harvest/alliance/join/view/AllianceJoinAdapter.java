/*
 * Feeds a RecyclerView with alliance digests that the user may apply to join; each row shows the
 * alliance name, its creator and an apply-state button. The adapter owns the list: replaceDigests
 * swaps the whole list, updateDigest changes one row and prependDigest inserts at the top, and
 * each is followed by the matching RecyclerView notification. onBindViewHolder reads the digest at
 * the row position. When a listener is set, it wires the state button to report the click with the
 * digest and the holder's current adapter position.
 */
package com.jalmetro.harvest.alliance.join.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.bean.AllianceDigestBean;

import java.util.LinkedList;
import java.util.List;

public class AllianceJoinAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * A LinkedList lets prependDigest add at the head with addFirst, but each get and set by index
     * walks the list.
     */
    private LinkedList<AllianceDigestBean> digests;

    public AllianceJoinAdapter(Context context) {
        this.context = context;

        digests = new LinkedList<>();
    }

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void replaceDigests(List<AllianceDigestBean> list) {
        // A null or empty list returns early, so the previous rows stay on screen instead of being
        // cleared.
        if (list == null || list.isEmpty()) {
            return;
        }

        digests.clear();
        digests.addAll(list);
        notifyDataSetChanged();
    }

    public void updateDigest(int index, AllianceDigestBean digest) {
        // A negative index or a null digest is ignored, but the index must still be below the list
        // size, because set on a larger index throws.
        if (index < 0 || digest == null) {
            return;
        }
        digests.set(index, digest);
        notifyItemChanged(index);
    }

    public void prependDigest(AllianceDigestBean digest) {
        digests.addFirst(digest);
        notifyItemInserted(0);
        // Besides the insert at 0, every row is marked changed so that all rows rebind; with 3
        // items before the call, the range covers positions 0 to 3.
        notifyItemRangeChanged(0, digests.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context), parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        final AllianceDigestBean digest = digests.get(position);
        viewHolder.mTvApplyAllianceName.setText(digest.getName());
        viewHolder.mTvApplyAllianceCreatorName.setText(context.getString(R.string.alliance_creator_name, digest.getCreatorName()));

        // 1: under audit, 0: can apply, 2: already applied
        int applyState = digest.getApplyState();
        // Each known state sets both enabled and text, because holders are recycled and would
        // otherwise keep the look of an earlier row.
        if (applyState == AllianceDigestBean.APPLY_STATE_AUDIT) {
            viewHolder.mTvApplyAllianceState.setEnabled(false);
            viewHolder.mTvApplyAllianceState.setText(R.string.alliance_apply_state_audit);
        } else if (applyState == AllianceDigestBean.APPLY_STATE_TO_JOIN) {
            viewHolder.mTvApplyAllianceState.setEnabled(true);
            viewHolder.mTvApplyAllianceState.setText(R.string.alliance_apply_state_apply);
        } else if (applyState == AllianceDigestBean.APPLY_STATE_JOINED){
            viewHolder.mTvApplyAllianceState.setEnabled(false);
            viewHolder.mTvApplyAllianceState.setText(R.string.alliance_apply_state_applied);
        }

        if (clickListener != null) {
            viewHolder.mTvApplyAllianceState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the reported position reflects
                    // prepends made after this row was bound.
                    clickListener.onItemClick(v, digest, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return digests == null ? 0 : digests.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_apply_alliance_name)
        protected TextView mTvApplyAllianceName;

        @BindView(R.id.tv_apply_alliance_creator_name)
        protected TextView mTvApplyAllianceCreatorName;

        @BindView(R.id.tv_apply_alliance_state)
        protected TextView mTvApplyAllianceState;

        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            this(inflater.inflate(R.layout.item_alliance_join_apply, parent, false));

        }

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {

        /**
         * 立即申请点击监听
         */
        void onItemClick(View v, AllianceDigestBean digest, int position);

    }

    private OnItemClickListener clickListener;
}
