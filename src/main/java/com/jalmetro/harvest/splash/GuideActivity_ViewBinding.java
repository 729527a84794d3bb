/*
 * Connects GuideActivity's five @BindView fields to their views under the given root view and
 * routes taps on guide_bt to the activity's onClick. Each lookup throws, naming the field, if the
 * id is missing or the view has the wrong type. unbind clears the fields, detaches the click
 * listener and throws if called twice.
 */
package com.jalmetro.harvest.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  private View buttonView;

  @UiThread
  public GuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mVpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mVpGuide'", ViewPager.class);
    target.mLlGuide = Utils.findRequiredViewAsType(source, R.id.ll_guide, "field 'mLlGuide'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.guide_bt, "field 'mGuideBt' and method 'onClick'");
    target.mGuideBt = Utils.castView(view, R.id.guide_bt, "field 'mGuideBt'", Button.class);
    // Kept so unbind can detach the click listener after the activity's field has been nulled.
    buttonView = view;
    // DebouncingOnClickListener ignores a rapid repeat tap, so onClick is not run twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.mGuidePoint = Utils.findRequiredViewAsType(source, R.id.guide_point, "field 'mGuidePoint'", ImageView.class);
    target.mRlGuide = Utils.findRequiredViewAsType(source, R.id.rl_guide, "field 'mRlGuide'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVpGuide = null;
    target.mLlGuide = null;
    target.mGuideBt = null;
    target.mGuidePoint = null;
    target.mRlGuide = null;

    // Removing the listener drops the reference from the button back to the activity.
    buttonView.setOnClickListener(null);
    buttonView = null;

    this.target = null;
  }
}
