package com.prisario.videoeditor.fragment.editorviewpager;

import static org.junit.Assert.assertEquals;
import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;
import com.prisario.mediasdk.module.entity.AudioMediaItem;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.activity.WelcomeActivity;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.utils.PathUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import photo.to.video.music.slideshow.R;

/**
 * In the editor, the transition tab lists the transition series; a tap on one gives every clip its transitions and,
 * on a fresh install, one of the app's own local tracks as the music, and the editor is free again.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTabsTest {

    @Test
    public void transitionTabAppliesTheSeriesToTheClips() throws Exception {
        // The program starts as Android starts it: the splash lays out the shipped files, then opens the home screen.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Polled every 100 ms: once the home screen is started, the splash has laid out the
        // shipped files, and the music check further down reads the music folder it fills.
        assertTrue("the splash opens the home screen", TestVideos.idleUntil(Duration.ofMillis(100), () -> shadowOf(welcome).getNextStartedActivity() != null));
        // Three clips, so the loop below checks transitions for clips 0, 1 and 2.
        List<MediaItem> items = ProjectClips.put(3);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        TransitionSeriesFragment tab = (TransitionSeriesFragment) ProjectClips.openTab(editor, 2, "transition");
        TestVideos.idleUntil(() -> !tab.getItems().isEmpty());
        assertTrue("the tab lists the series", tab.getItems().size() > 1);
        // Item index 1 is tapped as adapter position 1 below, so items and adapter positions line
        // up one to one in this list.
        TransitionPresets chosen = tab.getItems().get(1);
        RecyclerView list = tab.recyclerView;
        // The RecyclerView binds no rows until it is measured and laid out, and without a bound
        // row the view holder at position 1 would be null.
        list.measure(2000, 400);
        list.layout(0, 0, 2000, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Applying a series runs asynchronously, so the wait covers both conditions: the loading
        // view is gone and the series is set.
        TestVideos.idleUntil(() -> !editor.isLoadingShowing() && MediaDataRepository.getCurrentTransitionSeries() == chosen);
        assertEquals(chosen, MediaDataRepository.getCurrentTransitionSeries());
        assertTrue("the editor is no longer busy", !editor.isLoadingShowing());
        for (int i = 0; i < items.size(); i++) {
            // Clip i gets types[i % n], so the types repeat across the clips; with 2 types, clip 2
            // gets types[0] again.
            assertEquals(chosen.getTypes()[i % chosen.getTypes().length],
                    MediaDataRepository.getDataOperate().get(i).getTransitionFilter().getTransitionType());
        }
        // The music is one of the app's own tracks, laid out in the music folder, a real sound with a length.
        List<String> shipped = Arrays.asList(RuntimeEnvironment.getApplication().getAssets().list("preset/local_music"));
        List<AudioMediaItem> music = MediaDataRepository.getAudioList();
        assertEquals("the series set a track as the music", 1, music.size());
        File track = new File(music.get(0).getPath());
        // The track must sit directly in MUSIC_DIR, not merely somewhere with the same name.
        assertEquals(new File(PathUtils.MUSIC_DIR), track.getParentFile());
        assertTrue("a shipped track: " + track.getName(), shipped.contains(track.getName()));
        // This decodes the file, so an empty or broken file with a shipped name fails here.
        assertTrue("it lasts a few seconds", TestVideos.seconds(track.getPath()) > 1);
        // An export can start: the quality chooser's Export shows the export's progress.
        editor.getBinding().rlExport.performClick();
        TestVideos.idle();
        // btn_action is the quality chooser's Export button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_action).performClick();
        TestVideos.idle();
        // The export's progress is a popup window, not a dialog, so it is looked up through the
        // application's shadow.
        PopupWindow progress = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the export's progress shows", progress.isShowing() && progress.getContentView().findViewById(R.id.progress) != null);
    }

}
