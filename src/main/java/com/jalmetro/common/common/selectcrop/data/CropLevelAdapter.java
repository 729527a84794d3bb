/*
 * Backs the first-level list, which shows level names on buttons; the chosen level gets a white
 * background and the others the select_crop_bg colour. setLevels installs the list and makes its
 * first entry the chosen one. A button click updates the choice, reports the level, position and
 * row view to the listener, then redraws all rows.
 */
package com.jalmetro.common.common.selectcrop.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.jalmetro.common.R;
import com.jalmetro.common.common.selectcrop.data.bean.CropInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CropLevelAdapter extends BaseAdapter {

    private List<CropInfoBean> levels = new ArrayList<CropInfoBean>();
    private Context context;
    private OnLevelSelectedListener listener;
    /**
     * Compared by reference with each row's bean, so it only matches entries of the current list.
     */
    private CropInfoBean selectedLevel;

    public CropLevelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return levels.size();
    }

    /**
     * A non-null list must not be empty, since its first element is read; the activity checks
     * isEmpty before calling this. The view is not refreshed here.
     */
    public void setLevels(ArrayList<CropInfoBean> levels) {
        if (levels != null) {
            this.levels = levels;
            this.selectedLevel = levels.get(0);
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setOnLevelSelectedListener(OnLevelSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LevelViewHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_select_crop_first_level, null);
            holder = new LevelViewHolder();
            holder.levelText = (Button) view.findViewById(R.id.mSelectCropFirstLevelText);

            view.setTag(holder);
        } else {
            holder = (LevelViewHolder) view.getTag();
        }

        if (levels != null) {
            if (levels.get(position) != null) {
                if (holder != null) {

                    final CropInfoBean level = levels.get(position);

                    holder.levelText.setText(level.getLevelName());
                    holder.levelText.setTextColor(context.getResources().getColor(R.color.f666666));
                    // The bean rides on the button, so the click handler reads back exactly the
                    // level that was bound to this button.
                    holder.levelText.setTag(level);
                    // The background is set on every bind, because a recycled row may hold the
                    // colour of another level.
                    if (selectedLevel == level) {
                        holder.levelText.setBackgroundColor(context.getResources().getColor(R.color.white));
                    } else {
                        holder.levelText.setBackgroundColor(context.getResources().getColor(R.color.select_crop_bg));
                    }
                    final View currentView = view;
                    holder.levelText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The choice is updated before the listener runs, and the refresh then
                            // repaints the backgrounds. The listener must be set before any click,
                            // because it is called without a check.
                            selectedLevel = (CropInfoBean) v.getTag();
                            listener.onLevelClick(level, position, currentView);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }


        return view;

    }

    static class LevelViewHolder {
        private Button levelText;
    }

    public interface OnLevelSelectedListener {
        void onLevelClick(CropInfoBean cropInfoBean, int position, View view);
    }

}
