/*
 * Opens the editor on a two-clip project in Robolectric and checks two controls of the pager
 * fragment registered under "ratio". Each test selects tab index 4, idles the main looper so the
 * fragment gets a view, then gives one control a size by hand and acts on it. The first test taps
 * a row of the ratio list and checks both the editor's media config and a preference stored per
 * project. The second drags the zoom seek bar from its middle to its right end and checks the zoom
 * scale in the repository and in the config's background info.
 */
package com.prisario.videoeditor.fragment.editorviewpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.utils.SharedPreferencesUtil;
import com.prisario.videoeditor.view.seekbar.ZoomScaleSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.time.Duration;
import photo.to.video.music.slideshow.R;

/** In the editor, a ratio tapped on the ratio tab becomes the preview's ratio and is kept for the project. */
@RunWith(RobolectricTestRunner.class)
public class RatioTabTest {

    @Test
    public void tappedRatioBecomesTheProjectsRatio() throws Exception {
        EditorActivity editor = ProjectClips.openEditor(2);
        editor.getBinding().functionTabs.getTabAt(4).select();
        // Without this idle, requireView on the next line can fail because the fragment has not
        // created its view yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = editor.getFunctionsPagerAdapter().getFragments().get("ratio").requireView().findViewById(R.id.recycler_ratio);
        list.measure(3000, 400);
        // A RecyclerView creates no view holders until it is laid out, so without measure and
        // layout the lookup below would return null.
        list.layout(0, 0, 3000, 400);
        // The longer idle lets the adapter's posted binding finish before a holder is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The tap goes to the shape_view child of the row at adapter position 1, and the asserts
        // below expect that row to be the 1:1 ratio.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.shape_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(RatioType._1_1, editor.getMediaConfig().getRatioType());
        // The key is "edit_ratio_select" followed by the project ID, so each project keeps its own
        // choice, and the stored value is the enum's int key rather than its name.
        assertEquals(RatioType._1_1.key, (int) SharedPreferencesUtil.getInt("edit_ratio_select" + MediaDataRepository.getProjectID()));
    }

    @Test
    public void draggedZoomBarSetsTheProjectsZoomScale() throws Exception {
        EditorActivity editor = ProjectClips.openEditor(2);
        editor.getBinding().functionTabs.getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ZoomScaleSeekBar bar = editor.getFunctionsPagerAdapter().getFragments().get("ratio").requireView().findViewById(R.id.sb_zoom);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // EXACTLY specs fix the bar at 1000 by 100 pixels, so the touch x values below land on
        // known places along the track.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 100);
        long t = SystemClock.uptimeMillis();
        // From the thumb at the middle (scale 1) to the right end (offset 100, scale 2), then released.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 50, 0));
        // At x 999 the move stays one pixel inside the 1000-pixel-wide bar, on its right end.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 999, 50, 0));
        // The UP event ends the gesture, and the idle after it lets any posted update run before
        // the checks.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 999, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A delta of 0 makes the scale match 2 exactly, so a value that is merely close still
        // fails.
        assertEquals(2f, MediaDataRepository.getZoomScale(), 0f);
        assertEquals(2f, editor.getMediaConfig().getBgInfo().getZoomScale(), 0f);
    }
}
