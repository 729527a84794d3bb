package com.jalmetro.common.common.track;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Opens preference files on a background thread, so the disk read does not hold up the caller.
 */
class PrefsLoader {

    interface OnPrefsLoadedListener {
        void onPrefsLoaded(SharedPreferences prefs);
    }

    private final ExecutorService loader = Executors.newSingleThreadExecutor();

    /**
     * The listener, when not null, is told on the loader thread once the file is open.
     */
    Future<SharedPreferences> loadPreferences(final Context context, final String name,
                                              final OnPrefsLoadedListener listener) {
        FutureTask<SharedPreferences> task = new FutureTask<>(new Callable<SharedPreferences>() {
            @Override
            public SharedPreferences call() {
                SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                if (listener != null) {
                    listener.onPrefsLoaded(prefs);
                }
                return prefs;
            }
        });
        loader.execute(task);
        return task;
    }
}
