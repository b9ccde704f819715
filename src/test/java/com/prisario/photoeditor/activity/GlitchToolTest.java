package com.prisario.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static com.prisario.videoeditor.TestVideos.waitFor;

import com.prisario.photoeditor.TestPhotos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.export.SaveManager;
import photo.to.video.music.slideshow.R;

/**
 * The filter tool's glitch tab: its first effect (RGB) tapped and its seek bar dragged to the end shift the red channel
 * left and the blue one right by 3% of the width (1% at the effect's default strength); the saved photo shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlitchToolTest {

    @Test
    public void rgbEffectShiftsTheChannelsOfTheSavedPhoto() throws Exception {
        TestPhotos.initEditor();
        TestPhotos.mountStorage();
        Bitmap source = TestPhotos.filled(300, 200, Color.BLUE);
        // The left half is red and the right half blue, so the border lies at x = 150.
        for (int x = 0; x < 150; x++) for (int y = 0; y < 200; y++) source.setPixel(x, y, Color.RED);
        PhotoEditorActivity editor = TestPhotos.openEditor(TestPhotos.photo(TestPhotos.save("glitch.png", source)));
        Bitmap before = editor.getCurrentBitmap();
        editor.findViewById(R.id.photo_editor_filter).performClick();
        // The tab at index 2 exists only once three tabs are shown.
        waitFor(() -> editor.findViewById(R.id.tabLayout) != null && ((TabLayout) editor.findViewById(R.id.tabLayout)).getTabCount() == 3);
        ((TabLayout) editor.findViewById(R.id.tabLayout)).getTabAt(2).select();
        RecyclerView effects = editor.findViewById(R.id.glitch_list);
        effects.scrollToPosition(1); // each effect's row fills the list's width
        waitFor(() -> effects.isShown() && effects.findViewHolderForAdapterPosition(1) != null);
        // Position 1 holds the RGB effect.
        effects.findViewHolderForAdapterPosition(1).itemView.performClick();
        View bar = ((ViewGroup) editor.findViewById(R.id.seekbar_glitch)).getChildAt(0);
        waitFor(() -> bar.isShown() && bar.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        // Down and up both at the bar's last pixel set the strength to its maximum.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, bar.getWidth() - 1, bar.getHeight() / 2f, 0));
        idleMainLooper();
        editor.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> editor.getCurrentBitmap() != before);
        editor.findViewById(R.id.photo_editor_save).performClick();
        // The save runs in the background; the saved path is read only after it finishes.
        waitFor(() -> SaveManager.getInstance().isFinished());
        Bitmap jpg = BitmapFactory.decodeFile(SaveManager.getInstance().getSavedPaths().get(0));
        assertEquals(300, jpg.getWidth());
        // Red comes from 9 px to the right, blue from 9 px to the left: both miss on the 9 px each side of the border.
        for (int x : new int[]{143, 147, 152, 156}) {
            int c = jpg.getPixel(x, 100);
            // 143 and 147 take red from 152 and 156, on the blue side, and blue from 134 and 138,
            // on the red side; the tolerance of 50 allows for JPEG error.
            assertEquals("red at " + x + ": " + Integer.toHexString(c), 0, Color.red(c), 50);
            assertEquals("blue at " + x + ": " + Integer.toHexString(c), 0, Color.blue(c), 50);
        }
        // Columns 60 and 240 are far more than 9 px from the border, so both channels keep their
        // colour.
        assertEquals("away from the border the red half is kept", 255, Color.red(jpg.getPixel(60, 100)), 40);
        assertEquals("and the blue half", 255, Color.blue(jpg.getPixel(240, 100)), 40);
    }
}
