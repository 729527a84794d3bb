/*
 * Assigns the fragment's five view fields from the inflated layout and clears them again. The
 * constructor looks up each id in the source view, using typed lookups for the image, text and
 * grid views. unbind nulls every field and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.jalmetro.harvest.management.main;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class MainAdministrationFragment_ViewBinding<T extends MainAdministrationFragment> implements Unbinder {
  protected T target;

  public MainAdministrationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails with an exception naming the field when the id is missing from the
    // layout.
    target.mMarginView = Utils.findRequiredView(source, R.id.administration_margin_view, "field 'mMarginView'");
    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mBottomLine = Utils.findRequiredView(source, R.id.title_bottom_line2, "field 'mBottomLine'");
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv, "field 'mGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMarginView = null;
    target.mTitleLeftImage = null;
    target.mTitleText = null;
    target.mBottomLine = null;
    target.mGridView = null;

    this.target = null;
  }
}
