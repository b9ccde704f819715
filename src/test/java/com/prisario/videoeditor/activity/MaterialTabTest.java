/*
 * Opens the clip picker on its material tab, taps one material cell twice, and checks what each
 * tap does. The first tap downloads the file from the MaterialServer, started once for the class
 * over stubs/materialserver/files. The second tap adds the local copy as the only clip.
 * SelectClipTest's row provider is registered under the media store authority so the picker's
 * media queries have a provider to answer them. The saved copy must match the served file byte for
 * byte.
 */
package com.prisario.videoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ProviderInfo;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.download.AppPaths;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.videoeditor.TestVideos;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.fragment.DownloadableAdapterProxy;
import com.prisario.videoeditor.fragment.ImageMaterialFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import materialserver.MaterialServer;

/** The clip picker's material tab: a material of imageMaterial.json tapped downloads from the stand-in; tapped again, it is a clip. */
@RunWith(RobolectricTestRunner.class)
public class MaterialTabTest {

    @BeforeClass
    public static void serveMaterials() throws Exception {
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    @Test
    public void aMaterialTappedOnTheMaterialTabDownloadsAndBecomesAClip() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // The provider is built under MediaStore.AUTHORITY so the picker's media queries reach it.
        Robolectric.buildContentProvider(SelectClipTest.MediaRows.class).create(info);
        SelectClipActivity picker = Robolectric.buildActivity(SelectClipActivity.class).setup().get();
        picker.getBinding().llFolder.materialText.performClick();
        SelectClipTest.idle();
        // The material tab is found among the fragments by its type, once the click has added it.
        ImageMaterialFragment tab = (ImageMaterialFragment) picker.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ImageMaterialFragment).findFirst().get();
        RecyclerView grid = tab.getBinding().mediaRecycler;
        TestVideos.idleUntil(Duration.ofMillis(50), () -> grid.getAdapter().getItemCount() > 0);
        // The grid is measured and laid out at 1000×2000 by hand so that findViewByPosition
        // returns a real child view.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 2000);
        View cell = grid.getLayoutManager().findViewByPosition(1); // under the "Background" header: Background/1.jpg
        cell.performClick();
        DownloadableAdapterProxy.DownloadableHolder holder = (DownloadableAdapterProxy.DownloadableHolder) grid.getChildViewHolder(cell);
        // The first tap only starts the download; the holder's progress view is polled until its
        // state reads 3, and the assertion fails if it never does.
        assertTrue("downloaded", TestVideos.idleUntil(Duration.ofMillis(50), () -> holder.getProgressView().getState() == 3));
        // A second tap on the same cell, now downloaded, picks it as a clip.
        cell.performClick();
        SelectClipTest.idle();

        // The expected local path is the material directory plus the same relative path the server
        // serves the file under.
        File local = new File(AppPaths.MATERIAL_DIR + "image_material/Background/1.jpg");
        List<MediaItem> clips = MediaDataRepository.getDataOperate();
        assertEquals(1, clips.size());
        assertEquals(local.getPath(), clips.get(0).getPath());
        // Files.mismatch returns -1 only when both files hold identical bytes.
        assertEquals(-1, Files.mismatch(local.toPath(), new File("stubs/materialserver/files/imageMaterial/image_material/Background/1.jpg").toPath()));
    }
}
