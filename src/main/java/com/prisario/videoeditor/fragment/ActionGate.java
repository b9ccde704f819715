package com.prisario.videoeditor.fragment;

/**
 * Reports whether an action may proceed.
 */
public interface ActionGate {
    boolean isReady();
}
