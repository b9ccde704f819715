/*
 * Two static hooks that take a DecodeCallback; both bodies are empty, so calls have no effect.
 */
package app.media.decoder;

public final class ListenerHelper {
    public static void bindListenerPlayer(DecodeListener.DecodeCallback listener, PlayerControl player) {
    }

    public static void onComplete(DecodeListener.DecodeCallback listener) {
    }
}
