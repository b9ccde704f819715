package com.prisario.videoeditor.activity.videotrim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.RadioButton;

import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.MediaRangeEvent;
import com.prisario.videoeditor.activity.CompressActivity;
import com.prisario.videoeditor.activity.ExportSuccessActivity;
import com.prisario.videoeditor.activity.MainActivity;
import com.prisario.videoeditor.entity.MediaEntity;
import photo.to.video.music.slideshow.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import java.io.File;
import java.time.Duration;

/** The picker's "Compress video" item: a 640x480 video compressed at low quality gives a smaller file and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class CompressTest {

    static Intent pickAndChoose(File video, int item, int width, int height) {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBinding().functions1.click4.performClick();
        VideoTrimActivity picker = Robolectric.buildActivity(VideoTrimActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        MediaEntity entity = new MediaEntity();
        entity.path = video.getPath();
        entity.type = 2;
        entity.duration = 4000;
        entity.width = width;
        entity.height = height;
        AppBus.getInstance().post(new MediaRangeEvent(entity, null));
        shadowOf(Looper.getMainLooper()).idle();
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) picker.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(menu.getItem(item).getItemId(), 0);
        return shadowOf(picker).getNextStartedActivity();
    }

    static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).inheritIO().start();
        assertEquals(0, process.waitFor());
    }

    @Test
    public void lowQualityGivesASmallerVideo() throws Exception {
        File video = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=4:size=640x480:rate=25",
                "-c:v", "mpeg4", "-q:v", "2", video.getPath());
        Intent open = pickAndChoose(video, 0, 640, 480);
        assertEquals(CompressActivity.class.getName(), open.getComponent().getClassName());
        CompressActivity compress = Robolectric.buildActivity(CompressActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioButton) compress.getQualityDialogBinding().qualityGroup.getChildAt(2)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        compress.findViewById(R.id.rl_exprot).performClick();
        Intent result = null;
        for (int i = 0; i < 300 && result == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            result = shadowOf(compress).getNextStartedActivity();
        }
        assertNotNull("the result screen opens", result);
        assertEquals(ExportSuccessActivity.class.getName(), result.getComponent().getClassName());
        File out = new File(result.getStringExtra("murge_path"));
        assertTrue(out.length() + " < " + video.length(), out.length() < video.length());
    }
}
