/*
 * Opens the particle store the way a caller would, with an intent built by ParticleSelectContract,
 * and waits for the category fragment in material_page_container to add its first page. It deletes
 * the first item's saved file so that the first tap has to download it, then waits for the file to
 * appear. After idling it taps the same square again. The store must then finish with RESULT_OK,
 * and the contract must parse the result back to the very same GlobalParticles object.
 */
package com.prisario.videoeditor.fragment.material;

import static com.prisario.videoeditor.TestVideos.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles;
import com.prisario.videoeditor.activity.ParticleActivity;
import com.prisario.videoeditor.activity.ParticleSelectContract;
import java.io.File;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import materialserver.MaterialServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import photo.to.video.music.slideshow.R;

/**
 * The particle store (ParticleActivity): a tapped online particle of the first category downloads from the material
 * server; tapped again once it is there, it goes back to the caller as the picked particle.
 */
@RunWith(RobolectricTestRunner.class)
public class ParticleStoreTest {

    /** The server starts before the application, whose start reads the material address. */
    @BeforeClass
    public static void serveMaterials() throws Exception {
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    @Test
    public void downloadedParticleIsHandedBack() throws Exception {
        ParticleSelectContract contract = new ParticleSelectContract();
        // The contract takes no input, so Unit.INSTANCE is passed in its place.
        Intent intent = contract.createIntent(RuntimeEnvironment.getApplication(), Unit.INSTANCE);
        ParticleActivity store = Robolectric.buildActivity(ParticleActivity.class, intent).setup().get();
        Fragment category = store.getSupportFragmentManager().findFragmentById(R.id.material_page_container);
        assertTrue("a category page opens", idleUntil(() -> !category.getChildFragmentManager().getFragments().isEmpty()));
        TypeParticleFragment page = (TypeParticleFragment) category.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = page.requireView().findViewById(R.id.recycler);
        list.measure(1000, 3000);
        list.layout(0, 0, 1000, 3000);
        // After layout, the idle lets the rows bind, so a holder exists at position 0.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        GlobalParticles first = page.getItems().get(0);
        // savePath is where the download lands, and the checks below use its presence to tell a
        // downloaded particle from an online one.
        File saved = new File(first.savePath);
        assertTrue(first.isOnline());
        // Deleting the file, whose result is ignored so a missing file is fine, makes sure a file
        // left by an earlier run cannot turn the first tap into a pick.
        saved.delete();
        View square = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.squareLayout);

        square.performClick();
        assertTrue("the particle downloads", idleUntil(saved::isFile));
        // Five seconds of idling let the post-download updates run, so the second tap sees the
        // particle as downloaded.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        square.performClick();

        ShadowActivity shadow = shadowOf(store);
        assertTrue(store.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // assertSame checks identity, so a parsed copy that was only equal would fail.
        assertSame(first, contract.parseResult(shadow.getResultCode(), shadow.getResultIntent()));
    }
}
