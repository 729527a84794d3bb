/*
 * Binds the add-UAV screen's views into fields of an AddUavActivity and clears them again later.
 * The constructor looks up each id inside the given source view and stores the result in the
 * matching field of the target. The target's fields must be reachable from this package because
 * they are assigned directly. unbind() nulls every field and then the stored target, and a second
 * call throws. This makes the binding single-use.
 */
package com.jalmetro.harvest.personal.uav.adjunction.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class AddUavActivity_ViewBinding<T extends AddUavActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind() runs. Once it is null it marks the binding as already
   * cleared.
   */
  protected T target;

  /**
   * Each findRequiredViewAsType call searches source for the id and casts the view to the given
   * class. If the id is missing or the view has another type, it throws, and the quoted string
   * names the field in that error. Some field names do not match their ids, for example mAddUav
   * comes from next_textView. Renaming a layout id therefore means editing the matching line here.
   */
  public AddUavActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mAddUav = Utils.findRequiredViewAsType(source, R.id.next_textView, "field 'mAddUav'", TextView.class);
    target.mTvUavBrandModelNumber = Utils.findRequiredViewAsType(source, R.id.tv_uav_brand_model_number, "field 'mTvUavBrandModelNumber'", TextView.class);
    target.mLlUavBrandModelNumber = Utils.findRequiredViewAsType(source, R.id.ll_uav_brand_model_number, "field 'mLlUavBrandModelNumber'", LinearLayout.class);
    target.mEtUavFlowMeterId = Utils.findRequiredViewAsType(source, R.id.et_uav_flow_meter_id, "field 'mEtUavFlowMeterId'", EditText.class);
    target.mIvUavFlowMeterIdTip = Utils.findRequiredViewAsType(source, R.id.iv_uav_flow_meter_id_tip, "field 'mIvUavFlowMeterIdTip'", ImageView.class);
    target.mTvUavUser = Utils.findRequiredViewAsType(source, R.id.tv_uav_user, "field 'mTvUavUser'", TextView.class);
    target.mTvUavPhotoLabel = Utils.findRequiredViewAsType(source, R.id.tv_uav_photo_label, "field 'mTvUavPhotoLabel'", TextView.class);
    target.mGvUavPhotos = Utils.findRequiredViewAsType(source, R.id.gv_uav_photos, "field 'mGvUavPhotos'", GridView.class);
    target.mRemarks = Utils.findRequiredViewAsType(source, R.id.mRemarks, "field 'mRemarks'", EditText.class);
    target.mUavUserLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_uav_user, "field 'mUavUserLayout'", LinearLayout.class);
    target.mUavUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_uav_user_icon, "field 'mUavUserIcon'", ImageView.class);
    target.mHarvestNameplateImg = Utils.findRequiredViewAsType(source, R.id.harvester_nameplate_photo, "field 'mHarvestNameplateImg'", ImageView.class);
    target.mHarvestNameplateBtn = Utils.findRequiredViewAsType(source, R.id.harvester_nameplate_photo_layout_delete_btn, "field 'mHarvestNameplateBtn'", Button.class);
    target.mCarPlatNumber = Utils.findRequiredViewAsType(source, R.id.car_plat_number, "field 'mCarPlatNumber'", EditText.class);
    target.mFactoryDataSelectIv = Utils.findRequiredViewAsType(source, R.id.factory_data_select, "field 'mFactoryDataSelectIv'", ImageView.class);
    target.mFactoryData = Utils.findRequiredViewAsType(source, R.id.factory_data, "field 'mFactoryData'", TextView.class);
    target.mCuttingAmplitude = Utils.findRequiredViewAsType(source, R.id.cutting_amplitude, "field 'mCuttingAmplitude'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind(), or one made after the target was cleared, fails loudly instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping every view reference means the activity no longer reaches the detached views
    // through these fields after unbinding. Any code that reads them afterwards will see null.
    target.mTitleLeftImage = null;
    target.mTitleText = null;
    target.mAddUav = null;
    target.mTvUavBrandModelNumber = null;
    target.mLlUavBrandModelNumber = null;
    target.mEtUavFlowMeterId = null;
    target.mIvUavFlowMeterIdTip = null;
    target.mTvUavUser = null;
    target.mTvUavPhotoLabel = null;
    target.mGvUavPhotos = null;
    target.mRemarks = null;
    target.mUavUserLayout = null;
    target.mUavUserIcon = null;
    target.mHarvestNameplateImg = null;
    target.mHarvestNameplateBtn = null;
    target.mCarPlatNumber = null;
    target.mFactoryDataSelectIv = null;
    target.mFactoryData = null;
    target.mCuttingAmplitude = null;

    // Clearing the target last is what makes the check above fire on any later unbind() call.
    this.target = null;
  }
}
