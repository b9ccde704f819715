/*
 * Sends two intents another app could send, ACTION_VIEW and ACTION_SEND of a video/mp4 file. Each
 * test first checks through the package manager that the manifest offers the expected activity,
 * then builds that activity with the intent. The view case checks that the trim screen loaded the
 * video into MediaDataRepository; the share case runs a compression and checks the output named by
 * the result screen's intent.
 */
package com.prisario.videoeditor.activity.videotrim;

import static com.prisario.videoeditor.TestVideos.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import com.prisario.videoeditor.entity.MediaDataRepository;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.io.File;
import com.prisario.videoeditor.activity.CompressActivity;
import com.prisario.videoeditor.activity.ExportSuccessActivity;
import photo.to.video.music.slideshow.R;

@RunWith(RobolectricTestRunner.class)
public class OpenWithTest {

    /** Another app's "open with" on a video: the manifest routes it to the trim screen, which opens on that video. */
    @Test
    public void videoOpenedFromAnotherAppOpensTheTrimScreen() throws Exception {
        File video = make("shared.mp4", 4, 320, 240, false);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(video), "video/mp4")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0).stream()
                .anyMatch(handler -> handler.activityInfo.name.equals(VideoTrimDetailsActivity.class.getName())));
        // The activity is built with the intent directly; the query above only shows the routing.
        VideoTrimDetailsActivity trim = Robolectric.buildActivity(VideoTrimDetailsActivity.class, view).setup().get();
        // Not finishing shows the trim screen accepted the file URI.
        assertFalse(trim.isFinishing());
        assertEquals(video.getPath(), MediaDataRepository.getDataOperate().get(0).getPath());
        // 4000 ms is the 4 s the video was made with.
        assertEquals(4000, MediaDataRepository.getDataOperate().get(0).getDuration());
    }

    /** Another app's "share" of a video: the manifest routes it to the compress screen, which compresses it into a new file. */
    @Test
    public void videoSharedFromAnotherAppIsCompressed() throws Exception {
        File video = make("sent.mp4", 4, 640, 480, false);
        Intent send = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(video))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(send, 0).stream()
                .anyMatch(handler -> handler.activityInfo.name.equals(CompressActivity.class.getName()))); // the user picks "Compress"
        CompressActivity compress = Robolectric.buildActivity(CompressActivity.class, send).setup().get();
        idle();
        // No quality is chosen here, so the compression runs with whatever the screen starts with.
        compress.findViewById(R.id.rl_exprot).performClick();
        Intent[] result = new Intent[1];
        assertTrue("the result screen opens", idleUntil(() -> (result[0] = shadowOf(compress).getNextStartedActivity()) != null));
        assertEquals(ExportSuccessActivity.class.getName(), result[0].getComponent().getClassName());
        // The murge_path extra names the compressed output file.
        File out = new File(result[0].getStringExtra("murge_path"));
        assertNotEquals(video, out);
        // The output must keep the input's 4 s, within 0.5 s.
        assertEquals(4.0, seconds(out.getPath()), 0.5);
    }
}
