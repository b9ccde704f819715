/*
 * Starts a project from a transition material and works through the transition screen. The test
 * waits for the default transition catalogue, stores one entry as the selected preset and opens
 * the clip picker in material mode with three clips. Pressing Next starts the transition screen,
 * which applies the material's transition to the second clip. Tapping a list item changes that
 * clip's transition. The settings dialog's second row, followed by save, sets the same transition
 * on the later clips and starts the editor.
 */
package com.prisario.videoeditor.activity.edit;

import static org.junit.Assert.assertEquals;
import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import app.download.DefaultTransitionCatalog;
import app.download.DownloadDataHelper;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.activity.SelectClipActivity;
import com.prisario.videoeditor.entity.MediaDataRepository;
import config.AppConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import java.time.Duration;
import photo.to.video.music.slideshow.R;

/**
 * A project started from a transition material: Next in the clip picker opens the transition screen, which applies
 * the material's transition; a transition tapped there is set on the clip, "apply to all" sets it on every clip,
 * and save goes on to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class EditTransitionTest {

    private static void idle() {
        // Every step of this test idles the main looper for one second of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void transitionIsSetOnOneClipAndOnAll() throws Exception {
        // This call starts the catalogue loading, and idleUntil then runs the looper until the
        // list holds at least three entries.
        DownloadDataHelper.INSTANCE.getTransitionFlow();
        TestVideos.idleUntil(() -> DefaultTransitionCatalog.INSTANCE.getTransitions().size() >= 3);
        TransitionPresets material = DefaultTransitionCatalog.INSTANCE.getTransitions().get(1);
        // The preset is kept in a static field that the screens below read.
        AppConfig.selectedPreset = material;
        Intent create = new Intent(RuntimeEnvironment.getApplication(), SelectClipActivity.class).putExtra("material_create", true);
        SelectClipActivity picker = Robolectric.buildActivity(SelectClipActivity.class, create).setup().get();
        idle();
        // The three clips are put into the repository after the picker is built and before Next is
        // pressed.
        ProjectClips.put(3);
        picker.getBinding().buttonNext.performClick();
        ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(EditTransitionActivity.class.getName(), request.intent.getComponent().getClassName());

        EditTransitionActivity screen = Robolectric.buildActivity(EditTransitionActivity.class, request.intent).setup().get();
        idle();
        assertEquals("the material's transition is on the second clip", material.getTypes()[0],
                MediaDataRepository.getDataOperate().get(1).getTransitionFilter().getTransitionType());

        RecyclerView list = screen.getBinding().transitionRecycler;
        // Raw ints passed to measure carry no mode bits, so they are UNSPECIFIED specs. The
        // 3000-pixel layout that follows leaves room for position 3 to get a bound view holder.
        list.measure(3000, 300);
        list.layout(0, 0, 3000, 300);
        idle();
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The expected type is read from the catalogue at the same index as the tapped list
        // position.
        TransitionType chosen = DefaultTransitionCatalog.INSTANCE.getTransitions().get(3).getTypes()[0];
        assertEquals(chosen, MediaDataRepository.getDataOperate().get(1).getTransitionFilter().getTransitionType());

        screen.getBinding().setting.performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        // The settings dialog is the latest one shown, and its second row is clicked before save.
        settings.findViewById(R.id.rl_two).performClick();
        shadowOf(screen).clickMenuItem(R.id.agree_save);
        idle();
        // Only clips 1 and 2 are checked; the first clip's transition is not asserted.
        for (int i = 1; i < 3; i++) {
            assertEquals(chosen, MediaDataRepository.getDataOperate().get(i).getTransitionFilter().getTransitionType());
        }
        assertTrue(screen.isFinishing());
        // Save starts the editor for a result while the transition screen finishes.
        Intent editor = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
    }
}
