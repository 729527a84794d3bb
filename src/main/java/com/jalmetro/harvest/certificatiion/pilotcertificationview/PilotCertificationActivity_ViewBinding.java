/*
 * Binds PilotCertificationActivity's views and click handling from a root view, and undoes both in
 * unbind. The constructor looks up each required view by id and casts it into the matching
 * activity field. For the six clickable ids it installs a DebouncingOnClickListener that forwards
 * to the activity's single onClick, which switches on the view id. Those clickable views are also
 * kept here so unbind can detach their listeners after clearing the activity's fields; unbind may
 * run only once.
 */
package com.jalmetro.harvest.certificatiion.pilotcertificationview;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.common.common.widget.MyGridView;
import com.jalmetro.harvest.R;

public class PilotCertificationActivity_ViewBinding<T extends PilotCertificationActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; set to null at the end of unbind, which marks the bindings
   * as cleared.
   */
  protected T target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View tvCompleteView;

  private View showImageView;

  private View certificationLayoutView;

  private View skipView;

  private View titleLeftView;

  private View selectImageCaseView;

  public PilotCertificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has the wrong type, with the
    // description string in the message, so a layout lacking any of these ids cannot be bound.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTvTitle'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.tvComplete, "field 'mTvTitleRight' and method 'onClick'");
    target.mTvTitleRight = Utils.castView(view, R.id.tvComplete, "field 'mTvTitleRight'", TextView.class);
    tvCompleteView = view;
    // The debouncing listener drops rapid repeat clicks, and each accepted click reaches
    // target.onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRbPilotCertification = Utils.findRequiredViewAsType(source, R.id.mRbPilotCertification, "field 'mRbPilotCertification'", RadioButton.class);
    target.mRbRecommendPreson = Utils.findRequiredViewAsType(source, R.id.mRbRecommendPreson, "field 'mRbRecommendPreson'", RadioButton.class);
    target.mRbHistoryWorkArea = Utils.findRequiredViewAsType(source, R.id.mRbHistoryWorkArea, "field 'mRbHistoryWorkArea'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroupIdentity, "field 'mRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.mIvPilotCertificationShow, "field 'mIvPilotCertificationShow' and method 'onClick'");
    target.mIvPilotCertificationShow = Utils.castView(view, R.id.mIvPilotCertificationShow, "field 'mIvPilotCertificationShow'", ImageView.class);
    showImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvPilotCertification = Utils.findRequiredViewAsType(source, R.id.mIvPilotCertification, "field 'mIvPilotCertification'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mRlPilotCertification, "field 'mRlPilotCertification' and method 'onClick'");
    target.mRlPilotCertification = Utils.castView(view, R.id.mRlPilotCertification, "field 'mRlPilotCertification'", RelativeLayout.class);
    certificationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtRecommendPresonName = Utils.findRequiredViewAsType(source, R.id.mEtRecommendPresonName, "field 'mEtRecommendPresonName'", EditText.class);
    target.mEtRecommendPresonPhone = Utils.findRequiredViewAsType(source, R.id.mEtRecommendPresonPhone, "field 'mEtRecommendPresonPhone'", EditText.class);
    target.mLlRecommend = Utils.findRequiredViewAsType(source, R.id.mLlRecommend, "field 'mLlRecommend'", LinearLayout.class);
    target.mTvHistoryArea = Utils.findRequiredViewAsType(source, R.id.mTvHistoryArea, "field 'mTvHistoryArea'", TextView.class);
    target.mLlHistoryArea = Utils.findRequiredViewAsType(source, R.id.mLlHistoryArea, "field 'mLlHistoryArea'", LinearLayout.class);
    target.mLlPilotCertification = Utils.findRequiredViewAsType(source, R.id.mLlPilotCertification, "field 'mLlPilotCertification'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mBtnSkip, "field 'mBtnSkip' and method 'onClick'");
    target.mBtnSkip = Utils.castView(view, R.id.mBtnSkip, "field 'mBtnSkip'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mGvPhotosView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGvPhotosView'", MyGridView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", MyGridView.class);
    target.mTvCertificationTypeName = Utils.findRequiredViewAsType(source, R.id.mTvCertificationTypeName, "field 'mTvCertificationTypeName'", TextView.class);
    // Bound only for clicks: the activity keeps no field for the back image or the image-case row.
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlSelectImageCase, "method 'onClick'");
    selectImageCaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvTitleRight = null;
    target.mRbPilotCertification = null;
    target.mRbRecommendPreson = null;
    target.mRbHistoryWorkArea = null;
    target.mRadioGroup = null;
    target.mIvPilotCertificationShow = null;
    target.mIvPilotCertification = null;
    target.mRlPilotCertification = null;
    target.mEtRecommendPresonName = null;
    target.mEtRecommendPresonPhone = null;
    target.mLlRecommend = null;
    target.mTvHistoryArea = null;
    target.mLlHistoryArea = null;
    target.mLlPilotCertification = null;
    target.mBtnSkip = null;
    target.mGvPhotosView = null;
    target.mGridView = null;
    target.mTvCertificationTypeName = null;

    // The kept view references let the listeners be removed even though the activity's fields are
    // already null.
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    showImageView.setOnClickListener(null);
    showImageView = null;
    certificationLayoutView.setOnClickListener(null);
    certificationLayoutView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    selectImageCaseView.setOnClickListener(null);
    selectImageCaseView = null;

    this.target = null;
  }
}
