/*
 * Binds the views of SystemMessageActivity by id to its fields and sends debounced clicks on the
 * title image to onClick. unbind reverses this once, clearing the fields and the listener.
 */
package com.jalmetro.harvest.systemmessage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;

public class SystemMessageActivity_ViewBinding<T extends SystemMessageActivity> implements Unbinder {
	protected T target;
	private View titleLeftImageView;

	public SystemMessageActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.mTaskRecyclerView = Utils.findRequiredViewAsType(source, R.id.taskRecyclerView, "field 'mTaskRecyclerView'", RecyclerView.class);
		target.mTaskSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.task_swipeRefreshLayout, "field 'mTaskSwipeRefreshLayout'", RefreshLayout.class);
		View view;
		// One lookup serves both the field and the click listener, so the view is kept for unbind.
		view = Utils.findRequiredView(source, R.id.titleLeftImage, "field 'mTitleLeftImage' and method 'onClick'");
		target.mTitleLeftImage = Utils.castView(view, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
		titleLeftImageView = view;
		// Debouncing drops quick repeat taps, so finish runs once per tap burst.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick();
			}
		});
		target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because the target is cleared at the end of the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTaskRecyclerView = null;
		target.mTaskSwipeRefreshLayout = null;
		target.mTitleLeftImage = null;
		target.mTitleText = null;

		// The listener holds the target, so it is removed before the view reference is dropped.
		titleLeftImageView.setOnClickListener(null);
		titleLeftImageView = null;

		this.target = null;
	}
}
