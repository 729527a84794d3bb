/*
 * Plot presenter that keeps the plot addition view and a ClientDataSource, registers itself with
 * the view on construction, and leaves start, stop and release empty.
 */
package com.jalmetro.harvest.clientmanage.plot.presenter;

import java.util.List;

import com.jalmetro.common.common.plot.data.PhotoUploader;
import com.jalmetro.harvest.clientmanage.clientlist.data.ClientDataSource;
import com.jalmetro.harvest.clientmanage.plot.view.PlotAdditionView;

/**
 * Describe: 地块 Presenter
 */
public class PlotPresenter extends AbstractPlotPresenter {

    private PlotAdditionView mView;
    private ClientDataSource mCustomerDatasource;

    public PlotPresenter(PlotAdditionView baseView,
                         PhotoUploader photoUploader,
                         ClientDataSource customerDataSource) {
        super(baseView, photoUploader);
        mCustomerDatasource = customerDataSource;
        this.mView = baseView;
        // Registration comes last, after both fields are set, so the view receives a fully
        // initialized presenter.
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {

    }

}
