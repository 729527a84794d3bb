/*
 * Shows a row of rating stars, drawing each Star with the pressed or normal icon according to its
 * selected flag. A tap on a row's icon or layout at position n selects stars 0 through n and
 * clears the later ones. It then tells the listener and redraws, so the rating shows as a filled
 * run from the left.
 */
package com.jalmetro.harvest.order.estimate.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.order.estimate.data.bean.EstimateInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 五星评价适配器
 */
public class EstimateStarsAdapter extends BaseAdapter {
    private Context context;

    /**
     * Each adapter instance holds its own list, so setItems replaces the stars for this instance
     * only.
     */
    private List<EstimateInfoBean.Star> items = new ArrayList<>();

    private OnStarClickListener<EstimateInfoBean.Star> listener;

    public EstimateStarsAdapter(Context context, OnStarClickListener<EstimateInfoBean.Star> listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the given list itself rather than a copy, so star taps change the selected flags on
     * the caller's Star objects.
     */
    public void setItems(List<EstimateInfoBean.Star> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    /**
     * Returns the star id at position, or 0 when that entry is null; the position must lie inside
     * the list.
     */
    public int getStarLevel(int position){
        EstimateInfoBean.Star star = items.get(position);
        return star != null ? star.getStarId() : 0;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows, so setItems(null) shows nothing.
        if (items != null && !items.isEmpty())
            return items.size();
        return 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final EstimateInfoBean.Star star = items.get(position);

        final StarsViewHolder viewHolder;
        // A fresh row inflates its two child views and caches them in the tag; a recycled row
        // reuses the cached holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stars_layout, null);
            viewHolder = new StarsViewHolder();
            viewHolder.starIcon = (ImageView) convertView.findViewById(R.id.mIvStars);
            viewHolder.starsLayout = (LinearLayout) convertView.findViewById(R.id.mLlStars);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StarsViewHolder) convertView.getTag();
        }

        viewHolder.starIcon.setImageDrawable(
                star.isSelected() ?
                        context.getResources().getDrawable(R.drawable.stars_press_ico) :
                        context.getResources().getDrawable(R.drawable.stars_normal_ico)
        );

        // Listeners are set again on every bind so a recycled row reports its current position and
        // star; a tap on the layout or on the icon does the same thing.
        viewHolder.starsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStarSelected(v, position, star);
            }
        });

        viewHolder.starIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStarSelected(v, position, star);
            }
        });

        return convertView;
    }

    /**
     * With five stars and a tap at position 2, the first loop selects 0, 1 and 2 and the second
     * clears 3 and 4, giving a rating of three.
     */
    private void onStarSelected(View view, int position, EstimateInfoBean.Star star){
        for(int i=0; i<(position+1); i++){
            items.get(i).setSelected(true);
        }

        for(int i=0;i<items.size();i++) {
            EstimateInfoBean.Star item = items.get(i);
            if(i>position && item.isSelected()) item.setSelected(false);
        }

        // The listener runs after the flags change, so it sees the new selection; it is called
        // without a null check, so the constructor must get a non-null one.
        listener.onStarClick(view, position, star);

        notifyDataSetChanged();
    }

    public interface OnStarClickListener<T>{
        void onStarClick(View view, int position, T item);
    }

    public class StarsViewHolder {
        private ImageView starIcon;
        private LinearLayout starsLayout;

    }
}
