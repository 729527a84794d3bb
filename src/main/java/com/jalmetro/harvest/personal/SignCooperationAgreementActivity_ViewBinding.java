/*
 * Connects SignCooperationAgreementActivity's fields to views under a source view and sends clicks
 * on four views to the activity's single onClick. Three of the clickable views also fill a field,
 * while the back icon is looked up only for its listener. unbind nulls the fields, detaches all
 * four listeners and can succeed only once.
 */
package com.jalmetro.harvest.personal;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class SignCooperationAgreementActivity_ViewBinding<T extends SignCooperationAgreementActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields holds a clickable view only so that unbind can remove its listener.
   */
  private View viewNextTextView;

  private View viewBtnNotAgree;

  private View viewBtnAgree;

  private View viewTitleLeftImage;

  public SignCooperationAgreementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.next_textView, "field 'mNextTextView' and method 'onClick'");
    target.mNextTextView = Utils.castView(view, R.id.next_textView, "field 'mNextTextView'", TextView.class);
    viewNextTextView = view;
    // The debouncing listener drops clicks that come too close together, which also limits repeat
    // agree taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_not_agree, "field 'mBtnNotAgree' and method 'onClick'");
    target.mBtnNotAgree = Utils.castView(view, R.id.btn_not_agree, "field 'mBtnNotAgree'", Button.class);
    viewBtnNotAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'mBtnAgree' and method 'onClick'");
    target.mBtnAgree = Utils.castView(view, R.id.btn_agree, "field 'mBtnAgree'", Button.class);
    viewBtnAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The description names only the method, because the back icon has no field in the activity.
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    viewTitleLeftImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a second call, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNextTextView = null;
    target.mTitleText = null;
    target.mBtnNotAgree = null;
    target.mBtnAgree = null;

    // All four listeners are detached, including the back icon, whose view was never assigned to a
    // field.
    viewNextTextView.setOnClickListener(null);
    viewNextTextView = null;
    viewBtnNotAgree.setOnClickListener(null);
    viewBtnNotAgree = null;
    viewBtnAgree.setOnClickListener(null);
    viewBtnAgree = null;
    viewTitleLeftImage.setOnClickListener(null);
    viewTitleLeftImage = null;

    this.target = null;
  }
}
