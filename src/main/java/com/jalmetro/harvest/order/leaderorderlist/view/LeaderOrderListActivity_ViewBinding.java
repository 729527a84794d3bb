/*
 * Wires the activity's view fields to views looked up by id in a source view, and clears them
 * again on unbind. The constructor resolves each id with Utils.findRequiredViewAsType, which also
 * checks the view's class. The divider line uses findRequiredView because its field is a plain
 * View. The quoted field description passed with each id names the field when a lookup cannot be
 * satisfied. unbind nulls every bound field and then its own target reference, so calling it a
 * second time throws IllegalStateException.
 */
package com.jalmetro.harvest.order.leaderorderlist.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class LeaderOrderListActivity_ViewBinding<T extends LeaderOrderListActivity> implements
		Unbinder {
	/**
	 * Non-null from construction until unbind. Null afterwards marks the bindings as cleared.
	 */
	protected T target;
	
	public LeaderOrderListActivity_ViewBinding(T target, View source) {
		this.target = target;
		
		target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
		target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
		target.mLeadListPagerNoDataLayout = Utils.findRequiredViewAsType(source, R.id.mLeadListPagerNoDataLayout, "field 'mLeadListPagerNoDataLayout'", LinearLayout.class);
		target.mLeaderOrderListPlantRequestImage = Utils.findRequiredViewAsType(source, R.id.leader_order_list_plant_requestImage, "field 'mLeaderOrderListPlantRequestImage'", ImageView.class);
		target.mPlantRequest = Utils.findRequiredViewAsType(source, R.id.mPlantRequest, "field 'mPlantRequest'", TextView.class);
		target.mCognateOrder = Utils.findRequiredViewAsType(source, R.id.mCognateOrder, "field 'mCognateOrder'", TextView.class);
		target.mPlantRequestRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mPlantRequestRelativeLayout, "field 'mPlantRequestRelativeLayout'", RelativeLayout.class);
		target.mCognateOrderRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mCognateOrderRelativeLayout, "field 'mCognateOrderRelativeLayout'", RelativeLayout.class);
		target.mBottomButtonLinearLayout = Utils.findRequiredViewAsType(source, R.id.mBottomButtonLinearLayout, "field 'mBottomButtonLinearLayout'", LinearLayout.class);
		target.mOrderListPagerNoDataLayout = Utils.findRequiredViewAsType(source, R.id.mOrderListPagerNoDataLayout, "field 'mOrderListPagerNoDataLayout'", LinearLayout.class);
		// No type argument is needed because the field is declared as a plain View.
		target.mBottomButtonLinearLayoutUpLine = Utils.findRequiredView(source, R.id.mBottomButtonLinearLayoutUpLine, "field 'mBottomButtonLinearLayoutUpLine'");
		target.mOrderRecyclerview = Utils.findRequiredViewAsType(source, R.id.mLeadListPagerRecyclerView, "field 'mOrderRecyclerview'", RecyclerView.class);
		target.mLeaderDataTitle = Utils.findRequiredViewAsType(source, R.id.mLeaderDataTitle, "field 'mLeaderDataTitle'", LinearLayout.class);
	}
	
	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind fails here instead of silently clearing fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		
		target.mTitleLeftImage = null;
		target.mTitleText = null;
		target.mLeadListPagerNoDataLayout = null;
		target.mLeaderOrderListPlantRequestImage = null;
		target.mPlantRequest = null;
		target.mCognateOrder = null;
		target.mPlantRequestRelativeLayout = null;
		target.mCognateOrderRelativeLayout = null;
		target.mBottomButtonLinearLayout = null;
		target.mOrderListPagerNoDataLayout = null;
		target.mBottomButtonLinearLayoutUpLine = null;
		target.mOrderRecyclerview = null;
		target.mLeaderDataTitle = null;
		
		// Dropping the reference lets the activity be released and arms the check above.
		this.target = null;
	}
}
