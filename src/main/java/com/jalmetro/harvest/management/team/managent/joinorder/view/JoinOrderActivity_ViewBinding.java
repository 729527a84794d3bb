/*
 * Binds JoinOrderActivity's title text, list and empty-state layout to their views by id, and
 * routes clicks on the title's left image to the activity's no-argument onClick. unbind nulls
 * those three fields, removes the click listener and clears target, so it may be called once only.
 */
package com.jalmetro.harvest.management.team.managent.joinorder.view;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class JoinOrderActivity_ViewBinding<T extends JoinOrderActivity> implements Unbinder {
    protected T target;
    private View viewTitleLeftImage;

    public JoinOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
        target.mRlJoinOrderEmpty = Utils.findRequiredViewAsType(source, R.id.join_order_is_empty, "field 'mRlJoinOrderEmpty'", RelativeLayout.class);
        // The back image has no field on the activity; viewTitleLeftImage is kept only so unbind
        // can remove its listener.
        view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
        viewTitleLeftImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a repeated call throws here.
        if (target == null){
            throw  new IllegalStateException("Bindings already cleared.");
        }

        target.mTitleText = null;
        target.mListView = null;
        target.mRlJoinOrderEmpty = null;

        viewTitleLeftImage.setOnClickListener(null);
        viewTitleLeftImage = null;

        this.target = null;
    }
}
