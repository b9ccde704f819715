package com.prisario.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.TestPhotos;
import com.prisario.videoeditor.TestVideos;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import materialserver.MaterialServer;
import photo.to.video.music.slideshow.R;

/** The editor's decorate tool with a decoration group served by the material-server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecorateToolTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class, serving the files under the stubs folder.
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    /** As the app's first screen does at start: the photo editor's folders and config. */
    @org.junit.Before
    public void initEditor() {
        TestPhotos.initEditor();
    }

    /** The decorate tool: a decoration group downloaded from the material server, one item tapped and saved lies in the working bitmap. */
    @Test
    public void decorationTappedIsSavedIntoTheWorkingBitmap() throws Exception {
        // As the picker's callback opens it for a picked photo: a red 300x200 JPG.
        PhotoEditorActivity editor = TestPhotos.openEditor(TestPhotos.photo(TestPhotos.save("decorate_tool.jpg", TestPhotos.filled(300, 200, Color.RED))));
        Bitmap before = editor.getCurrentBitmap();
        editor.findViewById(R.id.photo_editor_decorate).performClick();
        waitFor(() -> editor.findViewById(R.id.downloadButton) != null && editor.findViewById(R.id.downloadButton).isShown());
        editor.findViewById(R.id.downloadButton).performClick();
        RecyclerView items = editor.findViewById(R.id.downloadStickerList);
        // The button goes away once the group is downloaded; the list's first item must also be
        // bound before it can be tapped.
        waitFor(() -> editor.findViewById(R.id.downloadButton).getVisibility() == View.GONE && items.findViewHolderForAdapterPosition(0) != null);
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        com.prisario.photoeditor.view.sticker.StickerView stickers = editor.findViewById(R.id.stickerView);
        // Exactly one sticker on the view means the tap placed the decoration.
        waitFor(() -> stickers.getBitmapStickerCount() == 1);
        editor.findViewById(R.id.decorateSave).performClick();
        // The saved result is a new bitmap object, so the wait compares by identity.
        waitFor(() -> editor.getCurrentBitmap() != before);
        Bitmap decorated = editor.getCurrentBitmap();
        assertEquals(300, decorated.getWidth());
        int changed = 0;
        // Sampled every 5 px: 60 columns by 40 rows, 2400 samples.
        for (int x = 0; x < 300; x += 5) for (int y = 0; y < 200; y += 5) if (decorated.getPixel(x, y) != before.getPixel(x, y)) changed++;
        // Between 21 and 1799 changed samples (under 3/4 of 2400): the decoration covers part of
        // the photo, not none and not nearly all.
        assertTrue("the decoration covers part of the photo", changed > 20 && changed < 2400 * 3 / 4);
    }

    /** Waits with the main looper's clock moving on (the download button's progress is posted with delays). */
    private static void waitFor(BooleanSupplier done) throws Exception {
        // The wait polls in 100 ms steps.
        TestVideos.waitFor(Duration.ofMillis(100), done);
    }
}
