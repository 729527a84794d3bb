/*
 * Connects WorkConfirmActivity's view fields and click handler to views found by id in a source
 * hierarchy. The constructor assigns each view to its target field, and each lookup fails with an
 * exception naming the field if the id is missing or the view has the wrong type. Six views get
 * debouncing click listeners that all forward to target.onClick, and those views are kept in this
 * binder's fields. unbind nulls every target field, detaches the six listeners, drops the target,
 * and may be called only once.
 */
package com.jalmetro.harvest.order.workconfirm.view;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.SwitchView;

/**
 * T is bounded by WorkConfirmActivity, so the same binder also fits subclasses of it.
 */
public class WorkConfirmActivity_ViewBinding<T extends WorkConfirmActivity> implements Unbinder {
    /**
     * The target is held until unbind. Null afterwards marks the binding as cleared.
     */
    protected T target;

    /**
     * Only views that carry a click listener are kept here, so unbind can remove their listeners.
     * Views bound only as fields are reached through the target instead.
     */
    private View viewStartTime;
    private View viewEndTime;
    private View viewTitleLeftImage;
    private View viewMySprayedAreaTip;
    private View viewAddDrug;
    private View viewDownload;

    public WorkConfirmActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The description string is used only in the exception message when the lookup fails.
        // Every id looked up below must therefore exist in the layout passed as source.
        target.mTvOrderArea = Utils.findRequiredViewAsType(source, R.id.tvOrderArea, "field 'mTvOrderArea'", TextView.class);
        target.mTvUnfinishedTasksHint = Utils.findRequiredViewAsType(source, R.id.tvUnfinishedTasksHint, "field 'mTvUnfinishedTasksHint'", TextView.class);
        target.mSvMemberReports = Utils.findRequiredViewAsType(source, R.id.svMemberReports, "field 'mSvMemberReports'", ScrollView.class);
        target.mLlMemberReports = Utils.findRequiredViewAsType(source, R.id.llMemberReports, "field 'mLlMemberReports'", LinearLayout.class);
        target.mLlMyNameAndAttendance = Utils.findRequiredViewAsType(source, R.id.llMyNameAndAttendance, "field 'mLlMyNameAndAttendance'", LinearLayout.class);
        target.mTvMyName = Utils.findRequiredViewAsType(source, R.id.tvMyName, "field 'mTvMyName'", TextView.class);
        target.mTvMyRole = Utils.findRequiredViewAsType(source, R.id.tvMyRole, "field 'mTvMyRole'", TextView.class);
        target.mSwitchAttendedWork = Utils.findRequiredViewAsType(source, R.id.switchAttendedWork, "field 'mSwitchAttendedWork'", SwitchView.class);
        target.mLlMyWorkReport = Utils.findRequiredViewAsType(source, R.id.llMyWorkReport, "field 'mLlMyWorkReport'", LinearLayout.class);
        // This lookup and the two container lookups further down use findRequiredView without a
        // class. They assign a plain View and make no type check.
        target.mDividerOfMyWorkReport = Utils.findRequiredView(source, R.id.dividerOfMyWorkReport, "field 'mDividerOfMyWorkReport'");
        target.mEtMySprayedArea = Utils.findRequiredViewAsType(source, R.id.etMySprayedArea, "field 'mEtMySprayedArea'", EditText.class);
        target.mLlBindFlowCounter = Utils.findRequiredViewAsType(source, R.id.llBindFlowCounter, "field 'mLlBindFlowCounter'", LinearLayout.class);
        target.mTvBindFlowCounter = Utils.findRequiredViewAsType(source, R.id.tvBindFlowCounter, "field 'mTvBindFlowCounter'", TextView.class);
        target.mLlSubmitWithMembers = Utils.findRequiredViewAsType(source, R.id.llSubmitWithMembers, "field 'mLlSubmitWithMembers'", LinearLayout.class);
        target.mTvSubmitWithMembers = Utils.findRequiredViewAsType(source, R.id.tvSubmitWithMembers, "field 'mTvSubmitWithMembers'", TextView.class);
        target.mTvTotalSprayedArea4Team = Utils.findRequiredViewAsType(source, R.id.tvTotalSprayedArea4Team, "field 'mTvTotalSprayedArea4Team'", TextView.class);
        // The field name and the layout id differ here, so renaming either one means changing this
        // lookup.
        target.mTvSubmitWithoutMembers = Utils.findRequiredViewAsType(source, R.id.next_textView, "field 'mTvSubmitWithoutMembers'", TextView.class);
        target.mLlTotalUavsAndDaysReport = Utils.findRequiredViewAsType(source, R.id.llTotalUavsAndDaysReport, "field 'mLlTotalUavsAndDaysReport'", LinearLayout.class);
        target.mEtTotalUavCount = Utils.findRequiredViewAsType(source, R.id.etTotalUavCount, "field 'mEtTotalUavCount'", EditText.class);
        target.mTvWorkConfirmHint = Utils.findRequiredViewAsType(source, R.id.work_confirm_hint, "field 'mTvWorkConfirmHint'", TextView.class);
        // The start and end time views are both fields and click sources. Each is found once, its
        // type is checked by castView, and the listener is set on that same view.
        viewStartTime = Utils.findRequiredView(source, R.id.tv_order_confirm_start_time, "field 'mTvConfirmStartTime' and method 'onClick'");
        target.mTvConfirmStartTime = Utils.castView(viewStartTime, R.id.tv_order_confirm_start_time, "field 'mTvConfirmStartTime'", TextView.class);
        // Every listener here calls the same target.onClick, so the activity has to tell the
        // clicks apart by view id. DebouncingOnClickListener filters out rapid repeated clicks.
        viewStartTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        viewEndTime = Utils.findRequiredView(source, R.id.tv_order_confirm_end_time, "field 'mTvConfirmEndTime' and method 'onClick'");
        target.mTvConfirmEndTime = Utils.castView(viewEndTime, R.id.tv_order_confirm_end_time, "field 'mTvConfirmEndTime'", TextView.class);
        viewEndTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mGvUavPhotos = Utils.findRequiredViewAsType(source, R.id.gv_order_confirm_uav_photos, "field 'mGvUavPhotos'", GridView.class);
        target.mDrugListView = Utils.findRequiredViewAsType(source, R.id.lv_order_confirm_drug, "field 'mDrugListView'", ListView.class);
        target.mWorkConfirmSheetContainer = Utils.findRequiredView(source, R.id.ll_work_confirm_sheet, "field 'mWorkConfirmSheetContainer'");
        target.mWorkConfirmDrupContainer = Utils.findRequiredView(source, R.id.ll_work_confirm_drug, "field 'mWorkConfirmDrupContainer'");
        // mTvConfirmSheet is bound to the photo label id, not to an id named after the sheet.
        target.mTvConfirmSheet = Utils.findRequiredViewAsType(source, R.id.tv_order_photo_label, "field 'mTvConfirmSheet'", TextView.class);
        target.mTvDrugHint = Utils.findRequiredViewAsType(source, R.id.mTvDrugHint, "field 'mTvDrugHint'", TextView.class);
        // From here on, the four views get only listeners and no target fields: the back image,
        // the sprayed-area tip, add-drug, and download.
        viewTitleLeftImage = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
        viewTitleLeftImage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        viewMySprayedAreaTip = Utils.findRequiredView(source, R.id.ivMySprayedAreaTip, "method 'onClick'");
        viewMySprayedAreaTip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        viewAddDrug = Utils.findRequiredView(source, R.id.iv_order_confirm_add_drug, "method 'onClick'");
        viewAddDrug.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        viewDownload = Utils.findRequiredView(source, R.id.tv_order_confirm_download, "method 'onClick'");
        viewDownload.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws here rather than touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field assigned in the constructor is set back to null, so the activity stops
        // referring to the views. Any activity code that reads these fields after unbind will see
        // null.
        target.mTvOrderArea = null;
        target.mTvUnfinishedTasksHint = null;
        target.mSvMemberReports = null;
        target.mLlMemberReports = null;
        target.mLlMyNameAndAttendance = null;
        target.mTvMyName = null;
        target.mTvMyRole = null;
        target.mSwitchAttendedWork = null;
        target.mLlMyWorkReport = null;
        target.mDividerOfMyWorkReport = null;
        target.mEtMySprayedArea = null;
        target.mLlBindFlowCounter = null;
        target.mTvBindFlowCounter = null;
        target.mLlSubmitWithMembers = null;
        target.mTvSubmitWithMembers = null;
        target.mTvTotalSprayedArea4Team = null;
        target.mTvSubmitWithoutMembers = null;
        target.mLlTotalUavsAndDaysReport = null;
        target.mEtTotalUavCount = null;
        target.mTvWorkConfirmHint = null;
        target.mTvConfirmStartTime = null;
        target.mTvConfirmEndTime = null;
        target.mGvUavPhotos = null;
        target.mDrugListView = null;
        target.mWorkConfirmSheetContainer = null;
        target.mWorkConfirmDrupContainer = null;
        target.mTvConfirmSheet = null;
        target.mTvDrugHint = null;

        // Each of the six listener views set in the constructor is detached and then dropped. A
        // new click binding needs a matching pair of lines here.
        viewStartTime.setOnClickListener(null);
        viewStartTime = null;
        viewEndTime.setOnClickListener(null);
        viewEndTime = null;
        viewTitleLeftImage.setOnClickListener(null);
        viewTitleLeftImage = null;
        viewMySprayedAreaTip.setOnClickListener(null);
        viewMySprayedAreaTip = null;
        viewAddDrug.setOnClickListener(null);
        viewAddDrug = null;
        viewDownload.setOnClickListener(null);
        viewDownload = null;

        // The target is cleared last so that the guard above catches any later call.
        this.target = null;
    }
}
