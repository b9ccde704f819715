/*
 * Saves a two-photo project to the project database and clears it from memory, then opens the
 * drafts screen from the home screen's tab. Through the one listed row it checks resume, rename
 * and delete, in that order, each against the project DAO. ProjectClips.put fills the in-memory
 * repository, and TestVideos.waitFor polls the main looper until each database change appears.
 */
package com.prisario.videoeditor.activity;

import static com.prisario.videoeditor.TestVideos.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prisario.videoeditor.base.MyApplication;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.photoeditor.TestPhotos;
import com.prisario.videoeditor.ProjectClips;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

import photo.to.video.music.slideshow.R;

/** A saved draft is listed in the drafts screen the home screen opens; a tap resumes it from the database (nothing of it left in memory) into the editor, rename renames it, delete removes the row. */
@RunWith(RobolectricTestRunner.class)
public class DraftsTest {

    /** A draft of two photos saved to the project database, the app restarted, then the home screen's drafts tab: the drafts screen's list. */
    private static DraftActivity openDrafts() throws Exception {
        // Red then blue. The order given here becomes the clip order checked after the resume.
        ProjectClips.put(TestPhotos.save("draft1.jpg", TestPhotos.filled(72, 128, Color.RED)), TestPhotos.save("draft2.jpg", TestPhotos.filled(72, 128, Color.BLUE)));
        MediaDataRepository.save2Local();
        // Saving is not assumed to finish at once, so the test polls until exactly one project row
        // exists.
        waitFor(() -> MyApplication.getInstance().getDatabase().getProjectDao().getAll().size() == 1);
        MediaDataRepository.clearData(); // the app restarted: the project is only in the database

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting tab 0 of the draft-and-work tabs must start DraftActivity.
        main.getBinding().draftAndWorkTab.getTabAt(0).select();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DraftActivity.class.getName(), next.getComponent().getClassName());

        DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class, next).setup().get();
        RecyclerView list = drafts.getFragment().getBinding().recycler;
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Plain ints act as UNSPECIFIED measure specs. The layout then fixes a 1000x2000 frame, so
        // the row at position 0 gets a holder that can be tapped.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return drafts;
    }

    @Test
    public void savedDraftIsListedResumedRenamedAndDeleted() throws Exception {
        DraftActivity drafts = openDrafts();
        RecyclerView list = drafts.getFragment().getBinding().recycler;
        // Moves the clock past its start before the first tap on the row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent[] editor = new Intent[1];
        // The lambda stores each intent it reads into the array, since a captured local must be
        // effectively final.
        waitFor(() -> (editor[0] = shadowOf(drafts).getNextStartedActivity()) != null);
        assertEquals(EditorActivity.class.getName(), editor[0].getComponent().getClassName());
        // Resuming reloaded the clips from the database into the repository.
        List<MediaItem> clips = MediaDataRepository.getDataOperate();
        assertEquals("the draft's photos, in order", 2, clips.size());
        assertEquals(new File(MyApplication.getContext().getCacheDir(), "draft1.jpg").getPath(), clips.get(0).getPath());
        assertEquals(new File(MyApplication.getContext().getCacheDir(), "draft2.jpg").getPath(), clips.get(1).getPath());
        // The resumed project's id must match the database row's id.
        assertEquals(MyApplication.getInstance().getDatabase().getProjectDao().getAll().get(0).getProjectId(), MediaDataRepository.getProjectID());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more).performClick();
        // The more button's options dialog opens the rename dialog, which then becomes the latest
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_name)).setText("Holiday");
        rename.findViewById(R.id.ok).performClick();
        // The rename reaches the database later, so it is polled.
        waitFor(() -> "Holiday".equals(MyApplication.getInstance().getDatabase().getProjectDao().getAll().get(0).getProjectName()));
        assertEquals("Holiday", MyApplication.getInstance().getDatabase().getProjectDao().getAll().get(0).getProjectName());
        // the more button ignores taps within its double-tap interval of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.yes).performClick();

        // The row leaves the adapter during the confirm tap itself, while the database delete is
        // polled below.
        assertEquals(0, list.getAdapter().getItemCount());
        waitFor(() -> MyApplication.getInstance().getDatabase().getProjectDao().getAll().isEmpty());
        assertEquals(0, MyApplication.getInstance().getDatabase().getProjectDao().getAll().size());
    }
}
