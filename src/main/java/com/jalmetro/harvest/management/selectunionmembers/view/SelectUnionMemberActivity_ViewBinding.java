/*
 * Connects SelectUnionMemberActivity's annotated fields to views looked up in a source view and
 * sends clicks on the back image and the submit text to its onClick. Each required lookup fails
 * with a message naming the field if the id is missing or the view has the wrong type. Click
 * listeners are debounced, so taps that come in quick succession do not all reach onClick. unbind
 * nulls the fields, removes both listeners and clears target; a second call throws
 * IllegalStateException.
 */
package com.jalmetro.harvest.management.selectunionmembers.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class SelectUnionMemberActivity_ViewBinding<T extends SelectUnionMemberActivity>
        implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept so that unbind can remove the listeners, which hold a reference
     * to target.
     */
    private View viewTitleLeftImage;
    private View viewSubmit;

    public SelectUnionMemberActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a missing view reports both
        // places it is used.
        view = Utils.findRequiredView(source, R.id.titleLeftImage, "field 'mTitleLeftImage' and method 'onClick'");
        target.mTitleLeftImage = Utils.castView(view, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
        viewTitleLeftImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mUnionListView = Utils.findRequiredViewAsType(source, R.id.mUnionRecyclerView,
                "field 'mUnionListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mSubmit' and method 'onClick'");
        target.mSubmit = Utils.castView(view, R.id.tv_submit, "field 'mSubmit'", TextView.class);
        viewSubmit = view;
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
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTitleLeftImage = null;
        target.mTitleText = null;
        target.mUnionListView = null;
        target.mSubmit = null;

        viewTitleLeftImage.setOnClickListener(null);
        viewTitleLeftImage = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;

        this.target = null;
    }
}
