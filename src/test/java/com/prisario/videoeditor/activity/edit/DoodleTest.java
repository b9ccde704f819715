/*
 * Follows a doodle from the editor's doodle page to a project overlay. The doodle screen is
 * started for a result, given a frame by hand, and then starts the drawing board. The test draws
 * one stroke on the board, saves it and hands the board's result back to the doodle screen. It
 * then saves the doodle screen and checks the repository's overlay list.
 */
package com.prisario.videoeditor.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.prisario.mediasdk.module.entity.DoodleItem;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.entity.MediaDataRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.List;

import photo.to.video.music.slideshow.R;

/** The editor's doodle tab opens the doodle screen; a drawing made over the frame and saved becomes a timed overlay of the project. */
@RunWith(RobolectricTestRunner.class)
public class DoodleTest {

    @Test
    public void drawnDoodleBecomesATimedOverlay() throws Exception {
        EditorActivity editor = ProjectClips.openEditor(2);
        // Page 11 of the functions pager is the doodle page here. It is switched to without
        // animation, and the two seconds of idling let the pager create its fragment.
        editor.getViewBinding().functionsPager.setCurrentItem(11, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The fragment is looked up by its "doodle" key, and its view exists only once the pager
        // has created it.
        editor.getFunctionsPagerAdapter().getFragments().get("doodle").getView().findViewById(R.id.single_button).performClick();
        // The doodle screen is built from this request intent.
        Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
        EditDoodleActivity doodle = Robolectric.buildActivity(EditDoodleActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The add button asks the preview for its frame; GL does not draw under Robolectric, so
        // the frame the renderer would read back is handed over here.
        doodle.getBinding().addButton.performClick();
        Bitmap frame = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        // Any opaque fill will do; the test only needs a frame to reach onScreenshot.
        frame.eraseColor(0xFF3366AA);
        doodle.onScreenshot(frame);
        // Idling runs whatever onScreenshot posts, which starts the drawing board for a result.
        shadowOf(Looper.getMainLooper()).idle();
        Intent draw = shadowOf(doodle).getNextStartedActivityForResult().intent;
        // visible() attaches the board's window so its views can take touches.
        EditAddDoodleActivity add = Robolectric.buildActivity(EditAddDoodleActivity.class, draw).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        View board = add.getBinding().doodleLayout.getChildAt(0);
        // The board is measured and laid out at an exact 720x1280, so the touch points from
        // (100,100) to (500,600) fall inside it.
        board.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        board.layout(0, 0, 720, 1280);
        long t = SystemClock.uptimeMillis();
        // Down, move and up with rising times form one stroke, which is what enables undo.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 400, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500, 600, 0));
        assertTrue("undo is enabled after a stroke", add.getBinding().undoIcon.isEnabled());
        shadowOf(add).clickMenuItem(R.id.agree_save);
        assertTrue(add.isFinishing());
        // The board returns the saved file's path in the "doodle_bitmap_path" extra.
        String path = shadowOf(add).getResultIntent().getStringExtra("doodle_bitmap_path");
        assertTrue("the drawing was written", new File(path).length() > 0);

        // The board's result is handed to the doodle screen as an OK answer to the request that
        // started it.
        shadowOf(doodle).receiveResult(draw, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The doodle screen's own save is what adds the drawing to the project.
        shadowOf(doodle).clickMenuItem(R.id.agree_save);
        assertTrue(doodle.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(doodle).getResultCode());

        List<DoodleItem> doodles = MediaDataRepository.getDoodleTypeList();
        assertEquals("the drawing is an overlay of the project", 1, doodles.size());
        DoodleItem overlay = doodles.get(0);
        assertNotNull(overlay.getPath());
        assertTrue("the overlay's picture is in the project folder", new File(overlay.getPath()).length() > 0);
        // A strictly later end than start means the overlay covers a time span that is not empty.
        assertTrue("the overlay has a time range", overlay.getDurationInterval().getEndDuration() > overlay.getDurationInterval().getStartDuration());
    }
}
