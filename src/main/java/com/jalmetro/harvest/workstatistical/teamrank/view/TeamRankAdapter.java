package com.jalmetro.harvest.workstatistical.teamrank.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.workstatistical.data.bean.rank.TeamRankListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/**
 * Backs the ranking ListView. setItems swaps in a list and requests a redraw. getView inflates or
 * reuses a row and fills the rank, name, work area, order count and avatar from the bean at that
 * position. Each row's child views are cached in a ViewHolder kept as the row's tag, so a recycled
 * row skips the findViewById lookups.
 */
public class TeamRankAdapter extends BaseAdapter {
    /**
     * This is null until setItems is first called, and getCount reports 0 until then.
     */
    private ArrayList<TeamRankListBean> items;
    private Context context;

    public TeamRankAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<TeamRankListBean> items) {
        // The list is kept by reference, not copied, so later changes by the caller show up here
        // after the next redraw.
        this.items = items;

        notifyDataSetChanged();

        Log.i("TeamRankAdapter:", this.items.size() + "");
    }


    @Override
    public int getCount() {
        // This returns 0 for a null or empty list, so the ListView draws no rows before data
        // arrives.
        return items == null || items.isEmpty() ? 0 : items.size();

    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }



    /**
     * The position must lie between 0 and size minus 1. The fragment's item-click handler uses
     * this to read the tapped user's id.
     */
    public TeamRankListBean getBean(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, because the beans carry no numeric id that this adapter
        // uses.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        final TeamRankListBean bean = items.get(position);

        // A null convertView means there is no recycled row. In that case a new row is inflated
        // without a parent and its holder is attached with setTag, and later passes read the
        // holder back with getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_team_rank_layout, null);
            holder = new ViewHolder();
            holder.rankView = (TextView) convertView.findViewById(R.id.tv_rank);
            holder.headView = (ImageView) convertView.findViewById(R.id.im_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.areaView = (TextView) convertView.findViewById(R.id.tv_work_area);
            holder.orderSumView = (TextView) convertView.findViewById(R.id.tv_join_order_sum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Concatenating with an empty string turns the rank value into text for setText.
        holder.rankView.setText(bean.getRank() + "");
        holder.nameView.setText(bean.getName());
        // The area_unit_f and one_unit resources are format patterns that take the work area and
        // the order count.
        holder.areaView.setText(String.format(context.getString(R.string.area_unit_f), bean.getWorkArea()));
        holder.orderSumView.setText(String.format(context.getString(R.string.one_unit), bean.getOrderNumber()));
        if (!TextUtils.isEmpty(bean.getHeadUrl())) {
            // head_round_bg is shown for an empty URI and on failure. The image is cached in
            // memory and on disk, decoded as RGB_565 and drawn with a corner radius of 90.
            ImageLoader.getInstance().displayImage(bean.getHeadUrl(), holder.headView, new DisplayImageOptions.Builder().
                    showImageForEmptyUri(R.drawable.head_round_bg).
                    imageScaleType(ImageScaleType.EXACTLY_STRETCHED).
                    showImageOnFail(R.drawable.head_round_bg).cacheInMemory(true).
                    cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).
                    displayer(new RoundedBitmapDisplayer(90)).build(), null);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView rankView;
        private ImageView headView;
        private TextView nameView;
        private TextView areaView;
        private TextView orderSumView;
    }
}
