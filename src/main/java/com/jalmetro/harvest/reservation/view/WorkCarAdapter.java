/*
 * Binds a list of work cars to RecyclerView rows inflated from work_car_item. The list arrives
 * through setWorkCars. Each bind picks one of two layouts by the car's state, fills the shared
 * fields and, for state 0, the dates, aircraft count and regions, then wires three click targets.
 * Tapping the state-1 layout reports the car to the hosting WorkCarListActivity, tapping the
 * state-0 layout opens ReservationOrderActivity for that car, and tapping the row goes to the
 * ItemClickListener given to the constructor.
 */
package com.jalmetro.harvest.reservation.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.bean.WorkRegionBean;
import com.jalmetro.harvest.menu.ItemClickListener;
import com.jalmetro.harvest.order.reservation.ReservationOrderActivity;
import com.jalmetro.harvest.reservation.data.bean.WorkCarListBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WorkCarAdapter extends RecyclerView.Adapter {

    /**
     * Used for string resources and for starting activities, and cast to WorkCarListActivity on
     * click, so it must be that activity for the state-1 click to work.
     */
    private Context context;
    /**
     * Stays null until setWorkCars is first called; getItemCount reports 0 until then.
     */
    private ArrayList<WorkCarListBean.WorkCar> workCars;
    private ItemClickListener<WorkCarListBean.WorkCar> itemClickListener;

    public WorkCarAdapter(Context context, ItemClickListener<WorkCarListBean.WorkCar> ic){
        this.context = context;
        this.itemClickListener = ic;
    }

    /**
     * The list itself is kept, not copied, and notifyDataSetChanged rebinds every visible row from
     * it.
     */
    public void setWorkCars(ArrayList<WorkCarListBean.WorkCar> workCars) {
        this.workCars = workCars;
        notifyDataSetChanged();
    }

    @Override
    public WorkCarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWorkCarViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter creates comes from
        // createWorkCarViewHolder.
        bindWorkCarViewHolder((WorkCarViewHolder) holder, position);
    }

    public class WorkCarViewHolder extends RecyclerView.ViewHolder {

        private View divider;
        private TextView workCarName;//作业车名称
        private TextView timeUpgrade;//坐标更新时间
        private TextView personal;//车上人数
        private TextView captain;//车长
        private TextView workCarInfo;//作业车信息
        private TextView time;//时间
        private TextView uavNumber;//无人机数量
        private TextView workArea;//作业区域
        private TextView address;//地址
        private TextView reservationOrderButton;//一键预约
        private TextView reservationOrderingButton;//查看预约单
        private RelativeLayout unReservationLayout;
        private RelativeLayout reservationLayout;
        private LinearLayout itemLayout;

        public WorkCarViewHolder(View view) {
            super(view);
            divider = view.findViewById(R.id.divider);
            workCarName = (TextView) view.findViewById(R.id.mTvWorkCarName);
            timeUpgrade = (TextView) view.findViewById(R.id.mTvTimeUpgrade);
            personal = (TextView) view.findViewById(R.id.mTvCratePersonal);
            captain = (TextView) view.findViewById(R.id.mTvCarCaptain);
            workCarInfo = (TextView) view.findViewById(R.id.mTvWorkCarInfo);
            time = (TextView) view.findViewById(R.id.tv_work_car_item_time);
            uavNumber = (TextView) view.findViewById(R.id.tv_work_car_item_uav);
            workArea = (TextView) view.findViewById(R.id.tv_work_car_item_work_area);
            address = (TextView) view.findViewById(R.id.mTvWorkCarInfoAddress);
            reservationOrderButton = (TextView) view.findViewById(R.id.mBtnReservationOrder);
            reservationOrderingButton = (TextView) view.findViewById(R.id.mBtnReservationOrdering);
            unReservationLayout = (RelativeLayout) view.findViewById(R.id.mRlUnReservationOrderLayout);
            reservationLayout = (RelativeLayout) view.findViewById(R.id.mRlReservationOrderLayout);
            itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
        }
    }

    public WorkCarViewHolder createWorkCarViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to parent itself; passing parent
        // still gives the inflated view its layout params.
        return new WorkCarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.work_car_item, parent, false));
    }

    /**
     * 根据类型，分别处理
     * 0:已被预约的
     * 1:未被预约的
     *
     * @param holder
     * @param position
     */
    public void bindWorkCarViewHolder(WorkCarViewHolder holder, final int position) {
        final WorkCarListBean.WorkCar workCar = workCars.get(position);

        // State 1 shows unReservationLayout and hides reservationLayout; state 0 does the reverse
        // and also fills the detail fields below.
        if (workCar.getWorkCarSttate() == 1) {
            holder.unReservationLayout.setVisibility(View.VISIBLE);
            holder.reservationLayout.setVisibility(View.GONE);
        } else if (workCar.getWorkCarSttate() == 0) {
            holder.unReservationLayout.setVisibility(View.GONE);
            holder.reservationLayout.setVisibility(View.VISIBLE);

            List<Long> workTimes = workCar.getWorkTimes();
            String workArea = "";
            // Appends province name, city name and a comma for each region, e.g. regions (P1, C1)
            // and (P2, C2) give "P1C1,P2C2,".
            for (int i = 0; i < workCar.getWorkRegionList().size(); i++) {
                WorkRegionBean region = workCar.getWorkRegionList().get(i);
                workArea = (workCar.getWorkRegionList().size() == i ? workArea : (workArea + region.getProvinceName() + region.getCityName() + ","));
            }
            // Drops the trailing comma, so the example becomes "P1C1,P2C2"; an empty string is
            // left alone because substring(0, -1) would throw.
            workArea = TextUtils.isEmpty(workArea) ? workArea : workArea.substring(0, workArea.length() - 1);

            // The resource string is formatted with the joined dates, the aircraft count and the
            // region text, then parsed as HTML, so any markup in it is rendered.
            holder.workCarInfo.setText(Html.fromHtml(context.getString(R.string.reservation_work_car_info, formatWorkTimes(workTimes), workCar.getPlaneNumber(), workArea)));
            holder.time.setText(formatWorkTimes(workTimes));
            holder.uavNumber.setText(workCar.getPlaneNumber() + "台");
            holder.workArea.setText(workArea);
        }
        // Hidden on the first row only, so dividers appear between rows and never above the top
        // one.
        holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.workCarName.setText(workCar.getWorkCarName());
        holder.captain.setText(workCar.getWorkCarName());
        holder.personal.setText(workCar.getCarPersonal());
        holder.captain.setText(workCar.getCarCaptain());
        // Multiplied by the long literal 1000L so the product is computed as a long before
        // getRelativeTime receives it.
        holder.timeUpgrade.setText("坐标" + DateUtils.getRelativeTime(workCar.getAddressUpgradeTime() * 1000L)+"更新");

        // Requires context to be a WorkCarListActivity; the cast throws ClassCastException
        // otherwise.
        holder.unReservationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WorkCarListActivity) context).onWorkCarSelected(workCar);
            }
        });

        holder.reservationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the car id, the reservation id and page type 2 as extras for
                // ReservationOrderActivity to read.
                Intent intent = new Intent(context, ReservationOrderActivity.class);
                intent.putExtra("intent_work_car_id", workCar.getWorkCarId());
                intent.putExtra("intent_reservation_id", workCar.getReservationId());
                intent.putExtra("intent_page_type", 2);
                context.startActivity(intent);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound, together with its car.
                itemClickListener.onItemClick(v, position, workCar);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0, which also keeps bindWorkCarViewHolder from reading a
        // null list.
        return (workCars == null || workCars.size() == 0) ? 0 : workCars.size();
    }

    /**
     * 格式化显示时间字段 时间格式为: 09/18,09/22,09/25
     *
     * @param workTimes
     * @return
     */
    private String formatWorkTimes(List<Long> workTimes) {
        // Returns null, not an empty string, for a null or empty list; both callers pass that
        // result on directly.
        if (workTimes == null || workTimes.isEmpty()) return null;

        CharSequence cha = "";
        Iterator<Long> it = workTimes.iterator();
        while (it.hasNext()) {
            Long time = it.next();
            // Each date is formatted as month/day and followed by a comma, e.g. two times give
            // "09/18,09/22," before trimming.
            cha = TextUtils.concat(cha, DateUtils.formatDate(time, "MM/dd"), ",");
        }
        // Removes only the final comma, turning "09/18,09/22," into "09/18,09/22".
        cha = TextUtils.isEmpty(cha) ? cha : (String.valueOf(cha).endsWith(",") ? cha.subSequence(0, cha.length() - 1) : cha);

        return cha.toString();
    }
}
