package com.jalmetro.common.common.upload;

import com.jalmetro.common.common.model.UploadImage;

import java.util.List;

/**
 * Uploads local files and answers with their addresses.
 */
public interface UploadImageClient {

    /**
     * Called once per batch, off the main thread: urls holds one address per uploaded file in the
     * order given, failed the files that did not go up.
     */
    interface UploadCallback {
        void onUploadImageFinish(List<String> urls, List<UploadImage> failed);
    }

    interface ProgressListener {
        void onProgress(int bytesWritten, int totalSize);
    }

    /**
     * The listener may be null.
     */
    void uploadImages(List<String> filePaths, UploadCallback callback, ProgressListener listener);
}
