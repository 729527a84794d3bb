/*
 * Adapts a team's member list to a ListView. setMembers wraps each MemberInfo in a MemberItem that
 * starts unselected, then sorts the items by pinyin. getView draws each row with a first-letter
 * group header, a boss or captain badge, an avatar, a name and a position. The header is shown
 * only when the letter differs from the row above. The checkable flag picks the row mode: when
 * true, the selection icon is hidden and the member's busy state is shown; when false, the icon
 * shows whether the member is selected. toggleMember flips one item's selection, and
 * getSelectedNames joins the applicant names of all selected items with "、".
 */
package com.jalmetro.harvest.management.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.bean.UserRoleEnum;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamListBean;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TeamMemberAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MemberItem> members;
    /**
     * True hides the selection icon and shows busy state. False shows the selection icon.
     */
    private boolean checkable;

    /**
     * The Boolean is unboxed on assignment, so passing null throws NullPointerException.
     */
    public TeamMemberAdapter(Context context, Boolean checkable) {
        this.context = context;
        this.checkable = checkable;
    }

    public void setMembers(ArrayList<TeamListBean.MemberInfo> list) {
        // A new list is always built, so null or empty input leaves an empty list and getCount
        // returns 0. Earlier selections are lost.
        members = new ArrayList<>();
        // 按拼音排序，默认为未选
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                MemberItem mb = new MemberItem();
                mb.setMember(list.get(i));
                mb.setSelected(false);
                members.add(mb);
            }
            // Members are sorted with compareTo on their pinyin, so for example "li" comes before
            // "wang". The grouping in getView relies on this order to put equal first letters next
            // to each other.
            Collections.sort(members, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return comparePinyin((MemberItem) lhs, (MemberItem) rhs);
                }

                public int comparePinyin(MemberItem lhs, MemberItem rhs) {
                    return lhs.getMember().getPinyin().compareTo(rhs.getMember().getPinyin());
                }
            });
        }
        notifyDataSetChanged();
    }

    public ArrayList<MemberItem> getMembers(){
        return members;
    }

    /**
     * Pairs a member with its selection flag so the flag survives sorting and redraws.
     */
    public class MemberItem {
        private TeamListBean.MemberInfo member;
        private boolean selected = false;

        public TeamListBean.MemberInfo getMember() {
            return member;
        }

        public void setMember(TeamListBean.MemberInfo member) {
            this.member = member;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

    }

    /**
     * index refers to the sorted order, the same positions getView uses. The whole list is redrawn
     * after the flip.
     */
    public void toggleMember(int index) {
        MemberItem member = members.get(index);
        member.setSelected(!member.isSelected());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members == null || members.size() == 0 ? 0 : members.size();
    }

    /**
     * Returns null if setMembers never ran, and an empty string if nothing is selected. With A and
     * B selected, the loop builds "A、B、" and the substring drops the last character to give "A、B".
     */
    public String getSelectedNames() {
        String members = "";
        if (this.members == null) {
            return null;
        }
        for (int i = 0; i < this.members.size(); i ++) {
            if (this.members.get(i).isSelected()) {
                members += this.members.get(i).getMember().getApplicant() + "、";
            }
        }
        if (!TextUtils.isEmpty(members) && this.members.size() != 0) {
            members = members.substring(0, members.length() - 1);
        }
        return members;
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the sorted order rather than the member.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, but every child view is looked up again on each call.
        View view=convertView;
        if(view ==null){
            view= View.inflate(context, R.layout.item_assktask_team_management, null);
        }
        // 组头
        TextView index = (TextView) view.findViewById(R.id.tv_index);
        CircleImageView headImage = (CircleImageView) view.findViewById(R.id.item_image_head);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView positionText = (TextView) view.findViewById(R.id.position);
        // 成员状态
        TextView tv_member_state = (TextView) view.findViewById(R.id.tv_member_state);
        // 负责人
        ImageView mTvPrincipal = (ImageView) view.findViewById(R.id.mTvPrincipal);
        // 成员状态提示
        ImageView iv_team_state_help = (ImageView) view.findViewById(R.id.iv_team_state_help);
        // 多选团员
        ImageView visit_item_checkable = (ImageView) view.findViewById(R.id.visit_item_checkable);
        MemberItem member = members.get(position);

        //分组的索引条目
        View upLine = view.findViewById(R.id.mtv_index_upLine);
        View bottomLine = view.findViewById(R.id.mtv_index_bottomLine);
        View divider = view.findViewById(R.id.mItemBottomLine);
        if(checkable){
            visit_item_checkable.setVisibility(View.GONE);
        }else{
            visit_item_checkable.setVisibility(View.VISIBLE);
            if (member.isSelected()) {
                visit_item_checkable.setImageDrawable(context.getResources().getDrawable(R.drawable.assignedtask_choose));
            } else {
                visit_item_checkable.setImageDrawable(context.getResources().getDrawable(R.drawable.assignedtask_no_choose));
            }
        }
        // In checkable mode the help icon is hidden and AppUtils.setMemberState fills the state
        // text from isbusy.
        if(checkable){
            iv_team_state_help.setVisibility(View.INVISIBLE);
            AppUtils.setMemberState(member.getMember().isbusy(), context, tv_member_state);
        }
        positionText.setText(AppUtils.nullToEmpty(member.getMember().getPositionName()));
        // roleId is turned into text and compared with each enum value as text. A match with
        // BOSS_ROLE shows the principal badge, a match with CAPTAIN_ROLE shows the captain badge,
        // and anything else hides the badge.
        String role = member.getMember().getRoleId() + "";
        //土老板
        if (!TextUtils.isEmpty(role) && String.valueOf(UserRoleEnum.BOSS_ROLE.getValue()).equals(role)) {
            mTvPrincipal.setImageDrawable(context.getResources().getDrawable(R.drawable.principal_ico));
            mTvPrincipal.setVisibility(View.VISIBLE);
            //团长
        } else if (!TextUtils.isEmpty(role) && String.valueOf(UserRoleEnum.CAPTAIN_ROLE.getValue()).equals(role)) {
            mTvPrincipal.setImageDrawable(context.getResources().getDrawable(R.drawable.captain_ico));
            mTvPrincipal.setVisibility(View.VISIBLE);
            //普通团员
        } else {
            mTvPrincipal.setVisibility(View.GONE);
        }
        // Every pinyin must be non-empty because charAt(0) is read here and for the previous row.
        // For the rows "li" then "liu", the second row's letter equals the one above, so it
        // becomes null and that row gets no header.
        String currentPinyin = "" + member.getMember().getPinyin().charAt(0);
        String nextPinyin;
        if (position != 0) {
            // Despite its name, nextPinyin holds the first letter of the row above.
            nextPinyin = "" + members.get(position -1).getMember().getPinyin().charAt(0);
            if (TextUtils.equals(currentPinyin, nextPinyin)) {
                currentPinyin = null;
            }
        }
        if (!TextUtils.isEmpty(currentPinyin))
            index.setText(currentPinyin);
        index.setVisibility(currentPinyin != null ? View.VISIBLE : View.GONE);
        // The header lines and the bottom divider follow the header, so only the first row of each
        // letter group shows them.
        if (index.getVisibility() == View.VISIBLE) {
            upLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            upLine.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        //加载头像
        if (member.getMember() != null) {
            // An empty uri or a failed load shows the default avatar. The image is stretched to
            // the view, rounded with radius 90 and decoded as RGB_565.
            ImageLoader.getInstance().displayImage(member.getMember().getHeadUrl(), headImage,
                    new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.touxiang)
                            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                            .showImageOnFail(R.drawable.touxiang)
                            .cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(90)).bitmapConfig(Bitmap.Config.RGB_565)
                            .build(), null);
        }
        //加载名字
        if (!TextUtils.isEmpty(member.getMember().getMemberName())) {
            name.setText(member.getMember().getMemberName());
        } else {
            name.setText("");
        }
        notifyDataSetChanged();
        return  view;
    }

}
