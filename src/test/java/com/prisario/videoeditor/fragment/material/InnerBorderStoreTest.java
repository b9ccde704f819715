/*
 * Starts the material hub against the local material server, switches its ViewPager2 to page 2,
 * and waits first for the InnerBorderCategoryFragment and then for its first child page. The test
 * checks that the page lists two borders, with "line_gold" second. Before tapping it writes a
 * one-byte file where the downloaded line_gold image would be, so the tap takes the path for an
 * already-downloaded border. It then checks the global current border and the next activity the
 * hub started.
 */
package com.prisario.videoeditor.fragment.material;

import static com.prisario.videoeditor.TestVideos.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.coroutine.FilterDownloadHelper;
import com.prisario.mediasdk.module.opengl.InnerBorder;
import com.prisario.videoeditor.activity.MaterialActivity;
import com.prisario.videoeditor.activity.SelectClipActivity;
import config.AppConfig;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import materialserver.MaterialServer;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import photo.to.video.music.slideshow.R;

/**
 * The material hub's border tab: its category page lists the catalogue's two borders; a tap on a downloaded one
 * starts a project framed with it (the clip picker opens).
 */
@RunWith(RobolectricTestRunner.class)
public class InnerBorderStoreTest {

    @BeforeClass
    public static void serveMaterials() throws Exception {
        // The server is started once, before any activity is built, from the stub files folder.
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    @After
    public void noBorder() {
        // AppConfig.currentInnerBorder is static and outlives each test, so it is reset to NONE
        // here to keep the picked border from reaching later tests.
        AppConfig.currentInnerBorder = InnerBorder.NONE;
    }

    @Test
    public void tappedBorderStartsProject() throws Exception {
        MaterialActivity hub = Robolectric.buildActivity(MaterialActivity.class).setup().get();
        ((ViewPager2) hub.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        // idleUntil returns whether the condition came true, and the assert fails with this
        // message if it did not.
        assertTrue("the border tab opens", idleUntil(() -> hub.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof InnerBorderCategoryFragment)));
        Fragment category = hub.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InnerBorderCategoryFragment).findFirst().get();
        assertTrue("a category page opens", idleUntil(() -> !category.getChildFragmentManager().getFragments().isEmpty()));
        // The first child fragment is cast to the border page, so this fails with a
        // ClassCastException if another fragment is added first.
        TypeInnerBorderFragment page = (TypeInnerBorderFragment) category.getChildFragmentManager().getFragments().get(0);
        assertEquals(2, page.getItems().size());
        InnerBorder gold = page.getItems().get(1);
        assertEquals("line_gold", gold.getPrefix());

        // Downloaded before: the tap picks it at once.
        File saved = new File(FilterDownloadHelper.INNERBORDER_DOWNLOAD_PATH, "line_gold.png");
        // mkdirs creates the download folder, because Files.write throws if the parent folder is
        // missing.
        saved.getParentFile().mkdirs();
        // Only the file's presence matters here, so a single byte stands in for the image content.
        Files.write(saved.toPath(), new byte[]{1});
        RecyclerView list = page.requireView().findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(1000, 3000);
        list.layout(0, 0, 1000, 3000);
        // The idle lets the adapter bind the rows laid out above before a holder is looked up.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The click goes to the squareLayout child of row 1, which holds the gold border checked
        // above.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.squareLayout).performClick();
        assertEquals(gold, AppConfig.currentInnerBorder);
        // getNextStartedActivity removes the recorded intent, so a later call would not see it
        // again.
        assertEquals(SelectClipActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
