/*
 * Presenter contract adding a big-map load for user ids and a date range.
 */
package com.jalmetro.common.common.bigmap.presenter;

public interface BigMapPresenter extends BigMapPresenterContract{
    void loadBigMap(String userIds, String startDate, String endDate);

}
