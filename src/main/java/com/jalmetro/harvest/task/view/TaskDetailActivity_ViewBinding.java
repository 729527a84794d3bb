/*
 * Fills the fields of a TaskDetailActivity with views found under a root view by resource id, and
 * sends clicks on ten of those views to the activity's single onClick method. The constructor does
 * every lookup and listener setup in one pass. It fails fast if a required id is missing or the
 * view has the wrong type. The ten clickable views are also kept in private fields so that unbind
 * can later detach their listeners. A binding is built once and unbound once: unbind nulls the
 * activity fields, clears the listeners and drops the target, so a second call throws.
 */
package com.jalmetro.harvest.task.view;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.common.common.agis.cmap.map.OrderDetailMapView;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.OrderDetailScrollView;
import com.jalmetro.harvest.widget.ShufflingImageView;

public class TaskDetailActivity_ViewBinding<T extends TaskDetailActivity> implements Unbinder {
  /**
   * The activity being bound; set by the constructor and reset to null by unbind, which uses that
   * null as the marker that bindings were already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the activity's own field holds the same
   * view cast to ImageView.
   */
  private View titleLeftImageView;

  private View weatherLayoutView;

  private View gotoAddressView;

  private View coordinationWorkView;

  private View addDrugCropView;

  private View reportProgressView;

  /**
   * The last four click views have no matching activity field, so these private references are the
   * only way unbind can reach them to detach their listeners.
   */
  private View orderMapLayoutView;

  private View orderMapFrameView;

  private View flyTrajectoryView;

  private View operationStandardView;

  /**
   * Looks up each view with Butter Knife's required-view helpers, which throw
   * IllegalStateException naming the field when the id is absent or the view is not of the
   * requested class. Any layout change that removes or retypes one of these ids therefore makes
   * construction fail.
   */
  public TaskDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused scratch variable for the views that need both a field and a listener, because the
    // same View must be cast for the field and also stored for unbind.
    View view;
    // The description string only feeds the exception message when the lookup fails; it names both
    // the field and the handler so the error shows which binding broke.
    view = Utils.findRequiredView(source, R.id.title_left_image, "field 'mBackImage' and method 'onClick'");
    // castView checks the found view against ImageView and throws IllegalStateException with the
    // description if it is of another class.
    target.mBackImage = Utils.castView(view, R.id.title_left_image, "field 'mBackImage'", ImageView.class);
    titleLeftImageView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has run its posted re-enable, so a fast double tap reaches onClick once. All ten handlers
    // forward the clicked view to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that need no listener are found and cast in a single findRequiredViewAsType call.
    target.mTitleLinearLayout = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'mTitleLinearLayout'", RelativeLayout.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mShufflingImageView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'mShufflingImageView'", ShufflingImageView.class);
    target.mTaskIdText = Utils.findRequiredViewAsType(source, R.id.task_id_text, "field 'mTaskIdText'", TextView.class);
    target.mAreaText = Utils.findRequiredViewAsType(source, R.id.area_text, "field 'mAreaText'", TextView.class);
    target.mCropsText = Utils.findRequiredViewAsType(source, R.id.crops_text, "field 'mCropsText'", TextView.class);
    target.mOrderTime = Utils.findRequiredViewAsType(source, R.id.task_item_time, "field 'mOrderTime'", TextView.class);
    target.mOrderItemAddress = Utils.findRequiredViewAsType(source, R.id.task_item_address, "field 'mOrderItemAddress'", TextView.class);
    target.mOrderTagGridView = Utils.findRequiredViewAsType(source, R.id.task_tag_gridView, "field 'mOrderTagGridView'", GridView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.task_map, "field 'mMapView'", OrderDetailMapView.class);
    target.mRobOrderImage = Utils.findRequiredViewAsType(source, R.id.order_rob_image, "field 'mRobOrderImage'", ImageView.class);
    target.mStateText = Utils.findRequiredViewAsType(source, R.id.task_state_text, "field 'mStateText'", TextView.class);
    target.mWaitVerifyText = Utils.findRequiredViewAsType(source, R.id.wait_verify_text, "field 'mWaitVerifyText'", TextView.class);
    target.mSceneNoteText = Utils.findRequiredViewAsType(source, R.id.scene_note_text, "field 'mSceneNoteText'", TextView.class);
    target.mSceneCropsText = Utils.findRequiredViewAsType(source, R.id.scene_crops_text, "field 'mSceneCropsText'", TextView.class);
    target.mOtherDescText = Utils.findRequiredViewAsType(source, R.id.other_desc_text, "field 'mOtherDescText'", TextView.class);
    target.mOrderStateLayout = Utils.findRequiredViewAsType(source, R.id.orderState_layout, "field 'mOrderStateLayout'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", OrderDetailScrollView.class);
    // Plain View lookup with no cast, so the layout may use any view class for this id; the same
    // holds for the other fields bound with findRequiredView alone below.
    target.mHorizontalLine = Utils.findRequiredView(source, R.id.horizontalLine, "field 'mHorizontalLine'");
    target.mIvTitleMenu = Utils.findRequiredViewAsType(source, R.id.title_ivMenu, "field 'mIvTitleMenu'", ImageView.class);
    target.mWorkAssistanceLinearLayoutUpLine = Utils.findRequiredView(source, R.id.mWorkAssistanceLinearLayoutUpLine, "field 'mWorkAssistanceLinearLayoutUpLine'");
    target.mWorkAssistanceLinearLayout = Utils.findRequiredViewAsType(source, R.id.mWorkAssistanceLinearLayout, "field 'mWorkAssistanceLinearLayout'", LinearLayout.class);
    target.mTransitionText = Utils.findRequiredViewAsType(source, R.id.mTransitionText, "field 'mTransitionText'", TextView.class);
    target.mCoolieText = Utils.findRequiredViewAsType(source, R.id.mCoolieText, "field 'mCoolieText'", TextView.class);
    target.mEatingProblemText = Utils.findRequiredViewAsType(source, R.id.mEatingProblemText, "field 'mEatingProblemText'", TextView.class);
    target.mAccommodationProblemText = Utils.findRequiredViewAsType(source, R.id.mAccommodationProblemText, "field 'mAccommodationProblemText'", TextView.class);
    target.mDispensingText = Utils.findRequiredViewAsType(source, R.id.mDispensingText, "field 'mDispensingText'", TextView.class);
    target.mChargeText = Utils.findRequiredViewAsType(source, R.id.mChargeText, "field 'mChargeText'", TextView.class);
    target.mLeadTheWayText = Utils.findRequiredViewAsType(source, R.id.mLeadTheWayText, "field 'mLeadTheWayText'", TextView.class);
    target.mLeadTheWayPhone = Utils.findRequiredViewAsType(source, R.id.mLeadTheWayPhone, "field 'mLeadTheWayPhone'", ImageView.class);
    // Field and id names differ here and in the next few bindings (account_contact_rl, contact_rl,
    // effect_track_layout); only the id has to exist in the layout.
    target.mLeadTheWayRl = Utils.findRequiredViewAsType(source, R.id.account_contact_rl, "field 'mLeadTheWayRl'", RelativeLayout.class);
    target.mLeadTheWayRlUpLine = Utils.findRequiredView(source, R.id.account_contact_rl_upline, "field 'mLeadTheWayRlUpLine'");
    target.mBusinessContactLinearLayout = Utils.findRequiredViewAsType(source, R.id.contact_rl, "field 'mBusinessContactLinearLayout'", LinearLayout.class);
    target.mAircraftPathEntrance = Utils.findRequiredViewAsType(source, R.id.effect_track_layout, "field 'mAircraftPathEntrance'", LinearLayout.class);
    target.mAssignedTeamMember = Utils.findRequiredViewAsType(source, R.id.mAssignedTeamMember, "field 'mAssignedTeamMember'", LinearLayout.class);
    target.mAssignedTeamMemberListview = Utils.findRequiredViewAsType(source, R.id.mAssignedTeamMemberListview, "field 'mAssignedTeamMemberListview'", ListView.class);
    // Second clickable view, using the same pattern: required lookup, cast to LinearLayout for the
    // field, and a reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.weatherLinearLayout, "field 'mWeatherLinearLayout' and method 'onClick'");
    target.mWeatherLinearLayout = Utils.castView(view, R.id.weatherLinearLayout, "field 'mWeatherLinearLayout'", LinearLayout.class);
    weatherLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mWeatherTime = Utils.findRequiredViewAsType(source, R.id.mWeatherTime, "field 'mWeatherTime'", TextView.class);
    target.mWeatherClimate = Utils.findRequiredViewAsType(source, R.id.mWeatherClimate, "field 'mWeatherClimate'", TextView.class);
    target.mWeatherTemperature = Utils.findRequiredViewAsType(source, R.id.mWeatherTemperature, "field 'mWeatherTemperature'", TextView.class);
    target.mWeatherWind = Utils.findRequiredViewAsType(source, R.id.mWeatherWind, "field 'mWeatherWind'", TextView.class);
    target.mDrugTypeLinearLayout = Utils.findRequiredViewAsType(source, R.id.mDrugTypeLinearLayout, "field 'mDrugTypeLinearLayout'", LinearLayout.class);
    target.mDrugTypeText = Utils.findRequiredViewAsType(source, R.id.mDrugTypeText, "field 'mDrugTypeText'", TextView.class);
    target.mPlaneRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_plane, "field 'mPlaneRelativeLayout'", RelativeLayout.class);
    target.mPlaneNumber = Utils.findRequiredViewAsType(source, R.id.plane_text, "field 'mPlaneNumber'", TextView.class);
    target.mAssembledAddress = Utils.findRequiredViewAsType(source, R.id.order_assembled_address, "field 'mAssembledAddress'", TextView.class);
    // Found, cast to ImageView and kept in gotoAddressView; its clicks go to onClick like the
    // others.
    view = Utils.findRequiredView(source, R.id.gotoAssembledAddress, "field 'mGotoAssembledAddress' and method 'onClick'");
    target.mGotoAssembledAddress = Utils.castView(view, R.id.gotoAssembledAddress, "field 'mGotoAssembledAddress'", ImageView.class);
    gotoAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAssembledAddressLinearLayout = Utils.findRequiredViewAsType(source, R.id.assembled_address_LinearLayout, "field 'mAssembledAddressLinearLayout'", LinearLayout.class);
    target.mAssembledAddressUpLine = Utils.findRequiredView(source, R.id.assembled_address_LinearLayout_bottomline, "field 'mAssembledAddressUpLine'");
    target.mBdNameText = Utils.findRequiredViewAsType(source, R.id.account_id_text, "field 'mBdNameText'", TextView.class);
    target.mOrderPersonPhone = Utils.findRequiredViewAsType(source, R.id.mOrderPersonPhone, "field 'mOrderPersonPhone'", ImageView.class);
    target.mBdInfoRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mBdInfoRelativeLayout, "field 'mBdInfoRelativeLayout'", RelativeLayout.class);
    target.mBdInfoRelativeLayouBottomLine = Utils.findRequiredView(source, R.id.mBdInfoRelativeLayouBottomLine, "field 'mBdInfoRelativeLayouBottomLine'");
    target.mButtomBtn = Utils.findRequiredViewAsType(source, R.id.complete_buttom_layout, "field 'mButtomBtn'", LinearLayout.class);
    target.mCropImage = Utils.findRequiredViewAsType(source, R.id.mCropImage, "field 'mCropImage'", ImageView.class);
    target.mWeatherLinearLayoutUpLine = Utils.findRequiredView(source, R.id.weatherLinearLayoutUpLine, "field 'mWeatherLinearLayoutUpLine'");
    view = Utils.findRequiredView(source, R.id.mCoordinationWorkRelativeLayout, "field 'mCoordinationWorkRelativeLayout' and method 'onClick'");
    target.mCoordinationWorkRelativeLayout = Utils.castView(view, R.id.mCoordinationWorkRelativeLayout, "field 'mCoordinationWorkRelativeLayout'", RelativeLayout.class);
    coordinationWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound to mRlAddDrugCrop as a LinearLayout; if the layout element under this id changes
    // class, the cast here throws.
    view = Utils.findRequiredView(source, R.id.mLl_add_drug_scop, "field 'mRlAddDrugCrop' and method 'onClick'");
    target.mRlAddDrugCrop = Utils.castView(view, R.id.mLl_add_drug_scop, "field 'mRlAddDrugCrop'", LinearLayout.class);
    addDrugCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLl_report_progress, "field 'mLinearLayoutReportProgress' and method 'onClick'");
    target.mLinearLayoutReportProgress = Utils.castView(view, R.id.mLl_report_progress, "field 'mLinearLayoutReportProgress'", LinearLayout.class);
    reportProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mReportProgressUploadNowText = Utils.findRequiredViewAsType(source, R.id.mReportProgressUploadNowText, "field 'mReportProgressUploadNowText'", TextView.class);
    target.mUpLoadNowText = Utils.findRequiredViewAsType(source, R.id.mUpLoadNowText, "field 'mUpLoadNowText'", TextView.class);
    // From here on the views get only a listener. The description names just the method, no
    // activity field is assigned, and the reference lives only in this class.
    view = Utils.findRequiredView(source, R.id.order_detail_map_layout, "method 'onClick'");
    orderMapLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_map_framelayout, "method 'onClick'");
    orderMapFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_trajectory_rl, "method 'onClick'");
    flyTrajectoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last click binding. Adding another listener needs a matching private field and a matching
    // clear step in unbind, or the listener stays attached after unbind.
    view = Utils.findRequiredView(source, R.id.mOperationStandardRelativeLayout, "method 'onClick'");
    operationStandardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reverses the constructor and may be called at most once per binding.
   */
  @Override
  public void unbind() {
    // Read into a local so the null check and the field clearing use one value.
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same activity fields the constructor assigned, in the same order, so the activity
    // stops referencing the views; any field added to the constructor needs a matching line here.
    target.mBackImage = null;
    target.mTitleLinearLayout = null;
    target.mTitleText = null;
    target.mShufflingImageView = null;
    target.mTaskIdText = null;
    target.mAreaText = null;
    target.mCropsText = null;
    target.mOrderTime = null;
    target.mOrderItemAddress = null;
    target.mOrderTagGridView = null;
    target.mMapView = null;
    target.mRobOrderImage = null;
    target.mStateText = null;
    target.mWaitVerifyText = null;
    target.mSceneNoteText = null;
    target.mSceneCropsText = null;
    target.mOtherDescText = null;
    target.mOrderStateLayout = null;
    target.mScrollView = null;
    target.mHorizontalLine = null;
    target.mIvTitleMenu = null;
    target.mWorkAssistanceLinearLayoutUpLine = null;
    target.mWorkAssistanceLinearLayout = null;
    target.mTransitionText = null;
    target.mCoolieText = null;
    target.mEatingProblemText = null;
    target.mAccommodationProblemText = null;
    target.mDispensingText = null;
    target.mChargeText = null;
    target.mLeadTheWayText = null;
    target.mLeadTheWayPhone = null;
    target.mLeadTheWayRl = null;
    target.mLeadTheWayRlUpLine = null;
    target.mBusinessContactLinearLayout = null;
    target.mAircraftPathEntrance = null;
    target.mAssignedTeamMember = null;
    target.mAssignedTeamMemberListview = null;
    target.mWeatherLinearLayout = null;
    target.mWeatherTime = null;
    target.mWeatherClimate = null;
    target.mWeatherTemperature = null;
    target.mWeatherWind = null;
    target.mDrugTypeLinearLayout = null;
    target.mDrugTypeText = null;
    target.mPlaneRelativeLayout = null;
    target.mPlaneNumber = null;
    target.mAssembledAddress = null;
    target.mGotoAssembledAddress = null;
    target.mAssembledAddressLinearLayout = null;
    target.mAssembledAddressUpLine = null;
    target.mBdNameText = null;
    target.mOrderPersonPhone = null;
    target.mBdInfoRelativeLayout = null;
    target.mBdInfoRelativeLayouBottomLine = null;
    target.mButtomBtn = null;
    target.mCropImage = null;
    target.mWeatherLinearLayoutUpLine = null;
    target.mCoordinationWorkRelativeLayout = null;
    target.mRlAddDrugCrop = null;
    target.mLinearLayoutReportProgress = null;
    target.mReportProgressUploadNowText = null;
    target.mUpLoadNowText = null;

    // Each retained click view has its listener removed before the reference is dropped; the four
    // listener-only views are reachable only through these fields.
    titleLeftImageView.setOnClickListener(null);
    titleLeftImageView = null;
    weatherLayoutView.setOnClickListener(null);
    weatherLayoutView = null;
    gotoAddressView.setOnClickListener(null);
    gotoAddressView = null;
    coordinationWorkView.setOnClickListener(null);
    coordinationWorkView = null;
    addDrugCropView.setOnClickListener(null);
    addDrugCropView = null;
    reportProgressView.setOnClickListener(null);
    reportProgressView = null;
    orderMapLayoutView.setOnClickListener(null);
    orderMapLayoutView = null;
    orderMapFrameView.setOnClickListener(null);
    orderMapFrameView = null;
    flyTrajectoryView.setOnClickListener(null);
    flyTrajectoryView = null;
    operationStandardView.setOnClickListener(null);
    operationStandardView = null;

    // Clearing the target last is what arms the check above against a second unbind.
    this.target = null;
  }
}
