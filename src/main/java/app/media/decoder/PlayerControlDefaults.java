/*
 * Static fallbacks that take a PlayerControl. isReady always answers false, and every other method
 * has an empty body.
 */
package app.media.decoder;

import android.view.Surface;

public final class PlayerControlDefaults {
    public static boolean isReady(PlayerControl player) {
        // Constant result, so a caller that polls this method for readiness never sees true.
        return false;
    }

    public static void seekTo(PlayerControl player, long position) {
    }

    public static void setVolume(PlayerControl player, float volume) {
    }

    public static void setSpeed(PlayerControl player, float rate) {
    }

    public static void setSurface(PlayerControl player, Surface surface) {
    }

    public static void reset(PlayerControl player) {
    }

    public static void release(PlayerControl player) {
    }
}
