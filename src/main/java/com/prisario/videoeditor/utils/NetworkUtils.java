/*
 * Maps the active network to a NetworkType: before Android M through the active NetworkInfo, from
 * M on through the active network's transport capabilities.
 */
package com.prisario.videoeditor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.prisario.videoeditor.entity.NetworkType;

/**
 * The current network type, for the connectivity receiver.
 */
public class NetworkUtils {

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            // Without a connectivity service the device counts as having no network.
            return NetworkType.NETWORK_NO;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            @SuppressWarnings("deprecation")
            android.net.NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NetworkType.NETWORK_NO;
            }
            // A connected network that is neither wifi nor mobile reports OTHER; ethernet is not
            // told apart on this path.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.NETWORK_WIFI
                    : info.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkType.NETWORK_MOBILE : NetworkType.NETWORK_OTHER;
        }
        Network network = cm.getActiveNetwork();
        // No active network or no capabilities for it counts as no network.
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        if (caps == null) {
            return NetworkType.NETWORK_NO;
        }
        // Wifi is checked first, so a network with both wifi and cellular transports reports WIFI.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetworkType.NETWORK_WIFI;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkType.NETWORK_MOBILE;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return NetworkType.NETWORK_ETHERNET;
        }
        // Any other transport, such as a VPN-only network, reports OTHER.
        return NetworkType.NETWORK_OTHER;
    }
}
