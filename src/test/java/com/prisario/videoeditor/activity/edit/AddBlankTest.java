/*
 * Runs the add-blank flow end to end on a project of two clips. The editor's last function tab
 * starts the add-blank page for a result, and the page is then built from that same request
 * intent. The test draws the page to a bitmap, scans the middle row of the colour bar for its
 * greenest pixel, taps the bar there and presses OK. It hands the page's result back to the editor
 * by hand, then decodes the new last clip's file to check its colour.
 */
package com.prisario.videoeditor.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.entity.MediaDataRepository;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import photo.to.video.music.slideshow.R;

/**
 * Editor -> add-blank page -> a tap where the colour bar shows green picks green; OK adds a picture of that
 * colour as the project's last clip.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddBlankTest {

    @Test
    public void blankClipOfThePickedColourIsAddedAtTheEnd() throws Exception {
        EditorActivity editor = ProjectClips.openEditor(2);
        // The blank tab is taken to be the last one, so its index is the tab count less one.
        int blankTab = editor.getBinding().functionTabs.getTabCount() - 1;
        ProjectClips.openTab(editor, blankTab, "blank").requireView().findViewById(R.id.single_button).performClick();
        // The request's intent is kept twice: it builds the add-blank activity, and it is matched
        // again when the result is handed back to the editor.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(AddBlankActivity.class.getName(), request.intent.getComponent().getClassName());

        AddBlankActivity blank = Robolectric.buildActivity(AddBlankActivity.class, request.intent).setup().get();
        // Idling runs the posted layout work, so the bar has a size and a window position before
        // it is drawn and measured.
        shadowOf(Looper.getMainLooper()).idle();
        View bar = blank.findViewById(R.id.color_pick_view);
        // The page as the screen shows it; the user taps the greenest point of the colour bar.
        View root = bar.getRootView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        int[] at = new int[2];
        // The window position offsets the bar into the screen bitmap. The touch events below use
        // the bar's own coordinates, so x there is the plain index along the bar.
        bar.getLocationInWindow(at);
        int y = at[1] + bar.getHeight() / 2;
        int x = 0;
        // Only a strictly greener pixel replaces the current pick, so on a tie the leftmost pixel
        // is kept. If the whole row is grey, x stays 0.
        for (int i = 0; i < bar.getWidth(); i++) {
            if (greenness(screen.getPixel(at[0] + i, y)) > greenness(screen.getPixel(at[0] + x, y))) x = i;
        }
        int shown = screen.getPixel(at[0] + x, y);
        // The threshold of 215 allows only a little red or blue. Pure green scores 255 - 0 = 255,
        // while 0xF0 green with 0x20 blue scores 240 - 32 = 208 and fails.
        assertTrue("the bar shows green: " + Integer.toHexString(shown), greenness(shown) > 215);
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, make a single tap on the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        blank.findViewById(R.id.rl_ok).performClick();
        assertTrue(blank.isFinishing());
        ShadowActivity shadowBlank = shadowOf(blank);
        // Robolectric does not pass the result back on its own. receiveResult sends the finished
        // page's code and intent to the editor as the answer to the original request.
        shadowOf(editor).receiveResult(request.intent, shadowBlank.getResultCode(), shadowBlank.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // Two clips plus the blank make three, so the new clip sits at index 2.
        assertEquals(3, MediaDataRepository.getDataOperate().size());
        MediaItem added = MediaDataRepository.getDataOperate().get(2);
        Bitmap picture = BitmapFactory.decodeFile(added.getPath());
        int centre = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        // A pixel near the corner is checked as well as the centre, so the whole picture has to be
        // the colour, not just a mark in the middle.
        int corner = picture.getPixel(2, 2);
        for (int pixel : new int[]{centre, corner}) {
            assertTrue("the picture is the tapped green: " + Integer.toHexString(pixel), greenness(pixel) > 215);
        }
    }

    /** How green a pixel is: its green less its red and blue (255 for pure green). */
    private static int greenness(int pixel) {
        // The result can be negative: pure red gives 0 - 255 = -255, and white gives 255 - 255 =
        // 0.
        return Color.green(pixel) - Math.max(Color.red(pixel), Color.blue(pixel));
    }
}
