package com.prisario.videoeditor.fragment.editorviewpager;

import static org.junit.Assert.assertEquals;
import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.activity.EditorActivity;
import config.AppConfig;
import org.junit.Test;
import photo.to.video.music.slideshow.R;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** In the editor, the effects page lists the particles; a tap on a downloaded one makes it the project's particle. */
@RunWith(RobolectricTestRunner.class)
public class EditorPagesTest {

    @Test
    public void particlePageSelectsTheTappedParticle() throws Exception {
        EditorActivity editor = ProjectClips.openEditor(2);
        ParticlesTabFragment page = (ParticlesTabFragment) ProjectClips.openTab(editor, 6, "particle");
        TestVideos.idleUntil(() -> !page.getItems().isEmpty());
        int index = -1;
        for (int i = 0; i < page.getItems().size() && index < 0; i++) {
            GlobalParticles p = page.getItems().get(i);
            if (p != GlobalParticles.NONE) index = i;
        }
        assertTrue("the page lists a particle", index >= 0);
        GlobalParticles chosen = page.getItems().get(index);
        File saved = new File(chosen.savePath);
        saved.getParentFile().mkdirs();
        new FileOutputStream(saved).close();
        RecyclerView list = page.recyclerView;
        list.measure(4000, 400);
        list.layout(0, 0, 4000, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.scrollToPosition(index + 1);
        list.layout(0, 0, 4000, 400);
        list.findViewHolderForAdapterPosition(index + 1).itemView.findViewById(R.id.squareLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(chosen, AppConfig.selectedParticles);
        assertTrue("the editor is no longer busy", !editor.isLoadingShowing());
    }
}
