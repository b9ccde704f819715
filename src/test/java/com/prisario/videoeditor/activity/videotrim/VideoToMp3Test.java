/*
 * Drives the picker's toolbar action into the MP3 screen, registers a share target that accepts
 * audio, exports, and then checks both the written file and the share intent. The target is
 * registered before the export click, and the dialog's list is then expected to hold exactly that
 * one entry. The music folder is listed only after the share dialog has appeared. The last step
 * reads the shared Uri back through the content resolver and compares its bytes with the file on
 * disk.
 */
package com.prisario.videoeditor.activity.videotrim;

import static com.prisario.videoeditor.TestVideos.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.Menu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.prisario.videoeditor.activity.EditVideoToMp3Activity;
import com.prisario.videoeditor.utils.PathUtils;
import com.prisario.videoeditor.view.dialog.ShareAudioDialog;
import photo.to.video.music.slideshow.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import java.io.File;
import java.nio.file.Files;

/** The video picker's "Video to MP3" on a 6 s video: its sound is written to a 6 s MP3 whose bytes are shared to a chosen app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class VideoToMp3Test {

    @Test
    public void soundBecomesAnMp3() throws Exception {
        // A 6 s, 320x240 clip is made and handed to the picker, which is where the rest of the
        // test starts.
        VideoTrimActivity picker = pick(entity(make("clip.mp4", 6, 320, 240, true), 6, 320, 240));
        Menu menu = ((Toolbar) picker.findViewById(R.id.toolbar)).getMenu();
        // The toolbar's second item (index 1) is the Video to MP3 action; performing it starts the
        // MP3 screen, whose intent is taken from the picker's started activities.
        menu.performIdentifierAction(menu.getItem(1).getItemId(), 0);
        // setup() runs create, start and resume, so the screen's views exist for the clicks below.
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
        // The export does not finish within the click, so the test waits until the latest dialog
        // is the share dialog.
        assertTrue("the share dialog opens", idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareAudioDialog));
        // Only names ending in .mp3 are counted, so a count of one means this export wrote one
        // file.
        File[] music = new File(PathUtils.MUSIC_DIR).listFiles((dir, name) -> name.endsWith(".mp3"));
        assertEquals(1, music.length);
        // The length must be within 0.5 s of the source's 6 s, and ffprobe, with csv=p=0 printing
        // the bare name, must report the codec as mp3.
        assertEquals(6.0, seconds(music[0].getPath()), 0.5);
        assertEquals("mp3", run("ffprobe", "-v", "error", "-show_entries", "stream=codec_name", "-of", "csv=p=0", music[0].getPath()));

        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.share_cv);
        assertEquals(1, targets.getAdapter().getItemCount());
        // The list has never been laid out, so measure and layout create its item views; without
        // them findViewHolderForAdapterPosition(0) would return null.
        targets.measure(1000, 1000);
        targets.layout(0, 0, 1000, 1000);
        targets.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap wraps the send intent in a chooser; the inner ACTION_SEND must be addressed to
        // the registered component.
        Intent shared = shadowOf(mp3).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, shared.getAction());
        Intent send = shared.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(player, send.getComponent());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM); // the app reads that very MP3 through it
        assertArrayEquals(Files.readAllBytes(music[0].toPath()), mp3.getContentResolver().openInputStream(stream).readAllBytes());
    }
}
