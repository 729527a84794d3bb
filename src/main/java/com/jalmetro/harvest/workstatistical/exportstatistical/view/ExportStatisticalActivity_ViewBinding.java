/*
 * Connects ExportStatisticalActivity to its layout. The constructor looks up each view by id,
 * stores it in the activity's protected fields, and routes clicks on six views to the activity's
 * onClick. It keeps its own references to those six views so unbind can detach their listeners and
 * clear every field it set. unbind may run only once.
 */
package com.jalmetro.harvest.workstatistical.exportstatistical.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class ExportStatisticalActivity_ViewBinding<T extends ExportStatisticalActivity> implements Unbinder {
  protected T target;  //页面

  /**
   * These six references exist only for unbind, which removes the listeners attached in the
   * constructor.
   */
  private View viewComplete;  //点击事件控件

  private View viewStartMonth;

  private View viewEndMonth;

  private View viewEndTime;

  private View viewTitleLeft;

  private View viewStartTime;

  public ExportStatisticalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws an exception naming the described field when the layout lacks the
    // id, so a layout without any of these ids stops the page from being created.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTvTitle'", TextView.class);
    View view;
    // tvComplete is both a field and a click target, so one lookup serves both; the cast checks
    // that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tvComplete, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(view, R.id.tvComplete, "field 'mTvRight'", TextView.class);
    viewComplete = view;    //记录下来
    // The debouncing listener ignores clicks on any bound view that arrive before an earlier click
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {   //防止重复点击的点击事件
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_month, "field 'mTvStartMonth' and method 'onClick'");
    target.mTvStartMonth = Utils.castView(view, R.id.tv_start_month, "field 'mTvStartMonth'", TextView.class);
    viewStartMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {   //点击事件的父类
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);   //activity的点击事件
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_month, "field 'mTvEndMonth' and method 'onClick'");
    target.mTvEndMonth = Utils.castView(view, R.id.tv_end_month, "field 'mTvEndMonth'", TextView.class);
    viewEndMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {   //点击事件的父类
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'mRlEndMonth' and method 'onClick'");
    target.mRlEndMonth = Utils.castView(view, R.id.ll_end_time, "field 'mRlEndMonth'", RelativeLayout.class);
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {   //点击事件的父类
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);   //执行实现的点击事件
      }
    });
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mRlEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'mRlEmail'", LinearLayout.class);
    // The close and start-row views are click targets only, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {   //点击事件的父类
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_time, "method 'onClick'");
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {   //点击事件的父类
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;     //这个是给view对象赋空值，防止内存泄露
    // A second unbind finds target already null and throws rather than touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvStartMonth = null;
    target.mTvEndMonth = null;
    target.mRlEndMonth = null;
    target.mEtEmail = null;
    target.mRlEmail = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    viewComplete.setOnClickListener(null);   //确认导出
    viewComplete = null;
    viewStartMonth.setOnClickListener(null);
    viewStartMonth = null;
    viewEndMonth.setOnClickListener(null);
    viewEndMonth = null;
    viewEndTime.setOnClickListener(null);   //结束时间
    viewEndTime = null;
    viewTitleLeft.setOnClickListener(null);   //关闭页面
    viewTitleLeft = null;
    viewStartTime.setOnClickListener(null);   //开始时间
    viewStartTime = null;

    // Clearing target last is what makes the check at the start of unbind reject a repeat call.
    this.target = null;
  }
}
