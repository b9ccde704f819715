package com.prisario.videoeditor.activity;

import static com.prisario.videoeditor.TestVideos.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prisario.videoeditor.base.MyApplication;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.entity.MediaEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import photo.to.video.music.slideshow.R;

/** A saved draft is listed in the drafts screen the home screen opens; a tap resumes it into the editor, rename renames it, delete removes the row. */
@RunWith(RobolectricTestRunner.class)
public class DraftsTest {

    /** A draft saved to the project database, then the home screen's drafts tab: the drafts screen's list. */
    private static DraftActivity openDrafts() throws Exception {
        File photo = new File(MyApplication.getContext().getCacheDir(), "draft.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        MediaEntity entity = new MediaEntity();
        entity.setPath(photo.getPath());
        entity.setWidth(720);
        entity.setHeight(1280);
        MediaDataRepository repo = MediaDataRepository.INSTANCE;
        repo.overideData(Collections.singletonList(repo.toMediaItem(entity)));
        MediaDataRepository.save2Local();
        waitFor(() -> MyApplication.getInstance().getDatabase().getProjectDao().getAll().size() == 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBinding().draftAndWorkTab.getTabAt(0).select();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DraftActivity.class.getName(), next.getComponent().getClassName());

        DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class, next).setup().get();
        RecyclerView list = drafts.getFragment().getBinding().recycler;
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return drafts;
    }

    @Test
    public void savedDraftIsListedResumedRenamedAndDeleted() throws Exception {
        DraftActivity drafts = openDrafts();
        RecyclerView list = drafts.getFragment().getBinding().recycler;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent[] editor = new Intent[1];
        waitFor(() -> (editor[0] = shadowOf(drafts).getNextStartedActivity()) != null);
        assertEquals(EditorActivity.class.getName(), editor[0].getComponent().getClassName());
        assertEquals(1, MediaDataRepository.getDataOperate().size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_name)).setText("Holiday");
        rename.findViewById(R.id.ok).performClick();
        waitFor(() -> "Holiday".equals(MyApplication.getInstance().getDatabase().getProjectDao().getAll().get(0).getProjectName()));
        assertEquals("Holiday", MyApplication.getInstance().getDatabase().getProjectDao().getAll().get(0).getProjectName());
        // the more button ignores taps within its double-tap interval of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.yes).performClick();

        assertEquals(0, list.getAdapter().getItemCount());
        waitFor(() -> MyApplication.getInstance().getDatabase().getProjectDao().getAll().isEmpty());
        assertEquals(0, MyApplication.getInstance().getDatabase().getProjectDao().getAll().size());
    }
}
