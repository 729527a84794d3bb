/*
 * Shows a mixed list of orders and tasks in a RecyclerView, each wrapped with a selected flag.
 * setOrders wraps the beans in CheckableOrderItem and refreshes the list. getItemViewType returns
 * 18 for task beans and 17 for all others, and onCreateViewHolder turns 18 into a task row and
 * anything else into an order row. onBindViewHolder sends each row to bindTaskHolder or
 * bindOrderHolder, which fill in the text, image, visibility and click handlers. A row click flips
 * that item's flag and reports it to the OnSelectionChangeListener, and getSelectedOrders later
 * collects the flagged beans in list order.
 */
package com.jalmetro.harvest.alliance.selection.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.enums.AuditState;
import com.jalmetro.common.common.enums.OrderState;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.OrderStateText;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.order.estimate.view.OrderEstimateActivity;
import com.jalmetro.harvest.task.data.TaskState;
import com.jalmetro.harvest.util.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The shared state is the items list. Binding, the click listeners and getSelectedOrders all read
 * and write the same CheckableOrderItem objects in it.
 */
public class OrderTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, read strings and colors, and start the evaluation screen. resetItems
     * can replace it.
     */
    private Context context;
    /**
     * Starts as an empty list. setOrders clears and refills this same list in place, while
     * resetItems swaps in the caller's list.
     */
    private List<CheckableOrderItem> items;
    /**
     * Holds indices into the list given to setOrders, marking entries that start selected. When it
     * is null, every entry starts unselected.
     */
    private List<Integer> selectedPositions;

    /**
     * Fixed at construction. It only shows or hides the check boxes, and row clicks toggle
     * selection either way.
     */
    private boolean selectionMode;
    /**
     * May stay null. Both click handlers check for null before calling it.
     */
    private OnSelectionChangeListener selectionListener;

    public OrderTaskAdapter(Context context, boolean selectionMode) {
        this.context = context;
        this.items = new ArrayList<>();
        this.selectionMode = selectionMode;
    }


    /**
     * Passing null stops the notifications. Clicks still flip the item's selected flag.
     */
    public void setSelectionListener(OnSelectionChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 18: 任务模板, 其他: 订单模板
        if(viewType == 18){
            return new TaskViewHolder(LayoutInflater.from(context), parent);
        }else{
            return new OrderViewHolder(LayoutInflater.from(context), parent);
        }
    }


    /**
     * A null list returns early and leaves the current items and display untouched. An empty list
     * clears all rows.
     */
    public void setOrders(List<OrderTaskDigestBean> orders) {
        if (orders == null)
            return;

        // Clearing in place means callers who kept the list from getItems see the new contents.
        items.clear();

        for (int i = 0; i < orders.size(); i++) {
            CheckableOrderItem cot = new CheckableOrderItem(false, orders.get(i));

            //默认选中
            cot.selected = selectedPositions != null && selectedPositions.contains(i);

            items.add(cot);
        }
        // Every row is rebound, which also replaces each row's click listener and the position it
        // reports.
        notifyDataSetChanged();
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType uses the same position, so the holder type already matches the item. A
        // holder of neither type is left unbound.
        CheckableOrderItem item = items.get(position);
        if(holder instanceof TaskViewHolder){
            bindTaskHolder((TaskViewHolder) holder, item,position);
        }else if (holder instanceof OrderViewHolder) {
            bindOrderHolder((OrderViewHolder) holder,item, position);

        }
    }


    /**
     * Returns without change if the holder or item is null. Otherwise it fills the address, task
     * state, image, area, work period and designated person. It then syncs the check box and sets
     * a click listener that toggles selection.
     */
    public void bindTaskHolder(TaskViewHolder holder, CheckableOrderItem item,int position){
        if(holder == null || item == null){
            return;
        }

        final OrderTaskDigestBean order = item.order;

        //省市区地址信息
        if (TextUtils.isEmpty(order.getProvince()) && TextUtils.isEmpty(order.getCity()) && TextUtils.isEmpty(order.getCounty())) {
            // The address is cleared only when all three parts are empty. Otherwise any missing
            // part becomes an empty string before the parts are joined.
            holder.mProvinceAddressInfo.setText("");
        } else {
            String currentProvince = "";
            String currentCity = "";
            String currentCounty = "";

            currentProvince = TextUtils.isEmpty(order.getProvince())?"":order.getProvince();

            currentCity = TextUtils.isEmpty(order.getCity())?"":order.getCity();

            currentCounty = TextUtils.isEmpty(order.getCounty())?"":order.getCounty();
            holder.mProvinceAddressInfo.setText("(" + currentProvince + currentCity + currentCounty + ")");
        }


        // The state name comes from TaskState, not from the AuditState and OrderState tables used
        // for order rows.
        holder.mOrderStateText.setText(TaskState.getEnum(order.getOrderState()).getName());

        //作物图片
        String cropPictureUrl = order.getPictureUrl();

        // The options are rebuilt on every bind. The corner radius of 4.5dp is converted to pixels
        // for the current screen.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.crop_image_default)	//发送图片不显示的图片
                .showImageForEmptyUri(R.drawable.crop_image_default) // empty URI时显示的图片
                .cacheInMemory(true)									//加载图片时会在内存中加载缓存
                .cacheOnDisk(true)										//加载图片时会在磁盘中加载缓存
                .displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(4.5f)))			//设置显示圆角图片的效果
                .build();

        // Loads the picture into the image view with the shared ImageLoader. A missing picture URL
        // shows the default crop drawable.
        ImageLoader.getInstance().displayImage(cropPictureUrl,holder.mCropImage,options,null);

        //作物名称
        holder.mCropName.setText(order.getCropName());

        //面积亩
        if(order.getOrderArea()<10000&&order.getOrderArea()>0){
            // Areas between 0 and 10000 show one decimal in mu, e.g. 12.34 gives "12.3亩".
            // Locale.CANADA keeps the decimal point a dot whatever the device locale. An area of 0
            // or below clears the text.
            holder.mCropMu.setText(String.format(Locale.CANADA, "%.1f", order.getOrderArea()) + "亩");
        }else if(order.getOrderArea()>=10000){

            // Large areas are shown in units of ten thousand mu, so 25000 becomes 2.5 and shows as
            // "2.5万亩".
            double abbreviationArea =  order.getOrderArea()/10000;

            // Both log calls only record the value. The truncated value in the second log is not
            // what the row displays.
            AppLog.info("abbreviationArea","abbreviationArea是:"+abbreviationArea);
            holder.mCropMu.setText(String.format(Locale.CANADA, "%.1f", abbreviationArea) + "万亩");

            AppLog.info("abbreviationArea","改变后的abbreviationArea是:" + AppUtils.truncateToTwoDecimals(String.valueOf(abbreviationArea)));
        }else{
            holder.mCropMu.setText("");
        }

        //省市地址详情
            if (TextUtils.isEmpty(order.getProvince()) && TextUtils.isEmpty(order.getCity()) && TextUtils.isEmpty(order.getCounty())) {
                holder.mProvinceAddressInfo.setText("");
            } else {
                String currentProvince = "";
                String currentCity = "";
                String currentCounty = "";

                currentProvince = TextUtils.isEmpty(order.getProvince())?"":order.getProvince();

                currentCity = TextUtils.isEmpty(order.getCity())?"":order.getCity();

                currentCounty = TextUtils.isEmpty(order.getCounty())?"":order.getCounty();
                // Missing parts are simply left out, so province "X", no city and county "Z" show
                // as "XZ".
                holder.mProvinceAddressInfo.setText(currentProvince + currentCity + currentCounty);
            }
        //开始作业时间  预计几天
        if(order.getWorkStartTime() > 0) {
        // The start time is in seconds, and multiplying by 1000L turns it into milliseconds in
        // long arithmetic. A start time of 0 or below clears the cycle text.
        long startCyctime = order.getWorkStartTime()*1000L;
        // The pattern has no explicit locale or time zone, so the same start time can show as a
        // different calendar day depending on the device's time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String startTime = sdf.format(new java.util.Date(startCyctime));
        // A positive day count adds " 预计N天" after the date, e.g. 3 days gives "yyyy-MM-dd 预计3天".
        // Zero or fewer days shows only the date.
        if(order.getWorkDays()>0){
            holder.mCycleTime.setText(startTime+" 预计"+order.getWorkDays()+"天");
        }else{
            holder.mCycleTime.setText(startTime);
         }
        }else{
            holder.mCycleTime.setText("");
        }
        // Shown as it is, with no fallback text. Order rows instead show
        // list_not_invitation_person when the value is empty.
        holder.mAssignPerson.setText(order.getDesignatedPerson());

        // Visibility and checked state are set on every bind, because a recycled holder still
        // carries the previous item's check box state.
        holder.mCbSelection.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        holder.mCbSelection.setChecked(item.selected);

        // A new listener replaces the old one on each bind. It captures this item and the position
        // it had when bound.
        holder.mLlSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new state is the opposite of what the check box currently shows. It is
                // written to both the item and the check box so they stay in step, e.g. an
                // unchecked box becomes selected=true.
                item.selected = !holder.mCbSelection.isChecked();
                holder.mCbSelection.setChecked(item.selected);
                if(selectionListener != null) {
                    selectionListener.onOrderSelectionChanged(order, position, item.selected);
                }

            }
        });

    }

    /**
     * Platform orders get their status from AuditState and show price, subsidy and per-mu price.
     * All other orders get their status from OrderState and have the price views hidden. After
     * that split, both kinds fill in the image, area, designated person, address, order badge,
     * work period and evaluate button, and set the click handlers.
     */
    public void bindOrderHolder(OrderViewHolder holder, CheckableOrderItem item,int position){

        final OrderTaskDigestBean order = item.order;
        if(holder == null || order == null){
            return;
        }

        AuditState orderState = AuditState.getEnum(order.getOrderState());

        // The raw state number is compared against AuditState values for platform orders and
        // against OrderState values for the others.
        int stateText = order.getOrderState();

        holder.mCbSelection.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        holder.mCbSelection.setChecked(item.selected);


        // The default audit status text set here can be replaced just below for three states.
        if (order.isPlatformOrder()) {
            holder.mOrderStateText.setText(OrderStateText.getPilotOrderStateText(AuditState.getEnum(order.getOrderState())));

            // For these two audit states, a payment percentage that is not empty, "0" or "0.00" is
            // shown as, e.g., "30%" followed by the orderPayPercentage string. Otherwise the
            // effect_audit text is shown.
            if(AuditState.COMPLETENESS_AUDIT_PASS.getValue() == stateText || AuditState.TO_AUDIT_SPRAY_EFFECT.getValue() == stateText) {
                if (!TextUtils.isEmpty(order.getOrderPayPercentage()) && !"0".equals(order.getOrderPayPercentage()) && !"0.00".equals(order.getOrderPayPercentage())) {
                    if (!TextUtils.isEmpty(order.getOrderPayPercentage())) {
                        holder.mOrderStateText.setText(order.getOrderPayPercentage() + "%" + context.getString(R.string.orderPayPercentage));
                    }
                } else {
                    holder.mOrderStateText.setText(R.string.effect_audit);
                }
            }else if(AuditState.TO_SPRAY.getValue() == stateText){
                // The completed-area fraction replaces the status text, following the rules in
                // setCompleteAreaText.
                setCompleteAreaText(holder.mOrderStateText, order.getCompleteAreaPercentage());
            }

            //作物名称
            holder.mCropName.setText(order.getCropName());

            //作物总价
            if (order.getTotalPrice() < 10000) {
                // Below ten thousand, the price is shown with two decimals, e.g. 1234.5 gives
                // "¥1234.50".
                holder.mTotalPrice.setText("¥" + String.format(Locale.CANADA, "%.2f", order.getTotalPrice()));
            } else if (order.getTotalPrice() >= 10000) {
                double abbreviationTotalPrice = order.getTotalPrice() / 10000;
                holder.mTotalPrice.setText("¥" + String.format(Locale.CANADA, "%.2f", abbreviationTotalPrice));
            }

            //补贴
            String awardMoney = String.valueOf(order.getCashSubsidies());
            // String.valueOf of a zero subsidy gives "0.0", which hides both the award and its
            // container. Any other value shows them.
            if (!"0.0".equals(awardMoney) && !"0.00".equals(awardMoney) && !TextUtils.isEmpty(awardMoney)) {
                holder.mAwardMoney.setVisibility(View.VISIBLE);
                holder.mTotalPticeAndAward.setVisibility(View.VISIBLE);
                if (Double.parseDouble(awardMoney) < 10000) {
                    // Below ten thousand, the subsidy keeps one decimal, e.g. 500 gives "奖500.0".
                    // At or above ten thousand it is divided, e.g. 25000 gives "奖2.5万".
                    holder.mAwardMoney.setText("奖" + String.format(Locale.CANADA, "%.1f", Double.parseDouble(awardMoney)));
                } else if (Double.parseDouble(awardMoney) >= 10000) {
                    holder.mAwardMoney.setText("奖" + String.format(Locale.CANADA, "%.1f", Double.parseDouble(awardMoney) / 10000) + "万");
                }
            } else {
                holder.mAwardMoney.setVisibility(View.GONE);
                holder.mTotalPticeAndAward.setVisibility(View.GONE);
            }

            // 作价作业数量,总价,亩价 容器
            holder.mCropPriceRelativeLayout.setVisibility(View.VISIBLE);
            // 作价作业数量
            holder.mTotalPriceText.setVisibility(View.VISIBLE);
            // 作物作业 总价
            holder.mTotalPrice.setVisibility(View.VISIBLE);
            // 第一个竖杠
            holder.mShu1.setVisibility(View.VISIBLE);
            // 第二个竖杠
            holder.mShu2.setVisibility(View.VISIBLE);

            // 总价超过1W
            if (order.getTotalPrice() >= 10000) {
                // Prices of ten thousand or more are shown in units of ten thousand, rounded to
                // two decimals, e.g. 123456 becomes 12.3456 and shows as "¥12.35万".
                double abbreviationTotalPrice = order.getTotalPrice() / 10000;
                holder.mTotalPrice.setText("¥" + String.format(Locale.CANADA, "%.2f", abbreviationTotalPrice) + "万");
            } else {
                holder.mTotalPrice.setText("¥" + String.format(Locale.CANADA, "%.2f", order.getTotalPrice()));
            }

            // 单价亩
            holder.mSinglePrice.setText(context.getString(R.string.yuan_mu_null_, AppUtils.truncateToTwoDecimals(String.valueOf(order.getUnitPrice()))));

        } else {
            // A state number with no OrderState match leaves the status text unchanged.
            OrderState orderStatus = OrderState.getEnum(order.getOrderState());
            if (orderStatus != null) {
                holder.mOrderStateText.setText(orderStatus.getName());
            }

            // 作价作业数量,总价,亩价 容器
            holder.mCropPriceRelativeLayout.setVisibility(View.GONE);
            // 作价作业数量
            holder.mTotalPriceText.setVisibility(View.GONE);
            // 作物作业 总价
            holder.mTotalPticeAndAward.setVisibility(View.GONE);
            // 第一个竖杠
            holder.mShu1.setVisibility(View.GONE);
            // 第二个竖杠
            holder.mShu2.setVisibility(View.GONE);
            // 作业总价
            holder.mTotalPrice.setVisibility(View.GONE);
            // 补贴
            holder.mAwardMoney.setVisibility(View.GONE);
            // 状态：待作业
            if (stateText == OrderState.TO_SPRAY.getValue()) {
                // A positive completion fraction is scaled to a percentage, e.g. 0.25 passes 25.0
                // into complete_area_unit_f with "%" appended. Zero or less falls back to the
                // TO_SPRAY name.
                if(order.getCompleteAreaPercentage() > 0) {
                    holder.mOrderStateText.setText(String.format(context.getString(R.string.complete_area_unit_f), order.getCompleteAreaPercentage()*100) + "%");
                }else{
                    holder.mOrderStateText.setText(OrderState.TO_SPRAY.getName());
                }
            }
        }


        //作物图片
        String cropPictureUrl = order.getPictureUrl();

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.crop_image_default)	//发送图片不显示的图片
                .showImageForEmptyUri(R.drawable.crop_image_default) // empty URI时显示的图片
                .cacheInMemory(true)									//加载图片时会在内存中加载缓存
                .cacheOnDisk(true)										//加载图片时会在磁盘中加载缓存
                .displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(4.5f)))			//设置显示圆角图片的效果
                .build();

        // The picture is loaded the same way as for task rows, with the default crop drawable for
        // an empty URL.
        ImageLoader.getInstance().displayImage(cropPictureUrl,holder.mCropImage,options,null);

        //作物名称
        holder.mCropName.setText(order.getCropName());

        //面积亩
        if(order.getOrderArea() < 10000 && order.getOrderArea() > 0){
            // Uses the same thresholds as bindTaskHolder, and the single decimal is always kept,
            // e.g. 12.0 shows as "12.0亩".
            holder.mCropMu.setText(String.format(Locale.CANADA, "%.1f", order.getOrderArea()) + "亩");
        }else if(order.getOrderArea() >= 10000){

            // For example, 15000 mu becomes 1.5 and shows as "1.5万亩".
            double abbreviationArea =  order.getOrderArea() / 10000;

            AppLog.info("abbreviationArea","abbreviationArea是:"+abbreviationArea);
            holder.mCropMu.setText(String.format(Locale.CANADA, "%.1f", abbreviationArea) + "万亩");

            AppLog.info("abbreviationArea","改变后的abbreviationArea是:" + AppUtils.truncateToTwoDecimals(String.valueOf(abbreviationArea)));
        }else{
            holder.mCropMu.setText("");
        }

        //指定人
        String assignPerson = order.getDesignatedPerson();
        if (TextUtils.isEmpty(assignPerson)) {
            // An empty or null designated person shows the list_not_invitation_person text instead
            // of a blank.
            holder.mAssignPerson.setText(context.getString(R.string.list_not_invitation_person));
        } else {
            holder.mAssignPerson.setText(assignPerson);
        }

        //省市地址详情
        if (TextUtils.isEmpty(order.getProvince()) && TextUtils.isEmpty(order.getCity()) && TextUtils.isEmpty(order.getCounty())) {
            holder.mProvinceAddressInfo.setText("");
        } else {
            String currentProvince = "";
            String currentCity = "";
            String currentCounty = "";

            currentProvince = TextUtils.isEmpty(order.getProvince())?"":order.getProvince();

            currentCity = TextUtils.isEmpty(order.getCity())?"":order.getCity();

            currentCounty = TextUtils.isEmpty(order.getCounty())?"":order.getCounty();
            holder.mProvinceAddressInfo.setText(currentProvince + currentCity + currentCounty);
        }
        // 是否是订阅订单
        Integer subscribeOrder = order.isSubscribeOrder();

        // 是否是订阅订单
        if (order.isPlatformOrder() && subscribeOrder != null && order.isSubscribeOrder() == 0) {
            // Reached only for platform orders whose subscribe flag is non-null and 0. The null
            // check comes first because comparing a null Integer with 0 would throw on unboxing.
            holder.mSelfCreatedOrderIcon.setVisibility(View.VISIBLE);

            holder.mSelfCreatedOrderIcon.setTextColor(context.getResources().getColor(R.color.subscribe_order));
            holder.mSelfCreatedOrderIcon.setText(context.getString(R.string.subscribe_order_text));
            holder.mSelfCreatedOrderIcon.setBackgroundResource(R.drawable.subscribe_order_list_bg);
        } else if (order.isPlatformOrder()) {
            // Other platform orders hide the badge and clear its text, so a recycled row shows no
            // leftover label.
            holder.mSelfCreatedOrderIcon.setText("");
            holder.mSelfCreatedOrderIcon.setVisibility(View.GONE);
        } else {
            // Orders that are not from the platform always show the self-created badge with its
            // own color and background.
            holder.mSelfCreatedOrderIcon.setText(context.getString(R.string.self_created_order));
            holder.mSelfCreatedOrderIcon.setVisibility(View.VISIBLE);
            holder.mSelfCreatedOrderIcon.setTextColor(context.getResources().getColor(R.color.build_by_oneself));
            holder.mSelfCreatedOrderIcon.setBackgroundResource(R.drawable.self_created_order_bg);
        }

        //开始作业时间  预计几天
        if(order.getWorkStartTime() > 0 ) {
            // Converts seconds to milliseconds, as in bindTaskHolder. A start time of 0 or below
            // clears the cycle text.
            long startCyctime = order.getWorkStartTime() * 1000L;
            // As with task rows, the date is formatted in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String startTime = sdf.format(new java.util.Date(startCyctime));
            if(order.getWorkDays() > 0){
                holder.mCycleTime.setText(startTime + " 预计" + order.getWorkDays()+"天");
            }else{
                holder.mCycleTime.setText(startTime);
            }
        }else{
            holder.mCycleTime.setText("");
        }
        //订单状态  判断是否需要显示评价按钮
        String isShowFlag = order.getIsShowFlag();
        if(!TextUtils.isEmpty(isShowFlag)){
            // "2" and an empty flag hide the evaluate button. "1" shows it, and any other value
            // leaves its visibility as it was.
            switch(isShowFlag){
                case "1":
                    holder.mEvaluateImage.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    hideEvaluateButton(holder);
                    break;
            }
        }else{
            hideEvaluateButton(holder);
       }

        // Tapping anywhere in the row frame toggles selection in the same way as the task row
        // container does.
        holder.mTotalFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.selected = !holder.mCbSelection.isChecked();
                holder.mCbSelection.setChecked(item.selected);
                if(selectionListener != null) {
                    selectionListener.onOrderSelectionChanged(order, position, item.selected);
                }
            }
        });

        // Opens OrderEstimateActivity with the extras orderNumber and isFromOrderList=true.
        holder.mEvaluateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderEstimateActivity.class);
                intent.putExtra("orderNumber",order.getOrderNumber());
                intent.putExtra("isFromOrderList",true);
                context.startActivity(intent);
            }
        });

    }


    //隐藏评价按钮
    private void hideEvaluateButton(OrderViewHolder holder) {
        // Only the button's visibility changes here. Its click listener is still set on every
        // bind.
        holder.mEvaluateImage.setVisibility(View.GONE);
    }



    /**
     * Builds a new list on each call, in list order. It is empty when nothing is selected.
     */
    public ArrayList<OrderTaskDigestBean> getSelectedOrders() {
        ArrayList<OrderTaskDigestBean> selectedOrders = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            CheckableOrderItem item = items.get(i);
            if(item.selected) {
                selectedOrders.add(item.order);
            }
        }
        return selectedOrders;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows. resetItems is the only way items can become null.
        return items == null ? 0 : items.size();
    }

    public List<CheckableOrderItem> getItems() {
        // Returns the live list, so changes to it affect what the adapter shows.
        return items;
    }

    /**
     * Takes the caller's list and context as they are. The selected flags already in those items
     * become the current selection.
     */
    public void resetItems(Context context ,List<CheckableOrderItem> items) {
        this.context = context;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows are chosen by the bean's order type, with task beans getting 18 and all others 17.
        // This must stay in sync with onCreateViewHolder.
        OrderTaskDigestBean order = items.get(position).order;
        if(order.getOrderType()!=OrderTaskDigestBean.ORDER_TYPE_TASK){
            return 17;
        }else{
            return 18;
        }
    }

    /**
     * Pairs an order with a mutable selected flag. The same instance is shared by the list, the
     * click listeners and getSelectedOrders.
     */
    static public class CheckableOrderItem {
        public boolean selected;
        public OrderTaskDigestBean order;

        public CheckableOrderItem(boolean selected, OrderTaskDigestBean order) {
            this.selected = selected;
            this.order = order;
        }
    }


    /**
     * ButterKnife.bind fills the annotated fields through
     * OrderTaskAdapter$OrderViewHolder_ViewBinding, so the two field lists must stay in sync.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.cb_selection)
        protected CheckBox mCbSelection;

        @BindView(R.id.mEmptyTextView)
        protected TextView mEmptyTextView;
        @BindView(R.id.divider1)
        protected View mDivider1;
        //省市地址详情布局
        @BindView(R.id.mAddressRelativeLayout)
        protected RelativeLayout mAddressRelativeLayout;
        //订单状态
        @BindView(R.id.mOrderStateText)
        protected TextView mOrderStateText;
        //订单状态布局
        @BindView(R.id.mStateRelativeLayout)
        protected RelativeLayout mStateRelativeLayout;

        //添加点击事件
        @BindView(R.id.mTotalFrameLayout)
        protected FrameLayout mTotalFrameLayout;

        //作物图片布局 地址图标及名称布局
        @BindView(R.id.mAddressTitle)
        protected RelativeLayout mAddressTitle;
        @BindView(R.id.divider3)
        protected View mDivider3;
        //作物图片
        @BindView(R.id.mCropImage)
        protected ImageView mCropImage;
        //作物名称
        @BindView(R.id.mCropName)
        protected TextView mCropName;

        //左边作物布局
        @BindView(R.id.mCropLeftRelativeLayout)
        protected LinearLayout mCropLeftRelativeLayout;

        // 单价亩文字
        @BindView(R.id.mSinglePriceText)
        protected TextView mSinglePriceText;
        // 单价亩
        @BindView(R.id.mSinglePrice)
        protected TextView mSinglePrice;
        //作物单价布局
        @BindView(R.id.mCropPriceRelativeLayout)
        protected RelativeLayout mCropPriceRelativeLayout;
        // 左边竖杠
        @BindView(R.id.mShu1)
        protected ImageView mShu1;
        // 面积
        @BindView(R.id.mCropMuText)
        protected TextView mCropMuText;
        // 右边竖杠
        @BindView(R.id.mShu2)
        protected ImageView mShu2;

        // 作业数量
        @BindView(R.id.mTotalPriceText)
        protected TextView mTotalPriceText;

        //面积亩
        @BindView(R.id.mCropMu)
        protected TextView mCropMu;
        //作物布局
        @BindView(R.id.mCropRightFirstLine)
        protected LinearLayout mCropRightFirstLine;
        // 补贴
        @BindView(R.id.mAwardMoney)
        protected TextView mAwardMoney;
        // 作业总价
        @BindView(R.id.mTotalPrice)
        protected TextView mTotalPrice;
        @BindView(R.id.mCropRightSecondLine)
        protected LinearLayout mCropRightSecondLine;
        //作业周期
        @BindView(R.id.mCropRightThirdLine)
        protected LinearLayout mCropRightThirdLine;
        @BindView(R.id.divider2)
        protected View mDivider2;
        //标配指定人
        @BindView(R.id.mCropInfoRightBottom)
        protected RelativeLayout mCropInfoRightBottom;
        @BindView(R.id.mTotalPticeAndAward)
        protected RelativeLayout mTotalPticeAndAward;
        //省市详细地址
        @BindView(R.id.mProvinceAddressInfo)
        protected TextView mProvinceAddressInfo;
        // 自建单 平台单 订阅单
        @BindView(R.id.tv_self_created_order_icon)
        protected TextView mSelfCreatedOrderIcon;
        //作业周期时间
        @BindView(R.id.mCycleTime)
        protected TextView mCycleTime;
        //订单指定人
        @BindView(R.id.mAssignPerson)
        protected TextView mAssignPerson;
        //订单状态  是否已评价
        @BindView(R.id.mEvaluateImage)
        protected TextView mEvaluateImage;

        public OrderViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // Passing the parent gives the row the correct layout params. attachToRoot is false
            // because RecyclerView attaches the row itself.
            this(inflater.inflate(R.layout.order_list_item, parent, false));
        }

        public OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Binds a smaller set of views than the order row, from task_list_item.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_selection)
        protected RelativeLayout mLlSelection;
        @BindView(R.id.cb_selection)
        protected CheckBox mCbSelection;
        @BindView(R.id.mProvinceAddressInfo)
        protected TextView mProvinceAddressInfo;
        @BindView(R.id.divider3)
        protected View mDivider3;
        @BindView(R.id.mCropImage)
        protected ImageView mCropImage;
        @BindView(R.id.mCropName)
        protected TextView mCropName;
        @BindView(R.id.mCropLeftRelativeLayout)
        protected LinearLayout mCropLeftRelativeLayout;
        @BindView(R.id.mCropMuText)
        protected TextView mCropMuText;
        @BindView(R.id.mCropMu)
        protected TextView mCropMu;
        @BindView(R.id.mCycleTime)
        protected TextView mCycleTime;
        @BindView(R.id.mAssignPerson)
        protected TextView mAssignPerson;
        @BindView(R.id.mCropRightFirstLine)
        protected RelativeLayout mCropRightFirstLine;
        @BindView(R.id.mCropRightSecondLine)
        protected LinearLayout mCropRightSecondLine;
        @BindView(R.id.mCropRightThirdLine)
        protected LinearLayout mCropRightThirdLine;
        @BindView(R.id.mCropInfoRightBottom)
        protected RelativeLayout mCropInfoRightBottom;
        @BindView(R.id.divider2)
        protected View mDivider2;
        @BindView(R.id.mOrderStateText)
        protected TextView mOrderStateText;

        public TaskViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // Inflated the same way as the order row. Its ids must match those expected by
            // OrderTaskAdapter$TaskViewHolder_ViewBinding.
            this(inflater.inflate(R.layout.task_list_item, parent, false));
        }

        public TaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * A positive fraction is shown as a percentage, e.g. 0.5 passes 50.0 into complete_area_unit_f
     * followed by "%". Zero or less shows the TO_SPRAY name instead.
     */
    private void setCompleteAreaText(TextView mOrderStateText, double completeAreaPercentage) {
        if(completeAreaPercentage > 0){
            mOrderStateText.setText(String.format(context.getString(R.string.complete_area_unit_f), completeAreaPercentage*100)+"%");
        }else{
            mOrderStateText.setText(AuditState.TO_SPRAY.getName());
        }
    }


    /**
     * Called after each row toggle. It receives the bean, the position captured at bind time, and
     * the new selected state.
     */
    public interface OnSelectionChangeListener {
        void onOrderSelectionChanged(OrderTaskDigestBean order , int position,boolean isSelected);
    }
}
