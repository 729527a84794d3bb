/*
 * Connects RealNameAuthenticationProgressActivity to its layout. The constructor looks up the
 * title and message TextViews and routes clicks on the back image and the contact text to the
 * activity's onClick. unbind undoes all of this so the activity no longer holds the views.
 */
package com.jalmetro.harvest.authentication;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class RealNameAuthenticationProgressActivity_ViewBinding<T extends RealNameAuthenticationProgressActivity>
        implements Unbinder {
  protected T target;

  private View view2131624774;

  private View view2131624997;

  public RealNameAuthenticationProgressActivity_ViewBinding(
      final T target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or has
    // another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTvTitle'",
        TextView.class);
    target.mTvAuditText =
        Utils.findRequiredViewAsType(source, R.id.mTvAuditText, "field 'mTvAuditText'",
            TextView.class);
    target.mTvMessage =
        Utils.findRequiredViewAsType(source, R.id.mTvMessage, "field 'mTvMessage'",
            TextView.class);
    view2131624774 = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the current one is handled, so a
    // quick double tap reaches onClick once.
    view2131624774.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view2131624997 =
        Utils.findRequiredView(source, R.id.tvContactCustomerService, "method 'onClick'");
    view2131624997.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind() {
    // The target is read into a local because this.target is cleared at the end. A second unbind
    // finds it null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvAuditText = null;
    target.mTvMessage = null;

    view2131624774.setOnClickListener(null);
    view2131624774 = null;
    view2131624997.setOnClickListener(null);
    view2131624997 = null;

    this.target = null;
  }
}
