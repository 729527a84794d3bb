/*
 * Declares the callback carrying a two-part success result or an error code.
 */
package com.jalmetro.harvest.order.reportdruginfo.data;

public interface ReportDrugInfoDataSource {

    public interface Callback<T, W> {
        void onSuccess(T result, W p);

        void onError(int code, String msg);
    }
}
