/*
 * Copies three views of a WorkTaskFragment out of an inflated layout into the fragment's fields,
 * looking each up by resource id and checking its type. The constructor does all the lookups at
 * once, and unbind nulls the fields again, so it must follow construction and may run only once.
 */
package com.jalmetro.harvest.fragment.mywork;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;

public class WorkTaskFragment_ViewBinding<T extends WorkTaskFragment> implements Unbinder {
	protected T target;

	public WorkTaskFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.mTaskRecyclerview = Utils.findRequiredViewAsType(source, R.id.task_recyclerview, "field 'mTaskRecyclerview'", RecyclerView.class);
		target.mTaskRefreshLayout = Utils.findRequiredViewAsType(source, R.id.task_swipeRefreshLayout, "field 'mTaskRefreshLayout'", RefreshLayout.class);
		target.mRlTaskNull = Utils.findRequiredViewAsType(source, R.id.rl_work_null, "field 'mRlTaskNull'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind finds target already null and stops here with an exception.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTaskRecyclerview = null;
		target.mTaskRefreshLayout = null;
		target.mRlTaskNull = null;

		this.target = null;
	}
}
