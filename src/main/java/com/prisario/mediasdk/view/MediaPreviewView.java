/*
 * Plays an editing project as a live preview, with three threads of work sharing this object. A
 * clock on the main looper adds the real elapsed time to position. The GL thread draws whatever
 * frame that position falls on, when a render is requested. The video player is driven only on the
 * main looper. Fields the GL thread reads are volatile, and GL-side changes go through queueEvent.
 * setDataSource must come before playback, since every timeline query goes through frames. Seeks,
 * range previews and resets all go through moveTo, so the audio, video and clip index stay in
 * step. release ends everything.
 */
package com.prisario.mediasdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Surface;

import com.prisario.mediasdk.module.entity.DoodleItem;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.entity.VideoMediaItem;
import com.prisario.mediasdk.module.opengl.InnerBorder;
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles;
import com.prisario.mediasdk.module.opengl.particle.PAGNoBgParticle;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.playControl.ExoPlayerSingle;
import com.prisario.mediasdk.module.playControl.MediaConfig;
import com.prisario.mediasdk.module.playControl.VideoSurfaceRenderer;
import com.prisario.mediasdk.module.entity.AudioMediaItem;

import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The editor's preview surface. It plays a project (its clips, doodles, music and recordings, as
 * set through setDataSource and setAudioSource) on a GLSurfaceView: a clock on the main thread
 * moves the timeline position forward while playing, and each frame the clip at the position is
 * drawn through the engine's MediaRenderer by ProjectFrames, as the export draws it (photos as textures fitted over the background,
 * videos decoded by ExoPlayerSingle into VideoSurfaceRenderer), with its filter, the transition
 * when a clip enters, the particles and doodles. The view sizes itself to the project's ratio and
 * reports playback to the callback set with setMediaPreviewCallback.
 */
public class MediaPreviewView extends GLSurfaceView implements GLSurfaceView.Renderer {

    /**
     * The values passed to onStateChanged: IDLE after reset, PLAYING on every start, PAUSED when a
     * running playback pauses, FINISHED at the end of the timeline.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_FINISHED = 3;

    /**
     * The interval between clock ticks. The position moves by the measured time between ticks, not
     * by this constant, so a late tick does not slow the timeline.
     */
    private static final int FRAME_MS = 33;

    /**
     * Receives what the preview does. Every event has an empty default body, so an implementer
     * overrides just the ones it uses; the other callback interfaces extend this one.
     */
    public interface PlaybackController {
        /** Playback started (or resumed). */
        default void start() {
        }

        /** The timeline position in ms, on each clock tick while playing. */
        default void progress(int position) {
        }

        /** Playback reached the end of the timeline. */
        default void onFinish() {
        }

        /** A seek the player asks the controller to carry out. */
        default void seekTo(int position) {
        }

        /** The preview went back to the start. */
        default void onPreviewReset() {
        }
    }

    /** The callback of the compress screen. */
    public interface Callback extends PlaybackController {
        /**
         * Posted to the main looper after every setDataSource call.
         */
        default void onPreviewPrepared() {
        }

        /**
         * Reports the start and end (ms) of a clip or transition preview, before the seek to its
         * start.
         */
        default void onPreviewRange(int start, int end) {
        }

        /**
         * Reports the index of the clip now under the position, each time it changes.
         */
        default void onPreviewIndex(int position) {
        }

        /**
         * Fired only at the end of the whole timeline, not at the end of a range preview.
         */
        default void onPreviewEnd() {
        }

        /**
         * Fired on every start, including a resume.
         */
        default void onHideControls() {
        }
    }

    /** The callback of the editor screens. */
    public interface MediaPreviewCallback extends PlaybackController {
        /**
         * Fired together with onPlayPrepared, posted after setDataSource.
         */
        default void onPrepared() {
        }

        default void onPlayPrepared() {
        }

        /**
         * Fired together with onPreviewPaused, pause and onStateChanged, and only if playback was
         * running.
         */
        default void onPlayPaused() {
        }

        /**
         * Fired only when playback starts again after an earlier start and away from position 0.
         */
        default void onPlayResumed() {
        }

        default void onPreviewPaused() {
        }

        default void pause() {
        }

        /**
         * Fired together with onPreviewStopped by reset, after the seek to 0.
         */
        default void onPreviewStop() {
        }

        default void onPreviewStopped() {
        }

        default void onPreviewEnd() {
        }

        /**
         * Receives one of the STATE_ constants.
         */
        default void onStateChanged(int state) {
        }

        /**
         * Receives the view's own measured size, the same values as onPreviewSizeChanged.
         */
        default void onVideoSizeChanged(int width, int height) {
        }

        default void onPreviewSizeChanged(int width, int height) {
        }

        /** The preview's size is known (AppConfig.previewWidth/previewHeight are set). */
        default void onPreviewLayout() {
        }

        /**
         * Fired right after onPreviewLayout on every size change.
         */
        default void mediaPreviewLayout() {
        }

        /**
         * Receives the clamped position that the seek reached.
         */
        default void onSeekComplete(int progress) {
        }

        default void onPreviewPosition() {
        }
    }

    /** The callback of the trim and sticker screens. */
    public interface PreviewCallback extends PlaybackController {
        /**
         * Posted after setDataSource; VideoGLTextureView sends it as well.
         */
        default void onPrepared() {
        }

        /**
         * Sent only when a running playback pauses.
         */
        default void onPaused() {
        }

        default void onVideoSizeChanged(int width, int height) {
        }

        /**
         * Receives the index of the clip that became current.
         */
        default void onItemChanged(int index) {
        }

        default void mediaPreviewLayout() {
        }

        /**
         * Sent by seekTo, but not by the drag seeks (seekPreview and the like).
         */
        default void onPositionChanged() {
        }
    }

    /** Told when the playing clip changes. */
    public interface MediaPreviewChangeCallback {
        /**
         * Receives the same index as onPlayIndexChange; both fire only on a change.
         */
        default void onIndexChanged(int index) {
        }

        default void onPlayIndexChange(int position) {
        }
    }

    /** Receives the frame taken by captureFrame. */
    public interface ScreenshotCallback {
        /**
         * Receives the bitmap from frames.readFrame, delivered on the main looper.
         */
        void onScreenshot(Bitmap result);
    }

    /**
     * The clock, every callback, the video player and the surface hand-off all run on this
     * main-looper handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The clips on the timeline, drawn through the engine; its video clips are played by this view's player. */
    private final ProjectFrames frames = new ProjectFrames() {
        @Override
        protected void onVideoClip() {
            mainHandler.post(MediaPreviewView.this::syncVideo);
        }
    };
    /**
     * Plays the music and recordings. It is synced to position on every tick and every seek.
     */
    private final PreviewAudioPlayer audioPlayer = new PreviewAudioPlayer();

    /**
     * Each event checks this with instanceof, so only the subinterface actually implemented
     * receives its extra events.
     */
    private PlaybackController callback;
    private MediaPreviewChangeCallback changeCallback;
    private ScreenshotCallback screenshotCallback;

    /**
     * Bound once, at construction, to the list held by frames.
     */
    private final List<MediaItem> items = frames.items;
    /**
     * Holds a copy of the list given to setWidgetDataSource, never null.
     */
    private List<Bitmap> widgets = new ArrayList<>();
    private boolean landscape;

    /**
     * Written by the main-thread clock and by seeks, and read by the GL thread in onDrawFrame.
     */
    private volatile int position;
    /**
     * Set to -1 before any data; updateIndex fires the change callbacks only when this differs
     * from the new index.
     */
    private volatile int playIndex = -1;
    private volatile boolean playing;
    /**
     * Cleared by setDataSource, so the first start after new data is not reported as a resume.
     */
    private boolean started;
    /**
     * -1 means no range. When rangeEnd is 0 or more, the clock stops there instead of at
     * totalTime.
     */
    private int rangeStart = -1;
    private int rangeEnd = -1;
    /**
     * The uptime of the last tick, start or seek, so the next tick adds only the time since then.
     */
    private long lastTick;

    // GL thread state
    private Surface videoSurface;
    /**
     * Created, fed and synced on the main looper, and replaced on each data load.
     */
    private ExoPlayerSingle videoPlayer;
    /**
     * Holds the video clips in timeline order. An item's index here is its window in the player's
     * playlist.
     */
    private final List<VideoMediaItem> videoItems = new ArrayList<>();
    /**
     * The volume from 0 to 1. It is kept so that a player created later gets the same volume.
     */
    private float videoVolume = 1f;

    /**
     * One clock step. Example: position 1000, lastTick 5000 and now 5034 give next = 1034. If the
     * end is 1020, the position is pinned at 1020 and playback stops.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            long now = SystemClock.uptimeMillis();
            int next = position + (int) (now - lastTick);
            lastTick = now;
            // A range preview ends at rangeEnd, and the whole timeline at totalTime.
            int end = rangeEnd >= 0 ? rangeEnd : frames.totalTime;
            if (next >= end) {
                position = end;
                updateIndex();
                // The range is cleared before pause, so the next start plays the whole timeline.
                if (rangeEnd >= 0) {
                    // A clip or transition preview stops at its end.
                    rangeEnd = -1;
                    rangeStart = -1;
                    pause();
                } else {
                    finishPlayback();
                }
                requestRender();
                return;
            }
            position = next;
            updateIndex();
            // Keeps the music and recordings on the clock, playing, every tick.
            audioPlayer.sync(position, true);
            if (callback != null) callback.progress(position);
            requestRender();
            // Rescheduled only while the end has not been reached; pause and finishPlayback also
            // remove it.
            mainHandler.postDelayed(this, FRAME_MS);
        }
    };

    public MediaPreviewView(Context context) {
        this(context, null);
    }

    public MediaPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses GLES 2. The EGL context is kept across pause, so textures survive. Frames are drawn
        // only on requestRender: from the clock, seeks, data changes and new video frames.
        setEGLContextClientVersion(2);
        setPreserveEGLContextOnPause(true);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    // ---- callbacks ----

    public void setMediaPreviewCallback(PlaybackController callback) {
        this.callback = callback;
    }

    /** The callback set with setMediaPreviewCallback, or null. */
    public PlaybackController getPlaybackController() {
        return callback;
    }

    public void setMediaPreviewChangeCallback(MediaPreviewChangeCallback changeCallback) {
        this.changeCallback = changeCallback;
    }

    // ---- data ----

    /** The clips, doodles and settings to play; the preview starts at the config's start position. */
    public void setDataSource(List<MediaItem> mediaItems, List<DoodleItem> doodleItems, MediaConfig mediaConfig) {
        // With no config the preview starts at 0.
        setDataSource(mediaItems, doodleItems, mediaConfig, mediaConfig != null ? mediaConfig.getStartPosition() : 0);
    }

    /** The clips, doodles and settings to play, starting at startPosition (ms). */
    public void setDataSource(List<MediaItem> mediaItems, List<DoodleItem> doodleItems, MediaConfig mediaConfig, int startPosition) {
        frames.setDataSource(mediaItems, doodleItems, mediaConfig);
        // Clamped after frames has loaded the new data, so the bound is the new totalTime.
        position = clamp(startPosition);
        playIndex = frames.indexAt(position);
        started = false;
        // Rebuilt from the new items, keeping timeline order, which is also the player's window
        // order.
        videoItems.clear();
        for (MediaItem item : items) {
            if (item instanceof VideoMediaItem) videoItems.add((VideoMediaItem) item);
        }
        // The GL-side parts run on the GL thread. drawnIndex -1 makes the next frame prepare the
        // current clip again.
        queueEvent(() -> {
            frames.renderer.setDoodles(frames.doodles, false);
            loadVideos();
            frames.drawnIndex = -1;
        });
        requestLayout();
        requestRender();
        // Posted, so the prepared events arrive after this call returns and after the layout
        // request.
        mainHandler.post(this::notifyPrepared);
    }

    public void setMediaData(List<MediaItem> mediaItems, List<DoodleItem> doodleItems, MediaConfig mediaConfig) {
        setDataSource(mediaItems, doodleItems, mediaConfig);
    }

    public void setup(List<MediaItem> mediaItems, List<DoodleItem> doodleItems, MediaConfig mediaConfig) {
        setDataSource(mediaItems, doodleItems, mediaConfig);
    }

    /** The theme widget's bitmaps (one per clip), kept for the theme layers. */
    public void setWidgetDataSource(List<Bitmap> widgetMipmaps) {
        // Copied, so later changes to the caller's list do not reach this view.
        widgets = widgetMipmaps != null ? new ArrayList<>(widgetMipmaps) : new ArrayList<>();
    }

    public List<Bitmap> getWidgetDataSource() {
        return widgets;
    }

    /** The music and the voice recordings. */
    public void setAudioSource(List<AudioMediaItem> audioItems, List<AudioMediaItem> recordItems) {
        audioPlayer.setSources(audioItems, recordItems);
        // Passes the current play state, so the new audio jumps to the position and plays only if
        // the preview does.
        audioPlayer.sync(position, playing);
    }

    public void setAudioData(List<AudioMediaItem> audioItems, List<AudioMediaItem> recordItems) {
        setAudioSource(audioItems, recordItems);
    }

    public void setAudioList(List<AudioMediaItem> audioItems, List<AudioMediaItem> recordItems) {
        setAudioSource(audioItems, recordItems);
    }

    public void setRecordData(List<AudioMediaItem> audioItems, List<AudioMediaItem> recordItems) {
        setAudioSource(audioItems, recordItems);
    }

    /** New music, same recordings. */
    public void updateAudio(List<AudioMediaItem> audioItems) {
        audioPlayer.setMusic(audioItems);
        // Syncs like setAudioSource, but only the music list is replaced.
        audioPlayer.sync(position, playing);
    }

    /** Volume of the clips' own sound and the music, 0-100. */
    public void setVideoVolume(float volume) {
        // Scales 0-100 to 0-1 and clamps it: 50 gives 0.5, and 150 gives 1.0.
        videoVolume = Math.max(0f, Math.min(1f, volume / 100f));
        // The same volume goes to the audio player and to the video player.
        audioPlayer.setVolume(videoVolume);
        if (videoPlayer != null) videoPlayer.setVolume(videoVolume);
    }

    public void setRatioType(RatioType ratioType) {
        if (ratioType == null) return;
        frames.ratioType = ratioType;
        // The global config is updated too; ratioValue falls back to it when frames has no ratio.
        AppConfig.setRatioType(ratioType);
        frames.refreshClip = true;
        // Re-measures the view with the new ratio.
        requestLayout();
    }

    /** Frames the clips with the border (NONE for none); the renderer rebuilds its border texture. */
    public void setInnerBorder(InnerBorder innerBorder) {
        // The border is changed on the GL thread, where the renderer's textures live.
        queueEvent(() -> frames.renderer.updateInnerBorder(innerBorder));
        requestRender();
    }

    /** In landscape the preview fits the ratio into the whole view instead of the portrait frame. */
    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        requestLayout();
    }

    /** The particles drawn over the clips: a PAG particle, or else the drawer (a ParticleDrawerManager). */
    public void setParticles(GlobalParticles particles, Object drawer, PAGNoBgParticle noBgParticle) {
        Runnable apply = () -> frames.setParticles(particles, drawer, noBgParticle);
        // Called from queueEvent it runs here on the GL thread; from elsewhere it is queued there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            queueEvent(apply);
        } else {
            apply.run();
        }
        // Requested from either thread, so the particles appear even while paused.
        requestRender();
    }

    // ---- timeline ----

    /** Length of the project in ms. */
    public int getTotalTime() {
        // Reads frames.totalTime, which is 0 before any data.
        return frames.totalTime;
    }

    /** The timeline position in ms. */
    public int getCurPosition() {
        return position;
    }

    /** The clip at the position, or null without clips. */
    public MediaItem getCurrentMediaItem() {
        int index = frames.indexAt(position);
        return index >= 0 ? items.get(index) : null;
    }

    /** The shortest clip's length: the longest a transition may last. */
    public int getMinItemDuration() {
        // Skips zeros only through the min == 0 check. Example: durations 3000, 1500 and 4000 give
        // 1500; no clips gives 0.
        int min = 0;
        for (MediaItem item : items) {
            int d = (int) item.getDuration();
            if (min == 0 || d < min) min = d;
        }
        return min;
    }

    private int clamp(int time) {
        // Keeps time in [0, totalTime]. Example: with totalTime 8000, -50 gives 0 and 9000 gives
        // 8000.
        return Math.max(0, Math.min(time, frames.totalTime));
    }

    private void updateIndex() {
        // Fires the change callbacks and the subinterface callbacks only when the clip index
        // actually changes.
        int index = frames.indexAt(position);
        if (index == playIndex) return;
        playIndex = index;
        if (changeCallback != null) {
            changeCallback.onIndexChanged(index);
            changeCallback.onPlayIndexChange(index);
        }
        if (callback instanceof PreviewCallback) ((PreviewCallback) callback).onItemChanged(index);
        if (callback instanceof Callback) ((Callback) callback).onPreviewIndex(index);
    }

    // ---- playback ----

    public boolean isPlaying() {
        return playing;
    }

    /** Whether playback has been started since the data was set. */
    public boolean isStarted() {
        return started;
    }

    public void startPlay() {
        // Does nothing while already playing or when there are no clips.
        if (playing || items.isEmpty()) return;
        // At or past the end, playback starts over from 0.
        if (position >= frames.totalTime) position = 0;
        boolean resumed = started && position > 0;
        playing = true;
        started = true;
        // The first tick then measures from now, not from before the pause.
        lastTick = SystemClock.uptimeMillis();
        updateIndex();
        audioPlayer.sync(position, true);
        syncVideo();
        // Removes any pending tick first, so two clocks never run at once.
        mainHandler.removeCallbacks(tick);
        mainHandler.postDelayed(tick, FRAME_MS);
        if (callback != null) {
            callback.start();
            if (callback instanceof MediaPreviewCallback) {
                if (resumed) ((MediaPreviewCallback) callback).onPlayResumed();
                ((MediaPreviewCallback) callback).onStateChanged(STATE_PLAYING);
            }
            if (callback instanceof Callback) ((Callback) callback).onHideControls();
        }
        requestRender();
    }

    /** Plays from the start of clip index. */
    public void startPlay(int index) {
        // With an index out of range, seekToClip does nothing and playback starts from the current
        // position.
        seekToClip(index);
        startPlay();
    }

    public void play() {
        startPlay();
    }

    public void startPlayback() {
        startPlay();
    }

    public void resume() {
        startPlay();
    }

    /** Plays the whole timeline again (ends a clip or transition preview). */
    public void prepareToPlay() {
        // Only clears the range; it does not start playback.
        rangeStart = -1;
        rangeEnd = -1;
    }

    public void pause() {
        // The clock and both players always stop here. The callbacks fire only if playback was
        // running.
        boolean was = playing;
        playing = false;
        mainHandler.removeCallbacks(tick);
        audioPlayer.pause();
        if (videoPlayer != null) videoPlayer.pause();
        if (!was || callback == null) return;
        if (callback instanceof MediaPreviewCallback) {
            MediaPreviewCallback c = (MediaPreviewCallback) callback;
            c.onPlayPaused();
            c.onPreviewPaused();
            c.pause();
            c.onStateChanged(STATE_PAUSED);
        }
        if (callback instanceof PreviewCallback) ((PreviewCallback) callback).onPaused();
    }

    public void pausePlay() {
        pause();
    }

    public void pausePlayback() {
        pause();
    }

    public void togglePlay() {
        if (playing) {
            pause();
        } else {
            startPlay();
        }
    }

    private void finishPlayback() {
        // Stops like pause, then reports the final position, the end events and onFinish last.
        playing = false;
        mainHandler.removeCallbacks(tick);
        audioPlayer.pause();
        if (videoPlayer != null) videoPlayer.pause();
        if (callback == null) return;
        callback.progress(position);
        if (callback instanceof MediaPreviewCallback) {
            ((MediaPreviewCallback) callback).onPreviewEnd();
            ((MediaPreviewCallback) callback).onStateChanged(STATE_FINISHED);
        }
        if (callback instanceof Callback) ((Callback) callback).onPreviewEnd();
        callback.onFinish();
    }

    // ---- seeking ----

    /** Moves to time (ms) and shows the frame there. */
    public void seekTo(int time) {
        // After moveTo, the callbacks see the clamped position.
        moveTo(time);
        if (callback instanceof MediaPreviewCallback) {
            ((MediaPreviewCallback) callback).onSeekComplete(position);
            ((MediaPreviewCallback) callback).onPreviewPosition();
        }
        if (callback instanceof PreviewCallback) ((PreviewCallback) callback).onPositionChanged();
    }

    /**
     * The seek bar of the filter screen: progress is the current clip's filter strength (0-100)
     * when isFilter, else an adjust value already stored in the clip; the frame is drawn again.
     */
    public void seekTo(int progress, boolean touchEnd, boolean isFilter) {
        // Delegates to updateFilterProgress; it does not seek.
        updateFilterProgress(progress, touchEnd, isFilter);
    }

    public void updateFilterProgress(int progress, boolean touchEnd, boolean isFilter) {
        MediaItem item = getCurrentMediaItem();
        if (item == null) return;
        // Only the filter strength is stored. For an adjust value, the strength already in the
        // clip is used.
        if (isFilter) item.setFilterProgress(progress);
        // Example: progress 40 gives intensity 0.4, applied on the GL thread to the clip's filter
        // and the video renderer.
        final float intensity = item.getFilterProgress() / 100f;
        queueEvent(() -> {
            if (item.getAfilter() != null) item.getAfilter().setIntensity(intensity);
            if (frames.videoRenderer != null) frames.videoRenderer.setFilterIntensity(intensity);
            frames.refreshClip = true;
        });
        requestRender();
    }

    /** Shows the frame at time while the user drags, without the seek callbacks. */
    public void seekPreview(int time) {
        // Same as seekTo, without the seek-complete and position callbacks.
        moveTo(time);
    }

    public void seekToPreview(int time) {
        moveTo(time);
    }

    public void seekPreviewTo(int time) {
        moveTo(time);
    }

    public void seekFrame(int time) {
        moveTo(time);
    }

    /** Moves to time and draws it even while paused. */
    public void seekToAndShow(int time) {
        // Same as seekTo; the frame is drawn because moveTo requests a render.
        seekTo(time);
    }

    /**
     * Every position change ends here. It clamps the time, resets the tick base, updates the clip
     * index, syncs audio and video, and requests a frame.
     */
    private void moveTo(int time) {
        position = clamp(time);
        // Without this, the next tick would add the time since the previous tick on top of the
        // seek.
        lastTick = SystemClock.uptimeMillis();
        updateIndex();
        audioPlayer.sync(position, playing);
        syncVideo();
        requestRender();
    }

    /** Moves to the start of clip index. */
    public void seekToClip(int index) {
        // The bounds come from clipStarts, which has one start per clip.
        if (index < 0 || index >= frames.clipStarts.length) return;
        moveTo(frames.clipStarts[index]);
    }

    /** The clip at index is selected in the editor: show it. */
    public void onSelectedChanged(int index) {
        seekToClip(index);
    }

    /** The clip's filter or adjustments changed: prepare it again and show it. */
    public void refreshPreview(int index) {
        // Seeks only if the position is in another clip, so the spot within the same clip is kept.
        if (index >= 0 && index < frames.clipStarts.length && frames.indexAt(position) != index) {
            seekToClip(index);
        }
        queueEvent(() -> frames.refreshClip = true);
        requestRender();
    }

    /** Prepares the current clip again and draws it. */
    public void refreshView() {
        queueEvent(() -> frames.refreshClip = true);
        requestRender();
    }

    /** Plays just clip index. */
    public void previewItem(int index) {
        // Plays from the clip's start to its end. Example: clipStarts[2] = 5000 with duration 3000
        // plays 5000 to 8000.
        if (index < 0 || index >= frames.clipStarts.length) return;
        pause();
        previewRange(frames.clipStarts[index], frames.clipStarts[index] + (int) items.get(index).getDuration());
    }

    /** Plays the transition into clip index with filter. */
    public void previewTransition(int index, TransitionFilter filter) {
        if (index < 0 || index >= frames.clipStarts.length) return;
        pause();
        MediaItem item = items.get(index);
        // The filter is set only when it differs from the clip's current one.
        if (filter != null && item.getTransitionFilter() != filter) item.setTransitionFilter(filter);
        // Makes the GL thread prepare the clip again, so the new transition is used.
        queueEvent(() -> frames.drawnIndex = -1);
        int length = frames.transitionLength(item);
        // The transition range is capped at the end of the timeline.
        previewRange(frames.clipStarts[index], Math.min(frames.totalTime, frames.clipStarts[index] + length));
    }

    /**
     * The range is set before moveTo and startPlay, so the first tick already stops at rangeEnd.
     */
    private void previewRange(int start, int end) {
        rangeStart = start;
        rangeEnd = end;
        if (callback instanceof Callback) ((Callback) callback).onPreviewRange(start, end);
        moveTo(start);
        drawnIndexReset();
        startPlay();
    }

    private void drawnIndexReset() {
        queueEvent(() -> frames.drawnIndex = -1);
    }

    /** Back to the start, paused. */
    public void reset() {
        // Pause runs first, so its callbacks fire before the reset events.
        pause();
        rangeStart = -1;
        rangeEnd = -1;
        moveTo(0);
        if (callback != null) {
            callback.onPreviewReset();
            if (callback instanceof MediaPreviewCallback) {
                ((MediaPreviewCallback) callback).onPreviewStop();
                ((MediaPreviewCallback) callback).onPreviewStopped();
                ((MediaPreviewCallback) callback).onStateChanged(STATE_IDLE);
            }
        }
    }

    public void resetPlay() {
        reset();
    }

    public void resetPlayer() {
        reset();
    }

    public void resetPlayback() {
        reset();
    }

    public void resetToStart() {
        reset();
    }

    /** The next drawn frame is read back and handed to screenshotCallback. */
    public void captureFrame(ScreenshotCallback screenshotCallback) {
        // Only one capture waits at a time; a second call replaces the first.
        this.screenshotCallback = screenshotCallback;
        requestRender();
    }

    /** Stops playback and frees the players and GL resources. */
    public void release() {
        // Stops the clock and audio, clears all pending main-looper work, queues the GL release,
        // then frees the player and its surface.
        pause();
        audioPlayer.release();
        mainHandler.removeCallbacksAndMessages(null);
        queueEvent(() -> {
            frames.release();
            if (frames.videoRenderer != null) frames.videoRenderer.onDestroy();
            frames.videoRenderer = null;
        });
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
    }

    /**
     * Calls every prepared event that matches the callback's subinterface.
     */
    private void notifyPrepared() {
        if (callback instanceof MediaPreviewCallback) {
            ((MediaPreviewCallback) callback).onPrepared();
            ((MediaPreviewCallback) callback).onPlayPrepared();
        }
        if (callback instanceof PreviewCallback) ((PreviewCallback) callback).onPrepared();
        if (callback instanceof Callback) ((Callback) callback).onPreviewPrepared();
    }

    // ---- layout ----

    private float ratioValue() {
        // Falls back to the global ratio type when the project has none.
        RatioType type = frames.ratioType != null ? frames.ratioType : AppConfig.ratioType;
        return RatioType.getRatioTypeForPreview(type.key).value;
    }

    /** The view takes the largest size of the project's ratio that fits the space it is given. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Measures by default when there is no space or no clips yet.
        if (width == 0 || height == 0 || items.isEmpty()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float ratio = ratioValue();
        // In landscape a portrait ratio is inverted. Ratio is width over height, so 0.5625 becomes
        // about 1.778.
        if (landscape && ratio < 1f) ratio = 1f / ratio;
        // Fits the width first, then the height. Example: 1080x1500 at 0.5625 gives h = 1920,
        // which is too tall, so h = 1500 and w = 844.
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
        if (w <= 0 || h <= 0) return;
        // Stores the size globally before the size callbacks, so they can read it.
        AppConfig.setSurfaceSize(w, h);
        if (callback instanceof MediaPreviewCallback) {
            ((MediaPreviewCallback) callback).onPreviewLayout();
            ((MediaPreviewCallback) callback).mediaPreviewLayout();
            ((MediaPreviewCallback) callback).onPreviewSizeChanged(w, h);
            ((MediaPreviewCallback) callback).onVideoSizeChanged(w, h);
        }
        if (callback instanceof PreviewCallback) {
            ((PreviewCallback) callback).mediaPreviewLayout();
            ((PreviewCallback) callback).onVideoSizeChanged(w, h);
        }
    }

    // ---- GL thread ----

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        // A new GL context invalidates the old textures, so the frames and the video renderer are
        // rebuilt.
        frames.onSurfaceCreated(false);
        VideoSurfaceRenderer videoRenderer = frames.videoRenderer;
        if (videoRenderer != null) videoRenderer.onDestroy();
        videoRenderer = frames.videoRenderer = new VideoSurfaceRenderer();
        videoRenderer.onSurfaceCreated();
        if (videoRenderer.getSurfaceTexture() != null) {
            // Each decoded video frame requests a render, so video shows even when nothing else
            // changes.
            videoRenderer.getSurfaceTexture().setOnFrameAvailableListener(st -> requestRender());
            final Surface oldSurface = videoSurface;
            final Surface newSurface = new Surface(videoRenderer.getSurfaceTexture());
            videoSurface = newSurface;
            // The player lives on the main thread: hand it the new surface there, then free the old one
            // once the player's queued setVideoSurface has run on that looper.
            mainHandler.post(() -> {
                if (videoPlayer != null) videoPlayer.setVideoSurface(newSurface);
                if (oldSurface != null) mainHandler.post(oldSurface::release);
            });
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (width <= 0 || height <= 0) return;
        frames.onSurfaceChanged(width, height);
        // The video renderer draws over the full surface.
        if (frames.videoRenderer != null) frames.videoRenderer.onSurfaceChanged(0, 0, width, height, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Draws the frame at the volatile position the main thread last wrote.
        frames.drawFrame(position);
        deliverScreenshot();
    }

    /** Reads the frame just drawn and hands it to the waiting screenshot callback on the main thread. */
    private void deliverScreenshot() {
        final ScreenshotCallback target = screenshotCallback;
        // The capture waits while the surface size is unknown; the callback stays set.
        if (target == null || frames.surfaceWidth <= 0 || frames.surfaceHeight <= 0) return;
        // Cleared before reading, so each capture is delivered once.
        screenshotCallback = null;
        final Bitmap result = frames.readFrame();
        mainHandler.post(() -> target.onScreenshot(result));
    }

    // ---- video clips ----

    /** Hands the video clips to the player (on the main thread, where the player lives). */
    private void loadVideos() {
        // Runs on the main looper, where the player lives. With no video clips the old player is
        // only stopped.
        mainHandler.post(() -> {
            if (videoItems.isEmpty()) {
                if (videoPlayer != null) videoPlayer.stop();
                return;
            }
            // A new player is made per data set, with the current surface and volume.
            if (videoPlayer != null) videoPlayer.release();
            videoPlayer = new ExoPlayerSingle();
            if (videoSurface != null) videoPlayer.setVideoSurface(videoSurface);
            videoPlayer.setVolume(videoVolume);
            videoPlayer.setMediaItems(new ArrayList<>(videoItems), true);
            // Puts the new player at the current position.
            syncVideo();
        });
    }

    /** Puts the video player at the position of a video clip and plays it with the clock. */
    private void syncVideo() {
        if (videoPlayer == null) return;
        // A position in a non-video clip pauses the player.
        int index = frames.indexAt(position);
        MediaItem item = index >= 0 ? items.get(index) : null;
        if (!(item instanceof VideoMediaItem)) {
            videoPlayer.pause();
            return;
        }
        // Finds the player's window by the clip's index in videoItems.
        int window = videoItems.indexOf(item);
        if (window < 0) return;
        // Seeks to the offset inside the clip. Example: a clip starting at 4000 with position 5200
        // seeks 1200 ms into its window.
        videoPlayer.seekToWindow(window, position - frames.clipStarts[index]);
        if (playing) {
            videoPlayer.play();
        } else {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the clock and players when the view leaves the window.
        pause();
        super.onDetachedFromWindow();
    }
}
