/*
 * Binds the activity's view fields from a layout root and clears them again. The constructor looks
 * up each view by id and expected type. If a required view is missing or has another type, the
 * lookup fails with an error naming the field. unbind nulls the same fields and drops the target,
 * so a second unbind throws IllegalStateException.
 */
package com.jalmetro.harvest.clientmanage.clientdetail.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class ClientDetailInfoActivity_ViewBinding<T extends ClientDetailInfoActivity> implements Unbinder {
  /**
   * Null after unbind; the null check in unbind relies on this to detect cleared bindings.
   */
  protected T target;
  public ClientDetailInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Title bar views come first, then the avatar, name and phone views, then the rows the
    // activity sets click listeners on.
    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);

    target.mIvClientInfoAvatar = Utils.findRequiredViewAsType(source, R.id.iv_client_info_avatar, "field 'mIvClientInfoAvatar'", ImageView.class);
    target.mTvClientInfoName = Utils.findRequiredViewAsType(source, R.id.tv_client_info_name, "field 'mTvClientInfoName'", TextView.class);
    target.mTvClientInfoPhone = Utils.findRequiredViewAsType(source, R.id.tv_client_info_phone, "field 'mTvClientInfoPhone'", TextView.class);

    target.mLlClientInfoAvatar = Utils.findRequiredViewAsType(source, R.id.ll_client_info_avatar, "field 'mLlClientInfoAvatar'", LinearLayout.class);
    target.mLlClientInfoName = Utils.findRequiredViewAsType(source, R.id.ll_client_info_name, "field 'mLlClientInfoName'", LinearLayout.class);
    target.mLlClientInfoPhone = Utils.findRequiredViewAsType(source, R.id.ll_client_info_phone, "field 'mLlClientInfoPhone'", LinearLayout.class);
    target.mLlClientInfoPlot = Utils.findRequiredViewAsType(source, R.id.ll_client_info_plot, "field 'mLlClientInfoPlot'", LinearLayout.class);
    target.mLlClientPhone = Utils.findRequiredViewAsType(source, R.id.ll_client_contract_phone, "field 'mLlClientPhone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor set, so the activity holds no views after unbinding.
    target.mTitleLeftImage = null;
    target.mTitleText = null;

    target.mIvClientInfoAvatar = null;
    target.mTvClientInfoName = null;
    target.mTvClientInfoPhone = null;

    target.mLlClientInfoAvatar = null;
    target.mLlClientInfoName = null;
    target.mLlClientInfoPhone = null;
    target.mLlClientInfoPlot = null;
    target.mLlClientPhone = null;
    this.target = null;
  }
}
