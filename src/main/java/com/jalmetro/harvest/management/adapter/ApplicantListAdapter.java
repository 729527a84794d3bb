/*
 * Feeds a RecyclerView with the people who have applied to join a team. Each row shows an avatar,
 * a name and a team name, and the applicant's state picks the trailing part: state 1 shows the
 * agree button, and states 2 and 3 show an agreed or refused label. Tapping the agree button
 * passes the view, position and applicant to the ItemClickListener. Tapping anywhere else on the
 * row opens ApplyTeamMemberDetailActivity with the applicant's apply id. setApplicants swaps in a
 * whole list, and markAgreed changes one row to the agreed state and redraws only that row.
 */
package com.jalmetro.harvest.management.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.bean.AddTeamMemberBean;
import com.jalmetro.harvest.management.ApplyTeamMemberDetailActivity;
import com.jalmetro.harvest.menu.ItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class ApplicantListAdapter extends RecyclerView.Adapter<ApplicantListAdapter.ApplicantViewHolder> {
    /**
     * Receives only agree-button clicks. Row clicks are handled inside the adapter.
     */
    private ItemClickListener<AddTeamMemberBean.DatasEntity.ApplicantListEntity> listener;
    /**
     * Used for the status strings and to start the detail activity.
     */
    private Context context;
    public ApplicantListAdapter(ItemClickListener<AddTeamMemberBean.DatasEntity.ApplicantListEntity> l, Context c) {
        listener = l;
        context = c;
    }
    /**
     * Null until setApplicants is given a non-null list. The caller's list object is stored as is.
     */
    private ArrayList<AddTeamMemberBean.DatasEntity.ApplicantListEntity> applicants;

    public void setApplicants(ArrayList<AddTeamMemberBean.DatasEntity.ApplicantListEntity> list) {
        // A null list is ignored, so the previous data and display stay as they were.
        if (list != null){
            applicants = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Requires setApplicants to have run and index to be within the list. State 2 makes the next
     * bind show the agreed label, and notifyItemChanged rebinds just this row.
     */
    public void markAgreed(int index){
        applicants.get(index).setState(2);
        this.notifyItemChanged(index);
    }



    public class ApplicantViewHolder extends RecyclerView.ViewHolder {
        View divider;
        ImageView headImage;
        TextView nameText;
        TextView teamText;
        TextView stateText;
        TextView agreeText;
        RelativeLayout agreeLayout;
        public ApplicantViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.horizontal_line);
            headImage = (ImageView) itemView.findViewById(R.id.pilot_image_head);
            nameText = (TextView) itemView.findViewById(R.id.item_pilot_name);
            teamText = (TextView) itemView.findViewById(R.id.item_team_name);
            stateText = (TextView) itemView.findViewById(R.id.item_pilot_state);
            agreeText = (TextView) itemView.findViewById(R.id.item_pilot_agree);
            agreeLayout = (RelativeLayout) itemView.findViewById(R.id.item_pilot_agree_rl);
        }
    }

    @Override
    public ApplicantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ApplicantViewHolder holder = new ApplicantViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.add_team_member_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ApplicantViewHolder holder, final int position) {
        // position and applicant are final because the click listeners below capture them.
        final AddTeamMemberBean.DatasEntity.ApplicantListEntity applicant = applicants.get(position);
        // Position 0 hides the divider and every other position shows it.
        if (position == 0) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // With an empty head url no load is started. Otherwise the avatar loads with a loading
        // placeholder, an empty image on failure, memory and disk caching, and 5 dp rounded
        // corners.
        if (!TextUtils.isEmpty(applicant.getHeadUrl())) {
            ImageLoader.getInstance().displayImage(applicant.getHeadUrl(), holder.headImage,
                    new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_loading)
                            .showImageOnFail(R.drawable.image_empty)
                            .cacheInMemory(true).cacheOnDisk(true)
                            .displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(5.0F)))
                            .build(), null);
        }
        // Text is cleared explicitly because holders are reused, and an old name would otherwise
        // remain.
        if (!TextUtils.isEmpty(applicant.getLiableName())) {
            holder.nameText.setText(applicant.getLiableName());
        } else {
            holder.nameText.setText("");
        }
        if (!TextUtils.isEmpty(applicant.getTeamName())) {
            holder.teamText.setText(applicant.getTeamName());
        } else {
            holder.teamText.setText("");
        }
        // Any state other than 1, 2 or 3 leaves both views as an earlier bind left them.
        switch (applicant.getState()){
            case 1:
                holder.agreeLayout.setVisibility(View.VISIBLE);
                holder.stateText.setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.agreeLayout.setVisibility(View.INVISIBLE);
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText(context.getString(R.string.has_agree));
                break;
            case 3:
                holder.agreeLayout.setVisibility(View.INVISIBLE);
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText(context.getString(R.string.has_refuse));
                break;
            default:
                break;
        }
        // The listener is replaced on every bind, so it always reports the row's current position
        // and applicant.
        holder.agreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position, applicant);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives only the id from getApplyForId under the key
                // "applyId".
                Intent intent = new Intent(context, ApplyTeamMemberDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("applyId", applicant.getApplyForId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows.
        return applicants == null || applicants.size() == 0 ? 0 : applicants.size();
    }
}
