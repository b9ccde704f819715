package com.prisario.videoeditor.entity;

import com.prisario.videoeditor.ProjectClips;
import static org.junit.Assert.assertEquals;
import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.videoeditor.base.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A slideshow saved as a draft comes back from the project database in its order, and a clip
 * whose file is gone is left out and reported as lost.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftSaveTest {

    @Test
    public void draftLoadsBackWithoutClipsWhoseFileIsGone() throws Exception {
        MediaDataRepository repo = MediaDataRepository.INSTANCE;
        File first = ProjectClips.photo("first.jpg");
        File second = ProjectClips.photo("second.jpg");
        List<MediaItem> items = new ArrayList<>();
        items.add(repo.toMediaItem(ProjectClips.entity(first)));
        items.add(repo.toMediaItem(ProjectClips.entity(second)));
        repo.overideData(items);
        String projectId = MediaDataRepository.getProjectID();

        MediaDataRepository.save2Local();
        TestVideos.idleUntil(() -> MyApplication.getInstance().getDatabase().getProjectDao().getMediaItems(projectId).size() >= 2);
        MediaDataRepository.clearData();
        assertTrue(second.delete());

        boolean[] result = new boolean[2];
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
        assertEquals(1, repo.getDataOperate().size());
        assertEquals(first.getPath(), repo.getDataOperate().get(0).getPath());
        assertEquals(projectId, MediaDataRepository.getProjectID());
    }
}
