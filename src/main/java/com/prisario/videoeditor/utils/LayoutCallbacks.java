/*
 * Declares five lifecycle callbacks: start, pause, resume, stop and release.
 */
package com.prisario.videoeditor.utils;

public interface LayoutCallbacks
{

    void onStart();

    void onRelease();

    void onPause();

    void onResume();

    void onStop();
}
