/*
 * Adapts the upload callback, which the uploader calls on a worker thread, so subclasses receive
 * the two result lists on the main thread through onUiUploadImageFinish.
 */
package com.jalmetro.common.common.upload;

import android.os.Handler;
import android.os.Looper;

import com.jalmetro.common.common.model.UploadImage;

import java.util.List;

/**
 * An upload callback that answers on the main thread.
 */
public abstract class MainThreadUploadCallback implements UploadImageClient.UploadCallback {

    /**
     * Final, so a subclass cannot skip the switch to the main looper; the lists are posted
     * unchanged.
     */
    @Override
    public final void onUploadImageFinish(final List<String> urls, final List<UploadImage> failed) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onUiUploadImageFinish(urls, failed);
            }
        });
    }

    public abstract void onUiUploadImageFinish(List<String> urls, List<UploadImage> failed);
}
