/*
 * Holds the teams asking to join an alliance and binds each one to a row showing team name,
 * creator name and an apply-state label. setTeams replaces the whole list, and updateTeam replaces
 * one row. Row taps go to an OnAuditClickListener. The state label reports agree and a separate
 * label reports refuse, each passing the team bound to that row and its current adapter position.
 */
package com.jalmetro.harvest.alliance.audit.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.bean.TeamDigestBean;

import java.util.LinkedList;
import java.util.List;

public class AuditJoinAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Created in the constructor and only mutated afterwards, so it is never null. setTeams copies
     * the given list into it rather than keeping the caller's list.
     */
    private LinkedList<TeamDigestBean> mTeams;
    private OnAuditClickListener mListener;

    public interface OnAuditClickListener {
        void onAgreeClick(View view, TeamDigestBean teamBean, int position);

        void onRefuseClick(View view, TeamDigestBean teamBean, int position);
    }

    public AuditJoinAdapter(Context context) {
        mContext = context;
        mTeams = new LinkedList<>();
    }

    /**
     * Must be set before rows are bound. Rows bound while no listener is set get no click handlers
     * until they are bound again.
     */
    public void setClickListener(OnAuditClickListener listener) {
        mListener = listener;
    }

    public void setTeams(List<TeamDigestBean> teams) {
        // A null list is ignored and the current rows stay shown.
        if (teams != null) {
            mTeams.clear();
            mTeams.addAll(teams);
            notifyDataSetChanged();
        }
    }

    public void updateTeam(int position, TeamDigestBean team) {
        // A negative position, such as the -1 getAdapterPosition gives for a row with no position,
        // or a null team, is ignored. A position at or past the list size makes LinkedList.set
        // throw IndexOutOfBoundsException.
        if (position >= 0 && team != null) {
            mTeams.set(position, team);
            notifyItemChanged(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext), parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final TeamDigestBean team = mTeams.get(position);

        viewHolder.mTvApplyAllianceName.setText(team.getTeamName());
        viewHolder.mTvApplyAllianceCreatorName.setText(team.getCreatorName());

        // apply state: 2 agreed, 1 waiting for audit, 3 refused
        int state = team.getTeamApplyState();
        // Agreed and refused rows get a disabled label and a hidden refuse button, while a waiting
        // row enables the label and shows refuse. Any other state value leaves these views as they
        // were.
        if (state == TeamDigestBean.APPLY_STATE_AGREE) {
            viewHolder.mTvApplyAllianceState.setEnabled(false);
            viewHolder.mTvApplyAllianceState.setText(R.string.alliance_join_state_agree);
            viewHolder.mTvApplyAllianceStateRefuse.setVisibility(View.GONE);
        } else if (state == TeamDigestBean.APPLY_STATE_AUDIT) {
            viewHolder.mTvApplyAllianceState.setEnabled(true);
            viewHolder.mTvApplyAllianceState.setText(R.string.alliance_join_state_audit);
            viewHolder.mTvApplyAllianceStateRefuse.setVisibility(View.VISIBLE);
        } else if (state == TeamDigestBean.APPLY_STATE_DISAGREE) {
            viewHolder.mTvApplyAllianceState.setEnabled(false);
            viewHolder.mTvApplyAllianceState.setText(R.string.alliance_join_state_disagree);
            viewHolder.mTvApplyAllianceStateRefuse.setVisibility(View.GONE);
        }
        if (mListener != null) {
            viewHolder.mTvApplyAllianceState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it follows rows that moved after
                    // binding. The team passed is the one captured when the row was bound.
                    mListener.onAgreeClick(v, team, viewHolder.getAdapterPosition());
                }
            });

            viewHolder.mTvApplyAllianceStateRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onRefuseClick(v, team, viewHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mTeams == null ? 0 : mTeams.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_apply_alliance_name)
        protected TextView mTvApplyAllianceName;   //联盟名称

        @BindView(R.id.ll_alliance_apply)
        protected LinearLayout mLlApplyAlliance;  //申请条目容器

        @BindView(R.id.tv_apply_alliance_creator_name)
        protected TextView mTvApplyAllianceCreatorName; //创建者名称（申请人名称）

        @BindView(R.id.tv_apply_alliance_state)
        protected TextView mTvApplyAllianceState;       //申请状态标示

        @BindView(R.id.tv_apply_alliance_state_refuse)
        protected TextView mTvApplyAllianceStateRefuse;

        public ViewHolder(LayoutInflater layoutInflater, ViewGroup container) {
            // attachToRoot is false so that the RecyclerView, not the inflater, adds the row to
            // the parent.
            this(layoutInflater.inflate(R.layout.item_alliance_join_apply, container, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
