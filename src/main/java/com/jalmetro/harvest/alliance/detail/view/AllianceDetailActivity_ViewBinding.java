/*
 * Connects AllianceDetailActivity's annotated fields and click handlers to the views of an
 * inflated layout, and undoes that on unbind. The constructor looks each view up in the source
 * view, casts it, stores it on the target, and routes the menu and back icons to target.onClick.
 * unbind clears every one of those references and listeners.
 */
package com.jalmetro.harvest.alliance.detail.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class AllianceDetailActivity_ViewBinding<T extends AllianceDetailActivity> implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  protected T target;

  /**
   * Held only so unbind can remove the listener set on the menu icon.
   */
  private View titleIvMenuView;

  private View titleLeftImageView;

  public AllianceDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    // Required lookups throw if the id is missing from the layout, and the message names the field
    // or method that needed it.
    view = Utils.findRequiredView(source, R.id.title_ivMenu, "field 'mImTitleIvMenu' and method 'onClick'");

    target.mImTitleIvMenu = Utils.castView(view, R.id.title_ivMenu, "field 'mImTitleIvMenu'", ImageView.class);
    titleIvMenuView = view;
    // Clicks go through ButterKnife's debouncing listener, which drops a click that arrives before
    // the previous one has finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvAllianceName = Utils.findRequiredViewAsType(source, R.id.mTvAllianceName, "field 'mTvAllianceName'", TextView.class);
    target.mIvUpdateTvAllianceName = Utils.findRequiredViewAsType(source, R.id.ivUpdateTvAllianceName, "field 'mIvUpdateTvAllianceName'", ImageView.class);
    target.mTvChampionsName = Utils.findRequiredViewAsType(source, R.id.mTvChampionsName, "field 'mTvChampionsName'", TextView.class);
    target.mTvAllianceNumber = Utils.findRequiredViewAsType(source, R.id.mTvAllianceNumber, "field 'mTvAllianceNumber'", TextView.class);
    target.mTvAllianceNote = Utils.findRequiredViewAsType(source, R.id.mTvAllianceNote, "field 'mTvAllianceNote'", TextView.class);
    target.mIvUpdateTvAllianceNote = Utils.findRequiredViewAsType(source, R.id.ivUpdateTvAllianceNote, "field 'mIvUpdateTvAllianceNote'", ImageView.class);
    target.mTvTeamInfo = Utils.findRequiredViewAsType(source, R.id.mTvTeamInfo, "field 'mTvTeamInfo'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The back icon has no field; only its click is bound.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mImTitleIvMenu = null;
    target.mTvAllianceName = null;
    target.mIvUpdateTvAllianceName = null;
    target.mTvChampionsName = null;
    target.mTvAllianceNumber = null;
    target.mTvAllianceNote = null;
    target.mIvUpdateTvAllianceNote = null;
    target.mTvTeamInfo = null;
    target.mRecyclerView = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    titleIvMenuView.setOnClickListener(null);
    titleIvMenuView = null;
    titleLeftImageView.setOnClickListener(null);
    titleLeftImageView = null;

    this.target = null;
  }
}
