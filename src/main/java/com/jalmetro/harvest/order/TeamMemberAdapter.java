/*
 * Backs a list of an order's team tasks with one row per task. setTeamTasks copies the tasks into
 * the adapter's own list and getCount reports its size. getView inflates or reuses a row, then
 * writes the avatar, name, note and state label for the task at that position. Rows are reused
 * through a holder kept in each view's tag, so every shown property is set again on each bind.
 * Avatars load asynchronously through the shared ImageLoader singleton with the rounded options
 * built once in the constructor.
 */
package com.jalmetro.harvest.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.order.bean.OrderDetailNetBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class TeamMemberAdapter extends BaseAdapter {
    /**
     * Built once per adapter and passed to every displayImage call; it shows a placeholder while
     * loading, on failure and for an empty URL, and draws the bitmap with corners rounded by a
     * radius of 360 pixels.
     */
    DisplayImageOptions imageOptions;
    private Context context;
    /**
     * Owned by the adapter and only ever cleared and refilled, never replaced, so it is never
     * null.
     */
    private ArrayList<OrderDetailNetBean.DatasBean.OrderBean.TeamTaskBean> teamTasks = new ArrayList<>();

    public TeamMemberAdapter(Context context) {
        // Where the builder is given the same option twice, the later value is the one kept, so an
        // empty URL shows teammember_default0icron rather than touxiang.
        imageOptions = new DisplayImageOptions.Builder()
                // 设置图片Uri为空时显示的图片
                .showImageForEmptyUri(R.drawable.touxiang)
                .displayer(new RoundedBitmapDisplayer(60 * 6))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                // 设置图片下载期间显示的图片
                .showImageOnLoading(R.drawable.teammember_default0icron)
                .showImageForEmptyUri(R.drawable.teammember_default0icron)
                // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.teammember_default0icron)
                .displayer(new RoundedBitmapDisplayer(60 * 6))
                .build();
        this.context = context;
    }

    /**
     * Copies the elements instead of keeping the caller's list, so later changes to that list
     * don't reach the adapter; a null argument throws from addAll, and no change notification is
     * raised here.
     */
    public void setTeamTasks(ArrayList<OrderDetailNetBean.DatasBean.OrderBean.TeamTaskBean> teamTasks) {
        this.teamTasks.clear();
        this.teamTasks.addAll(teamTasks);
    }

    @Override
    public int getCount() {
        // Both branches come to the list size, so an empty list gives 0 rows.
        return teamTasks != null && !teamTasks.isEmpty() ? teamTasks.size() : 0;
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
        // position must be below getCount(), or get throws IndexOutOfBoundsException.
        OrderDetailNetBean.DatasBean.OrderBean.TeamTaskBean teamTask = teamTasks.get(position);
        TeamMemberViewHolder holder;
        // A fresh row is inflated and its child views looked up once; a reused row gets them back
        // from the holder stored in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_assigned_team_member, null);
            holder = new TeamMemberViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.mTeamMemberIcon);
            holder.nameText = (TextView) convertView.findViewById(R.id.mTeamMemberName);
            holder.stateText = (TextView) convertView.findViewById(R.id.mTeamMemberState);
            holder.explainText = (TextView) convertView.findViewById(R.id.mExplain);
            holder.firstLine = convertView.findViewById(R.id.mFirstLine);
            convertView.setTag(holder);
        } else {
            holder = (TeamMemberViewHolder) convertView.getTag();
        }
        // Set in both directions because a reused row may come from another position; row 0 hides
        // mFirstLine, and rows 1, 2, 3 and so on show it.
        if (position == 0) {
            holder.firstLine.setVisibility(View.GONE);
        } else {
            holder.firstLine.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayImage(teamTask.getHeadUrl(), holder.icon, imageOptions);
        // sorting chooses the labels: 1 shows the liable name alone, 2 shows the team name with
        // the liable name in brackets, and 3 shows the liable name with a fixed bracketed note.
        switch (teamTask.getSorting()) {
            case 1:
                holder.nameText.setText(teamTask.getLiableName());
                holder.explainText.setText("");
                break;
            case 2:
                holder.nameText.setText(teamTask.getTeamName());
                // For example, a liable name of Li gives the note text "(Li)".
                holder.explainText.setText("(" + teamTask.getLiableName() + ")");
                break;
            case 3:
                holder.nameText.setText(teamTask.getLiableName());
                holder.explainText.setText("(接单人)");
                break;
        }
        // An empty state, or a code with no case such as "6", shows no state text.
        holder.stateText.setText("");
        // Each known code sets both the label and its colour; codes 3 and 7 append the task area
        // with a unit, so an area of 20 gives the text 已提交20亩.
        if (!TextUtils.isEmpty(teamTask.getState())) {
            switch (teamTask.getState()) {
                case "1":
                    holder.stateText.setText("未接");
                    holder.stateText.setTextColor(context.getResources().getColor(R.color.text_prompt));
                    break;
                case "2":
                    holder.stateText.setText("已接");
                    holder.stateText.setTextColor(context.getResources().getColor(R.color.f33333));
                    break;
                case "3":
                    holder.stateText.setText("已提交" + teamTask.getArea() + "亩");
                    holder.stateText.setTextColor(context.getResources().getColor(R.color.f33333));
                    break;
                case "4":
                    holder.stateText.setText("已忽略");
                    holder.stateText.setTextColor(context.getResources().getColor(R.color.f33333));
                    break;
                case "5":
                    holder.stateText.setText("任务已取消");
                    holder.stateText.setTextColor(context.getResources().getColor(R.color.f33333));
                    break;
                case "7":
                    holder.stateText.setText("已提交" + teamTask.getArea() + "亩");
                    holder.stateText.setTextColor(context.getResources().getColor(R.color.f33333));
                    break;
                case "8":
                    holder.stateText.setText("已取消");
                    holder.stateText.setTextColor(context.getResources().getColor(R.color.f33333));
                    break;
                case "9":
                    holder.stateText.setText("已退出协同作业");
                    holder.stateText.setTextColor(context.getResources().getColor(R.color.f33333));
                    break;
            }
        }
        return convertView;
    }

    /**
     * Holds the child views of one row so a reused row needs no new findViewById lookups.
     */
    class TeamMemberViewHolder {
        TextView nameText;
        TextView stateText;
        TextView explainText;
        ImageView icon;
        View firstLine;
    }
}
