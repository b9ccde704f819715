/*
 * Checks clip reordering end to end. ProjectClips.put seeds three clips, and the editor's sort
 * page starts ReorderActivity for a result. The drag is made by calling the ItemTouchHelper
 * callback directly, and back hands the result to the editor. The final order is read from
 * MediaDataRepository.
 */
package com.prisario.videoeditor.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.activity.ReorderActivity;
import com.prisario.videoeditor.entity.MediaDataRepository;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import java.util.List;
import photo.to.video.music.slideshow.R;

/** Editor -> sort page -> reorder screen; dragging the first clip onto the last moves it there in the project. */
@RunWith(RobolectricTestRunner.class)
public class ReorderTest {

    @Test
    public void dragMovesClipInProject() throws Exception {
        List<MediaItem> clips = ProjectClips.put(3);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        // Tab index 10 is the sort tab; idle lets the pager create its fragment before it is
        // looked up by the "sort" key.
        editor.getBinding().functionTabs.getTabAt(10).select();
        shadowOf(Looper.getMainLooper()).idle();
        editor.getFunctionsPagerAdapter().getFragments().get("sort").requireView().findViewById(R.id.single_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ReorderActivity.class.getName(), request.intent.getComponent().getClassName());

        ReorderActivity reorder = Robolectric.buildActivity(ReorderActivity.class, request.intent).setup().get();
        RecyclerView recycler = reorder.binding.recycler;
        // measure(0, 0) followed by a 720x1280 layout creates view holders for all three rows.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 720, 1280);
        assertEquals(3, recycler.getAdapter().getItemCount());
        // ItemTouchHelper attaches as an item decoration, so index 0 is taken to be it; its
        // callback field is private and read by reflection.
        ItemTouchHelper helper = (ItemTouchHelper) recycler.getItemDecorationAt(0);
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(helper, "mCallback");
        RecyclerView.ViewHolder first = recycler.findViewHolderForAdapterPosition(0);
        // Non-zero movement flags mean the first row can be dragged at all.
        assertTrue(callback.getMovementFlags(recycler, first) != 0);
        // Calling onMove from position 0 to 2 replaces a touch drag; true means the adapter
        // accepted the move.
        assertTrue(callback.onMove(recycler, first, recycler.findViewHolderForAdapterPosition(2)));

        reorder.onBackPressed();
        assertTrue(reorder.isFinishing());
        ShadowActivity shadowReorder = shadowOf(reorder);
        // The reorder screen's result reaches the editor only through this call, under the
        // original request intent.
        shadowOf(editor).receiveResult(request.intent, shadowReorder.getResultCode(), shadowReorder.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        List<MediaItem> order = MediaDataRepository.getDataOperate();
        // Moving item 0 to position 2 shifts the others up, so order [0,1,2] becomes [1,2,0].
        assertEquals(clips.get(1).getPath(), order.get(0).getPath());
        assertEquals(clips.get(2).getPath(), order.get(1).getPath());
        assertEquals(clips.get(0).getPath(), order.get(2).getPath());
    }
}
