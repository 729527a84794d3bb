/*
 * View side of the image form item's presenter contract. The presenter calls it to show progress
 * and messages, request a location fix, deliver processed images, and store the extra-info map
 * used later for picking and watermarks.
 */
package com.jalmetro.common.common.form.itemview.image.view;

import android.support.annotation.UiThread;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.common.common.form.itemview.image.bean.ImageBean;
import com.jalmetro.common.common.form.itemview.image.presenter.ImagePresenter;
import com.jalmetro.common.common.utils.Positioner;

import java.util.HashMap;
import java.util.List;

public interface ImageFormViewContract extends BaseView<ImagePresenter> {

    void showMessage(int status, String msg);

    void requestLocation(Positioner.PositioningListener listener);

    @UiThread
    void setImages(List<ImageBean> images);

    void showLoading();

    void hideLoading();

    void setImageExtraInfo(HashMap<String, String> extraInfo);
}
