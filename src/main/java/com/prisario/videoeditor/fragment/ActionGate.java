/*
 * Readiness check whose default isReady answers true unless overridden.
 */
package com.prisario.videoeditor.fragment;

public interface ActionGate {
    default boolean isReady() { return true; }
}
