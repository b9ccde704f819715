package com.prisario.videoeditor.fragment.editorviewpager;

import static org.junit.Assert.assertEquals;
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
        ProjectClips.put(2);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        editor.getBinding().functionTabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        ThemeTabFragment tab = (ThemeTabFragment) editor.getFunctionsPagerAdapter().getFragments().get("theme");
        for (int i = 0; i < 100 && tab.getItems().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
