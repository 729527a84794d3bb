package com.jalmetro.common.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalmetro.common.common.network.listener.ProgressListener;
import com.jalmetro.common.common.network.util.NetworkUtils;

import java.util.ArrayList;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    private static ArrayList<ProgressListener> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = NetworkUtils.getNetworkType(context);

        for (ProgressListener listener : listeners) {
            listener.onProgress(type);
        }
    }

}
