/*
 * Holds one article message as Gson reads it: ids, read and message times, title, image list and
 * digest. The fields carry an m prefix but the SerializedName keys drop it, so renaming a field is
 * harmless, while changing an annotation string changes the JSON key.
 */
package com.jalmetro.harvest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 图文资讯消息
 */
public class DocNewsBean {
    @SerializedName("articleid")
    private long mArticleid;
    /**
     * msgId, readTime, msgTime and title have setters, so they can be changed after parsing.
     * articleid, img and digest cannot.
     */
    @SerializedName("msgId")
    private long mMsgId;
    @SerializedName("readTime")
    private long mReadTime;
    @SerializedName("msgTime")
    private long mMsgTime;
    @SerializedName("title")
    private String mTitle;
    /**
     * A list of image url strings, null when the key is absent.
     */
    @SerializedName("img")
    private List<String> mImg;
    @SerializedName("digest")
    private String mDigest;

    public long getArticleid() {
        return mArticleid;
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

    public String getDigest() {
        return mDigest;
    }
}
