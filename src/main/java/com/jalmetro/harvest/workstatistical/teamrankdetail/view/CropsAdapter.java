/*
 * List adapter that shows each crop of a team rank detail as a row with its name and area, both
 * formatted through string resources. The activity passes the list in with setCrops, which swaps
 * the reference and redraws. Rows reuse recycled views through a holder kept in the view tag.
 */
package com.jalmetro.harvest.workstatistical.teamrankdetail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.workstatistical.data.bean.detail.TeamRankListDetailBean;

import java.util.ArrayList;

public class CropsAdapter extends BaseAdapter {

    private Context context;

    ArrayList<TeamRankListDetailBean.CropsBean> crops;

    public CropsAdapter(Context context) {
        this.context = context;
    }

    public void setCrops(ArrayList<TeamRankListDetailBean.CropsBean> crops) {
        this.crops = crops;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return crops == null || crops.isEmpty() ? 0 : crops.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes a list is set; the list view only asks for positions below getCount.
        return crops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeamRankListDetailBean.CropsBean bean = crops.get(position);
        CropViewHolder cropViewHolder;
        // A fresh row is inflated and its text views cached in the holder; a recycled row reuses
        // the holder stored in its tag, which avoids repeating the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_scrops_layout, null);
            cropViewHolder = new CropViewHolder();
            cropViewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_scrops_name);
            cropViewHolder.areaText = (TextView) convertView.findViewById(R.id.tv_total_area);
            convertView.setTag(cropViewHolder);
        } else {
            cropViewHolder = (CropViewHolder) convertView.getTag();
        }
        cropViewHolder.nameText.setText(String.format(context.getString(R.string.sropSymbol), bean.getCropName()));
        cropViewHolder.areaText.setText(String.format(context.getString(R.string.area_unit_s), bean.getCropArea()));
        return convertView;
    }

    private class CropViewHolder {
        TextView nameText;
        TextView areaText;
    }
}
