/*
 * Checks that a single horizontal stroke with the editor's mosaic tool turns the stroked row into
 * equal-coloured blocks while leaving other rows alone. A gradient photo with no equal neighbours
 * is opened in the editor. The stroke is sent to the draw view as touch events, and after done the
 * new working bitmap is compared with the old one. equalNeighbours counts matching neighbour pairs
 * on the middle row, before and after.
 */
package com.prisario.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static com.prisario.videoeditor.TestVideos.waitFor;

import com.prisario.photoeditor.TestPhotos;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import photo.to.video.music.slideshow.R;

/** The editor's mosaic tool: a stroke across the photo turns the stroked row into blocks of one colour. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MosaicToolTest {

    @Test
    public void strokePixelatesTheWorkingBitmap() throws Exception {
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // In each row, red steps by 1 and green by 7 (mod 256), so no two horizontal neighbours
        // are equal, even at the red wrap from 255 to 0.
        for (int x = 0; x < 300; x++) for (int y = 0; y < 200; y++) source.setPixel(x, y, Color.rgb(x % 256, (x * 7) % 256, y));
        PhotoEditorActivity editor = TestPhotos.openEditor(TestPhotos.photo(TestPhotos.save("mosaic_tool.png", source)));
        Bitmap before = editor.getCurrentBitmap();
        assertTrue("the photo has no blocks", equalNeighbours(before) < 20);
        editor.findViewById(R.id.photo_editor_mosaic).performClick();
        // Waits until the draw view exists and is laid out, because the stroke's coordinates come
        // from its size.
        waitFor(() -> editor.findViewById(R.id.draw_view) != null && editor.findViewById(R.id.draw_view).getWidth() > 0);
        View drawView = editor.findViewById(R.id.draw_view);
        float y = drawView.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        drawView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        // Twenty moves with rising event times carry the stroke from the left edge to the full
        // width at mid-height.
        for (int i = 1; i <= 20; i++) drawView.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, drawView.getWidth() * i / 20f, y, 0));
        drawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 21, MotionEvent.ACTION_UP, drawView.getWidth(), y, 0));
        idleMainLooper();
        editor.findViewById(R.id.btn_done).performClick();
        waitFor(() -> editor.getCurrentBitmap() != before);
        Bitmap after = editor.getCurrentBitmap();
        assertEquals(300, after.getWidth());
        // The middle row has 259 neighbour pairs (x = 20 to 278), so more than 200 equal pairs
        // means most of the row is in blocks.
        assertTrue("the stroked row is in blocks", equalNeighbours(after) > 200);
        // Row 5 lies outside the stroke and must stay exactly the same.
        assertEquals("outside the stroke the photo is kept", before.getPixel(100, 5), after.getPixel(100, 5));
        // The draw view is removed once the tool closes.
        waitFor(() -> editor.findViewById(R.id.draw_view) == null);
    }

    /** Pixels of the middle row equal to their right neighbour. */
    private static int equalNeighbours(Bitmap bitmap) {
        int y = bitmap.getHeight() / 2, count = 0;
        // The first 20 and last 21 columns are skipped, leaving out the stroke's ends.
        for (int x = 20; x < bitmap.getWidth() - 21; x++) if (bitmap.getPixel(x, y) == bitmap.getPixel(x + 1, y)) count++;
        return count;
    }
}
