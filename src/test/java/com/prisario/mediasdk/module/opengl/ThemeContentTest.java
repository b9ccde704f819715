package com.prisario.mediasdk.module.opengl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.entity.PhotoMediaItem;
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday17.BirthdayCascadeTheme;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday17.BirthdayThemeContent;
import com.prisario.mediasdk.module.playControl.MediaConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import config.AppConfig;

/** The theme chosen on the project is built by the preview's renderer and its action plays ENTER, STAY, OUT over the clip. */
@RunWith(RobolectricTestRunner.class)
public class ThemeContentTest {

    @Test
    public void chosenThemeActionAdvancesWithTheFrames() {
        ThemeEnum theme = new ThemeEnum("birthday17");
        theme.setThemeManagerClass(BirthdayThemeContent.class);
        MediaConfig config = new MediaConfig.Builder().build();
        config.setThemeType(theme);

        MediaRenderer renderer = new MediaRenderer();
        renderer.setTheme(config.getThemeType());
        renderer.onSurfaceCreated();
        renderer.onSurfaceChanged(0, 0, 720, 1280, 720, 1280);
        PhotoMediaItem item = new PhotoMediaItem();
        item.setDuration(4900);
        item.setBitmap(PhotoMediaItem.getDefaultBitmap());
        // The theme's decoration art (the item's mipmap bitmaps), three layers for this scene.
        Bitmap art = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        item.setMimapBitmaps(Arrays.asList(art, art, art));
        renderer.prepareMediaItem(item, 0, 0L, 0);

        ThemeAction action = renderer.getThemeContent().getThemeAction();
        assertNotNull("the theme built an action for the clip", action);
        List<ActionStatus> phases = new ArrayList<>();
        phases.add(action.getStatus());
        for (int ms = 0; ms < 4900; ms += AppConfig.FRAME_MS) {
            renderer.onDrawFrame(ActionStatus.STAY, ms);
            if (phases.get(phases.size() - 1) != action.getStatus()) {
                phases.add(action.getStatus());
            }
        }
        assertEquals(Arrays.asList(ActionStatus.ENTER, ActionStatus.STAY, ActionStatus.OUT), phases);
        // The next clip (second in the list, starting at 4900 ms) gets the theme's second scene.
        renderer.prepareMediaItem(item, 0, 4900L, 1);
        assertTrue(renderer.getThemeContent().getThemeAction() instanceof BirthdayCascadeTheme);
    }
}
