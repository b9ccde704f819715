/*
 * Takes one six-second test video from the main screen through the clip picker and its preview to
 * the trim screen. Each test then sets a range in one of two ways: by typing into the time sheet,
 * or by setting the cut handles directly. It draws the window, presses OK, waits for the screen to
 * finish and hands its result to the preview. Finally it reads the first project clip from the
 * repository and checks its range, its duration and the frames in its trimmed file. openTrim fills
 * two static fields that each test uses to send the trim result back to the preview.
 */
package com.prisario.videoeditor.activity.edit;

import static com.prisario.videoeditor.TestVideos.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.MediaRangeEvent;
import com.prisario.videoeditor.Event.MediaSelectionEvent;
import com.prisario.videoeditor.activity.MainActivity;
import com.prisario.videoeditor.activity.PreviewSingleMediaItemActivity2;
import com.prisario.videoeditor.activity.SelectClipActivity;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.entity.MediaEntity;
import com.prisario.videoeditor.fragment.SetTimeBottomSheet;
import com.prisario.videoeditor.fragment.videotrim.VideoTrimDetailsCutFragment;
import com.prisario.videoeditor.view.VideoTrimView;
import com.google.android.material.tabs.TabLayout;
import java.util.List;
import photo.to.video.music.slideshow.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

/**
 * A picked 6 s video, one colour a second: its preview (long press in the grid) opens the trim screen; 00:01..00:04 kept becomes the clip's
 * range and file (the frames of seconds 1..3); on the cut tab, 00:01..00:03 removed leaves the other 4 s as the clip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ClipTrimTest {

    /**
     * openTrim overwrites this field on every call. The tests read it only after calling openTrim,
     * to deliver the trim's result.
     */
    static PreviewSingleMediaItemActivity2 preview;
    /**
     * The intent that started the trim screen, used again when its result is matched.
     */
    static Intent toTrim;

    /** A picked 6 s video (with sound: the cut joins the parts' sound too), its preview opened by a long press in the picker, and the trim screen opened from the preview's edit button. */
    static EditClipTrimActivity openTrim() throws Exception {
        MediaEntity entity = entity(colours("clip.mp4", 6, 320, 240, true), 6, 320, 240);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBinding().functions1.click1.performClick();
        // The picker is built from the intent that the main screen's first function button
        // started.
        SelectClipActivity picker = Robolectric.buildActivity(SelectClipActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        // The selection is posted before the long press, so the clip already exists in the
        // repository when its preview opens.
        AppBus.getInstance().post(new MediaRangeEvent(entity, null)); // tap: the video becomes the first clip
        AppBus.getInstance().post(new MediaSelectionEvent(entity, new int[2])); // long press: its preview
        idle();
        Intent toPreview = shadowOf(picker).getNextStartedActivity();
        assertEquals(PreviewSingleMediaItemActivity2.class.getName(), toPreview.getComponent().getClassName());
        preview = Robolectric.buildActivity(PreviewSingleMediaItemActivity2.class, toPreview).setup().get();
        // The edit button uses a plain start, not a start for a result, so getNextStartedActivity
        // finds the trim intent.
        preview.findViewById(R.id.iv_edit).performClick();
        toTrim = shadowOf(preview).getNextStartedActivity();
        assertEquals(EditClipTrimActivity.class.getName(), toTrim.getComponent().getClassName());

        EditClipTrimActivity trim = Robolectric.buildActivity(EditClipTrimActivity.class, toTrim).setup().get();
        idle();
        return trim;
    }

    @Test
    public void trimmedRangeReachesTheProjectClip() throws Exception {
        EditClipTrimActivity trim = openTrim();
        trim.findViewById(R.id.time_setting).performClick();
        idle();
        // requireDialog throws if the fragment tagged "setTime" has no dialog, so a sheet that
        // failed to show makes the test fail here.
        Dialog sheet = ((SetTimeBottomSheet) trim.getSupportFragmentManager().findFragmentByTag("setTime")).requireDialog();
        ((TextView) sheet.findViewById(R.id.min_edit)).setText("0");
        ((TextView) sheet.findViewById(R.id.sec_edit)).setText("1");
        ((TextView) sheet.findViewById(R.id.edit_ms)).setText("0");
        ((TextView) sheet.findViewById(R.id.bottom_min_edit)).setText("0");
        ((TextView) sheet.findViewById(R.id.bottom_sec_edit)).setText("4");
        ((TextView) sheet.findViewById(R.id.bottom_edit_ms)).setText("0");
        // The top fields hold the start, 0:01.0, and the bottom fields the end, 0:04.0. The kept
        // interval is therefore 4000 - 1000 = 3000 ms.
        sheet.findViewById(R.id.rl_ok).performClick();
        idle();
        draw(trim.getWindow().getDecorView()); // the handles' times come from the drawing
        trim.findViewById(R.id.rl_ok).performClick();
        // idleUntil keeps running the looper until finishing is seen, rather than checking right
        // after the click.
        assertTrue("the trim finishes", idleUntil(trim::isFinishing));
        // The trim reports RESULT_CANCELED, and that same code is passed on to the preview. The
        // checks below read the repository, not the result code.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(trim).getResultCode());
        shadowOf(preview).receiveResult(toTrim, Activity.RESULT_CANCELED, shadowOf(trim).getResultIntent());
        idle();

        MediaItem clip = MediaDataRepository.getDataOperate().get(0);
        assertNotNull(clip.getVideoCutInterval());
        // The values are in milliseconds with 100 ms of slack: the start at 1000, and the length
        // 3000, which is end 4000 minus start 1000.
        assertEquals(1000, clip.getVideoCutInterval().getStartDuration(), 100);
        assertEquals(3000, clip.getVideoCutInterval().getInterval(), 100);
        assertEquals(3000, clip.getDuration(), 100);
        assertEquals(3.0, seconds(clip.getTrimPath()), 0.5);
        // Each second of the source has its own colour, so the kept span 1000..4000 ms shows
        // seconds 1, 2 and 3.
        assertEquals(List.of(1, 2, 3), secondsShown(clip.getTrimPath())); // the frames of seconds 1..3, in order
    }

    @Test
    public void cutRangeLeavesTheRestAsTheClip() throws Exception {
        EditClipTrimActivity trim = openTrim();
        TabLayout tabs = trim.findViewById(R.id.tablayout);
        tabs.getTabAt(1).select(); // "Cut"
        idle();
        // The cut fragment is found by its type among the manager's fragments. get() throws if it
        // is not there.
        VideoTrimDetailsCutFragment cut = (VideoTrimDetailsCutFragment) trim.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideoTrimDetailsCutFragment).findFirst().get();
        VideoTrimView strip = cut.requireView().findViewById(R.id.video_trim_view);
        strip.setCutLeftX(1000); // the handles' own setters (ms), as the saved-range restore uses them
        strip.setCutRightX(3000);
        // The window is drawn after the setters so the strip works out its handle times before OK
        // reads them.
        draw(trim.getWindow().getDecorView());
        trim.findViewById(R.id.rl_ok).performClick();
        assertTrue("the cut finishes", idleUntil(trim::isFinishing));
        shadowOf(preview).receiveResult(toTrim, Activity.RESULT_CANCELED, shadowOf(trim).getResultIntent());
        idle();

        MediaItem clip = MediaDataRepository.getDataOperate().get(0);
        assertTrue(clip.getVideoCutInterval().isModeCut());
        // Cutting 1000..3000 ms removes 2000 ms from 6000 ms, leaving 4000 ms.
        assertEquals(4000, clip.getVideoCutInterval().getInterval(), 100); // 00:01..00:03 removed from 6 s
        assertEquals(4.0, seconds(clip.getTrimPath()), 0.5);
        // Seconds 1 and 2 fill the removed 1000..3000 ms, so second 0 and seconds 3 to 5 remain,
        // in that order.
        assertEquals(List.of(0, 3, 4, 5), secondsShown(clip.getTrimPath()));
    }
}
