/*
 * Main-looper Handler that unpacks ProgressModel payloads and routes them by message code: 1 to
 * onProgress, 2 to onStart and 3 to onFinish. Any other code goes to Handler's default handling.
 * The target listener is held weakly and looked up again for each message, so once it has been
 * garbage collected, further messages are dropped silently. Subclasses decide how each call
 * reaches the listener.
 */
package com.jalmetro.common.common.update.progress.listener.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalmetro.common.common.update.progress.listener.ProgressListener;
import com.jalmetro.common.common.update.progress.listener.model.ProgressModel;

import java.lang.ref.WeakReference;

/**
 * 下载进度 Handler
 */

public abstract class ProgressHandler extends Handler {
    /**
     * A weak reference lets the listener be collected even while messages are still queued.
     */
    private final WeakReference<ProgressListener> listenerRef;

    public ProgressHandler(ProgressListener listener) {
        // Binding to the main looper makes every callback run on the UI thread.
        super(Looper.getMainLooper());
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        ProgressListener listener;
        ProgressModel progressModel;
        switch (msg.what) {
            case 1:
                listener = listenerRef.get();
                if (listener != null) {
                    // The cast relies on senders putting a ProgressModel in obj, as
                    // ProgressListener does for all three codes.
                    progressModel = (ProgressModel) msg.obj;
                    this.onProgress(listener, progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
                }
                break;
            case 2:
                listener = listenerRef.get();
                if (listener != null) {
                    progressModel = (ProgressModel) msg.obj;
                    this.onStart(listener, progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
                }
                break;
            case 3:
                listener = listenerRef.get();
                if (listener != null) {
                    progressModel = (ProgressModel) msg.obj;
                    this.onFinish(listener, progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
                }
                break;
            default:
                super.handleMessage(msg);
        }

    }

    public abstract void onStart(ProgressListener listener, long current, long contentLength, boolean done);

    public abstract void onProgress(ProgressListener listener, long current, long contentLength, boolean done);

    public abstract void onFinish(ProgressListener listener, long current, long contentLength, boolean done);
}
