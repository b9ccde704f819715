package com.prisario.videoeditor.fragment;

import static org.junit.Assert.assertEquals;
import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.database.FontDao;

import com.prisario.mediasdk.module.entity.DoodleItem;
import com.prisario.photoeditor.entity.FontEntity;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.view.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

/** The editor's text tab opens the text panel; a typed text is saved as a timed text overlay of the project. */
@RunWith(RobolectricTestRunner.class)
public class AddTextTest {

    @Test
    public void typedTextBecomesATimedTextSticker() throws Exception {
        MediaDataRepository repo = MediaDataRepository.INSTANCE;
        FontEntity font = new FontEntity();
        font.setFontPath("NORMAL");
        font.setLanguage("Local");
        FontDao.getInstance().replaceFonts(Collections.singletonList(font));

        EditorActivity editor = ProjectClips.openEditor(2);
        editor.showSubtitlePanel(0); // the text tab's button
        shadowOf(Looper.getMainLooper()).idle();
        EditSubTitleFragment panel = (EditSubTitleFragment) editor.getSupportFragmentManager().findFragmentByTag("editor_panel");

        panel.getBinding().addBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextSticker sticker = (TextSticker) panel.getBinding().stickerView.getStickers().get(0);
        sticker.setText("Hello");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        panel.getBinding().saveBtn.performClick();
        TestVideos.idleUntil(() -> !repo.getDoodleCharacter().isEmpty());

        assertEquals(1, repo.getDoodleCharacter().size());
        DoodleItem text = repo.getDoodleCharacter().get(0);
        assertTrue(new File(text.getPath()).exists());
        assertTrue( text.getDurationInterval().getEndDuration() > text.getDurationInterval().getStartDuration());
    }
}
