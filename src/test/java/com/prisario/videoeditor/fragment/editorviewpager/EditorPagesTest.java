/*
 * Puts one blue 90x160 picture in the project, opens the editor with a software GL surface of
 * 180x320 on its preview, and reads the preview's pixels before and after a particle is chosen.
 * The particle page's list is searched for its first entry other than NONE, and that entry's saved
 * file is deleted so the tap must download it. The test then waits until the file exists, the
 * selection is the project's and the loading indicator is gone. After each test AppConfig's global
 * selection is reset to NONE, so later tests start without a particle.
 */
package com.prisario.videoeditor.fragment.editorviewpager;

import static org.junit.Assert.assertEquals;
import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.prisario.mediasdk.module.opengl.SoftwareGles;
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles;
import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.photoeditor.TestPhotos;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.activity.EditorActivity;
import config.AppConfig;
import materialserver.MaterialServer;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import photo.to.video.music.slideshow.R;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import java.io.File;
import java.time.Duration;

/**
 * In the editor, the effects page lists the particles; a tap on an online one downloads its file from the material
 * server and makes it the project's particle, which the preview (GL on SoftwareGles) draws over the clips.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SoftwareGles.class, SoftwareGles.Utils.class})
public class EditorPagesTest {

    @BeforeClass
    public static void serveMaterials() throws Exception {
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    @After
    public void noParticle() {
        AppConfig.selectedParticles = GlobalParticles.NONE;
    }

    @Test
    public void particlePageSelectsTheTappedParticle() throws Exception {
        File blue = TestPhotos.save("blue.png", TestPhotos.filled(90, 160, Color.BLUE));
        ProjectClips.put(blue, blue);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        MediaPreviewView preview = editor.previewView;
        // The surface is 180x320, twice the picture's 90x160, and (90, 160) is its centre.
        SoftwareGles.surface(preview, 180, 320);
        assertEquals("the clip, with no particle", Color.BLUE, SoftwareGles.frame(preview).getPixel(90, 160));

        ParticlesTabFragment page = (ParticlesTabFragment) ProjectClips.openTab(editor, 6, "particle");
        TestVideos.idleUntil(() -> !page.getItems().isEmpty());
        int index = -1;
        // index stays -1 until an entry other than NONE is found, and the loop stops at the first
        // one.
        for (int i = 0; i < page.getItems().size() && index < 0; i++) {
            GlobalParticles p = page.getItems().get(i);
            if (p != GlobalParticles.NONE) index = i;
        }
        assertTrue("the page lists a particle", index >= 0);
        GlobalParticles chosen = page.getItems().get(index);
        assertEquals("snow", chosen.getName());
        File saved = new File(chosen.savePath);
        // With the file deleted, saved.isFile() can only turn true through this tap's download.
        saved.delete();
        RecyclerView list = page.recyclerView;
        list.measure(4000, 400);
        list.layout(0, 0, 4000, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Adapter positions run one ahead of the item list's indices, so the adapter holds one row
        // before the items.
        list.scrollToPosition(index + 1);
        list.layout(0, 0, 4000, 400);
        // The click goes to the cell's squareLayout child, not to the row view.
        list.findViewHolderForAdapterPosition(index + 1).itemView.findViewById(R.id.squareLayout).performClick();
        assertTrue("the particle downloads and becomes the project's", TestVideos.idleUntil(Duration.ofMillis(500),
                () -> saved.isFile() && chosen == AppConfig.selectedParticles && !editor.isLoadingShowing()));

        // The snow placeholder is a white square over the middle third of the picture, clear around it.
        Bitmap frame = SoftwareGles.frame(preview);
        // The middle third of 180x320 spans x 60 to 120 and y about 107 to 213: (90, 160) lies
        // inside it, while (20, 160) and (90, 40) fall outside horizontally and vertically.
        assertEquals("the particle over the clip", Color.WHITE, frame.getPixel(90, 160));
        assertEquals("the clip around it", Color.BLUE, frame.getPixel(20, 160));
        assertEquals(Color.BLUE, frame.getPixel(90, 40));
    }
}
