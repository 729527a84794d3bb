/*
 * Model for a link broadcast, filled from JSON. Each private field takes its JSON key from
 * @SerializedName, so the fields keep their m prefix while the keys do not, and @Keep stops code
 * shrinking from removing the class. The getters and setters only read and write the fields.
 */
package com.jalmetro.harvest.broadcast.data.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * link broadcast bean
 */
@Keep
public class HeroLinkBean {
    @SerializedName(value = "digest")
    private String mDigest;
    /**
     * The img key holds a list of strings, which stays null if the key is absent.
     */
    @SerializedName(value = "img")
    private List<String> mImg;
    @SerializedName(value = "title")
    private String mTitle;
    /**
     * The three long fields stay 0 when their keys are absent from the JSON.
     */
    @SerializedName(value = "msgTime")
    private long mMsgTime;
    @SerializedName(value = "label")
    private String mLabel;
    @SerializedName(value = "readTime")
    private long mReadTime;
    @SerializedName(value = "msgId")
    private long mMsgId;
    /**
     * The JSON key is the all-lowercase urllink, while the getter and setter spell it UrlLink.
     */
    @SerializedName(value = "urllink")
    private String mUrlLink;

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
