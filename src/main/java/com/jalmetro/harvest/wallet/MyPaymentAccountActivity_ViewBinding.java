/*
 * Connects MyPaymentAccountActivity to its layout. The constructor finds each bound view in source
 * by id, casts it and stores it in the activity's fields, and it sends clicks on the add text and
 * on the back image to the activity's onClick. unbind reverses this by clearing the fields and the
 * listeners, and it may be called only once.
 */
package com.jalmetro.harvest.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;

public class MyPaymentAccountActivity_ViewBinding<T extends MyPaymentAccountActivity> implements Unbinder {
  protected T target;

  private View nextTextView;

  private View titleLeftImage;

  public MyPaymentAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field from the quoted text if the id is
    // missing or the view has another type.
    target.mPaymentRecyclerView = Utils.findRequiredViewAsType(source, R.id.paymentRecyclerView, "field 'mPaymentRecyclerView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_textView, "field 'mNextTextView' and method 'onClick'");
    target.mNextTextView = Utils.castView(view, R.id.next_textView, "field 'mNextTextView'", TextView.class);
    nextTextView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, then
    // forwards the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAccountRefreshLayout = Utils.findRequiredViewAsType(source, R.id.accountSwipeRefreshLayout, "field 'mAccountRefreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    titleLeftImage = view;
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
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPaymentRecyclerView = null;
    target.mTitle = null;
    target.mNextTextView = null;
    target.mAccountRefreshLayout = null;

    nextTextView.setOnClickListener(null);
    nextTextView = null;

    titleLeftImage.setOnClickListener(null);
    titleLeftImage = null;

    this.target = null;
  }
}
