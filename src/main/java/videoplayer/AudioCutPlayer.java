/*
 * Wraps one MediaPlayer that is prepared asynchronously from the constructor; onPrepared records
 * the duration, clamps the range end, and either starts playing or waits at the range start.
 * Playback always goes through start(), which posts the ticker on the main-thread handler, and the
 * ticker loops the range back to its start. The prepared and released flags gate the calls into
 * the player, and once released it stays released.
 */
package videoplayer;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays one audio file inside a cut range [cutStart, cutEnd] (ms) for the music screens: it reports
 * the play position while playing and goes back to the range start when the range end is reached.
 */
public class AudioCutPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    /** The music screens listen under two sets of names; every method has an empty default. */
    public interface PlayerListener {
        default void updatePlayPosition(int currentPosition) {
        }

        default void onProgress(int position) {
        }

        default void onPlayerStateChanged(boolean isPlaying) {
        }

        default void onPlayStateChanged(boolean playing) {
        }

        default void onPlayerRangeChanged(int start, int end) {
        }
    }

    /**
     * Interval between position reports while playing; it also bounds how far playback can run
     * past the range end before the ticker jumps back.
     */
    private static final int TICK_MS = 100;

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final boolean autoPlay;
    private PlayerListener listener;
    private MediaPlayer.OnErrorListener errorListener;
    /**
     * Set by onPrepared and cleared by the error callback; while false, the position and duration
     * getters fall back to the range values.
     */
    private boolean prepared;
    private boolean released;
    private int cutStart;
    /**
     * A value of 0 or less stands for the end of the file until onPrepared replaces it with the
     * duration.
     */
    private int cutEnd;
    private int duration;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (released || !prepared) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                int position = mediaPlayer.getCurrentPosition();
                // With a range of 5000 to 20000 ms, a tick that reads 20050 seeks back to 5000 and
                // reports 5000 instead of 20050.
                if (cutEnd > 0 && position >= cutEnd) {
                    mediaPlayer.seekTo(cutStart);
                    position = cutStart;
                }
                notifyPosition(position);
                // Reposted only while playing, so after a pause or the end of the file the ticker
                // stops by itself.
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    /** Prepares the file at once; with autoPlay it starts at the range start when ready. */
    public AudioCutPlayer(String path, boolean autoPlay) {
        this.autoPlay = autoPlay;
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            return errorListener != null && errorListener.onError(mp, what, extra);
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Posted rather than reported at once, because no error listener can be set before the
            // constructor returns.
            handler.post(() -> {
                if (errorListener != null) {
                    errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
        }
    }

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (released) {
            return;
        }
        prepared = true;
        duration = mp.getDuration();
        // A cutEnd of 0 becomes the duration, and so does one past the file: with a 60000 ms file,
        // 90000 becomes 60000.
        if (cutEnd <= 0 || (duration > 0 && cutEnd > duration)) {
            cutEnd = duration;
        }
        if (autoPlay) {
            playFrom(cutStart);
        } else {
            // Without autoplay the player waits at the range start and tells the listener it is
            // not playing.
            mp.seekTo(cutStart);
            notifyState(false);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (released) {
            return;
        }
        handler.removeCallbacks(ticker);
        notifyState(false);
    }

    public int getCutStart() {
        return cutStart;
    }

    public int getCutEnd() {
        return cutEnd;
    }

    /** The range start; playback at an earlier position jumps to it. */
    public void setCutStart(int cutStart) {
        // Negative starts become 0; a playback position before the new start jumps forward, one
        // after it is left alone.
        this.cutStart = Math.max(0, cutStart);
        if (prepared && mediaPlayer.getCurrentPosition() < this.cutStart) {
            mediaPlayer.seekTo(this.cutStart);
        }
        notifyRange();
    }

    /** The range end; 0 means the end of the file. */
    public void setCutEnd(int cutEnd) {
        // Before preparation a 0 is stored as is, and onPrepared turns it into the duration.
        this.cutEnd = (cutEnd <= 0 && prepared) ? duration : cutEnd;
        notifyRange();
    }

    public int getDuration() {
        return prepared ? duration : cutEnd;
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : cutStart;
    }

    public boolean isPlaying() {
        return prepared && !released && mediaPlayer.isPlaying();
    }

    public void seekTo(int position) {
        if (prepared) {
            mediaPlayer.seekTo(position);
            notifyPosition(position);
        }
    }

    public void playFrom(int position) {
        if (!prepared || released) {
            return;
        }
        mediaPlayer.seekTo(position);
        start();
    }

    /** Starts again at the range start. */
    public void replay() {
        playFrom(cutStart);
    }

    public void resume() {
        if (!prepared || released) {
            return;
        }
        int position = mediaPlayer.getCurrentPosition();
        // Resuming outside the range restarts at its start: with 5000 to 20000, a position of
        // 25000 or 3000 seeks to 5000.
        if (position < cutStart || (cutEnd > 0 && position >= cutEnd)) {
            mediaPlayer.seekTo(cutStart);
        }
        start();
    }

    public void pause() {
        if (prepared && !released && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(ticker);
            notifyState(false);
        }
    }

    public void togglePlay() {
        if (isPlaying()) {
            pause();
        } else {
            resume();
        }
    }

    /** Stops and frees the player; it cannot be used again. */
    public void stop() {
        release();
    }

    public void release() {
        if (released) {
            return;
        }
        // Read before released is set, since isPlaying() returns false once released is true.
        boolean wasPlaying = isPlaying();
        released = true;
        handler.removeCallbacks(ticker);
        try {
            // stop() is only called on a prepared player, and an IllegalStateException from it is
            // ignored so the release still runs.
            if (prepared) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException ignored) {
        }
        mediaPlayer.release();
        if (wasPlaying) {
            notifyState(false);
        }
    }

    private void start() {
        mediaPlayer.start();
        // Removing first keeps a single ticker chain when start() runs while one is already
        // scheduled.
        handler.removeCallbacks(ticker);
        handler.post(ticker);
        notifyState(true);
    }

    private void notifyPosition(int position) {
        if (listener != null) {
            listener.updatePlayPosition(position);
            listener.onProgress(position);
        }
    }

    private void notifyState(boolean playing) {
        if (listener != null) {
            listener.onPlayerStateChanged(playing);
            listener.onPlayStateChanged(playing);
        }
    }

    private void notifyRange() {
        if (listener != null) {
            listener.onPlayerRangeChanged(cutStart, cutEnd);
        }
    }
}
