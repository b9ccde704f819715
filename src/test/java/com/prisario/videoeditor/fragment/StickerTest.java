package com.prisario.videoeditor.fragment;

import static org.junit.Assert.assertEquals;
import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prisario.mediasdk.module.entity.DoodleItem;
import com.prisario.mediasdk.module.entity.WaterMarkType;
import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.StickerSelectEvent;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.activity.EditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import photo.to.video.music.slideshow.R;

/** The editor's sticker tab opens the sticker panel; a picked sticker is saved as a timed picture overlay of the project. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    @Test
    public void pickedStickerLandsInTheSlideshow() throws Exception {
        MediaDataRepository repo = MediaDataRepository.INSTANCE;
        EditorActivity editor = ProjectClips.openEditor(2);
        editor.showStickerPanel(); // the sticker tab's button
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditStickerFragment panel = (EditStickerFragment) editor.getSupportFragmentManager().findFragmentByTag("editor_panel");

        // A sticker page of the picker posts the picked sticker on the bus.
        AppBus.getInstance().post(new StickerSelectEvent("", false, R.drawable.sticker_first_icon, false));
        TestVideos.idleUntil(() -> !panel.getBinding().stickerView.getStickers().isEmpty());
        assertEquals(1, panel.getBinding().stickerView.getStickers().size());

        panel.getBinding().btnSave.performClick();
        TestVideos.idleUntil(() -> !repo.getDoodleSticker().isEmpty());

        assertEquals(1, repo.getDoodleSticker().size());
        DoodleItem sticker = repo.getDoodleSticker().get(0);
        assertEquals(WaterMarkType.PICTURE, sticker.getWaterMarkType());
        assertEquals(R.drawable.sticker_first_icon, sticker.getResourceId());
        assertTrue(sticker.getDurationInterval().getEndDuration() > sticker.getDurationInterval().getStartDuration());
    }
}
