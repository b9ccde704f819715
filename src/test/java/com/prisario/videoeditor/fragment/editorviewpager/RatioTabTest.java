package com.prisario.videoeditor.fragment.editorviewpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.utils.SharedPreferencesUtil;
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = editor.getFunctionsPagerAdapter().getFragments().get("ratio").requireView().findViewById(R.id.recycler_ratio);
        list.measure(3000, 400);
        list.layout(0, 0, 3000, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.shape_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(RatioType._1_1, editor.getMediaConfig().getRatioType());
        assertEquals(RatioType._1_1.key, (int) SharedPreferencesUtil.getInt("edit_ratio_select" + MediaDataRepository.getProjectID()));
    }
}
