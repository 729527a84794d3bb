/*
 * Shows harvesters as selectable rows in a list, pairing each bean with a selected flag so choices
 * survive redraws. setHarvesters or setUavWrappers fills the list. getView builds each row and
 * flips the flag on click, after asking the UavSelectListener for approval, and getSelectedUavs
 * collects the flagged beans. Rows whose flow meter is not valid are greyed out and open a dialog
 * that can dial a contact number instead.
 */
package com.jalmetro.harvest.personal.uav.selection.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.common.common.aircraft.data.bean.UavBean;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.personal.uav.data.bean.HarvesterBean;
import com.jalmetro.harvest.widget.MessageDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class UavSelectionAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing list for every row: cleared and refilled by setHarvesters, replaced outright by
     * setUavWrappers, and handed out as the same instance by getUavWrappers.
     */
    private ArrayList<UavWrapper> uavWrappers;
    /**
     * May be null; while it is, clicks on valid rows do nothing.
     */
    private UavSelectListener listener;
    private final DisplayImageOptions displayOptions; //对图片进行初始化
    public UavSelectionAdapter(Context context) {
        this.context = context;
        this.uavWrappers = new ArrayList<>();
        // Built once and reused for every row; RGB_565 uses 2 bytes per pixel instead of 4, and
        // both a missing URI and a failed load fall back to the default logo.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.uav_defalut_logo)    //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnLoading(R.drawable.image_loading)        //设置图片在下载期间显示的图片
                .displayer(new RoundedBitmapDisplayer(10))        //设置图片圆角弧度
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED) //缩放方式
                .showImageOnFail(R.drawable.uav_defalut_logo)        //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                            //加载图片时会在内存中加载缓存
                .cacheOnDisk(true)                                //加载图片时会在磁盘中加载缓存
                .bitmapConfig(Bitmap.Config.RGB_565)            //设置图片的解码类型
                .build();
    }

    public void setListener(UavSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Must run on the main thread because it calls notifyDataSetChanged. A null or empty list is
     * ignored, so the old rows stay on screen; otherwise every earlier selection is dropped and
     * each new row starts unselected.
     */
    @MainThread
    public void setHarvesters(List<HarvesterBean> harvesterBeans) {
        if (harvesterBeans == null || harvesterBeans.isEmpty()) {
            return;
        }
        uavWrappers.clear();
        for (int i = 0; i < harvesterBeans.size(); i++) {
            uavWrappers.add(new UavWrapper(harvesterBeans.get(i), false));
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return uavWrappers == null ? 0 : uavWrappers.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check: a position outside 0..getCount()-1 throws IndexOutOfBoundsException.
        return uavWrappers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list is reloaded.
        return position;
    }

    /**
     * Returns null when there are no rows, but an empty list when rows exist and none is selected,
     * so callers must handle both cases.
     */
    public ArrayList<UavBean> getSelectedUavs() {
        if (uavWrappers == null || uavWrappers.isEmpty()) {
            return null;
        }
        ArrayList<UavBean> uavBeans = new ArrayList<>();
        for (UavWrapper wrapper : uavWrappers) {
            if (wrapper.selected) {
                uavBeans.add(wrapper.harvester);
            }
        }
        return uavBeans;
    }
    /**
     * Returns the live list, not a copy; edits to it appear only after notifyDataSetChanged.
     */
    public ArrayList<UavWrapper> getUavWrappers() {
        return uavWrappers;
    }

    /**
     * Keeps the caller's list by reference; null or empty input is ignored and leaves the current
     * rows.
     */
    public void setUavWrappers(ArrayList<UavWrapper> uavWrappers) {
        if (uavWrappers == null || uavWrappers.isEmpty()) {
            return;
        }
        this.uavWrappers = uavWrappers;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not used, so the holder lasts
        // only for this call and all row state comes from the wrapper.
        View itemView = View.inflate(context, R.layout.uav_selection_list_item, null);
        ViewHolder holder = new ViewHolder();
        holder.parentLayout = (LinearLayout) itemView.findViewById(R.id.item_parent_layout);
        holder.pictureView = (ImageView) itemView.findViewById(R.id.iv_uav_list_item_pic);
        holder.internalNumberText = (TextView) itemView.findViewById(R.id.tv_uav_internal_number);
        holder.brandText = (TextView) itemView.findViewById(R.id.tv_uav_list_item_brand);
        holder.codingText = (TextView) itemView.findViewById(R.id.tv_uav_list_item_coding);
        holder.flowMeterIdText = (TextView) itemView.findViewById(R.id.tv_uav_list_item_flow_meter_id);
        holder.checkBox = (CheckBox) itemView.findViewById(R.id.cb_uav_list_item_select);
        holder.indexText = (TextView) itemView.findViewById(R.id.tv_uav_list_item_index);

        // A missing wrapper or harvester leaves the bare layout, with no data and no click
        // handler.
        if (uavWrappers == null
                || uavWrappers.get(position) == null
                || holder == null
                || uavWrappers.get(position).harvester == null) {
            return itemView;
        }
        final UavWrapper wrapper = uavWrappers.get(position);
        final HarvesterBean harvester = wrapper.harvester;

        //图片
        ImageLoader.getInstance().displayImage((harvester.getPictures() == null || harvester.getPictures().isEmpty() ? null : harvester.getPictures().get(0)), holder.pictureView, displayOptions);
        //流量卡号码
        holder.flowMeterIdText.setText(harvester.getFlowMeterId());
        //车牌号
        holder.internalNumberText.setText(TextUtils.isEmpty(harvester.getCarPlatNumber()) ? "" : harvester.getCarPlatNumber());
        //昵称
        holder.codingText.setText(harvester.getUser() == null ? null : harvester.getUser().getUserName());
        //品牌
        holder.brandText.setText(harvester.getBrandModelNumber() == null ? null : harvester.getBrandModelNumber().getBrandModelName());
        //序号
        holder.indexText.setText(String.valueOf(position + 1));
        // The check box mirrors the wrapper's flag, so every redraw shows the stored selection.
        holder.checkBox.setChecked(wrapper.selected);
        //禁止点击
        if (!harvester.isFlowMeterIsValid()){
            // Invalid rows return here, before the select listener is set; disableItem gives them
            // the dialog handler instead.
            disableItem(holder, itemView);
            return itemView;
        }else {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Short-circuit toggle: a selected row becomes unselected without asking
                        // the listener, while an unselected row becomes selected only if onSelect
                        // returns true, so the listener can veto, for example to cap the count.
                        wrapper.selected = !wrapper.selected && listener.onSelect(harvester, position);
                        notifyDataSetChanged();
                    }
                }
            });
        }
        return itemView;
    }

    /**
     * Neither back nor an outside touch closes this dialog; cancel dismisses it, and confirm only
     * dials the number from resources.
     */
    private void showContactDialog(){
        MessageDialog dialog = new MessageDialog(context);
        dialog.setMessage(context.getString(R.string.realize_message));
        dialog.setCancelButton(-1, context.getString(R.string.cancel_demand_dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmButton(-1, context.getString(R.string.realize), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.dialPhone(context, context.getString(R.string.contact_number));
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Greys the text, fades the picture and check box to 30% opacity, and sets a click handler
     * that opens the contact dialog instead of selecting the row.
     */
    private void disableItem(final ViewHolder holder, View itemView){
        holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.uav_remarks_bg));
        holder.flowMeterIdText.setTextColor(context.getResources().getColor(R.color.grey));
        holder.internalNumberText.setTextColor(context.getResources().getColor(R.color.grey));
        holder.codingText.setTextColor(context.getResources().getColor(R.color.grey));
        holder.brandText.setTextColor(context.getResources().getColor(R.color.grey));
        holder.indexText.setTextColor(context.getResources().getColor(R.color.grey));
        holder.pictureView.setAlpha(0.3f);
        holder.checkBox.setAlpha(0.3f);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showContactDialog();
            }
        });
    }

    static class ViewHolder {
        private LinearLayout parentLayout;
        private ImageView pictureView;
        private TextView internalNumberText;
        private TextView brandText;
        private TextView codingText;
        private TextView flowMeterIdText;
        private CheckBox checkBox;
        private TextView indexText;
    }

    /**
     * Returns whether the clicked bean may become selected; it is asked only when an unselected,
     * valid row is clicked.
     */
    public interface UavSelectListener {
        boolean onSelect(UavBean bean, int position);
    }
}
