/*
 * Callback told of a network type change and of reconnection.
 */
package app.network;

import com.prisario.videoeditor.entity.NetworkType;

public interface NetworkChangeListener {
    void onNetworkChanged(NetworkType networkType);

    void onReconnect();
}
