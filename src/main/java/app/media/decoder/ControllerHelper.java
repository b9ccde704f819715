/*
 * Static entry points that take a DecodeListener together with a player, a loading flag, a message
 * or a seek position. Every method body is empty, so each call returns without touching its
 * arguments.
 */
package app.media.decoder;

public final class ControllerHelper {
    public static void bindPlayer(DecodeListener listener, PlayerControl player) {
    }

    public static void unbindPlayer(DecodeListener listener, PlayerControl player) {
    }

    public static void onBind(DecodeListener listener, MediaPlayer2 player) {
    }

    public static void onLoading(DecodeListener listener, boolean loading) {
    }

    public static void onStart(DecodeListener listener, PlayerControl player) {
    }

    public static void onStop(DecodeListener listener) {
    }

    public static void onMessage(DecodeListener listener, PlayerControl player, String message) {
    }

    public static void onSeek(DecodeListener listener, long positionUs) {
    }
}
