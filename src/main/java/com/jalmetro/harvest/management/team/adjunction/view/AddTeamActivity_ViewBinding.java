/*
 * Connects the add-team screen's layout views to the fields of an AddTeamActivity through
 * ButterKnife. The constructor looks up each view by resource id in the given root view and
 * assigns it to the target's field. unbind later clears those same fields and drops the target
 * reference. The binding holds the activity from construction until unbind, and unbind works only
 * once per instance.
 */
package com.jalmetro.harvest.management.team.adjunction.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

/**
 * Generic over T so a subclass of AddTeamActivity can be bound with the same code, though only
 * fields declared on AddTeamActivity are assigned.
 */
public class AddTeamActivity_ViewBinding<T extends AddTeamActivity> implements Unbinder {
  /**
   * The bound activity. It is set in the constructor and nulled at the end of unbind, which is how
   * a second unbind call is detected.
   */
  protected T target;

  /**
   * findRequiredViewAsType throws an IllegalStateException, naming the field from its quoted
   * description, when an id is absent from source or the view is not of the requested class. Every
   * id listed here must therefore exist in the inflated layout with a compatible type.
   */
  public AddTeamActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", ImageView.class);
    target.mEtAddTeamName = Utils.findRequiredViewAsType(source, R.id.et_add_team_name, "field 'mEtAddTeamName'", EditText.class);
    target.mEtAddTeamLegalPersonName = Utils.findRequiredViewAsType(source, R.id.et_add_team_legal_person_name, "field 'mEtAddTeamLegalPersonName'", EditText.class);
    target.mEtAddTeamLegalPersonId = Utils.findRequiredViewAsType(source, R.id.et_add_team_legal_person_id, "field 'mEtAddTeamLegalPersonId'", EditText.class);
    // The location field is requested as a TextView although its id carries the et_ prefix. The
    // requested class only has to be the view's own class or a supertype, so an EditText in the
    // layout also satisfies it.
    target.mTvAddTeamLocation = Utils.findRequiredViewAsType(source, R.id.et_add_team_location, "field 'mTvAddTeamLocation'", TextView.class);
    target.mEtAddTeamDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_add_team_detail_address, "field 'mEtAddTeamDetailAddress'", EditText.class);
    target.mEtAddTeamBusinessLicense = Utils.findRequiredViewAsType(source, R.id.et_add_team_business_license, "field 'mEtAddTeamBusinessLicense'", EditText.class);
    target.mEtAddTeamUavNum = Utils.findRequiredViewAsType(source, R.id.et_add_team_uav_num, "field 'mEtAddTeamUavNum'", EditText.class);
    target.mEtAddTeamWorkCarNum = Utils.findRequiredViewAsType(source, R.id.et_add_team_work_car_num, "field 'mEtAddTeamWorkCarNum'", EditText.class);
    target.mEtAddTeamOperationalCapability = Utils.findRequiredViewAsType(source, R.id.et_add_team_operational_capability, "field 'mEtAddTeamOperationalCapability'", EditText.class);
    target.mEtAddTeamHistoricalWorkArea = Utils.findRequiredViewAsType(source, R.id.et_add_team_historical_workArea, "field 'mEtAddTeamHistoricalWorkArea'", EditText.class);
    target.mIvAddTeamIdCardPositive = Utils.findRequiredViewAsType(source, R.id.iv_add_team_id_card_positive, "field 'mIvAddTeamIdCardPositive'", ImageView.class);
    target.mIvAddTeamIdCardReverse = Utils.findRequiredViewAsType(source, R.id.iv_add_team_id_card_reverse, "field 'mIvAddTeamIdCardReverse'", ImageView.class);
    target.mIvAddTeamUavPhoto = Utils.findRequiredViewAsType(source, R.id.iv_add_team_uav_photo, "field 'mIvAddTeamUavPhoto'", ImageView.class);
    target.mIvAddTeamBusinessLicense = Utils.findRequiredViewAsType(source, R.id.iv_add_team_business_license, "field 'mIvAddTeamBusinessLicense'", ImageView.class);
    target.mLlCommit = Utils.findRequiredViewAsType(source, R.id.ll_client_contract_phone, "field 'mLlCommit'", LinearLayout.class);
    target.mTvAddTeamOperationalCapabilityLabel = Utils.findRequiredViewAsType(source, R.id.tv_add_team_operational_capability_label, "field 'mTvAddTeamOperationalCapabilityLabel'", TextView.class);
    target.mTvAddTeamHistoricalWorkAreaLabel = Utils.findRequiredViewAsType(source, R.id.tv_add_team_historical_workArea_label, "field 'mTvAddTeamHistoricalWorkAreaLabel'", TextView.class);
    target.mAddTeamLegalIdCardPhotoLabel = Utils.findRequiredViewAsType(source, R.id.add_team_legal_id_card_photo_label, "field 'mAddTeamLegalIdCardPhotoLabel'", TextView.class);
    target.mTvAddTeamUavPhotoLabel = Utils.findRequiredViewAsType(source, R.id.tv_add_team_uav_photo_label, "field 'mTvAddTeamUavPhotoLabel'", TextView.class);
    target.mTvAddTeamBusinessLicensePhotoLabel = Utils.findRequiredViewAsType(source, R.id.tv_add_team_business_license_photo_label, "field 'mTvAddTeamBusinessLicensePhotoLabel'", TextView.class);
    target.mIvAddTeamMap = Utils.findRequiredViewAsType(source, R.id.iv_add_team_map, "field 'mIvAddTeamMap'", ImageView.class);
    target.mIvAddTeamUavSample = Utils.findRequiredViewAsType(source, R.id.iv_add_team_uav_sample, "field 'mIvAddTeamUavSample'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local first so the null check and all the clearing below work on
    // one reference.
    T target = this.target;
    // A second unbind, or any call after the target was cleared, fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the activity from holding view references after unbind. Any code
    // that touches these fields afterwards sees null.
    target.mTitleLeftImage = null;
    target.mTitleText = null;
    target.mTvAdd = null;
    target.mEtAddTeamName = null;
    target.mEtAddTeamLegalPersonName = null;
    target.mEtAddTeamLegalPersonId = null;
    target.mTvAddTeamLocation = null;
    target.mEtAddTeamDetailAddress = null;
    target.mEtAddTeamBusinessLicense = null;
    target.mEtAddTeamUavNum = null;
    target.mEtAddTeamWorkCarNum = null;
    target.mEtAddTeamOperationalCapability = null;
    target.mEtAddTeamHistoricalWorkArea = null;
    target.mIvAddTeamIdCardPositive = null;
    target.mIvAddTeamIdCardReverse = null;
    target.mIvAddTeamUavPhoto = null;
    target.mIvAddTeamBusinessLicense = null;
    target.mLlCommit = null;
    target.mTvAddTeamOperationalCapabilityLabel = null;
    target.mTvAddTeamHistoricalWorkAreaLabel = null;
    target.mAddTeamLegalIdCardPhotoLabel = null;
    target.mTvAddTeamUavPhotoLabel = null;
    target.mTvAddTeamBusinessLicensePhotoLabel = null;
    target.mIvAddTeamMap = null;
    target.mIvAddTeamUavSample = null;

    // Dropping the target is what makes the check at the top fail on the next call.
    this.target = null;
  }
}
