/*
 * Looks up the certification screen's views in an inflated layout, stores them in the activity's
 * fields and routes their clicks to the activity, then undoes all of this on request. The
 * constructor does every lookup at once and fails fast if any required id is missing or has the
 * wrong view type. Fourteen clickable views each get a debounced listener that calls the
 * activity's single onClick(View) handler, so that handler must tell the clicks apart by view id.
 * Unbind must come after construction and only once; it clears the activity's fields first, then
 * detaches every listener and drops its own references.
 */
package com.jalmetro.harvest.certificatiion;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.SwitchView;

/**
 * Implements ButterKnife's Unbinder so the activity can hold the returned object and call unbind()
 * when its views go away; T lets a subclass of CertificationActivity reuse the same bindings.
 */
public class CertificationActivity_ViewBinding<T extends CertificationActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here as its marker that bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Each private View field below keeps one clickable view only so unbind() can remove its
   * listener later; the activity's own fields may already be null by then.
   */
  private View identityPhotoHolderView;

  private View identityPhotoView;

  private View areaView;

  private View mapView;

  private View idContraryPhotoHolderView;

  private View idContraryPhotoView;

  private View businessLicenseLayoutView;

  private View businessLicensePhotoView;

  private View enterpriseAreaView;

  private View planePhotoHolderView;

  private View planeLicensePhotoView;

  /**
   * Map, enterprise map and sample-photo views have no matching activity field, so these
   * references are the only way unbind() can reach them.
   */
  private View enterpriseMapView;

  private View uvaPhotoSampleView;

  private View submitView;

  /**
   * Runs every lookup eagerly against source, the view hierarchy that holds these ids; one missing
   * or mistyped view throws and leaves the activity only partly bound.
   */
  public CertificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is absent, ButterKnife throws IllegalStateException and puts this description
    // string in the message to say which field and method needed it.
    view = Utils.findRequiredView(source, R.id.next_textView, "field 'mTvSubmit' and method 'onClick'");
    // castView checks that the found view is a TextView and throws with the field description if
    // it is not, rather than failing later with a ClassCastException in activity code.
    target.mTvSubmit = Utils.castView(view, R.id.next_textView, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind() sets the listener back to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share this one handler and pass the clicked view through, so onClick
        // must branch on v's id; a new clickable id needs a case there as well as a binding here.
        target.onClick(v);
      }
    });
    // Field-only bindings like this one set no listener, so unbind() only nulls the field and
    // keeps no extra reference.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTvTitle'", TextView.class);
    target.mEtServiceCapacity = Utils.findRequiredViewAsType(source, R.id.etServiceCapacity, "field 'mEtServiceCapacity'", EditText.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'mEtUserName'", EditText.class);
    target.mEtIdentityNumber = Utils.findRequiredViewAsType(source, R.id.etIdentityNumber, "field 'mEtIdentityNumber'", EditText.class);
    // Holder layouts and the images inside them are both clickable, so a tap on either reaches
    // onClick with a different view id.
    view = Utils.findRequiredView(source, R.id.rlIdentityPhotoHolder, "field 'mRlIdentityPhotoHolder' and method 'onClick'");
    target.mRlIdentityPhotoHolder = Utils.castView(view, R.id.rlIdentityPhotoHolder, "field 'mRlIdentityPhotoHolder'", RelativeLayout.class);
    identityPhotoHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // SwitchView is the app's own widget; the type check here makes the layout declare that exact
    // class, or a subclass, for these ids.
    target.mSwOwnsPlane = Utils.findRequiredViewAsType(source, R.id.swOwnsPlane, "field 'mSwOwnsPlane'", SwitchView.class);
    target.mSwOwnsWorkCar = Utils.findRequiredViewAsType(source, R.id.swOwnsWorkCar, "field 'mSwOwnsWorkCar'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.ivIdentityPhoto, "field 'mIvIdentityPhoto' and method 'onClick'");
    target.mIvIdentityPhoto = Utils.castView(view, R.id.ivIdentityPhoto, "field 'mIvIdentityPhoto'", ImageView.class);
    identityPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mIvBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvArea, "field 'mTvArea' and method 'onClick'");
    target.mTvArea = Utils.castView(view, R.id.tvArea, "field 'mTvArea'", TextView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The enterprise area picker mirrors the personal area picker above with its own id, so
    // onClick can choose which form's area field to fill.
    view = Utils.findRequiredView(source, R.id.tvEnterpriseaArea, "field 'mTvEnterpriseaArea' and method 'onClick'");
    target.mTvEnterpriseaArea = Utils.castView(view, R.id.tvEnterpriseaArea, "field 'mTvEnterpriseaArea'", TextView.class);
    enterpriseAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEnterpriseFlyTeamName = Utils.findRequiredViewAsType(source, R.id.etEnterpriseFlyTeam, "field 'mEnterpriseFlyTeamName'", EditText.class);
    target.mEnterpriseLegalPerson = Utils.findRequiredViewAsType(source, R.id.etEnterpriseLegalPerson, "field 'mEnterpriseLegalPerson'", EditText.class);
    target.mEnterpriseLegalPersonIdCard = Utils.findRequiredViewAsType(source, R.id.etEnterpriseLegalPersonIdCard, "field 'mEnterpriseLegalPersonIdCard'", EditText.class);
    target.mEnterpriseLicense = Utils.findRequiredViewAsType(source, R.id.etEnterpriseLicense, "field 'mEnterpriseLicense'", EditText.class);
    target.mEnterpriseName = Utils.findRequiredViewAsType(source, R.id.etEnterpriseName, "field 'mEnterpriseName'", EditText.class);
    target.mEnterpriseTelePhone = Utils.findRequiredViewAsType(source, R.id.etEnterprisePhone, "field 'mEnterpriseTelePhone'", EditText.class);
    target.mEnterpriseCountFly = Utils.findRequiredViewAsType(source, R.id.etEnterpriseCountFly, "field 'mEnterpriseCountFly'", EditText.class);
    target.mEnterpriseViceCount = Utils.findRequiredViewAsType(source, R.id.etEnterpriseViceCount, "field 'mEnterpriseViceCount'", EditText.class);
    target.mEnterpriseUvaCount = Utils.findRequiredViewAsType(source, R.id.etEnterpriseUVACount, "field 'mEnterpriseUvaCount'", EditText.class);
    target.mEnterpriseCarCount = Utils.findRequiredViewAsType(source, R.id.etEnterpriseCarCount, "field 'mEnterpriseCarCount'", EditText.class);
    target.mEnterpriseServiceCapacity = Utils.findRequiredViewAsType(source, R.id.etEnterpriseServiceCapacity, "field 'mEnterpriseServiceCapacity'", EditText.class);
    target.mEnterpriseHistoryServiceArea = Utils.findRequiredViewAsType(source, R.id.etEnterpriseHistoryServiceArea, "field 'mEnterpriseHistoryServiceArea'", EditText.class);
    target.mEnterpriseaDetailAddress = Utils.findRequiredViewAsType(source, R.id.etEnterpriseaDetailAddress, "field 'mEnterpriseaDetailAddress'", EditText.class);
    target.mEtDetailAddress = Utils.findRequiredViewAsType(source, R.id.etDetailAddress, "field 'mEtDetailAddress'", EditText.class);
    // The radio group and the two linear layouts that follow hold the personal and enterprise
    // forms together, so one id missing from either form's layout stops the whole binding.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroupIdentity, "field 'mRadioGroup'", RadioGroup.class);
    target.mLlCerificationEnterprisea = Utils.findRequiredViewAsType(source, R.id.ll_cerification_enterprisea, "field 'mLlCerificationEnterprisea'", LinearLayout.class);
    target.mLlCerificationPersonal = Utils.findRequiredViewAsType(source, R.id.ll_cerification_personal, "field 'mLlCerificationPersonal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rlIdContraryPhotoHolder, "field 'mIdContraryPhotoHolder' and method 'onClick'");
    target.mIdContraryPhotoHolder = Utils.castView(view, R.id.rlIdContraryPhotoHolder, "field 'mIdContraryPhotoHolder'", RelativeLayout.class);
    idContraryPhotoHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivIdContraryPhoto, "field 'mIdContraryPhoto' and method 'onClick'");
    target.mIdContraryPhoto = Utils.castView(view, R.id.ivIdContraryPhoto, "field 'mIdContraryPhoto'", ImageView.class);
    idContraryPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Hint text beside the photo slots; bound as a field only, with no click handling.
    target.mTvIdCardTextHint = Utils.findRequiredViewAsType(source, R.id.photo_type_text, "field 'mTvIdCardTextHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mBusinesslicenseRelativelayout, "field 'mBusinesslicenseRelativelayout' and method 'onClick'");
    target.mBusinesslicenseRelativelayout = Utils.castView(view, R.id.mBusinesslicenseRelativelayout, "field 'mBusinesslicenseRelativelayout'", RelativeLayout.class);
    businessLicenseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBusinessLicensePhoto, "field 'mBusinessLicensePhoto' and method 'onClick'");
    target.mBusinessLicensePhoto = Utils.castView(view, R.id.ivBusinessLicensePhoto, "field 'mBusinessLicensePhoto'", ImageView.class);
    businessLicensePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Unlike the business-licence image and outer layout, this photo holder is bound without a
    // listener, so taps on it reach onClick only if they land on a clickable child.
    target.mBusinessLicensePhotoHolder = Utils.findRequiredViewAsType(source, R.id.rlBusinessLicensePhotoHolder, "field 'mBusinessLicensePhotoHolder'", RelativeLayout.class);
    // The plane photo container is field-only as well; its clickable parts are the holder and icon
    // bound next.
    target.mRlPlance = Utils.findRequiredViewAsType(source, R.id.rlPlanePhoto, "field 'mRlPlance'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlPlanePhotoHolder, "field 'mPlanePhotoHolder' and method 'onClick'");
    target.mPlanePhotoHolder = Utils.castView(view, R.id.rlPlanePhotoHolder, "field 'mPlanePhotoHolder'", RelativeLayout.class);
    planePhotoHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.plane_add_ico, "field 'mPlaneLicensePhoto' and method 'onClick'");
    target.mPlaneLicensePhoto = Utils.castView(view, R.id.plane_add_ico, "field 'mPlaneLicensePhoto'", ImageView.class);
    planeLicensePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description names only the method because no field receives this view; if the id is
    // missing, the error still names onClick.
    view = Utils.findRequiredView(source, R.id.ivMap, "method 'onClick'");
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEnterpriseaMap, "method 'onClick'");
    enterpriseMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last of the click-only bindings; its reference is the sole handle unbind() has for removing
    // this listener.
    view = Utils.findRequiredView(source, R.id.all_uva_photo_sample, "method 'onClick'");
    uvaPhotoSampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must run at most once; it releases both directions of reference, activity to views and views
   * to activity, so neither outlives the screen.
   */
  @Override
  public void unbind() {
    // Copying to a local lets the null check and the clearing work on one value, even though the
    // field is reset only at the end.
    T target = this.target;
    // A second unbind() call, or any call after the field was cleared, fails here before touching
    // views that are already unreferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's hold on the views; activity code that reads these
    // fields after unbind() will see null.
    target.mTvSubmit = null;
    target.mTvTitle = null;
    target.mEtServiceCapacity = null;
    target.mEtUserName = null;
    target.mEtIdentityNumber = null;
    target.mRlIdentityPhotoHolder = null;
    target.mSwOwnsPlane = null;
    target.mSwOwnsWorkCar = null;
    target.mIvIdentityPhoto = null;
    target.mIvBack = null;
    target.mTvArea = null;
    target.mTvEnterpriseaArea = null;
    target.mEnterpriseFlyTeamName = null;
    target.mEnterpriseLegalPerson = null;
    target.mEnterpriseLegalPersonIdCard = null;
    target.mEnterpriseLicense = null;
    target.mEnterpriseName = null;
    target.mEnterpriseTelePhone = null;
    target.mEnterpriseCountFly = null;
    target.mEnterpriseViceCount = null;
    target.mEnterpriseUvaCount = null;
    target.mEnterpriseCarCount = null;
    target.mEnterpriseServiceCapacity = null;
    target.mEnterpriseHistoryServiceArea = null;
    target.mEnterpriseaDetailAddress = null;
    target.mEtDetailAddress = null;
    target.mRadioGroup = null;
    target.mLlCerificationEnterprisea = null;
    target.mLlCerificationPersonal = null;
    target.mIdContraryPhotoHolder = null;
    target.mIdContraryPhoto = null;
    target.mTvIdCardTextHint = null;
    target.mBusinesslicenseRelativelayout = null;
    target.mBusinessLicensePhoto = null;
    target.mBusinessLicensePhotoHolder = null;
    target.mRlPlance = null;
    target.mPlanePhotoHolder = null;
    target.mPlaneLicensePhoto = null;

    // Removing each listener breaks the view-to-activity link made through the captured target;
    // the field is nulled only after, since it is the sole reference to this view.
    submitView.setOnClickListener(null);
    submitView = null;
    identityPhotoHolderView.setOnClickListener(null);
    identityPhotoHolderView = null;
    identityPhotoView.setOnClickListener(null);
    identityPhotoView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    enterpriseAreaView.setOnClickListener(null);
    enterpriseAreaView = null;
    idContraryPhotoHolderView.setOnClickListener(null);
    idContraryPhotoHolderView = null;
    idContraryPhotoView.setOnClickListener(null);
    idContraryPhotoView = null;
    businessLicenseLayoutView.setOnClickListener(null);
    businessLicenseLayoutView = null;
    businessLicensePhotoView.setOnClickListener(null);
    businessLicensePhotoView = null;
    planePhotoHolderView.setOnClickListener(null);
    planePhotoHolderView = null;
    planeLicensePhotoView.setOnClickListener(null);
    planeLicensePhotoView = null;
    // The three click-only views are detached last; skipping them would leave listeners that still
    // hold the activity.
    mapView.setOnClickListener(null);
    mapView = null;
    enterpriseMapView.setOnClickListener(null);
    enterpriseMapView = null;
    uvaPhotoSampleView.setOnClickListener(null);
    uvaPhotoSampleView = null;

    // Clearing the target last makes any later unbind() call throw at the check above instead of
    // running again.
    this.target = null;
  }
}
