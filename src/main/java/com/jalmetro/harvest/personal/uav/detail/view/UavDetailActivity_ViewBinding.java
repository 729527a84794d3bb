/*
 * Wires the views of the UAV detail screen into a UavDetailActivity's fields and later releases
 * them. The constructor stores the target first. It then resolves each view id against the given
 * root view and writes each result straight into a field of the activity. unbind clears the same
 * fields and then drops the target. Construction must come before unbind, and unbind can succeed
 * only once per binding.
 */
package com.jalmetro.harvest.personal.uav.detail.view;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

/**
 * Generic in T, so the binding also accepts a subclass of UavDetailActivity. target is its only
 * state and becomes null once unbound.
 */
public class UavDetailActivity_ViewBinding<T extends UavDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required. If an id is absent from the layout under source, or the view there
   * is not of the named class, Utils throws with the field description in its message. So a
   * constructor that returns normally has left none of these fields null.
   */
  public UavDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The same title bar ids, titleLeftImage and title_text, are also bound by the list screen and
    // passed to the flow meter id editor. The detail layout must therefore contain them under
    // exactly these ids.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mBack'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mTvUavBrandModelNumber = Utils.findRequiredViewAsType(source, R.id.tv_uav_brand_model_number, "field 'mTvUavBrandModelNumber'", TextView.class);
    target.mLlUavFlowMeterId = Utils.findRequiredViewAsType(source, R.id.ll_uav_flow_meter_id, "field 'mLlUavFlowMeterId'", LinearLayout.class);
    target.mLlUavUser = Utils.findRequiredViewAsType(source, R.id.ll_uav_user, "field 'mLlUavUser'", LinearLayout.class);
    target.mLlUavBrandModelNumber = Utils.findRequiredViewAsType(source, R.id.ll_uav_brand_model_number, "field 'mLlUavBrandModelNumber'", LinearLayout.class);
    target.mLlFilghtPath = Utils.findRequiredViewAsType(source, R.id.ll_uav_detail_flightpath, "field 'mLlFilghtPath'", LinearLayout.class);
    target.mTvUavFlowMeterId = Utils.findRequiredViewAsType(source, R.id.tv_uav_flow_meter_id, "field 'mTvUavFlowMeterId'", TextView.class);
    target.mTvUavUser = Utils.findRequiredViewAsType(source, R.id.tv_uav_user, "field 'mTvUavUser'", TextView.class);
    target.mTvUavPhotoLabel = Utils.findRequiredViewAsType(source, R.id.tv_uav_photo_label, "field 'mTvUavPhotoLabel'", TextView.class);
    target.mGvUavPhotos = Utils.findRequiredViewAsType(source, R.id.gv_uav_photos, "field 'mGvUavPhotos'", GridView.class);
    target.mRemarksTextInfo = Utils.findRequiredViewAsType(source, R.id.mRemarksTextInfo, "field 'mRemarksTextInfo'", TextView.class);
    target.mUavRemarksRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_uav_remarks_info, "field 'mUavRemarksRelativeLayout'", RelativeLayout.class);
    target.mRemarksImage = Utils.findRequiredViewAsType(source, R.id.mRemarksImage, "field 'mRemarksImage'", ImageView.class);
    target.mHarvestNameplateImg = Utils.findRequiredViewAsType(source, R.id.harvester_nameplate_photo, "field 'mHarvestNameplateImg'", ImageView.class);
    target.mCarPlatNumber = Utils.findRequiredViewAsType(source, R.id.car_plat_number, "field 'mCarPlatNumber'", TextView.class);
    target.mFactoryDataLayout = Utils.findRequiredViewAsType(source, R.id.factory_data_layout, "field 'mFactoryDataLayout'", LinearLayout.class);
    target.mFactoryData = Utils.findRequiredViewAsType(source, R.id.factory_data, "field 'mFactoryData'", TextView.class);
    target.mHarvestNameplateBtn = Utils.findRequiredViewAsType(source, R.id.harvester_nameplate_photo_layout_delete_btn, "field 'mHarvestNameplateBtn'", Button.class);
    target.mCarPlatNumberLayout = Utils.findRequiredViewAsType(source, R.id.car_plat_number_layout, "field 'mCarPlatNumberLayout'", LinearLayout.class);
    target.mCuttingAmplitude = Utils.findRequiredViewAsType(source, R.id.cutting_amplitude, "field 'mCuttingAmplitude'", TextView.class);
    target.mCuttingAmplitudeLayout = Utils.findRequiredViewAsType(source, R.id.cutting_amplitude_layout, "field 'mCuttingAmplitudeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local lets the null check and every reset below work on one reference.
    // A second call finds it null and throws instead of doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field filled in the constructor is reset here, so the activity keeps no view
    // references after unbind. A lookup added to the constructor needs a matching null assignment
    // in this list.
    target.mBack = null;
    target.mTitleText = null;
    target.mTvUavBrandModelNumber = null;
    target.mLlUavFlowMeterId = null;
    target.mLlUavUser = null;
    target.mLlUavBrandModelNumber = null;
    target.mLlFilghtPath = null;
    target.mTvUavFlowMeterId = null;
    target.mTvUavUser = null;
    target.mTvUavPhotoLabel = null;
    target.mGvUavPhotos = null;
    target.mRemarksTextInfo = null;
    target.mUavRemarksRelativeLayout = null;
    target.mRemarksImage = null;
    target.mHarvestNameplateImg = null;
    target.mCarPlatNumber = null;
    target.mFactoryDataLayout = null;
    target.mFactoryData = null;
    target.mHarvestNameplateBtn = null;
    target.mCarPlatNumberLayout = null;
    target.mCuttingAmplitude = null;
    target.mCuttingAmplitudeLayout = null;

    // Clearing target last is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
