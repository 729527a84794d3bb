/*
 * Shows join applications in a RecyclerView. Each row inflates one item layout, and its holder
 * binds three text views with ButterKnife. bindItem then fills those views from the entry at the
 * row's position: team name, address and the name of the apply state. setTeams replaces the whole
 * backing list and redraws every row, so callers pass the full list each time rather than single
 * changes.
 */
package com.jalmetro.harvest.management.team.apply.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.utils.ListUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.management.team.data.bean.ApplyTeamStateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请加入合作社列表的Adapter
 */
public class ApplyToJoinTeamAdapter extends RecyclerView.Adapter<ApplyToJoinTeamAdapter.ApplyToJoinTeamViewHolder> {

    /**
     * Created empty in the constructor and never reassigned, so it is never null. setTeams clears
     * and refills this same instance instead of keeping the caller's list.
     */
    private List<ApplyTeamStateBean> teamStates; //申请的合作社列表

    public ApplyToJoinTeamAdapter() {
        teamStates = new ArrayList<>();
    }

    @Override
    public ApplyToJoinTeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ApplyToJoinTeamViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * 设置要申请加入的合作社
     *
     * @param teams 申请加入合作社列表
     */
    public void setTeams(List<ApplyTeamStateBean> teams) {
        // Clearing happens before the null check, so a null argument empties the adapter instead
        // of keeping the old rows.
        teamStates.clear();
        if (teams != null) {
            teamStates.addAll(teams);
        }
        // Rebinds every visible row; no per-item change events are sent.
        notifyDataSetChanged();
    }

    /**
     * 创建View的ViewHolder
     *
     * @param parent   parent容器
     * @param viewType view的类型
     * @return ViewHolder
     */
    public ApplyToJoinTeamViewHolder buildViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the item view itself. The parent is
        // passed so the item's layout params are resolved against it.
        return new ApplyToJoinTeamViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_apply_team_member, parent, false));
    }

    /**
     * 给View ViewHolder赋值
     *
     * @param holder   ViewHolder
     * @param position 子View的位置
     */
    public void bindItem(ApplyToJoinTeamViewHolder holder, int position) {
        ApplyTeamStateBean team = teamStates.get(position);
        holder.mTvApplyTeamName.setText(team.getTeamName());
        holder.mTvApplyTeamAddress.setText(team.getTeamAddress());
        // getApplyTeamState() must return a non-null state for this line to work, since its name
        // is read directly.
        holder.mTvApplyTeamState.setText(team.getApplyTeamState().getName());
        // The state view is disabled on every bind, so a recycled row never carries an enabled
        // state view over from an earlier bind.
        holder.mTvApplyTeamState.setEnabled(false);
    }

    @Override
    public int getItemCount() {
        return ListUtils.size(teamStates);
    }

    /**
     * 申请加入合作社item的ViewHolder
     */
    class ApplyToJoinTeamViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_apply_team_name)
        protected TextView mTvApplyTeamName;//合作社名称
        @BindView(R.id.tv_apply_team_address)
        protected TextView mTvApplyTeamAddress;//合作社地址
        @BindView(R.id.tv_apply_team_state)
        protected TextView mTvApplyTeamState;//申请加入合作社的状态

        private View itemView; //item的view

        public ApplyToJoinTeamViewHolder(View itemView) {
            super(itemView);
            // The three annotated fields are null until this bind runs, so it must come before any
            // use of the holder's views.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }
}
