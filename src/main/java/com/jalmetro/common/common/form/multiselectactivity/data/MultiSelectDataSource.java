/*
 * Contract for loading the option list of a multi-select form field from a URL, with the outcome
 * reported through a success-or-error callback.
 */
package com.jalmetro.common.common.form.multiselectactivity.data;

import com.jalmetro.common.common.form.multiselectactivity.data.bean.MultiSelectOptionsData;

public interface MultiSelectDataSource {
    void fetchOptions(String urlString, LoadCallback<MultiSelectOptionsData> callback);

    interface LoadCallback<T> {
        void onSuccess(T data);

        void onError();
    }
}
