/*
 * One progress report used as a message payload: bytes so far, total length and a done flag. The
 * fields are set only by the constructor and read through getters, so a report does not change
 * after it is posted.
 */
package com.jalmetro.common.common.update.progress.listener.model;

import java.io.Serializable;

/**
 * 下载进度实体类
 */

public class ProgressModel implements Serializable {
    private long currentBytes;
    private long contentLength;
    private boolean done;

    public ProgressModel(long currentBytes, long contentLength, boolean done) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }

    @Override
    public String toString() {
        return "ProgressModel{" +
                "mCurrentBytes=" + currentBytes +
                ", mContentLength=" + contentLength +
                ", mDone=" + done +
                '}';
    }
}
