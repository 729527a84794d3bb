/*
 * Binds AllianceApplyActivity's view fields by id from a source view, and clears them again. Each
 * lookup is required, so a layout lacking one of these ids fails at bind time rather than later
 * when the field is used. unbind nulls every bound field and then its own target reference, so
 * calling unbind a second time throws instead of silently doing nothing.
 */
package com.jalmetro.harvest.alliance.join.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class AllianceApplyActivity_ViewBinding<T extends AllianceApplyActivity> implements Unbinder {
  protected T target;

  public AllianceApplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBackIcon = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mBackIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitle'", TextView.class);
    // Uses the untyped lookup because the field is declared as a plain View, so no cast check is
    // needed.
    target.mRlSelectPlane = Utils.findRequiredView(source, R.id.rl_apply_plane, "field 'mRlSelectPlane'");
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_apply_confirm, "field 'mTvConfirm'", TextView.class);
    target.mTvPlane = Utils.findRequiredViewAsType(source, R.id.tv_apply_plane, "field 'mTvPlane'", TextView.class);
    target.mTbWork = Utils.findRequiredViewAsType(source, R.id.tb_apply_work, "field 'mTbWork'", ToggleButton.class);
    target.mEtWorkArea = Utils.findRequiredViewAsType(source, R.id.mEtWorkArea, "field 'mEtWorkArea'", EditText.class);
    target.mEtWorkPrice = Utils.findRequiredViewAsType(source, R.id.mEtWorkPrice, "field 'mEtWorkPrice'", EditText.class);
    target.mLlPriceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'mLlPriceLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once; this throws rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackIcon = null;
    target.mTitle = null;
    target.mRlSelectPlane = null;
    target.mTvConfirm = null;
    target.mTvPlane = null;
    target.mTbWork = null;
    target.mEtWorkArea = null;
    target.mEtWorkPrice = null;
    target.mLlPriceLayout = null;

    this.target = null;
  }
}
