/*
 * Extends the parent activity's binding so that it also binds the send text view by id, and clears
 * that field after the parent's own unbind.
 */
package com.jalmetro.harvest.alliance.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jalmetro.harvest.LinkBroadcastDetailActivity_ViewBinding;
import com.jalmetro.harvest.R;

public class HeroPostWebViewActivity_ViewBinding<T extends HeroPostWebViewActivity> extends LinkBroadcastDetailActivity_ViewBinding<T> {
  public HeroPostWebViewActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mCommitText = Utils.findRequiredViewAsType(source, R.id.next_textView, "field 'mCommitText'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() so that mCommitText can still be
    // cleared after the parent's cleanup.
    T target = this.target;

    super.unbind();

    target.mCommitText = null;
  }
}
