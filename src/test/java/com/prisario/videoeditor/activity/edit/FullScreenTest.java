package com.prisario.videoeditor.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Looper;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.activity.FullScreenActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.time.Duration;

/** The editor's full-screen button opens the full-screen preview of the same project. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenTest {

    @Test
    public void fullScreenPlaysTheProject() throws Exception {
        EditorActivity editor = ProjectClips.openEditor(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        editor.getBinding().previewScreen.performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
        FullScreenActivity full = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int total = editor.getBinding().mediaPreview.getTotalTime();
        assertTrue("the project has a length", total > 0);
        assertEquals(total, full.getBinding().mediaPreview.getTotalTime());
    }
}
