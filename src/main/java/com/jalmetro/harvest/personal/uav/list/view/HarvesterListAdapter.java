/*
 * Shows harvesters as rows in a ListView, each with a picture, index, brand, user, plate number,
 * flow meter id and a delete icon. The adapter keeps its own list. setHarvesters refills it and
 * removeHarvester shrinks it, and each then calls notifyDataSetChanged so the list redraws.
 * getView recycles rows through a ViewHolder kept in the row's tag and loads the first picture
 * through the shared ImageLoader. Row taps and delete taps go to the optional listeners, which
 * must be set before rows are bound to take effect on them.
 */
package com.jalmetro.harvest.personal.uav.list.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.personal.uav.data.bean.HarvesterBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class HarvesterListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and to read string resources.
     */
    private Context context;
    /**
     * Owned by the adapter: setHarvesters copies entries into it and never keeps the caller's
     * list.
     */
    private List<HarvesterBean> harvesters;
    /**
     * Built once in the constructor and reused for every row's image load.
     */
    private final DisplayImageOptions displayOptions;
    /**
     * Optional; while null, row taps do nothing.
     */
    private OnRowClickListener rowClickListener;
    /**
     * Optional and read only when a row is bound, so rows bound before it is set get no delete
     * handler.
     */
    private OnDeleteListener deleteListener;

    public HarvesterListAdapter(Context context) {
        this.context = context;
        this.harvesters = new ArrayList<>();

        // The same logo covers loading, empty and failed loads, so a recycled row shows the logo
        // rather than its previous picture while a new one loads. RGB_565 takes 2 bytes per pixel
        // instead of 4.
        displayOptions = new DisplayImageOptions.Builder()
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.uav_defalut_logo)
                .displayer(new RoundedBitmapDisplayer(10)) .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                // 设计图片加载/解码过程中错误时候显示的图片
                .showImageOnFail(R.drawable.uav_defalut_logo)
                // 设置图片在下载期间显示的图片
                .showImageOnLoading(R.drawable.uav_defalut_logo)
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    public void setRowClickListener(OnRowClickListener rowClickListener) {
        this.rowClickListener = rowClickListener;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Replaces the whole list. A null argument is ignored and keeps the current rows, while an
     * empty list clears them.
     */
    @MainThread
    public void setHarvesters(List<HarvesterBean> harvesters) {
        if (harvesters == null) {
            return;
        }
        this.harvesters.clear();
        this.harvesters.addAll(harvesters);
        notifyDataSetChanged();
    }

    /**
     * Matching goes through HarvesterBean.equals via contains and remove, and only the first equal
     * entry is dropped. When nothing matches, no redraw is triggered.
     */
    public void removeHarvester(HarvesterBean harvester) {
        if (harvesters != null && !harvesters.isEmpty() && harvesters.contains(harvester)) {
            harvesters.remove(harvester);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return harvesters == null ? 0 : harvesters.size();
    }

    @Override
    public Object getItem(int position) {
        return harvesters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when rows are removed.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when there is no recycled view. Its child views are looked up
        // once here and kept in the tag for later binds.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_harvester_manager, null);
            viewHolder = new ViewHolder();
            viewHolder.pictureView = (ImageView) convertView.findViewById(R.id.harvester_pic);
            viewHolder.brandText = (TextView) convertView.findViewById(R.id.harvester_brand);
            viewHolder.userText = (TextView) convertView.findViewById(R.id.harvester_user);
            viewHolder.platformNumberText = (TextView) convertView.findViewById(R.id.car_platform_number);
            viewHolder.flowMeterText = (TextView) convertView.findViewById(R.id.harvester_flow_meter_id);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.harvester_delete);
            viewHolder.indexText = (TextView) convertView.findViewById(R.id.harvester_index);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null entry is returned without binding any data.
        if (harvesters == null || harvesters.get(position) == null || viewHolder == null) {
            return convertView;
        }

        final HarvesterBean harvester = harvesters.get(position);
        String pictureUrl = null;
        // Only the first picture is used. With no pictures the URL stays null and the empty-URI
        // logo is shown.
        if (harvester.getPictures() != null && !harvester.getPictures().isEmpty()) {
            pictureUrl = harvester.getPictures().get(0);
        }
        //加载图片
        ImageLoader.getInstance().displayImage(pictureUrl
                , viewHolder.pictureView, displayOptions);
        // An empty flow meter id shows the empty-text string, while a missing user or plate shows
        // blank text.
        viewHolder.flowMeterText.setText(TextUtils.isEmpty(harvester.getFlowMeterId()) ? context.getString(R.string.empty) : harvester.getFlowMeterId());
        viewHolder.userText.setText(harvester.getUser() == null? "" : harvester.getUser().getUserName());
        viewHolder.brandText.setText(harvester.getBrandModelNumber() == null ? null : harvester.getBrandModelNumber().getBrandModelName());
        // The index is 1-based: position 0 shows "1".
        viewHolder.indexText.setText(position + 1 + "");
        viewHolder.platformNumberText.setText(TextUtils.isEmpty(harvester.getCarPlatNumber()) ? "" : harvester.getCarPlatNumber());
        // Only editable harvesters show the delete icon.
        viewHolder.deleteButton.setVisibility(harvester.isEditable() ? View.VISIBLE : View.GONE);

        // The listener is reset on every bind, so a recycled row reports its current harvester and
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rowClickListener != null) {
                    rowClickListener.onRowClick(harvester, position);
                }
            }
        });
        // With no delete listener registered at bind time, the icon gets no new handler.
        if (deleteListener != null) {
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteListener.onDeleteClick(harvester);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    static class ViewHolder {

        private ImageView pictureView;
        private TextView indexText;
        private TextView flowMeterText;
        private TextView brandText;
        private TextView userText;
        private TextView platformNumberText;
        private ImageView deleteButton;
    }

    public interface OnRowClickListener {
        void onRowClick(HarvesterBean harvester, int position);
    }

    public interface OnDeleteListener {
        void onDeleteClick(HarvesterBean harvester);
    }
}
