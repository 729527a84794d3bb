/*
 * Connects each @BindView field of the activity to its view in the inflated layout, and clears
 * those fields again. The constructor looks up each id under source and casts it to the field's
 * type. findRequiredViewAsType throws IllegalStateException, naming the field, if a view is
 * missing or has another type. unbind nulls every field and then the stored target.
 */
package com.jalmetro.harvest.payment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class WipeZeroDiscountActivity_ViewBinding<T extends WipeZeroDiscountActivity> implements Unbinder
{
    /**
     * Kept until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    public WipeZeroDiscountActivity_ViewBinding(T target, View source)
    {
        this.target = target;

        target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
        target.mSaleTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mSaleTitle'", TextView.class);
        target.mSaleAdd = Utils.findRequiredViewAsType(source, R.id.next_textView, "field 'mSaleAdd'", TextView.class);
        target.mTvWipeZeroReviewProgress = Utils.findRequiredViewAsType(source, R.id.tv_wipe_zero_review_progress, "field 'mTvWipeZeroReviewProgress'", TextView.class);
        target.mLlWipeZeroReviewProgress = Utils.findRequiredViewAsType(source, R.id.ll_wipe_zero_review_progress, "field 'mLlWipeZeroReviewProgress'", LinearLayout.class);
        target.mTvAmountReceivable = Utils.findRequiredViewAsType(source, R.id.tv_amount_receivable, "field 'mTvAmountReceivable'", TextView.class);
        target.mEtDiscountedPrice = Utils.findRequiredViewAsType(source, R.id.et_discounted_price, "field 'mEtDiscountedPrice'", EditText.class);
        target.mTvAmountsPayable = Utils.findRequiredViewAsType(source, R.id.tv_amounts_payable, "field 'mTvAmountsPayable'", TextView.class);
        target.mTvDiscountWipeZeroTip = Utils.findRequiredViewAsType(source, R.id.tv_discount_wipe_zero_tip, "field 'mTvDiscountWipeZeroTip'", TextView.class);
        target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", Button.class);
    }

    @Override
    public void unbind()
    {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleLeftImage = null;
        target.mSaleTitle = null;
        target.mSaleAdd = null;
        target.mTvWipeZeroReviewProgress = null;
        target.mLlWipeZeroReviewProgress = null;
        target.mTvAmountReceivable = null;
        target.mEtDiscountedPrice = null;
        target.mTvAmountsPayable = null;
        target.mTvDiscountWipeZeroTip = null;
        target.mSubmit = null;

        // Dropping the reference means the binding no longer holds the activity.
        this.target = null;
    }
}
