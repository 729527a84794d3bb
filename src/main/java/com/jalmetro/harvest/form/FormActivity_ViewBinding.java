/*
 * Connects FormActivity's annotated fields and click handler to its views. The constructor looks
 * up the title, list and submit views, and hooks the submit button and the title's back image to
 * onClick through debouncing listeners. References to both clickable views are kept so unbind can
 * detach their listeners and clear the fields.
 */
package com.jalmetro.harvest.form;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class FormActivity_ViewBinding<T extends FormActivity> implements Unbinder {
  protected T target;

  private View viewSubmitBtn;

  private View viewTitleLeftImage;

  public FormActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups fail at bind time if an id is absent from the layout, naming the
    // field or method in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitle'", TextView.class);
    target.mRvFormList = Utils.findRequiredViewAsType(source, R.id.rv_form_list, "field 'mRvFormList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_form_submit_btn, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.tv_form_submit_btn, "field 'mSubmitBtn'", TextView.class);
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    viewTitleLeftImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mRvFormList = null;
    target.mSubmitBtn = null;

    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    viewTitleLeftImage.setOnClickListener(null);
    viewTitleLeftImage = null;

    this.target = null;
  }
}
