/*
 * Opens the editor through ProjectClips.openEditor(2), reaches the filter panel through function
 * tab 9 and its single button, then taps items in the panel's lists. One test picks a filter,
 * saves, and renders a red bitmap on the CPU through the saved filter to check it comes out grey;
 * the other applies strength 80 to the adjust tab's first item and runs it on one pixel. The
 * helpers are shared: tap lays a list out so its view holders exist before clicking, and idle runs
 * the main looper and then sleeps briefly.
 */
package com.prisario.videoeditor.fragment;

import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.gpufilter.adjust.GPUAdjustColorFilter;
import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.base.MyApplication;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.entity.MediaEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import filter.Filter;
import filter.GPUImage;
import photo.to.video.music.slideshow.R;

/** Editor -> filter page -> the filter panel: a filter chosen from a set and saved is the clip's filter, and it draws; an adjust value reaches the clip's adjust filter. */
@RunWith(RobolectricTestRunner.class)
public class FilterTabTest {

    @Test
    public void chosenFilterIsSavedOnTheClipAndDraws() throws Exception {
        EditFilterFragment panel = openPanel();
        EditorActivity editor = (EditorActivity) panel.requireActivity();
        TabFilterFragment tab = panel.getFilterTab();

        // The set list: "black and white" (position 10), then its fourth filter, BW4.
        tap(tab.getBinding().filterSetRecyclerView, 10);
        tap(tab.getBinding().filterRecyclerView, 3);
        // Before saving, the choice lives on the panel's own media items; the repository's clip is
        // checked only after save.
        assertEquals(MagicFilterType.BW4, panel.getMediaItems().get(0).getAfilter().getFilterType());

        panel.getBinding().saveButton.performClick();
        // Save closes the panel; polling in 50 ms steps waits until the editor_panel fragment is
        // gone, after which the repository clip must carry BW4.
        TestVideos.idleUntil(Duration.ofMillis(50), () -> editor.getSupportFragmentManager().findFragmentByTag("editor_panel") == null);
        MediaItem clip = MediaDataRepository.getDataOperate().get(0);
        assertEquals(MagicFilterType.BW4, clip.getAfilter().getFilterType());

        // The saved filter draws the red picture grey.
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Red 200, 40, 40 has red and green 160 apart; a grey result keeps them within 30 of each
        // other.
        picture.eraseColor(Color.rgb(200, 40, 40));
        int drawn = GPUImage.renderOnCpu(picture, (Filter) clip.getAfilter()).getPixel(1, 1);
        assertTrue("grey: " + Integer.toHexString(drawn), Math.abs(Color.red(drawn) - Color.green(drawn)) < 30);
    }

    @Test
    public void adjustValueReachesTheClipsFilter() throws Exception {
        EditFilterFragment panel = openPanel();
        // Tab 1 of the panel is the adjust tab, and its list's first item is brightness.
        panel.getBinding().tabLayout.getTabAt(1).select();
        idle(100);
        tap(panel.getAdjustTab().getBinding().recyclerView, 0); // brightness
        // applyFilterProgress takes the bar's value directly, so no seek bar touch is needed; 80
        // is then read back from the clip's first adjust filter.
        panel.applyFilterProgress(80); // the strength bar moved to 80
        GPUAdjustColorFilter brightness = (GPUAdjustColorFilter) panel.getMediaItems().get(0).getAdjustFilters().get(0);
        assertEquals(MagicFilterType.AdjustBrightness, brightness.getFilterType());
        assertEquals(80, brightness.getValue());
        // A grey pixel of 100 must come back with red above 100 once brightness 80 is applied to
        // this 1x1 image.
        int[] pixel = {Color.rgb(100, 100, 100)};
        brightness.applyPixels(pixel, 1, 1);
        assertTrue("brighter: " + Integer.toHexString(pixel[0]), Color.red(pixel[0]) > 100);
    }

    private static EditFilterFragment openPanel() throws Exception {
        EditorActivity editor = ProjectClips.openEditor(2);
        // The label check after selecting confirms that tab 9 is the filter tab, so a reordered
        // tab bar fails here rather than later.
        editor.getBinding().functionTabs.getTabAt(9).select();
        idle(0);
        assertEquals(editor.getString(R.string.filter), editor.getBinding().functionTabs.getTabAt(9).getText().toString());
        // The filter page's single button opens the panel as the editor_panel fragment; idle(2000)
        // gives it time to load.
        editor.getFunctionsPagerAdapter().getFragments().get("filter").requireView().findViewById(R.id.single_button).performClick();
        idle(2000);
        return (EditFilterFragment) editor.getSupportFragmentManager().findFragmentByTag("editor_panel");
    }

    /**
     * A wide 4000x400 layout binds the first items; after scrollToPosition a second measure and
     * layout bind the target holder, without which findViewHolderForAdapterPosition would return
     * null.
     */
    private static void tap(RecyclerView list, int position) throws InterruptedException {
        list.measure(4000, 400);
        list.layout(0, 0, 4000, 400);
        idle(100);
        list.scrollToPosition(position);
        list.measure(4000, 400);
        list.layout(0, 0, 4000, 400);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(100);
    }

    /**
     * idleFor advances the looper's clock, and the 20 ms sleep lets real time pass as well.
     */
    private static void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(20);
    }
}
