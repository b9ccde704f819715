package com.prisario.mediasdk.module.opengl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.PhotoMediaItem;
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum;
import com.prisario.mediasdk.module.playControl.MediaConfig;
import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.videoeditor.entity.SlideshowEntity;
import com.prisario.videoeditor.entity.ThemeData;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.download.SlideshowThemeFactory;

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

    @Test
    public void downloadedThemeFramesTheClip() {
        SlideshowEntity theme = SlideshowThemeFactory.INSTANCE.buildEntity(new ThemeData("love3", 2, null, null,
                null, "music/love3.mp3", "theme/love3.zip", "", null, null, null, null), 1, new HashMap<>());

        Bitmap plain = previewFrame(ThemeEnum.NONE, null);
        assertEquals(Color.RED, plain.getPixel(360, 640));
        assertEquals("without a theme the photo reaches the edge", Color.RED, plain.getPixel(8, 640));

        Bitmap themed = previewFrame(theme.getThemeEnum(), null);
        assertEquals(Color.RED, themed.getPixel(360, 640));
        assertEquals("the theme's background frames the photo", Color.WHITE, themed.getPixel(8, 640));
        assertEquals(Color.WHITE, themed.getPixel(360, 8));
    }

    /**
     * A catalogue theme whose scenes the app draws itself (love2) is played by its own content
     * class: the clip moves over the theme's pink background and its two decorations.
     */
    @Test
    public void catalogueThemeWithItsOwnScenesDrawsThem() {
        SlideshowEntity theme = SlideshowThemeFactory.INSTANCE.buildEntity(new ThemeData("love2", 5, null, null,
                null, "music/love/my_love.mp3", "theme/love2.zip", "", null, null, null, null), 4, new HashMap<>());

        // The theme's decoration art (the clip's mipmap bitmaps), two for the love scenes.
        Bitmap art = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        art.eraseColor(Color.BLUE);
        Bitmap themed = previewFrame(theme.getThemeEnum(), Arrays.asList(art, art));
        assertEquals("the love scene's background", Color.rgb(0xED, 0xC5, 0xC6), themed.getPixel(8, 640) | 0xFF000000);
    }

    /** A red 9:16 photo played in the preview for a second; the frame then read back from it. */
    private static Bitmap previewFrame(ThemeEnum themeEnum, List<Bitmap> art) {
        SoftwareGles.reset(720, 1280);
        MediaConfig config = new MediaConfig.Builder().build();
        config.setThemeType(themeEnum);
        PhotoMediaItem item = new PhotoMediaItem();
        item.setDuration(4000);
        Bitmap photo = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        item.setBitmap(photo);
        item.setMimapBitmaps(art);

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
