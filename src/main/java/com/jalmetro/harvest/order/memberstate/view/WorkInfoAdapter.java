/*
 * Lists the work-info lines of one member-state entry, each a description and its value;
 * MemberStateListAdapter creates one per row and fills it through setWorkInfos.
 */
package com.jalmetro.harvest.order.memberstate.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.order.memberstate.data.bean.MemberStateBean;

import java.util.ArrayList;

public class WorkInfoAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MemberStateBean.WorkInfo> workInfos;

    /**
     * The initial list may be null, which shows no rows until setWorkInfos is called.
     */
    public WorkInfoAdapter(Context context, ArrayList<MemberStateBean.WorkInfo> workInfos) {
        this.context = context;
        this.workInfos = workInfos;
    }

    /**
     * Replaces the list reference and asks the attached list view to redraw.
     */
    public void setWorkInfos(ArrayList<MemberStateBean.WorkInfo> workInfos) {
        this.workInfos = workInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return workInfos == null || workInfos.isEmpty() ? 0 : workInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberStateBean.WorkInfo workInfo = workInfos.get(position);
        WorkInfoViewHolder holder;
        // A row view is inflated only when none is offered for reuse; its two text views are
        // cached in a holder stored as the view's tag.
        if(convertView == null) {
            holder = new WorkInfoViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_detail_layout, null);
            holder.descText = (TextView) convertView.findViewById( R.id.tvDescText );
            holder.descValueText = (TextView) convertView.findViewById( R.id.tvDescTextValue );
            convertView.setTag(holder);
        } else {
            holder = (WorkInfoViewHolder) convertView.getTag();
        }
        holder.descText.setText(workInfo.getDescText());
        holder.descValueText.setText(workInfo.getDescVauleText());
        return convertView;
    }

    private class WorkInfoViewHolder {
        private TextView descText;
        private TextView descValueText;
    }
}
