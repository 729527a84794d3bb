/*
 * Connects the views of one order row to the fields of an OrderTaskAdapter.OrderViewHolder, and
 * later lets them go. The constructor looks up each view in the inflated row by its resource id
 * and stores it in the matching holder field. unbind sets those same fields back to null and then
 * drops the stored holder. unbind can only follow construction and works once per instance,
 * because a second call finds no holder and throws IllegalStateException.
 */
package com.jalmetro.harvest.alliance.selection.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

/**
 * Keeps a reference to the holder so that unbind can later reach and clear the same fields the
 * constructor filled.
 */
public class OrderTaskAdapter$OrderViewHolder_ViewBinding<T extends OrderTaskAdapter.OrderViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind runs, then null. That null is the only signal unbind
   * uses to reject a repeat call.
   */
  protected T target;

  /**
   * Each lookup must succeed in order, so a missing id or a view of the wrong class stops the
   * constructor with an exception. The quoted field description in each call becomes part of that
   * exception's message, which helps locate the layout mismatch.
   */
  public OrderTaskAdapter$OrderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.mEmptyTextView, "field 'mEmptyTextView'", TextView.class);
    // Divider views are bound as plain View, so no class check applies to them, unlike the typed
    // lookups around them.
    target.mDivider1 = Utils.findRequiredView(source, R.id.divider1, "field 'mDivider1'");
    target.mAddressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mAddressRelativeLayout, "field 'mAddressRelativeLayout'", RelativeLayout.class);
    target.mOrderStateText = Utils.findRequiredViewAsType(source, R.id.mOrderStateText, "field 'mOrderStateText'", TextView.class);
    target.mCbSelection = Utils.findRequiredViewAsType(source, R.id.cb_selection, "field 'mCbSelection'", CheckBox.class);
    target.mStateRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mStateRelativeLayout, "field 'mStateRelativeLayout'", RelativeLayout.class);
    // The class argument must match both the widget in the row layout and the field's declared
    // type. Here that is RelativeLayout, and a different widget in the layout makes this lookup
    // fail.
    target.mAddressTitle = Utils.findRequiredViewAsType(source, R.id.mAddressTitle, "field 'mAddressTitle'", RelativeLayout.class);
    target.mDivider3 = Utils.findRequiredView(source, R.id.divider3, "field 'mDivider3'");
    target.mCropImage = Utils.findRequiredViewAsType(source, R.id.mCropImage, "field 'mCropImage'", ImageView.class);
    target.mCropName = Utils.findRequiredViewAsType(source, R.id.mCropName, "field 'mCropName'", TextView.class);
    // The holder declares this field as a LinearLayout, so the requested class must stay
    // LinearLayout even though the field name says otherwise.
    target.mCropLeftRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mCropLeftRelativeLayout, "field 'mCropLeftRelativeLayout'", LinearLayout.class);
    target.mSinglePriceText = Utils.findRequiredViewAsType(source, R.id.mSinglePriceText, "field 'mSinglePriceText'", TextView.class);
    target.mSinglePrice = Utils.findRequiredViewAsType(source, R.id.mSinglePrice, "field 'mSinglePrice'", TextView.class);
    target.mCropPriceRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mCropPriceRelativeLayout, "field 'mCropPriceRelativeLayout'", RelativeLayout.class);
    target.mShu1 = Utils.findRequiredViewAsType(source, R.id.mShu1, "field 'mShu1'", ImageView.class);
    target.mCropMuText = Utils.findRequiredViewAsType(source, R.id.mCropMuText, "field 'mCropMuText'", TextView.class);
    target.mShu2 = Utils.findRequiredViewAsType(source, R.id.mShu2, "field 'mShu2'", ImageView.class);
    target.mTotalPriceText = Utils.findRequiredViewAsType(source, R.id.mTotalPriceText, "field 'mTotalPriceText'", TextView.class);
    target.mCropMu = Utils.findRequiredViewAsType(source, R.id.mCropMu, "field 'mCropMu'", TextView.class);
    target.mCropRightFirstLine = Utils.findRequiredViewAsType(source, R.id.mCropRightFirstLine, "field 'mCropRightFirstLine'", LinearLayout.class);
    target.mAwardMoney = Utils.findRequiredViewAsType(source, R.id.mAwardMoney, "field 'mAwardMoney'", TextView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.mTotalPrice, "field 'mTotalPrice'", TextView.class);
    target.mCropRightSecondLine = Utils.findRequiredViewAsType(source, R.id.mCropRightSecondLine, "field 'mCropRightSecondLine'", LinearLayout.class);
    target.mCropRightThirdLine = Utils.findRequiredViewAsType(source, R.id.mCropRightThirdLine, "field 'mCropRightThirdLine'", LinearLayout.class);
    target.mCropInfoRightBottom = Utils.findRequiredViewAsType(source, R.id.mCropInfoRightBottom, "field 'mCropInfoRightBottom'", RelativeLayout.class);
    target.mDivider2 = Utils.findRequiredView(source, R.id.divider2, "field 'mDivider2'");
    target.mTotalPticeAndAward = Utils.findRequiredViewAsType(source, R.id.mTotalPticeAndAward, "field 'mTotalPticeAndAward'", RelativeLayout.class);
    target.mProvinceAddressInfo = Utils.findRequiredViewAsType(source, R.id.mProvinceAddressInfo, "field 'mProvinceAddressInfo'", TextView.class);
    // The view is found by the id tv_self_created_order_icon, not by the field name. Renaming
    // either one alone keeps the other working, but the id must exist in the order row layout.
    target.mSelfCreatedOrderIcon = Utils.findRequiredViewAsType(source, R.id.tv_self_created_order_icon, "field 'mSelfCreatedOrderIcon'", TextView.class);
    target.mCycleTime = Utils.findRequiredViewAsType(source, R.id.mCycleTime, "field 'mCycleTime'", TextView.class);
    target.mAssignPerson = Utils.findRequiredViewAsType(source, R.id.mAssignPerson, "field 'mAssignPerson'", TextView.class);
    target.mEvaluateImage = Utils.findRequiredViewAsType(source, R.id.mEvaluateImage, "field 'mEvaluateImage'", TextView.class);
    // The adapter attaches the row's selection click listener to this frame, so binding it is
    // required for selection to work.
    target.mTotalFrameLayout = Utils.findRequiredViewAsType(source, R.id.mTotalFrameLayout, "field 'mTotalFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local first, so the null check and all the clearing below act on
    // one consistent value.
    T target = this.target;
    // Guards against clearing twice. The second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field means the holder no longer keeps the row's views reachable once
    // unbinding is done.
    target.mEmptyTextView = null;
    target.mDivider1 = null;
    target.mAddressRelativeLayout = null;
    target.mOrderStateText = null;
    target.mCbSelection = null;
    target.mStateRelativeLayout = null;
    target.mAddressTitle = null;
    target.mDivider3 = null;
    target.mCropImage = null;
    target.mCropName = null;
    target.mCropLeftRelativeLayout = null;
    target.mSinglePriceText = null;
    target.mSinglePrice = null;
    target.mCropPriceRelativeLayout = null;
    target.mShu1 = null;
    target.mCropMuText = null;
    target.mShu2 = null;
    target.mTotalPriceText = null;
    target.mCropMu = null;
    target.mCropRightFirstLine = null;
    target.mAwardMoney = null;
    target.mTotalPrice = null;
    target.mCropRightSecondLine = null;
    target.mCropRightThirdLine = null;
    target.mCropInfoRightBottom = null;
    target.mDivider2 = null;
    target.mTotalPticeAndAward = null;
    target.mProvinceAddressInfo = null;
    target.mSelfCreatedOrderIcon = null;
    target.mCycleTime = null;
    target.mAssignPerson = null;
    target.mEvaluateImage = null;
    target.mTotalFrameLayout = null;

    // Dropping the holder reference last is what makes any later unbind call hit the
    // IllegalStateException above.
    this.target = null;
  }
}
