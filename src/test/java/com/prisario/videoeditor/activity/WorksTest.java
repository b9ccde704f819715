/*
 * Exercises the works list end to end against the app's shared SQLite store. Rows go in directly
 * through SqliteDataFetchHelper, the drafts-and-works screen is built from the intent MainActivity
 * starts, and its RecyclerView is driven by clicks. Each action is checked either by the intent it
 * starts (player, share chooser) or by the database and file system afterwards. Every test must
 * leave the store empty, because later tests read the same rows. worksList has to run after the
 * activity is set up. It gives the fragment's load two seconds of looper time, then sizes the list
 * by hand so its view holders exist.
 */
package com.prisario.videoeditor.activity;

import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.prisario.videoeditor.entity.ProjectVideo;
import com.prisario.videoeditor.fragment.WorkFragment;
import com.prisario.videoeditor.utils.SqliteDataFetchHelper;
import photo.to.video.music.slideshow.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Date;

/** An exported work is listed on the works page the home screen's works tab opens; it is played (the player opens on its file), shared (its file is sent) and deleted. */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {

    @Test
    public void workIsListedPlayedSharedAndDeleted() throws Exception {
        File video = TestVideos.make("work.mp4", 3, 320, 240, true);
        recordWork(video, "work", 3000);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the current tab a second time reaches TabLayout's listener as a reselect
        // rather than a select; both calls come before the started intent is read.
        main.getBinding().draftAndWorkTab.getTabAt(1).select();
        main.getBinding().draftAndWorkTab.getTabAt(1).select();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DraftAndWorkActivity.class.getName(), next.getComponent().getClassName());
        // Building the activity from the captured intent gives it the same extras MainActivity
        // sent.
        DraftAndWorkActivity studio = Robolectric.buildActivity(DraftAndWorkActivity.class, next).setup().get();
        RecyclerView list = worksList(studio);
        assertEquals(1, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null unless the list has been laid out, which
        // worksList did.
        View row = list.findViewHolderForAdapterPosition(0).itemView;

        row.performClick();
        // Running the posted work queues the player's launch intent before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(studio).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<ExoPlayerActivity> player = Robolectric.buildActivity(ExoPlayerActivity.class, play).setup();
        assertEquals("the player plays the work", video.getPath(), player.get().getBinding().playerView.getPlayer().getCurrentMediaItem().localConfiguration.uri.getPath());
        // Pausing, stopping and destroying the player releases it before the same row is used for
        // share and delete.
        player.pause().stop().destroy();

        row.findViewById(R.id.share).performClick();
        Intent share = shadowOf(studio).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is read back through the content resolver, so the URI in EXTRA_STREAM must
        // resolve to exactly the exported file's bytes.
        try (InputStream sent = studio.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals("the work's file is sent", Files.readAllBytes(video.toPath()), sent.readAllBytes());
        }

        row.findViewById(R.id.more).performClick();
        // Each click opens a new dialog, so getLatestDialog is read again each time: first the
        // row's options, then the delete confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // The adapter drops the row at once, while the database row and the file go later, hence
        // the poll below.
        assertEquals(0, list.getAdapter().getItemCount());
        TestVideos.idleUntil(() -> SqliteDataFetchHelper.getProjectVideos().isEmpty());
        assertFalse(video.exists());
        assertTrue(SqliteDataFetchHelper.getProjectVideos().isEmpty());
    }

    /** A work renamed to the file name of another work that has no stored name is refused; that work's file stays. */
    @Test
    public void renameToAnotherWorksFileNameKeepsItsFile() throws Exception {
        File first = TestVideos.make("first.mp4", 1, 320, 240, false);
        File second = TestVideos.make("second.mp4", 2, 320, 240, false);
        byte[] secondBytes = Files.readAllBytes(second.toPath());
        recordWork(first, "first", 1000);
        // With no stored name, renaming the first work to "second" collides with this work's file
        // name.
        recordWork(second, null, 1000);

        try {
            RecyclerView list = worksList(Robolectric.buildActivity(DraftAndWorkActivity.class).setup().get());
            assertEquals(2, list.getAdapter().getItemCount());
            // Row order is not set by insertion order here, so the first work's position is found
            // by comparing paths.
            int position = ((com.prisario.videoeditor.adapter.MyWorkAdapter) list.getAdapter()).getVideos().get(0).getPath().equals(first.getPath()) ? 0 : 1;
            list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.more).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.rl_rename).performClick();
            ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_name)).setText("second");
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            // Idling runs any posted rename work before the files are checked.
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(first.exists());
            assertArrayEquals("the other work's file is kept", secondBytes, Files.readAllBytes(second.toPath()));
        } finally { // the works of this case leave the shared database
            // Every row in the store is deleted, not only the two this test added.
            for (ProjectVideo work : SqliteDataFetchHelper.getProjectVideos()) SqliteDataFetchHelper.deleteVideo(work.getId());
        }
    }

    /** As the tools record their result. */
    private static void recordWork(File file, String name, int duration) {
        ProjectVideo work = new ProjectVideo();
        work.setPath(file.getPath());
        work.setName(name);
        work.setDuration(duration);
        work.setCreateTime(new Date());
        // Reusing the create time makes both timestamps identical, as for a work that was never
        // edited.
        work.setUpdateTime(work.getCreateTime());
        SqliteDataFetchHelper.insertProjectVideo(work);
    }

    /** The works page of the drafts-and-works screen: its list, laid out. */
    private static RecyclerView worksList(DraftAndWorkActivity studio) {
        // Two seconds of looper time let the fragment's delayed or posted list load finish before
        // the adapter is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        WorkFragment works = (WorkFragment) studio.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WorkFragment).findFirst().get();
        RecyclerView list = works.getBinding().recycler;
        // The raw ints carry no mode bits, so both specs are UNSPECIFIED with sizes 1000 and 2000.
        // layout then fixes the list's bounds so rows get view holders.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list;
    }
}
