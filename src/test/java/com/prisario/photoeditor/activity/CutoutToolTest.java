/*
 * Drives PhotoEditorActivity under Robolectric with a solid 300x200 photo, checking erased pixels
 * by their alpha. A horizontal finger stroke across the middle must leave the centre transparent
 * while a row near the top keeps full alpha. The first test enters from the editor's tool row and
 * checks the working bitmap. The other two start the editor the way a collage caller does, through
 * CutoutHelper.openCutout() from a plain activity. They decode the PNG whose path comes back under
 * CUTOUT_PATH.
 */
package com.prisario.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static com.prisario.videoeditor.TestVideos.waitFor;

import com.prisario.photoeditor.TestPhotos;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.entity.Photo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;

import catalog.CutoutHelper;
import photo.to.video.music.slideshow.R;

/** The editor's cutout tool: a stroke erases a band of the photo and the rest is kept. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutToolTest {

    /** As the app's first screen does at start: the photo editor's folders and config. */
    @Before
    public void initEditor() {
        TestPhotos.initEditor();
    }

    /** From the tool row: erase a band, preview it, and save the preview into the working bitmap. */
    @Test
    public void strokeErasesABandOfTheWorkingBitmap() throws Exception {
        PhotoEditorActivity editor = TestPhotos.openEditor(photo());
        Bitmap before = editor.getCurrentBitmap();
        editor.findViewById(R.id.photo_editor_cutout).performClick();
        strokeAcross(editor);
        editor.findViewById(R.id.preview).performClick();
        waitFor(() -> editor.findViewById(R.id.btnSave) != null);
        idleMainLooper();
        editor.findViewById(R.id.btnSave).performClick();
        // Saving replaces the working bitmap object, so the test waits for the reference to
        // change, not for pixel changes.
        waitFor(() -> editor.getCurrentBitmap() != before);
        Bitmap after = editor.getCurrentBitmap();
        // Centre pixel on the stroke's row versus a pixel two rows from the top edge.
        assertEquals("the band is erased", 0, Color.alpha(after.getPixel(after.getWidth() / 2, after.getHeight() / 2)));
        assertEquals("above the band the photo is kept", 255, Color.alpha(after.getPixel(after.getWidth() / 2, 2)));
    }

    /** Opened for a cutout (as the collage opens it): saving hands back the cut photo as a PNG sticker. */
    @Test
    public void cutoutForCollageReturnsTheStickerFile() throws Exception {
        Activity collage = Robolectric.buildActivity(Activity.class).setup().get();
        CutoutHelper.openCutout(collage, photo().getData(), 1, 82);
        // The editor is built from the intent the collage activity just started, as the system
        // would start it.
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, shadowOf(collage).getNextStartedActivity()).setup().get();
        strokeAcross(editor);
        editor.findViewById(R.id.save).performClick();
        waitFor(editor::isFinishing);
        String path = shadowOf(editor).getResultIntent().getStringExtra("CUTOUT_PATH");
        Bitmap sticker = BitmapFactory.decodeStream(new FileInputStream(path));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("the 3:2 photo fits the 300x300 sticker box", 300, sticker.getWidth());
        // Height may be off by one: 300x200 scaled into a 300-wide box gives 200, up to rounding.
        assertEquals(200, sticker.getHeight(), 1);
        assertEquals(0, Color.alpha(sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2)));
        assertEquals(255, Color.alpha(sticker.getPixel(sticker.getWidth() / 2, 2)));
    }

    /** The shape page: the circle preset cuts a round sticker out of the photo. */
    @Test
    public void shapePageCutsTheChosenShape() throws Exception {
        Activity collage = Robolectric.buildActivity(Activity.class).setup().get();
        CutoutHelper.openCutout(collage, photo().getData(), 1, 82);
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, shadowOf(collage).getNextStartedActivity()).setup().get();
        waitFor(() -> editor.findViewById(R.id.navigationLayout) != null);
        ((ViewGroup) editor.findViewById(R.id.navigationLayout)).getChildAt(1).performClick();
        RecyclerView shapes = editor.findViewById(R.id.shapeRecyclerView);
        // Waits until the circle item is laid out and the shape view has been measured, so the
        // click and the save act on a real size.
        waitFor(() -> shapes.findViewHolderForAdapterPosition(3) != null && editor.findViewById(R.id.cutoutShapeView).getWidth() > 0);
        // Position 3: the third preset (after the free-hand item), the circle.
        shapes.findViewHolderForAdapterPosition(3).itemView.performClick();
        editor.findViewById(R.id.save).performClick();
        waitFor(editor::isFinishing);
        Bitmap sticker = BitmapFactory.decodeStream(new FileInputStream(shadowOf(editor).getResultIntent().getStringExtra("CUTOUT_PATH")));
        assertEquals("a circle out of a 3:2 photo", sticker.getWidth(), sticker.getHeight());
        // Corner transparent and centre opaque means a round shape, not the whole square.
        assertEquals(0, Color.alpha(sticker.getPixel(2, 2)));
        assertEquals(255, Color.alpha(sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2)));
    }

    private static Photo photo() throws Exception {
        // 300x200 gives the 3:2 photo the sticker size checks above rely on.
        return TestPhotos.photo(TestPhotos.save("cutout_tool.png", TestPhotos.filled(300, 200, Color.rgb(200, 60, 40))));
    }

    /** A finger stroke across the middle of the photo; the pen draws its offset above the finger. */
    private static void strokeAcross(PhotoEditorActivity editor) throws Exception {
        waitFor(() -> editor.findViewById(R.id.cutoutView) != null && editor.findViewById(R.id.cutoutView).getWidth() > 0);
        View view = editor.findViewById(R.id.cutoutView);
        // Height the test takes the photo to be fitted into: the view height minus 100dp of the
        // screen's density.
        float fitHeight = view.getHeight() - 100 * view.getResources().getDisplayMetrics().density;
        // Since the pen draws its offset above the finger, the finger goes its radius lower, so
        // the erased band lands on the photo's middle row.
        float y = fitHeight / 2f + ((com.prisario.photoeditor.view.cutout.CutoutView) view).processor.getSizeRadius();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        // Twenty moves step by one twentieth of the width, the last one reaching the right edge.
        for (int i = 1; i <= 20; i++) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 + i, MotionEvent.ACTION_MOVE, view.getWidth() * i / 20f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 321, MotionEvent.ACTION_UP, view.getWidth(), y, 0));
        // Runs pending main-thread work so the stroke is applied before the test goes on.
        idleMainLooper();
    }
}
