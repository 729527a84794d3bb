/*
 * Binds MyWalletActivity's annotated fields to views found by id in the given source view, and
 * routes clicks on the withdrawal text and the back image to target.onClick through debouncing
 * listeners. unbind clears the fields and listeners and may be called only once.
 */
package com.jalmetro.harvest.personal;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
  protected T target;

  /**
   * The two click views are kept here so unbind can remove their listeners.
   */
  private View viewNextTextView;

  private View viewTitleLeftImage;

  public MyWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without these views fails at bind time.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mywallet_listview, "field 'mListView'", ListView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_number, "field 'mTvBalance'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitle'", TextView.class);
    // The withdrawal text is both a bound field and a click source, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.next_textView, "field 'mTvWithdrawal' and method 'onClick'");
    target.mTvWithdrawal = Utils.castView(view, R.id.next_textView, "field 'mTvWithdrawal'", TextView.class);
    viewNextTextView = view;
    // The debouncing listener ignores clicks that follow too closely after one already being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "field 'mActivityReturn' and method 'onClick'");
    target.mActivityReturn = Utils.castView(view, R.id.titleLeftImage, "field 'mActivityReturn'", ImageView.class);
    viewTitleLeftImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWalletTablayout = Utils.findRequiredViewAsType(source, R.id.wallet_tablayout, "field 'mWalletTablayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mywalletPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mTvBalance = null;
    target.mTitle = null;
    target.mTvWithdrawal = null;
    target.mActivityReturn = null;
    target.mWalletTablayout = null;
    target.mViewPager = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    viewNextTextView.setOnClickListener(null);
    viewNextTextView = null;
    viewTitleLeftImage.setOnClickListener(null);
    viewTitleLeftImage = null;

    this.target = null;
  }
}
