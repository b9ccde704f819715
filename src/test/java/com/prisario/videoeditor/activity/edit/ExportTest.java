package com.prisario.videoeditor.activity.edit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.ResolutionType;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.activity.ExoPlayerActivity;
import com.prisario.videoeditor.activity.ExportSuccessActivity;
import com.prisario.videoeditor.utils.PathUtils;
import com.prisario.videoeditor.utils.SqliteDataFetchHelper;
import photo.to.video.music.slideshow.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import java.io.File;
import java.time.Duration;
import static com.prisario.videoeditor.TestVideos.idleUntil;

/**
 * The editor's export button opens the quality chooser; its Export button renders the three-photo project at the
 * chosen resolution under the square progress popup into an MP4 file, records it in the works list and opens the
 * result screen on it; the chooser shows the resolution again next time.
 * The result screen as the editor's export opens it (murge_path): play opens the player, the "More" share target
 * sends a chooser carrying the file's content Uri.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void exportButtonExportsWithTheChosenQuality() throws Exception {
        // The device's H.264 encoder: Robolectric's pass-through codec, with input buffers that hold a 480p frame.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20, (in, out) -> out.put(in)));
        for (MediaItem clip : ProjectClips.put(3)) {
            clip.setDuration(200); // five frames each, so the render is quick
        }
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        idle();
        editor.getBinding().rlExport.performClick();
        idle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        ((Spinner) chooser.findViewById(R.id.spinner_resolution)).setSelection(ResolutionType._480p_.ordinal());
        idle();
        chooser.findViewById(R.id.btn_action).performClick();
        idle();
        assertFalse(chooser.isShowing());
        PopupWindow progress = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the export's progress shows", progress.isShowing());
        Intent[] result = new Intent[1];
        assertTrue("the result screen opens", idleUntil(() -> (result[0] = shadowOf(editor).getNextStartedActivity()) != null));
        assertEquals(ExportSuccessActivity.class.getName(), result[0].getComponent().getClassName());
        String path = result[0].getStringExtra("murge_path");
        assertTrue("the video is written", new File(path).length() > 0);
        assertFalse(progress.isShowing());
        assertTrue("the works list holds it", SqliteDataFetchHelper.getProjectVideos().stream().anyMatch(work -> path.equals(work.getPath())));

        editor.getBinding().rlExport.performClick();
        idle();
        Spinner resolution = ShadowDialog.getLatestDialog().findViewById(R.id.spinner_resolution);
        assertEquals(ResolutionType._480p_.ordinal(), resolution.getSelectedItemPosition());
    }

    @Test
    public void resultScreenPlaysAndSharesTheVideo() throws Exception {
        File video = new File(PathUtils.createExportPath()); // where the editor's export writes
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=25",
                "-c:v", "mpeg4", video.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ExportSuccessActivity.class).putExtra("murge_path", video.getPath());
        ExportSuccessActivity success = Robolectric.buildActivity(ExportSuccessActivity.class, open).setup().get();
        idle();
        success.findViewById(R.id.murge_video_preview).performClick();
        Intent play = shadowOf(success).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getStringExtra("param_path"));

        RecyclerView targets = success.findViewById(R.id.share_recycler);
        targets.measure(1000, 1000);
        targets.layout(0, 0, 1000, 1000);
        int more = targets.getAdapter().getItemCount() - 1;
        targets.findViewHolderForAdapterPosition(more).itemView.performClick();
        Intent chooser = shadowOf(success).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(video.length(), RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri).readAllBytes().length);
    }
}
