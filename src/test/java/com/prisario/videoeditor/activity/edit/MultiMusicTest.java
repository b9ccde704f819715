package com.prisario.videoeditor.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import com.prisario.photoeditor.TestPhotos;
import com.prisario.videoeditor.TestVideos;
import com.prisario.videoeditor.view.recyclerview.MyPlayPreviewView;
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

/** The music page's song row opens the music timeline; a second song added at the playhead joins the project's music there, the first staying in place. */
@RunWith(RobolectricTestRunner.class)
public class MultiMusicTest {
    /** Each test taps as a freshly started app: the double-tap guard forgets the previous test's tap. */
    @org.junit.Before
    public void freshTapGuard() throws Exception {
        com.prisario.videoeditor.TestVideos.forgetTaps();
    }

    @Test
    public void addedSegmentSitsWhereItWasPlaced() throws Exception {
        ProjectClips.put(TestPhotos.save("a.jpg", TestPhotos.filled(72, 128, Color.RED)), TestPhotos.save("b.jpg", TestPhotos.filled(72, 128, Color.BLUE)));
        File first = TestVideos.tone("song.mp3", 2, 440), second = TestVideos.tone("second.mp3", 2, 880);
        AudioMediaItem song = new AudioMediaItem();
        song.setPath(first.getPath()); song.setOriginPath(first.getPath()); song.setTitle("Song"); song.setDuration(2000);
        song.setDurationInterval(new DurationInterval(0, 2000));
        MediaDataRepository.setSingleAudio(song);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ProjectClips.openTab(editor, 1, "music").getView().findViewById(R.id.music_item_layout).performClick();
        Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
        EditMultiMusicActivity multi = Robolectric.buildActivity(EditMultiMusicActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the timeline dragged left by half its length: the playhead at 3 s of the 6 s slideshow
        MyPlayPreviewView line = multi.getBinding().playPreviewView;
        float x = line.getWidth() / 2f, y = line.getHeight() / 2f, half = line.getBitmapSize() * 45 * line.getResources().getDisplayMetrics().density / 2;
        line.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) line.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, MotionEvent.ACTION_MOVE, x - half * i / 10, y, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_MOVE, x - half, y, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, x - half, y, 0));
        TestVideos.draw(line);
        multi.findViewById(R.id.add_btn).performClick();
        Intent pick = shadowOf(multi).getNextStartedActivityForResult().intent;
        assertEquals(EditMusicActivity.class.getName(), pick.getComponent().getClassName());
        CutMusicItem cut = new CutMusicItem();
        cut.setPath(second.getPath()); cut.setOriginPath(second.getPath()); cut.setTitle("Second"); cut.setDuration(2000);
        shadowOf(multi).receiveResult(pick, Activity.RESULT_CANCELED, new Intent().putExtra("cut_music", cut));
        multi.onOptionsItemSelected(new RoboMenuItem(R.id.agree_save));
        shadowOf(editor).receiveResult(open, shadowOf(multi).getResultCode(), shadowOf(multi).getResultIntent());
        List<AudioMediaItem> audio = MediaDataRepository.getAudioList();
        assertEquals("both segments are the project's music", 2, audio.size());
        assertEquals(first.getPath(), audio.get(0).getPath());
        assertEquals("the song stays at 0-2 s", 0, audio.get(0).getDurationInterval().getStartDuration(), 50);
        assertEquals(2000, audio.get(0).getDurationInterval().getEndDuration(), 50);
        assertEquals(second.getPath(), audio.get(1).getPath());
        assertEquals("the added segment starts at the playhead", 3000, audio.get(1).getDurationInterval().getStartDuration(), 50);
        assertEquals("and lasts its 2 s", 5000, audio.get(1).getDurationInterval().getEndDuration(), 50);
    }
}
