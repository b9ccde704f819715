package com.prisario.mediasdk.module.opengl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.prisario.mediasdk.module.entity.BGInfo;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.PhotoMediaItem;
import com.prisario.mediasdk.module.entity.VideoMediaItem;
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum;
import com.prisario.mediasdk.module.playControl.MediaConfig;
import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.videoeditor.entity.SlideshowEntity;
import com.prisario.videoeditor.entity.ThemeData;
import com.prisario.videoeditor.TestVideos;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.coroutine.FilterDownloadHelper;
import app.download.SlideshowThemeFactory;
import config.AppConfig;
import downloader.ThemeDownloader;
import materialserver.MaterialServer;

/**
 * A downloaded theme changes what the preview draws. The theme list's entry (built by
 * SlideshowThemeFactory from the theme config) is set on the preview; its renderer then lays the
 * clip on the theme's background, set back from the edges. With no theme the clip fills the frame.
 * GL runs on SoftwareGles, which paints each draw of the engine's filters into bitmaps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SoftwareGles.class, SoftwareGles.Utils.class})
public class ThemeDrawTest {

    @BeforeClass
    public static void serve() throws Exception {
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    @Test
    public void downloadedThemeFramesTheClip() {
        SlideshowEntity theme = SlideshowThemeFactory.INSTANCE.buildEntity(new ThemeData("love3", 2, null, null,
                null, "music/love3.mp3", "theme/love3.zip", "", null, null, null, null), 1, new HashMap<>());

        Bitmap plain = previewFrame(ThemeEnum.NONE);
        assertEquals(Color.RED, plain.getPixel(360, 640));
        assertEquals("without a theme the photo reaches the edge", Color.RED, plain.getPixel(8, 640));

        Bitmap themed = previewFrame(theme.getThemeEnum());
        assertEquals(Color.RED, themed.getPixel(360, 640));
        assertEquals("the theme's background frames the photo", Color.WHITE, themed.getPixel(8, 640));
        assertEquals(Color.WHITE, themed.getPixel(360, 8));
    }

    /**
     * A catalogue theme whose scenes the app draws itself (love2) is played by its own content
     * class: once its zip is downloaded and unpacked, the theme's pretreatment hands each clip the
     * theme's two widgets, and the clip moves over the theme's pink background beside them.
     */
    @Test
    public void catalogueThemeWithItsOwnScenesDrawsThem() throws Exception {
        SlideshowEntity theme = SlideshowThemeFactory.INSTANCE.buildEntity(new ThemeData("love2", 5, null, null,
                null, "music/love/my_love.mp3", "theme/love2.zip", "", null, null, null, null), 4, new HashMap<>());
        String url = theme.getZipPath();
        final boolean[] ended = {false};
        ThemeDownloader.INSTANCE.start(url, Collections.singletonList(url),
                Collections.singletonList(FilterDownloadHelper.getDownloadPath(url)), 0L, () -> {
                    ended[0] = true;
                    return kotlin.Unit.INSTANCE;
                });
        for (int i = 0; i < 200 && !ended[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // As the editor's applyTheme: the theme's files are read from its unpacked zip.
        AppConfig.setResourceDir(FilterDownloadHelper.getExtractPath(url));

        Bitmap themed = previewFrame(theme.getThemeEnum());
        assertEquals("the love scene's background", Color.rgb(0xED, 0xC5, 0xC6), themed.getPixel(8, 640) | 0xFF000000);
        assertEquals("the clip moves in over it", Color.RED, themed.getPixel(360, 760));
    }

    /**
     * The ratio page's zoom (the background's zoom scale, as EditorActivity.onZoomChanged sets it)
     * scales the clip about the frame's centre over the background colour, as the export does.
     */
    @Test
    public void zoomScaleScalesTheClipAboutTheCentre() {
        BGInfo bg = new BGInfo(true, Color.BLUE);
        bg.setZoomScale(0.5f);
        Bitmap zoomed = previewFrame(ThemeEnum.NONE, bg);
        assertEquals(Color.RED, zoomed.getPixel(360, 640));
        assertEquals("half as wide: the photo spans 180..540", Color.RED, zoomed.getPixel(190, 640));
        assertEquals(Color.BLUE, zoomed.getPixel(170, 640));
        assertEquals(Color.BLUE, zoomed.getPixel(360, 300));
    }

    /**
     * A video clip (a green video file) is drawn by VideoSurfaceRenderer from its SurfaceTexture, where the decoder
     * posts the file's frames (on this host the Decoder stand-in, with the frame ffmpeg decodes): shrunk by the zoom,
     * the video fills the middle of the frame over the background colour, as a photo does.
     */
    @Test
    @Config(shadows = SoftwareGles.Decoder.class)
    public void videoClipIsDrawnOverTheBackgroundColour() throws Exception {
        File file = TestVideos.colourVideo("green.mp4", 4, 90, 160, Color.GREEN);
        SoftwareGles.decoded = TestVideos.decodedFrame(file, 1000);
        BGInfo bg = new BGInfo(true, Color.BLUE);
        bg.setZoomScale(0.5f);
        VideoMediaItem video = new VideoMediaItem();
        video.setPath(file.getPath());
        video.setDuration(4000);
        Bitmap frame = previewFrame(ThemeEnum.NONE, bg, video);
        assertGreen("the video in the middle", frame.getPixel(360, 640));
        assertGreen("half as wide: the video spans 180..540", frame.getPixel(190, 640));
        assertEquals(Color.BLUE, frame.getPixel(170, 640));
        assertEquals(Color.BLUE, frame.getPixel(360, 300));
    }

    /** The video's green, give or take the colour conversions of its encoding. */
    private static void assertGreen(String message, int pixel) {
        assertTrue(message + ": " + Integer.toHexString(pixel), Color.alpha(pixel) == 255
                && Color.red(pixel) < 16 && Color.green(pixel) > 239 && Color.blue(pixel) < 16);
    }

    private static Bitmap previewFrame(ThemeEnum themeEnum) {
        return previewFrame(themeEnum, new BGInfo());
    }

    /** A red 9:16 photo played in the preview for a second; the frame then read back from it. */
    private static Bitmap previewFrame(ThemeEnum themeEnum, BGInfo bg) {
        PhotoMediaItem item = new PhotoMediaItem();
        item.setDuration(4000);
        Bitmap photo = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        item.setBitmap(photo);
        return previewFrame(themeEnum, bg, item);
    }

    private static Bitmap previewFrame(ThemeEnum themeEnum, BGInfo bg, MediaItem item) {
        SoftwareGles.reset(720, 1280);
        MediaConfig config = new MediaConfig.Builder().build();
        config.setThemeType(themeEnum);
        config.setBgInfo(bg);

        MediaPreviewView view = new MediaPreviewView(RuntimeEnvironment.getApplication());
        view.setDataSource(Collections.<MediaItem>singletonList(item), null, config);
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, 720, 1280);
        for (int i = 0; i < 30; i++) view.onDrawFrame(null);
        Bitmap[] shot = new Bitmap[1];
        view.captureFrame(bitmap -> shot[0] = bitmap);
        view.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        return shot[0];
    }
}
