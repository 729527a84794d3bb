/*
 * Fills AuthenticationActivity's sixteen @BindView fields from its inflated layout and clears them
 * again. ButterKnife.bind in the activity's setContentView leads to the constructor. The
 * constructor looks up each id in source and checks its view type. unbind nulls the same sixteen
 * fields and then drops target, so the fields are cleared only once.
 */
package com.jalmetro.harvest.certificatiion.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class AuthenticationActivity_ViewBinding<T extends AuthenticationActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it as the marker of whether bindings are
   * still live.
   */
  protected T target;

  /**
   * Each lookup fails with a message naming the field if the id is missing or the view has another
   * type, so the layout must contain all sixteen ids.
   */
  public AuthenticationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mEtAuthenticationName = Utils.findRequiredViewAsType(source, R.id.et_authentication_name, "field 'mEtAuthenticationName'", EditText.class);
    target.mEtAuthenticationIdCard = Utils.findRequiredViewAsType(source, R.id.et_authentication_id_card, "field 'mEtAuthenticationIdCard'", EditText.class);
    target.mTvAuthenticationLocation = Utils.findRequiredViewAsType(source, R.id.tv_authentication_location, "field 'mTvAuthenticationLocation'", TextView.class);
    target.mIvAuthenticationMap = Utils.findRequiredViewAsType(source, R.id.iv_authentication_map, "field 'mIvAuthenticationMap'", ImageView.class);
    target.mEtAuthenticationDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_authentication_detail_address, "field 'mEtAuthenticationDetailAddress'", EditText.class);
    target.mRlPilotCertification = Utils.findRequiredViewAsType(source, R.id.mRlPilotCertification, "field 'mRlPilotCertification'", RelativeLayout.class);
    target.mRgAuthenticationUav = Utils.findRequiredViewAsType(source, R.id.rg_authentication_uav, "field 'mRgAuthenticationUav'", RadioGroup.class);
    target.mTvPilotCertificationState = Utils.findRequiredViewAsType(source, R.id.mTvPilotCertificationState, "field 'mTvPilotCertificationState'", TextView.class);
    target.mRgAuthenticationWorkCar = Utils.findRequiredViewAsType(source, R.id.rg_authentication_work_car, "field 'mRgAuthenticationWorkCar'", RadioGroup.class);
    target.mIvAuthenticationIdCardPositive = Utils.findRequiredViewAsType(source, R.id.iv_authentication_id_card_positive, "field 'mIvAuthenticationIdCardPositive'", ImageView.class);
    target.mIvAuthenticationIdCardReverse = Utils.findRequiredViewAsType(source, R.id.iv_authentication_id_card_reverse, "field 'mIvAuthenticationIdCardReverse'", ImageView.class);
    target.mCbAuthenticationReadState = Utils.findRequiredViewAsType(source, R.id.cb_authentication_read_state, "field 'mCbAuthenticationReadState'", CheckBox.class);
    target.mTvAuthenticationAgreement = Utils.findRequiredViewAsType(source, R.id.tv_authentication_agreement, "field 'mTvAuthenticationAgreement'", TextView.class);
    target.mLlAuthenticationCommit = Utils.findRequiredViewAsType(source, R.id.ll_authentication_commit, "field 'mLlAuthenticationCommit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLeftImage = null;
    target.mTitleText = null;
    target.mEtAuthenticationName = null;
    target.mEtAuthenticationIdCard = null;
    target.mTvAuthenticationLocation = null;
    target.mIvAuthenticationMap = null;
    target.mEtAuthenticationDetailAddress = null;
    target.mRlPilotCertification = null;
    target.mRgAuthenticationUav = null;
    target.mTvPilotCertificationState = null;
    target.mRgAuthenticationWorkCar = null;
    target.mIvAuthenticationIdCardPositive = null;
    target.mIvAuthenticationIdCardReverse = null;
    target.mCbAuthenticationReadState = null;
    target.mTvAuthenticationAgreement = null;
    target.mLlAuthenticationCommit = null;

    // Clearing target last makes a later unbind call hit the check above.
    this.target = null;
  }
}
