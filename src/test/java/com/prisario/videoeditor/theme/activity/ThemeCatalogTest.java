package com.prisario.videoeditor.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.prisario.videoeditor.activity.MainActivity;
import com.prisario.videoeditor.entity.SlideshowEntity;
import com.prisario.videoeditor.fragment.TypeThemeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import materialserver.MaterialServer;
import photo.to.video.music.slideshow.R;

/**
 * The home screen's template tab opens the theme catalogue, whose category pages list the themes
 * of the theme config (the material server stand-in has no newer one, so the shipped config holds).
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeCatalogTest {

    @Test
    public void templateTabOpensTheCatalogue() throws Exception {
        File root = Files.createTempDirectory("materials").toFile();
        MaterialServer.start(root);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBinding().clickTemplate.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the tab opens a screen", next);
        assertEquals(AllThemeActivity.class.getName(), next.getComponent().getClassName());

        AllThemeActivity catalogue = Robolectric.buildActivity(AllThemeActivity.class, next).setup().get();
        ViewPager pager = catalogue.findViewById(R.id.theme_viewpager);
        assertEquals("one page per category", 11, pager.getAdapter().getCount());
        // Page 0 is "hot" (type 9), page 2 "birthday" (type 0), as the screen orders them.
        TypeThemeFragment hot = (TypeThemeFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        TypeThemeFragment birthday = (TypeThemeFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        for (int i = 0; i < 200 && names(birthday).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(List.of("birthday2"), names(hot));
        assertEquals(List.of("birthday2", "birthday16"), names(birthday));
    }

    private static List<String> names(TypeThemeFragment page) {
        List<String> names = new ArrayList<>();
        List<SlideshowEntity> items = ((TypeThemeFragment.ThemeAdapter) page.getRecyclerView().getAdapter()).getItems();
        for (SlideshowEntity item : items) {
            names.add(item.getName());
        }
        return names;
    }
}
