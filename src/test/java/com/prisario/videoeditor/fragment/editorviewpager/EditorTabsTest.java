package com.prisario.videoeditor.fragment.editorviewpager;

import static org.junit.Assert.assertEquals;
import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.utils.PathUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.io.FileOutputStream;

/** In the editor, the transition tab lists the transition series; a tap on one gives every clip its transitions. */
@RunWith(RobolectricTestRunner.class)
public class EditorTabsTest {

    @Test
    public void transitionTabAppliesTheSeriesToTheClips() throws Exception {
        List<MediaItem> items = ProjectClips.put(3);
        File music = new File(PathUtils.MUSIC_DIR);
        music.mkdirs();
        for (int i = 0; i < 5; i++) {
            new FileOutputStream(new File(music, "track" + i + ".mp3")).close();
        }
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        TransitionSeriesFragment tab = (TransitionSeriesFragment) ProjectClips.openTab(editor, 2, "transition");
        TestVideos.idleUntil(() -> !tab.getItems().isEmpty());
        assertTrue("the tab lists the series", tab.getItems().size() > 1);
        TransitionPresets chosen = tab.getItems().get(1);
        RecyclerView list = tab.recyclerView;
        list.measure(2000, 400);
        list.layout(0, 0, 2000, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestVideos.idleUntil(() -> !editor.isLoadingShowing() && MediaDataRepository.getCurrentTransitionSeries() == chosen);
        assertEquals(chosen, MediaDataRepository.getCurrentTransitionSeries());
        assertTrue("the editor is no longer busy", !editor.isLoadingShowing());
        for (int i = 0; i < items.size(); i++) {
            assertEquals(chosen.getTypes()[i % chosen.getTypes().length],
                    MediaDataRepository.getDataOperate().get(i).getTransitionFilter().getTransitionType());
        }
    }

}
