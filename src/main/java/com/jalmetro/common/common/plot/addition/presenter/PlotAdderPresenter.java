package com.jalmetro.common.common.plot.addition.presenter;

import com.jalmetro.common.base.PageLifecycle;

import java.util.List;

/**
 * Page lifecycle, plus uploading the pictures at the given paths.
 */
public interface PlotAdderPresenter extends PageLifecycle {
    void uploadPictures(List<String> pathList);
}
