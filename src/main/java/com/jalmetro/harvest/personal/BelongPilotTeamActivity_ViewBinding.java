/*
 * Connects BelongPilotTeamActivity's annotated fields to views looked up in source. It also makes
 * taps on the title-left image call the activity's onClick() through a debouncing listener. The
 * constructor must run before the activity touches those fields. unbind nulls the fields again and
 * can run only once.
 */
package com.jalmetro.harvest.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class BelongPilotTeamActivity_ViewBinding<T extends BelongPilotTeamActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the target field has been cleared.
   */
  private View titleLeftView;

  public BelongPilotTeamActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookup: if the layout lacks this id, it throws with the quoted field and method
    // names in the message.
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "field 'mTitleLeftImage' and method 'onClick'");
    target.mTitleLeftImage = Utils.castView(view, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    titleLeftView = view;
    // Calls the no-argument onClick(), which closes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mTvCaptainName = Utils.findRequiredViewAsType(source, R.id.tv_captain_name, "field 'mTvCaptainName'", TextView.class);
    target.mTvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'mTvTeamName'", TextView.class);
    target.mTvTeamPhone = Utils.findRequiredViewAsType(source, R.id.tv_team_phone, "field 'mTvTeamPhone'", TextView.class);
    target.mContactCaptain = Utils.findRequiredViewAsType(source, R.id.ll_client_contract_phone, "field 'mContactCaptain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLeftImage = null;
    target.mTitleText = null;
    target.mTvCaptainName = null;
    target.mTvTeamName = null;
    target.mTvTeamPhone = null;
    target.mContactCaptain = null;

    // Detaching the listener stops the view from keeping a path back to the activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;

    this.target = null;
  }
}
