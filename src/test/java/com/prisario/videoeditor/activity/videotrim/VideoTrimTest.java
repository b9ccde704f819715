/*
 * Builds a 6 s colour clip, opens the trim screen from the picker's Next button, sets a range on
 * one of its pages (trim, cut or split), exports, and checks the written files' lengths and which
 * source seconds their frames show. Two helpers carry the shared path: trimScreen builds the
 * screen, and export clicks the export button and waits for the result screen's intent, whose
 * extras hold the output paths. Handle positions come from drawing, so each test draws the
 * relevant view after moving handles and before exporting.
 */
package com.prisario.videoeditor.activity.videotrim;

import static com.prisario.videoeditor.TestVideos.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import com.prisario.videoeditor.activity.ExportSuccessActivity;
import com.prisario.videoeditor.fragment.videotrim.VideoTrimDetailsCutFragment;
import com.prisario.videoeditor.fragment.videotrim.VideoTrimDetailsSpliteFragment;
import com.prisario.videoeditor.popupwindow.SetTimePopup;
import com.prisario.videoeditor.utils.PathUtils;
import com.prisario.videoeditor.view.VideoTrimView;
import java.util.List;
import photo.to.video.music.slideshow.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

/**
 * The video tools tile, a 6 s video of one colour a second picked, Next: the trim screen's trim, cut and split pages write
 * new videos of the right lengths whose frames show the kept seconds, in order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class VideoTrimTest {

    /**
     * The trim and split tests use a clip with a sound track.
     */
    private static VideoTrimDetailsActivity trimScreen() throws Exception {
        return trimScreen(true);
    }

    /**
     * Picks a 6 s, 320x240 colour clip, taps Next and builds the trim screen from the intent the
     * picker started; sound chooses whether the clip has a sound track.
     */
    private static VideoTrimDetailsActivity trimScreen(boolean sound) throws Exception {
        VideoTrimActivity picker = pick(entity(colours("clip.mp4", 6, 320, 240, sound), 6, 320, 240));
        picker.findViewById(R.id.button_next).performClick();
        VideoTrimDetailsActivity trim = Robolectric.buildActivity(VideoTrimDetailsActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        idle();
        return trim;
    }

    /**
     * Polls until the trim screen starts an activity; the intent is held in a one-element array
     * because the lambda cannot assign a local. Every page, split included, must send
     * ExportSuccessActivity with is_cut true.
     */
    private static Intent export(VideoTrimDetailsActivity trim) throws Exception {
        trim.findViewById(R.id.rl_exprot).performClick();
        Intent[] result = new Intent[1];
        assertTrue("the result screen opens", idleUntil(() -> (result[0] = shadowOf(trim).getNextStartedActivity()) != null));
        assertEquals(ExportSuccessActivity.class.getName(), result[0].getComponent().getClassName());
        assertTrue(result[0].getBooleanExtra("is_cut", false));
        return result[0];
    }

    @Test
    public void keptRangeBecomesANewVideo() throws Exception {
        VideoTrimDetailsActivity trim = trimScreen();
        // The time button shows SetTimePopup as a dialog fragment; idle() lets the transaction
        // commit so the fragment can be found.
        trim.findViewById(R.id.time_setting).performClick();
        idle();
        Dialog popup = ((SetTimePopup) trim.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SetTimePopup).findFirst().get()).requireDialog();
        ((TextView) popup.findViewById(R.id.et_start_sec)).setText("1");
        ((TextView) popup.findViewById(R.id.et_end_sec)).setText("4");
        // Start 1 and end 4 keep seconds 1 up to 4: 3 s of video, showing seconds 1, 2 and 3.
        popup.findViewById(R.id.tv_ok).performClick();
        idle();
        draw(trim.getWindow().getDecorView()); // the handles' times come from the drawing
        String kept = export(trim).getStringExtra("cut_path");
        assertEquals(3.0, seconds(kept), 0.5);
        assertEquals(List.of(1, 2, 3), secondsShown(kept)); // the video's seconds 1, 2 and 3 (its colours), in order
    }

    @Test
    public void cutRangeIsRemoved() throws Exception {
        cutOneToThree(true);
    }

    /** A video without a sound track: the two kept sides are still joined. */
    @Test
    public void silentVideoCutRangeIsRemoved() throws Exception {
        cutOneToThree(false);
    }

    /**
     * Shared by the two cut tests: marking 1000 to 3000 ms removes 2 s of the 6 s, leaving 4 s
     * that show seconds 0, 3, 4 and 5.
     */
    private static void cutOneToThree(boolean sound) throws Exception {
        VideoTrimDetailsActivity trim = trimScreen(sound);
        trim.findViewById(R.id.mid_label).performClick(); // the "Cut" tab
        idle();
        VideoTrimDetailsCutFragment cut = (VideoTrimDetailsCutFragment) trim.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideoTrimDetailsCutFragment).findFirst().get();
        VideoTrimView strip = cut.requireView().findViewById(R.id.video_trim_view);
        strip.setCutLeftX(1000); // the handles' own setters, as the saved-handle restore uses them (ms)
        strip.setCutRightX(3000);
        draw(strip);
        Intent result = export(trim);
        // A cut writes one file, so is_splite must be false; its default here is true, so a
        // missing extra fails too.
        assertFalse(result.getBooleanExtra("is_splite", true));
        java.io.File out = new java.io.File(result.getStringExtra("cut_path"));
        assertEquals("saved in the export folder", new java.io.File(PathUtils.getExportDir()), out.getParentFile());
        // The name must be Video_ followed by digits and underscores, ending in .mp4.
        assertTrue(out.getName(), out.getName().matches("Video_[0-9_]+\\.mp4"));
        assertEquals(4.0, seconds(result.getStringExtra("cut_path")), 0.5);
        assertEquals(List.of(0, 3, 4, 5), secondsShown(result.getStringExtra("cut_path"))); // seconds 1 and 2 gone
    }

    /** The split line, dragged to the far left, stops at its 2 s minimum: a 2 s and a 4 s video. */
    @Test
    public void splitPointMakesTwoVideos() throws Exception {
        VideoTrimDetailsActivity trim = trimScreen();
        trim.findViewById(R.id.splite_label).performClick();
        idle();
        VideoTrimView strip = trim.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideoTrimDetailsSpliteFragment).findFirst().get().requireView().findViewById(R.id.video_trim_view);
        // The strip is drawn once so it has a size; the touch then runs 4 px above its bottom
        // edge, starting at the middle.
        draw(strip);
        long time = SystemClock.uptimeMillis();
        float y = strip.getHeight() - 4;
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, strip.getWidth() / 2f, y, 0));
        // Both moves go to x 0 with distinct event times (time + 50 and + 51).
        for (int i = 0; i < 2; i++) {
            strip.dispatchTouchEvent(MotionEvent.obtain(time, time + 50 + i, MotionEvent.ACTION_MOVE, 0, y, 0));
            draw(strip); // a device draws between moves: the line's time comes from the drawing
        }
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 0, y, 0));
        Intent result = export(trim);
        assertTrue(result.getBooleanExtra("is_splite", false));
        // The split tolerance is 0.3 s, tighter than the 0.5 s used elsewhere; the two parts
        // together must show all six seconds in order.
        assertEquals(2.0, seconds(result.getStringExtra("splite_left_path")), 0.3);
        assertEquals(4.0, seconds(result.getStringExtra("splite_right_path")), 0.3);
        assertEquals(List.of(0, 1), secondsShown(result.getStringExtra("splite_left_path")));
        assertEquals(List.of(2, 3, 4, 5), secondsShown(result.getStringExtra("splite_right_path")));
    }
}
