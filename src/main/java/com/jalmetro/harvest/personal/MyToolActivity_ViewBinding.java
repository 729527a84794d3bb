/*
 * Connects MyToolActivity's fields to views found in source. Both the title-left image and the add
 * text are wired to the activity's onClick(View) through debouncing listeners. The tapped view is
 * passed along so the activity can switch on its id. The constructor must run before the fields
 * are used. unbind clears the fields and listeners, and can run only once.
 */
package com.jalmetro.harvest.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;

public class MyToolActivity_ViewBinding<T extends MyToolActivity> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View titleLeftView;

  private View addView;

  public MyToolActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "field 'mTitleLeftImage' and method 'onClick'");
    target.mTitleLeftImage = Utils.castView(view, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the tapped view lets onClick choose between finishing and opening the add
        // screen.
        target.onClick(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitle'", TextView.class);
    // Required lookup: if the layout lacks next_textView, it throws naming mTitleTextAdd and
    // onClick.
    view = Utils.findRequiredView(source, R.id.next_textView, "field 'mTitleTextAdd' and method 'onClick'");
    target.mTitleTextAdd = Utils.castView(view, R.id.next_textView, "field 'mTitleTextAdd'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mToolRecyclerView = Utils.findRequiredViewAsType(source, R.id.myToolRecyclerView, "field 'mToolRecyclerView'", RecyclerView.class);
    target.mToolRefreshLayout = Utils.findRequiredViewAsType(source, R.id.tool_swipeRefreshLayout, "field 'mToolRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLeftImage = null;
    target.mTitle = null;
    target.mTitleTextAdd = null;
    target.mToolRecyclerView = null;
    target.mToolRefreshLayout = null;

    // Listeners are removed so the views no longer hold a route back to the activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    addView.setOnClickListener(null);
    addView = null;

    this.target = null;
  }
}
