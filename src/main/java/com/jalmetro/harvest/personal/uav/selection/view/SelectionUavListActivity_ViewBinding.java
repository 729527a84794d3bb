/*
 * Connects each annotated view field of the selection activity to its view in the layout and
 * clears them again on unbind. The constructor looks each id up once and fails if a view is
 * missing or of the wrong type. unbind nulls the fields and may be called only once.
 */
package com.jalmetro.harvest.personal.uav.selection.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;

public class SelectionUavListActivity_ViewBinding<T extends SelectionUavListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectionUavListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names its field, so a missing or mistyped view reports which field failed.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mBack'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mNextTextView = Utils.findRequiredViewAsType(source, R.id.next_textView, "field 'mNextTextView'", TextView.class);
    target.mLvUavList = Utils.findRequiredViewAsType(source, R.id.lv_uav_list, "field 'mLvUavList'", ListView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_uav_list, "field 'mSwipeRefreshLayout'", RefreshLayout.class);
    target.mTvUavCommit = Utils.findRequiredViewAsType(source, R.id.tv_uav_commit, "field 'mTvUavCommit'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_uav_list_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.mBack = null;
    target.mTitleText = null;
    target.mNextTextView = null;
    target.mLvUavList = null;
    target.mSwipeRefreshLayout = null;
    target.mTvUavCommit = null;
    target.mLlContent = null;

    this.target = null;
  }
}
