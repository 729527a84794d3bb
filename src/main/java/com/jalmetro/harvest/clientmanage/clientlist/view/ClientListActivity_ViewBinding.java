/*
 * Butter Knife binding for ClientListActivity. The constructor looks up each of the five annotated
 * views by id in the source view and stores it in the matching protected field of the activity. A
 * view that is missing or has the wrong type fails at bind time. unbind nulls those fields and
 * drops the target, so calling it a second time throws.
 */
package com.jalmetro.harvest.clientmanage.clientlist.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;

public class ClientListActivity_ViewBinding<T extends ClientListActivity> implements Unbinder {
    protected T target;

    public ClientListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mTitleAdd = Utils.findRequiredViewAsType(source, R.id.next_textView, "field 'mTitleAdd'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleLeftImage = null;
        target.mTitleText = null;
        target.mTitleAdd = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;

        this.target = null;
    }
}
