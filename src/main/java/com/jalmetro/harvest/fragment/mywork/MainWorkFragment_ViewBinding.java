/*
 * Binding class for MainWorkFragment: the constructor finds each annotated view by id in the
 * source view and assigns it to the fragment's field, and unbind sets those fields back to null.
 * Every lookup is required, so a missing id or a view of another type fails at bind time with a
 * message naming the field.
 */
package com.jalmetro.harvest.fragment.mywork;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class MainWorkFragment_ViewBinding<T extends MainWorkFragment> implements Unbinder {
  /**
   * The bound fragment; it becomes null after unbind, and that null is how a second unbind call is
   * detected.
   */
  protected T target;

  public MainWorkFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mLitleLeftImage'", ImageView.class);
    target.mRadioBtnOrder = Utils.findRequiredViewAsType(source, R.id.radioBtnOrder, "field 'mRadioBtnOrder'", RadioButton.class);
    target.mRadioBtnTask = Utils.findRequiredViewAsType(source, R.id.radioBtnTask, "field 'mRadioBtnTask'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mFragmentLayoutContent = Utils.findRequiredViewAsType(source, R.id.main_fragment_layout_content, "field 'mFragmentLayoutContent'", FrameLayout.class);
    // These two fields are plain Views, so they are looked up without a type check.
    target.mMarginView = Utils.findRequiredView(source, R.id.fragment_work_margin_view, "field 'mMarginView'");
    target.mBottomLine = Utils.findRequiredView(source, R.id.title_bottom_line2, "field 'mBottomLine'");
    target.mImageViewRight = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mImageViewRight'", ImageView.class);
    target.mNextTv = Utils.findRequiredViewAsType(source, R.id.next_textView, "field 'mNextTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLitleLeftImage = null;
    target.mRadioBtnOrder = null;
    target.mRadioBtnTask = null;
    target.mRadioGroup = null;
    target.mFragmentLayoutContent = null;
    target.mMarginView = null;
    target.mBottomLine = null;
    target.mImageViewRight = null;
    target.mNextTv = null;

    // Clearing the target last marks these bindings as cleared.
    this.target = null;
  }
}
