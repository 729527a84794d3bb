/*
 * Holds a marketing campaign, with a plain getter and setter for every field. The bitmap is set
 * separately from imgUrl, so a caller can have the url while marketingBitmap is still null.
 */
package com.jalmetro.harvest.bean;

import android.graphics.Bitmap;

/**
 * A marketing campaign as the app keeps it: its image (once loaded), link, title and refresh
 * time.
 */
public class MarketingCampaignBean {

    private String imgUrl;
    /**
     * Kept as text; the bean does not parse or compare it.
     */
    private String refreshTime;
    private String title;
    private String url;
    /**
     * An Android Bitmap held by reference, so the image stays in memory as long as the bean does.
     */
    private Bitmap marketingBitmap;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getMarketingBitmap() {
        return marketingBitmap;
    }

    public void setMarketingBitmap(Bitmap marketingBitmap) {
        this.marketingBitmap = marketingBitmap;
    }
}
