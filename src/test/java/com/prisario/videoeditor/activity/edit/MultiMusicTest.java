/*
 * Runs the editor's music flow twice to build a two-song soundtrack. DeviceMusic serves a two-song
 * library. pickSong taps a song by its title, trims it and saves. Each screen's result is handed
 * to the screen that started it through receiveResult. The second pass goes through
 * EditMultiMusicActivity, whose timeline is dragged to move the playhead before the add button
 * opens the music screen again. The assertions read the final list from the static
 * MediaDataRepository.
 */
package com.prisario.videoeditor.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.database.*;
import android.graphics.Color;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.prisario.photoeditor.TestPhotos;
import com.prisario.videoeditor.TestVideos;
import com.prisario.videoeditor.view.recyclerview.MyPlayPreviewView;
import com.prisario.mediasdk.module.entity.*;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.entity.*;
import com.prisario.videoeditor.fragment.LibraryMusicFragment;
import com.prisario.videoeditor.model.MediaScanTest;
import java.io.File;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import photo.to.video.music.slideshow.R;

/**
 * A song picked and cut on the music screen becomes the project's music from 0 s; the music page's song row opens the
 * music timeline, where a second song added at the playhead joins it there, the first staying in place.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiMusicTest {
    /** Each test taps as a freshly started app: the double-tap guard forgets the previous test's tap. */
    @org.junit.Before
    public void freshTapGuard() throws Exception {
        com.prisario.videoeditor.TestVideos.forgetTaps();
    }

    /**
     * Static because Robolectric, not the test, creates the provider instance; the test assigns
     * both files before creating it, and DeviceMusic reads them at query time.
     */
    static File beach, night;
    /** The device's music library: "Beach Song" (6 s) and "Night" (3 s). */
    public static class DeviceMusic extends MediaScanTest.DeviceMedia {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's own projection, so the row values are positional and
            // must follow the column order the app asks for.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the external audio URI returns rows; any other query gets an empty cursor with
            // the same columns.
            if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
                // The 6000 and 3000 ms durations agree with the MediaInfo the test registers for
                // the same paths.
                cursor.addRow(new Object[]{beach.getPath(), String.valueOf(beach.length()), 6000L, 1, 0, "audio/mpeg", "Beach Song", 200L});
                cursor.addRow(new Object[]{night.getPath(), String.valueOf(night.length()), 3000L, 2, 0, "audio/mpeg", "Night", 100L});
            }
            return cursor;
        }
    }

    /** The music screen opened by [open]: the song titled [title] tapped, its start and end each moved in by [cut] s, saved. */
    private static EditMusicActivity pickSong(Intent open, String title, int cut) throws Exception {
        EditMusicActivity music = Robolectric.buildActivity(EditMusicActivity.class, open).setup().get();
        RecyclerView[] shown = new RecyclerView[1];
        // The library page may have no view yet and its adapter may still be empty, so the wait
        // covers both; the one-element array carries the found list out of the lambda.
        TestVideos.waitFor(() -> {
            View page = music.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LibraryMusicFragment).findFirst().get().getView();
            shown[0] = page == null ? null : page.findViewById(R.id.recyclerview);
            return shown[0] != null && shown[0].getAdapter().getItemCount() > 0;
        });
        // Laying the list out turns its rows into child views that the loop below can search.
        shown[0].measure(1000, 1000); shown[0].layout(0, 0, 1000, 1000);
        for (int i = 0; i < shown[0].getChildCount(); i++) {
            View row = shown[0].getChildAt(i);
            // Rows are matched by their displayed title text, not by adapter position.
            if (title.equals(((TextView) row.findViewById(R.id.tv_music_name)).getText().toString())) row.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Each pass presses both time-add buttons once, so cut 1 on the 6 s Beach Song leaves 4 s,
        // and cut 0 keeps Night's full 3 s.
        for (int i = 0; i < cut; i++) {
            music.findViewById(R.id.btn_start_time_add).performClick();
            music.findViewById(R.id.btn_end_time_add).performClick();
        }
        music.findViewById(R.id.save).performClick();
        // Save finishes the screen; the wait makes sure the result code and intent are set before
        // the caller reads them.
        TestVideos.waitFor(music::isFinishing);
        return music;
    }

    @Test
    public void addedSegmentSitsWhereItWasPlaced() throws Exception {
        beach = TestVideos.tone("beach.mp3", 6, 440);
        night = TestVideos.tone("night.mp3", 3, 880);
        // Registered under MediaStore.AUTHORITY so the app's MediaStore queries reach DeviceMusic.
        Robolectric.buildContentProvider(DeviceMusic.class).create(MediaStore.AUTHORITY);
        // The shadow player has no decoder, so each song's length is registered by its path; the
        // lengths match the library rows.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(beach.getPath()), new ShadowMediaPlayer.MediaInfo(6000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(night.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // StatFs on the data directory then reports 100000 blocks available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        ProjectClips.put(TestPhotos.save("a.jpg", TestPhotos.filled(72, 128, Color.RED)), TestPhotos.save("b.jpg", TestPhotos.filled(72, 128, Color.BLUE)));
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View musicPage = ProjectClips.openTab(editor, 1, "music").getView();
        musicPage.findViewById(R.id.single_button).performClick();
        // The same intent is used to build the music screen and later to route its result back to
        // the editor.
        Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
        EditMusicActivity music = pickSong(open, "Beach Song", 1); // cut to 00:01-00:05
        // receiveResult hands the music screen's result to the editor's onActivityResult, as the
        // system would on return.
        shadowOf(editor).receiveResult(open, shadowOf(music).getResultCode(), shadowOf(music).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Once a song is the project's music, tapping its row starts the multi-music timeline for
        // a result.
        musicPage.findViewById(R.id.music_item_layout).performClick();
        open = shadowOf(editor).getNextStartedActivityForResult().intent;
        EditMultiMusicActivity multi = Robolectric.buildActivity(EditMultiMusicActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the timeline dragged left by three quarters of its length: the playhead at 4.5 s of the 6 s slideshow
        MyPlayPreviewView line = multi.getBinding().playPreviewView;
        // The drag is three quarters of the strip's pixel length, taken as getBitmapSize() times
        // 45 dp scaled by density; three quarters of the 6000 ms slideshow is the 4500 ms
        // playhead.
        float x = line.getWidth() / 2f, y = line.getHeight() / 2f, drag = line.getBitmapSize() * 45 * line.getResources().getDisplayMetrics().density * 3 / 4;
        line.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten evenly spaced moves over 200 ms, then a move and an up at the same end point at 500
        // ms, so the gesture ends at rest on x - drag.
        for (int i = 1; i <= 10; i++) line.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, MotionEvent.ACTION_MOVE, x - drag * i / 10, y, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_MOVE, x - drag, y, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, x - drag, y, 0));
        TestVideos.draw(line);
        multi.findViewById(R.id.add_btn).performClick();
        Intent pick = shadowOf(multi).getNextStartedActivityForResult().intent;
        // The add button must open the same music screen that the single-song path used.
        assertEquals(EditMusicActivity.class.getName(), pick.getComponent().getClassName());
        music = pickSong(pick, "Night", 0);
        // The results chain back in order: the music screen to the timeline, then the timeline's
        // save result to the editor under the original open intent.
        shadowOf(multi).receiveResult(pick, shadowOf(music).getResultCode(), shadowOf(music).getResultIntent());
        multi.onOptionsItemSelected(new RoboMenuItem(R.id.agree_save));
        shadowOf(editor).receiveResult(open, shadowOf(multi).getResultCode(), shadowOf(multi).getResultIntent());
        List<AudioMediaItem> audio = MediaDataRepository.getAudioList();
        assertEquals("both songs are the project's music", 2, audio.size());
        assertEquals("Beach Song", audio.get(0).getTitle());
        // Beach Song's 4 s cut is laid from 0 to 4000 ms; Night starts at the 4500 ms playhead
        // and, though 3 s long, stops at 6000 ms, giving a 1.5 s piece; each bound allows 50 ms.
        assertEquals("the cut song plays from 0 s for its 4 s", 0, audio.get(0).getDurationInterval().getStartDuration(), 50);
        assertEquals(4000, audio.get(0).getDurationInterval().getEndDuration(), 50);
        assertEquals("Night", audio.get(1).getTitle());
        assertEquals("the added song starts at the playhead", 4500, audio.get(1).getDurationInterval().getStartDuration(), 50);
        assertEquals("and ends with the slideshow", 6000, audio.get(1).getDurationInterval().getEndDuration(), 50);
    }
}
