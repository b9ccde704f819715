package com.prisario.videoeditor.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.prisario.mediasdk.module.opengl.InnerBorder;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.TestVideos;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.base.MyApplication;
import com.prisario.videoeditor.entity.localRepository.ProjectDao;
import com.prisario.videoeditor.fragment.editorviewpager.InnerBorderTabFragment;
import config.AppConfig;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.time.Duration;

/** Editor -> border tab: it lists the catalogue's borders; a tap on one frames the project with it, and the saved draft keeps it. */
@RunWith(RobolectricTestRunner.class)
public class InnerBorderTabTest {

    @After
    public void noBorder() {
        AppConfig.currentInnerBorder = InnerBorder.NONE;
    }

    @Test
    public void tapChoosesBorder() throws Exception {
        ProjectClips.put(2);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        editor.getBinding().functionTabs.getTabAt(5).select();
        shadowOf(Looper.getMainLooper()).idle();
        InnerBorderTabFragment tab = (InnerBorderTabFragment) editor.getFunctionsPagerAdapter().getFragments().get("border");
        assertTrue("the tab lists the borders", TestVideos.idleUntil(() -> tab.getItems().size() == 3));
        InnerBorder chosen = tab.getItems().get(2);
        assertEquals("line_gold", chosen.getPrefix());
        RecyclerView list = tab.recyclerView;
        list.measure(2000, 400);
        list.layout(0, 0, 2000, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chosen, AppConfig.currentInnerBorder);
        // Back saves the draft, with its border.
        editor.onBackPressed();
        ProjectDao drafts = MyApplication.getInstance().getDatabase().getProjectDao();
        assertTrue("the draft keeps the border", TestVideos.idleUntil(() -> drafts.getAll().size() == 1
                && chosen.equals(drafts.getAll().get(0).getInnerBorder())));
    }
}
