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
}
