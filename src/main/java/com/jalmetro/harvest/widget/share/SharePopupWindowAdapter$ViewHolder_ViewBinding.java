/*
 * Fills a share item holder's icon and title fields with the views that have the given IDs in the
 * item layout, and fails if a view is missing or has the wrong type; unbind sets both fields back
 * to null.
 */
package com.jalmetro.harvest.widget.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class SharePopupWindowAdapter$ViewHolder_ViewBinding<T extends SharePopupWindowAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SharePopupWindowAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mShareIcon = Utils.findRequiredViewAsType(source, R.id.iv_share_icon, "field 'mShareIcon'", ImageView.class);
    target.mShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'mShareTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShareIcon = null;
    target.mShareTitle = null;

    this.target = null;
  }
}
