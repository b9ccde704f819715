/*
 * Robolectric test of the transition store. It opens TransitionSeriesActivity through
 * TransitionTypeSelectContract and waits for the category page's child fragments. It taps the
 * category tabs with real touch events, then checks that the first series page shows as many items
 * as the catalogue lists for its first type. It lays out the list so item views exist, clicks the
 * first one and expects the store to finish with a result. The same contract must parse that
 * result back into the very item that was tapped.
 */
package com.prisario.videoeditor.fragment.material;

import static com.prisario.videoeditor.TestVideos.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.download.DefaultTransitionCatalog;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;
import com.prisario.videoeditor.activity.TransitionSeriesActivity;
import com.prisario.videoeditor.activity.TransitionTypeSelectContract;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import photo.to.video.music.slideshow.R;

/**
 * The transition store the transition screen opens ("more"): its first category page lists that category's series
 * from the transition catalogue, and a tapped series goes back to the transition screen as the picked series.
 */
@RunWith(RobolectricTestRunner.class)
public class TransitionStoreTest {

    @Test
    public void tappedSeriesIsHandedBack() throws Exception {
        // One contract instance both builds the intent and parses the result, so the test covers
        // the round trip in both directions.
        TransitionTypeSelectContract contract = new TransitionTypeSelectContract();
        Intent intent = contract.createIntent(RuntimeEnvironment.getApplication(), Unit.INSTANCE);
        TransitionSeriesActivity store = Robolectric.buildActivity(TransitionSeriesActivity.class, intent).setup().get();
        Fragment category = store.getSupportFragmentManager().findFragmentById(R.id.material_page_container);
        assertTrue("a category page opens", idleUntil(() -> !category.getChildFragmentManager().getFragments().isEmpty()));
        // a tap on the category tabs goes to the tabs, not to a pager cast from them
        View tabs = category.requireView().findViewById(R.id.tabs);
        // The tap lands 10 px right of and below the tabs' top-left corner on screen, so it falls
        // inside the tabs view.
        int[] at = new int[2];
        tabs.getLocationOnScreen(at);
        // A DOWN followed by an UP is dispatched from the decor view, so the touch goes through
        // normal hit-testing like a real tap.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            store.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 10, at[1] + 10, 0));
        }
        TransitionSeriesFragment page = (TransitionSeriesFragment) category.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = page.requireView().findViewById(R.id.recycler);
        assertEquals(DefaultTransitionCatalog.INSTANCE.getTransitionsFor(DefaultTransitionCatalog.INSTANCE.getTypes().get(0)).size(),
                list.getAdapter().getItemCount());
        // Raw ints used as MeasureSpecs carry the UNSPECIFIED mode; the measure and layout create
        // view holders, so findViewHolderForAdapterPosition(0) returns a holder.
        list.measure(1000, 3000);
        list.layout(0, 0, 1000, 3000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The item is taken before the click so that assertSame can later require the very same
        // instance, not an equal copy.
        TransitionPresets first = page.getItems().get(0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.squareLayout).performClick();

        ShadowActivity shadow = shadowOf(store);
        assertTrue(store.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertSame(first, contract.parseResult(shadow.getResultCode(), shadow.getResultIntent()));
    }
}
