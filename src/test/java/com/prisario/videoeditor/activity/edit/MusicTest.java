/*
 * Runs the editor's music flow under Robolectric in three cases: a local song served by
 * DeviceMusic, an online track downloaded from the material server, and a "sound off" result that
 * mutes a video clip. The helpers openMusic and cutAndSave take the start request from the
 * editor's music tab into EditMusicActivity, then carry the finished result back through
 * receiveResult. State lives in statics: the song file, the MediaDataRepository lists and the tap
 * guard. The Before hook resets the tap guard and the silence flag.
 */
package com.prisario.videoeditor.activity.edit;

import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.database.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.prisario.mediasdk.module.entity.*;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.entity.*;
import com.prisario.videoeditor.fragment.LibraryMusicFragment;
import com.prisario.videoeditor.fragment.OnlineMusicFragment;
import com.prisario.videoeditor.model.MusicLibrary;
import com.prisario.videoeditor.model.MediaScanTest;
import java.io.File;
import java.util.*;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import materialserver.MaterialServer;
import photo.to.video.music.slideshow.R;
/** The editor's music tab opens the music screen; a local or online song picked, cut and saved becomes the slideshow's music: a new file of the cut's length. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /** The online tracks come from the material-server stand-in, started before the application reads its address. */
    @BeforeClass
    public static void serve() throws Exception {
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    /** Each test taps as a freshly started app: the double-tap guard forgets the previous test's tap. */
    @org.junit.Before
    public void freshTapGuard() throws Exception {
        TestVideos.forgetTaps();
        // Clears the static silence flag, so soundOffSilencesTheVideos, which sets it, does not
        // leave later tests muted.
        MediaDataRepository.setSilenceVoice(false);
    }

    /**
     * Static because Robolectric creates the provider instance; the test assigns the file before
     * creating the provider, and query reads it.
     */
    static File song;
    /** The device's music library: one six-second song. */
    public static class DeviceMusic extends MediaScanTest.DeviceMedia {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the external audio URI gets the single row, with values placed in the caller's
            // projection order; other URIs get an empty cursor.
            if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) cursor.addRow(new Object[]{song.getPath(), String.valueOf(song.length()), 6000L, 1, 0, "audio/mpeg", "Song", 100L});
            return cursor;
        }
    }
    @Test
    public void pickedLocalSongBecomesTheMusic() throws Exception {
        song = TestVideos.tone("song.mp3", 6, 440);
        Robolectric.buildContentProvider(DeviceMusic.class).create(MediaStore.AUTHORITY);
        // The 6000 ms given to the shadow player agrees with the cursor row, so the library and
        // the player report the same length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(6000, 0));
        // StatFs on the data directory then reports 100000 blocks available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        EditorActivity editor = ProjectClips.openEditor(2);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Intent open = openMusic(editor);
        EditMusicActivity music = Robolectric.buildActivity(EditMusicActivity.class, open).setup().get();
        RecyclerView[] shown = new RecyclerView[1];
        // Waits for the library page to have a view and a non-empty list, carrying the
        // RecyclerView out through the array.
        TestVideos.idleUntil(() -> {
            View page = music.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LibraryMusicFragment).findFirst().get().getView();
            shown[0] = page == null ? null : page.findViewById(R.id.recyclerview);
            return shown[0] != null && shown[0].getAdapter().getItemCount() > 0;
        });
        RecyclerView list = shown[0];
        // Layout creates the view holder that position 0 is looked up from.
        list.measure(1000, 1000); list.layout(0, 0, 1000, 1000);
        // Position 0 is the library's only song; idle runs the work the click posts before the cut
        // buttons are pressed.
        list.findViewHolderForAdapterPosition(0).itemView.performClick(); shadowOf(Looper.getMainLooper()).idle();
        cutAndSave(music, editor, open); // the cut is 1 s to 5 s
        List<AudioMediaItem> audio = MediaDataRepository.getAudioList();
        assertEquals("the song is the slideshow's music", 1, audio.size());
        assertEquals("Song", audio.get(0).getTitle());
        // Trimming 1 s from each end of the 6 s song gives 4000 ms; the file on disk is then
        // measured as well, within 0.1 s.
        assertEquals(4000, audio.get(0).getDuration());
        // A different path shows the cut was written to its own file instead of reusing the
        // source.
        assertTrue("the cut is a new file", !new File(audio.get(0).getPath()).equals(song));
        assertEquals("the cut file lasts the cut's 4 s", 4.0, TestVideos.seconds(audio.get(0).getPath()), 0.1);
    }

    /** The Online tab's love page: a tapped track downloads from the stand-in into the music folder; tapped again, it is cut and becomes the music. */
    @Test
    public void onlineTrackDownloadsAndBecomesTheMusic() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        EditorActivity editor = ProjectClips.openEditor(2);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Intent open = openMusic(editor);
        EditMusicActivity music = Robolectric.buildActivity(EditMusicActivity.class, open).setup().get();
        // The Online tab holds one child page per music type; the love page is reached by the
        // catalogue's index for that type.
        OnlineMusicFragment online = (OnlineMusicFragment) music.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof OnlineMusicFragment).findFirst().get();
        RecyclerView[] list = new RecyclerView[1];
        TestVideos.waitFor(() -> {
            View page = online.getFragments().get(MusicLibrary.INSTANCE.indexOfType("love")).getView();
            list[0] = page == null ? null : page.findViewById(R.id.recyclerview);
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        });
        MusicEntity track = MusicLibrary.INSTANCE.getEntitiesOfType("love").get(0);
        File served = new File("stubs/materialserver/files/music/love/my_love.mp3");
        int length = (int) (TestVideos.seconds(served.getPath()) * 1000); // what the device's decoder reads of the file
        // The retriever and player shadows have no decoder, so both are told the file's real
        // length at the path the track downloads to, before the download starts.
        ShadowMediaMetadataRetriever.addMetadata(track.getLocalPath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(length));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getLocalPath()), new ShadowMediaPlayer.MediaInfo(length, 0));
        list[0].measure(1000, 1000); list[0].layout(0, 0, 1000, 1000);
        list[0].findViewHolderForAdapterPosition(0).itemView.performClick(); // downloads
        // Each check re-measures and lays out the list so that changes to the row are bound, and
        // the condition holds only once the download has finished.
        TestVideos.waitFor(java.time.Duration.ofMillis(100), () -> {
            list[0].measure(1000, 1000); list[0].layout(0, 0, 1000, 1000);
            return track.getDuration() == length; // downloaded, its length read for the row
        });
        // A byte-for-byte match with the served file shows the whole track landed at its local
        // path.
        assertTrue("the track is in the music folder", Arrays.equals(java.nio.file.Files.readAllBytes(served.toPath()), java.nio.file.Files.readAllBytes(new File(track.getLocalPath()).toPath())));
        // A second tap on the same row, now downloaded, selects the track for cutting.
        list[0].findViewHolderForAdapterPosition(0).itemView.performClick(); shadowOf(Looper.getMainLooper()).idle();
        cutAndSave(music, editor, open);
        List<AudioMediaItem> audio = MediaDataRepository.getAudioList();
        assertEquals("the track is the slideshow's music", 1, audio.size());
        assertEquals("My Love", audio.get(0).getTitle());
        // The origin path keeps the downloaded file, while getPath points at the cut copy.
        assertEquals(track.getLocalPath(), audio.get(0).getOriginPath());
        // One second off each end: for example a 5000 ms track cuts to 1000..4000, a 3000 ms
        // range.
        assertEquals("cut from 1 s to 1 s before its end", length - 2000, audio.get(0).getCutEnd() - audio.get(0).getCutStart());
        assertTrue("the cut is a new file", !audio.get(0).getPath().equals(track.getLocalPath()));
        assertEquals("the cut file lasts the cut range", (length - 2000) / 1000.0, TestVideos.seconds(audio.get(0).getPath()), 0.1);
    }

    /** The music screen returns "sound off": the editor sets the videos' own sound to 0, the volume the export mixes them at. */
    @Test
    public void soundOffSilencesTheVideos() throws Exception {
        // A hand-built 3 s, 320x240 entry; type 2 is what toMediaItem turns into the
        // VideoMediaItem read back at the end, and the file is only registered with the shadow
        // player.
        MediaEntity clip = new MediaEntity();
        clip.setPath(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4").getPath());
        clip.setType(2); clip.setWidth(320); clip.setHeight(240); clip.setDuration(3000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // overideData replaces the project's items with this single clip.
        MediaDataRepository.INSTANCE.overideData(new ArrayList<>(List.of(MediaDataRepository.INSTANCE.toMediaItem(clip))));
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Intent open = openMusic(editor);
        assertEquals(EditMusicActivity.class.getName(), open.getComponent().getClassName());
        // The result is delivered straight to the editor with remove_origin_music set to 0; the
        // music screen itself never runs.
        shadowOf(editor).receiveResult(open, android.app.Activity.RESULT_OK, new Intent().putExtra("remove_origin_music", 0));
        // checkNotSilenceVoice is false once the flag is set, which is why the Before hook clears
        // it for the other tests.
        assertTrue(!MediaDataRepository.checkNotSilenceVoice());
        assertEquals(0f, ((VideoMediaItem) MediaDataRepository.getDataOperate().get(0)).getVolume(), 0f);
    }

    /** The music tab's single-song button: the music screen's start request. */
    private static Intent openMusic(EditorActivity editor) {
        // Tab 1's music page; the click records a started-for-result intent on the editor's
        // shadow, which is returned.
        ProjectClips.openTab(editor, 1, "music").getView().findViewById(R.id.single_button).performClick();
        return shadowOf(editor).getNextStartedActivityForResult().intent;
    }

    /** The cut moved in a second from each end, Save, and the result handed back to the editor. */
    private static void cutAndSave(EditMusicActivity music, EditorActivity editor, Intent open) throws InterruptedException {
        // One press each of start-add and end-add trims 2 s in total, a second at each end.
        music.findViewById(R.id.btn_start_time_add).performClick();
        music.findViewById(R.id.btn_end_time_add).performClick();
        music.findViewById(R.id.save).performClick();
        // The result code and intent are read only once the screen is finishing, after Save has
        // set them.
        TestVideos.waitFor(music::isFinishing);
        shadowOf(editor).receiveResult(open, shadowOf(music).getResultCode(), shadowOf(music).getResultIntent());
    }
}
