/*
 * Connects TeamManagementListActivity to its layout. The constructor looks up each required view
 * by id and casts it into the activity's protected fields. For clickable ids it installs a
 * debouncing listener that forwards to the activity's single onClick switch. Clickable views are
 * also kept in fields of their own so that unbind can detach their listeners. unbind reverses this
 * once: it nulls the bound fields, clears the listeners and drops the target, and a second call
 * throws.
 */
package com.jalmetro.harvest.management.team.managent.list.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class TeamManagementListActivity_ViewBinding<T extends TeamManagementListActivity> implements Unbinder {
  /**
   * Cleared by unbind, where null marks the bindings as released.
   */
  protected T target;

  /**
   * These eight views carry click listeners, and unbind clears each one.
   */
  private View viewTitleLeftImage;

  private View viewTitleMenu;

  private View viewSetting;

  private View viewTeamApply;

  private View viewContactPerson;

  private View viewCreateTeam;

  private View viewAddTeam;

  private View viewHomeStatistics;

  public TeamManagementListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView reports the description string when the id is absent, so a layout missing
    // any of these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "field 'mTitleLeftImage' and method 'onClick'");
    // castView checks the type and names the field if the view is not an ImageView.
    target.mTitleLeftImage = Utils.castView(view, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    viewTitleLeftImage = view;
    // DebouncingOnClickListener ignores taps that arrive before its re-enable runs on the main
    // thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_ivMenu, "field 'mIvTitleMenu' and method 'onClick'");
    target.mIvTitleMenu = Utils.castView(view, R.id.title_ivMenu, "field 'mIvTitleMenu'", ImageView.class);
    viewTitleMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTeamManagementListView = Utils.findRequiredViewAsType(source, R.id.team_management_listView, "field 'mTeamManagementListView'", ListView.class);
    target.mRlTeamName = Utils.findRequiredViewAsType(source, R.id.mRlTeamName, "field 'mRlTeamName'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_team_apply, "field 'mLlTeamApply' and method 'onClick'");
    target.mLlTeamApply = Utils.castView(view, R.id.ll_team_apply, "field 'mLlTeamApply'", LinearLayout.class);
    viewTeamApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mIvVuaIco = Utils.findRequiredViewAsType(source, R.id.mIvTeamVuaIco, "field 'mIvVuaIco'", ImageView.class);
    target.mRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_rad_point, "field 'mRedPoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mTvSetting, "field 'mTvString' and method 'onClick'");
    target.mTvString = Utils.castView(view, R.id.mTvSetting, "field 'mTvString'", TextView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlAddAndCreateTeam = Utils.findRequiredViewAsType(source, R.id.mRlAddTeamAndCreate, "field 'mRlAddAndCreateTeam'", RelativeLayout.class);
    target.mRlAddEmployeesParent = Utils.findRequiredViewAsType(source, R.id.mLladdEmployees, "field 'mRlAddEmployeesParent'", LinearLayout.class);
    // Bound without a listener. The statistics tap comes from mll_home_statistics further down.
    target.mLlWorkStatistical = Utils.findRequiredViewAsType(source, R.id.work_statistical, "field 'mLlWorkStatistical'", LinearLayout.class);
    // Ids with no field get only a listener, and the view is saved for unbind.
    view = Utils.findRequiredView(source, R.id.rl_contact_person, "method 'onClick'");
    viewContactPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlCreateTeam, "method 'onClick'");
    viewCreateTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlAddTeam, "method 'onClick'");
    viewAddTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mll_home_statistics, "method 'onClick'");
    viewHomeStatistics = view;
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
    // A second unbind throws IllegalStateException, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLeftImage = null;
    target.mTitleText = null;
    target.mIvTitleMenu = null;
    target.mTeamManagementListView = null;
    target.mRlTeamName = null;
    target.mLlTeamApply = null;
    target.mTvName = null;
    target.mIvVuaIco = null;
    target.mRedPoint = null;
    target.mTvString = null;
    target.mRlAddAndCreateTeam = null;
    target.mRlAddEmployeesParent = null;
    target.mLlWorkStatistical = null;

    // Listeners are removed as well as references, so these views no longer call into the
    // activity.
    viewTitleLeftImage.setOnClickListener(null);
    viewTitleLeftImage = null;
    viewTitleMenu.setOnClickListener(null);
    viewTitleMenu = null;
    viewTeamApply.setOnClickListener(null);
    viewTeamApply = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewContactPerson.setOnClickListener(null);
    viewContactPerson = null;
    viewCreateTeam.setOnClickListener(null);
    viewCreateTeam = null;
    viewAddTeam.setOnClickListener(null);
    viewAddTeam = null;
    viewHomeStatistics.setOnClickListener(null);
    viewHomeStatistics = null;

    // Cleared last, which makes any later unbind fail the check above.
    this.target = null;
  }
}
