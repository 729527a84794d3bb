/*
 * Connects a CouponActivity to its inflated views: the constructor looks up the title text, tab
 * layout and pager by id and stores them in the activity's fields, failing if any is missing. It
 * also sets a debounced click listener on the back image that calls onClick. unbind reverses this
 * and may run only once.
 */
package com.jalmetro.harvest.coupon;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class CouponActivity_ViewBinding<T extends CouponActivity> implements Unbinder {
  protected T target;

  private View titleLeftImageView;

  public CouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTitleText, "field 'mTvTitle'", TextView.class);
    target.mCouponTabLayout = Utils.findRequiredViewAsType(source, R.id.coupon_tab_title, "field 'mCouponTabLayout'", TabLayout.class);
    target.mCouponViewPager = Utils.findRequiredViewAsType(source, R.id.coupon_viewpager, "field 'mCouponViewPager'", ViewPager.class);
    // The view is kept in a field so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    titleLeftImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mCouponTabLayout = null;
    target.mCouponViewPager = null;

    titleLeftImageView.setOnClickListener(null);
    titleLeftImageView = null;

    this.target = null;
  }
}
