/*
 * Binds the views of a TeamMemberStatusActivity layout to the activity's fields through
 * ButterKnife: the constructor looks up all 22 ids in the source view and stores each one, cast to
 * its declared widget type, in the matching field, and unbind sets all 22 fields back to null.
 * findRequiredViewAsType throws an exception naming the field when an id is absent or the view has
 * another type, so the source layout must contain every id. The binding holds the target until
 * unbind, which may run only once.
 */
package com.jalmetro.harvest.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class TeamMemberStatusActivity_ViewBinding<T extends TeamMemberStatusActivity> implements Unbinder {
  /**
   * Becomes null once unbind has run; the check at the start of unbind tests for that null.
   */
  protected T target;

  /**
   * source is the root view searched for each id, so the activity's layout must already be in
   * place; the quoted strings only name the field in the error message.
   */
  public TeamMemberStatusActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mIvEenu = Utils.findRequiredViewAsType(source, R.id.title_ivMenu, "field 'mIvEenu'", ImageView.class);
    target.mCallPhone = Utils.findRequiredViewAsType(source, R.id.mCallPhone, "field 'mCallPhone'", ImageView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.mAvatar, "field 'mAvatar'", ImageView.class);
    target.mTeamMemberName = Utils.findRequiredViewAsType(source, R.id.mTeamMemberName, "field 'mTeamMemberName'", TextView.class);
    target.mTeamMemberPhone = Utils.findRequiredViewAsType(source, R.id.mTeamMemberPhone, "field 'mTeamMemberPhone'", TextView.class);
    target.mAlreadyReceiveImage = Utils.findRequiredViewAsType(source, R.id.mAlreadyReceiveImage, "field 'mAlreadyReceiveImage'", ImageView.class);
    target.mOperationCycleImage = Utils.findRequiredViewAsType(source, R.id.mOperationCycleImage, "field 'mOperationCycleImage'", ImageView.class);
    target.mCompleteWorkImage = Utils.findRequiredViewAsType(source, R.id.mCompleteWorkImage, "field 'mCompleteWorkImage'", ImageView.class);
    // This field and the other Rl fields must match RelativeLayout views in the layout, or the
    // typed lookup fails.
    target.mProgressRl = Utils.findRequiredViewAsType(source, R.id.mProgressRl, "field 'mProgressRl'", RelativeLayout.class);
    target.mAlreadyReceiveText = Utils.findRequiredViewAsType(source, R.id.mAlreadyReceiveText, "field 'mAlreadyReceiveText'", TextView.class);
    target.mAlreadyReceiveTime = Utils.findRequiredViewAsType(source, R.id.mAlreadyReceiveTime, "field 'mAlreadyReceiveTime'", TextView.class);
    target.mAlreadyReceiveRl = Utils.findRequiredViewAsType(source, R.id.mAlreadyReceiveRl, "field 'mAlreadyReceiveRl'", RelativeLayout.class);
    target.mGotoOperationCycleText = Utils.findRequiredViewAsType(source, R.id.mGotoOperationCycleText, "field 'mGotoOperationCycleText'", TextView.class);
    target.mWorkStartTtimeText = Utils.findRequiredViewAsType(source, R.id.mWorkStartTtimeText, "field 'mWorkStartTtimeText'", TextView.class);
    // The only field bound as a Button.
    target.mFlightTrajectoryBtn = Utils.findRequiredViewAsType(source, R.id.mFlightTrajectoryBtn, "field 'mFlightTrajectoryBtn'", Button.class);
    target.mGotoOperationCycleRl = Utils.findRequiredViewAsType(source, R.id.mGotoOperationCycleRl, "field 'mGotoOperationCycleRl'", RelativeLayout.class);
    target.mWorkCompletedTimeText = Utils.findRequiredViewAsType(source, R.id.mWorkCompletedTimeText, "field 'mWorkCompletedTimeText'", TextView.class);
    target.mWorkCompletedArea = Utils.findRequiredViewAsType(source, R.id.mWorkCompletedArea, "field 'mWorkCompletedArea'", TextView.class);
    target.mWorkCompletedTime = Utils.findRequiredViewAsType(source, R.id.mWorkCompletedTime, "field 'mWorkCompletedTime'", TextView.class);
    target.mWorkCompletedTimeRl = Utils.findRequiredViewAsType(source, R.id.mWorkCompletedTimeRl, "field 'mWorkCompletedTimeRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local first so the null check and the clears below all use the same reference.
    T target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity must not use these fields, since each is null until a new binding is
    // made.
    target.mTitleLeftImage = null;
    target.mTitleText = null;
    target.mIvEenu = null;
    target.mCallPhone = null;
    target.mAvatar = null;
    target.mTeamMemberName = null;
    target.mTeamMemberPhone = null;
    target.mAlreadyReceiveImage = null;
    target.mOperationCycleImage = null;
    target.mCompleteWorkImage = null;
    target.mProgressRl = null;
    target.mAlreadyReceiveText = null;
    target.mAlreadyReceiveTime = null;
    target.mAlreadyReceiveRl = null;
    target.mGotoOperationCycleText = null;
    target.mWorkStartTtimeText = null;
    target.mFlightTrajectoryBtn = null;
    target.mGotoOperationCycleRl = null;
    target.mWorkCompletedTimeText = null;
    target.mWorkCompletedArea = null;
    target.mWorkCompletedTime = null;
    target.mWorkCompletedTimeRl = null;

    // Dropping the activity reference marks the binding as cleared and keeps it from holding the
    // activity alive.
    this.target = null;
  }
}
