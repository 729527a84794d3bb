/*
 * Binds and unbinds the six views that AllianceMainActivity declares with @BindView. The
 * constructor finds each view in source by its id, checks its type and writes it straight into the
 * activity's field. unbind sets those fields back to null and drops the target, and it can be
 * called only once.
 */
package com.jalmetro.harvest.alliance.main.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class AllianceMainActivity_ViewBinding<T extends AllianceMainActivity> implements Unbinder {
  protected T target;

  public AllianceMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field if the id is missing or the
    // view is of another type.
    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mTvAllianceMainEmpty = Utils.findRequiredViewAsType(source, R.id.tv_alliance_main_empty, "field 'mTvAllianceMainEmpty'", TextView.class);
    target.mRvAllianceMain = Utils.findRequiredViewAsType(source, R.id.rv_alliance_main, "field 'mRvAllianceMain'", RecyclerView.class);
    target.mLlAllianceJoin = Utils.findRequiredViewAsType(source, R.id.ll_alliance_join, "field 'mLlAllianceJoin'", LinearLayout.class);
    target.mLlAllianceEstablish = Utils.findRequiredViewAsType(source, R.id.ll_alliance_establish, "field 'mLlAllianceEstablish'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLeftImage = null;
    target.mTitleText = null;
    target.mTvAllianceMainEmpty = null;
    target.mRvAllianceMain = null;
    target.mLlAllianceJoin = null;
    target.mLlAllianceEstablish = null;

    this.target = null;
  }
}
