/*
 * Holds the views of one order-style broadcast row for a RecyclerView. The constructor looks each
 * view up once in the item view and also loads the new-tag image once per holder. Binding code
 * then reaches the views through the getters, so neither the lookups nor the image load repeat
 * when a row is reused.
 */
package com.jalmetro.harvest.broadcast.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class BroadcastOrderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Stored by setBroadcastId; no getter is provided here.
     */
    private String broadcastId;

    private ImageView logoImage;
    private TextView  workInfoText;
    private TextView  addressText;
    private TextView  askPriceText;
    private TextView  label1Text;
    private TextView  timeText;
    private ImageView newTag;
    private View      divider1;
    private View      divider2;
    private LinearLayout containerLayout;
    private TextView areaText;
    private TextView cropText;
    private TextView awardText;
    private LinearLayout locationLayout;
    private TextView locationText;
    private TextView subscribeLabelText;

    public BroadcastOrderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflates item_broadcast_order against the parent so it gets layout params, but with
        // attachToRoot false, since RecyclerView adds item views itself.
        this(inflater.inflate(R.layout.item_broadcast_order, parent, false));
    }

    /**
     * Each cast assumes the view type used in the layout: a mismatched type raises
     * ClassCastException here, and an id absent from the view leaves its field null. The new-tag
     * load caches in memory and on disk, stretches the image to the view's exact size and rounds
     * its corners by 3 dp converted to pixels, with no loading listener.
     */
    public BroadcastOrderViewHolder(View itemView) {
        super(itemView);

        logoImage = (ImageView) itemView.findViewById(R.id.iv_broadcast_order_logo);
        newTag = (ImageView) itemView.findViewById(R.id.iv_broadcast_order_new);
        askPriceText = (TextView) itemView.findViewById(R.id.tv_broadcast_order_price);
        areaText = (TextView) itemView.findViewById(R.id.tv_broadcast_order_area);
        cropText = (TextView) itemView.findViewById(R.id.tv_broadcast_order_crop);
        workInfoText = (TextView) itemView.findViewById(R.id.tv_broadcast_order_work_info);
        addressText = (TextView) itemView.findViewById(R.id.tv_broadcast_order_address);
        label1Text = (TextView) itemView.findViewById(R.id.tv_broadcast_order_label1);
        timeText = (TextView) itemView.findViewById(R.id.tv_broadcast_order_time);
        containerLayout = (LinearLayout) itemView.findViewById(R.id.ll_broadcast_container);
        // The dividers are kept as plain Views, so they need no cast.
        divider1 = itemView.findViewById(R.id.vw_broadcast_order_divider1);
        divider2 = itemView.findViewById(R.id.vw_broadcast_order_divider2);
        awardText = (TextView) itemView.findViewById(R.id.tv_broadcast_order_award);
        locationLayout=(LinearLayout)itemView.findViewById(R.id.mLocationTextLinearLayout);
        locationText=(TextView)itemView.findViewById(R.id.mLocationText);
        subscribeLabelText=(TextView)itemView.findViewById(R.id.mSubscribeLabelText);

        // load the "new" tag drawable with rounded corners
        ImageLoader.getInstance().displayImage("drawable://2130837711",
                newTag,
                new DisplayImageOptions.Builder().cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                        .displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(3.0F)))
                        .build(),
                null);
    }

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }

    /**
     * The getters return the views found in the constructor, for the caller to fill, show or hide.
     */
    public View getDivider1() {
        return divider1;
    }

    public View getDivider2() {
        return divider2;
    }

    public LinearLayout getContainerLayout() {
        return containerLayout;
    }

    public TextView getTimeText() {
        return timeText;
    }

    /**
     * Returns the askPriceText field under the name PriceText.
     */
    public TextView getPriceText() {
        return askPriceText;
    }

    public TextView getCropText() {
        return cropText;
    }

    public ImageView getLogoImage() {
        return logoImage;
    }

    public TextView getWorkInfoText() {
        return workInfoText;
    }

    public ImageView getNewTag() {
        return newTag;
    }

    public TextView getAreaText() {
        return areaText;
    }

    public TextView getAddressText() {
        return addressText;
    }

    public TextView getLabel1Text() {
        return label1Text;
    }

    public TextView getAwardText() {
        return awardText;
    }

    public TextView getSubscribeLabelText() {
        return subscribeLabelText;
    }

    public TextView getLocationText() {
        return locationText;
    }

    public LinearLayout getLocationLayout() {
        return locationLayout;
    }
}
