/*
 * Turns one team-info response into seven label/value rows and shows them in a RecyclerView.
 * setTeamInfo rebuilds the row list from the response, onCreateViewHolder inflates the same row
 * layout for every item, and onBindViewHolder writes the label and value text. The row at position
 * 1 holds the phone number; it is drawn blue and dials that number on tap. Every other row gets
 * back the holder's saved default colour and loses any click listener, since holders are reused
 * across positions.
 */
package com.jalmetro.harvest.alliance.teaminfo.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.utils.ListUtils;
import com.jalmetro.common.common.utils.NumberParser;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.AllianceTeamInfoDataBean;
import com.jalmetro.harvest.alliance.data.bean.AllianceTeamInfoBean;
import com.jalmetro.harvest.util.AppUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * description :联盟队伍信息adapter
 */
public class TeamInfoAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AllianceTeamInfoDataBean> dataList;

    public TeamInfoAdapter(Context context){
        this.context = context;
        dataList = new ArrayList<>();
    }

    /**
     * The list is emptied before the null check, so a null response or null data leaves zero rows
     * rather than the old ones.
     */
    public void setTeamInfo(AllianceTeamInfoBean teamInfo){
        ListUtils.clear(dataList);
        if(teamInfo == null || teamInfo.getData() == null){
            return;
        }

        ListUtils.add(dataList,createInfoItem(context.getString(R.string.alliance_team_info_leader),teamInfo.getData().getUserName()));
        ListUtils.add(dataList,createInfoItem(context.getString(R.string.alliance_team_info_tel),teamInfo.getData().getPhone()));
        // Both areas are parsed with 0.0 passed as the fallback, and are then formatted rather
        // than shown as raw strings.
        double historyMu = NumberParser.parseDouble(teamInfo.getData().getHistoryHomeworkArea(),0.0);
        double ablityMu = NumberParser.parseDouble(teamInfo.getData().getActualWork(),0.0);
        // Default-locale formatter that keeps at most two decimals: in an English locale 3.14159
        // becomes "3.14" and 7.0 becomes "7".
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        ListUtils.add(dataList,createInfoItem(context.getString(R.string.alliance_team_info_history),nf.format(historyMu)+context.getString(R.string.area_mu)));
        ListUtils.add(dataList,createInfoItem(context.getString(R.string.alliance_team_info_ability),nf.format(ablityMu)+context.getString(R.string.alliance_team_info_area_per_day)));
        // Counts are parsed as ints with 0 as the fallback and joined directly to their unit
        // string.
        ListUtils.add(dataList,createInfoItem(context.getString(R.string.alliance_team_info_person_num),NumberParser.parseInt(teamInfo.getData().getCount(),0) + context.getString(R.string.alliance_team_info_person)));
        ListUtils.add(dataList,createInfoItem(context.getString(R.string.alliance_team_info_plane_num),NumberParser.parseInt(teamInfo.getData().getPlaneCount(),0) + context.getString(R.string.alliance_team_info_jia)));
        ListUtils.add(dataList,createInfoItem(context.getString(R.string.alliance_team_info_vehicle_num),NumberParser.parseInt(teamInfo.getData().getCarTotalNumber(),0) + context.getString(R.string.alliance_team_info_liang)));


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from((context)).inflate(R.layout.item_alliance_team_info,parent,false);
        return new TeamInfoAdapter.AllianceJoinViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final TeamInfoAdapter.AllianceJoinViewHolder viewHolder = (TeamInfoAdapter.AllianceJoinViewHolder)holder;
        // If the item comes back null, binding stops here and the row keeps whatever text and
        // listener it had before.
        final AllianceTeamInfoDataBean item = ListUtils.get(dataList,position);
        if(item == null)
            return;
        viewHolder.mItemSubject.setText(item.getSubject());
        viewHolder.mItemContent.setText(item.getContent());
        // Position 1 is the phone row only because the tel item is the second one added in
        // setTeamInfo; changing that order moves the dial behaviour to another row.
        if(position == 1){
            viewHolder.mItemContent.setTextColor(context.getResources().getColor(R.color.text_blue));
            viewHolder.setRootClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dials the content text, which is the phone value from the response.
                    AppUtils.dialPhone(context,item.getContent());
                }
            });

        } else {
            // Restores the colours captured when the holder was created, because a recycled holder
            // may last have shown the blue phone row.
            viewHolder.mItemContent.setTextColor(viewHolder.defaultContentColors);
            viewHolder.setRootClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return ListUtils.size(dataList);
    }


    /**
     * Wraps one label and one value in a new data bean for a single row.
     */
    private AllianceTeamInfoDataBean createInfoItem(String subject ,String content ){
        AllianceTeamInfoDataBean item = new AllianceTeamInfoDataBean();
        item.setSubject(subject);
        item.setContent(content);
        return item;
    }


    class AllianceJoinViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_team_item_subject)
         protected TextView mItemSubject;

        @BindView(R.id.tv_team_item_content)
        protected TextView mItemContent;

        private View rootView;

        /**
         * Colours the layout gave the content view, saved before any setTextColor call so they can
         * be restored on reuse.
         */
        private ColorStateList defaultContentColors;

        public AllianceJoinViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            rootView = itemView;
            // Must follow ButterKnife.bind, because mItemContent is null until binding sets it.
            defaultContentColors = mItemContent.getTextColors();
        }

        void setRootClickListener(View.OnClickListener listener){
            rootView.setOnClickListener(listener);
        }

    }
}
