/*
 * Minimal player contract: seek, surface, volume, rate and prepare commands, plus position and
 * playing-state queries.
 */
package app.media.decoder;

import android.view.Surface;

public interface PlayerControl {
    void seekTo(long positionUs);

    void setSurface(Surface surface);

    void setVolume(float volume);

    void setPlaybackRate(float rate);

    void prepare();

    long getCurrentPosition();

    boolean isPlaying();
}
