/*
 * Tests the photo editor's decorate tool against the local material server. addDecoration opens
 * the tool, waits for the list, downloads the group if the download button shows, taps the first
 * item and waits for one sticker. One test saves and counts changed pixels. The other switches to
 * the eraser and sends a two-finger gesture built by touch, then checks the sticker's matrix is
 * unchanged. waitFor polls while the main looper's clock moves on.
 */
package com.prisario.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.TestPhotos;
import com.prisario.photoeditor.view.sticker.StickerView;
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
        // Started once for the class; both tests download the decoration group from these files.
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    /** As the app's first screen does at start: the photo editor's folders and config. */
    @org.junit.Before
    public void initEditor() {
        // Runs before each test, as each opens the editor directly.
        TestPhotos.initEditor();
    }

    /** The decorate tool: a decoration group downloaded from the material server, one item tapped and saved lies in the working bitmap. */
    @Test
    public void decorationTappedIsSavedIntoTheWorkingBitmap() throws Exception {
        // As the picker's callback opens it for a picked photo: a red 300x200 JPG.
        PhotoEditorActivity editor = TestPhotos.openEditor(TestPhotos.photo(TestPhotos.save("decorate_tool.jpg", TestPhotos.filled(300, 200, Color.RED))));
        // Kept by reference: the save installs a new bitmap object, which the wait below detects
        // by identity.
        Bitmap before = editor.getCurrentBitmap();
        addDecoration(editor);
        editor.findViewById(R.id.decorateSave).performClick();
        waitFor(() -> editor.getCurrentBitmap() != before);
        Bitmap decorated = editor.getCurrentBitmap();
        // The save keeps the photo's width of 300.
        assertEquals(300, decorated.getWidth());
        int changed = 0;
        // Every fifth pixel in both directions gives 60 by 40 = 2400 samples; more than 20 but
        // fewer than 1800 changed means the decoration covers part, not most, of the photo.
        for (int x = 0; x < 300; x += 5) for (int y = 0; y < 200; y += 5) if (decorated.getPixel(x, y) != before.getPixel(x, y)) changed++;
        assertTrue("the decoration covers part of the photo", changed > 20 && changed < 2400 * 3 / 4);
    }

    /** The eraser tab: a second finger touching down during an eraser stroke neither turns nor scales the decoration. */
    @Test
    public void secondFingerDuringAnEraserStrokeLeavesTheDecorationInPlace() throws Exception {
        PhotoEditorActivity editor = TestPhotos.openEditor(TestPhotos.photo(TestPhotos.save("decorate_eraser.jpg", TestPhotos.filled(300, 200, Color.RED))));
        StickerView stickers = addDecoration(editor);
        // The eraser is selected before the strokes, so the touches below go to erasing.
        editor.findViewById(R.id.eraser).performClick();
        // The matrix is copied before any touch, so the assertion compares against this placement.
        Matrix placed = new Matrix(stickers.getCurrentBitmapSticker().getMatrix());
        float x = stickers.getWidth() / 2f, y = stickers.getHeight() / 2f;
        stickers.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        stickers.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 10, y));
        // Pointer index 1 is shifted into the action, marking the second finger as the one going
        // down.
        stickers.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x + 10, y, x + 40, y + 40));
        // The second finger moves far, 80 right and 50 down, a spread that would turn and scale
        // the sticker if it were handled as a two-finger gesture.
        stickers.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 20, y, x + 120, y + 90));
        stickers.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x + 20, y, x + 120, y + 90));
        stickers.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + 20, y));
        assertEquals(placed, stickers.getCurrentBitmapSticker().getMatrix());
    }

    /** The decorate tool opened, a decoration group downloaded and its first item tapped: the view holding it. */
    private static StickerView addDecoration(PhotoEditorActivity editor) throws Exception {
        editor.findViewById(R.id.photo_editor_decorate).performClick();
        RecyclerView[] items = new RecyclerView[1];
        // Waits until the list exists and either the download button is showing or the first item
        // is already bound.
        waitFor(() -> (items[0] = editor.findViewById(R.id.downloadStickerList)) != null
                && (editor.findViewById(R.id.downloadButton).isShown() || items[0].findViewHolderForAdapterPosition(0) != null));
        // The group is downloaded once; a later test in the same run finds it on disk.
        if (editor.findViewById(R.id.downloadButton).isShown()) editor.findViewById(R.id.downloadButton).performClick();
        // The button being gone and item 0 being bound means the group is on disk and listed.
        waitFor(() -> editor.findViewById(R.id.downloadButton).getVisibility() == View.GONE && items[0].findViewHolderForAdapterPosition(0) != null);
        items[0].findViewHolderForAdapterPosition(0).itemView.performClick();
        StickerView stickers = editor.findViewById(R.id.stickerView);
        // The tap adds the decoration asynchronously; the test continues only once exactly one
        // bitmap sticker is there.
        waitFor(() -> stickers.getBitmapStickerCount() == 1);
        return stickers;
    }

    /** A touch event with one finger per (x, y) pair. */
    private static MotionEvent touch(int action, float... xy) {
        // Coordinates come in pairs; with an odd count the last value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow the pair order, 0 for the first finger, so ids stay the same
            // across the events of one gesture.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are all 0, with
        // precisions of 1; only the action and the pointers vary between events.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Waits with the main looper's clock moving on (the download button's progress is posted with delays). */
    private static void waitFor(BooleanSupplier done) throws Exception {
        // Polls in 100 ms steps of the main looper's clock.
        TestVideos.waitFor(Duration.ofMillis(100), done);
    }
}
