package com.jalmetro.common.common.update.progress;

/**
 * 下载进度回调
 */

public interface ProgressCallback {
    /**
     * 回调
     *
     * @param currentBytes  当前下载进度
     * @param contentLength 总的长度
     * @param done          是否下载完成
     */
    void notify(long currentBytes, long contentLength, boolean done);
}
