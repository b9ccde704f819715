/*
 * Checks that a downloaded theme's PAG file reaches a photo clip once the preview is driven with
 * that theme. The test builds a theme entity and creates its extract folder with one empty PAG
 * file. It points the global resource folder at that folder, then asks the helper for a previewed
 * clip and reads the clip's theme PAG list. The helper builds a config with the theme, one photo
 * clip and a preview view, then runs the renderer callbacks in their usual order: created,
 * changed, then a run of frame draws.
 */
package com.prisario.mediasdk.module.opengl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.PhotoMediaItem;
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum;
import com.prisario.mediasdk.module.playControl.MediaConfig;
import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.videoeditor.entity.SlideshowEntity;
import com.prisario.videoeditor.entity.ThemeData;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.coroutine.FilterDownloadHelper;
import app.download.SlideshowThemeFactory;
import config.AppConfig;

/**
 * A downloaded theme's files reach the clips: with the theme's unpacked folder as the resource
 * folder (as EditorActivity.applyTheme sets it), the preview's pretreatment hands each clip the
 * theme's PAG file for the ratio, and the theme's manager draws with it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SoftwareGles.class, SoftwareGles.Utils.class})
public class ThemeFilesTest {

    @Test
    public void clipsCarryTheThemesPag() throws Exception {
        // Set first, so every extract path computed below falls under the test app's cache folder,
        // which is writable under Robolectric.
        FilterDownloadHelper.setExternalDir(RuntimeEnvironment.getApplication().getCacheDir().getPath());
        SlideshowEntity theme = SlideshowThemeFactory.INSTANCE.buildEntity(new ThemeData("love3", 2, null, null,
                null, "music/love3.mp3", "theme/love3.zip", "", null, null, null, null), 1, new HashMap<>());
        // This is the same extract path that is later given to AppConfig, so the folder holding
        // the file and the resource folder match.
        File folder = new File(FilterDownloadHelper.getExtractPath(theme.getZipPath()));
        folder.mkdirs();
        // createNewFile returns false if the file already exists, so this assertion also needs a
        // fresh cache folder. An empty file is enough, because the test checks only the path
        // handed to the clip.
        assertTrue(new File(folder, "916.pag").createNewFile());
        AppConfig.setResourceDir(FilterDownloadHelper.getExtractPath(theme.getZipPath()));

        // Returns the clip after the helper has drawn frames, so its PAG list is already filled by
        // the preview's pretreatment.
        PhotoMediaItem item = preview(theme.getThemeEnum());
        assertEquals(1, item.getThemePags().size());
        // The path must match exactly, so the clip gets the resource folder joined with the file
        // name.
        assertEquals(new File(folder, "916.pag").getPath(), item.getThemePags().get(0).path());

        // The resource folder still points at the theme here; only the theme type differs, and the
        // list is null rather than empty.
        assertNull("without a theme the clips carry no theme files", preview(ThemeEnum.NONE).getThemePags());
        // AppConfig's resource folder is global state, so it is reset at the end.
        AppConfig.setResourceDir("");
    }

    /** A photo set on the preview with the theme, and played for a second. */
    private static PhotoMediaItem preview(ThemeEnum themeEnum) {
        // Same size as the surface given at onSurfaceChanged below.
        SoftwareGles.reset(720, 1280);
        MediaConfig config = new MediaConfig.Builder().build();
        config.setThemeType(themeEnum);
        PhotoMediaItem item = new PhotoMediaItem();
        // The clip is four seconds long, longer than the frames drawn below, so the clip stays
        // current throughout.
        item.setDuration(4000);
        item.setBitmap(Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888));

        MediaPreviewView view = new MediaPreviewView(RuntimeEnvironment.getApplication());
        view.setDataSource(Collections.<MediaItem>singletonList(item), null, config);
        // The null GL and config arguments are passed straight into the view's renderer callbacks.
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, 720, 1280);
        // Drawing several frames gives the pretreatment time to attach the theme files to the
        // clip.
        for (int i = 0; i < 30; i++) view.onDrawFrame(null);
        return item;
    }
}
