/*
 * Finds the main screen's views in the source view, stores them in the activity's fields, and
 * clears them all again in unbind. Two of the views, the red envelope icon and the add icon, also
 * get a debounced click listener that calls target.onClick. Those two views are kept in fields so
 * that unbind can take the listeners off. unbind works only once; a second call throws.
 */
package com.jalmetro.harvest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the main screen's title bar, tab group and content frame, and routes clicks on the red
 * envelope and add icons to the activity's onClick.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * The red envelope icon view, kept so that unbind can clear its listener.
   */
  private View view2131624581;

  /**
   * The add icon view, kept so that unbind can clear its listener.
   */
  private View view2131624584;

  /**
   * Marked for the main thread because it touches views and sets listeners.
   */
  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup raises an error naming the quoted field if the id is not found in source or if
    // the view is not of the given class.
    target.mTitleDraw = Utils.findRequiredViewAsType(source, R.id.tv_title_draw, "field 'mTitleDraw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_red_envelopes, "field 'mImRedEnvelopes' and method 'onClick'");
    target.mImRedEnvelopes = Utils.castView(view, R.id.iv_red_envelopes, "field 'mImRedEnvelopes'", ImageView.class);
    view2131624581 = view;
    // After one click, further clicks are ignored until a posted re-enable runs on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.main_layout_tab, "field 'mTabs'", RadioGroup.class);
    target.mMainLayoutTabPersonal = Utils.findRequiredViewAsType(source, R.id.main_layout_tab_personal, "field 'mMainLayoutTabPersonal'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mIvAdd' and method 'onClick'");
    target.mIvAdd = Utils.castView(view, R.id.tv_add, "field 'mIvAdd'", ImageView.class);
    view2131624584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleImage = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'mTitleImage'", ImageView.class);
    target.mBtnSetting = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'mBtnSetting'", ImageView.class);
    target.mMainLayoutContentFrameLayout = Utils.findRequiredViewAsType(source, R.id.main_layout_content, "field 'mMainLayoutContentFrameLayout'", FrameLayout.class);
    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
  }

  /**
   * CallSuper means any subclass that overrides unbind has to call this version, so that these
   * fields are cleared as well.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleDraw = null;
    target.mImRedEnvelopes = null;
    target.mTabs = null;
    target.mMainLayoutTabPersonal = null;
    target.mIvAdd = null;
    target.mTitleImage = null;
    target.mBtnSetting = null;
    target.mMainLayoutContentFrameLayout = null;
    target.mTitleLeftImage = null;
    target.mTitleText = null;

    // The views kept in this class are used here, so the listeners come off even though the
    // activity's fields are already null.
    view2131624581.setOnClickListener(null);
    view2131624581 = null;
    view2131624584.setOnClickListener(null);
    view2131624584 = null;

    this.target = null;
  }
}
