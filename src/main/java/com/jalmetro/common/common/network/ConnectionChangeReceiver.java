/*
 * Passes connectivity broadcasts on to listeners: each received intent looks up the active network
 * and hands its type to every listener in one static list that all receiver instances share.
 */
package com.jalmetro.common.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalmetro.common.common.network.listener.ProgressListener;

import java.util.ArrayList;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    private static ArrayList<ProgressListener> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the type is -1, so listeners must handle -1 as a possible value.
        int type = info == null ? -1 : info.getType();

        for (ProgressListener listener : listeners) {
            listener.onProgress(type);
        }
    }

}
