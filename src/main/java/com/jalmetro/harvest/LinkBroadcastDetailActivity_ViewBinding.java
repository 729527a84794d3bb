/*
 * Connects the detail screen's layout views to the activity's fields when built and disconnects
 * them in unbind; the back image also passes its clicks to target.onClick.
 */
package com.jalmetro.harvest;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the title bar and the page container; the back button goes to onClick.
 */
public class LinkBroadcastDetailActivity_ViewBinding<T extends LinkBroadcastDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View viewTitleLeftImage;

  public LinkBroadcastDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the view is missing, or castView finds it is of another type, the error raised includes
    // this description.
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "field 'mBackImage' and method 'onClick'");
    target.mBackImage = Utils.castView(view, R.id.titleLeftImage, "field 'mBackImage'", ImageView.class);
    viewTitleLeftImage = view;
    // After one click, further clicks are dropped until the re-enable that the listener posts has
    // run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'mWebContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackImage = null;
    target.mTitleText = null;
    target.mWebContainer = null;

    // Removing the listener stops its reference to the activity from staying reachable through the
    // view.
    viewTitleLeftImage.setOnClickListener(null);
    viewTitleLeftImage = null;

    this.target = null;
  }
}
