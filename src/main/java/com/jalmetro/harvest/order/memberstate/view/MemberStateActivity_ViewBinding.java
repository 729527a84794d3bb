/*
 * Binds MemberStateActivity's annotated views to the inflated layout and sends taps on the menu
 * icon, back image and phone icon to the activity's onClick. The constructor fills the target's
 * fields and keeps the three clickable views, so unbind can later detach their listeners and clear
 * every field.
 */
package com.jalmetro.harvest.order.memberstate.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class MemberStateActivity_ViewBinding<T extends MemberStateActivity> implements Unbinder {
  protected T target;

  private View viewTitleMenu;

  private View viewTitleLeftImage;

  private View viewGotoPhone;

  public MemberStateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTvTitle'", TextView.class);
    // The menu icon is both a bound field and a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.title_ivMenu, "field 'mIvMenu' and method 'onClick'");
    target.mIvMenu = Utils.castView(view, R.id.title_ivMenu, "field 'mIvMenu'", ImageView.class);
    viewTitleMenu = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so
    // two quick taps do not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'mIvHead'", ImageView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mMemberStateNodataLinearLayout = Utils.findRequiredViewAsType(source, R.id.mMemberStateNodataLinearLayout, "field 'mMemberStateNodataLinearLayout'", LinearLayout.class);
    target.mMemberStateNodataText = Utils.findRequiredViewAsType(source, R.id.mMemberStateNodataText, "field 'mMemberStateNodataText'", TextView.class);
    // The back image and phone icon need no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    viewTitleLeftImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_gotoPhone, "method 'onClick'");
    viewGotoPhone = view;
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
    // A second unbind fails at once, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvMenu = null;
    target.mTvName = null;
    target.mIvHead = null;
    target.mTvPhone = null;
    target.mListView = null;
    target.mMemberStateNodataLinearLayout = null;
    target.mMemberStateNodataText = null;

    // Removing the listeners stops the views from reaching the activity through the anonymous
    // listener classes.
    viewTitleMenu.setOnClickListener(null);
    viewTitleMenu = null;
    viewTitleLeftImage.setOnClickListener(null);
    viewTitleLeftImage = null;
    viewGotoPhone.setOnClickListener(null);
    viewGotoPhone = null;

    this.target = null;
  }
}
