package com.prisario.videoeditor.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Looper;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.base.MyApplication;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.entity.MediaEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import photo.to.video.music.slideshow.R;

/** Editor -> add-blank page -> the blank screen draws a picture; OK adds it as the project's last clip. */
@RunWith(RobolectricTestRunner.class)
public class AddBlankTest {

    @Test
    public void blankClipIsAddedAtTheEnd() throws Exception {
        List<MediaItem> items = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File file = new File(MyApplication.getContext().getCacheDir(), "clip" + i + ".jpg");
            new FileOutputStream(file).close();
            MediaEntity entity = new MediaEntity();
            entity.setPath(file.getPath());
            entity.setTitle(file.getName());
            entity.setWidth(720);
            entity.setHeight(1280);
            items.add(MediaDataRepository.INSTANCE.toMediaItem(entity));
        }
        MediaDataRepository.INSTANCE.overideData(items);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        int blankTab = editor.getBinding().functionTabs.getTabCount() - 1;
        editor.getBinding().functionTabs.getTabAt(blankTab).select();
        shadowOf(Looper.getMainLooper()).idle();
        editor.getFunctionsPagerAdapter().getFragments().get("blank").requireView().findViewById(R.id.single_button).performClick();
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
