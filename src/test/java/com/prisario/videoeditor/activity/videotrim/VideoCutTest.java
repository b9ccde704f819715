package com.prisario.videoeditor.activity.videotrim;

import static com.prisario.videoeditor.activity.videotrim.VideoToolsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import com.prisario.videoeditor.activity.ExportSuccessActivity;
import com.prisario.videoeditor.fragment.videotrim.VideoTrimDetailsCutFragment;
import com.prisario.videoeditor.view.VideoTrimView;
import photo.to.video.music.slideshow.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

/** The trim screen's "Cut" page on a 6 s video: removing 00:01..00:03 writes a video of the 4 s left around it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class VideoCutTest {

    @Test
    public void cutRangeIsRemoved() throws Exception {
        VideoTrimActivity picker = pick();
        picker.findViewById(R.id.button_next).performClick();
        VideoTrimDetailsActivity trim = Robolectric.buildActivity(VideoTrimDetailsActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        idle();
        trim.findViewById(R.id.mid_label).performClick(); // the "Cut" tab
        idle();
        VideoTrimDetailsCutFragment cut = (VideoTrimDetailsCutFragment) trim.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideoTrimDetailsCutFragment).findFirst().get();
        VideoTrimView strip = cut.requireView().findViewById(R.id.video_trim_view);
        strip.setCutLeftX(1000); // the handles' own setters, as the saved-handle restore uses them (ms)
        strip.setCutRightX(3000);
        strip.draw(new Canvas(Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(1000, cut.getLeftCutMaxRange(), 100);
        assertEquals(3000, cut.getRightCutMinRange(), 100);
        trim.findViewById(R.id.rl_exprot).performClick();
        Intent[] result = new Intent[1];
        assertTrue("the result screen opens", idleUntil(() -> (result[0] = shadowOf(trim).getNextStartedActivity()) != null));
        assertEquals(ExportSuccessActivity.class.getName(), result[0].getComponent().getClassName());
        assertTrue(result[0].getBooleanExtra("is_cut", false));
        assertFalse(result[0].getBooleanExtra("is_splite", true));
        assertEquals(4.0, seconds(result[0].getStringExtra("cut_path")), 0.5);
    }
}
