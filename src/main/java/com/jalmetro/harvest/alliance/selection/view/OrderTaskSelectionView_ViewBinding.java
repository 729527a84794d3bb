/*
 * Fills and clears the picker page's view fields by resource id. The constructor looks up each of
 * the four views in the source hierarchy and assigns it to the matching field. unbind nulls those
 * fields and drops the target, so a second call throws.
 */
package com.jalmetro.harvest.alliance.selection.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class OrderTaskSelectionView_ViewBinding<T extends OrderTaskSelectionView> implements Unbinder {
  protected T target;

  public OrderTaskSelectionView_ViewBinding(T target, View source) {
    this.target = target;

    // The required lookup fails with an exception naming the field if the id is absent or of
    // another type.
    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mTitleRightButton = Utils.findRequiredViewAsType(source, R.id.tvComplete, "field 'mTitleRightButton'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLeftImage = null;
    target.mTitleText = null;
    target.mTitleRightButton = null;
    target.mRv = null;

    this.target = null;
  }
}
