/*
 * Finds every view the plant-protection details screen needs inside a source view, stores each in
 * a field of the target, and sends taps on four of them to target.onClick. The constructor does
 * all lookups and wiring at once and fails at once if an id is missing or has the wrong type.
 * unbind reverses this: it nulls every target field, detaches the four click listeners and clears
 * target, so it may run only once, after construction. The four retained views are kept only so
 * unbind can remove their listeners.
 */
package com.jalmetro.harvest.plantprotection;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.common.common.widget.MyGridView;
import com.jalmetro.harvest.widget.OrderDetailScrollView;
import com.jalmetro.harvest.widget.ShufflingImageView;

/**
 * T may be the details class or a subclass; its bound fields cannot be private because this class
 * writes them directly.
 */
public class PlantProtectionRequirementsDetails_ViewBinding<T extends PlantProtectionRequirementsDetails> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-unbound marker.
   */
  protected T target;

  /**
   * Kept only so unbind can detach its click listener; the same holds for the three fields below.
   */
  private View titleLeftImageView;

  private View titleMenuView;

  private View mapFrameLayoutView;

  private View detailMapLayoutView;

  /**
   * source is the root searched for each id. Every required lookup throws IllegalStateException
   * naming the field when the id is absent or the view cannot be cast, so a layout change that
   * drops or retypes one of these ids fails here rather than later.
   */
  public PlantProtectionRequirementsDetails_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for the four clickable views, which need both the cast field and the raw view for the
    // listener.
    View view;
    // The description string only feeds the error message when the id is missing.
    view = Utils.findRequiredView(source, R.id.title_left_image, "field 'mTitleLeftImage' and method 'onClick'");
    target.mTitleLeftImage = Utils.castView(view, R.id.title_left_image, "field 'mTitleLeftImage'", ImageView.class);
    titleLeftImageView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick; all four
    // clickable views share target.onClick, so that method must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that need no listener are found and cast in one call.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_ivMenu, "field 'mTitleIvMenu' and method 'onClick'");
    target.mTitleIvMenu = Utils.castView(view, R.id.title_ivMenu, "field 'mTitleIvMenu'", ImageView.class);
    titleMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'mTitleRl'", RelativeLayout.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'mAdView'", ShufflingImageView.class);
    target.mDemandRobImage = Utils.findRequiredViewAsType(source, R.id.order_rob_image, "field 'mDemandRobImage'", ImageView.class);
    target.mDemandIdText = Utils.findRequiredViewAsType(source, R.id.order_id_text, "field 'mDemandIdText'", TextView.class);
    target.mAreaText = Utils.findRequiredViewAsType(source, R.id.area_text, "field 'mAreaText'", TextView.class);
    target.mPriceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'mPriceText'", TextView.class);
    target.mCropsText = Utils.findRequiredViewAsType(source, R.id.crops_text, "field 'mCropsText'", TextView.class);
    target.mDemandWorkTime = Utils.findRequiredViewAsType(source, R.id.order_item_time, "field 'mDemandWorkTime'", TextView.class);
    target.mDemandWorkAddress = Utils.findRequiredViewAsType(source, R.id.order_item_address, "field 'mDemandWorkAddress'", TextView.class);
    target.mDemandTagGridView = Utils.findRequiredViewAsType(source, R.id.order_tag_gridView, "field 'mDemandTagGridView'", MyGridView.class);
    // The map frame and the detail map layout below both get click handlers, so a tap on either
    // reaches target.onClick with its own view.
    view = Utils.findRequiredView(source, R.id.order_map_framelayout, "field 'mDemandMapFramelayout' and method 'onClick'");
    target.mDemandMapFramelayout = Utils.castView(view, R.id.order_map_framelayout, "field 'mDemandMapFramelayout'", FrameLayout.class);
    mapFrameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_map_layout, "field 'mDemandDetailMapLayout' and method 'onClick'");
    target.mDemandDetailMapLayout = Utils.castView(view, R.id.order_detail_map_layout, "field 'mDemandDetailMapLayout'", RelativeLayout.class);
    detailMapLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCrops = Utils.findRequiredViewAsType(source, R.id.crops, "field 'mCrops'", TextView.class);
    target.mSceneCropsText = Utils.findRequiredViewAsType(source, R.id.scene_crops_text, "field 'mSceneCropsText'", TextView.class);
    target.mSceneNoteText = Utils.findRequiredViewAsType(source, R.id.scene_note_text, "field 'mSceneNoteText'", TextView.class);
    target.mOtherDescText = Utils.findRequiredViewAsType(source, R.id.other_desc_text, "field 'mOtherDescText'", TextView.class);
    target.mCashText = Utils.findRequiredViewAsType(source, R.id.xianjin_text, "field 'mCashText'", TextView.class);
    target.mMainItemRl3 = Utils.findRequiredViewAsType(source, R.id.main_item_rl3, "field 'mMainItemRl3'", LinearLayout.class);
    target.mEarningsText = Utils.findRequiredViewAsType(source, R.id.earnings_text, "field 'mEarningsText'", TextView.class);
    target.mDemandPriceText = Utils.findRequiredViewAsType(source, R.id.order_price_text, "field 'mDemandPriceText'", TextView.class);
    // Bound as a plain View with no cast, so any view type at this id is accepted; the same
    // applies to the other untyped lines below.
    target.mCashSubsidilesRlTopLine = Utils.findRequiredView(source, R.id.cash_subsidiles_rl_top_line, "field 'mCashSubsidilesRlTopLine'");
    target.mTotalPriceText = Utils.findRequiredViewAsType(source, R.id.total_price_text, "field 'mTotalPriceText'", TextView.class);
    // The layout must hold an OrderDetailScrollView at this id, or the cast check throws.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", OrderDetailScrollView.class);
    target.mHorizontalLine = Utils.findRequiredView(source, R.id.horizontalLine, "field 'mHorizontalLine'");
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
    target.mTotalPriceText02 = Utils.findRequiredViewAsType(source, R.id.total_price_text_02, "field 'mTotalPriceText02'", TextView.class);
    target.mTotalRl = Utils.findRequiredViewAsType(source, R.id.total_rl, "field 'mTotalRl'", RelativeLayout.class);
    target.mFundPoolText03 = Utils.findRequiredViewAsType(source, R.id.fund_pool_text_03, "field 'mFundPoolText03'", TextView.class);
    target.mWaitVerifyText = Utils.findRequiredViewAsType(source, R.id.wait_verify_text, "field 'mWaitVerifyText'", TextView.class);
    target.mTvPrepaidMoney = Utils.findRequiredViewAsType(source, R.id.prepaid_text, "field 'mTvPrepaidMoney'", TextView.class);
    // mTvPaymentState reads id wait_verifyText, which is a different id from wait_verify_text used
    // by mWaitVerifyText just above; the two differ only in underscore and case.
    target.mTvPaymentState = Utils.findRequiredViewAsType(source, R.id.wait_verifyText, "field 'mTvPaymentState'", TextView.class);
    target.mDemandStateLayout = Utils.findRequiredViewAsType(source, R.id.orderState_layout, "field 'mDemandStateLayout'", RelativeLayout.class);
    target.mDemandState = Utils.findRequiredViewAsType(source, R.id.mDemandState, "field 'mDemandState'", TextView.class);
    target.mPlaneRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_plane, "field 'mPlaneRelativeLayout'", RelativeLayout.class);
    target.mPlaneNumber = Utils.findRequiredViewAsType(source, R.id.plane_text, "field 'mPlaneNumber'", TextView.class);
    target.mAssembledAddress = Utils.findRequiredViewAsType(source, R.id.order_assembled_address, "field 'mAssembledAddress'", TextView.class);
    target.mGotoAssembledAddress = Utils.findRequiredViewAsType(source, R.id.gotoAssembledAddress, "field 'mGotoAssembledAddress'", ImageView.class);
    target.mAssembledAddressLinearLayout = Utils.findRequiredViewAsType(source, R.id.assembled_address_LinearLayout, "field 'mAssembledAddressLinearLayout'", LinearLayout.class);
    target.mLlButtomBar = Utils.findRequiredViewAsType(source, R.id.complete_buttom_layout, "field 'mLlButtomBar'", LinearLayout.class);
    target.mRlPrice = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'mRlPrice'", RelativeLayout.class);
    // The cast class, not the field prefix, fixes the type: mRlTotalRevenue is a LinearLayout, and
    // mBusinessContactLinearLayout below reads id contact_rl.
    target.mRlTotalRevenue = Utils.findRequiredViewAsType(source, R.id.ll_totalRevenue, "field 'mRlTotalRevenue'", LinearLayout.class);
    target.mLlAssignedTeamMember = Utils.findRequiredViewAsType(source, R.id.mAssignedTeamMember, "field 'mLlAssignedTeamMember'", LinearLayout.class);
    target.mAssignedTeamMemberListView = Utils.findRequiredViewAsType(source, R.id.mAssignedTeamMemberListview, "field 'mAssignedTeamMemberListView'", ListView.class);
    target.mBusinessContactLinearLayout = Utils.findRequiredViewAsType(source, R.id.contact_rl, "field 'mBusinessContactLinearLayout'", LinearLayout.class);
    target.mBdNameText = Utils.findRequiredViewAsType(source, R.id.account_id_text, "field 'mBdNameText'", TextView.class);
    target.mOrderPersonPhone = Utils.findRequiredViewAsType(source, R.id.mOrderPersonPhone, "field 'mOrderPersonPhone'", ImageView.class);
    target.mBdInfoRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mBdRelativeLayout, "field 'mBdInfoRelativeLayout'", RelativeLayout.class);
    target.mBdInfoRelativeLayouBottomLine = Utils.findRequiredView(source, R.id.mBdInfoRelativeLayouBottomLine, "field 'mBdInfoRelativeLayouBottomLine'");
    target.mLeadTheWayRlUpLine = Utils.findRequiredView(source, R.id.account_contact_rl_upline, "field 'mLeadTheWayRlUpLine'");
    target.mLeadTheWayText = Utils.findRequiredViewAsType(source, R.id.mLeadTheWayText, "field 'mLeadTheWayText'", TextView.class);
    target.mLeadTheWayPhone = Utils.findRequiredViewAsType(source, R.id.mLeadTheWayPhone, "field 'mLeadTheWayPhone'", ImageView.class);
    // mLeadTheWayRl is the account_contact_rl layout, while the line above it uses the separate id
    // account_contact_rl_upline.
    target.mLeadTheWayRl = Utils.findRequiredViewAsType(source, R.id.account_contact_rl, "field 'mLeadTheWayRl'", RelativeLayout.class);
    target.mDrugTypeLinearLayout = Utils.findRequiredViewAsType(source, R.id.mDrugTypeLinearLayout, "field 'mDrugTypeLinearLayout'", LinearLayout.class);
    target.mDrugTypeText = Utils.findRequiredViewAsType(source, R.id.mDrugTypeText, "field 'mDrugTypeText'", TextView.class);
    // Last binding; any field added here also needs a matching null in unbind.
    target.mIvCropsImageUrl = Utils.findRequiredViewAsType(source, R.id.mIvCropsImageUrl, "field 'mIvCropsImageUrl'", ImageView.class);
  }

  /**
   * A second call throws IllegalStateException, because the first call already set target to null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These nulls match the constructor's assignments one for one and drop the target's references
    // to the view tree.
    target.mTitleLeftImage = null;
    target.mTitleText = null;
    target.mTitleIvMenu = null;
    target.mTitleRl = null;
    target.mAdView = null;
    target.mDemandRobImage = null;
    target.mDemandIdText = null;
    target.mAreaText = null;
    target.mPriceText = null;
    target.mCropsText = null;
    target.mDemandWorkTime = null;
    target.mDemandWorkAddress = null;
    target.mDemandTagGridView = null;
    target.mDemandMapFramelayout = null;
    target.mDemandDetailMapLayout = null;
    target.mCrops = null;
    target.mSceneCropsText = null;
    target.mSceneNoteText = null;
    target.mOtherDescText = null;
    target.mCashText = null;
    target.mMainItemRl3 = null;
    target.mEarningsText = null;
    target.mDemandPriceText = null;
    target.mCashSubsidilesRlTopLine = null;
    target.mTotalPriceText = null;
    target.mScrollView = null;
    target.mHorizontalLine = null;
    target.mTotal = null;
    target.mTotalPriceText02 = null;
    target.mTotalRl = null;
    target.mFundPoolText03 = null;
    target.mWaitVerifyText = null;
    target.mTvPrepaidMoney = null;
    target.mTvPaymentState = null;
    target.mDemandStateLayout = null;
    target.mDemandState = null;
    target.mPlaneRelativeLayout = null;
    target.mPlaneNumber = null;
    target.mAssembledAddress = null;
    target.mGotoAssembledAddress = null;
    target.mAssembledAddressLinearLayout = null;
    target.mLlButtomBar = null;
    target.mRlPrice = null;
    target.mRlTotalRevenue = null;
    target.mLlAssignedTeamMember = null;
    target.mAssignedTeamMemberListView = null;
    target.mBusinessContactLinearLayout = null;
    target.mBdNameText = null;
    target.mOrderPersonPhone = null;
    target.mBdInfoRelativeLayout = null;
    target.mBdInfoRelativeLayouBottomLine = null;
    target.mLeadTheWayRlUpLine = null;
    target.mLeadTheWayText = null;
    target.mLeadTheWayPhone = null;
    target.mLeadTheWayRl = null;
    target.mDrugTypeLinearLayout = null;
    target.mDrugTypeText = null;
    target.mIvCropsImageUrl = null;

    // Listeners are removed before the views are released, because each listener holds the target
    // and would otherwise keep it reachable from the view.
    titleLeftImageView.setOnClickListener(null);
    titleLeftImageView = null;
    titleMenuView.setOnClickListener(null);
    titleMenuView = null;
    mapFrameLayoutView.setOnClickListener(null);
    mapFrameLayoutView = null;
    detailMapLayoutView.setOnClickListener(null);
    detailMapLayoutView = null;

    // Clearing target marks the binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
