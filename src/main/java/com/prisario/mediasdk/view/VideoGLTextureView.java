/*
 * Plays a list of videos back to back on a TextureView. It builds a timeline of start offsets from
 * the clip durations, and has ExoPlayerSingle play them as windows of one playlist. The player
 * owns the time: while playing, the clock reads the player's current window and offset and turns
 * them into a timeline position, instead of counting elapsed time. The TextureView's surface and
 * the data may arrive in either order, and whichever comes second hands the surface to the player.
 * Everything runs on the main looper.
 */
package com.prisario.mediasdk.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.VideoMediaItem;
import com.prisario.mediasdk.module.playControl.ExoPlayerSingle;
import com.prisario.mediasdk.module.playControl.MediaConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The video player of the trim, cut, split and compress screens: the videos (MediaItems, or file
 * paths) play one after another through ExoPlayerSingle onto this TextureView's surface. The
 * timeline position is read from the player on a clock while playing and reported to the
 * callback set with setMediaPreviewCallback, like MediaPreviewView does.
 */
public class VideoGLTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Sets how often the position is read from the player while playing.
     */
    private static final int FRAME_MS = 30;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds what the player plays, which may be full-length copies. items keeps the caller's
     * objects at the same indices.
     */
    private final List<VideoMediaItem> videos = new ArrayList<>();
    private final List<MediaItem> items = new ArrayList<>();
    /**
     * Holds each video's start on the timeline in ms; its length always equals that of videos.
     */
    private int[] clipStarts = new int[0];
    private MediaConfig config;
    private MediaPreviewView.PlaybackController callback;
    private ExoPlayerSingle player;
    private Surface surface;

    private int totalTime;
    private int position;
    private int playIndex = -1;
    private boolean playing;
    /**
     * Width over height of the first video after rotation; 0 means unknown, and onMeasure then
     * uses the config's ratio.
     */
    private float videoRatio;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The end is either the player reporting the ended state or the read position reaching
            // totalTime.
            if (!playing) return;
            readPosition();
            ExoPlayer exo = player != null ? player.getPlayer() : null;
            boolean ended = exo != null && exo.getPlaybackState() == Player.STATE_ENDED;
            if (ended || position >= totalTime) {
                position = totalTime;
                // Stops the clock without calling pause, so no onPaused is sent at the end.
                playing = false;
                if (player != null) player.pause();
                if (callback != null) {
                    callback.progress(position);
                    if (callback instanceof MediaPreviewView.Callback) {
                        ((MediaPreviewView.Callback) callback).onPreviewEnd();
                    }
                    callback.onFinish();
                }
                return;
            }
            if (callback != null) callback.progress(position);
            // Rescheduled only while the end has not been reached.
            mainHandler.postDelayed(this, FRAME_MS);
        }
    };

    public VideoGLTextureView(Context context) {
        this(context, null);
    }

    public VideoGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Receives the surface events in this view.
        setSurfaceTextureListener(this);
    }

    public void setMediaPreviewCallback(MediaPreviewView.PlaybackController callback) {
        this.callback = callback;
    }

    /** Pauses with the screen and frees the player when the screen goes. */
    public void bindLifecycle(Lifecycle lifecycle) {
        // Pauses on the owner's pause and releases on its destroy, so an unbound view must be
        // released by hand.
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                pause();
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                release();
            }
        });
    }

    /**
     * The videos to play: MediaItems (a config marked originItem plays their source files) or
     * file paths.
     */
    public void setMediaData(List<?> data, MediaConfig mediaConfig) {
        // Builds a default config when none is given.
        config = mediaConfig != null ? mediaConfig : new MediaConfig.Builder().build();
        items.clear();
        videos.clear();
        if (data != null) {
            for (Object o : data) {
                if (o instanceof MediaItem) {
                    // The origin flag comes from the config; path strings always play as they are.
                    addItem((MediaItem) o, config.isOriginItem());
                } else if (o instanceof String) {
                    addItem(itemForPath((String) o), false);
                }
            }
        }
        // Example: durations 3000, 0 and 2000 give starts 0, 3000 and 3000 and a total of 5000; a
        // negative duration counts as 0.
        clipStarts = new int[videos.size()];
        int t = 0;
        for (int i = 0; i < videos.size(); i++) {
            clipStarts[i] = t;
            t += (int) Math.max(0, videos.get(i).getDuration());
        }
        totalTime = t;
        position = 0;
        // Starts at index 0, so moving within the first clip sends no item change.
        playIndex = 0;
        playing = false;
        videoRatio = 0f;
        if (!videos.isEmpty()) {
            VideoMediaItem first = videos.get(0);
            if (first.getWidth() > 0 && first.getHeight() > 0) {
                // At 90 or 270 degrees the sides swap. Example: 1920x1080 at rotation 90 gives
                // 0.5625.
                boolean turned = first.getRotation() % 180 != 0;
                videoRatio = turned ? (float) first.getHeight() / first.getWidth() : (float) first.getWidth() / first.getHeight();
            }
        }
        // Every call makes a new player; the old one is released.
        if (player != null) player.release();
        player = new ExoPlayerSingle();
        // If the surface does not exist yet, onSurfaceTextureAvailable hands it over later.
        if (surface != null) player.setVideoSurface(surface);
        player.setMediaItems(new ArrayList<>(videos), true);
        requestLayout();
        // Only one prepared event is posted, and PreviewCallback takes precedence over Callback.
        if (callback instanceof MediaPreviewView.PreviewCallback) {
            mainHandler.post(() -> ((MediaPreviewView.PreviewCallback) callback).onPrepared());
        } else if (callback instanceof MediaPreviewView.Callback) {
            mainHandler.post(() -> ((MediaPreviewView.Callback) callback).onPreviewPrepared());
        }
    }

    public void setDataSource(List<MediaItem> mediaItems, MediaConfig mediaConfig) {
        setMediaData(mediaItems, mediaConfig);
    }

    private void addItem(MediaItem item, boolean origin) {
        // Non-video items are dropped from both lists, which keeps items and videos aligned by
        // index.
        if (!(item instanceof VideoMediaItem)) return;
        VideoMediaItem video = (VideoMediaItem) item;
        if (origin) {
            // A copy that reads the untrimmed source for its whole length.
            VideoMediaItem source = new VideoMediaItem();
            source.setPath(item.getPath());
            source.setWidth(item.getWidth());
            source.setHeight(item.getHeight());
            source.setRotation(item.getRotation());
            // Uses the untrimmed length when it is positive, else the item's duration.
            source.setDuration(item.getVideoOriginDuration() > 0 ? item.getVideoOriginDuration() : item.getDuration());
            video = source;
        }
        // items keeps the caller's item even when videos holds the copy.
        items.add(item);
        videos.add(video);
    }

    private static VideoMediaItem itemForPath(String path) {
        VideoMediaItem item = new VideoMediaItem();
        item.setPath(path);
        // Reads the metadata synchronously on the calling thread.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            item.setDuration(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            item.setWidth((int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            item.setHeight((int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            item.setRotation((int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)));
        } catch (RuntimeException e) {
            // An unreadable file keeps length 0 and adds nothing to the timeline.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return item;
    }

    private static long parse(String value) {
        try {
            // A missing or non-numeric value becomes 0.
            return value != null ? Long.parseLong(value) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- timeline ----

    /** Length of all the videos in ms. */
    public int getTotalTime() {
        return totalTime;
    }

    /** The position in ms. */
    public int getCurPosition() {
        // While playing, the position is read fresh from the player.
        if (playing) readPosition();
        return position;
    }

    /** The item playing at the position. */
    public MediaItem getCurrentMediaItem() {
        int index = indexAt(position);
        return index >= 0 ? items.get(index) : null;
    }

    /**
     * Returns the last clip whose start is at or before time, so of zero-length clips sharing a
     * start the later one wins. Example: starts 0, 3000 and 3000 at time 3000 give 2. It returns
     * -1 when there are no items.
     */
    private int indexAt(int time) {
        if (items.isEmpty()) return -1;
        for (int i = clipStarts.length - 1; i >= 0; i--) {
            if (time >= clipStarts[i]) return i;
        }
        return 0;
    }

    private void readPosition() {
        ExoPlayer exo = player != null ? player.getPlayer() : null;
        if (exo == null) return;
        int window = exo.getCurrentMediaItemIndex();
        // A window outside the timeline leaves the position unchanged.
        if (window < 0 || window >= clipStarts.length) return;
        // Window start plus the player's offset, capped at totalTime. Example: window 1 starting
        // at 3000 with offset 500 gives 3500.
        position = Math.min(totalTime, clipStarts[window] + (int) exo.getCurrentPosition());
        if (window != playIndex) {
            playIndex = window;
            if (callback instanceof MediaPreviewView.PreviewCallback) {
                ((MediaPreviewView.PreviewCallback) callback).onItemChanged(window);
            } else if (callback instanceof MediaPreviewView.Callback) {
                ((MediaPreviewView.Callback) callback).onPreviewIndex(window);
            }
        }
    }

    // ---- playback ----

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        // Does nothing without a player or videos.
        if (playing || player == null || videos.isEmpty()) return;
        // At the end, playback starts over from 0.
        if (position >= totalTime) seekTo(0);
        playing = true;
        player.play();
        mainHandler.removeCallbacks(tick);
        mainHandler.postDelayed(tick, FRAME_MS);
        if (callback != null) callback.start();
    }

    public void start() {
        play();
    }

    public void resume() {
        play();
    }

    public void pause() {
        // Reads the position before stopping, so getCurPosition keeps where playback stopped.
        if (playing) readPosition();
        boolean was = playing;
        playing = false;
        mainHandler.removeCallbacks(tick);
        if (player != null) player.pause();
        if (was && callback instanceof MediaPreviewView.PreviewCallback) {
            ((MediaPreviewView.PreviewCallback) callback).onPaused();
        }
    }

    public void togglePlay() {
        if (playing) {
            pause();
        } else {
            play();
        }
    }

    /** Moves to time (ms); the frame there shows. */
    public void seekTo(int time) {
        // Clamps to [0, totalTime], then seeks the player to the window and the offset inside it.
        position = Math.max(0, Math.min(time, totalTime));
        int index = indexAt(position);
        if (player != null && index >= 0) {
            player.seekToWindow(index, position - clipStarts[index]);
        }
        // An item-change event fires only when the clip actually changes.
        if (index != playIndex && index >= 0) {
            playIndex = index;
            if (callback instanceof MediaPreviewView.PreviewCallback) {
                ((MediaPreviewView.PreviewCallback) callback).onItemChanged(index);
            } else if (callback instanceof MediaPreviewView.Callback) {
                ((MediaPreviewView.Callback) callback).onPreviewIndex(index);
            }
        }
        if (callback instanceof MediaPreviewView.PreviewCallback) {
            ((MediaPreviewView.PreviewCallback) callback).onPositionChanged();
        }
    }

    /** Shows the frame at time while the user drags. */
    public void seekPreview(int time) {
        seekTo(time);
    }

    public void seekToAndShow(int time) {
        seekTo(time);
    }

    /** Back to the start, paused. */
    public void reset() {
        resetTo(0);
    }

    /** Paused at time. */
    public void resetTo(int time) {
        // Pauses first, so the seek does not start playback and onPaused comes before
        // onPreviewReset.
        pause();
        seekTo(time);
        if (callback != null) callback.onPreviewReset();
    }

    /** Plays again from time. */
    public void restartFrom(int time) {
        pause();
        seekTo(time);
        // Play restarts from time; a time at the end restarts from 0.
        play();
    }

    public void release() {
        playing = false;
        // Drops the pending clock. A later setMediaData makes a new player.
        mainHandler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            player = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    // ---- layout and surface ----

    /** The view takes the largest size of the video's shape (else the config's ratio) that fits. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Prefers the first video's shape, then the config's ratio. With neither, the view
        // measures by default.
        float ratio = videoRatio > 0 ? videoRatio : config != null ? config.getRatioValue() : 0f;
        if (width == 0 || height == 0 || ratio <= 0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int w = width;
        int h = Math.round(w / ratio);
        if (h > height) {
            h = height;
            w = Math.round(h * ratio);
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && callback instanceof MediaPreviewView.PreviewCallback) {
            ((MediaPreviewView.PreviewCallback) callback).onVideoSizeChanged(w, h);
            ((MediaPreviewView.PreviewCallback) callback).mediaPreviewLayout();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        // Wraps the new texture and gives it to any existing player.
        surface = new Surface(surfaceTexture);
        if (player != null) player.setVideoSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        pause();
        if (surface != null) {
            ExoPlayer exo = player != null ? player.getPlayer() : null;
            // Detaches the surface from the player before releasing it.
            if (exo != null) exo.clearVideoSurface(surface);
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release its SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
    }
}
