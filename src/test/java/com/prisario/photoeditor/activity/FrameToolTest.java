package com.prisario.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.prisario.videoeditor.TestVideos.waitFor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.TestPhotos;
import com.prisario.photoeditor.dialog.DialogFrameDownload;
import com.prisario.photoeditor.view.editor.frame.FrameView;
import com.prisario.videoeditor.TestVideos;

import java.io.File;

import materialserver.MaterialServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import photo.to.video.music.slideshow.R;

/**
 * The editor's frame tool: a frame of the config, downloaded from the material-server stand-in when tapped, is
 * applied on confirm: the working bitmap shows the frame's edge over the photo. Without a network none is fetched.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameToolTest {

    @BeforeClass
    public static void serveMaterials() throws Exception {
        // Started once for the class, serving the files under the stubs folder.
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    /** The app sets the photo editor's folders at start (BaseActivity); a screen opened directly needs the same. */
    @Before
    public void initEditor() {
        TestPhotos.initEditor();
    }

    @Test
    public void downloadedFrameEdgesTheWorkingBitmap() throws Exception {
        PhotoEditorActivity editor = openFrameTool();
        Bitmap before = editor.getCurrentBitmap();
        // The first cell is "no frame"; the second is the first frame of the first type (frame/simple_1.zip).
        RecyclerView list = editor.findViewById(R.id.recycler_view);
        // getChildAt counts laid-out children, not adapter positions; showFrameTool waits until at
        // least three exist.
        list.getChildAt(1).performClick();
        FrameView frameView = editor.findViewById(R.id.frameView);
        waitFor(() -> frameView.getFrame() != null);
        editor.findViewById(R.id.btnConfirm).performClick();
        // Confirming replaces the working bitmap object, so the wait compares by identity.
        waitFor(() -> editor.getCurrentBitmap() != before);

        Bitmap framed = editor.getCurrentBitmap();
        // Applying the frame keeps the photo's 300x400 size.
        assertEquals(300, framed.getWidth());
        assertEquals(400, framed.getHeight());
        // The square frame fits the width (rows 50 to 350); its edge is a tenth of it, blue.
        assertEquals("the frame's edge", 0xFF2060E0, framed.getPixel(10, 200));
        assertEquals("the photo inside", Color.GREEN, framed.getPixel(150, 200));
        // Row 20 lies above the frame's rows 50 to 350, so the photo shows there unchanged.
        assertEquals("the photo above the frame", Color.GREEN, framed.getPixel(150, 20));

        // Reopened, the tool frames the photo without the frame drawn in: "no frame" takes the frame off again.
        showFrameTool(editor);
        ((RecyclerView) editor.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        editor.findViewById(R.id.btnConfirm).performClick();
        // The wait compares by identity against the framed bitmap.
        waitFor(() -> editor.getCurrentBitmap() != framed);
        // Column 10 held the blue edge; green there means the frame is gone.
        assertEquals("no frame again", Color.GREEN, editor.getCurrentBitmap().getPixel(10, 200));
    }

    /** A frame not yet downloaded is not fetched without a network: the list says so and the frame stays unset. */
    @Test
    public void offlineTapOnAFrameStartsNoDownload() throws Exception {
        PhotoEditorActivity editor = openFrameTool();
        ConnectivityManager connectivity = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set after the tool is open, so the list was already filled; only the tap is made
        // offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RecyclerView list = editor.findViewById(R.id.recycler_view);
        // Child 2 is a frame cell; child 0 is "no frame".
        list.getChildAt(2).performClick();
        // The toast is checked only after idling.
        TestVideos.idle();

        assertEquals(editor.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
        assertNull(((FrameView) editor.findViewById(R.id.frameView)).getFrame());
        assertFalse("no download dialog", editor.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFrameDownload));
    }

    /** The editor on a 300x400 green photo, its frame tool open with the config's frames listed. */
    private static PhotoEditorActivity openFrameTool() throws Exception {
        TestPhotos.mountStorage();
        File file = TestPhotos.save("framed.png", TestPhotos.filled(300, 400, Color.GREEN));
        TestPhotos.fillJniClassTable(file);
        PhotoEditorActivity editor = TestPhotos.openEditor(TestPhotos.photo(file));
        showFrameTool(editor);
        return editor;
    }

    private static void showFrameTool(PhotoEditorActivity editor) throws Exception {
        editor.findViewById(R.id.photo_editor_frame).performClick();
        waitFor(() -> {
            RecyclerView list = editor.findViewById(R.id.recycler_view);
            // Waiting for more than two children keeps the taps on children 0, 1 and 2 in range.
            return list != null && list.getChildCount() > 2;
        });
    }
}
