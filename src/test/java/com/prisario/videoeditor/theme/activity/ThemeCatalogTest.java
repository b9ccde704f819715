/*
 * Copies the material server's files to a temporary folder once per class and serves that copy, so
 * a test can delete a zip without touching the files under stubs. The first test goes from the
 * home banner to AllThemeActivity, compares the theme names on pages 0 and 2, then taps the first
 * hot theme until the catalogue starts the clip picker. The second test opens the catalogue
 * directly, removes birthday16's zip from the copy, and checks that the failed download leaves no
 * files and shows the arrow again. Both tests read pages through FragmentPagerAdapter.getItem and
 * bind one view holder by hand instead of laying out the list.
 */
package com.prisario.videoeditor.theme.activity;

import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.prisario.videoeditor.activity.MainActivity;
import com.prisario.videoeditor.activity.SelectClipActivity;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.entity.SlideshowEntity;
import com.prisario.videoeditor.fragment.TypeThemeFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.io.File;
import kotlin.io.FilesKt;
import kotlin.io.OnErrorAction;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import app.coroutine.FilterDownloadHelper;
import materialserver.MaterialServer;
import photo.to.video.music.slideshow.R;

/** Home theme banner -> theme catalogue lists the config's themes; a tap downloads one, the next picks it. */
@RunWith(RobolectricTestRunner.class)
public class ThemeCatalogTest {

    /** The stand-in's files (a copy, which one test takes a zip from); the server starts before the application, whose start reads the material address. */
    private static File served;

    @BeforeClass
    public static void serveMaterials() throws Exception {
        served = Files.createTempDirectory("materials").toFile();
        // Passing true overwrites any existing files, and the error handler returns TERMINATE, so
        // copying stops at the first error.
        FilesKt.copyRecursively(new File("stubs/materialserver/files"), served, true, (file, e) -> OnErrorAction.TERMINATE);
        MaterialServer.start(served);
    }

    @Test
    public void bannerOpensTheCatalogue() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner's first child is taken as its RecyclerView, which is then measured and laid
        // out so that position 0 has a holder to click.
        RecyclerView banner = (RecyclerView) main.getBinding().vpBanner.getChildAt(0);
        banner.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1000, 400);
        banner.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AllThemeActivity.class.getName(), next.getComponent().getClassName());
        AllThemeActivity catalogue = Robolectric.buildActivity(AllThemeActivity.class, next).setup().get();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) catalogue.findViewById(R.id.theme_viewpager)).getAdapter();
        // Eleven pages are expected, one per category.
        assertEquals("one page per category", 11, pages.getCount());
        // Page 0 is "hot" (type 9), page 2 "birthday" (type 0), as the screen orders them.
        TypeThemeFragment hot = (TypeThemeFragment) pages.getItem(0);
        // This polls every 50 ms until page 2 has items, which also gives the hot page time to
        // load before it is checked.
        TestVideos.idleUntil(Duration.ofMillis(50), () -> !names((TypeThemeFragment) pages.getItem(2)).isEmpty());
        assertEquals(List.of("birthday2"), names(hot));
        assertEquals(List.of("birthday2", "birthday16", "birthday17", "birthday1", "birthday6"), names((TypeThemeFragment) pages.getItem(2)));

        RecyclerView list = hot.getRecyclerView();
        // Building and binding one holder for position 0 directly avoids the layout pass, and
        // assumes view type 0.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        // The first tap downloads the theme; once it is there, a tap picks it.
        TestVideos.idleUntil(Duration.ofMillis(600), () -> {
            if (shadowOf(catalogue).peekNextStartedActivity() != null) return true;
            holder.itemView.performClick();
            return false;
        });
        assertEquals(SelectClipActivity.class.getName(), shadowOf(catalogue).getNextStartedActivity().getComponent().getClassName());
        // The picked theme is also stored in MediaDataRepository as the current slide entity.
        assertEquals("birthday2", MediaDataRepository.getCurrentSlideEntity().getName());
    }

    /** birthday16's zip is gone from the server (404): the tap leaves no zip or folder and the card shows its download arrow again. */
    @Test
    public void aThemeTheServerLacksGoesBackToItsDownloadArrow() throws Exception {
        // The deletion is made in the shared class-wide copy, so birthday16's zip stays missing
        // for any test that runs after this one.
        new File(served, "theme/birthday16.zip").delete();
        // The catalogue is built straight from an intent carrying open_type 0, skipping the home
        // screen.
        AllThemeActivity catalogue = Robolectric.buildActivity(AllThemeActivity.class, new Intent().putExtra("open_type", 0)).setup().get();
        TypeThemeFragment birthday = (TypeThemeFragment) ((FragmentPagerAdapter) ((ViewPager) catalogue.findViewById(R.id.theme_viewpager)).getAdapter()).getItem(2);
        // At least two names are needed because position 1, birthday16 in page 2's order, is bound
        // next.
        TestVideos.idleUntil(Duration.ofMillis(50), () -> names(birthday).size() >= 2);
        RecyclerView list = birthday.getRecyclerView();
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 1);
        // The idle gives the bound card time to show its state before the tap.
        idle(2000);
        View arrow = holder.itemView.findViewById(R.id.download_icon);
        holder.itemView.performClick();
        // Right after the tap, the arrow is hidden while the download is tried.
        assertEquals(View.GONE, arrow.getVisibility());
        TestVideos.idleUntil(Duration.ofMillis(50), () -> arrow.getVisibility() == View.VISIBLE);

        assertEquals("the card offers the download again", View.VISIBLE, arrow.getVisibility());
        String zip = ((TypeThemeFragment.ThemeAdapter) list.getAdapter()).getItems().get(1).getZipPath();
        // Both the download path and the extract path must be absent, so the failed download
        // leaves neither a partial zip nor a folder.
        assertFalse(new File(FilterDownloadHelper.getDownloadPath(zip)).exists());
        assertFalse(new File(FilterDownloadHelper.getExtractPath(zip)).exists());
        // Null means the catalogue recorded no activity start, so no theme was picked.
        assertNull("no theme is picked", shadowOf(catalogue).getNextStartedActivity());
    }

    /**
     * This advances the main looper's clock by ms and then sleeps 50 ms of real time, so work on
     * other threads gets a chance to run.
     */
    private static void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(50);
    }

    /**
     * Names are read from the adapter's items rather than from views, so a page's content can be
     * checked without laying out its list.
     */
    private static List<String> names(TypeThemeFragment page) {
        List<String> names = new ArrayList<>();
        for (SlideshowEntity item : ((TypeThemeFragment.ThemeAdapter) page.getRecyclerView().getAdapter()).getItems()) names.add(item.getName());
        return names;
    }
}
