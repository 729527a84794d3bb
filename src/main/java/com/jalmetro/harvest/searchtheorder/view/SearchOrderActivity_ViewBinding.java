/*
 * Connects SearchOrderActivity's three @BindView fields to the views with matching ids under the
 * given root view, and clears them again on unbind. Each lookup fails with an exception naming the
 * field if the id is missing or has the wrong type.
 */
package com.jalmetro.harvest.searchtheorder.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.common.common.widget.search.SearchView;
import com.jalmetro.harvest.R;

public class SearchOrderActivity_ViewBinding<T extends SearchOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSearchOrderRecyclerView = Utils.findRequiredViewAsType(source, R.id.mSearchOrderRecyclerView, "field 'mSearchOrderRecyclerView'", RecyclerView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.mNoDataView, "field 'mNoDataView'", LinearLayout.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.mSearchView, "field 'mSearchView'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views once bindings are released.
    target.mSearchOrderRecyclerView = null;
    target.mNoDataView = null;
    target.mSearchView = null;

    this.target = null;
  }
}
