/*
 * Checks that the project held in the static MediaDataRepository survives a save to the project
 * database and a reload. The first test builds three photos, music and a text overlay, and saves
 * them. It waits until the DAO shows the rows, clears memory and deletes one photo, then reloads
 * through local2Current and checks what the LoadDBSuccess callback and the repository return. The
 * second test drives the editor's duration page and compares the saved project length with the
 * preview. Each test starts with clearData because the repository is static and shared between
 * tests.
 */
package com.prisario.videoeditor.entity;

import com.prisario.videoeditor.ProjectClips;
import static org.junit.Assert.assertEquals;
import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.prisario.mediasdk.module.entity.AudioMediaItem;
import com.prisario.mediasdk.module.entity.DoodleItem;
import com.prisario.mediasdk.module.entity.DurationInterval;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.WaterMarkType;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;
import com.prisario.photoeditor.TestPhotos;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.base.MyApplication;
import com.prisario.videoeditor.entity.localRepository.ProjectDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import photo.to.video.music.slideshow.R;

/**
 * A slideshow saved as a draft comes back from the project database: its clips in order with their durations and
 * transitions, its music and its text; a clip whose file is gone is left out and reported as lost.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftSaveTest {

    @Test
    public void draftLoadsBackWithoutClipsWhoseFileIsGone() throws Exception {
        // Instance methods go through INSTANCE and the rest are static calls, but both read and
        // write the same repository.
        MediaDataRepository repo = MediaDataRepository.INSTANCE;
        MediaDataRepository.clearData(); // a new project
        File first = TestPhotos.save("first.jpg", TestPhotos.filled(72, 128, Color.RED));
        File second = TestPhotos.save("second.jpg", TestPhotos.filled(72, 128, Color.GREEN));
        File third = TestPhotos.save("third.jpg", TestPhotos.filled(72, 128, Color.BLUE));
        List<MediaItem> items = ProjectClips.put(first, second, third);
        // Index 2 is the third photo. Once the second photo's file is gone it reloads at index 1,
        // which is why the duration and transition checks read index 1.
        items.get(2).setDuration(5000);
        items.get(2).setTransitionFilter(TransitionFilters.create(TransitionType.WIPE_LEFT));
        File song = TestVideos.tone("song.mp3", 4, 440);
        AudioMediaItem music = new AudioMediaItem();
        music.setPath(song.getPath()); music.setOriginPath(song.getPath()); music.setTitle("Song"); music.setDuration(4000);
        // The reload is expected to give back start 1000 and end 5000 unchanged.
        music.setDurationInterval(new DurationInterval(1000, 5000));
        MediaDataRepository.setSingleAudio(music);
        DoodleItem text = new DoodleItem(WaterMarkType.CHARACTER);
        text.setPath(TestPhotos.save("text.png", TestPhotos.filled(200, 50, Color.WHITE)).getPath());
        text.setDurationInterval(new DurationInterval(2000, 5000));
        // The assertions expect left 100/720 ≈ 0.139 and top 300/1280 ≈ 0.234, so 720 and 1280 act
        // as the frame the position is divided by. The width 200 is kept in pixels.
        text.setRectBound(720, 1280, 100, 300, 200, 50, 0);
        MediaDataRepository.addDoodleItem(text);
        // The ID is taken before clearData so the reload can be asked for this project, and the
        // test can later check that the same ID is restored.
        String projectId = MediaDataRepository.getProjectID();

        MediaDataRepository.save2Local();
        ProjectDao dao = MyApplication.getInstance().getDatabase().getProjectDao();
        // The save finishes off the test thread. The poll waits for the three clip rows and the
        // two intervals set above, so clearing memory cannot race the write.
        TestVideos.waitFor(() -> dao.getMediaItems(projectId).size() == 3 && dao.getDurationIntervals(projectId).size() == 2);
        // With memory emptied, everything asserted below must come from the database.
        MediaDataRepository.clearData();
        // Deleting the file only after saving leaves a stored clip row pointing at a missing file.
        assertTrue(second.delete());

        // Slot 0 records that onSuccess ran and slot 1 holds its lost-assets flag. An array is
        // used because the anonymous class can only capture effectively final locals.
        boolean[] result = new boolean[2];
        // Both fail callbacks do nothing, so a failed load leaves result[0] false and fails at the
        // "the draft loads" assertion.
        repo.local2Current(projectId, new MediaDataRepository.LoadDBSuccess() {
            @Override
            public void fail(String errMsg) {
            }

            @Override
            public void fail() {
            }

            @Override
            public void onSuccess(boolean isMediaAssetsLost) {
                result[0] = true;
                result[1] = isMediaAssetsLost;
            }
        });
        TestVideos.idleUntil(() -> result[0]);

        assertTrue("the draft loads", result[0]);
        assertTrue("the missing clip is reported", result[1]);
        assertEquals(2, repo.getDataOperate().size());
        assertEquals(first.getPath(), repo.getDataOperate().get(0).getPath());
        assertEquals(third.getPath(), repo.getDataOperate().get(1).getPath());
        assertEquals(5000, repo.getDataOperate().get(1).getDuration());
        assertEquals(TransitionType.WIPE_LEFT, repo.getDataOperate().get(1).getTransitionFilter().getTransitionType());
        assertEquals(projectId, MediaDataRepository.getProjectID());
        List<AudioMediaItem> audio = MediaDataRepository.getAudioList();
        assertEquals("the music comes back", 1, audio.size());
        assertEquals(song.getPath(), audio.get(0).getPath());
        assertEquals("Song", audio.get(0).getTitle());
        assertEquals(1000, audio.get(0).getDurationInterval().getStartDuration());
        assertEquals(5000, audio.get(0).getDurationInterval().getEndDuration());
        List<DoodleItem> texts = repo.getDoodleCharacter();
        assertEquals("the text comes back", 1, texts.size());
        assertEquals(text.getPath(), texts.get(0).getPath());
        assertEquals(2000, texts.get(0).getDurationInterval().getStartDuration());
        assertEquals(5000, texts.get(0).getDurationInterval().getEndDuration());
        // The 1e-3 tolerance absorbs float rounding in the stored fractions.
        assertEquals(100 / 720f, texts.get(0).getLeft(), 1e-3);
        assertEquals(300 / 1280f, texts.get(0).getTop(), 1e-3);
        assertEquals(200, texts.get(0).getPixelWidth());
    }

    /** Three photos set to 2 s each on the duration page: the draft saved on leaving the editor lasts the 6 s the preview plays. */
    @Test
    public void draftLengthFollowsTheDurationPage() throws Exception {
        MediaDataRepository.clearData();
        EditorActivity editor = ProjectClips.openEditor(3);
        TestVideos.idle();
        ProjectClips.openTab(editor, 3, "duration").requireView().findViewById(R.id.radio_2).performClick();
        TestVideos.idle();
        editor.onBackPressed(); // saves the draft
        ProjectDao dao = MyApplication.getInstance().getDatabase().getProjectDao();
        String projectId = MediaDataRepository.getProjectID();
        TestVideos.waitFor(() -> dao.getProject(projectId) != null);
        // Three clips at 2000 each give 6000. The preview total and the saved project duration
        // must agree on that value.
        assertEquals(6000, editor.previewView.getTotalTime());
        assertEquals(6000, dao.getProject(projectId).getDuration());
    }
}
