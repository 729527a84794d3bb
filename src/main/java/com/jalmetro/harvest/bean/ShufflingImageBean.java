package com.jalmetro.harvest.bean;

/**
 * One carousel image: its picture url and the link opened when it is tapped (may be empty).
 */
public class ShufflingImageBean {

    private String url;
    private String clickUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
