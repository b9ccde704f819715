/*
 * Walks from the home screen to the sticker editor across several activities. Robolectric records
 * intents but does not launch them, so each screen is built from the intent the previous one
 * recorded. MainActivity's template button opens MaterialActivity, and tab 3 must show a
 * StickerFragment with two groups. The first group's row opens PagShopDetailsActivity for a
 * result, its download button is tapped, and its result is delivered back to the hub by hand. The
 * hub then starts SelectClipActivity, and with one clip in place Next starts EditStickerActivity.
 * Its sticker dialog must open on the Balloons group.
 */
package com.prisario.videoeditor.fragment.material;

import static com.prisario.videoeditor.TestVideos.idleUntil;
import static com.prisario.videoeditor.TestVideos.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.prisario.photoeditor.model.download.ButtonProgressView;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.activity.MainActivity;
import com.prisario.videoeditor.activity.MaterialActivity;
import com.prisario.videoeditor.activity.PagShopDetailsActivity;
import com.prisario.videoeditor.activity.SelectClipActivity;
import com.prisario.videoeditor.activity.edit.EditStickerActivity;
import com.prisario.videoeditor.entity.StickerGifEntity;
import com.prisario.videoeditor.fragment.EditStickerFragment;
import com.prisario.videoeditor.fragment.MyStickerDialogFragment;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import materialserver.MaterialServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import permission.AllMediaPermission;
import photo.to.video.music.slideshow.R;

/**
 * Home template tab -> material hub -> sticker tab: a sticker group downloaded from the material server and used
 * opens the clip picker; Next opens the sticker screen on the picked clips, its sticker pages on that group.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerMaterialTest {

    @BeforeClass
    public static void serveMaterials() throws Exception {
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    @Test
    public void usedStickerGroupStartsProject() throws Exception {
        // Media permissions are granted before MainActivity is built, so its start sees them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AllMediaPermission.FACTORY.getPermissions());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        main.getBinding().clickTemplate.performClick();
        // getNextStartedActivity removes the intent it returns from the recorded list.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MaterialActivity.class.getName(), open.getComponent().getClassName());
        MaterialActivity hub = Robolectric.buildActivity(MaterialActivity.class, open).setup().get();
        ((TabLayout) hub.findViewById(R.id.tab_layout)).getTabAt(3).select();
        // A one-element array lets the polling lambda store the fragment it finds, which a local
        // variable could not, because lambdas capture only effectively final locals.
        StickerFragment[] page = new StickerFragment[1];
        // The && chain stops at the first false part, so getView and the adapter are read only
        // once the fragment exists; polling ends once the list holds two groups.
        waitFor(() -> (page[0] = (StickerFragment) hub.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StickerFragment).findFirst().orElse(null)) != null
                && page[0].getView() != null && page[0].getRvSticker().getAdapter().getItemCount() == 2);

        // The first group (Balloons) opens its details; download, then use.
        RecyclerView list = page[0].getRvSticker();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The details screen is started for a result, so its intent is read from the for-result
        // record.
        Intent details = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(PagShopDetailsActivity.class.getName(), details.getComponent().getClassName());
        PagShopDetailsActivity shop = Robolectric.buildActivity(PagShopDetailsActivity.class, details).setup().get();
        ButtonProgressView button = shop.findViewById(R.id.btn_download);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        button.performClick();
        // This polls every 50 ms until the button reports state 2, and the second tap is made only
        // in that state.
        waitFor(Duration.ofMillis(50), () -> button.getState() == 2);
        button.performClick();
        // receiveResult passes the shop's recorded result code and intent to the hub as the result
        // of the details request, because no activity result is delivered automatically.
        shadowOf(hub).receiveResult(details, shadowOf(shop).getResultCode(), shadowOf(shop).getResultIntent());

        Intent[] pick = new Intent[1];
        // Each poll removes one recorded intent, so polling goes on until an intent for
        // SelectClipActivity turns up, and any other intent is skipped.
        waitFor(() -> (pick[0] = shadowOf(hub).getNextStartedActivity()) != null
                && SelectClipActivity.class.getName().equals(pick[0].getComponent().getClassName()));
        SelectClipActivity picker = Robolectric.buildActivity(SelectClipActivity.class, pick[0]).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The clip is put in place after the picker is built and before Next is tapped, so Next
        // finds one picked clip.
        ProjectClips.put(1);
        picker.getBinding().buttonNext.performClick();
        Intent next = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(EditStickerActivity.class.getName(), next.getComponent().getClassName());

        EditStickerActivity screen = Robolectric.buildActivity(EditStickerActivity.class, next).setup().get();
        EditStickerFragment panel = (EditStickerFragment) screen.getSupportFragmentManager().findFragmentByTag("sticker_panel");
        // The dialog fragment can exist before its Dialog does, so both are polled before
        // findViewById is called on the dialog.
        waitFor(() -> panel.getStickerDialog() != null && panel.getStickerDialog().getDialog() != null);
        MyStickerDialogFragment stickers = panel.getStickerDialog();
        List<Object> groups = stickers.getViewModel().getStickerItems();
        ViewPager pages = stickers.getDialog().findViewById(R.id.sticker_view_pager);
        // The items are plain Objects, so each is checked with instanceof before the cast, and the
        // item at the pager's current page must be the Balloons group.
        assertTrue("the sticker pages open on the group", idleUntil(() -> pages.getAdapter() != null
                && groups.get(pages.getCurrentItem()) instanceof StickerGifEntity
                && "Balloons".equals(((StickerGifEntity) groups.get(pages.getCurrentItem())).getGroup_name())));
    }
}
