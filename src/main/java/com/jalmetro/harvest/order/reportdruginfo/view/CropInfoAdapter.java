/*
 * Binds a list of crop entries to rows that show either a picture or a fallback info layout plus a
 * description, and reports taps back through a listener. setCrops replaces the list and refreshes
 * the view, and getView reads that list by position, so setCrops must be given a non-null list
 * before any rows are drawn. A tap on a row's layout or on its picture calls the listener with
 * that row's position and the same fixed code, so both taps are reported identically.
 */
package com.jalmetro.harvest.order.reportdruginfo.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.order.reportdruginfo.data.bean.ReportCropDrugJsonBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class CropInfoAdapter extends BaseAdapter {
    /**
     * Called on every row tap without a null check, so the constructor must receive a non-null
     * listener whenever rows can be tapped.
     */
    private CropClickListener listener;
    private Context context;
    /**
     * Null until setCrops is called; getCount treats null and empty alike and reports zero rows.
     */
    private ArrayList<ReportCropDrugJsonBean.CropInfo> crops;

    public CropInfoAdapter(Context context, CropClickListener listener) {
        this.listener = listener;
        this.context = context;
    }

    public void setCrops(ArrayList<ReportCropDrugJsonBean.CropInfo> crops) {
        if (crops != null && crops.isEmpty()) {
        }
        // Only the reference is stored, so later changes the caller makes to the same list show up
        // on the next refresh.
        this.crops = crops;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return crops != null && !crops.isEmpty() ? crops.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ReportCropDrugJsonBean.CropInfo cropInfo = crops.get(position);
        CropViewHolder holder = null;
        // Views are recycled: a fresh row is inflated and its child views are cached in a holder
        // kept as the view tag, otherwise the cached holder is reused, so every view state below
        // must be set again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report_crop_layout, null);
            holder = new CropViewHolder();
            holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.mLlCropsInfo);
            holder.picture = (ImageView) convertView.findViewById(R.id.mIvCropsPict);
            holder.description = (TextView) convertView.findViewById(R.id.tv_desc);

            convertView.setTag(holder);
        } else {
            holder = (CropViewHolder) convertView.getTag();
        }
        // Only one of the picture and the info layout is visible at a time; showImage chooses
        // which from whether the URL is empty.
        showImage(cropInfo.getUrl(), holder.picture, holder.infoLayout);
        holder.description.setText(cropInfo.getDesc());

        // Handlers are replaced on every bind so the captured position matches the row now shown,
        // not the row this recycled view showed before.
        holder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCropAction(position, 60018);
            }
        });
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCropAction(position, 60018);
            }
        });

        return convertView;
    }

    /**
     * With a non-empty URL, loads it asynchronously with a placeholder while loading, exact
     * stretch scaling, memory and disk caching and corners rounded by 4.5dp converted to pixels,
     * then shows the image and hides the layout; a null or empty URL hides the image and shows the
     * layout instead.
     */
    public void showImage(String url, ImageView imageView, View linearLayout) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, imageView,
                    new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_banner_small)
                            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(4.5f)))
                            .build(), null);
            imageView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds a row's child views so recycled rows skip repeated findViewById lookups.
     */
    public class CropViewHolder {
        private LinearLayout infoLayout;
        private ImageView picture;
        private TextView description;
    }

    /**
     * Implemented by the owner of the list; receives the tapped row's position and the code the
     * adapter passes.
     */
    public interface CropClickListener {
        void onCropAction(int position, int code);
    }

}
