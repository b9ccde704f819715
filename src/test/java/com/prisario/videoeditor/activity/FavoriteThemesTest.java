/*
 * Carries one downloaded theme from the downloaded-themes screen into its preview, taps the
 * preview page's heart, then checks the favourites store and the catalogue's favourites screen,
 * and taps again to undo. DownloadedThemesTest's helpers serve the theme files, build the first
 * screen and fill the one-slot array with the theme they show. The stored favourite can then be
 * compared by that theme's name. Both taps act on the same hand-bound page view, so the second tap
 * reverses the first against the same store.
 */
package com.prisario.videoeditor.activity;

import com.prisario.videoeditor.TestVideos;
import java.time.Duration;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.prisario.videoeditor.entity.SlideshowEntity;
import com.prisario.videoeditor.theme.activity.AllThemeActivity;
import org.robolectric.android.controller.ActivityController;
import com.prisario.videoeditor.utils.FavoritePreference;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import photo.to.video.music.slideshow.R;

/**
 * The theme preview's heart adds the theme to the saved favourites, which the catalogue's
 * favourites screen lists; a second tap takes it out.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteThemesTest {

    @BeforeClass
    public static void serveMaterials() throws Exception {
        // Reuses the other class's server start so the theme files its helpers expect can be
        // fetched; it runs once before this class's tests.
        DownloadedThemesTest.serveMaterials();
    }

    @Test
    public void theHeartTogglesTheSavedFavourite() throws Exception {
        // A one-element array lets downloadedThemes hand back the theme it used, read below as
        // theme[0].
        SlideshowEntity[] theme = new SlideshowEntity[1];
        DeleteThemeActivity screen = DownloadedThemesTest.downloadedThemes(theme);
        DownloadedThemesTest.bound((RecyclerView) screen.findViewById(R.id.recycler_view)).itemView.performClick();
        // The bound row's click starts the preview; that intent is replayed to build the preview
        // activity.
        Intent next = shadowOf(screen).getNextStartedActivity();
        ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class, next).setup().get();
        ViewPager2 pager = preview.findViewById(R.id.theme_preview);
        // The pager's adapter fills asynchronously, so the test waits in 50 ms steps until it has
        // at least one page.
        TestVideos.idleUntil(Duration.ofMillis(50), () -> pager.getAdapter().getItemCount() > 0);
        // ViewPager2 holds its pages in an inner RecyclerView, its first child; page 0 is created
        // and bound by hand so the heart exists without a layout pass.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        RecyclerView.ViewHolder page = pages.getAdapter().createViewHolder(pages, 0);
        pages.getAdapter().bindViewHolder(page, 0);
        DownloadedThemesTest.idle(500);
        View heart = page.itemView.findViewById(R.id.iv_favorite);
        FavoritePreference favorites = new FavoritePreference(RuntimeEnvironment.getApplication());

        heart.performClick();
        DownloadedThemesTest.idle(200);
        assertTrue(heart.isSelected());
        // The list must hold exactly this theme's name, so a favourite left over from elsewhere
        // would fail here.
        assertEquals(List.of(theme[0].getThemeEnum().getName()), favorites.getFavorites());
        ActivityController<AllThemeActivity> catalogue = Robolectric.buildActivity(AllThemeActivity.class,
                new Intent().putExtra("open_type", 0)).setup();
        catalogue.get().findViewById(R.id.iv_favorite).performClick();
        Intent favoritesScreen = shadowOf(catalogue.get()).getNextStartedActivity();
        assertEquals(FavoriteThemeActivity.class.getName(), favoritesScreen.getComponent().getClassName());
        FavoriteThemeActivity favorite = Robolectric.buildActivity(FavoriteThemeActivity.class, favoritesScreen).setup().get();
        RecyclerView listed = favorite.findViewById(R.id.recyclerview);
        TestVideos.idleUntil(Duration.ofMillis(50), () -> listed.getAdapter().getItemCount() > 0);
        assertEquals("the favourites screen lists the theme", 1, listed.getAdapter().getItemCount());


        // The heart of the same page view is tapped again; afterwards only the stored list is
        // checked, not the favourites screen.
        heart.performClick();
        DownloadedThemesTest.idle(200);
        assertFalse(heart.isSelected());
        assertTrue(favorites.getFavorites().isEmpty());
    }
}
