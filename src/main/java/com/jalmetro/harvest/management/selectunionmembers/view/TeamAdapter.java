/*
 * Backs the team ListView. It wraps each team in a SelectableTeam that holds a selected flag,
 * sorts the rows by pinyin, and renders each row with a check icon, the team name, the boss name
 * and an alphabetical index header. setTeams replaces the whole list and clears every selection,
 * and toggleItem flips one row and redraws. getSelectedIds walks the rows in display order and
 * joins the ids of the selected ones. Positions passed to getItem, toggleItem and getView index
 * the sorted list, not the order in which the teams arrived.
 */
package com.jalmetro.harvest.management.selectunionmembers.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.bean.AllianceDetailBean;
import com.jalmetro.harvest.menu.ItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TeamAdapter extends BaseAdapter {

    private ItemClickListener<AllianceDetailBean.AllincaeTeamInfo> listener;
    private ArrayList<SelectableTeam> visibleItems;
    /**
     * The last non-null list passed to setTeams, in its original order; rows are built from
     * visibleItems.
     */
    private ArrayList<AllianceDetailBean.AllincaeTeamInfo> teams;

    private Context context;

    public void setTeams(ArrayList<AllianceDetailBean.AllincaeTeamInfo> teams) {
        // A fresh list on each call resets every selection; null or empty input leaves zero rows.
        visibleItems = new ArrayList<>();
        if (teams != null && !teams.isEmpty()) {
            for (int i = 0; i < teams.size(); i++) {
                SelectableTeam model = new SelectableTeam();
                model.setInfo(teams.get(i));
                model.setSelected(false);
                visibleItems.add(model);
            }

            //根据拼音将小组重新排序
            Collections.sort(visibleItems, new Comparator<SelectableTeam>() {
                @Override
                public int compare(SelectableTeam o1, SelectableTeam o2) {
                    return comparePinyin(o1, o2);
                }

                private int comparePinyin(SelectableTeam o1, SelectableTeam o2) {
                    // String.compareTo orders by UTF-16 code units, so the sort is case-sensitive
                    // and "Zhang" comes before "li". A team with null pinyin makes this throw
                    // NullPointerException.
                    return o1.getInfo().getPinyin().compareTo(o2.getInfo().getPinyin());
                }
            });
            this.notifyDataSetChanged();
        }

        // A null argument keeps the previous teams field, but visibleItems has already been
        // cleared.
        if (teams != null) {
            this.teams = teams;
        }
        this.notifyDataSetChanged();
    }

    public String getSelectedIds() {
        // Selected ids are joined with "、" and the trailing separator is cut, so selecting teams
        // 12 and 34 gives "12、34". No selection gives "", and null means setTeams has not yet been
        // called.
        String ids = "";
        if (visibleItems == null) {
            ids = null;
        } else {
            for (int i = 0; i < visibleItems.size(); i++) {
                if (visibleItems.get(i).isSelected()) {
                    ids += visibleItems
                            .get(i).getInfo().getTeamId() + "、";
                }
            }
            if (!TextUtils.isEmpty(ids) && visibleItems.size() != 0) {
                ids = ids.substring(0, ids.length() - 1);
            }
        }
        return ids;
    }


    public TeamAdapter(ItemClickListener<AllianceDetailBean.AllincaeTeamInfo> listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Null-safe, whereas getItem, getView and toggleItem index visibleItems directly and rely
        // on setTeams having run.
        if (visibleItems != null && visibleItems.size() != 0) {
            return visibleItems.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow the sorted order produced by setTeams.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled: a new row is inflated and its subviews cached in a ViewHolder tag,
        // while a reused row gets its holder back from that tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_team_header_info, null);
            viewHolder.teamNameView = (TextView) convertView.findViewById(R.id.team_name);
            viewHolder.bossNameView = (TextView) convertView.findViewById(R.id.boss_name);
            viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.mSynergyWorkchooseImage);
            viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.mItemRelativeLayout);
            viewHolder.indexView = (TextView) convertView.findViewById(R.id.tv_index);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SelectableTeam model = visibleItems.get(position);
        //判断是否选中
        if (model.isSelected()) {
            //当前小组选中
            viewHolder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.selectunion_xuanzhong));
        } else {
            //当前小组未选中
            viewHolder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.selectunion_weizhong));
        }

        //索引显示
        String index = model.getInfo().getPinyin().charAt(0) + "";
        // The header letter shows only on a group's first row. With pinyins "li", "liu", "wang",
        // row 0 shows "l", row 1 hides it because the previous first letter matches, and row 2
        // shows "w". charAt(0) needs a non-empty pinyin.
        if (position != 0) {
            String pinyin = visibleItems.get(position - 1).getInfo().getPinyin().charAt(0) + "";
            if (TextUtils.equals(pinyin, index)) {
                index = null;
            }
        }
        if (!TextUtils.isEmpty(index)) {
            viewHolder.indexView.setText(index);
        }
        // GONE rather than INVISIBLE, so rows without a header take no space; visibility is set on
        // every call because rows are recycled.
        viewHolder.indexView.setVisibility(index != null ? View.VISIBLE : View.GONE);

        AppLog.info("545454",model.toString());
        //小组信息
        viewHolder.bossNameView.setText(String.format(context.getString(R.string.boss_name), TextUtils.isEmpty(model.getInfo().getTeamBoss()) ? "" : model.getInfo().getTeamBoss()));

        // Null or empty names become "", so a recycled row never keeps the previous team's text.
        viewHolder.teamNameView.setText(TextUtils.isEmpty(model.getInfo().getTeamName()) ? "":model.getInfo().getTeamName());

       return convertView;
    }

    /**
     * Flips the flag and redraws; callers read isSelected after this call to get the new state.
     */
    public void toggleItem(int position) {
        SelectableTeam team = visibleItems.get(position);
        team.setSelected(!team.isSelected());
        this.notifyDataSetChanged();
    }

    /**
     * Caches a row's subviews so that recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        private TextView teamNameView;
        private TextView bossNameView;
        private ImageView checkIcon;
        private RelativeLayout itemLayout;
        private TextView indexView;
    }

    /**
     * Pairs a team with its selection flag; within this adapter the flag is changed only by
     * setTeams, which sets it to false, and by toggleItem.
     */
    public class SelectableTeam {

        private boolean selected;
        private AllianceDetailBean.AllincaeTeamInfo info;

        public SelectableTeam() {
            selected = false;
        }

        public AllianceDetailBean.AllincaeTeamInfo getInfo() {
            return info;
        }

        public void setInfo(AllianceDetailBean.AllincaeTeamInfo info) {
            this.info = info;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
