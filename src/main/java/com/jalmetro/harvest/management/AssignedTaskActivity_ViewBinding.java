/*
 * ButterKnife view binding for AssignedTaskActivity. The constructor looks up each required view
 * in the source view and stores it in the activity's field. It also gives the four clickable views
 * a DebouncingOnClickListener that forwards to the activity's onClick. unbind reverses this by
 * clearing the fields and listeners, and it may run only once.
 */
package com.jalmetro.harvest.management;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.gridview.HorizontalGridView;

public class AssignedTaskActivity_ViewBinding<T extends AssignedTaskActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners; ll_team_apply and
   * tv_submit have no field in the activity, only a click handler.
   */
  private View viewTitleLeftImage;

  private View viewComplete;

  private View viewTeamApply;

  private View viewSubmit;

  public AssignedTaskActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is absent from the source
    // view, so every view listed here must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "field 'mTitleLeftImage' and method 'onClick'");
    target.mTitleLeftImage = Utils.castView(view, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    viewTitleLeftImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvComplete, "field 'mTvComplete' and method 'onClick'");
    target.mTvComplete = Utils.castView(view, R.id.tvComplete, "field 'mTvComplete'", TextView.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTeamManagementListView = Utils.findRequiredViewAsType(source, R.id.team_management_listView, "field 'mTeamManagementListView'", ListView.class);
    target.mGridViewName = Utils.findRequiredViewAsType(source, R.id.horizontalGridView, "field 'mGridViewName'", HorizontalGridView.class);
    // Bound as a plain View, so no type cast is applied.
    target.mTransparentView = Utils.findRequiredView(source, R.id.transparent_view, "field 'mTransparentView'");
    target.mNoAddTeamMemberShowLinearLayout = Utils.findRequiredViewAsType(source, R.id.mNoAddTeamMemberShowLinearLayout, "field 'mNoAddTeamMemberShowLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_team_apply, "method 'onClick'");
    viewTeamApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, since the last step below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLeftImage = null;
    target.mTitleText = null;
    target.mTvComplete = null;
    target.mTeamManagementListView = null;
    target.mGridViewName = null;
    target.mTransparentView = null;
    target.mNoAddTeamMemberShowLinearLayout = null;

    viewTitleLeftImage.setOnClickListener(null);
    viewTitleLeftImage = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
    viewTeamApply.setOnClickListener(null);
    viewTeamApply = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
