/*
 * Connects the cancel-order screen's fields to views in an inflated layout and routes three
 * clickable views to its onClick. The constructor looks up each view by id, casts it to the
 * field's type, and keeps the clickable views so unbind can detach their listeners. unbind clears
 * every field and listener and then the target, so a second call throws.
 */
package com.jalmetro.harvest.order.cancelorder.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class CancelOrderActivity_ViewBinding<T extends CancelOrderActivity> implements Unbinder {
  protected T target;

  private View cancelTextView;

  private View commitView;

  private View titleLeftImageView;

  public CancelOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTvTitle'", TextView.class);
    target.mIvCarIco = Utils.findRequiredViewAsType(source, R.id.mIvCarIco, "field 'mIvCarIco'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtOtherText = Utils.findRequiredViewAsType(source, R.id.mEtOtherText, "field 'mEtOtherText'", EditText.class);
    target.mTvInputTextCurrentNumber = Utils.findRequiredViewAsType(source, R.id.mTvInputTextCurrentNumber, "field 'mTvInputTextCurrentNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvCancelText, "field 'mTvCancelText' and method 'onClick'");
    target.mTvCancelText = Utils.castView(view, R.id.mTvCancelText, "field 'mTvCancelText'", TextView.class);
    cancelTextView = view;
    // The debouncing listener drops rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnCommit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.mBtnCommit, "field 'mBtnCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This id has no field, only a click handler, so only its view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    titleLeftImageView = view;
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
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvCarIco = null;
    target.mRecyclerView = null;
    target.mEtOtherText = null;
    target.mTvInputTextCurrentNumber = null;
    target.mTvCancelText = null;
    target.mBtnCommit = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    cancelTextView.setOnClickListener(null);
    cancelTextView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    titleLeftImageView.setOnClickListener(null);
    titleLeftImageView = null;

    this.target = null;
  }
}
