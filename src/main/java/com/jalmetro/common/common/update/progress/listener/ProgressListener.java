/*
 * Relays progress reports to start, progress and finish callbacks on the main thread, whichever
 * thread calls notify. Each notify call wraps its arguments in a ProgressModel and posts it to a
 * ListenerBridge handler under a message code. The bridge, a ProgressHandler, routes each code to
 * the matching method of this listener. The first call sends a start message (code 2) before its
 * progress message (code 1), and a call with done true adds a finish message (code 3) after it.
 */
package com.jalmetro.common.common.update.progress.listener;

import android.os.Handler;
import android.os.Message;

import com.jalmetro.common.common.update.progress.ProgressCallback;
import com.jalmetro.common.common.update.progress.listener.handler.ProgressHandler;
import com.jalmetro.common.common.update.progress.listener.model.ProgressModel;

/**
 * 下载进度监听
 */

public abstract class ProgressListener implements ProgressCallback {
    /**
     * Set on the first notify and never cleared, so onStart fires at most once per listener
     * instance.
     */
    private boolean started = false;
    private final Handler handler;

    public ProgressListener() {
        // The bridge keeps this listener only through a weak reference, so queued messages do not
        // hold it alive.
        this.handler = new ProgressListener.ListenerBridge(this);
    }

    @Override
    public void notify(long currentBytes, long contentLength, boolean done) {
        Message msgStart;
        if (!this.started) {
            this.started = true;
            msgStart = Message.obtain();
            msgStart.obj = new ProgressModel(currentBytes, contentLength, done);
            msgStart.what = 2;
            this.handler.sendMessage(msgStart);
        }

        // Sent on every call, including the first and the final one, so onProgress also receives
        // the done report.
        msgStart = Message.obtain();
        msgStart.obj = new ProgressModel(currentBytes, contentLength, done);
        msgStart.what = 1;
        this.handler.sendMessage(msgStart);
        if (done) {
            msgStart = Message.obtain();
            msgStart.obj = new ProgressModel(currentBytes, contentLength, done);
            msgStart.what = 3;
            this.handler.sendMessage(msgStart);
        }

    }

    /**
     * Empty by default; subclasses override only the hooks they need, while onProgress must be
     * implemented.
     */
    public void onStart(long current, long contentLength, boolean done) {
    }

    public void onFinish(long current, long contentLength, boolean done) {
    }

    public abstract void onProgress(long current, long contentLength, boolean done);

    private static class ListenerBridge extends ProgressHandler {
        public ListenerBridge(ProgressListener listener) {
            super(listener);
        }

        @Override
        public void onStart(ProgressListener listener, long current, long contentLength, boolean done) {
            if (listener != null) {
                listener.onStart(current, contentLength, done);
            }

        }

        @Override
        public void onProgress(ProgressListener listener, long current, long contentLength, boolean done) {
            if (listener != null) {
                listener.onProgress(current, contentLength, done);
            }

        }

        @Override
        public void onFinish(ProgressListener listener, long current, long contentLength, boolean done) {
            if (listener != null) {
                listener.onFinish(current, contentLength, done);
            }

        }
    }
}
