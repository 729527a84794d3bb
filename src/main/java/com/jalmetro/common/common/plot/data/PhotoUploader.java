/*
 * Contract for compressing a list of image paths and reporting the result through a generic
 * success-or-error callback.
 */
package com.jalmetro.common.common.plot.data;

import java.util.List;

public interface PhotoUploader {
    void compress(List<String> images, UploadCallback<List<String>> callback) ;

    interface UploadCallback<T> {

        void onSuccess(T data);
    
        void onError(int errorCode, String msg);

    }
}
