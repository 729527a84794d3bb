/*
 * Binds the six view fields of HarvestAuthenticationFragment from the fragment's root view and
 * releases them in unbind. Each lookup names its field in the error raised when the id is missing
 * or the type does not match. unbind nulls every field and then target, so calling it again throws
 * IllegalStateException.
 */
package com.jalmetro.harvest.certificatiion.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class HarvestAuthenticationFragment_ViewBinding<T extends HarvestAuthenticationFragment> implements Unbinder {
  protected T target;

  public HarvestAuthenticationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mVehicleLicenseImg = Utils.findRequiredViewAsType(source, R.id.vehicle_license_img, "field 'mVehicleLicenseImg'", ImageView.class);
    target.mVehicleLicenseImgDeleteBtn = Utils.findRequiredViewAsType(source, R.id.vehicle_license_img_delete_btn, "field 'mVehicleLicenseImgDeleteBtn'", Button.class);
    target.mDrivingLicenseImg = Utils.findRequiredViewAsType(source, R.id.driving_license_img, "field 'mDrivingLicenseImg'", ImageView.class);
    target.mDrivingLicenseImgDeleteBtn = Utils.findRequiredViewAsType(source, R.id.driving_license_img_delete_btn, "field 'mDrivingLicenseImgDeleteBtn'", Button.class);
    target.mNotifyLayout = Utils.findRequiredViewAsType(source, R.id.notify_layout, "field 'mNotifyLayout'", LinearLayout.class);
    // mView is declared as a plain View, so it is fetched without a type check.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVehicleLicenseImg = null;
    target.mVehicleLicenseImgDeleteBtn = null;
    target.mDrivingLicenseImg = null;
    target.mDrivingLicenseImgDeleteBtn = null;
    target.mNotifyLayout = null;
    // Clearing the fields releases the fragment's references to these views.
    target.mView = null;

    this.target = null;
  }
}
