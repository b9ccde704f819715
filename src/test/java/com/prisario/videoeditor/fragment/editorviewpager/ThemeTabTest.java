package com.prisario.videoeditor.fragment.editorviewpager;

import static org.junit.Assert.assertEquals;
import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.entity.SlideshowEntity;
import config.AppConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.time.Duration;

/** In the editor, the theme tab lists the themes; a tap on one makes it the project's theme, the header row drops it. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTabTest {

    @Test
    public void themeTabSetsTheProjectTheme() throws Exception {
        EditorActivity editor = ProjectClips.openEditor(2);
        ThemeTabFragment tab = (ThemeTabFragment) ProjectClips.openTab(editor, 0, "theme");
        TestVideos.idleUntil(() -> !tab.getItems().isEmpty());
        assertTrue("the tab lists the themes", !tab.getItems().isEmpty());
        SlideshowEntity chosen = tab.getItems().get(0);
        RecyclerView list = tab.recyclerView;
        list.measure(2000, 400);
        list.layout(0, 0, 2000, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chosen.getThemeEnum(), AppConfig.themeType);
        assertEquals(chosen.getThemeEnum(), editor.getMediaConfig().getThemeType());
        // The header row drops the theme again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ThemeEnum.NONE, AppConfig.themeType);
    }
}
