package com.jalmetro.common.common.bigmap.presenter;

public interface BigMapPresenter extends BigMapPresenterContract{
    void loadBigMap(String centerLng, String centerLat, String filterChip);

}
