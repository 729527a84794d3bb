/*
 * Model of one broadcast message: a nullable Long mid alongside a primitive long id, a type,
 * content, message and read times, and a commit flag.
 */
package com.jalmetro.harvest.bean;

public class BroadcastMessageModel {
    /**
     * A boxed Long that can be null. The six-argument constructor leaves it null; the
     * seven-argument one sets it.
     */
    private Long mid;
    private long id;
    private String type;
    private String content;
    private long news_time;
    private long read_time;
    private boolean isCommit;

    /**
     * The boolean getter is named getIsCommit, not isCommit, matching setIsCommit.
     */
    public boolean getIsCommit() {
        return isCommit;
    }

    public void setIsCommit(boolean isCommit) {
        this.isCommit = isCommit;
    }

    public long getRead_time() {
        return read_time;
    }

    public void setRead_time(long read_time) {
        this.read_time = read_time;
    }

    public long getNews_time() {
        return news_time;
    }

    public void setNews_time(long news_time) {
        this.news_time = news_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getMid() {
        return mid;
    }

    public void setMid(Long id) {
        this.mid = id;
    }

    public BroadcastMessageModel(Long mid, long id, String type, String content, long news_time, long read_time, boolean isCommit) {
        this.mid = mid;
        this.id = id;
        this.type = type;
        this.content = content;
        this.news_time = news_time;
        this.read_time = read_time;
        this.isCommit = isCommit;
    }

    /**
     * Leaves mid, type and content null, id and both times 0, and isCommit false.
     */
    public BroadcastMessageModel() {
    }

    /**
     * Sets every field except mid, which stays null until setMid is called.
     */
    public BroadcastMessageModel(long id, String type, String content, long news_time, long read_time, boolean isCommit) {
        this.id = id;
        this.type = type;
        this.content = content;
        this.news_time = news_time;
        this.read_time = read_time;
        this.isCommit = isCommit;
    }
}
