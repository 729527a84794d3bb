/*
 * Fills the popup's @BindView fields with the views that have the given IDs in the inflated
 * layout, and fails if a view is missing or has the wrong type; unbind sets both fields back to
 * null.
 */
package com.jalmetro.harvest.widget.share;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class NTGJSharePopupWindow_ViewBinding<T extends NTGJSharePopupWindow> implements Unbinder {
  protected T target;

  public NTGJSharePopupWindow_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_share_container, "field 'mRecyclerView'", RecyclerView.class);
    target.mCancelView = Utils.findRequiredViewAsType(source, R.id.tv_share_cancel, "field 'mCancelView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mCancelView = null;

    this.target = null;
  }
}
