/*
 * Binds the subject and content text views of one team-info row to its holder's fields, looking
 * each up by id and failing if the view is missing, and nulls both fields again on unbind.
 */
package com.jalmetro.harvest.alliance.teaminfo.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class TeamInfoAdapter$AllianceJoinViewHolder_ViewBinding<T extends TeamInfoAdapter.AllianceJoinViewHolder> implements Unbinder {
  protected T target;

  public TeamInfoAdapter$AllianceJoinViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mItemSubject = Utils.findRequiredViewAsType(source, R.id.tv_team_item_subject, "field 'mItemSubject'", TextView.class);
    target.mItemContent = Utils.findRequiredViewAsType(source, R.id.tv_team_item_content, "field 'mItemContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so any later call ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemSubject = null;
    target.mItemContent = null;

    this.target = null;
  }
}
