/*
 * Renders one clip through the preview's GL engine on the software GL shadow and reads pixels back
 * to check how themes, background zoom and video clips shape the frame. previewFrame drives the
 * preview view by hand: data source, surface created, surface size, then a run of draws and a
 * frame capture drained through the main looper. Two tests instead go through the real screens:
 * love2Picked opens the theme catalogue, taps the love2 card until the clip picker starts, then
 * Next opens the editor, whose preview is drawn on a small surface. The material server is started
 * once for the class, so theme downloads are served from the local stub folder.
 */
package com.prisario.mediasdk.module.opengl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prisario.mediasdk.module.entity.BGInfo;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.PhotoMediaItem;
import com.prisario.mediasdk.module.entity.VideoMediaItem;
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum;
import com.prisario.mediasdk.module.playControl.MediaConfig;
import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.photoeditor.TestPhotos;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.activity.SelectClipActivity;
import com.prisario.videoeditor.entity.SlideshowEntity;
import com.prisario.videoeditor.entity.ThemeData;
import com.prisario.videoeditor.fragment.TypeThemeFragment;
import com.prisario.videoeditor.theme.activity.AllThemeActivity;
import com.prisario.videoeditor.TestVideos;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.download.SlideshowThemeFactory;
import materialserver.MaterialServer;
import photo.to.video.music.slideshow.R;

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
        // Started once for the whole class: the theme list and the theme zips are fetched from
        // these files.
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    @Test
    public void downloadedThemeFramesTheClip() {
        // Only the built entity's theme enum is used below; the frame draws the same red clip with
        // and without it.
        SlideshowEntity theme = SlideshowThemeFactory.INSTANCE.buildEntity(new ThemeData("love3", 2, null, null,
                null, "music/love3.mp3", "theme/love3.zip", "", null, null, null, null), 1, new HashMap<>());

        Bitmap plain = previewFrame(ThemeEnum.NONE);
        // The frame is 720x1280, so (360, 640) is its centre and (8, 640) is eight pixels in from
        // the left edge at mid-height.
        assertEquals(Color.RED, plain.getPixel(360, 640));
        assertEquals("without a theme the photo reaches the edge", Color.RED, plain.getPixel(8, 640));

        Bitmap themed = previewFrame(theme.getThemeEnum());
        assertEquals(Color.RED, themed.getPixel(360, 640));
        // With the theme, the same left-edge pixel and a top-edge pixel turn white while the
        // centre stays red.
        assertEquals("the theme's background frames the photo", Color.WHITE, themed.getPixel(8, 640));
        assertEquals(Color.WHITE, themed.getPixel(360, 8));
    }

    /**
     * A catalogue theme whose scenes the app draws itself (love2), downloaded and picked on its catalogue card, reaches
     * the editor whole through the clip picker's Next: the theme's pretreatment hands the photo the theme's widgets
     * (blue placeholders) from its unpacked zip, and the photo moves over the theme's pink background beside them.
     */
    @Test
    public void catalogueThemeReachesTheEditorWithItsArt() throws Exception {
        SelectClipActivity picker = love2Picked();
        // A single red 90x160 photo is put in the project clips so the picker's Next carries it
        // into the editor.
        ProjectClips.put(TestPhotos.save("red.png", TestPhotos.filled(90, 160, Color.RED)));
        picker.getBinding().buttonNext.performClick();
        // The editor is built from the very intent the picker started, so whatever the picker
        // packed into it reaches the editor.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, shadowOf(picker).getNextStartedActivityForResult().intent).setup().get();
        // A 180x320 surface keeps the software rendering small; the asserted coordinates below are
        // in this size.
        SoftwareGles.surface(editor.previewView, 180, 320);
        // Twenty draws advance the theme's scene far enough for the background, the widget and the
        // moving photo to be in place.
        for (int i = 0; i < 20; i++) editor.previewView.onDrawFrame(null);
        Bitmap frame = SoftwareGles.frame(editor.previewView);
        // (8, 100) is near the left edge, outside the photo and the widgets.
        assertEquals("the love scene's background", Color.rgb(0xED, 0xC5, 0xC6), frame.getPixel(8, 100));
        assertEquals("the theme's right widget", Color.BLUE, frame.getPixel(155, 40));
        assertEquals("the photo moves in over it", Color.RED, frame.getPixel(90, 250));
    }

    /**
     * love2's fourth scene lays the theme's two widgets side by side over the fourth photo: in a portrait project the
     * second widget stands in the top middle.
     */
    @Test
    public void love2TwoWidgetSceneShowsBothWidgetsInPortrait() throws Exception {
        SelectClipActivity picker = love2Picked();
        File red = TestPhotos.save("red.png", TestPhotos.filled(90, 160, Color.RED));
        // Four clips, so a fourth photo exists for the scene the seek reaches.
        ProjectClips.put(red, red, red, red);
        picker.getBinding().buttonNext.performClick();
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, shadowOf(picker).getNextStartedActivityForResult().intent).setup().get();
        SoftwareGles.surface(editor.previewView, 180, 320);
        editor.previewView.seekTo(9000); // the fourth photo; 60 frames drawn bring its scene in
        for (int i = 0; i < 60; i++) editor.previewView.onDrawFrame(null);
        Bitmap frame = SoftwareGles.frame(editor.previewView);
        // Both widgets are checked on the row y = 36, at x = 150 and x = 90, with the photo
        // checked lower down at y = 200.
        assertEquals("the first widget, top right", Color.BLUE, frame.getPixel(150, 36));
        assertEquals("the second widget, top middle", Color.BLUE, frame.getPixel(90, 36));
        assertEquals("the photo below them", Color.RED, frame.getPixel(90, 200));
    }

    private static List<String> themes(TypeThemeFragment page) {
        // Reads the names of the entries currently in the page's adapter; the list is empty until
        // the page has loaded its themes.
        return ((TypeThemeFragment.ThemeAdapter) page.getRecyclerView().getAdapter()).getItems().stream().map(SlideshowEntity::getName).collect(Collectors.toList());
    }

    /**
     * The ratio page's zoom (the background's zoom scale, as EditorActivity.onZoomChanged sets it)
     * scales the clip about the frame's centre over the background colour, as the export does.
     */
    @Test
    public void zoomScaleScalesTheClipAboutTheCentre() {
        BGInfo bg = new BGInfo(true, Color.BLUE);
        // Worked through: the 9:16 photo first fills the 720x1280 frame, then half scale about the
        // centre leaves 360x640, spanning x 180..540 and y 320..960, so (190, 640) is red while
        // (170, 640) and (360, 300) show the blue background.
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
        // The shadow decoder hands out this one frame, taken at 1000 from the file just written,
        // in place of real decoding.
        SoftwareGles.decoded = TestVideos.decodedFrame(file, 1000);
        BGInfo bg = new BGInfo(true, Color.BLUE);
        bg.setZoomScale(0.5f);
        VideoMediaItem video = new VideoMediaItem();
        video.setPath(file.getPath());
        // Matches the photo's duration, so the one second of drawing in previewFrame falls inside
        // the clip.
        video.setDuration(4000);
        Bitmap frame = previewFrame(ThemeEnum.NONE, bg, video);
        assertGreen("the video in the middle", frame.getPixel(360, 640));
        // Same arithmetic as the zoom test: half scale puts the video between x 180 and 540.
        assertGreen("half as wide: the video spans 180..540", frame.getPixel(190, 640));
        assertEquals(Color.BLUE, frame.getPixel(170, 640));
        assertEquals(Color.BLUE, frame.getPixel(360, 300));
    }

    /** The video's green, give or take the colour conversions of its encoding. */
    private static void assertGreen(String message, int pixel) {
        // Green must be above 239 and red and blue below 16 at full alpha, which allows the small
        // shifts that encoding and colour conversion leave in the pure green.
        assertTrue(message + ": " + Integer.toHexString(pixel), Color.alpha(pixel) == 255
                && Color.red(pixel) < 16 && Color.green(pixel) > 239 && Color.blue(pixel) < 16);
    }

    private static Bitmap previewFrame(ThemeEnum themeEnum) {
        // A default BGInfo is used, so only the theme changes between the two frames of the theme
        // test.
        return previewFrame(themeEnum, new BGInfo());
    }

    /** A red 9:16 photo played in the preview for a second; the frame then read back from it. */
    private static Bitmap previewFrame(ThemeEnum themeEnum, BGInfo bg) {
        PhotoMediaItem item = new PhotoMediaItem();
        item.setDuration(4000);
        // 90x160 has the frame's 9:16 shape, so with no zoom the photo covers the frame exactly
        // and reaches every edge.
        Bitmap photo = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        item.setBitmap(photo);
        return previewFrame(themeEnum, bg, item);
    }

    private static Bitmap previewFrame(ThemeEnum themeEnum, BGInfo bg, MediaItem item) {
        // Resets the software GL state to a 720x1280 target, so each call starts from an empty
        // frame and successive frames in one test don't mix.
        SoftwareGles.reset(720, 1280);
        MediaConfig config = new MediaConfig.Builder().build();
        config.setThemeType(themeEnum);
        config.setBgInfo(bg);

        MediaPreviewView view = new MediaPreviewView(RuntimeEnvironment.getApplication());
        view.setDataSource(Collections.<MediaItem>singletonList(item), null, config);
        // The GLSurfaceView renderer callbacks are called directly in their usual order: created,
        // then size, then draws; the size must come before any draw.
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, 720, 1280);
        // Thirty draws play the clip for about a second of the preview's clock.
        for (int i = 0; i < 30; i++) view.onDrawFrame(null);
        Bitmap[] shot = new Bitmap[1];
        // The capture is only requested here; the bitmap arrives once a later draw reads the frame
        // back and the callback reaches the main thread.
        view.captureFrame(bitmap -> shot[0] = bitmap);
        // This extra draw and the main-looper idle that follows are what deliver the capture;
        // without them shot[0] stays null.
        view.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        return shot[0];
    }

    /** love2 tapped on its catalogue card: the first tap downloads the theme; once it is there, a tap picks it and the clip picker opens. */
    private static SelectClipActivity love2Picked() throws Exception {
        // The catalogue is opened with open_type 0; page 9 of its pager is the one this test
        // treats as the love themes.
        AllThemeActivity catalogue = Robolectric.buildActivity(AllThemeActivity.class, new Intent().putExtra("open_type", 0)).setup().get();
        ViewPager pages = catalogue.findViewById(R.id.theme_viewpager);
        pages.setCurrentItem(9);
        TypeThemeFragment love = (TypeThemeFragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(9);
        // The page fills its list asynchronously; polling every 50 ms until names appear lets
        // indexOf below find love2.
        TestVideos.waitFor(Duration.ofMillis(50), () -> !themes(love).isEmpty());
        RecyclerView list = love.getRecyclerView();
        RecyclerView.ViewHolder card = list.getAdapter().createViewHolder(list, 0);
        // The card is bound by hand to love2's position rather than found on screen, so its click
        // works without scrolling the list.
        list.getAdapter().bindViewHolder(card, themes(love).indexOf("love2"));
        // Each poll taps the card again until an activity has started: the first tap starts the
        // download, and a tap once the theme is on disk picks it and opens the clip picker.
        TestVideos.waitFor(Duration.ofMillis(600), () -> {
            if (shadowOf(catalogue).peekNextStartedActivity() != null) return true;
            card.itemView.performClick();
            return false;
        });
        // The picker is built from the intent the catalogue started, as the app would open it.
        return Robolectric.buildActivity(SelectClipActivity.class, shadowOf(catalogue).getNextStartedActivity()).setup().get();
    }
}
