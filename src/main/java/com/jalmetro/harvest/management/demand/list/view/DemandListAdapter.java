/*
 * Feeds a RecyclerView with demand rows. updateData hands in the list and redraws everything,
 * onCreateViewHolder inflates one row layout per holder, and onBindViewHolder maps each demand's
 * picture, crop, area, address, work date, assignee and state onto that holder's views. The state
 * text depends on the order type: one type reads the state number as an audit state and another as
 * an order state. Audit states that involve payment go through formatPayPercentage, which needs
 * the application context stored by the constructor. Row clicks go to the listener given at
 * construction.
 */
package com.jalmetro.harvest.management.demand.list.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.common.common.enums.AuditState;
import com.jalmetro.common.common.enums.OrderState;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.OrderStateText;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.management.demand.list.data.bean.DemandBean;
import com.jalmetro.harvest.menu.ItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 需求列表适配器
 */
public class DemandListAdapter extends RecyclerView.Adapter {
    /**
     * Null until updateData supplies it; getItemCount reports zero rows meanwhile.
     */
    private ArrayList<DemandBean.DatasEntity.DemandEntity> demandList;

    /**
     * Static so that the static formatPayPercentage can read a string resource. It holds the
     * application context, set by every constructor call and every updateData call with a context.
     */
    private static Context appContext;

    /**
     * Receives every row click with the clicked view, the position captured at bind time and that
     * row's demand.
     */
    private ItemClickListener<DemandBean.DatasEntity.DemandEntity> itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DemandViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }


    /**
     * Storing the application context keeps the static field from referencing the passed activity
     * or view context.
     */
    public DemandListAdapter(Context context, ItemClickListener<DemandBean.DatasEntity.DemandEntity> listener) {
        appContext = context.getApplicationContext();
        itemClickListener = listener;
    }


    /**
     * A null context leaves the previously stored context in place. notifyDataSetChanged rebinds
     * every visible row, since no per-item change is tracked.
     */
    public void updateData(Context context, ArrayList<DemandBean.DatasEntity.DemandEntity> demandList) {
        if (context != null)
            appContext = context.getApplicationContext();
        this.demandList = demandList;
        notifyDataSetChanged();
    }


    public DemandViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout's own parameters are applied.
        return new DemandViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_order_state_item_new, parent, false));
    }

    /**
     * Binds one row. Holders are recycled, so any field set only under a condition (cycle
     * time) keeps the text of the item this holder showed before.
     */
    public void bindItem(DemandViewHolder holder, final int position) {
        // RecyclerView only asks for positions below getItemCount, so demandList is non-null here.
        final DemandBean.DatasEntity.DemandEntity demand = demandList.get(position);
        // Built anew on each bind. The default crop image shows while loading and for a null or
        // empty URL, bitmaps are cached in memory and on disk, and corners are rounded with a 4.5
        // dp radius converted to pixels.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.crop_image_default)
                .showImageForEmptyUri(R.drawable.crop_image_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(4.5f)))
                .build();
        String imgUrl = demand.getPictureUrl();
        ImageLoader.getInstance().displayImage(imgUrl,holder.cropImageView,options,null);
        holder.cropNameView.setText(demand.getCropsName());
        //需要判断亩数是否超过1万
        double areaInt = demand.getArea();
        // Areas below 10000 show one decimal, e.g. 123.46 becomes "123.5亩". A zero or negative
        // area clears the text.
        if (areaInt < 10000 && areaInt > 0) {
            holder.areaView.setText(String.format(Locale.CHINA,"%.1f",areaInt) + "亩");
        }else if (areaInt >= 10000) {
            // Large areas switch to the 万 unit, e.g. 25000 becomes 2.5 and displays as 2.5万亩.
            double abbreviationArea = areaInt / 10000;
            AppLog.info("abbreviationArea","abbreviationArea是:"+abbreviationArea);
            holder.areaView.setText(String.format(Locale.CANADA,"%.1f",abbreviationArea) + "万亩");
        } else {
            holder.areaView.setText("");
        }
        // With all three parts empty the address is cleared. Otherwise the non-empty parts are
        // joined with no separator, e.g. province A, an empty city and county C give AC.
        if (TextUtils.isEmpty(demand.getProvince()) && TextUtils.isEmpty(demand.getCity()) && TextUtils.isEmpty(demand.getCounty())) {
            holder.addressView.setText("");
        }else {
            String tempProvince = TextUtils.isEmpty(demand.getProvince()) ? "" : demand.getProvince();
            String tempCity = TextUtils.isEmpty(demand.getCity()) ? "" : demand.getCity();
            String tempCounty = TextUtils.isEmpty(demand.getCounty()) ? "" : demand.getCounty();
            holder.addressView.setText(tempProvince + tempCity + tempCounty);
        }


        //这里判断作业时间是否为空
        if (!TextUtils.isEmpty(demand.getSprayingTimeStamp())
                && Integer.parseInt(demand.getSprayingTimeStamp()) > 0) {
            //这里在时间后面拼接一个周期时间的字段
            String  mDateString = "yyyy-MM-dd";
            // Formats in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat(mDateString);
            // The stamp is in seconds; multiplying by the long 1000L gives milliseconds without
            // int overflow.
            String createTime = sdf.format(new Date(Integer.parseInt(demand.getSprayingTimeStamp()) * 1000L));
            // A positive day count is shown as is, e.g. workDays 3 gives the date followed by
            // 预计3天. An empty, zero or negative count shows 预计1天.
            if (!TextUtils.isEmpty(demand.getWorkDays())) {
                if(Integer.parseInt(demand.getWorkDays()) > 0) {
                    holder.cycleTimeView.setText(createTime + " 预计" + demand.getWorkDays() + "天");
                }else if (Integer.parseInt(demand.getWorkDays()) <= 0){
                    holder.cycleTimeView.setText(createTime + " 预计1天");
                }
            }else {holder.cycleTimeView.setText(createTime + " 预计1天");}

        }
        //需求发布状态
        if (!TextUtils.isEmpty(demand.getAssignPersonInfo())) {
            holder.assignPersonView.setText("发布给"+demand.getAssignPersonInfo());
        } else {
            // Cleared explicitly so a recycled holder does not keep the previous row's assignee.
            holder.assignPersonView.setText("");
        }
        int orderStateInt = demand.getState();
        // Cleared first, so the text stays empty when the order type is neither 1 nor 2 or when
        // the state number maps to no enum value.
        holder.stateTextView.setText("");
        //订单状态
        if ("2".equals(demand.getUserOrderType())) {
            // Order type 2 reads the state as an audit state; a null from getEnum leaves the text
            // empty.
            AuditState auditState = AuditState.getEnum(orderStateInt);
            if (null != auditState) {
                // Completion-audit-passed and the three spray-effect audit states show payment
                // progress; any other audit state uses its creator-facing text.
                if (AuditState.COMPLETENESS_AUDIT_PASS.compareTo(auditState) == 0) {
                    holder.stateTextView.setText(formatPayPercentage(demand.getPayPercentage(), auditState));
                } else if (AuditState.TO_AUDIT_SPRAY_EFFECT.compareTo(auditState) == 0 || AuditState.TO_AUDIT_RESPRAY_EFFECT.compareTo(auditState) == 0
                        || AuditState.RESPRAY_EFFECT_AUDIT_FAIL.compareTo(auditState) == 0) {
                    holder.stateTextView.setText(formatPayPercentage(demand.getPayPercentage(), auditState));
                } else {
                    holder.stateTextView.setText(OrderStateText.getCreatorOrderStateText(auditState));}
            }
        }else if ("1".equals(demand.getUserOrderType())) {
            // Order type 1 reads the same number as an order state and shows its name.
            OrderState tempOrderStateText = OrderState.getEnum(orderStateInt);
            if (null != tempOrderStateText) {
                holder.stateTextView.setText(tempOrderStateText.getName());
            }
        }
        // Each bind replaces the listener left from the holder's previous row. It captures this
        // bind's position and demand, so it does not follow later inserts or removals until the
        // row is rebound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v,position,demand);
            }
        });
    }


    @Override
    public int getItemCount() {
        if (demandList == null || demandList.size() == 0 || demandList.size() == 0) {
            return 0;
        }else {
            return demandList.size();
        }
    }

    /**
     * Null or non-numeric input is logged and treated as 0. An empty string or a value below 1e-6,
     * zero and negatives included, gives the state text for the two respray states and the fixed
     * 效果审核中 text for others. Otherwise the original string is used, not the parsed number: "30"
     * gives 30% followed by the orderPayPercentage string. Reading that string needs appContext,
     * which the constructor sets.
     */
    public static String formatPayPercentage(String payPercentage, AuditState auditState) {
        double payPercentageDouble = 0;
        try {
            payPercentageDouble = Double.parseDouble(payPercentage);
        } catch (NullPointerException | NumberFormatException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(payPercentage) || payPercentageDouble < 1e-6) {
            if (auditState == AuditState.RESPRAY_EFFECT_AUDIT_FAIL || auditState == AuditState.TO_AUDIT_RESPRAY_EFFECT) {
                return OrderStateText.getCreatorOrderStateText(auditState);
            } else {
                return "效果审核中";
            }
        } else {
            return payPercentage + "%" + appContext.getString(R.string.orderPayPercentage);
        }
    }

    //订单状态ViewHolder
    public class DemandViewHolder extends RecyclerView.ViewHolder{

        private TextView assignPersonView;
        private TextView areaView;
        private TextView cycleTimeView;
        private TextView addressView;
        private ImageView cropImageView;
        private TextView cropNameView;
        private TextView stateTextView;

        /**
         * Looks up the seven views once per holder, so each bind only sets values.
         */
        public DemandViewHolder(View itemView) {
            super(itemView);
            assignPersonView = (TextView) itemView.findViewById(R.id.mAssignPerson);
            areaView = (TextView) itemView.findViewById(R.id.mCropMu);
            cycleTimeView = (TextView) itemView.findViewById(R.id.mCycleTime);
            addressView = (TextView) itemView.findViewById(R.id.mProvinceAddressInfo);
            cropImageView = (ImageView) itemView.findViewById(R.id.mCropImage);
            cropNameView = (TextView) itemView.findViewById(R.id.mCropName);
            stateTextView = (TextView) itemView.findViewById(R.id.mDemandStateText);
        }
    }

}
