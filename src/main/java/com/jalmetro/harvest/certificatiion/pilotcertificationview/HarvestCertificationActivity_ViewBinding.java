/*
 * Binds the activity's eight annotated view fields to views found by id in a source view, and
 * clears them again. The constructor looks up each id with Utils.findRequiredViewAsType, which
 * checks that the view exists and has the expected type, using the quoted field description in its
 * error. unbind nulls the same eight fields and then the target. Keep both lists in step with the
 * @BindView fields in HarvestCertificationActivity.
 */
package com.jalmetro.harvest.certificatiion.pilotcertificationview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class HarvestCertificationActivity_ViewBinding<T extends HarvestCertificationActivity> implements Unbinder {
  protected T target;

  public HarvestCertificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSkipCertificationBtn = Utils.findRequiredViewAsType(source, R.id.skip_certification, "field 'mSkipCertificationBtn'", Button.class);
    target.mDrivingLicenseImg = Utils.findRequiredViewAsType(source, R.id.driving_license, "field 'mDrivingLicenseImg'", ImageView.class);
    target.mDeleteDrivingLicenseBtn = Utils.findRequiredViewAsType(source, R.id.driving_license_delete_btn, "field 'mDeleteDrivingLicenseBtn'", Button.class);
    target.mVehicleLicenseImg = Utils.findRequiredViewAsType(source, R.id.vehicle_license, "field 'mVehicleLicenseImg'", ImageView.class);
    target.mDeleteVehicleLicenseBtn = Utils.findRequiredViewAsType(source, R.id.vehicle_license_delete_btn, "field 'mDeleteVehicleLicenseBtn'", Button.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTvTitle'", TextView.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tvComplete, "field 'mTvTitleRight'", TextView.class);
    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSkipCertificationBtn = null;
    target.mDrivingLicenseImg = null;
    target.mDeleteDrivingLicenseBtn = null;
    target.mVehicleLicenseImg = null;
    target.mDeleteVehicleLicenseBtn = null;
    target.mTvTitle = null;
    target.mTvTitleRight = null;
    target.mTitleLeftImage = null;

    this.target = null;
  }
}
