package com.prisario.videoeditor.activity.videotrim;

import static com.prisario.videoeditor.activity.videotrim.VideoToolsTest.run;
import static org.junit.Assert.*;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import com.prisario.videoeditor.entity.MediaDataRepository;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.io.File;
import java.time.Duration;
import android.os.Looper;
import com.prisario.videoeditor.activity.CompressActivity;
import com.prisario.videoeditor.activity.ExportSuccessActivity;
import photo.to.video.music.slideshow.R;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenWithTest {

    /** Another app's "open with" on a video: the manifest routes it to the trim screen, which opens on that video. */
    @Test
    public void videoOpenedFromAnotherAppOpensTheTrimScreen() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.mp4");
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=4:size=320x240:rate=25",
                "-c:v", "mpeg4", "-g", "5", video.getPath());
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(video), "video/mp4")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0).stream()
                .anyMatch(handler -> handler.activityInfo.name.equals(VideoTrimDetailsActivity.class.getName())));
        VideoTrimDetailsActivity trim = Robolectric.buildActivity(VideoTrimDetailsActivity.class, view).setup().get();
        assertFalse(trim.isFinishing());
        assertEquals(video.getPath(), MediaDataRepository.getDataOperate().get(0).getPath());
        assertEquals(4000, MediaDataRepository.getDataOperate().get(0).getDuration());
    }

    /** Another app's "share" of a video: the manifest routes it to the compress screen, which compresses it into a new file. */
    @Test
    public void videoSharedFromAnotherAppIsCompressed() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sent.mp4");
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=4:size=640x480:rate=25",
                "-c:v", "mpeg4", "-q:v", "2", video.getPath());
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Intent send = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(video))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(send, 0).stream()
                .anyMatch(handler -> handler.activityInfo.name.equals(CompressActivity.class.getName()))); // the user picks "Compress"
        CompressActivity compress = Robolectric.buildActivity(CompressActivity.class, send).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        compress.findViewById(R.id.rl_exprot).performClick();
        Intent result = null;
        for (int i = 0; i < 300 && result == null; i++, Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            result = shadowOf(compress).getNextStartedActivity();
        }
        assertNotNull("the result screen opens", result);
        assertEquals(ExportSuccessActivity.class.getName(), result.getComponent().getClassName());
        File out = new File(result.getStringExtra("murge_path"));
        assertNotEquals(video, out);
        assertEquals(4.0, VideoToolsTest.seconds(out.getPath()), 0.5);
    }
}
