/*
 * Shows one row per team of an alliance. setTeamInfos stores the list and refreshes;
 * onCreateViewHolder inflates a row and caches its two text views. onBindViewHolder fills the team
 * name and boss name and forwards row taps to the ItemClickListener with the bound position and
 * team.
 */
package com.jalmetro.harvest.alliance.detail.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.bean.AllianceDetailBean.AllincaeTeamInfo;
import com.jalmetro.harvest.menu.ItemClickListener;

import java.util.ArrayList;

public class AllianceDetailAdapter extends RecyclerView.Adapter {
    /**
     * The list passed to setTeamInfos, stored as given rather than copied; may be null.
     */
    private ArrayList<AllincaeTeamInfo> teamInfos;
    private ItemClickListener<AllincaeTeamInfo> itemClickListener;
    private Context context;

    /**
     * notifyDataSetChanged redraws every row, so the list from each reload replaces the old one in
     * full.
     */
    public void setTeamInfos(ArrayList<AllincaeTeamInfo> teamInfos) {
        this.teamInfos = teamInfos;
        notifyDataSetChanged();
    }

    /**
     * Argument order is listener, then context; AllianceDetailActivity passes itself for both.
     */
    public AllianceDetailAdapter(ItemClickListener<AllincaeTeamInfo> itemClickListener,
                                 Context context) {
        this.itemClickListener = itemClickListener;
        this.context = context;
    }


    public TeamInfoViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_info_layout, parent, false);
        return new TeamInfoViewHolder(view);
    }

    public void bindItem(TeamInfoViewHolder viewHolder, final int position) {
        final AllincaeTeamInfo teamInfo = teamInfos.get(position);
        // The boss name fills the boss_name format string; a null or empty name becomes blank.
        viewHolder.bossNameView.setText(String.format(context.getString(R.string.boss_name), TextUtils.isEmpty(teamInfo.getTeamBoss()) ? "" : teamInfo.getTeamBoss()));
        viewHolder.teamNameView.setText(TextUtils.isEmpty(teamInfo.getTeamName()) ? "" : teamInfo.getTeamName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, together with the team object.
                itemClickListener.onItemClick(v, position, teamInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return teamInfos == null || teamInfos.isEmpty() ? 0 : teamInfos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, because every row uses the same layout.
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TeamInfoViewHolder) holder, position);
    }

    public class TeamInfoViewHolder extends RecyclerView.ViewHolder {
        private TextView teamNameView;
        private TextView bossNameView;

        public TeamInfoViewHolder(View itemView) {
            super(itemView);
            teamNameView = (TextView) itemView.findViewById(R.id.team_name);
            bossNameView = (TextView) itemView.findViewById(R.id.boss_name);
        }
    }
}
