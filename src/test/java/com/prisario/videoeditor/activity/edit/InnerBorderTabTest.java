/*
 * Drives the editor's border tab end to end under Robolectric, with native graphics and the
 * SoftwareGles shadows rendering the preview. A material server is started once for the class, a
 * one-photo project opens in the editor, the third listed border is tapped, and the test checks
 * three things: that its picture was downloaded, the preview's pixels, and the saved draft. The
 * After hook puts the static AppConfig.currentInnerBorder back to NONE, so a later test starts
 * with no border.
 */
package com.prisario.videoeditor.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.InnerBorder;
import com.prisario.mediasdk.module.opengl.SoftwareGles;
import com.prisario.photoeditor.TestPhotos;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.TestVideos;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.base.MyApplication;
import com.prisario.videoeditor.entity.localRepository.ProjectDao;
import com.prisario.videoeditor.fragment.editorviewpager.InnerBorderTabFragment;
import config.AppConfig;
import java.io.File;
import materialserver.MaterialServer;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import java.time.Duration;

/**
 * Editor -> border tab: it lists the catalogue's borders; a tap on one fetches its picture from the material server
 * and frames the project with it, in the preview (GL on SoftwareGles), and the saved draft keeps it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SoftwareGles.class, SoftwareGles.Utils.class})
public class InnerBorderTabTest {

    @BeforeClass
    public static void serveMaterials() throws Exception {
        // Started before any test so the catalogue and border pictures the tab fetches come from
        // the files under stubs/materialserver/files.
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    @After
    public void noBorder() {
        // AppConfig.currentInnerBorder is static, so without this reset the border chosen here
        // would carry into later tests in the same process.
        AppConfig.currentInnerBorder = InnerBorder.NONE;
    }

    @Test
    public void tapChoosesBorder() throws Exception {
        // A solid blue 90x160 photo used for both clips, so any preview pixel outside the border
        // should read exactly Color.BLUE.
        File blue = TestPhotos.save("blue.png", TestPhotos.filled(90, 160, Color.BLUE));
        ProjectClips.put(blue, blue);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        // The preview renders into a 180x320 surface, and every pixel coordinate checked below is
        // in that space.
        SoftwareGles.surface(editor.previewView, 180, 320);
        editor.getBinding().functionTabs.getTabAt(5).select();
        shadowOf(Looper.getMainLooper()).idle();
        InnerBorderTabFragment tab = (InnerBorderTabFragment) editor.getFunctionsPagerAdapter().getFragments().get("border");
        // The catalogue arrives asynchronously, so the test waits until the list holds exactly
        // three borders.
        assertTrue("the tab lists the borders", TestVideos.idleUntil(() -> tab.getItems().size() == 3));
        // The tap below uses adapter position 3 for item 2, so the list's rows sit one position
        // after the matching getItems() index.
        InnerBorder chosen = tab.getItems().get(2);
        assertEquals("line_gold", chosen.getPrefix());
        File art = new File(chosen.path(RatioType.NONE, 0, 0));
        // The local picture is deleted so the tap has to fetch it again, and art.isFile() in the
        // wait below then shows the download happened.
        art.delete();
        RecyclerView list = tab.recyclerView;
        // Without a measure and layout pass the RecyclerView creates no view holders and the
        // position lookup returns null; 2000 px wide leaves room for position 3.
        list.measure(2000, 400);
        list.layout(0, 0, 2000, 400);
        // Runs two seconds of main-looper work queued by the layout before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Passes only when all three hold at once: the file exists, the global current border
        // equals the chosen one, and the loading indicator is gone.
        assertTrue("the border's picture downloads and frames the project", TestVideos.idleUntil(Duration.ofMillis(500),
                () -> art.isFile() && chosen.equals(AppConfig.currentInnerBorder) && !editor.isLoadingShowing()));

        // line_gold is a gold edge, a twelfth of each side, around a clear middle.
        Bitmap frame = SoftwareGles.frame(editor.previewView);
        int gold = Color.rgb(230, 180, 40);
        // A twelfth of each side is 15 px of the 180 px width and about 27 px of the 320 px
        // height, so x=4 and y=6 fall on the gold edge while (90,160) and (40,100) lie in the
        // clear middle.
        assertEquals("the border's left edge", gold, frame.getPixel(4, 160));
        assertEquals("its top edge", gold, frame.getPixel(90, 6));
        assertEquals("the clip inside it", Color.BLUE, frame.getPixel(90, 160));
        assertEquals(Color.BLUE, frame.getPixel(40, 100));

        // Back saves the draft, with its border.
        editor.onBackPressed();
        ProjectDao drafts = MyApplication.getInstance().getDatabase().getProjectDao();
        // The save that back triggers is awaited, not assumed; it must leave exactly one draft,
        // and that draft must carry the chosen border.
        assertTrue("the draft keeps the border", TestVideos.idleUntil(() -> drafts.getAll().size() == 1
                && chosen.equals(drafts.getAll().get(0).getInnerBorder())));
    }
}
