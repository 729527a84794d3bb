/*
 * Binds three text views into UpdateActivity's fields and forwards clicks on the back image and
 * the submit button to its onClick. The two clickable views are kept in fields so unbind can
 * remove their listeners. unbind nulls the target's fields, detaches both listeners and clears the
 * target, and throws IllegalStateException if it is called again.
 */
package com.jalmetro.harvest.personal.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class UpdateActivity_ViewBinding<T extends UpdateActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can clear their listeners; neither view is stored on the target.
   */
  private View titleLeftView;
  private View submitView;

  public UpdateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, so the layout must
    // contain all three ids.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mVersionNewText = Utils.findRequiredViewAsType(source, R.id.version_new_text, "field 'mVersionNewText'", TextView.class);
    target.mUpdateContenText = Utils.findRequiredViewAsType(source, R.id.update_conten_text, "field 'mUpdateContenText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_submit_btn, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so this check is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mVersionNewText = null;
    target.mUpdateContenText = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
