package com.prisario.mediasdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Surface;

import com.prisario.mediasdk.module.entity.BGInfo;
import com.prisario.mediasdk.module.entity.DoodleItem;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.entity.VideoMediaItem;
import com.prisario.mediasdk.module.opengl.InnerBorder;
import com.prisario.mediasdk.module.opengl.MediaRenderer;
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles;
import com.prisario.mediasdk.module.opengl.particle.PAGNoBgParticle;
import com.prisario.mediasdk.module.opengl.particle.ParticleDrawerManager;
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.playControl.ExoPlayerSingle;
import com.prisario.mediasdk.module.playControl.MediaConfig;
import com.prisario.mediasdk.module.playControl.VideoSurfaceRenderer;
import com.prisario.mediasdk.module.entity.AudioMediaItem;

import app.frame2.BitmapLayer;
import app.pag.transition.ThumbnailProvider;
import com.prisario.mediasdk.module.gifloader.GifLoader;
import config.AppConfig;
import org.libpag.PAGFile;
import texture.TextureUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The editor's preview surface. It plays a project (its clips, doodles, music and recordings, as
 * set through setDataSource and setAudioSource) on a GLSurfaceView: a clock on the main thread
 * moves the timeline position forward while playing, and each frame the clip at the position is
 * drawn through the engine's MediaRenderer (photos as textures fitted over the background,
 * videos decoded by ExoPlayerSingle into VideoSurfaceRenderer), with its filter, the transition
 * when a clip enters, the particles and doodles. The view sizes itself to the project's ratio and
 * reports playback to the callback set with setMediaPreviewCallback.
 */
public class MediaPreviewView extends GLSurfaceView implements GLSurfaceView.Renderer {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_FINISHED = 3;

    /** How long a transition plays when its item has no duration of its own. */
    private static final int DEFAULT_TRANSITION_MS = 1000;
    private static final int FRAME_MS = 33;
    private static final int MAX_FRAME_SIDE = 1280;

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
        default void onPreviewPrepared() {
        }

        default void onPreviewRange(int start, int end) {
        }

        default void onPreviewIndex(int position) {
        }

        default void onPreviewEnd() {
        }

        default void onHideControls() {
        }
    }

    /** The callback of the editor screens. */
    public interface MediaPreviewCallback extends PlaybackController {
        default void onPrepared() {
        }

        default void onPlayPrepared() {
        }

        default void onPlayPaused() {
        }

        default void onPlayResumed() {
        }

        default void onPreviewPaused() {
        }

        default void pause() {
        }

        default void onPreviewStop() {
        }

        default void onPreviewStopped() {
        }

        default void onPreviewEnd() {
        }

        default void onStateChanged(int state) {
        }

        default void onVideoSizeChanged(int width, int height) {
        }

        default void onPreviewSizeChanged(int width, int height) {
        }

        /** The preview's size is known (AppConfig.previewWidth/previewHeight are set). */
        default void onPreviewLayout() {
        }

        default void mediaPreviewLayout() {
        }

        default void onSeekComplete(int progress) {
        }

        default void onPreviewPosition() {
        }
    }

    /** The callback of the trim and sticker screens. */
    public interface PreviewCallback extends PlaybackController {
        default void onPrepared() {
        }

        default void onPaused() {
        }

        default void onVideoSizeChanged(int width, int height) {
        }

        default void onItemChanged(int index) {
        }

        default void mediaPreviewLayout() {
        }

        default void onPositionChanged() {
        }
    }

    /** Told when the playing clip changes. */
    public interface MediaPreviewChangeCallback {
        default void onIndexChanged(int index) {
        }

        default void onPlayIndexChange(int position) {
        }
    }

    /** Receives the frame taken by captureFrame. */
    public interface ScreenshotCallback {
        void onScreenshot(Bitmap result);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MediaRenderer renderer = new MediaRenderer();
    private final PreviewAudioPlayer audioPlayer = new PreviewAudioPlayer();

    private PlaybackController callback;
    private MediaPreviewChangeCallback changeCallback;
    private ScreenshotCallback screenshotCallback;

    private final List<MediaItem> items = new ArrayList<>();
    /** Start of each clip on the timeline, in ms. */
    private int[] clipStarts = new int[0];
    private List<DoodleItem> doodles = new ArrayList<>();
    private List<Bitmap> widgets = new ArrayList<>();
    private MediaConfig config;
    private RatioType ratioType;
    private boolean landscape;

    private volatile int totalTime;
    private volatile int position;
    private volatile int playIndex = -1;
    private volatile boolean playing;
    private boolean started;
    private int rangeStart = -1;
    private int rangeEnd = -1;
    private long lastTick;

    // GL thread state
    private int surfaceWidth;
    private int surfaceHeight;
    private boolean surfaceReady;
    private int drawnIndex = -1;
    private int clipTexture = TextureUtils.NO_TEXTURE;
    private boolean refreshClip;
    private VideoSurfaceRenderer videoRenderer;
    private Surface videoSurface;
    private ExoPlayerSingle videoPlayer;
    private final List<VideoMediaItem> videoItems = new ArrayList<>();
    private float videoVolume = 1f;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            long now = SystemClock.uptimeMillis();
            int next = position + (int) (now - lastTick);
            lastTick = now;
            int end = rangeEnd >= 0 ? rangeEnd : totalTime;
            if (next >= end) {
                position = end;
                updateIndex();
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
            audioPlayer.sync(position, true);
            if (callback != null) callback.progress(position);
            requestRender();
            mainHandler.postDelayed(this, FRAME_MS);
        }
    };

    public MediaPreviewView(Context context) {
        this(context, null);
    }

    public MediaPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        setDataSource(mediaItems, doodleItems, mediaConfig, mediaConfig != null ? mediaConfig.getStartPosition() : 0);
    }

    /**
     * The theme's pretreatment (ThemeEnum.themePreTreatmentClass) hands every clip the theme's PAG
     * layers, loaded from the theme's folder (AppConfig.assetDir); the theme's manager draws them
     * over the clip. Each clip also gets its decoration art (getThumbnails of its index) and the GIF
     * layers of its row of getPaths. Without a theme the clips carry none.
     */
    private void pretreat(Object themeType) {
        Class<?> cls = themeType instanceof ThemeEnum ? ((ThemeEnum) themeType).getThemePreTreatmentClass() : null;
        List<PAGFile> pags = null;
        ThumbnailProvider provider = themeType instanceof ThemeEnum ? ((ThemeEnum) themeType).getThemePreTreatment() : null;
        if (provider != null || cls != null && ThumbnailProvider.class.isAssignableFrom(cls)) {
            try {
                if (provider == null) provider = (ThumbnailProvider) cls.newInstance();
                List<PAGFile> loaded = provider.getPags();
                if (loaded != null) {
                    pags = new ArrayList<>();
                    for (PAGFile pag : loaded) {
                        if (pag != null) pags.add(pag);
                    }
                }
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
        String[][] gifs = provider != null ? provider.getPaths(ratioType) : null;
        for (int i = 0; i < items.size(); i++) {
            MediaItem item = items.get(i);
            item.setThemePags(pags);
            // The clip's decoration art and GIF layers, from the theme's folder.
            item.setMimapBitmaps(provider != null ? provider.getThumbnails(ratioType, i) : null);
            List<List<BitmapLayer>> frames = new ArrayList<>();
            if (gifs != null && gifs.length > 0) {
                for (String gif : gifs[i % gifs.length]) {
                    frames.add(new GifLoader().decodeFrames(AppConfig.resourceDir + gif + AppConfig.resourceSuffix));
                }
            }
            item.setDynamicMitmaps(frames);
        }
    }

    /** The clips, doodles and settings to play, starting at startPosition (ms). */
    public void setDataSource(List<MediaItem> mediaItems, List<DoodleItem> doodleItems, MediaConfig mediaConfig, int startPosition) {
        items.clear();
        if (mediaItems != null) {
            for (MediaItem item : mediaItems) {
                if (item != null) items.add(item);
            }
        }
        doodles = doodleItems != null ? new ArrayList<>(doodleItems) : new ArrayList<>();
        config = mediaConfig != null ? mediaConfig : new MediaConfig.Builder().build();
        renderer.setTheme(config.getThemeType());
        ratioType = config.getRatioType();
        AppConfig.setRatioType(ratioType);
        pretreat(config.getThemeType());
        computeTimeline();
        position = clamp(startPosition);
        playIndex = indexAt(position);
        started = false;
        videoItems.clear();
        for (MediaItem item : items) {
            if (item instanceof VideoMediaItem) videoItems.add((VideoMediaItem) item);
        }
        queueEvent(() -> {
            renderer.setDoodles(doodles, false);
            loadVideos();
            drawnIndex = -1;
        });
        requestLayout();
        requestRender();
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
        widgets = widgetMipmaps != null ? new ArrayList<>(widgetMipmaps) : new ArrayList<>();
    }

    public List<Bitmap> getWidgetDataSource() {
        return widgets;
    }

    /** The music and the voice recordings. */
    public void setAudioSource(List<AudioMediaItem> audioItems, List<AudioMediaItem> recordItems) {
        audioPlayer.setSources(audioItems, recordItems);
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
        audioPlayer.sync(position, playing);
    }

    /** Volume of the clips' own sound and the music, 0-100. */
    public void setVideoVolume(float volume) {
        videoVolume = Math.max(0f, Math.min(1f, volume / 100f));
        audioPlayer.setVolume(videoVolume);
        if (videoPlayer != null) videoPlayer.setVolume(videoVolume);
    }

    public void setRatioType(RatioType ratioType) {
        if (ratioType == null) return;
        this.ratioType = ratioType;
        AppConfig.setRatioType(ratioType);
        refreshClip = true;
        requestLayout();
    }

    /** Frames the clips with the border (NONE for none); the renderer rebuilds its border texture. */
    public void setInnerBorder(InnerBorder innerBorder) {
        queueEvent(() -> renderer.updateInnerBorder(innerBorder));
        requestRender();
    }

    /** In landscape the preview fits the ratio into the whole view instead of the portrait frame. */
    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        requestLayout();
    }

    /** The particles drawn over the clips: a PAG particle, or else the drawer (a ParticleDrawerManager). */
    public void setParticles(GlobalParticles particles, Object drawer, PAGNoBgParticle noBgParticle) {
        Runnable apply = () -> {
            if (noBgParticle == null && drawer == null && particles != null) {
                renderer.setGlobalParticles(particles);
            } else {
                renderer.setParticleDrawer(drawer instanceof ParticleDrawerManager ? (ParticleDrawerManager) drawer : null, noBgParticle);
            }
        };
        // Called from queueEvent it runs here on the GL thread; from elsewhere it is queued there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            queueEvent(apply);
        } else {
            apply.run();
        }
        requestRender();
    }

    // ---- timeline ----

    private void computeTimeline() {
        clipStarts = new int[items.size()];
        int t = 0;
        for (int i = 0; i < items.size(); i++) {
            clipStarts[i] = t;
            t += (int) Math.max(0, items.get(i).getDuration());
        }
        totalTime = t;
    }

    /** Length of the project in ms. */
    public int getTotalTime() {
        return totalTime;
    }

    /** The timeline position in ms. */
    public int getCurPosition() {
        return position;
    }

    /** The clip at the position, or null without clips. */
    public MediaItem getCurrentMediaItem() {
        int index = indexAt(position);
        return index >= 0 ? items.get(index) : null;
    }

    /** The shortest clip's length: the longest a transition may last. */
    public int getMinItemDuration() {
        int min = 0;
        for (MediaItem item : items) {
            int d = (int) item.getDuration();
            if (min == 0 || d < min) min = d;
        }
        return min;
    }

    private int clamp(int time) {
        return Math.max(0, Math.min(time, totalTime));
    }

    private int indexAt(int time) {
        if (items.isEmpty()) return -1;
        for (int i = items.size() - 1; i >= 0; i--) {
            if (time >= clipStarts[i]) return i;
        }
        return 0;
    }

    private void updateIndex() {
        int index = indexAt(position);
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
        if (playing || items.isEmpty()) return;
        if (position >= totalTime) position = 0;
        boolean resumed = started && position > 0;
        playing = true;
        started = true;
        lastTick = SystemClock.uptimeMillis();
        updateIndex();
        audioPlayer.sync(position, true);
        syncVideo();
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
        rangeStart = -1;
        rangeEnd = -1;
    }

    public void pause() {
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
        updateFilterProgress(progress, touchEnd, isFilter);
    }

    public void updateFilterProgress(int progress, boolean touchEnd, boolean isFilter) {
        MediaItem item = getCurrentMediaItem();
        if (item == null) return;
        if (isFilter) item.setFilterProgress(progress);
        final float intensity = item.getFilterProgress() / 100f;
        queueEvent(() -> {
            if (item.getAfilter() != null) item.getAfilter().setIntensity(intensity);
            if (videoRenderer != null) videoRenderer.setFilterIntensity(intensity);
            refreshClip = true;
        });
        requestRender();
    }

    /** Shows the frame at time while the user drags, without the seek callbacks. */
    public void seekPreview(int time) {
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
        seekTo(time);
    }

    private void moveTo(int time) {
        position = clamp(time);
        lastTick = SystemClock.uptimeMillis();
        updateIndex();
        audioPlayer.sync(position, playing);
        syncVideo();
        requestRender();
    }

    /** Moves to the start of clip index. */
    public void seekToClip(int index) {
        if (index < 0 || index >= clipStarts.length) return;
        moveTo(clipStarts[index]);
    }

    /** The clip at index is selected in the editor: show it. */
    public void onSelectedChanged(int index) {
        seekToClip(index);
    }

    /** The clip's filter or adjustments changed: prepare it again and show it. */
    public void refreshPreview(int index) {
        if (index >= 0 && index < clipStarts.length && indexAt(position) != index) {
            seekToClip(index);
        }
        queueEvent(() -> refreshClip = true);
        requestRender();
    }

    /** Prepares the current clip again and draws it. */
    public void refreshView() {
        queueEvent(() -> refreshClip = true);
        requestRender();
    }

    /** Plays just clip index. */
    public void previewItem(int index) {
        if (index < 0 || index >= clipStarts.length) return;
        pause();
        previewRange(clipStarts[index], clipStarts[index] + (int) items.get(index).getDuration());
    }

    /** Plays the transition into clip index with filter. */
    public void previewTransition(int index, TransitionFilter filter) {
        if (index < 0 || index >= clipStarts.length) return;
        pause();
        MediaItem item = items.get(index);
        if (filter != null && item.getTransitionFilter() != filter) item.setTransitionFilter(filter);
        queueEvent(() -> drawnIndex = -1);
        int length = transitionLength(item);
        previewRange(clipStarts[index], Math.min(totalTime, clipStarts[index] + length));
    }

    private void previewRange(int start, int end) {
        rangeStart = start;
        rangeEnd = end;
        if (callback instanceof Callback) ((Callback) callback).onPreviewRange(start, end);
        moveTo(start);
        drawnIndexReset();
        startPlay();
    }

    private void drawnIndexReset() {
        queueEvent(() -> drawnIndex = -1);
    }

    /** Back to the start, paused. */
    public void reset() {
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
        this.screenshotCallback = screenshotCallback;
        requestRender();
    }

    /** Stops playback and frees the players and GL resources. */
    public void release() {
        pause();
        audioPlayer.release();
        mainHandler.removeCallbacksAndMessages(null);
        queueEvent(() -> {
            renderer.onDestroy();
            if (videoRenderer != null) videoRenderer.onDestroy();
            videoRenderer = null;
            deleteClipTexture();
            surfaceReady = false;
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
        RatioType type = ratioType != null ? ratioType : AppConfig.ratioType;
        return RatioType.getRatioTypeForPreview(type.key).value;
    }

    /** The view takes the largest size of the project's ratio that fits the space it is given. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (width == 0 || height == 0 || items.isEmpty()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float ratio = ratioValue();
        if (landscape && ratio < 1f) ratio = 1f / ratio;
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
        renderer.onSurfaceCreated();
        renderer.setDoodles(doodles, false);
        if (videoRenderer != null) videoRenderer.onDestroy();
        videoRenderer = new VideoSurfaceRenderer();
        videoRenderer.onSurfaceCreated();
        if (videoRenderer.getSurfaceTexture() != null) {
            videoRenderer.getSurfaceTexture().setOnFrameAvailableListener(st -> requestRender());
            if (videoSurface != null) videoSurface.release();
            videoSurface = new Surface(videoRenderer.getSurfaceTexture());
            if (videoPlayer != null) videoPlayer.setVideoSurface(videoSurface);
        }
        clipTexture = TextureUtils.NO_TEXTURE;
        drawnIndex = -1;
        surfaceReady = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (width <= 0 || height <= 0) return;
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        renderer.onSurfaceChanged(0, 0, width, height, width, height);
        if (videoRenderer != null) videoRenderer.onSurfaceChanged(0, 0, width, height, width, height);
        drawnIndex = -1;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        BGInfo bg = config != null ? config.getBgInfo() : null;
        int color = bg != null && bg.isPureColor ? bg.color : Color.BLACK;
        GLES20.glClearColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (!surfaceReady || surfaceWidth == 0 || items.isEmpty()) {
            deliverScreenshot();
            return;
        }
        int now = position;
        int index = indexAt(now);
        MediaItem item = items.get(index);
        if (index != drawnIndex || refreshClip) {
            prepareClip(index, item, now);
        }
        int inClip = now - clipStarts[index];
        int source = clipTexture;
        ActionStatus status = ActionStatus.STAY;
        if (item instanceof VideoMediaItem && videoRenderer != null) {
            videoRenderer.setCurrentTime(inClip);
            status = videoRenderer.onDrawFrameStatus();
            source = videoRenderer.getOutputTexture();
        }
        if (index > 0 && item.getTransitionFilter() != null && inClip < transitionLength(item)) {
            status = ActionStatus.ENTER;
        }
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        renderer.setCurrentTextureId(source);
        renderer.onDrawFrame(status, now);
        deliverScreenshot();
    }

    private int transitionLength(MediaItem item) {
        int length = (int) item.getPagDuration();
        if (length <= 0) length = DEFAULT_TRANSITION_MS;
        return (int) Math.min(length, Math.max(1, item.getDuration()));
    }

    /** Makes clip index the renderer's source; the previous frame stays as the transition's start. */
    private void prepareClip(int index, MediaItem item, int now) {
        boolean changed = index != drawnIndex;
        drawnIndex = index;
        refreshClip = false;
        int old = clipTexture;
        int offset = index > 0 && item.getTransitionFilter() != null ? now - clipStarts[index] + 1 : 0;
        renderer.setTransitionDuration(transitionLength(item));
        if (changed) {
            renderer.prepareMediaItem(item, offset, clipStarts[index], index);
        }
        if (item instanceof VideoMediaItem) {
            clipTexture = TextureUtils.NO_TEXTURE;
            if (videoRenderer != null) {
                videoRenderer.setMediaItem(item);
                videoRenderer.updateRotation(item);
                videoRenderer.setFilterIntensity(item.getFilterProgress() / 100f);
                videoRenderer.setZoomScale(config != null ? config.getBgInfo().zoomScale : 1f);
                videoRenderer.setBackgroundColor(config != null && config.getBgInfo().isPureColor ? config.getBgInfo().color : Color.BLACK);
            }
            mainHandler.post(this::syncVideo);
        } else {
            Bitmap frame = composeFrame(item);
            clipTexture = frame != null ? TextureUtils.loadTexture(frame) : TextureUtils.NO_TEXTURE;
            if (frame != null) frame.recycle();
        }
        if (old != TextureUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{old}, 0);
        }
    }

    private void deleteClipTexture() {
        if (clipTexture != TextureUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{clipTexture}, 0);
            clipTexture = TextureUtils.NO_TEXTURE;
        }
    }

    /** The photo fitted inside a frame of the surface's shape (scaled by the background's zoom, as the export) over the background. */
    private Bitmap composeFrame(MediaItem item) {
        Bitmap source = item.getBitmap();
        boolean own = false;
        if (source == null || source.isRecycled()) {
            source = decodePhoto(item.getPath(), item.getRotation() + item.getAfterRotation());
            own = true;
        }
        if (source == null) return null;
        float scale = Math.min(1f, (float) MAX_FRAME_SIDE / Math.max(surfaceWidth, surfaceHeight));
        int width = Math.max(1, Math.round(surfaceWidth * scale));
        int height = Math.max(1, Math.round(surfaceHeight * scale));
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        BGInfo bg = config != null ? config.getBgInfo() : null;
        if (bg == null || bg.isPureColor) {
            canvas.drawColor(bg != null ? bg.color : Color.BLACK);
        } else {
            Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 16), Math.max(1, source.getHeight() / 16), true);
            float cover = Math.max((float) width / small.getWidth(), (float) height / small.getHeight());
            float cw = small.getWidth() * cover;
            float ch = small.getHeight() * cover;
            canvas.drawBitmap(small, null, new RectF((width - cw) / 2, (height - ch) / 2, (width + cw) / 2, (height + ch) / 2), paint);
            canvas.drawColor(0x40000000);
            small.recycle();
        }
        float fit = Math.min((float) width / source.getWidth(), (float) height / source.getHeight()) * (bg != null ? bg.zoomScale : 1f);
        float fw = source.getWidth() * fit;
        float fh = source.getHeight() * fit;
        canvas.drawBitmap(source, null, new RectF((width - fw) / 2, (height - fh) / 2, (width + fw) / 2, (height + fh) / 2), paint);
        if (own) source.recycle();
        return frame;
    }

    private Bitmap decodePhoto(String path, int rotation) {
        if (path == null) return null;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_FRAME_SIDE) sample *= 2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || rotation % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) bitmap.recycle();
        return rotated;
    }

    /** Reads the frame just drawn and hands it to the waiting screenshot callback on the main thread. */
    private void deliverScreenshot() {
        final ScreenshotCallback target = screenshotCallback;
        if (target == null || surfaceWidth <= 0 || surfaceHeight <= 0) return;
        screenshotCallback = null;
        ByteBuffer buffer = ByteBuffer.allocateDirect(surfaceWidth * surfaceHeight * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, surfaceWidth, surfaceHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        buffer.rewind();
        Bitmap raw = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
        raw.copyPixelsFromBuffer(buffer);
        // GL rows start at the bottom.
        Matrix flip = new Matrix();
        flip.postScale(1f, -1f);
        final Bitmap result = Bitmap.createBitmap(raw, 0, 0, surfaceWidth, surfaceHeight, flip, false);
        if (result != raw) raw.recycle();
        mainHandler.post(() -> target.onScreenshot(result));
    }

    // ---- video clips ----

    /** Hands the video clips to the player (on the main thread, where the player lives). */
    private void loadVideos() {
        mainHandler.post(() -> {
            if (videoItems.isEmpty()) {
                if (videoPlayer != null) videoPlayer.stop();
                return;
            }
            if (videoPlayer != null) videoPlayer.release();
            videoPlayer = new ExoPlayerSingle();
            if (videoSurface != null) videoPlayer.setVideoSurface(videoSurface);
            videoPlayer.setVolume(videoVolume);
            videoPlayer.setMediaItems(new ArrayList<>(videoItems), true);
            syncVideo();
        });
    }

    /** Puts the video player at the position of a video clip and plays it with the clock. */
    private void syncVideo() {
        if (videoPlayer == null) return;
        int index = indexAt(position);
        MediaItem item = index >= 0 ? items.get(index) : null;
        if (!(item instanceof VideoMediaItem)) {
            videoPlayer.pause();
            return;
        }
        int window = videoItems.indexOf(item);
        if (window < 0) return;
        videoPlayer.seekToWindow(window, position - clipStarts[index]);
        if (playing) {
            videoPlayer.play();
        } else {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }
}
