/*
 * Runs the theme tab in the editor with native graphics and the SoftwareGles shadows, so the GL
 * preview draws into a bitmap that the test can read. The material files are served once per
 * class. The test saves a solid red 90×160 photo as the clip, finds "birthday17" in the tab's list
 * by name, and taps its row. It then waits until the global AppConfig.themeType matches the chosen
 * theme, draws the preview and samples three pixels. Adapter positions are one more than item
 * indexes because position 0 is the header row.
 */
package com.prisario.videoeditor.fragment.editorviewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import app.coroutine.FilterDownloadHelper;
import com.prisario.mediasdk.module.opengl.SoftwareGles;
import com.prisario.mediasdk.module.opengl.ThemeDrawTest;
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum;
import com.prisario.photoeditor.TestPhotos;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.TestVideos;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.entity.SlideshowEntity;
import config.AppConfig;
import java.io.File;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * In the editor, the theme tab lists the themes; a tap on one not yet downloaded fetches it from the material server
 * (its progress in the download dialog), then makes it the project's theme, which the preview (GL on SoftwareGles)
 * draws over the photo; the header row drops it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SoftwareGles.class, SoftwareGles.Utils.class})
public class ThemeTabTest {

    @BeforeClass
    public static void serveMaterials() throws Exception {
        // This is static and runs before the class, so every test in the class shares the same
        // served materials.
        ThemeDrawTest.serve();
    }

    @Test
    public void themeTabSetsTheProjectTheme() throws Exception {
        // The photo is put in place before the activity is built, so the editor opens on this
        // single red clip.
        ProjectClips.put(TestPhotos.save("red.png", TestPhotos.filled(90, 160, Color.RED)));
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        ThemeTabFragment tab = (ThemeTabFragment) ProjectClips.openTab(editor, 0, "theme");
        TestVideos.idleUntil(() -> !tab.getItems().isEmpty());
        assertTrue("the tab lists the themes", !tab.getItems().isEmpty());
        int row = 0;
        while (!"birthday17".equals(tab.getItems().get(row).getName())) row++;
        SlideshowEntity chosen = tab.getItems().get(row);
        // The extract folder must be absent, so the tap has to download the theme instead of
        // picking an existing copy.
        assertFalse("not downloaded yet", new File(FilterDownloadHelper.getExtractPath(chosen.getZipPath())).exists());
        RecyclerView list = tab.recyclerView;
        list.measure(2000, 400);
        list.layout(0, 0, 2000, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Position row + 1 skips the header row at position 0, which the end of the test taps to
        // drop the theme again.
        list.findViewHolderForAdapterPosition(row + 1).itemView.performClick();
        // The dialog is checked right after the click, before the looper idles, so it must be
        // shown while the download is still running.
        assertTrue("its download shows its progress", ShadowDialog.getLatestDialog().isShowing());
        // This polls every 100 ms until the static AppConfig.themeType equals the chosen theme,
        // which happens only once the download and apply have finished.
        TestVideos.waitFor(Duration.ofMillis(100), () -> AppConfig.themeType == chosen.getThemeEnum());
        assertEquals(chosen.getThemeEnum(), editor.getMediaConfig().getThemeType());
        // The 180×320 surface is exactly twice the photo's 90×160 size.
        SoftwareGles.surface(editor.previewView, 180, 320);
        // Sixty frames are drawn before the read, and the checks read only the last frame.
        for (int i = 0; i < 60; i++) editor.previewView.onDrawFrame(null);
        Bitmap frame = SoftwareGles.frame(editor.previewView);
        // On the 180×320 frame, (5,160) is near the left edge at mid-height, (90,40) is centred
        // near the top, and (90,160) is the centre, where the photo shows.
        assertEquals("the theme's white background", Color.WHITE, frame.getPixel(5, 160));
        assertEquals("the theme's widget over the photo", Color.rgb(0xFF, 0xA0, 0x00), frame.getPixel(90, 40));
        assertEquals("the photo", Color.RED, frame.getPixel(90, 160));
        // The header row drops the theme again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ThemeEnum.NONE, AppConfig.themeType);
    }
}
