/*
 * Opens the editor through ProjectClips.openEditor(2) and lets it settle for 2 s, then taps the 4
 * s choice (radio_4) on tab 3, the duration page. It checks that every item in the repository now
 * lasts 4000 ms and that the preview's total length is 8000 ms.
 */
package com.prisario.videoeditor.fragment.editorviewpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.entity.MediaDataRepository;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.time.Duration;
import photo.to.video.music.slideshow.R;

/** In the editor, a duration tapped on the duration page becomes every photo's duration and the preview's length follows. */
@RunWith(RobolectricTestRunner.class)
public class EditorSettingsTest {

    @Test
    public void durationPageSetsEveryPhotosDuration() throws Exception {
        EditorActivity editor = ProjectClips.openEditor(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ProjectClips.openTab(editor, 3, "duration").requireView().findViewById(R.id.radio_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (MediaItem item : MediaDataRepository.getDataOperate()) {
            assertEquals(4000L, item.getDuration());
        }
        // 8000 ms is twice 4000 ms; it is read after the idle, so the preview has taken the new
        // durations.
        assertEquals(8000, editor.previewView.getTotalTime());
    }
}
