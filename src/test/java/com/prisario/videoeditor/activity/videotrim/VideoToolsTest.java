package com.prisario.videoeditor.activity.videotrim;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.graphics.*;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.prisario.videoeditor.Event.*;
import com.prisario.videoeditor.activity.*;
import com.prisario.videoeditor.entity.MediaEntity;
import com.prisario.videoeditor.popupwindow.SetTimePopup;
import com.prisario.videoeditor.utils.PathUtils;
import com.prisario.videoeditor.view.dialog.ShareAudioDialog;
import photo.to.video.music.slideshow.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import java.io.File;
import java.time.Duration;

/** The video tools tile on a 6 s video: the trim screen keeps 00:01..00:04 (3 s), and "Video to MP3" writes its sound to an MP3 that is shared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class VideoToolsTest {

    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String text = new String(process.getInputStream().readAllBytes()).trim();
        assertEquals(text, 0, process.waitFor());
        return text;
    }

    static double seconds(String path) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static boolean idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300; i++, Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
        }
        return false;
    }

    /** The home screen's video tools tile, then a tap on the video in the grid. */
    static VideoTrimActivity pick() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=6:size=320x240:rate=25", "-f", "lavfi",
                "-i", "sine=duration=6", "-c:v", "mpeg4", "-g", "5", "-c:a", "aac", "-shortest", video.getPath());
        for (int s = 0; s < 6; s++) { // the frame strip's thumbnails (the platform decoder is Robolectric's)
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), s * 1000000L, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        }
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
        idle();
        return picker;
    }

    @Test
    public void keptRangeBecomesANewVideo() throws Exception {
        VideoTrimActivity picker = pick();
        picker.findViewById(R.id.button_next).performClick();
        VideoTrimDetailsActivity trim = Robolectric.buildActivity(VideoTrimDetailsActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        idle();
        trim.findViewById(R.id.time_setting).performClick();
        idle();
        Dialog popup = ((SetTimePopup) trim.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SetTimePopup).findFirst().get()).requireDialog();
        ((TextView) popup.findViewById(R.id.et_start_sec)).setText("1");
        ((TextView) popup.findViewById(R.id.et_end_sec)).setText("4");
        popup.findViewById(R.id.tv_ok).performClick();
        idle();
        View screen = trim.getWindow().getDecorView(); // drawn as on a device: the handles' times come from the drawing
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        trim.findViewById(R.id.rl_exprot).performClick();
        Intent[] result = new Intent[1];
        assertTrue("the result screen opens", idleUntil(() -> (result[0] = shadowOf(trim).getNextStartedActivity()) != null));
        assertEquals(ExportSuccessActivity.class.getName(), result[0].getComponent().getClassName());
        assertTrue(result[0].getBooleanExtra("is_cut", false));
        assertEquals(3.0, seconds(result[0].getStringExtra("cut_path")), 0.5);
    }

    @Test
    public void soundBecomesAnMp3() throws Exception {
        VideoTrimActivity picker = pick();
        Menu menu = ((Toolbar) picker.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(menu.getItem(1).getItemId(), 0);
        EditVideoToMp3Activity mp3 = Robolectric.buildActivity(EditVideoToMp3Activity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        idle();
        ComponentName player = new ComponentName("org.example.player", "org.example.player.Share"); // an app that takes audio
        ShadowPackageManager apps = shadowOf(mp3.getPackageManager());
        apps.addActivityIfNotPresent(player);
        IntentFilter audio = new IntentFilter(Intent.ACTION_SEND);
        audio.addCategory(Intent.CATEGORY_DEFAULT);
        audio.addDataType("audio/*");
        apps.addIntentFilterForActivity(player, audio);
        mp3.findViewById(R.id.rl_exprot).performClick();
        assertTrue("the share dialog opens", idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareAudioDialog));
        File[] music = new File(PathUtils.MUSIC_DIR).listFiles((dir, name) -> name.endsWith(".mp3"));
        assertEquals(1, music.length);
        assertEquals(6.0, seconds(music[0].getPath()), 0.5);

        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.share_cv);
        assertEquals(1, targets.getAdapter().getItemCount());
        targets.measure(1000, 1000);
        targets.layout(0, 0, 1000, 1000);
        targets.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent shared = shadowOf(mp3).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, shared.getAction());
        Intent send = shared.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(player, send.getComponent());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
