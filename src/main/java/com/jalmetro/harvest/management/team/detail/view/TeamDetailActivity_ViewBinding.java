/*
 * Wires the views of the team detail screen into the fields of a TeamDetailActivity and later
 * clears them. The constructor looks up each view by its resource id inside the given root view.
 * It casts the view to the stated widget type and assigns it to the matching field on the target.
 * unbind sets every one of those fields back to null and drops the target. The constructor must
 * run before any code reads the fields, and unbind can succeed only once per binding because a
 * second call throws.
 */
package com.jalmetro.harvest.management.team.detail.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

/**
 * T is bounded by TeamDetailActivity, so the binding can assign that class's view fields on a
 * target of that type or any subclass.
 */
public class TeamDetailActivity_ViewBinding<T extends TeamDetailActivity> implements Unbinder {
  /**
   * Held from construction until unbind and null afterwards, which is what unbind checks to detect
   * a repeat call.
   */
  protected T target;

  /**
   * source is the root view searched for every id; each lookup is required, so a layout lacking
   * one of these ids, or holding it with an incompatible widget type, makes construction fail with
   * an exception whose message carries the field string given as the third argument.
   */
  public TeamDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mTitleMenu = Utils.findRequiredViewAsType(source, R.id.title_ivMenu, "field 'mTitleMenu'", ImageView.class);
    target.mEtTeamDetailName = Utils.findRequiredViewAsType(source, R.id.et_team_detail_name, "field 'mEtTeamDetailName'", EditText.class);
    target.mEtTeamDetailLegalPersonName = Utils.findRequiredViewAsType(source, R.id.et_team_detail_legal_person_name, "field 'mEtTeamDetailLegalPersonName'", EditText.class);
    target.mEtTeamDetailLegalPersonId = Utils.findRequiredViewAsType(source, R.id.et_team_detail_legal_person_id, "field 'mEtTeamDetailLegalPersonId'", EditText.class);
    // This field is bound as a TextView, not an EditText like the neighbouring et_ fields, so the
    // layout element may be any TextView and the activity field must have a type that a TextView
    // can be assigned to.
    target.mEtTeamDetailLocation = Utils.findRequiredViewAsType(source, R.id.et_team_detail_location, "field 'mEtTeamDetailLocation'", TextView.class);
    target.mEtTeamDetailDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_team_detail_detail_address, "field 'mEtTeamDetailDetailAddress'", EditText.class);
    target.mEtTeamDetailBusinessLicense = Utils.findRequiredViewAsType(source, R.id.et_team_detail_business_license, "field 'mEtTeamDetailBusinessLicense'", EditText.class);
    target.mEtTeamDetailUavNum = Utils.findRequiredViewAsType(source, R.id.et_team_detail_uav_num, "field 'mEtTeamDetailUavNum'", EditText.class);
    target.mEtTeamDetailWorkCarNum = Utils.findRequiredViewAsType(source, R.id.et_team_detail_work_car_num, "field 'mEtTeamDetailWorkCarNum'", EditText.class);
    target.mTvAddTeamOperationalCapabilityLabel = Utils.findRequiredViewAsType(source, R.id.tv_add_team_operational_capability_label, "field 'mTvAddTeamOperationalCapabilityLabel'", TextView.class);
    target.mEtTeamDetailOperationalCapability = Utils.findRequiredViewAsType(source, R.id.et_team_detail_operational_capability, "field 'mEtTeamDetailOperationalCapability'", EditText.class);
    target.mTvAddTeamHistoricalWorkAreaLabel = Utils.findRequiredViewAsType(source, R.id.tv_add_team_historical_workArea_label, "field 'mTvAddTeamHistoricalWorkAreaLabel'", TextView.class);
    target.mEtTeamDetailHistoricalWorkArea = Utils.findRequiredViewAsType(source, R.id.et_team_detail_historical_workArea, "field 'mEtTeamDetailHistoricalWorkArea'", EditText.class);
    target.mAddTeamLegalIdCardPhotoLabel = Utils.findRequiredViewAsType(source, R.id.add_team_legal_id_card_photo_label, "field 'mAddTeamLegalIdCardPhotoLabel'", TextView.class);
    target.mIvTeamDetailIdCardPositive = Utils.findRequiredViewAsType(source, R.id.iv_team_detail_id_card_positive, "field 'mIvTeamDetailIdCardPositive'", ImageView.class);
    target.mIvTeamDetailIdCardReverse = Utils.findRequiredViewAsType(source, R.id.iv_team_detail_id_card_reverse, "field 'mIvTeamDetailIdCardReverse'", ImageView.class);
    target.mTvAddTeamUavPhotoLabel = Utils.findRequiredViewAsType(source, R.id.tv_add_team_uav_photo_label, "field 'mTvAddTeamUavPhotoLabel'", TextView.class);
    target.mIvTeamDetailUavPhoto = Utils.findRequiredViewAsType(source, R.id.iv_team_detail_uav_photo, "field 'mIvTeamDetailUavPhoto'", ImageView.class);
    target.mIvAddTeamUavSample = Utils.findRequiredViewAsType(source, R.id.iv_add_team_uav_sample, "field 'mIvAddTeamUavSample'", ImageView.class);
    target.mTvAddTeamBusinessLicensePhotoLabel = Utils.findRequiredViewAsType(source, R.id.tv_add_team_business_license_photo_label, "field 'mTvAddTeamBusinessLicensePhotoLabel'", TextView.class);
    target.mIvTeamDetailBusinessLicense = Utils.findRequiredViewAsType(source, R.id.iv_team_detail_business_license, "field 'mIvTeamDetailBusinessLicense'", ImageView.class);
    target.mIvTeamDetailMap = Utils.findRequiredViewAsType(source, R.id.iv_team_detail_map, "field 'mIvTeamDetailMap'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local so the null check and the clearing below work on one value.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view field means the activity no longer references these views after unbinding;
    // any later access through the fields sees null.
    target.mTitleLeftImage = null;
    target.mTitleText = null;
    target.mTitleMenu = null;
    target.mEtTeamDetailName = null;
    target.mEtTeamDetailLegalPersonName = null;
    target.mEtTeamDetailLegalPersonId = null;
    target.mEtTeamDetailLocation = null;
    target.mEtTeamDetailDetailAddress = null;
    target.mEtTeamDetailBusinessLicense = null;
    target.mEtTeamDetailUavNum = null;
    target.mEtTeamDetailWorkCarNum = null;
    target.mTvAddTeamOperationalCapabilityLabel = null;
    target.mEtTeamDetailOperationalCapability = null;
    target.mTvAddTeamHistoricalWorkAreaLabel = null;
    target.mEtTeamDetailHistoricalWorkArea = null;
    target.mAddTeamLegalIdCardPhotoLabel = null;
    target.mIvTeamDetailIdCardPositive = null;
    target.mIvTeamDetailIdCardReverse = null;
    target.mTvAddTeamUavPhotoLabel = null;
    target.mIvTeamDetailUavPhoto = null;
    target.mIvAddTeamUavSample = null;
    target.mTvAddTeamBusinessLicensePhotoLabel = null;
    target.mIvTeamDetailBusinessLicense = null;
    target.mIvTeamDetailMap = null;

    // Clearing the target makes a second unbind hit the check above and throw instead of running
    // again.
    this.target = null;
  }
}
