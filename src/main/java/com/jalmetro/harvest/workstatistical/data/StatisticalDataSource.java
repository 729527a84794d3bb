/*
 * Contract for loading one month's team rank detail or team summary, with results reported through
 * a callback, plus a way to cancel pending loads.
 */
package com.jalmetro.harvest.workstatistical.data;

public interface StatisticalDataSource {

    void loadTeamRankDetail(String pilotId, long monthStart, DataCallback callback);

    void loadTeamSummary(String userId, long monthStart, DataCallback callback);

    void cancelRequests();

    interface DataCallback<T> {
        void onSuccess(T data);

        void onError(int code, String msg);
    }
}
