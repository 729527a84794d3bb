/*
 * Defines the contract the presenter drives: showLoading before a fetch, then hideLoading followed
 * by either showCropList or showError. setPresenter is inherited through BaseView.
 */
package com.jalmetro.common.common.selectcrop.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.common.common.selectcrop.presenter.SearchCropPresenter;
import com.jalmetro.common.common.selectcrop.data.bean.CropInfoBean;

import java.util.ArrayList;

public interface SelectCropView extends BaseView<SearchCropPresenter> {

    /**
     * 显示加载
     */
    void showLoading();

    /**
     * 显示错误
     */
    void showError(String errorMsg, int errorCode);

    /**
     * 展示作物种植方案
     */
    void showCropList(ArrayList<CropInfoBean> cropInfoList);


    /**
     * 隐藏加载
     */
    void hideLoading();

}
