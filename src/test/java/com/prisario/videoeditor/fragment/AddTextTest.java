package com.prisario.videoeditor.fragment;

import static org.junit.Assert.assertEquals;
import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;

import app.database.FontDao;

import com.prisario.mediasdk.module.entity.DoodleItem;
import com.prisario.photoeditor.entity.FontEntity;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.activity.EditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Collections;

import photo.to.video.music.slideshow.R;

/**
 * The editor's text tab opens the text panel; a text typed in its field is saved as a timed text overlay of the
 * project, whose image shows the text: white letters, one run of inked columns per letter of "Hello".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTextTest {

    @Test
    public void typedTextBecomesATimedTextSticker() throws Exception {
        MediaDataRepository repo = MediaDataRepository.INSTANCE;
        // The font list is replaced with this single entry, so the text panel uses it.
        FontEntity font = new FontEntity();
        font.setFontPath("NORMAL");
        font.setLanguage("Local");
        FontDao.getInstance().replaceFonts(Collections.singletonList(font));

        // The editor is opened on a project of two clips.
        EditorActivity editor = ProjectClips.openEditor(2);
        editor.showSubtitlePanel(0); // the text tab's button
        shadowOf(Looper.getMainLooper()).idle();
        EditSubTitleFragment panel = (EditSubTitleFragment) editor.getSupportFragmentManager().findFragmentByTag("editor_panel");

        panel.getBinding().addBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) panel.requireView().findViewById(R.id.et_text)).setText("Hello");
        // The main looper clock moves forward 2 s so tasks posted with a delay after typing run
        // before saving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        panel.getBinding().saveBtn.performClick();
        // Saving is asynchronous; the overlay appears in the project when it finishes.
        TestVideos.idleUntil(() -> !repo.getDoodleCharacter().isEmpty());

        assertEquals(1, repo.getDoodleCharacter().size());
        DoodleItem text = repo.getDoodleCharacter().get(0);
        // The overlay covers a time span that is not empty.
        assertTrue(text.getDurationInterval().getEndDuration() > text.getDurationInterval().getStartDuration());
        Bitmap image = BitmapFactory.decodeFile(text.getPath());
        // The letters' white ink, column by column: each letter is one run of inked columns.
        int runs = 0;
        boolean inked = false;
        for (int x = 0; x < image.getWidth(); x++) {
            boolean column = false;
            for (int y = 0; y < image.getHeight(); y++) {
                int pixel = image.getPixel(x, y);
                // A column is inked if any pixel is nearly opaque and nearly white, with every
                // channel above 200.
                column |= Color.alpha(pixel) > 200 && Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) > 200;
            }
            // A run starts at an inked column that follows a blank one. This makes 5 only if a
            // blank column separates each pair of letters, including the two l's.
            if (column && !inked) runs++;
            inked = column;
        }
        assertEquals("H, e, l, l, o", 5, runs);
    }
}
