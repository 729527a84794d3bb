/*
 * Presenter contract for an image form item: it processes newly picked image paths and fetches the
 * location used as the images' extra info.
 */
package com.jalmetro.common.common.form.itemview.image.presenter;

import com.jalmetro.common.base.PageLifecycle;

import java.util.List;

public interface ImagePresenter extends PageLifecycle {

    /**
     * 压缩并水印图片
     *
     * @param newPictureList 传入的list为新添加的图片列表
     */
    void processSelectedImages(List<String> newPictureList);

    /**
     * 填充图片模板字段
     */
    void fetchLocation();
}
