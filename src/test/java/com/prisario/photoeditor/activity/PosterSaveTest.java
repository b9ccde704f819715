/*
 * Checks the photo editor's poster tool under Robolectric with native graphics. A 300x400 green
 * photo is opened, the first poster template is tapped, and once its frame bitmap has loaded the
 * result is applied and then saved through SaveManager. The working bitmap is compared by
 * reference to detect the change, its size and two sampled pixels are checked, and the single
 * saved file must decode to the same dimensions.
 */
package com.prisario.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static com.prisario.videoeditor.TestVideos.waitFor;

import com.prisario.photoeditor.TestPhotos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.view.template.PosterView;

import app.catalog.EditorManager;
import app.export.SaveManager;

import java.io.File;
import java.util.List;

import materialserver.MaterialServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import photo.to.video.music.slideshow.R;

/**
 * The editor's poster tool: a template downloaded from the material-server stand-in frames the photo; the framed
 * poster becomes the working bitmap, which the editor saves as one image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterSaveTest {

    /** The app sets the photo editor's folders at start (BaseActivity); a screen opened directly needs the same. */
    @org.junit.Before
    public void initEditor() {
        // Runs before each test so TestPhotos.openEditor finds the editor configured.
        TestPhotos.initEditor();
    }

    @BeforeClass
    public static void serveMaterials() throws Exception {
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    @Test
    public void templateFramesThePhotoAndIsSaved() throws Exception {
        TestPhotos.mountStorage();
        File file = TestPhotos.save("poster.png", TestPhotos.filled(300, 400, Color.GREEN));
        // Decodes the file on the main thread before worker threads decode it.
        TestPhotos.fillJniClassTable(file);
        PhotoEditorActivity editor = TestPhotos.openEditor(TestPhotos.photo(file));
        Bitmap before = editor.getCurrentBitmap();

        editor.findViewById(R.id.photo_editor_poster).performClick();
        // The template list fills after loading, so the wait lasts until it has a child.
        waitFor(() -> {
            RecyclerView list = editor.findViewById(R.id.recycler_view);
            return list != null && list.getChildCount() > 0;
        });
        RecyclerView list = editor.findViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        PosterView poster = editor.findViewById(R.id.posterView);
        // The frame arrives with the download, so saving earlier would render without it.
        waitFor(() -> poster.getFrameBitmap() != null);
        editor.findViewById(R.id.btnSave).performClick();
        waitFor(() -> editor.getCurrentBitmap() != before);

        Bitmap framed = editor.getCurrentBitmap();
        // The poster's width equals the editor's output width.
        assertEquals(EditorManager.getInstance().getOutputWidth(), framed.getWidth());
        // Height must be 4/3 of width within 1%: for width 600, height 800 give or take 8.
        assertEquals("the template's frame (300x400) sets the poster's shape", framed.getWidth() * 4 / 3f, framed.getHeight(), framed.getHeight() / 100f);
        // Column w/40 at mid-height lies in the frame's left border and must hold exactly this
        // colour.
        assertEquals("the frame's border", 0xFFE03060, framed.getPixel(framed.getWidth() / 40, framed.getHeight() / 2));
        // The centre is the green photo, matched exactly.
        assertEquals("the photo inside", Color.GREEN, framed.getPixel(framed.getWidth() / 2, framed.getHeight() / 2));

        editor.findViewById(R.id.photo_editor_save).performClick();
        // Polls until the save reports finished.
        waitFor(() -> SaveManager.getInstance().isFinished());
        List<String> saved = SaveManager.getInstance().getSavedPaths();
        assertEquals(1, saved.size());
        Bitmap jpg = BitmapFactory.decodeFile(saved.get(0));
        // The saved file keeps the poster's size.
        assertEquals(framed.getWidth(), jpg.getWidth());
        assertEquals(framed.getHeight(), jpg.getHeight());
    }
}
