/*
 * Connects a SelectCropView to a SearchCropRepository. The constructor registers itself on the
 * view. searchCrops shows the loading state and starts the fetch; when the callback fires, it
 * hides the loading state before showing either the crop list or the error. The tag returned by
 * the repository is kept in requestTag.
 */
package com.jalmetro.common.common.selectcrop.presenter;

import android.support.annotation.NonNull;

import com.jalmetro.common.common.selectcrop.data.SearchCropRepository;
import com.jalmetro.common.common.selectcrop.data.bean.CropInfoBean;
import com.jalmetro.common.common.selectcrop.view.SelectCropView;

import java.util.ArrayList;

public class SearchCropPresenterImpl implements SearchCropPresenter {


    private SelectCropView view;
    private SearchCropRepository repository;
    private Object requestTag;

    public SearchCropPresenterImpl(@NonNull SelectCropView view, @NonNull SearchCropRepository repository) {
        if (view == null) {
            throw new IllegalArgumentException("selectCropView must not be empty!");
        }

        if (repository == null) {
            throw new IllegalArgumentException("searchCropRepository must not be empty!");
        }

        this.view = view;
        this.repository = repository;
        // The view receives its presenter here, so constructing this object is enough to wire both
        // sides together.
        this.view.setPresenter(this);
    }

    @Override
    public void searchCrops(String posrUrl) {

        view.showLoading();
        requestTag = repository.fetchCrops(posrUrl, new SearchCropRepository.SearchCallback() {

            @Override
            public void onSuccess(ArrayList<CropInfoBean> cropInfoList) {

                // Both callbacks hide the loading state first, so the dialog closes before the
                // list or the error appears.
                view.hideLoading();
                view.showCropList(cropInfoList);
            }

            @Override
            public void onError(int errorCode, String info) {

                view.hideLoading();
                view.showError(info, errorCode);
            }
        });
    }
}
