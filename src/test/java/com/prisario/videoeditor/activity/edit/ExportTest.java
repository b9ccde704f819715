package com.prisario.videoeditor.activity.edit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import android.graphics.Color;
import app.database.FontDao;
import com.prisario.mediasdk.module.entity.DoodleItem;
import com.prisario.mediasdk.module.entity.DurationInterval;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.SoftwareGles;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;
import com.prisario.photoeditor.TestPhotos;
import com.prisario.photoeditor.entity.FontEntity;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.fragment.EditSubTitleFragment;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import static com.prisario.videoeditor.TestVideos.idleUntil;

/**
 * The editor's export button opens the quality chooser; its Export button renders the project (two photos, a fade,
 * a text) at the chosen resolution through the engine under the square progress popup into an MP4 file, records it
 * in the works list and opens the result screen on it; the chooser shows the resolution again next time.
 * The result screen as the editor's export opens it (murge_path): play opens the player, the "More" share target
 * sends a chooser carrying the file's content Uri.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {

    /**
     * Advances the main looper's clock by 2 s, so posts delayed up to that long run before the
     * next step.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * A red and a blue photo, a fade into the blue one and a text typed on the red one, exported at 480p (480x848,
     * 25 fps) with GL on SoftwareGles: the file's frames (the I420 frames the clipper queued) show the red photo
     * with the text in its box, a blend half way through the fade, then the blue photo without the text.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = {SoftwareGles.class, SoftwareGles.Utils.class})
    public void exportButtonExportsWithTheChosenQuality() throws Exception {
        // The device's H.264 encoder: Robolectric's pass-through codec, with input buffers that hold a 480p frame.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20, (in, out) -> out.put(in)));
        // The software GL is sized to the 480p frame (480x848) before the editor or the export
        // draws anything.
        SoftwareGles.reset(W, H);
        FontEntity font = new FontEntity();
        font.setFontPath("NORMAL");
        font.setLanguage("Local");
        FontDao.getInstance().replaceFonts(Collections.singletonList(font));
        List<MediaItem> clips = ProjectClips.put(TestPhotos.save("red.jpg", TestPhotos.filled(720, 1280, Color.RED)),
                TestPhotos.save("blue.jpg", TestPhotos.filled(720, 1280, Color.BLUE)));
        for (MediaItem clip : clips) {
            // At 25 fps, 1600 ms is 40 frames; the two clips give the 80 frames the file-length
            // check expects.
            clip.setDuration(1600); // 40 frames each
        }
        // The transition is set on the second clip, so the fade runs from the red photo into the
        // blue one.
        clips.get(1).setTransitionFilter(TransitionFilters.createFilter(TransitionType.getTypeMap().get("FADE_IN")));
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        idle();
        editor.showSubtitlePanel(0); // the text tab's button
        idle();
        EditSubTitleFragment panel = (EditSubTitleFragment) editor.getSupportFragmentManager().findFragmentByTag("editor_panel");
        panel.getBinding().addBtn.performClick();
        idle();
        ((EditText) panel.getBinding().llSubtitleStyle.findViewById(R.id.et_text)).setText("Hello"); // typed
        idle();
        panel.getBinding().saveBtn.performClick();
        assertTrue(idleUntil(() -> !MediaDataRepository.INSTANCE.getDoodleCharacter().isEmpty()));
        DoodleItem text = MediaDataRepository.INSTANCE.getDoodleCharacter().get(0);
        // Limits the text to 0..1600 ms, the first clip's span, so frame 5 shows it and frame 79
        // does not.
        text.setDurationInterval(new DurationInterval(0, 1600)); // shown over the first photo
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
        // The lambda stores the intent in a one-slot array so it can be read after idleUntil
        // returns.
        assertTrue("the result screen opens", idleUntil(() -> (result[0] = shadowOf(editor).getNextStartedActivity()) != null));
        assertEquals(ExportSuccessActivity.class.getName(), result[0].getComponent().getClassName());
        String path = result[0].getStringExtra("murge_path");
        assertTrue("the video is written", new File(path).length() > 0);
        assertFalse(progress.isShowing());
        assertTrue("the works list holds it", SqliteDataFetchHelper.getProjectVideos().stream().anyMatch(work -> path.equals(work.getPath())));
        byte[] file = java.nio.file.Files.readAllBytes(new File(path).toPath());
        // The pass-through encoder copies each queued frame, so the file is exactly 80 raw frames
        // of 610560 bytes each, 48844800 bytes in all.
        assertEquals("80 frames of 480x848", 80L * FRAME, file.length);
        // The text's box is stored as fractions of the frame; scaling by W and H gives pixel
        // bounds.
        int left = Math.round(text.getLeft() * W), top = Math.round(text.getTop() * H);
        int right = left + Math.round(text.getWidth() * W), bottom = top + Math.round(text.getHeight() * H);
        assertColor("the red photo", Color.RED, pixel(file, 5, 10, 10), 40);
        int inBox = light(file, 5, left, top, right, bottom);
        assertTrue("the text lies in its box", inBox > 50);
        // The light count over the whole frame equals the count inside the box, so no light pixel
        // lies outside it.
        assertEquals("and nowhere else", inBox, light(file, 5, 0, 0, W, H));
        // Frame 52 at 40 ms a frame is 2080 ms; the fade starts at 1600 ms, so this is 480 ms in.
        int blend = pixel(file, 52, 10, 10); // 480 ms into the 1 s fade
        assertTrue("red and blue blend: " + Integer.toHexString(blend), Color.red(blend) > 70 && Color.red(blend) < 180 && Color.blue(blend) > 70 && Color.blue(blend) < 180);
        assertColor("the blue photo", Color.BLUE, pixel(file, 79, 10, 10), 40);
        assertEquals("without the text", 0, light(file, 79, 0, 0, W, H));

        // Opening the chooser a second time checks that it still shows the resolution chosen for
        // the last export.
        editor.getBinding().rlExport.performClick();
        idle();
        Spinner resolution = ShadowDialog.getLatestDialog().findViewById(R.id.spinner_resolution);
        assertEquals(ResolutionType._480p_.ordinal(), resolution.getSelectedItemPosition());
    }

    /**
     * An I420 frame is a full Y plane plus two quarter-size chroma planes: 407040 + 2 * 101760 =
     * 610560 bytes at 480x848.
     */
    private static final int W = 480, H = 848, FRAME = W * H * 3 / 2;

    /** The colour at (x, y) of I420 frame [index] of the file. */
    private static int pixel(byte[] file, int index, int x, int y) {
        // Frames sit back to back in the file, so frame n starts at byte n * FRAME.
        int at = index * FRAME;
        int luma = (file[at + y * W + x] & 0xff) - 16;
        // The U plane starts after the W*H luma bytes and the V plane a quarter plane later; both
        // are indexed at half resolution.
        int u = (file[at + W * H + (y / 2) * (W / 2) + x / 2] & 0xff) - 128;
        int v = (file[at + W * H * 5 / 4 + (y / 2) * (W / 2) + x / 2] & 0xff) - 128;
        // Converts limited-range BT.601 YUV to RGB; luma has 16 and chroma 128 taken off above.
        return Color.rgb(clamp(1.164f * luma + 1.596f * v), clamp(1.164f * luma - 0.813f * v - 0.391f * u), clamp(1.164f * luma + 2.018f * u));
    }

    /**
     * The conversion can fall below 0 or exceed 255, so each channel is rounded and capped to
     * 0..255.
     */
    private static int clamp(float c) {
        return Math.max(0, Math.min(255, Math.round(c)));
    }

    /** How many pixels of frame [index] within the box are light (the text's), as neither photo is. */
    private static int light(byte[] file, int index, int left, int top, int right, int bottom) {
        int count = 0;
        // Bounds are clipped to the frame, so a box reaching past an edge never reads outside this
        // frame.
        for (int y = Math.max(0, top); y < Math.min(H, bottom); y++) {
            for (int x = Math.max(0, left); x < Math.min(W, right); x++) {
                int c = pixel(file, index, x, y);
                // All three channels above 160 count as light; pure red or blue fail two of them,
                // so only the text's pixels count.
                if (Color.red(c) > 160 && Color.green(c) > 160 && Color.blue(c) > 160) count++;
            }
        }
        return count;
    }

    private static void assertColor(String message, int expected, int actual, int tolerance) {
        // Each channel may differ by up to the tolerance, to allow for JPEG and YUV rounding.
        assertTrue(message + ": " + Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) <= tolerance
                && Math.abs(Color.green(expected) - Color.green(actual)) <= tolerance && Math.abs(Color.blue(expected) - Color.blue(actual)) <= tolerance);
    }

    @Test
    public void resultScreenPlaysAndSharesTheVideo() throws Exception {
        // Writes at the path the editor's export uses, so the result screen sees an exported
        // video.
        File video = new File(PathUtils.createExportPath()); // where the editor's export writes
        // Needs an ffmpeg binary on the PATH; it makes a 2 s, 320x240, 25 fps MPEG-4 test clip.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=25",
                "-c:v", "mpeg4", video.getPath()).inheritIO().start();
        // A nonzero exit means the clip was not written, and the rest of the test would run on no
        // file.
        assertEquals(0, ffmpeg.waitFor());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ExportSuccessActivity.class).putExtra("murge_path", video.getPath());
        ExportSuccessActivity success = Robolectric.buildActivity(ExportSuccessActivity.class, open).setup().get();
        idle();
        success.findViewById(R.id.murge_video_preview).performClick();
        Intent play = shadowOf(success).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getStringExtra("param_path"));

        RecyclerView targets = success.findViewById(R.id.share_recycler);
        // Measure and layout create the rows; without them findViewHolderForAdapterPosition finds
        // nothing.
        targets.measure(1000, 1000);
        targets.layout(0, 0, 1000, 1000);
        // The "More" share target is the adapter's last item.
        int more = targets.getAdapter().getItemCount() - 1;
        targets.findViewHolderForAdapterPosition(more).itemView.performClick();
        Intent chooser = shadowOf(success).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The content Uri must resolve through the app's ContentResolver to the whole file, byte
        // count for byte count.
        assertEquals(video.length(), RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri).readAllBytes().length);
    }
}
