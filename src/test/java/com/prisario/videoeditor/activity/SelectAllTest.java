/*
 * Fills the media store with MediaScanTest's device rows, opens the picker from the home tile and
 * waits for its view model to list three items. It then runs select all through the toolbar menu
 * and confirms it in the dialog. The clip list is compared with the shown list position by
 * position, and the picker's counter must read 3.
 */
package com.prisario.videoeditor.activity;

import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.provider.MediaStore;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.entity.MediaEntity;
import com.prisario.videoeditor.model.MediaScanTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import photo.to.video.music.slideshow.R;

/** The clip picker's select all: once confirmed, every photo the grid shows becomes a clip, in the grid's order. */
@RunWith(RobolectricTestRunner.class)
public class SelectAllTest {

    @Test
    public void selectAllAddsTheShownMediaAsClips() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(MediaScanTest.DeviceMedia.class).create(info);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBinding().functions1.click1.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        SelectClipActivity picker = Robolectric.buildActivity(SelectClipActivity.class, next).setup().get();
        // The media list is the third part of the live data's value; the wait ends once a value is
        // set and that list has at least three entries.
        TestVideos.idleUntil(Duration.ofMillis(50), () -> picker.requireViewModel().getMediaLiveData().getValue() != null
                && picker.requireViewModel().getMediaLiveData().getValue().getThird().size() >= 3);
        List<MediaEntity> shown = picker.requireViewModel().getMediaLiveData().getValue().getThird();
        assertEquals(3, shown.size());

        // The action is fired through the toolbar's menu, so no menu view has to be laid out.
        picker.getBinding().toolbar.getMenu().performIdentifierAction(R.id.select_all, 0);
        // Running the queued tasks lets the confirm dialog show, so getLatestDialog can find it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Half a second of idle time lets the confirmed selection reach the repository and the
        // counter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        List<MediaItem> clips = MediaDataRepository.getDataOperate();
        assertEquals(3, clips.size());
        for (int i = 0; i < 3; i++) {
            // Comparing each index, not just the set of paths, shows the grid's order is kept.
            assertEquals(shown.get(i).getPath(), clips.get(i).getPath());
        }
        assertEquals("3", picker.getBinding().textNum.getText().toString());
    }
}
