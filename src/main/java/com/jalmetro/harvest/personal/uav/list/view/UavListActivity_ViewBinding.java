/*
 * Binds the six views of the UAV list screen into UavListActivity's fields and releases them
 * again. The constructor stores the target, then looks up each id in source and throws, naming the
 * field, if a view is missing or of another class. unbind nulls the same six fields and then the
 * target, so a second unbind throws IllegalStateException.
 */
package com.jalmetro.harvest.personal.uav.list.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;

public class UavListActivity_ViewBinding<T extends UavListActivity> implements Unbinder {
  protected T target;

  public UavListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mNextTextView = Utils.findRequiredViewAsType(source, R.id.next_textView, "field 'mNextTextView'", TextView.class);
    target.mLvUavList = Utils.findRequiredViewAsType(source, R.id.lv_uav_list, "field 'mLvUavList'", ListView.class);
    // The swipe container is looked up as the app's RefreshLayout class, so the view at
    // swipe_uav_list must be of that type.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_uav_list, "field 'mSwipeRefreshLayout'", RefreshLayout.class);
    target.mNoAddTeamMemberShowLinearLayout = Utils.findRequiredViewAsType(source, R.id.mNoAddTeamMemberShowLinearLayout, "field 'mNoAddTeamMemberShowLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLeftImage = null;
    target.mTitleText = null;
    target.mNextTextView = null;
    target.mLvUavList = null;
    target.mSwipeRefreshLayout = null;
    target.mNoAddTeamMemberShowLinearLayout = null;

    this.target = null;
  }
}
