/*
 * Abstract base for plot presenters; it adds nothing to BasePlotPresenter and only passes the view
 * and photo uploader to its constructor.
 */
package com.jalmetro.harvest.clientmanage.plot.presenter;

import com.jalmetro.common.common.plot.addition.presenter.BasePlotPresenter;
import com.jalmetro.common.common.plot.addition.view.AdditionView;
import com.jalmetro.common.common.plot.data.PhotoUploader;

/**
 * Describe: 抽象的地块 Presenter
 */
public abstract class AbstractPlotPresenter extends BasePlotPresenter {


    public AbstractPlotPresenter(AdditionView baseView, PhotoUploader photoUploader) {
        super(baseView, photoUploader);
    }
}
