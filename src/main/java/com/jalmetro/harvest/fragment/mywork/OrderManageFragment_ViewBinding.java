/*
 * Binds OrderManageFragment's tab layout and pager to required views by id, and unbind clears both
 * fields.
 */
package com.jalmetro.harvest.fragment.mywork;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class OrderManageFragment_ViewBinding<T extends OrderManageFragment> implements Unbinder {
  protected T target;

  public OrderManageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // These are the same ids TaskManageFragment binds, since both fragments inflate
    // order_manage_layout.
    target.mTabLayoute = Utils.findRequiredViewAsType(source, R.id.order_tab_title, "field 'mTabLayoute'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.order_viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayoute = null;
    target.mViewpager = null;

    this.target = null;
  }
}
