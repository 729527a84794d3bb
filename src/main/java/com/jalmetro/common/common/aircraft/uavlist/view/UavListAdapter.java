/*
 * ListView adapter that shows UAV records as rows, each with a thumbnail, brand model, user,
 * internal number, flow meter id and a 1-based index. It owns its own list: setUavs copies the
 * given records and removeUav drops one, each followed by notifyDataSetChanged. Rows are recycled
 * through a ViewHolder stored as the view tag. Item and delete clicks are forwarded, with the
 * bound UavBean, to listeners set by the host. Images load through Universal Image Loader using
 * one shared set of display options.
 */
package com.jalmetro.common.common.aircraft.uavlist.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.aircraft.data.bean.UavBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class UavListAdapter extends BaseAdapter {

    private Context context;

    private List<UavBean> uavs;
    /**
     * Built once in the constructor and reused for every row. It sets a 10 px rounded corner, the
     * default logo for empty, loading and failed images, memory and disk caching, and RGB_565
     * bitmaps, which use half the memory of ARGB_8888.
     */
    private final DisplayImageOptions displayOptions;

    private OnItemClickListener itemClickListener;
    private OnDeleteListener deleteListener;

    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        private ImageView pictureView;
        private TextView brandView;
        private TextView userView;
        private TextView internalNumberView;

        private TextView flowMeterView;
        private TextView indexView;
        private ImageView deleteView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    public UavListAdapter(Context context) {
        this.context = context;
        this.uavs = new ArrayList<>();
        this.displayOptions = new DisplayImageOptions
                .Builder()
                .showImageForEmptyUri(R.drawable.uav_defalut_logo)
                .displayer(new RoundedBitmapDisplayer(10))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .showImageOnFail(R.drawable.uav_defalut_logo)
                .showImageOnLoading(R.drawable.uav_defalut_logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * A null argument is ignored and the current rows are kept. Otherwise the rows are replaced by
     * a copy, so later changes to the caller's list do not reach the adapter.
     */
    @MainThread
    public void setUavs(List<UavBean> uavs) {
        if (uavs != null) {
            this.uavs.clear();
            this.uavs.addAll(uavs);
            notifyDataSetChanged();
        }
    }

    /**
     * contains and remove compare with equals, and UavBean declares no equals, so only the very
     * same instance is removed.
     */
    public void removeUav(UavBean uav) {
        if (uavs != null && !uavs.isEmpty()) {
            if(uavs.contains(uav)){
                uavs.remove(uav);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return uavs == null ? 0 : uavs.size();
    }

    @Override
    public Object getItem(int position) {
        return uavs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when earlier rows are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        String uav = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.uav_list_item, null);
            holder = new ViewHolder();
            holder.pictureView = (ImageView) convertView.findViewById(R.id.iv_uav_list_item_pic);
            holder.brandView = (TextView) convertView.findViewById(R.id.tv_uav_list_item_brand);
            holder.userView = (TextView) convertView.findViewById(R.id.tv_uav_user);
            holder.internalNumberView = (TextView) convertView.findViewById(R.id.tv_uav_internal_number);
            holder.flowMeterView = (TextView) convertView.findViewById(R.id.tv_uav_list_item_flow_meter_id);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_uav_list_delete);
            holder.indexView = (TextView) convertView.findViewById(R.id.tv_uav_list_item_index);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null record returns the row untouched, so a recycled row keeps whatever it showed
        // before.
        if (uavs == null  || uavs.get(position) == null || holder == null) {
            return convertView;
        }

        final UavBean bean = uavs.get(position);

        // Only the first picture is shown. A null or empty list passes a null URI, which displays
        // the default logo through showImageForEmptyUri.
        ImageLoader.getInstance().displayImage(bean.getPictures() == null || bean.getPictures().isEmpty() ? null : bean.getPictures().get(0), holder.pictureView, displayOptions);
        // An empty flow meter id shows the R.string.empty text, while an empty user or internal
        // number shows nothing.
        holder.flowMeterView.setText(TextUtils.isEmpty(bean.getFlowMeterId()) ? context.getString(R.string.empty) : bean.getFlowMeterId());
        holder.userView.setText(bean.getUser() == null ? "" : bean.getUser().getUserName());
        // With no brand model the text is set to uav, which is always null here, so the brand
        // field is blank.
        holder.brandView.setText(bean.getBrandModelNumber() != null ? bean.getBrandModelNumber().getBrandModelName() : uav);
        // The index is 1-based: position 0 shows "1".
        holder.indexView.setText(String.valueOf(position + 1));
        holder.internalNumberView.setText( TextUtils.isEmpty(bean.getInterNumber()) ? "" : bean.getInterNumber());

        holder.deleteView.setVisibility(bean.isEditable() ? View.VISIBLE : View.GONE);

        // The click listener is set on every bind, so a recycled row reports the bean and position
        // it now shows, not the ones it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean, position);
                }
            }
        });
        // The delete listener is read when a row binds, so setOnDeleteListener must be called
        // before rows are drawn for those rows to report deletes.
        if(deleteListener != null) {
            holder.deleteView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    deleteListener.onDelete(bean);
                }
            });
        }
        return convertView;
    }

    /**
     * 条目删除监听接口
     */
    public interface OnDeleteListener {
        void onDelete(UavBean bean);
    }

    public interface OnItemClickListener {
        void onItemClick(UavBean bean, int position);
    }

}
