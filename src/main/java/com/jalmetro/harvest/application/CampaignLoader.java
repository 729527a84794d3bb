/*
 * Declares how to load a marketing campaign through a success-or-failure callback, check a refresh
 * time and mark the campaign shown.
 */
package com.jalmetro.harvest.application;

import com.jalmetro.harvest.bean.MarketingCampaignBean;

public interface CampaignLoader {
    interface Callback<T> {
        void onSuccess(T data);
        void onFailure(int errNo, String info);
    }
    void loadCampaign(Callback<MarketingCampaignBean> callback);
    boolean isRefreshDue(String newRefreshTime);
    void markShownToday(String refreshTime);
}
