package com.jalmetro.common.common.selectcrop.data;

import android.support.annotation.NonNull;

import com.jalmetro.common.common.selectcrop.data.bean.CropInfoBean;

import java.util.ArrayList;

/**
 * Fetches crop levels and their crops from a URL and reports either the mapped list or an error
 * code through a callback.
 */
public interface SearchCropRepository {

    /**
     * 根据某个URL查询种植的作物
     */
    Object fetchCrops(@NonNull String posrUrl, @NonNull SearchCallback callback);

    interface SearchCallback {

        void onSuccess(ArrayList<CropInfoBean> cropListInfo);

        void onError(int errorCode, String info);
    }
}
