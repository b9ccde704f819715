package app.download2;

import androidx.annotation.NonNull;

/**
 * Gate that GatedFetcher asks for downloads started with a priority and tag: state 1 lets the
 * download run, 2 refuses it. No part of the app closes the gate, so it stays off and every
 * download runs.
 */
final class DownloadGate {

    /**
     * Holds only static methods and is never instantiated.
     */
    private DownloadGate() {
    }

    /**
     * Always false here.
     */
    static boolean isEnabled() {
        return false;
    }

    /**
     * Always 1 (run), whatever the mode and tag.
     */
    static int getState(int mode, @NonNull String tag) {
        return 1;
    }
}
