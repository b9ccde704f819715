package com.prisario.videoeditor.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.prisario.mediasdk.module.entity.*;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.entity.*;
import java.io.File;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenuItem;
import photo.to.video.music.slideshow.R;

/** The music page's song row opens the music timeline; a second segment added there joins the project's music list. */
@RunWith(RobolectricTestRunner.class)
public class MultiMusicTest {
    /** Each test taps as a freshly started app: the double-tap guard forgets the previous test's tap. */
    @org.junit.Before
    public void freshTapGuard() throws Exception {
        com.prisario.videoeditor.TestVideos.forgetTaps();
    }

    @Test
    public void addedSegmentJoinsTheMusicList() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        ProjectClips.put(2);
        AudioMediaItem song = new AudioMediaItem();
        song.setPath(new File(dir, "song.mp3").getPath()); song.setTitle("Song"); song.setDuration(2000);
        song.setDurationInterval(new DurationInterval(0, 2000));
        MediaDataRepository.setSingleAudio(song);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ProjectClips.openTab(editor, 1, "music").getView().findViewById(R.id.music_item_layout).performClick();
        Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
        EditMultiMusicActivity multi = Robolectric.buildActivity(EditMultiMusicActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        multi.findViewById(R.id.add_btn).performClick();
        Intent pick = shadowOf(multi).getNextStartedActivityForResult().intent;
        assertEquals(EditMusicActivity.class.getName(), pick.getComponent().getClassName());
        CutMusicItem second = new CutMusicItem();
        second.setPath(new File(dir, "second.mp3").getPath()); second.setTitle("Second"); second.setDuration(2000);
        shadowOf(multi).receiveResult(pick, Activity.RESULT_CANCELED, new Intent().putExtra("cut_music", second));
        multi.onOptionsItemSelected(new RoboMenuItem(R.id.agree_save));
        shadowOf(editor).receiveResult(open, shadowOf(multi).getResultCode(), shadowOf(multi).getResultIntent());
        List<AudioMediaItem> audio = MediaDataRepository.getAudioList();
        assertEquals("both segments are the project's music", 2, audio.size());
        Set<String> titles = new HashSet<>();
        for (AudioMediaItem a : audio) titles.add(a.getTitle());
        assertEquals(new HashSet<>(Arrays.asList("Song", "Second")), titles);
    }
}
