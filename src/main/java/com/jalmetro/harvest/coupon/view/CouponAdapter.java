/*
 * Binds CouponBean items to coupon_item_layout rows in a RecyclerView. Each row shows price, name,
 * type and a validity range, and its look follows the state: COUPON_UN_RECEIVE and COUPON_UN_USE
 * mark the row's views selected, and COUPON_OVER_DUE shows an image in place of the state label.
 * Tapping the state label reports the coupon's state and code to the listener given at
 * construction.
 */
package com.jalmetro.harvest.coupon.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.coupon.data.bean.CouponBean;
import com.jalmetro.harvest.util.CouponStatus;

import java.util.List;

/**
 * 功能：优惠券的list的adapter
 */
public class CouponAdapter extends RecyclerView.Adapter {

    /**
     * Used to resolve string resources while binding.
     */
    private Context context;
    /**
     * Null until setCoupons is called; getItemCount treats null as zero rows.
     */
    private List<CouponBean> coupons;
    private OnCouponClickListener clickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemHolder.
        bindCoupon((CouponViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public interface OnCouponClickListener {
        void onCouponClick(int state, String couponCode);
    }

    public CouponAdapter(Context context, OnCouponClickListener clickListener) {
        if (context == null || clickListener == null) {
            throw new NullPointerException("CouponAdapter Context or OnItemClickListener is null");
        }
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * Inflates against the parent with attachToRoot false, because RecyclerView attaches rows
     * itself; viewType is not used since there is one row layout.
     */
    public CouponViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_item_layout, parent, false);
        return new CouponViewHolder(view);
    }

    public void setCoupons(List<CouponBean> coupons) {
        // Stores the given list reference and redraws all rows, so later changes to that list
        // appear only after another notify.
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    public void bindCoupon(CouponViewHolder couponViewHolder, int position) {
        final CouponBean coupon = coupons.get(position);
        couponViewHolder.priceView.setText(coupon.getCouponPrice() + "");
        couponViewHolder.nameView.setText(coupon.getCouponName());
        // This start-time text is replaced further down by the formatted date range.
        couponViewHolder.timeView.setText(coupon.getStartTime() + "");
        couponViewHolder.stateView.setText(context.getString(isPendingState(coupon.getCouponState()) ? R.string.unused : R.string.use));
        couponViewHolder.typeView.setText(context.getString(coupon.getCouponType() == 1 ? R.string.vouchers : R.string.cash_coupon));
        // Overdue rows hide the state label, so they offer nothing to tap. Every other row shows
        // it again, which is needed because holders are reused.
        if (coupon.getCouponState() == CouponStatus.COUPON_OVER_DUE.getValue()) {
            couponViewHolder.overdueView.setVisibility(View.VISIBLE);
            couponViewHolder.stateView.setVisibility(View.GONE);
        } else {
            couponViewHolder.overdueView.setVisibility(View.GONE);
            couponViewHolder.stateView.setVisibility(View.VISIBLE);
        }
        // Selected is set on every styled view so that state-list resources can draw these states
        // differently. It is set both ways on each bind because holders are recycled.
        couponViewHolder.leftLayout.setSelected(isPendingState(coupon.getCouponState()));
        couponViewHolder.typeView.setSelected(isPendingState(coupon.getCouponState()));
        couponViewHolder.stateView.setSelected(isPendingState(coupon.getCouponState()));
        couponViewHolder.priceView.setSelected(isPendingState(coupon.getCouponState()));
        couponViewHolder.nameView.setSelected(isPendingState(coupon.getCouponState()));
        couponViewHolder.timeView.setSelected(isPendingState(coupon.getCouponState()));
        couponViewHolder.rightLayout.setSelected(isPendingState(coupon.getCouponState()));
        String timeStart = DateUtils.formatDotDate(coupon.getStartTime());
        String timeEnd = DateUtils.formatDotDate(coupon.getEndTime());
        // R.string.coupon_time is used as a format, filled with the start and end dates from
        // DateUtils.formatDotDate.
        couponViewHolder.timeView.setText(String.format(context.getString(R.string.coupon_time), timeStart, timeEnd));

        // A new listener on each bind captures this row's coupon, so a recycled holder reports the
        // coupon it now shows.
        couponViewHolder.stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onCouponClick(coupon.getCouponState(), coupon.getCouponCode());
            }
        });
    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    /**
     * True for COUPON_UN_RECEIVE and COUPON_UN_USE; CouponFragment applies the same test before
     * offering to receive a coupon.
     */
    private boolean isPendingState(int couponState) {
        return couponState == CouponStatus.COUPON_UN_RECEIVE.getValue() || couponState == CouponStatus.COUPON_UN_USE.getValue();
    }

    /**
     * Holds the row views, found once by id, so that binding does not search the layout again.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {
        private TextView priceView;
        private TextView nameView;
        private TextView timeView;
        private TextView typeView;
        private TextView stateView;
        private ImageView overdueView;
        private FrameLayout leftLayout;
        private RelativeLayout rightLayout;

        public CouponViewHolder(View itemView) {
            super(itemView);
            this.priceView = (TextView) itemView.findViewById(R.id.mTvCouponPrice);
            this.nameView = (TextView) itemView.findViewById(R.id.mTvCouponName);
            this.timeView = (TextView) itemView.findViewById(R.id.mTvCouponTime);
            this.typeView = (TextView) itemView.findViewById(R.id.mTvCouponType);
            this.stateView = (TextView) itemView.findViewById(R.id.mTvCouponState);
            this.overdueView = (ImageView) itemView.findViewById(R.id.mIvOverdue);
            this.leftLayout = (FrameLayout) itemView.findViewById(R.id.mFlLeftLayout);
            this.rightLayout = (RelativeLayout) itemView.findViewById(R.id.mRlRightLayout);
        }
    }
}
