/*
 * Contract for loading the orders a selection screen offers: results go to onSuccess, failures to
 * onError with a code and an optional message.
 */
package com.jalmetro.harvest.alliance.selection.options;

import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;

import java.util.List;

public interface SelectionOptionsProvider {
    void getAllSelectionOptions(SelectionCallback<List<OrderTaskDigestBean>> callback, String... params);

    public interface SelectionCallback<T> {
        void onSuccess(T data);

        void onError(int errorCode, String message);
    }
}
