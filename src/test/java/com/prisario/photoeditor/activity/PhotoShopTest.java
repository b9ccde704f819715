/*
 * Follows a background group from the collage editor through the shop and its detail page and
 * back, under Robolectric with native graphics. Each screen is built from the intent the previous
 * one started for a result, and the results travel back in reverse order through receiveResult:
 * the detail page's result goes to the shop, then the shop's result to the collage. The material
 * server, started once for the class, supplies the group list and the download. The helpers idle
 * the main looper for simulated time and lay a list out before tapping one of its holders.
 */
package com.prisario.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.TestPhotos;
import com.prisario.videoeditor.TestVideos;

import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.manager.params.CollageParams;
import com.prisario.photoeditor.model.download.ButtonProgressView;
import com.prisario.photoeditor.view.collage.CollageParentView;
import com.prisario.photoeditor.view.collage.template.TemplateHelper;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import photo.to.video.music.slideshow.R;

/**
 * The collage's background panel's shop entry opens the shop; a background group downloaded there from the
 * material-server stand-in comes back to the panel, which offers its images as the collage's background.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoShopTest {

    @BeforeClass
    public static void serveMaterials() throws Exception {
        // Started once before any test; the shop's list and the download come from it.
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    @Test
    public void backgroundGroupFromTheShopIsOfferedInTheCollagePanel() throws Exception {
        // Mounts storage so the download has somewhere to land.
        TestPhotos.mountStorage();
        List<Photo> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Two blank 40x30 photos, matching the two-photo template chosen below.
            photos.add(TestPhotos.photo(TestPhotos.save("photo" + i + ".jpg", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888))));
        }
        // Decodes the first photo on the main thread so later decodes on worker threads find the
        // native class table filled.
        TestPhotos.fillJniClassTable(new File(photos.get(0).getData()));
        // The first of the templates for two photos.
        CollageParams params = new CollageParams().setPhotos(photos).setTemplate(TemplateHelper.get().getTemplates(2).get(0));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class).putExtra(CollageParams.EXTRA_PARAMS, params);
        CollageActivity collage = Robolectric.buildActivity(CollageActivity.class, start).setup().get();
        // Two seconds of simulated time for the collage's delayed setup.
        idle(2000);

        // The bottom bar's background menu (tag 4), then its background page's first entry: the shop.
        ViewGroup navigation = collage.findViewById(R.id.navigation_layout);
        for (int i = 0; i < navigation.getChildCount(); i++) {
            // Integer.valueOf(4).equals tolerates children with no tag or a tag of another type,
            // where a cast would throw; every child tagged 4 is clicked.
            if (Integer.valueOf(4).equals(navigation.getChildAt(i).getTag())) {
                navigation.getChildAt(i).performClick();
            }
        }
        idle(500);
        clickItem(collage.findViewById(R.id.bg_group_list), 0);
        // The shop is started for a result, so the request is read from the for-result queue.
        ShadowActivity.IntentForResult toShop = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(ShopActivity.class.getName(), toShop.intent.getComponent().getClassName());

        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, toShop.intent).setup().get();
        RecyclerView groups = shop.findViewById(R.id.recycler_view);
        // Polls every 50 ms until the group list holds items from the server.
        TestVideos.waitFor(Duration.ofMillis(50), () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0);
        clickItem(groups, 0);
        ShadowActivity.IntentForResult toDetails = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(ShopDetailsActivity.class.getName(), toDetails.intent.getComponent().getClassName());

        ShopDetailsActivity details = Robolectric.buildActivity(ShopDetailsActivity.class, toDetails.intent).setup().get();
        ButtonProgressView download = details.findViewById(R.id.downloadButton);
        // Lets the detail page finish loading before the download button is tapped.
        idle(2000);
        download.performClick();
        // Runs the looper in 50 ms steps until the button reaches state 2, which the next
        // assertion names as its use state.
        TestVideos.idleUntil(Duration.ofMillis(50), () -> download.getState() == 2);
        assertEquals("the button says use", 2, download.getState());
        // A second tap, now in the use state, comes before the detail page's result intent is read
        // below.
        download.performClick();

        // The group goes back through the shop to the collage, whose panel opens its images.
        shadowOf(shop).receiveResult(toDetails.intent, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        // The shop must finish after passing the result on, so its own result intent is ready to
        // forward.
        assertTrue(shop.isFinishing());
        shadowOf(collage).receiveResult(toShop.intent, Activity.RESULT_OK, shadowOf(shop).getResultIntent());
        // Gives the collage one second to switch its panel to the group's images.
        idle(1000);
        RecyclerView images = collage.findViewById(R.id.bg_image_list);
        assertNotNull("the group's images are offered", images);
        // The downloaded group holds two images.
        assertEquals(2, images.getAdapter().getItemCount());
        clickItem(images, 0);
        String path = ((CollageParentView) collage.findViewById(R.id.collage_parent_view)).getImagePath();
        // The chosen image must be a real file under Background/Pastel; the path itself is the
        // failure message.
        assertTrue(path, path.endsWith("/Background/Pastel/pastel_1.png") && new File(path).isFile());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void clickItem(RecyclerView list, int position) {
        // Measures 1080 wide exactly and up to 1600 tall, then lays out at least 300 tall, so
        // holders exist even when the list measures empty.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 300));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("item " + position + " shown", holder);
        holder.itemView.performClick();
        // Gives the click's posted work 100 ms of simulated time.
        idle(100);
    }
}
