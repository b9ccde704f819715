package com.prisario.mediasdk.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.opengl.GLES20;

import com.prisario.mediasdk.module.entity.BGInfo;
import com.prisario.mediasdk.module.entity.DoodleItem;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.entity.VideoMediaItem;
import com.prisario.mediasdk.module.opengl.MediaRenderer;
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles;
import com.prisario.mediasdk.module.opengl.particle.PAGNoBgParticle;
import com.prisario.mediasdk.module.opengl.particle.ParticleDrawerManager;
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.MediaConfig;
import com.prisario.mediasdk.module.playControl.VideoSurfaceRenderer;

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

/**
 * A project's clips on one timeline, drawn at a given time through the engine's MediaRenderer: each
 * photo fitted over the background (at the background's zoom) as the clip's texture, the theme (its
 * pretreatment hands the clips their layers), the transition while a clip enters, the clips' filters,
 * the particles, the inner border and the doodles. The preview (MediaPreviewView) draws it on its GL
 * thread, the export (MediaClipper) on an offscreen surface; the GL methods run on the thread whose
 * context is current. A video clip is drawn by the preview's video renderer when one is set, else
 * from its frame at each time (MediaMetadataRetriever) as a photo.
 */
public class ProjectFrames {

    /** How long a transition plays when its item has no duration of its own. */
    private static final int DEFAULT_TRANSITION_MS = 1000;
    /**
     * Caps the longest side of composed frames and decoded photos. Larger sources are scaled down.
     */
    private static final int MAX_FRAME_SIDE = 1280;

    public final MediaRenderer renderer = new MediaRenderer();
    final List<MediaItem> items = new ArrayList<>();
    /** Start of each clip on the timeline, in ms. */
    int[] clipStarts = new int[0];
    /**
     * Volatile so the length written by computeTimeline is seen by threads other than the one that
     * set the data.
     */
    volatile int totalTime;
    List<DoodleItem> doodles = new ArrayList<>();
    MediaConfig config;
    RatioType ratioType;

    // GL thread state
    int surfaceWidth;
    int surfaceHeight;
    boolean surfaceReady;
    /**
     * -1 means no clip is drawn yet, so the next drawFrame prepares one.
     */
    int drawnIndex = -1;
    private int clipTexture = TextureUtils.NO_TEXTURE;
    boolean refreshClip;
    VideoSurfaceRenderer videoRenderer;
    private MediaMetadataRetriever retriever;
    private MediaItem retrieved;

    /** The clips, doodles and settings: the theme is set on the renderer, its pretreatment run and the timeline laid out. */
    public void setDataSource(List<MediaItem> mediaItems, List<DoodleItem> doodleItems, MediaConfig mediaConfig) {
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
        // ratioType must be set before pretreat, since getPaths and getThumbnails are asked for
        // this ratio.
        AppConfig.setRatioType(ratioType);
        pretreat(config.getThemeType());
        computeTimeline();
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
        // The enum's own provider is preferred. Otherwise the pretreatment class is instantiated,
        // but only if it is a ThumbnailProvider.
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
                // The rows are reused in turn. With 3 rows, clip 4 gets row 1.
                for (String gif : gifs[i % gifs.length]) {
                    frames.add(new GifLoader().decodeFrames(AppConfig.resourceDir + gif + AppConfig.resourceSuffix));
                }
            }
            item.setDynamicMitmaps(frames);
        }
    }

    private void computeTimeline() {
        clipStarts = new int[items.size()];
        int t = 0;
        for (int i = 0; i < items.size(); i++) {
            clipStarts[i] = t;
            // A negative duration counts as 0. Durations 3000 and 2000 give starts 0 and 3000 and
            // a total of 5000.
            t += (int) Math.max(0, items.get(i).getDuration());
        }
        totalTime = t;
    }

    int indexAt(int time) {
        if (items.isEmpty()) return -1;
        // Searching from the end means a zero-length clip loses its start to the clip after it.
        // Times past the total map to the last clip.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (time >= clipStarts[i]) return i;
        }
        // Only reached for times before 0, which map to the first clip.
        return 0;
    }

    /** The particles drawn over the clips: a PAG particle, or else the drawer (a ParticleDrawerManager), or else the particles' own. */
    public void setParticles(GlobalParticles particles, Object drawer, PAGNoBgParticle noBgParticle) {
        // The global particles are used only when neither a drawer nor a PAG particle is given.
        if (noBgParticle == null && drawer == null && particles != null) {
            renderer.setGlobalParticles(particles);
        } else {
            renderer.setParticleDrawer(drawer instanceof ParticleDrawerManager ? (ParticleDrawerManager) drawer : null, noBgParticle);
        }
    }

    /** Builds the renderer's GL objects and hands it the doodles; encode: drawn for the export (DoodleFilter's encode flag). */
    public void onSurfaceCreated(boolean encode) {
        renderer.onSurfaceCreated();
        renderer.setDoodles(doodles, encode);
        // A new context makes old texture ids meaningless, so they are dropped without being
        // deleted.
        clipTexture = TextureUtils.NO_TEXTURE;
        drawnIndex = -1;
        surfaceReady = true;
    }

    public void onSurfaceChanged(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        renderer.onSurfaceChanged(0, 0, width, height, width, height);
        // The composed frame depends on the surface size, so the clip is prepared again.
        drawnIndex = -1;
    }

    /** Draws the frame at now (ms on the timeline) over the background colour. */
    public void drawFrame(int now) {
        BGInfo bg = config != null ? config.getBgInfo() : null;
        int color = bg != null && bg.isPureColor ? bg.color : Color.BLACK;
        // The clear runs before the early return, so an empty or unready surface still shows the
        // background colour.
        GLES20.glClearColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (!surfaceReady || surfaceWidth == 0 || items.isEmpty()) return;
        int index = indexAt(now);
        MediaItem item = items.get(index);
        // Without a video renderer a video clip is prepared again at each frame, with its frame at that time.
        if (index != drawnIndex || refreshClip || item instanceof VideoMediaItem && videoRenderer == null) {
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
        // The first clip never enters with a transition. Later clips report ENTER for their first
        // transitionLength ms.
        if (index > 0 && item.getTransitionFilter() != null && inClip < transitionLength(item)) {
            status = ActionStatus.ENTER;
        }
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        renderer.setCurrentTextureId(source);
        renderer.onDrawFrame(status, now);
    }

    int transitionLength(MediaItem item) {
        int length = (int) item.getPagDuration();
        if (length <= 0) length = DEFAULT_TRANSITION_MS;
        // No PAG duration gives 1000 ms. The result is clamped to the clip, so a 600 ms clip gives
        // 600. It is never below 1.
        return (int) Math.min(length, Math.max(1, item.getDuration()));
    }

    /** Makes clip index the renderer's source; the previous frame stays as the transition's start. */
    private void prepareClip(int index, MediaItem item, int now) {
        boolean changed = index != drawnIndex;
        drawnIndex = index;
        refreshClip = false;
        int old = clipTexture;
        // With a transition, the offset is the time already spent in the clip plus 1 ms. At the
        // clip's start that is 1.
        int offset = index > 0 && item.getTransitionFilter() != null ? now - clipStarts[index] + 1 : 0;
        renderer.setTransitionDuration(transitionLength(item));
        if (changed) {
            // A theme's action takes the clip's photo from the item's bitmap (ActionLayer.init, which turns it by
            // afterRotation itself); a photo read from its file is lent to it for that.
            boolean lend = renderer.getThemeContent() != null && !(item instanceof VideoMediaItem) && item.getBitmap() == null;
            if (lend) item.setBitmap(decodePhoto(item.getPath(), item.getRotation()));
            renderer.prepareMediaItem(item, offset, clipStarts[index], index);
            // The lent photo is taken back, so the item does not keep a decoded bitmap after
            // prepare.
            if (lend) item.setBitmap(null);
        }
        if (item instanceof VideoMediaItem && videoRenderer != null) {
            clipTexture = TextureUtils.NO_TEXTURE;
            videoRenderer.setMediaItem(item);
            videoRenderer.updateRotation(item);
            videoRenderer.setFilterIntensity(item.getFilterProgress() / 100f);
            videoRenderer.setZoomScale(config != null ? config.getBgInfo().zoomScale : 1f);
            videoRenderer.setBackgroundColor(config != null && config.getBgInfo().isPureColor ? config.getBgInfo().color : Color.BLACK);
            onVideoClip();
        } else {
            Bitmap frame = composeFrame(item, now - clipStarts[index]);
            clipTexture = frame != null ? TextureUtils.loadTexture(frame) : TextureUtils.NO_TEXTURE;
            // The pixels now live in the texture, so the bitmap can be recycled.
            if (frame != null) frame.recycle();
        }
        // The previous texture is deleted only after the new one is loaded. drawFrame then hands
        // the new id to the renderer.
        if (old != TextureUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{old}, 0);
        }
    }

    /** A video clip became the video renderer's source. */
    protected void onVideoClip() {
    }

    private void deleteClipTexture() {
        if (clipTexture != TextureUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{clipTexture}, 0);
            clipTexture = TextureUtils.NO_TEXTURE;
        }
    }

    /** The photo (or a video clip's frame at inClip ms) fitted inside a frame of the surface's shape, scaled by the background's zoom, over the background. */
    private Bitmap composeFrame(MediaItem item, int inClip) {
        Bitmap source = item.getBitmap();
        boolean own = false;
        if (item instanceof VideoMediaItem) {
            source = videoFrame((VideoMediaItem) item, inClip);
            own = true;
        } else if (source == null || source.isRecycled()) {
            source = decodePhoto(item.getPath(), item.getRotation() + item.getAfterRotation());
            own = true;
        }
        if (source == null) return null;
        // A 1920x1080 surface gives scale 0.667 and a 1280x720 frame. Smaller surfaces are kept at
        // 1.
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
            // The background is the source shrunk to 1/16, stretched to cover the frame, then
            // darkened by a quarter-alpha black.
            Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 16), Math.max(1, source.getHeight() / 16), true);
            float cover = Math.max((float) width / small.getWidth(), (float) height / small.getHeight());
            float cw = small.getWidth() * cover;
            float ch = small.getHeight() * cover;
            canvas.drawBitmap(small, null, new RectF((width - cw) / 2, (height - ch) / 2, (width + cw) / 2, (height + ch) / 2), paint);
            canvas.drawColor(0x40000000);
            small.recycle();
        }
        // Fit inside the frame, then apply the background's zoom. A zoom above 1 crops the photo
        // at the frame's edges.
        float fit = Math.min((float) width / source.getWidth(), (float) height / source.getHeight()) * (bg != null ? bg.zoomScale : 1f);
        float fw = source.getWidth() * fit;
        float fh = source.getHeight() * fit;
        canvas.drawBitmap(source, null, new RectF((width - fw) / 2, (height - fh) / 2, (width + fw) / 2, (height + fh) / 2), paint);
        // Only bitmaps decoded here are recycled. The item's own bitmap is left alone.
        if (own) source.recycle();
        return frame;
    }

    /** The video clip's frame at inClip ms, read from its file. */
    private Bitmap videoFrame(VideoMediaItem item, int inClip) {
        // One retriever is kept open while the same video clip is drawn. It is reopened only when
        // the clip changes.
        if (retrieved != item) {
            releaseRetriever();
            retriever = new MediaMetadataRetriever();
            retrieved = item;
            retriever.setDataSource(item.getFinalPath());
        }
        // getFrameAtTime takes microseconds.
        return retriever.getFrameAtTime(inClip * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
    }

    private void releaseRetriever() {
        if (retriever == null) return;
        try {
            retriever.release();
        } catch (java.io.IOException ignored) {
        }
        retriever = null;
        retrieved = null;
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
        // Rotations of 0, 360 or -360 skip the matrix.
        if (bitmap == null || rotation % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may hand back the same bitmap, which must not be recycled.
        if (rotated != bitmap) bitmap.recycle();
        return rotated;
    }

    /** The frame just drawn, read back upright. */
    public Bitmap readFrame() {
        // RGBA with 4 bytes per pixel, the layout copyPixelsFromBuffer reads for ARGB_8888.
        ByteBuffer buffer = ByteBuffer.allocateDirect(surfaceWidth * surfaceHeight * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, surfaceWidth, surfaceHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        buffer.rewind();
        Bitmap raw = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
        raw.copyPixelsFromBuffer(buffer);
        // GL rows start at the bottom.
        Matrix flip = new Matrix();
        flip.postScale(1f, -1f);
        Bitmap result = Bitmap.createBitmap(raw, 0, 0, surfaceWidth, surfaceHeight, flip, false);
        if (result != raw) raw.recycle();
        return result;
    }

    /** Frees the renderer's GL objects and the clip's texture (on the GL thread). */
    public void release() {
        // This must run on the GL thread with its context current, since textures are deleted
        // here.
        renderer.onDestroy();
        deleteClipTexture();
        releaseRetriever();
        surfaceReady = false;
    }
}
