/*
 * Tests the editor's overlay tool from start to finish. A red 300x200 photo is opened; the overlay
 * button starts the photo picker, and a blue 100x100 photo is returned as its result. The tool's
 * cutout, close, adjust and Back steps are checked, and the save draws the blue photo into the
 * working bitmap. The decorate tool is then opened and closed. The second test taps crop before
 * the overlaid photo has loaded and expects it to be ignored.
 */
package com.prisario.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static com.prisario.videoeditor.TestVideos.waitFor;

import com.prisario.photoeditor.TestPhotos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.manager.params.EditorParams;
import com.prisario.photoeditor.view.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import photo.to.video.music.slideshow.R;

/** The editor's overlay tool draws a picked photo into the working bitmap on save; the decorate tool opens and closes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayToolTest {

    @Test
    public void overlaidPhotoIsDrawnIntoTheWorkingBitmap() throws Exception {
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, new Intent().putExtra(EditorParams.EXTRA_KEY,
                new EditorParams().setPhotoPath(TestPhotos.save("base.png", TestPhotos.filled(300, 200, Color.RED)).getPath()))).setup().get();
        // The editor loads its bitmap asynchronously, so nothing is touched until it exists.
        waitFor(() -> editor.getCurrentBitmap() != null);
        Bitmap before = editor.getCurrentBitmap();
        editor.findViewById(R.id.photo_editor_overlay).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(PhotoSelectActivity.class.getName(), pick.getComponent().getClassName());
        Photo photo = TestPhotos.photo(TestPhotos.save("overlay_top.png", TestPhotos.filled(100, 100, Color.BLUE)));
        // The blue photo is handed back under the extra key the editor reads the picked photo
        // from.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("key_selected_photo", photo));
        // The overlaid photo is added asynchronously; the wait ends when the sticker view holds a
        // sticker.
        waitFor(() -> editor.findViewById(R.id.stickerView) != null && !((StickerView) editor.findViewById(R.id.stickerView)).getStickers().isEmpty());
        editor.findViewById(R.id.btnCutout).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.eraser_mode_layout).getVisibility());
        // The eraser mode must be closed before the adjust step.
        editor.findViewById(R.id.btnClose).performClick();
        editor.findViewById(R.id.btnAdjust).performClick();
        idleMainLooper();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.filter_layout).getVisibility());
        editor.onBackPressed();
        // Back closes the filter layout before the save.
        assertEquals(View.GONE, editor.findViewById(R.id.filter_layout).getVisibility());
        editor.findViewById(R.id.btnSave).performClick();
        waitFor(() -> editor.getCurrentBitmap() != before);
        // The centre of the 300x200 photo, (150, 100), lies inside the centred 100x100 overlay.
        assertEquals("the blue photo lies in the middle", Color.BLUE, editor.getCurrentBitmap().getPixel(150, 100));
        assertEquals("the red photo is kept around it", Color.RED, editor.getCurrentBitmap().getPixel(5, 5));
        // The sticker view is removed once the save has finished.
        waitFor(() -> editor.findViewById(R.id.stickerView) == null);
        // The decorate tool opens from its button; closing its empty picker closes the tool.
        editor.findViewById(R.id.photo_editor_decorate).performClick();
        waitFor(() -> editor.findViewById(R.id.decorate_layout) != null && editor.findViewById(R.id.decorate_layout).isShown());
        editor.findViewById(R.id.decorate_close).performClick();
        waitFor(() -> editor.findViewById(R.id.decorate_layout) == null);
    }

    @Test
    public void cropTappedBeforeTheOverlaidPhotoShowsIsIgnored() throws Exception {
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, new Intent().putExtra(EditorParams.EXTRA_KEY,
                new EditorParams().setPhotoPath(TestPhotos.save("base.png", TestPhotos.filled(300, 200, Color.RED)).getPath()))).setup().get();
        waitFor(() -> editor.getCurrentBitmap() != null);
        editor.findViewById(R.id.photo_editor_overlay).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        Photo photo = TestPhotos.photo(TestPhotos.save("overlay_top.png", TestPhotos.filled(100, 100, Color.BLUE)));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("key_selected_photo", photo));
        // The tool's buttons are there before the photo is loaded into it; crop is tapped at once.
        while (editor.findViewById(R.id.btnCrop) == null) {
            // Tasks are run one at a time, so the loop stops as soon as the crop button appears
            // and the photo has not yet been loaded into the tool.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Confirms the tap below really comes before the photo is there.
        assertTrue(((StickerView) editor.findViewById(R.id.stickerView)).getStickers().isEmpty());
        editor.findViewById(R.id.btnCrop).performClick();
        // No activity was started for the tap, so crop did nothing without a photo.
        assertNull("no crop without a photo", shadowOf(editor).getNextStartedActivityForResult());
        // The photo still arrives afterwards, and saving then draws it as in the first test.
        waitFor(() -> !((StickerView) editor.findViewById(R.id.stickerView)).getStickers().isEmpty());
        editor.findViewById(R.id.btnSave).performClick();
        waitFor(() -> editor.findViewById(R.id.stickerView) == null);
        assertEquals("the blue photo lies in the middle", Color.BLUE, editor.getCurrentBitmap().getPixel(150, 100));
    }
}
