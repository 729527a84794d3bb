/*
 * Connects ReportCropDrugInfoActivity to its layout. The constructor looks up each view by id in
 * source and casts it into the activity's fields. Clickable views get a DebouncingOnClickListener
 * that forwards to the activity's onClick. unbind reverses this: it nulls the activity fields,
 * detaches each listener and drops its own references. The clickable views are kept in fields of
 * their own so unbind can detach them after the activity fields are cleared.
 */
package com.jalmetro.harvest.order.reportdruginfo.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.HorizontalListView;

public class ReportCropDrugInfoActivity_ViewBinding<T extends ReportCropDrugInfoActivity> implements Unbinder {
  /**
   * Cleared by unbind; once it is null, another unbind throws IllegalStateException.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View viewTvComplete;

  private View viewLlCropsWhole;

  private View viewIvCropsWhole;

  private View viewLlCropsNearly;

  private View viewIvCropsNearly;

  private View viewLlZerg;

  private View viewIvZerg;

  private View viewImAddDrug;

  private View viewTitleLeftImage;

  /**
   * Each required lookup fails with an error naming the field or method when the id is missing
   * from source, so the layout must contain every id used here.
   */
  public ReportCropDrugInfoActivity_ViewBinding(final T target,View source) {
    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source,R.id.mScrollView,"field 'mScrollView'",ScrollView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source,R.id.title_text,"field 'mTvTitle'",TextView.class);
    // For views with a listener, lookup and cast are separate steps: the raw View is kept for
    // unbind and the typed one goes to the activity field.
    viewTvComplete = Utils.findRequiredView(source,R.id.tvComplete,"field 'mTvTitleRightText' and method 'onClick'");
    target.mTvTitleRightText = Utils.castView(viewTvComplete,R.id.tvComplete,"field 'mTvTitleRightText'",TextView.class);
    // The debouncing listener collapses rapid repeated taps, so a double tap on confirm reaches
    // onClick once.
    viewTvComplete.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    viewLlCropsWhole = Utils.findRequiredView(source,R.id.mLlCropsWhole,"field 'mLlCropsWhole' and method 'onClick'");
    target.mLlCropsWhole = Utils.castView(viewLlCropsWhole,R.id.mLlCropsWhole,"field 'mLlCropsWhole'",LinearLayout.class);
    viewLlCropsWhole.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    viewIvCropsWhole = Utils.findRequiredView(source,R.id.mIvCropsWhole,"field 'mIvCropsWhole' and method 'onClick'");
    target.mIvCropsWhole = Utils.castView(viewIvCropsWhole,R.id.mIvCropsWhole,"field 'mIvCropsWhole'",ImageView.class);
    viewIvCropsWhole.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    viewLlCropsNearly = Utils.findRequiredView(source,R.id.mLlCropsNearly,"field 'mLlCropsNearly' and method 'onClick'");
    target.mLlCropsNearly = Utils.castView(viewLlCropsNearly,R.id.mLlCropsNearly,"field 'mLlCropsNearly'",LinearLayout.class);
    viewLlCropsNearly.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    viewIvCropsNearly = Utils.findRequiredView(source,R.id.mIvCropsNearly,"field 'mIvCropsNearly' and method 'onClick'");
    target.mIvCropsNearly = Utils.castView(viewIvCropsNearly,R.id.mIvCropsNearly,"field 'mIvCropsNearly'",ImageView.class);
    viewIvCropsNearly.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    viewLlZerg = Utils.findRequiredView(source,R.id.mLlZerg,"field 'mLlZerg' and method 'onClick'");
    target.mLlZerg = Utils.castView(viewLlZerg,R.id.mLlZerg,"field 'mLlZerg'",LinearLayout.class);
    viewLlZerg.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    viewIvZerg = Utils.findRequiredView(source,R.id.mIvZerg,"field 'mIvZerg' and method 'onClick'");
    target.mIvZerg = Utils.castView(viewIvZerg,R.id.mIvZerg,"field 'mIvZerg'",ImageView.class);
    viewIvZerg.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Views without click handling are found and cast in one step.
    target.mDrugListView = Utils.findRequiredViewAsType(source,R.id.mRecyclerView,"field 'mDrugListView'",ListView.class);
    target.mCropListView = Utils.findRequiredViewAsType(source,R.id.mCropListView,"field 'mCropListView'",HorizontalListView.class);
    target.mDrugTeamMemberInfoListView = Utils.findRequiredViewAsType(source,R.id.mDrugTeamMemberInfoListView,"field 'mDrugTeamMemberInfoListView'",ListView.class);
    target.mDrugTeamMemberInfoListViewBottom = Utils.findRequiredViewAsType(source,R.id.mDrugTeamMemberInfoListViewBottom,"field 'mDrugTeamMemberInfoListViewBottom'",TextView.class);
    viewImAddDrug = Utils.findRequiredView(source,R.id.imAddDrug,"field 'mImAddDrug' and method 'onClick'");
    target.mImAddDrug = Utils.castView(viewImAddDrug,R.id.imAddDrug,"field 'mImAddDrug'",ImageView.class);
    viewImAddDrug.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The back arrow has no field in the activity; only its click is bound, so only the View is
    // stored here.
    viewTitleLeftImage = Utils.findRequiredView(source,R.id.titleLeftImage,"method 'onClick'");
    viewTitleLeftImage.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScrollView = null;
    target.mTvTitle = null;
    target.mTvTitleRightText = null;
    target.mLlCropsWhole = null;
    target.mIvCropsWhole = null;
    target.mLlCropsNearly = null;
    target.mIvCropsNearly = null;
    target.mLlZerg = null;
    target.mIvZerg = null;
    target.mDrugListView = null;
    target.mCropListView = null;
    target.mDrugTeamMemberInfoListView = null;
    target.mDrugTeamMemberInfoListViewBottom = null;
    target.mImAddDrug = null;

    // Listeners are detached before the references are dropped, so these views no longer call into
    // the activity.
    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
    viewLlCropsWhole.setOnClickListener(null);
    viewLlCropsWhole = null;
    viewIvCropsWhole.setOnClickListener(null);
    viewIvCropsWhole = null;
    viewLlCropsNearly.setOnClickListener(null);
    viewLlCropsNearly = null;
    viewIvCropsNearly.setOnClickListener(null);
    viewIvCropsNearly = null;
    viewLlZerg.setOnClickListener(null);
    viewLlZerg = null;
    viewIvZerg.setOnClickListener(null);
    viewIvZerg = null;
    viewImAddDrug.setOnClickListener(null);
    viewImAddDrug = null;
    viewTitleLeftImage.setOnClickListener(null);
    viewTitleLeftImage = null;

    this.target = null;
  }
}
