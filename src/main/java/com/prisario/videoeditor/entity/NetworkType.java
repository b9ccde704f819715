package com.prisario.videoeditor.entity;

/**
 * The kind of network the device is on; NETWORK_NO when there is none.
 */
public enum NetworkType {
    /**
     * NETWORK_NO is the value for no connection at all; every other value means connected.
     */
    NETWORK_NO, NETWORK_WIFI, NETWORK_MOBILE, NETWORK_ETHERNET, NETWORK_OTHER
}
