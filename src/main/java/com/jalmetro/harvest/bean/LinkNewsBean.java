/*
 * Gson model for one link news item: URL, message id, read and message times, label, title, image
 * list and digest. @SerializedName binds each field to its JSON key, so the m-prefixed field names
 * do not affect parsing.
 */
package com.jalmetro.harvest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LinkNewsBean {
    @SerializedName("urllink")
    private String mUrlLink;
    @SerializedName("msgId")
    private long mMsgId;
    /**
     * readTime and msgTime are read as long, and a missing key leaves 0.
     */
    @SerializedName("readTime")
    private long mReadTime;
    @SerializedName("label")
    private String mLabel;
    @SerializedName("msgTime")
    private long mMsgTime;
    @SerializedName("title")
    private String mTitle;
    /**
     * img is a JSON array of strings; a missing key leaves the list null rather than empty.
     */
    @SerializedName("img")
    private List<String> mImg;
    @SerializedName("digest")
    private String mDigest;

    public String getUrlLink() {
        return mUrlLink;
    }

    public void setUrlLink(String urlLink) {
        this.mUrlLink = urlLink;
    }
    public long getMsgId() {
        return mMsgId;
    }

    public void setMsgId(long msgId) {
        this.mMsgId = msgId;
    }
    public long getReadTime() {
        return mReadTime;
    }

    public void setReadTime(long readTime) {
        this.mReadTime = readTime;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        this.mLabel = label;
    }

    public long getMsgTime() {
        return mMsgTime;
    }

    public void setMsgTime(long msgTime) {
        this.mMsgTime = msgTime;
    }
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }
    public List<String> getImg() {
        return mImg;
    }

    public void setImg(List<String> img) {
        this.mImg = img;
    }
    public String getDigest() {
        return mDigest;
    }

    public void setDigest(String digest) {
        this.mDigest = digest;
    }
}
