package com.prisario.videoeditor.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.entity.MediaDataRepository;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import java.io.File;
import photo.to.video.music.slideshow.R;

/** Editor -> add-blank page -> the blank screen draws a picture; OK adds it as the project's last clip. */
@RunWith(RobolectricTestRunner.class)
public class AddBlankTest {

    @Test
    public void blankClipIsAddedAtTheEnd() throws Exception {
        EditorActivity editor = ProjectClips.openEditor(2);
        int blankTab = editor.getBinding().functionTabs.getTabCount() - 1;
        ProjectClips.openTab(editor, blankTab, "blank").requireView().findViewById(R.id.single_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(AddBlankActivity.class.getName(), request.intent.getComponent().getClassName());

        AddBlankActivity blank = Robolectric.buildActivity(AddBlankActivity.class, request.intent).setup().get();
        blank.findViewById(R.id.rl_ok).performClick();
        assertTrue(blank.isFinishing());
        ShadowActivity shadowBlank = shadowOf(blank);
        shadowOf(editor).receiveResult(request.intent, shadowBlank.getResultCode(), shadowBlank.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, MediaDataRepository.getDataOperate().size());
        MediaItem added = MediaDataRepository.getDataOperate().get(2);
        assertTrue("the blank picture is saved", new File(added.getPath()).length() > 0);
    }
}
