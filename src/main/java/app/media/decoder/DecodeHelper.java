/*
 * Two static hooks that take a MediaPlayer2; both bodies are empty, so calls have no effect.
 */
package app.media.decoder;

public final class DecodeHelper {
    public static void onRenderStart(MediaPlayer2 player) {
    }

    public static void onRenderStop(MediaPlayer2 player) {
    }
}
