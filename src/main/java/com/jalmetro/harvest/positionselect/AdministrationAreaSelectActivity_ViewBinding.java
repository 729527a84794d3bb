/*
 * Connects the activity's view fields to the views of its inflated layout by id and routes taps on
 * the title's left image to the activity's onClick through a debouncing listener. unbind reverses
 * this by clearing every bound field and the click listener; a second call fails because target is
 * already null.
 */
package com.jalmetro.harvest.positionselect;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class AdministrationAreaSelectActivity_ViewBinding<T extends AdministrationAreaSelectActivity> implements Unbinder {
  protected T target;

  private View viewTitleLeftImage;

  public AdministrationAreaSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is absent from the layout or, for the
    // typed lookups, if the view has another class.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mPositionProvinceListView = Utils.findRequiredViewAsType(source, R.id.position_province, "field 'mPositionProvinceListView'", ListView.class);
    target.mPositionCityListView = Utils.findRequiredViewAsType(source, R.id.position_city, "field 'mPositionCityListView'", ListView.class);
    target.mPositionCountyListView = Utils.findRequiredViewAsType(source, R.id.position_county, "field 'mPositionCountyListView'", ListView.class);
    target.mDivider1 = Utils.findRequiredView(source, R.id.divider1, "field 'mDivider1'");
    target.mDivider2 = Utils.findRequiredView(source, R.id.divider2, "field 'mDivider2'");
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    // Kept so unbind can detach the listener later.
    viewTitleLeftImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mPositionProvinceListView = null;
    target.mPositionCityListView = null;
    target.mPositionCountyListView = null;
    target.mDivider1 = null;
    target.mDivider2 = null;

    // Clearing the listener drops the view's reference to target.
    viewTitleLeftImage.setOnClickListener(null);
    viewTitleLeftImage = null;

    this.target = null;
  }
}
