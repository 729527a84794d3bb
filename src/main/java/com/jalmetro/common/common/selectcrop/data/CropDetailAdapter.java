/*
 * Backs the second-level list. Each row shows one crop's name, its price to one decimal and its
 * image, plus a tick icon on the row whose position was last clicked. The owner hands in a list
 * with setCrops and then calls notifyDataSetChanged. A row click reports the position and crop to
 * the listener, records the position and redraws every row, so only that row keeps the tick.
 */
package com.jalmetro.common.common.selectcrop.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.selectcrop.data.bean.CropInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CropDetailAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 until setCrops runs; setCrops stores the given list by
     * reference.
     */
    private List<CropInfoBean.LevelCropsListBean> crops = new ArrayList<CropInfoBean.LevelCropsListBean>();
    private Context context;
    private OnCropSelectedListener listener;
    /**
     * -1 means no row is ticked. This holds a position, so after the list is replaced it still
     * points at the same index.
     */
    private int selectedPosition = -1;


    public CropDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return crops.size();
    }

    /**
     * A null argument is ignored and the previous list stays. This does not refresh the view; the
     * caller calls notifyDataSetChanged afterwards.
     */
    public void setCrops(ArrayList<CropInfoBean.LevelCropsListBean> crops) {
        if (crops != null) {
            this.crops = crops;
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

    public void setOnCropSelectedListener(OnCropSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        CropViewHolder holder = null;
        // A recycled row already carries its holder in its tag, so the findViewById lookups only
        // run for newly inflated rows.
        if (view == null) {
            view = View.inflate(context, R.layout.item_select_crop_second_level, null);
            holder = new CropViewHolder();
            holder.cropImage = (ImageView) view.findViewById(R.id.mCropImage);
            holder.cropName = (TextView) view.findViewById(R.id.mCropName);
            holder.cropPrice = (TextView) view.findViewById(R.id.mCropPrice);
            holder.priceUnit = (TextView) view.findViewById(R.id.mPriceUnit);
            holder.priceLayout = (LinearLayout) view.findViewById(R.id.mPriceLinearLayout);
            holder.selectedIcon = (ImageView) view.findViewById(R.id.mSelectCropRightImage);

            view.setTag(holder);
        } else {
            holder = (CropViewHolder) view.getTag();
        }

        if (crops != null) {
            if (crops.get(position) != null) {
                if (holder != null) {
                    final CropInfoBean.LevelCropsListBean crop = crops.get(position);
                    holder.cropName.setText(crop.getCropName());
                    // Formats to one decimal place; for example, a price of 2.46 is shown as 2.5.
                    holder.cropPrice.setText(String.format("%.1f", crop.getCropPrice()));
                    ImageLoader.getInstance().displayImage(crop.getPlantsSmallUrl(), holder.cropImage);
                    // Set on every bind, because a recycled row may still show the icon state of
                    // another position.
                    holder.selectedIcon.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
                    final CropViewHolder currentHolder = holder;
                    // The click listener is replaced on each bind, so a recycled row always
                    // reports its current position and crop.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onCropClick(position, crop);
                            selectedPosition = position;
                            currentHolder.selectedIcon.setVisibility(View.VISIBLE);
                            // The refresh rebinds every visible row against the new
                            // selectedPosition. Without it, the row ticked before would keep its
                            // icon.
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }

        return view;
    }

    static class CropViewHolder {
        private ImageView cropImage;
        private TextView cropName;
        private TextView cropPrice;
        private TextView priceUnit;
        private LinearLayout priceLayout;
        private ImageView selectedIcon;

    }

    public interface OnCropSelectedListener {
        void onCropClick(int position, CropInfoBean.LevelCropsListBean cropInfoBean);

    }
}
