/*
 * Checks the screen of downloaded themes. Both tests share one path: the catalogue loads from a
 * local material server, the first theme of its first page is downloaded, and the download icon
 * opens DeleteThemeActivity. One test taps the card to preview the theme and uses it. The other
 * deletes the theme and checks that its unpacked folder, its zip and its card are gone. The chosen
 * theme comes back through a one-element array so each test can read its zip path afterwards.
 */
package com.prisario.videoeditor.activity;

import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;
import app.coroutine.FilterDownloadHelper;
import app.download.SlideshowThemeFactory;
import com.prisario.videoeditor.entity.SlideshowEntity;
import com.prisario.videoeditor.fragment.TypeThemeFragment;
import com.prisario.videoeditor.theme.activity.AllThemeActivity;
import downloader.ThemeDownloader;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import materialserver.MaterialServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import photo.to.video.music.slideshow.R;

/**
 * The catalogue's download icon lists the downloaded themes: a tap previews one and "use" picks it;
 * deleting one removes its files and its card.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadedThemesTest {

    /**
     * Runs once for the whole class, so both tests download from the same server started on the
     * stub folder.
     */
    @BeforeClass
    public static void serveMaterials() throws Exception {
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    /**
     * Moves the main looper's clock on by ms, then gives other threads 50 ms of real time.
     */
    static void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(50);
    }

    /** Opens the catalogue, downloads birthday2 as the preview does, and opens the downloaded themes. */
    static DeleteThemeActivity downloadedThemes(SlideshowEntity[] theme) throws Exception {
        // The catalogue is opened with open_type 0.
        AllThemeActivity catalogue = Robolectric.buildActivity(AllThemeActivity.class,
                new Intent().putExtra("open_type", 0)).setup().get();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) catalogue.findViewById(R.id.theme_viewpager)).getAdapter();
        TypeThemeFragment hot = (TypeThemeFragment) pages.getItem(0);
        // Moves the clock on in 50 ms steps until the first page's adapter has items loaded.
        TestVideos.idleUntil(Duration.ofMillis(50), () -> !((TypeThemeFragment.ThemeAdapter) hot.getRecyclerView().getAdapter()).getItems().isEmpty());
        theme[0] = ((TypeThemeFragment.ThemeAdapter) hot.getRecyclerView().getAdapter()).getItems().get(0);
        List<String> urls = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        // Fills urls and paths with the theme's download sources and their targets, in matching
        // order.
        SlideshowThemeFactory.INSTANCE.collectDownloadPaths(theme[0], urls, paths);
        boolean[] ended = {false};
        // Each start gets a distinct id from nanoTime. The callback only sets the flag and returns
        // Unit, which the Kotlin function type requires.
        ThemeDownloader.start("t" + System.nanoTime(), urls, paths, 0L, () -> { ended[0] = true; return kotlin.Unit.INSTANCE; });
        TestVideos.idleUntil(Duration.ofMillis(50), () -> ended[0]);

        // Tapping the download icon must start DeleteThemeActivity. That activity is then built
        // from the same intent, so it gets the catalogue's extras.
        catalogue.findViewById(R.id.iv_download).performClick();
        Intent next = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(DeleteThemeActivity.class.getName(), next.getComponent().getClassName());
        DeleteThemeActivity screen = Robolectric.buildActivity(DeleteThemeActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        TestVideos.idleUntil(Duration.ofMillis(50), () -> list.getAdapter().getItemCount() > 0);
        return screen;
    }

    /**
     * Creates and binds a holder for position 0 directly, so its views can be tapped without the
     * list being laid out.
     */
    static RecyclerView.ViewHolder bound(RecyclerView list) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(holder, 0);
        return holder;
    }

    @Test
    public void aDownloadedThemeIsPreviewedAndUsed() throws Exception {
        SlideshowEntity[] theme = new SlideshowEntity[1];
        DeleteThemeActivity screen = downloadedThemes(theme);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Exactly one card is expected: the theme downloaded above.
        assertEquals("the downloaded theme is listed", 1, list.getAdapter().getItemCount());

        bound(list).itemView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ThemePreviewActivity.class.getName(), next.getComponent().getClassName());
        ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class, next).setup().get();
        ViewPager2 pager = preview.findViewById(R.id.theme_preview);
        TestVideos.idleUntil(Duration.ofMillis(50), () -> pager.getAdapter().getItemCount() > 0);
        // The pager's first child is taken as its inner RecyclerView, so that page 0 can be bound
        // by hand like the list above.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        RecyclerView.ViewHolder page = pages.getAdapter().createViewHolder(pages, 0);
        pages.getAdapter().bindViewHolder(page, 0);
        idle(500);
        page.itemView.findViewById(R.id.theme_use).performClick();
        idle(500);
        // Using the theme must finish the preview and set RESULT_OK as its result.
        assertTrue("using the theme ends the preview", preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
    }

    @Test
    public void deleteRemovesTheThemeFiles() throws Exception {
        SlideshowEntity[] theme = new SlideshowEntity[1];
        DeleteThemeActivity screen = downloadedThemes(theme);
        // The theme's unpacked folder must exist before the delete, so its absence afterwards
        // shows that the delete removed it.
        File unpacked = new File(FilterDownloadHelper.getExtractPath(theme[0].getZipPath()));
        assertTrue(unpacked.isDirectory());
        RecyclerView list = screen.findViewById(R.id.recycler_view);

        bound(list).itemView.findViewById(R.id.delete_icon).performClick();
        // The delete icon's confirmation is the latest dialog, and yes confirms it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        // Waits until the card has left the adapter before the files are checked.
        TestVideos.idleUntil(Duration.ofMillis(50), () -> list.getAdapter().getItemCount() == 0);

        assertFalse("the unpacked theme is gone", unpacked.exists());
        assertFalse("the zip is gone", new File(FilterDownloadHelper.getDownloadPath(theme[0].getZipPath())).exists());
        assertEquals(0, list.getAdapter().getItemCount());
        // With no themes left, the empty-list tip is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data_tip).getVisibility());
    }
}
