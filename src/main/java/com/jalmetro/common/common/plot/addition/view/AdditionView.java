/*
 * View contract driven by a PlotAdderPresenter: it shows and hides progress around the work, then
 * displays the resulting pictures or an error code and message.
 */
package com.jalmetro.common.common.plot.addition.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.common.common.plot.addition.presenter.PlotAdderPresenter;

import java.util.List;

public interface AdditionView extends BaseView<PlotAdderPresenter> {
    void showProgress();

    void showError(int code, String msg);

    void showPictures(List<String> result);

    void hideProgress();
}
