/*
 * Calls the multi-select presenter makes on its page: loading state, errors by code or message,
 * the fetched options and the page title.
 */
package com.jalmetro.common.common.form.multiselectactivity.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.common.base.PageLifecycle;
import com.jalmetro.common.common.form.multiselectactivity.data.bean.MultiSelectOptionsData;

import java.util.ArrayList;

public interface MultiSelectView extends BaseView<PageLifecycle> {

    void showLoading();

    void showError(int errorCode, String errMessage);

    void showOptions(ArrayList<MultiSelectOptionsData.MultiSelectOptions> options);

    void hideLoading();

    void showTitle(String title);

}
