/*
 * Marker type that gives the multi-select presenter the shared page lifecycle calls.
 */
package com.jalmetro.common.common.form.multiselectactivity.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface MultiSelectPresenterContract extends PageLifecycle {
}
