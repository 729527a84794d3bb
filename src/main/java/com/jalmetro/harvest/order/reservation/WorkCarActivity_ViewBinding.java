/*
 * Assigns each of WorkCarActivity's ten bound view fields from a root view and clears them again
 * on unbind. The constructor looks up each id with ButterKnife's Utils helpers, which throw when a
 * required view is missing or has the wrong type, naming the field in the message. unbind nulls
 * every field and then the target, so calling it a second time throws IllegalStateException.
 */
package com.jalmetro.harvest.order.reservation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class WorkCarActivity_ViewBinding<T extends WorkCarActivity> implements Unbinder {
    protected T target;

    public WorkCarActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mBackIcon = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mBackIcon'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitle'", TextView.class);
        target.mCommitIcon = Utils.findRequiredViewAsType(source, R.id.next_textView, "field 'mCommitIcon'", TextView.class);
        target.mCarCancelIcon = Utils.findRequiredViewAsType(source, R.id.tv_car_cancel, "field 'mCarCancelIcon'", TextView.class);
        // The two row containers are declared as plain Views, so they use findRequiredView without
        // a type cast.
        target.mCarLeaderView = Utils.findRequiredView(source, R.id.rl_car_leader, "field 'mCarLeaderView'");
        target.mEtCarName = Utils.findRequiredViewAsType(source, R.id.et_car_name, "field 'mEtCarName'", EditText.class);
        target.mTvCarLeader = Utils.findRequiredViewAsType(source, R.id.tv_car_leader, "field 'mTvCarLeader'", TextView.class);
        target.mCarNameView = Utils.findRequiredView(source, R.id.rl_car_name, "field 'mCarNameView'");
        target.mTvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'mTvCarName'", TextView.class);
        target.mCarNameIcon = Utils.findRequiredViewAsType(source, R.id.iv_car_name, "field 'mCarNameIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; this check stops a second unbind from clearing
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBackIcon = null;
        target.mTitle = null;
        target.mCommitIcon = null;
        target.mCarCancelIcon = null;
        target.mCarLeaderView = null;
        target.mEtCarName = null;
        target.mTvCarLeader = null;
        target.mCarNameView = null;
        target.mTvCarName = null;
        target.mCarNameIcon = null;

        // Clearing the target last lets the check above detect a repeated call.
        this.target = null;
    }
}
