/*
 * Connects SubscribeMessageActivity to its layout by finding four required views by id and
 * assigning them to the activity's fields. It routes clicks on the title image to the activity's
 * onClick(). unbind() clears those fields and the listener and may be called only once.
 */
package com.jalmetro.harvest.subscribemessage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;

public class SubscribeMessageActivity_ViewBinding<T extends SubscribeMessageActivity> implements Unbinder {
  protected T target;

  private View viewTitleLeftImage;

  /**
   * findRequiredView… throws when an id is missing from source or has the wrong type, so a layout
   * change shows up at bind time.
   */
  public SubscribeMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTaskRecyclerView = Utils.findRequiredViewAsType(source, R.id.taskRecyclerView, "field 'mTaskRecyclerView'", RecyclerView.class);
    target.mTaskSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.task_swipeRefreshLayout, "field 'mTaskSwipeRefreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "field 'mTitleLeftImage' and method 'onClick'");
    target.mTitleLeftImage = Utils.castView(view, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    // The title image is kept so unbind can detach its click listener.
    viewTitleLeftImage = view;
    // DebouncingOnClickListener limits how quickly repeated taps reach onClick, so a fast double
    // tap leads to only one finish().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTaskRecyclerView = null;
    target.mTaskSwipeRefreshLayout = null;
    target.mTitleLeftImage = null;
    target.mTitleText = null;

    viewTitleLeftImage.setOnClickListener(null);
    viewTitleLeftImage = null;

    this.target = null;
  }
}
