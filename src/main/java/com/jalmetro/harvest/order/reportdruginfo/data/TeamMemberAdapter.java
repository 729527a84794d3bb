/*
 * Backs a list of team members, showing each member's name and a posted or not-posted state with a
 * matching colour and either a right-side icon or a spacer. Rows are inflated once and reused
 * through a ViewHolder stored in the view's tag, and setMembers replaces the member list as a
 * whole.
 */
package com.jalmetro.harvest.order.reportdruginfo.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.order.reportdruginfo.data.bean.ReportCropDrugTeamMemberBean.PersonnelListBean;

import java.util.ArrayList;

public class TeamMemberAdapter extends BaseAdapter {


    private Context context;
    /**
     * Starts as an empty list so getCount works before any data arrives.
     */
    private ArrayList<PersonnelListBean> members;

    public TeamMemberAdapter(Context context) {
        members = new ArrayList<>();
        this.context = context;
    }

    /**
     * A null argument is ignored and the old list kept; otherwise the list is stored by reference,
     * and the adapter does not notify observers itself.
     */
    public void setMembers(ArrayList<PersonnelListBean> members) {
        if (members == null) {
            return;
        }
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; getView reads members by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_reportcropdruginfo_team_member, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.mTeamMemberName);
            holder.state = (TextView) convertView.findViewById(R.id.mTeamMemberState);
            holder.rightImage = (ImageView) convertView.findViewById(R.id.mRightImage);
            holder.rightSpace = (TextView) convertView.findViewById(R.id.mRightSpace);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        PersonnelListBean member = members.get(position);
        holder.name.setText(member.getLiableName());
        // State "0" shows the not-posted text with the spacer, and "1" shows the posted text with
        // the icon. Any other value leaves a recycled row's previous state untouched, and a null
        // state throws NullPointerException.
        switch (member.getState()) {
            case "0":
                holder.state.setTextColor(context.getResources().getColor(R.color.f33333));
                holder.state.setText(context.getString(R.string.drug_no_post));
                holder.rightImage.setVisibility(View.GONE);
                holder.rightSpace.setVisibility(View.VISIBLE);
                break;
            case "1":
                holder.state.setTextColor(context.getResources().getColor(R.color.text_prompt));
                holder.state.setText(context.getString(R.string.drug_post));
                holder.rightImage.setVisibility(View.VISIBLE);
                holder.rightSpace.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    class ViewHolder {
        public TextView name;
        public TextView state;
        public ImageView rightImage;
        public TextView rightSpace;
    }
}
