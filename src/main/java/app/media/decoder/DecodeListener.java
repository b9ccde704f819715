/*
 * Callback contract for surface binding, attaching and detaching a player, readiness, start,
 * progress, play-state changes, completion, errors and release.
 */
package app.media.decoder;

public interface DecodeListener {
    void onSurfaceBound(MediaPlayer2 player);

    void onPlayerAttached(PlayerControl player);

    void onPlayerDetached(PlayerControl player);

    void onPlayerReady(PlayerControl player);

    void onStarted();

    void onProgress(long currentUs);

    void onErrorMessage(PlayerControl player, String message);

    void onPlayerReleased(PlayerControl player);

    void onPlayingChanged(boolean playing);

    void onCompleted();

    /**
     * Implementers of DecodeCallback must supply every DecodeListener method as well as
     * onLoadingChanged.
     */
    interface DecodeCallback extends DecodeListener {
        void onLoadingChanged(boolean loading);
    }
}
