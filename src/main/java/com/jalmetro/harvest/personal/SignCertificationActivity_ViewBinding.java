/*
 * Connects SignCertificationActivity's annotated fields to views found under a source view and
 * sends clicks on the back icon and the header button to the activity's onClick. The constructor
 * fills every field with a required lookup, and a missing id or a wrong view type makes the lookup
 * fail, naming the field in the message. It keeps the two clickable views so that unbind can
 * detach their listeners. unbind nulls every field and listener, and it can succeed only once per
 * instance.
 */
package com.jalmetro.harvest.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class SignCertificationActivity_ViewBinding<T extends SignCertificationActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it is cleared in unbind, which also marks this binding
   * as used.
   */
  protected T target;

  /**
   * Held only so that unbind can remove the click listener; the activity reaches the same view
   * through mBack.
   */
  private View viewTitleLeftImage;

  private View viewNextTextView;

  public SignCertificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string ends up in the error message when the id is missing, which is why it
    // names both the field and the method.
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.titleLeftImage, "field 'mBack'", ImageView.class);
    viewTitleLeftImage = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely. Both
    // listeners call the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Non-clickable views are looked up and cast in one step.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_textView, "field 'mNextTextView' and method 'onClick'");
    target.mNextTextView = Utils.castView(view, R.id.next_textView, "field 'mNextTextView'", TextView.class);
    viewNextTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTitleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'mTitleRl'", RelativeLayout.class);
    target.mTvCertificationType = Utils.findRequiredViewAsType(source, R.id.tv_certification_type, "field 'mTvCertificationType'", TextView.class);
    target.mIdCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdCard'", TextView.class);
    target.mCertificateNumber = Utils.findRequiredViewAsType(source, R.id.certificate_number, "field 'mCertificateNumber'", TextView.class);
    target.mCardNumberDefault = Utils.findRequiredViewAsType(source, R.id.card_number_default, "field 'mCardNumberDefault'", TextView.class);
    target.mTvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'mTvRealName'", TextView.class);
    target.mTvRealNameDefault = Utils.findRequiredViewAsType(source, R.id.tv_real_name_default, "field 'mTvRealNameDefault'", TextView.class);
    target.mTvCertificationResault = Utils.findRequiredViewAsType(source, R.id.tv_certification_resault, "field 'mTvCertificationResault'", TextView.class);
    target.mTvCertification = Utils.findRequiredViewAsType(source, R.id.tv_certification, "field 'mTvCertification'", TextView.class);
    target.mThroughTimeDefault = Utils.findRequiredViewAsType(source, R.id.through_time_default, "field 'mThroughTimeDefault'", TextView.class);
    target.mCongratulations = Utils.findRequiredViewAsType(source, R.id.congratulations, "field 'mCongratulations'", TextView.class);
    target.mTvFeishouCertificationType = Utils.findRequiredViewAsType(source, R.id.tv_feishou_certification_type, "field 'mTvFeishouCertificationType'", TextView.class);
    target.mSginFarmer = Utils.findRequiredViewAsType(source, R.id.sgin_farmer, "field 'mSginFarmer'", TextView.class);
    target.mFeishouCertificateNumber = Utils.findRequiredViewAsType(source, R.id.feishou_certificate_number, "field 'mFeishouCertificateNumber'", TextView.class);
    target.mFeishouCardNumberDefault = Utils.findRequiredViewAsType(source, R.id.feishou_card_number_default, "field 'mFeishouCardNumberDefault'", TextView.class);
    target.mTvFeishouRealName = Utils.findRequiredViewAsType(source, R.id.tv_feishou_real_name, "field 'mTvFeishouRealName'", TextView.class);
    target.mTvFeishouRealNameDefault = Utils.findRequiredViewAsType(source, R.id.tv_feishou_real_name_default, "field 'mTvFeishouRealNameDefault'", TextView.class);
    target.mTvFeishouCertificationResault = Utils.findRequiredViewAsType(source, R.id.tv_feishou_certification_resault, "field 'mTvFeishouCertificationResault'", TextView.class);
    target.mTvFeishouCertification = Utils.findRequiredViewAsType(source, R.id.tv_feishou_certification, "field 'mTvFeishouCertification'", TextView.class);
    target.mFeishouThroughTimeDefault = Utils.findRequiredViewAsType(source, R.id.feishou_through_time_default, "field 'mFeishouThroughTimeDefault'", TextView.class);
    target.mFeishouCongratulations = Utils.findRequiredViewAsType(source, R.id.feishou_congratulations, "field 'mFeishouCongratulations'", TextView.class);
    target.mRlSingPilot = Utils.findRequiredViewAsType(source, R.id.sing_pilot_rl, "field 'mRlSingPilot'", RelativeLayout.class);
    target.mCerficationIcon = Utils.findRequiredViewAsType(source, R.id.iv_certification_icon, "field 'mCerficationIcon'", ImageView.class);
    // Bound as a plain View with no cast, matching the field's declared type.
    target.mSignContainer = Utils.findRequiredView(source, R.id.rl_sign_page_container, "field 'mSignContainer'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTitleText = null;
    target.mNextTextView = null;
    target.mTitleRl = null;
    target.mTvCertificationType = null;
    target.mIdCard = null;
    target.mCertificateNumber = null;
    target.mCardNumberDefault = null;
    target.mTvRealName = null;
    target.mTvRealNameDefault = null;
    target.mTvCertificationResault = null;
    target.mTvCertification = null;
    target.mThroughTimeDefault = null;
    target.mCongratulations = null;
    target.mTvFeishouCertificationType = null;
    target.mSginFarmer = null;
    target.mFeishouCertificateNumber = null;
    target.mFeishouCardNumberDefault = null;
    target.mTvFeishouRealName = null;
    target.mTvFeishouRealNameDefault = null;
    target.mTvFeishouCertificationResault = null;
    target.mTvFeishouCertification = null;
    target.mFeishouThroughTimeDefault = null;
    target.mFeishouCongratulations = null;
    target.mRlSingPilot = null;
    target.mCerficationIcon = null;
    target.mSignContainer = null;

    // Listeners are removed so that the views no longer hold callbacks that reach the activity.
    viewTitleLeftImage.setOnClickListener(null);
    viewTitleLeftImage = null;
    viewNextTextView.setOnClickListener(null);
    viewNextTextView = null;

    // Clearing target last lets the null check above catch a repeated call.
    this.target = null;
  }
}
