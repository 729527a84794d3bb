/*
 * Starts a crop search for the given URL; results are delivered to the view.
 */
package com.jalmetro.common.common.selectcrop.presenter;

public interface SearchCropPresenter {

    /**
     * 查询作物种植方案
     */
    void searchCrops(String posrUrl);
}
