package com.jalmetro.common.common.plot.addition.presenter;

import com.jalmetro.common.base.PageLifecycle;

import java.util.List;

/**
 * Page lifecycle, plus compressing the pictures at the given paths for the view to show.
 */
public interface PlotAdderPresenter extends PageLifecycle {
    void compressPictures(List<String> pathList);
}
