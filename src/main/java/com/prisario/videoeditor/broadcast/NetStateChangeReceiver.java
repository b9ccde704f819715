/*
 * Listens for connectivity broadcasts and tells registered listeners only when the network type
 * differs from the last one seen. It calls onNetworkDisconnected for NETWORK_NO and
 * onNetworkConnected with the new type otherwise.
 */
package com.prisario.videoeditor.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.prisario.videoeditor.entity.NetworkType;
import com.prisario.videoeditor.utils.NetworkUtils;

import app.util2.AppHolder;

import java.util.ArrayList;
import java.util.List;

import netstate.NetworkChangeListener;

/**
 * 监听网络改变Receiver
 */
public class NetStateChangeReceiver extends BroadcastReceiver {
    private List<NetworkChangeListener> listeners;
    private NetworkType networkType;

    public NetStateChangeReceiver() {
        // Seeds the last-known type at construction, so a first broadcast that reports the same
        // type is ignored.
        networkType = NetworkUtils.getNetworkType(AppHolder.getInstance().getContext());
        listeners = new ArrayList<>();
    }

    /**
     * No duplicate check: a listener added twice is notified twice per change.
     */
    public void addListener(NetworkChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            dispatchNetworkChange(NetworkUtils.getNetworkType(context));

        }
    }

    private void dispatchNetworkChange(NetworkType networkType1) {
        // An unchanged type means no callback; the stored type is updated before any listener
        // runs.
        if (this.networkType == networkType1)
            return;
        this.networkType = networkType1;
        if (networkType1 == NetworkType.NETWORK_NO) {
            for (NetworkChangeListener l : listeners)
                l.onNetworkDisconnected();
        } else {
            for (NetworkChangeListener l : listeners)
                l.onNetworkConnected(networkType1);
        }
    }
}
