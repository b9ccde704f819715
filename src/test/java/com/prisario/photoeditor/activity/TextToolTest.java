/*
 * Opens the photo editor on a blue 300x200 photo, types "Hello" into the text tool's dialog, saves
 * the text sticker and checks that the working bitmap changed only near its centre. TestPhotos
 * provides the editor setup and the photo file. TestVideos.waitFor drives the main looper until
 * each step's result appears. The steps must run in order: the dialog has to be showing before its
 * field is looked up, and the sticker has to exist before save is tapped.
 */
package com.prisario.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.prisario.photoeditor.TestPhotos;
import com.prisario.photoeditor.view.sticker.StickerView;
import com.prisario.videoeditor.TestVideos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import photo.to.video.music.slideshow.R;

/** The editor's text tool: a typed text, saved, is drawn into the working bitmap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextToolTest {

    /** As the app's first screen does at start: the photo editor's folders and config. */
    @Before
    public void initEditor() {
        TestPhotos.initEditor();
    }

    @Test
    public void typedTextIsSavedIntoTheWorkingBitmap() throws Exception {
        // As the picker's callback opens it for a picked photo: a blue 300x200 JPG.
        PhotoEditorActivity editor = TestPhotos.openEditor(TestPhotos.photo(TestPhotos.save("text_tool.jpg", TestPhotos.filled(300, 200, Color.BLUE))));
        // Kept as a reference. The wait after save uses reference inequality, so it only ends once
        // the editor holds a different Bitmap object.
        Bitmap before = editor.getCurrentBitmap();
        editor.findViewById(R.id.photo_editor_text).performClick();
        // The cast to AlertDialog for the positive button below relies on the latest dialog having
        // this type.
        TestVideos.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog input = ShadowDialog.getLatestDialog();
        // The field is found by walking the dialog's decor view rather than by an id.
        EditText field = findEditText(input.getWindow().getDecorView());
        field.setText("Hello");
        ((AlertDialog) input).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StickerView stickers = editor.findViewById(R.id.textStickerView);
        // Both conditions are awaited so that getText below is never called on a null sticker.
        TestVideos.waitFor(() -> stickers.getStickerCount() == 1 && stickers.getCurrentTextSticker() != null);
        assertEquals("Hello", stickers.getCurrentTextSticker().getText());
        editor.findViewById(R.id.textSave).performClick();
        TestVideos.waitFor(() -> editor.getCurrentBitmap() != before);
        Bitmap texted = editor.getCurrentBitmap();
        assertEquals(300, texted.getWidth());
        int changed = 0;
        int centred = 0;
        // Samples every third pixel: x takes 100 values (0..297) and y takes 67 values (0..198),
        // so there are 6700 samples.
        for (int x = 0; x < 300; x += 3) for (int y = 0; y < 200; y += 3) if (texted.getPixel(x, y) != before.getPixel(x, y)) {
            changed++;
            // The centre box is the middle half on each axis: x 75..224, y 50..149.
            if (x >= 75 && x < 225 && y >= 50 && y < 150) centred++;
        }
        // The text must change more than 20 samples and fewer than 100*67/2 = 3350, which is half
        // of all samples.
        assertTrue("the text covers part of the photo: " + changed, changed > 20 && changed < 100 * 67 / 2);
        // Equal counts mean every changed sample lies inside the centre box.
        assertEquals("a new text lies in the middle of the photo", changed, centred);
    }

    /**
     * Depth-first search in child order that returns the first EditText, or null if the tree holds
     * none.
     */
    private static EditText findEditText(android.view.View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
