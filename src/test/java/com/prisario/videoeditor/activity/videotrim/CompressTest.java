package com.prisario.videoeditor.activity.videotrim;

import static com.prisario.videoeditor.TestVideos.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.RadioButton;
import androidx.appcompat.widget.Toolbar;
import com.prisario.videoeditor.activity.CompressActivity;
import com.prisario.videoeditor.activity.ExportSuccessActivity;
import photo.to.video.music.slideshow.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.io.File;

/**
 * The picker's "Compress video" item: a 640x480 video compressed at low quality gives the result screen and a smaller,
 * playable 480x360 video of the same length.
 */
@RunWith(RobolectricTestRunner.class)
public class CompressTest {

    @Test
    public void lowQualityGivesASmallerVideo() throws Exception {
        File video = make("clip.mp4", 4, 640, 480, false);
        VideoTrimActivity picker = pick(entity(video, 4, 640, 480));
        Menu menu = ((Toolbar) picker.findViewById(R.id.toolbar)).getMenu();
        // Item 0 of the toolbar menu is the "Compress video" item of the class comment.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(CompressActivity.class.getName(), open.getComponent().getClassName());
        // The activity is built from the captured intent, since starting it was only recorded.
        CompressActivity compress = Robolectric.buildActivity(CompressActivity.class, open).setup().get();
        ((RadioButton) compress.getQualityDialogBinding().qualityGroup.getChildAt(2)).setChecked(true);
        // The quality choice is made and settled before export, so the export uses the low
        // setting.
        idle();
        compress.findViewById(R.id.rl_exprot).performClick();
        // The one-slot array lets the lambda store the intent, as a lambda can only capture
        // effectively final locals.
        Intent[] result = new Intent[1];
        // Export finishes asynchronously, so the loop idles until the result screen is started.
        assertTrue("the result screen opens", idleUntil(() -> (result[0] = shadowOf(compress).getNextStartedActivity()) != null));
        assertEquals(ExportSuccessActivity.class.getName(), result[0].getComponent().getClassName());
        File out = new File(result[0].getStringExtra("murge_path"));
        // The message shows both byte sizes when the output is not smaller.
        assertTrue(out.length() + " < " + video.length(), out.length() < video.length());
        // a playable video (every frame decodes) of the input's 4 s, at the quality table's step below the 480p source:
        // 360p, the short edge 360 and the long one in proportion
        assertEquals("480,360,100", run("ffprobe", "-v", "error", "-select_streams", "v:0", "-count_frames",
                "-show_entries", "stream=width,height,nb_read_frames", "-of", "csv=p=0", out.getPath()));
        // The output must stay within 0.3 s of the input's 4 s.
        assertEquals(4.0, seconds(out.getPath()), 0.3);
    }
}
