/*
 * Presenter for the picture-adding page. It hands a list of picture paths to the PhotoUploader for
 * compression and passes the outcome back to the view. The constructor registers itself with the
 * view so the view can call compressPictures, and the lifecycle methods do nothing.
 */
package com.jalmetro.common.common.plot.addition.presenter;

import com.jalmetro.common.common.plot.addition.view.AdditionView;
import com.jalmetro.common.common.plot.data.PhotoUploader;

import java.util.List;

public class BasePlotPresenter implements PlotAdderPresenter {
    private AdditionView view;
    private PhotoUploader photoUploader;

    public BasePlotPresenter(AdditionView view, PhotoUploader photoUploader) {
        this.view = view;
        this.photoUploader = photoUploader;
        view.setPresenter(this);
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

    @Override
    public void compressPictures(List<String> pathList) {
        // Progress is shown before the compression. On either outcome it is hidden before the
        // result or the error reaches the view.
        view.showProgress();
        // The compressed list goes straight to showPictures, and the error code and message reach
        // showError unchanged.
        photoUploader.compress(pathList, new PhotoUploader.UploadCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                view.hideProgress();
                view.showPictures(result);
            }

            @Override
            public void onError(int code, String msg) {
                view.hideProgress();
                view.showError(code, msg);
            }
        });
    }
}
