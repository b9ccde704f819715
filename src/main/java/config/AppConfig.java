/*
 * Holds process-wide static settings for the media engine, with many fields that are aliases of
 * one value. Each alias copies its primary only once, at class initialisation. Afterwards the
 * aliases agree only when written through setResourceDir, setSurfaceSize or setRatioType, each of
 * which assigns its whole group in one chained statement. baseSize, the shorter surface side, is
 * the unit that the many size getters return and that scaleSize scales against a 720 base.
 */
package config;

import android.annotation.SuppressLint;
import android.content.Context;

import com.prisario.mediasdk.module.entity.FrameType;
import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.InnerBorder;
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles;
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

/**
 * Global settings of the media engine: the frame rate, the output and screen sizes, the current
 * aspect ratio and the folders that hold the theme resources. Several names for one setting are
 * kept as the callers use them; setResourceDir and setSurfaceSize update each group together.
 */
public class AppConfig {

    /** Frames per second of preview and export. */
    public static int FRAME_RATE = 30;
    /**
     * Copied once from FRAME_RATE: changing FRAME_RATE later does not change frameRate, which
     * getFrameRate and getFrameCount read.
     */
    public static int frameRate = FRAME_RATE;
    public static int FPS = FRAME_RATE;
    public static int fps = FRAME_RATE;
    /** Milliseconds between two PAG frames. */
    public static int FRAME_INTERVAL = 40;
    /**
     * Integer division at class initialisation: 1000 / 30 = 33, not 33.3, and it is not recomputed
     * if FRAME_RATE changes.
     */
    public static int FRAME_MS = 1000 / FRAME_RATE;
    /** Milliseconds a transition starts ahead of the clip change. */
    public static long transitionDelay = 0;

    /** Folder of the current theme's images (named without extension). */
    public static String resourceDir = "";
    /**
     * These aliases keep the initial empty value until setResourceDir assigns them all.
     */
    public static String resDir = resourceDir;
    public static String resourcePath = resourceDir;
    public static String resourceRoot = resourceDir;
    public static String basePath = resourceDir;
    public static String RESOURCE_DIR = resourceDir;
    public static String path = resourceDir;
    public static String themePath = resourceDir;
    public static String themeDir = resourceDir;
    public static String backgroundDir = resourceDir;
    public static String assetDir = resourceDir;
    public static String pagDir = resourceDir;
    public static String pagDirectory = resourceDir;

    /** Extension appended to theme image names; empty because the loaders find the file type. */
    public static String resourceSuffix = "";
    /**
     * Copies of resourceSuffix; no method here updates them together, so a later write to
     * resourceSuffix reaches none of them.
     */
    public static String imageSuffix = resourceSuffix;
    public static String fileExtension = resourceSuffix;
    public static String fileSuffix = resourceSuffix;
    public static String ext = resourceSuffix;
    public static String suffix = resourceSuffix;
    public static String imageExtension = resourceSuffix;
    public static String assetSuffix = resourceSuffix;
    public static String IMAGE_EXTENSION = resourceSuffix;

    public static RatioType ratioType = RatioType._9_16;
    /**
     * Alias of ratioType, kept equal only through setRatioType.
     */
    public static RatioType ratio = ratioType;

    /** Canvas sizes {width, height} of the pretreated photo for each ratio. */
    public static int[] SIZE_1_1 = {720, 720};
    public static int[] SIZE_3_4 = {720, 960};
    public static int[] SIZE_4_3 = {960, 720};
    public static int[] SIZE_16_9 = {1280, 720};
    public static int[] SIZE_9_16 = {720, 1280};
    /** The blank clip's canvas, in px: a square picture, as SIZE_1_1. */
    public static int BLANK_WIDTH = SIZE_1_1[0];
    public static int BLANK_HEIGHT = SIZE_1_1[1];
    /** Largest size a very large photo is decoded to. */
    public static int maxWidth = 1080;
    public static int maxHeight = 1920;

    public static int surfaceWidth = 720;
    public static int surfaceHeight = 1280;
    /**
     * Aliases set together with surfaceWidth and surfaceHeight by setSurfaceSize.
     */
    public static int width = surfaceWidth;
    public static int height = surfaceHeight;
    public static int viewWidth = surfaceWidth;
    public static int viewHeight = surfaceHeight;
    public static int previewWidth = surfaceWidth;
    public static int previewHeight = surfaceHeight;
    /**
     * Screen sizes are separate from the surface size; setSurfaceSize leaves them unchanged.
     */
    public static int screenWidth = 720;
    public static int screenHeight = 1280;
    /**
     * Starts at 720, the shorter side of the default 720x1280 surface.
     */
    public static int baseSize = 720;

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    /** Points every resource folder name at dir. */
    public static void setResourceDir(String dir) {
        resourceDir = resDir = resourcePath = resourceRoot = basePath = RESOURCE_DIR = path = dir;
        themePath = themeDir = backgroundDir = assetDir = pagDir = pagDirectory = dir;
    }

    /** Sets the output (surface) size; the base size unit is its shorter side. */
    public static void setSurfaceSize(int w, int h) {
        surfaceWidth = width = viewWidth = previewWidth = w;
        surfaceHeight = height = viewHeight = previewHeight = h;
        // Example: 720x1280 gives 720 and 1920x1080 gives 1080, so the unit follows the shorter
        // side in either orientation.
        baseSize = Math.min(w, h);
    }

    public static void setRatioType(RatioType type) {
        ratioType = ratio = type;
    }

    public static void setContext(Context ctx) {
        // Only the application context is stored, so the static field does not hold on to an
        // activity.
        context = ctx.getApplicationContext();
    }

    /** The application context; taken from the running application when none was set. */
    public static Context getContext() {
        if (context == null) {
            try {
                // Falls back to the framework's hidden ActivityThread.currentApplication through
                // reflection; if that returns null the field stays null, null is returned and the
                // next call tries again.
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                context = (Context) app;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application context", e);
            }
        }
        return context;
    }

    /** The size unit (pixels) particle sizes and speeds are measured in. */
    public static int getBaseSize() {
        return baseSize;
    }

    /**
     * getScale and the getters below all return baseSize, so one setSurfaceSize call changes every
     * one of them together.
     */
    public static int getScale() {
        return getBaseSize();
    }

    /** A size of the 720-wide base canvas scaled to the current surface. */
    public static int scaleSize(int size) {
        // Example: with baseSize 1080, size 100 gives round(100 * 1080 / 720) = 150; at the
        // default 720, sizes come back unchanged.
        return Math.round(size * (float) baseSize / 720f);
    }

    /** A width of the 720-wide base canvas scaled to the current surface. */
    public static int scaleWidth(int size) {
        // Widths use the same 720 base as every other size, not a separate width base.
        return scaleSize(size);
    }

    public static int getSize() {
        return getBaseSize();
    }

    public static int getSizeUnit() {
        return getBaseSize();
    }

    public static int getUnitSize() {
        return getBaseSize();
    }

    public static int getViewSize() {
        return getBaseSize();
    }

    public static int getCanvasSize() {
        return getBaseSize();
    }

    public static int getScreenSize() {
        return getBaseSize();
    }

    public static int getParticleSize() {
        return getBaseSize();
    }

    public static int getMaxPointSize() {
        return getBaseSize();
    }

    public static int getPointSizeUnit() {
        return getBaseSize();
    }

    public static int getPointSizeScale() {
        return getBaseSize();
    }

    public static int getSpeedScale() {
        return getBaseSize();
    }

    public static int getFrameScale() {
        return getBaseSize();
    }

    /** Particle lifetimes are measured in the same unit as sizes. */
    public static int getLifetimeBase() {
        return getBaseSize();
    }

    public static int getFrameRate() {
        return frameRate;
    }

    public static int getViewHeight() {
        // Reads surfaceHeight, not viewHeight; the two match only while both are written through
        // setSurfaceSize.
        return surfaceHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    /** Number of frames in durationMs at the frame rate. */
    public static int getFrameCount(long durationMs) {
        // Rounds up so a partial frame counts: at 30 fps, 1000 ms gives 30 frames, 1010 ms gives
        // ceil(30.3) = 31, and 0 gives 0.
        return (int) Math.ceil(durationMs * frameRate / 1000.0);
    }

    public static boolean isVerticalVideo() {
        // A square surface counts as not vertical.
        return surfaceHeight > surfaceWidth;
    }

    public static boolean isPortrait() {
        return isVerticalVideo();
    }

    /** The transition preset chosen before the transition screen opens; it applies its first type once, then is reset to NONE. */
    public static TransitionPresets selectedPreset;
    /** The theme of the project being edited; NONE for a plain slideshow. */
    public static ThemeEnum themeType = ThemeEnum.NONE;
    /** True while a template is edited: its clip slots, timing and transitions are fixed. */
    public static boolean templateMode = false;
    /** The export frame rate chosen in the export dialog. */
    public static FrameType frameType = FrameType._25F;
    /** The inner border chosen in the editor's border tab; NONE draws no border. */
    public static InnerBorder currentInnerBorder = InnerBorder.NONE;
    /** The particle effect chosen in the editor's effects tab; NONE for none. */
    public static GlobalParticles selectedParticles = GlobalParticles.NONE;

    /** True when the music screen shows the project's music without taking it as a new pick to cut. */
    public static boolean keepEntity = false;

    public static boolean isKeepEntity() {
        return keepEntity;
    }

    /** True when clips' decoded bitmaps are not kept for reuse (previews decode from the file). */
    public static boolean bitmapCacheDisabled = false;

    public static boolean isBitmapCacheDisabled() {
        return bitmapCacheDisabled;
    }

    public static boolean isThemeMode() {
        // A null theme is treated like NONE.
        return themeType != null && themeType != ThemeEnum.NONE;
    }

    /** While a template is edited, clips cannot get their own transitions. */
    public static boolean isLocked() {
        return templateMode;
    }

    public static void saveFrameType(FrameType type) {
        // Null falls back to the default _25F.
        frameType = type == null ? FrameType._25F : type;
    }
}
