/*
 * Adapts the member-state entries to list rows, each showing a formatted time and a nested list of
 * work-info lines built by WorkInfoAdapter. The activity passes entries through setMemberStates,
 * which reverses their order before display. getView then binds one entry per row, reusing row
 * views through a holder that also remembers the layout's original padding.
 */
package com.jalmetro.harvest.order.memberstate.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.order.memberstate.data.bean.MemberStateBean;
import com.jalmetro.harvest.widget.MemberStateListView;

import java.util.ArrayList;
import java.util.Collections;

public class MemberStateListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MemberStateBean.MemberStateListBean> memberStates;

    public MemberStateListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Reverses the given list in place and keeps that same list, so the caller's list is reordered
     * too: [A, B, C] is shown as C, B, A. A null list shows no rows.
     */
    public void setMemberStates(ArrayList<MemberStateBean.MemberStateListBean> memberStates) {
        this.memberStates = memberStates;
        if(memberStates != null) {
            Collections.reverse(this.memberStates);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return memberStates == null || memberStates.isEmpty() ? 0: memberStates.size();
    }

    @Override
    public Object getItem( int position ) {
        return null;
    }

    @Override
    public long getItemId( int position ) {
        return 0;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        MemberStateBean.MemberStateListBean memberStateListBean = memberStates.get(position);
        MemberStateViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from( context ).inflate( R.layout.item_member_state_layout, null );
            holder = new MemberStateViewHolder();
            holder.container = (LinearLayout) convertView.findViewById( R.id.ll );
            holder.timeText = (TextView) convertView.findViewById( R.id.itemTime );
            holder.listView = (MemberStateListView) convertView.findViewById( R.id.listview );
            holder.dividerLine = convertView.findViewById(R.id.red_line);
            // The layout's own padding is saved once per inflated view, because row 0 overwrites
            // it and a recycled view must get it back.
            holder.containerPadding = new int[] { holder.container.getPaddingLeft(), holder.container.getPaddingTop(),
                    holder.container.getPaddingRight(), holder.container.getPaddingBottom() };
            holder.listPadding = new int[] { holder.listView.getPaddingLeft(), holder.listView.getPaddingTop(),
                    holder.listView.getPaddingRight(), holder.listView.getPaddingBottom() };
            convertView.setTag( holder );
        } else {
            holder = (MemberStateViewHolder) convertView.getTag();
        }
        // The time is multiplied by a long 1000, so a value such as 1500000000 becomes
        // 1500000000000 without int overflow.
        holder.timeText.setText( DateUtils.formatDateTime(memberStateListBean.getTimeStr() * 1000L));

        // A new WorkInfoAdapter is made on every bind, so a recycled row never shows the previous
        // entry's work lines.
        WorkInfoAdapter adapter = new WorkInfoAdapter( context, null );
        holder.listView.setAdapter( adapter );
        adapter.setWorkInfos(memberStateListBean.getWorkInfoList());

        // Row 0 gets a top-only padding of 25 pixels; every other row gets its saved padding back.
        if (position == 0) {
            holder.container.setPadding(0, 25, 0, 0);
            holder.listView.setPadding( 0, 25, 0, 0 );
        } else {
            holder.container.setPadding(holder.containerPadding[0], holder.containerPadding[1],
                    holder.containerPadding[2], holder.containerPadding[3]);
            holder.listView.setPadding(holder.listPadding[0], holder.listPadding[1],
                    holder.listPadding[2], holder.listPadding[3]);
        }

        // The divider is hidden under the last row only; with three entries that is position 2.
        if(position == memberStates.size() - 1) {
            holder.dividerLine.setVisibility( View.GONE );
        } else {
            holder.dividerLine.setVisibility( View.VISIBLE );
        }

        return convertView;
    }

    /**
     * Stored on the row view with setTag, so recycled rows skip the findViewById lookups.
     */
    private class MemberStateViewHolder {
        private LinearLayout container;
        private TextView timeText;
        private MemberStateListView listView;
        private View dividerLine;
        private int[] containerPadding;
        private int[] listPadding;
    }


}
