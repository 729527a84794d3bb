/*
 * Connects UpgradeSignActivity's title text, privilege list and click handler to the views under a
 * given root. The constructor assigns the two required views to the target's fields and attaches
 * debounced listeners to the back image and the upgrade button, both forwarding to target.onClick.
 * Those two views are kept so unbind can detach the listeners. unbind then nulls the fields and
 * the target, so a second call throws.
 */
package com.jalmetro.harvest.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class UpgradeSignActivity_ViewBinding<T extends UpgradeSignActivity> implements Unbinder {
  protected T target;

  private View viewTitleLeftImage;

  private View viewImmediatelyUpgrade;

  @UiThread
  public UpgradeSignActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTvTitleText'", TextView.class);
    // Throws if the id is missing or the view is not a ListView.
    target.mSignPrivilegeLv = Utils.findRequiredViewAsType(source, R.id.sign_privilege_lv, "field 'mSignPrivilegeLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    viewTitleLeftImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_immediately_upgrade, "method 'onClick'");
    viewImmediatelyUpgrade = view;
    // Rapid repeat taps are suppressed, so one tap cannot open the signing screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitleText = null;
    target.mSignPrivilegeLv = null;

    viewTitleLeftImage.setOnClickListener(null);
    viewTitleLeftImage = null;
    viewImmediatelyUpgrade.setOnClickListener(null);
    viewImmediatelyUpgrade = null;

    this.target = null;
  }
}
