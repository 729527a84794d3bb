/*
 * Model filled by Gson from JSON through its @SerializedName keys, with plain setters and getters
 * and no checks.
 */
package com.jalmetro.harvest.broadcast.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubscribeOrderNewsBean {
    /**
     * The JSON key inner_title lands in mDigest, so getDigest returns that value; there is no
     * separate digest key.
     */
    @SerializedName(value = "inner_title")
    private String mDigest;
    /**
     * img is a list of strings and stays null if the key is absent.
     */
    @SerializedName(value = "img")
    private List<String> mImg;
    @SerializedName(value = "title")
    private String mTitle;
    /**
     * msgTime, readTime and msgId are longs and stay 0 when their keys are missing.
     */
    @SerializedName(value = "msgTime")
    private long mMsgTime;
    @SerializedName(value = "readTime")
    private long mReadTime;
    @SerializedName(value = "msgId")
    private long mMsgId;

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setImg(List<String> img) {
        this.mImg = img;
    }

    public void setDigest(String digest) {
        this.mDigest = digest;
    }

    public void setMsgTime(long msgTime) {
        this.mMsgTime = msgTime;
    }


    public void setReadTime(long readTime) {
        this.mReadTime = readTime;
    }

    public void setMsgId(long msgId) {
        this.mMsgId = msgId;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<String> getImg() {
        return mImg;
    }

    public String getDigest() {
        return mDigest;
    }

    public long getMsgTime() {
        return mMsgTime;
    }



    public long getReadTime() {
        return mReadTime;
    }

    public long getMsgId() {
        return mMsgId;
    }
}
