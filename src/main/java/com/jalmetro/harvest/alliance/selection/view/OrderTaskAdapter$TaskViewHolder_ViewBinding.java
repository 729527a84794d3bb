/*
 * Connects the views of one task row to the fields of an OrderTaskAdapter.TaskViewHolder, and
 * clears them again on unbind. The constructor looks up each view in the inflated row by its id,
 * with a class check for the typed fields. unbind nulls the same fields and then forgets the
 * holder, so it must run after construction and only once.
 */
package com.jalmetro.harvest.alliance.selection.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

/**
 * Holds the holder between construction and unbind. The fields touched are a separate, smaller set
 * than the order row binding.
 */
public class OrderTaskAdapter$TaskViewHolder_ViewBinding<T extends OrderTaskAdapter.TaskViewHolder> implements Unbinder {
  protected T target;

  /**
   * Every lookup here is required, so the task row layout must contain every listed id with a
   * matching widget class, or construction fails.
   */
  public OrderTaskAdapter$TaskViewHolder_ViewBinding(T target, View source) {
    this.target = target;
    //省市详细地址
    target.mProvinceAddressInfo = Utils.findRequiredViewAsType(source, R.id.mProvinceAddressInfo, "field 'mProvinceAddressInfo'", TextView.class);
    // Bound as a plain View, so any widget class with this id is accepted.
    target.mDivider3 = Utils.findRequiredView(source, R.id.divider3, "field 'mDivider3'");
    //Task作物图片
    target.mCropImage = Utils.findRequiredViewAsType(source, R.id.mCropImage, "field 'mCropImage'", ImageView.class);
    //Task作物名称
    target.mCropName = Utils.findRequiredViewAsType(source, R.id.mCropName, "field 'mCropName'", TextView.class);
    //作物左边布局
    target.mCropLeftRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mCropLeftRelativeLayout, "field 'mCropLeftRelativeLayout'", LinearLayout.class);
    //作物面积文字
    target.mCropMuText = Utils.findRequiredViewAsType(source, R.id.mCropMuText, "field 'mCropMuText'", TextView.class);
    //任务面积亩
    target.mCropMu = Utils.findRequiredViewAsType(source, R.id.mCropMu, "field 'mCropMu'", TextView.class);
   //作业周期 预计几天
    target.mCycleTime = Utils.findRequiredViewAsType(source, R.id.mCycleTime, "field 'mCycleTime'", TextView.class);
   //指定人
    target.mAssignPerson = Utils.findRequiredViewAsType(source, R.id.mAssignPerson, "field 'mAssignPerson'", TextView.class);
    //上部分作物布局
    target.mCropRightFirstLine = Utils.findRequiredViewAsType(source, R.id.mCropRightFirstLine, "field 'mCropRightFirstLine'", RelativeLayout.class);
    //任务作业周期布局
    target.mCropRightSecondLine = Utils.findRequiredViewAsType(source, R.id.mCropRightSecondLine, "field 'mCropRightSecondLine'", LinearLayout.class);
    //任务不需要指定人布局
    target.mCropRightThirdLine = Utils.findRequiredViewAsType(source, R.id.mCropRightThirdLine, "field 'mCropRightThirdLine'", LinearLayout.class);
    //任务标配指定人布局
    target.mCropInfoRightBottom = Utils.findRequiredViewAsType(source, R.id.mCropInfoRightBottom, "field 'mCropInfoRightBottom'", RelativeLayout.class);
    // Like the other divider, this lookup has no class check.
    target.mDivider2 = Utils.findRequiredView(source, R.id.divider2, "field 'mDivider2'");
    //订单状态
    target.mOrderStateText = Utils.findRequiredViewAsType(source, R.id.mOrderStateText, "field 'mOrderStateText'", TextView.class);
    //订单列表选择框
    target.mCbSelection = Utils.findRequiredViewAsType(source, R.id.cb_selection, "field 'mCbSelection'", CheckBox.class);
    // This container receives the task row's selection click listener in the adapter. Without it,
    // task rows could not be toggled.
    target.mLlSelection = Utils.findRequiredViewAsType(source, R.id.ll_selection, "field 'mLlSelection'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null holder means unbind already ran. Calling it again throws rather than clearing fields
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProvinceAddressInfo = null;
    target.mDivider3 = null;
    target.mCropImage = null;
    target.mCropName = null;
    target.mCropLeftRelativeLayout = null;
    target.mCropMuText = null;
    target.mCropMu = null;
    target.mCycleTime = null;
    target.mAssignPerson = null;
    target.mCropRightFirstLine = null;
    target.mCropRightSecondLine = null;
    target.mCropRightThirdLine = null;
    target.mCropInfoRightBottom = null;
    target.mDivider2 = null;
    target.mOrderStateText = null;
    target.mCbSelection = null;
    target.mLlSelection = null;

    // Clearing the holder last turns any further unbind call into the IllegalStateException above.
    this.target = null;
  }
}
