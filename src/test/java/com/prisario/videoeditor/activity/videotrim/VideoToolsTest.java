package com.prisario.videoeditor.activity.videotrim;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.MediaRangeEvent;
import com.prisario.videoeditor.activity.ExportSuccessActivity;
import com.prisario.videoeditor.activity.MainActivity;
import com.prisario.videoeditor.entity.MediaEntity;
import com.prisario.videoeditor.popupwindow.SetTimePopup;
import photo.to.video.music.slideshow.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;
import java.io.File;
import java.io.InputStream;
import java.time.Duration;

/** The video tools' Next: a 6 s video, 00:01..00:04 typed in the time setting, gives a 3 s file and the result screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class VideoToolsTest {

    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (InputStream out = process.getInputStream()) {
            String text = new String(out.readAllBytes()).trim();
            assertEquals(text, 0, process.waitFor());
            return text;
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The home screen's video tools tile, then a tap on the video in the grid. */
    static VideoTrimActivity pick(File video) {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBinding().functions1.click4.performClick();
        VideoTrimActivity picker = Robolectric.buildActivity(VideoTrimActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        MediaEntity entity = new MediaEntity();
        entity.path = video.getPath();
        entity.type = 2;
        entity.duration = 6000;
        entity.width = 320;
        entity.height = 240;
        AppBus.getInstance().post(new MediaRangeEvent(entity, null));
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    @Test
    public void keptRangeBecomesANewVideo() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=6:size=320x240:rate=25",
                "-c:v", "mpeg4", "-g", "5", video.getPath());
        // The frame strip's thumbnails (the platform decoder is Robolectric's).
        for (int s = 0; s < 6; s++) {
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), s * 1000000L, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        }
        VideoTrimActivity picker = pick(video);
        picker.findViewById(R.id.button_next).performClick();
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoTrimDetailsActivity.class.getName(), open.getComponent().getClassName());
        VideoTrimDetailsActivity trim = Robolectric.buildActivity(VideoTrimDetailsActivity.class, open).setup().get();
        idle();
        trim.findViewById(R.id.time_setting).performClick();
        idle();
        Dialog popup = null;
        for (Fragment fragment : trim.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SetTimePopup) popup = ((SetTimePopup) fragment).requireDialog();
        }
        ((TextView) popup.findViewById(R.id.et_start_sec)).setText("1");
        ((TextView) popup.findViewById(R.id.et_end_sec)).setText("4");
        popup.findViewById(R.id.tv_ok).performClick();
        idle();
        View screen = trim.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        trim.findViewById(R.id.rl_exprot).performClick();
        Intent result = null;
        for (int i = 0; i < 300 && result == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            result = shadowOf(trim).getNextStartedActivity();
        }
        assertNotNull("the result screen opens", result);
        assertEquals(ExportSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("is_cut", false));
        String out = result.getStringExtra("cut_path");
        assertEquals(3.0, Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", out)), 0.5);
    }
}
