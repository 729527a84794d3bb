/*
 * Fetches multi-select options over the network through NetworkManager and turns each reply or
 * failure into one of the two LoadCallback outcomes.
 */
package com.jalmetro.common.common.form.multiselectactivity.data;

import com.jalmetro.common.common.form.multiselectactivity.data.bean.MultiSelectOptionsData;
import com.jalmetro.common.common.network.NetworkManager;
import com.jalmetro.common.common.network.request.RequestCallbacks;

import okhttp3.Request;

public class MultiSelectRemoteDataSource implements MultiSelectDataSource {

    /**
     * 依据 url 加载表单多选选项
     */
    @Override
    public void fetchOptions(String urlString, final LoadCallback<MultiSelectOptionsData> callback) {

        NetworkManager.getInstance().requestSelectOptions(urlString, new RequestCallbacks.ResponseCallback<MultiSelectOptionsData>() {
            @Override
            public void onResponse(MultiSelectOptionsData data, boolean fromCache) {
                MultiSelectOptionsData multiSelectOptions = (MultiSelectOptionsData) data;
                // A reply that arrives but carries a nonzero errno counts as an error, so callers
                // see success only for errno 0. Cached replies are treated the same as fresh ones.
                if (multiSelectOptions.getErrno() == 0) {
                    callback.onSuccess(multiSelectOptions);
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onFailure(int code, Request error) {
                callback.onError();
            }
        }, null);
    }

}
