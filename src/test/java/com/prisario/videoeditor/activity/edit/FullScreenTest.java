/*
 * Builds a project of three solid photos, opens the editor and presses its full-screen button. It
 * then builds the full-screen activity from the intent that was started and compares the two
 * previews' total times. Last, it drives the full-screen preview's GL callbacks on SoftwareGles
 * and checks the centre pixel against the first photo.
 */
package com.prisario.videoeditor.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import com.prisario.mediasdk.module.opengl.SoftwareGles;
import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.photoeditor.TestPhotos;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.activity.FullScreenActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import java.io.File;
import java.time.Duration;

/**
 * The editor's full-screen button opens the full-screen preview of the same project: three photos (red, green,
 * blue); the full-screen preview's frame, drawn under SoftwareGles, shows the first (red) one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SoftwareGles.class, SoftwareGles.Utils.class})
public class FullScreenTest {

    @Test
    public void fullScreenPlaysTheProject() throws Exception {
        // The red file is kept so its decoded pixel can be used as the expected colour.
        File red = TestPhotos.save("red.jpg", TestPhotos.filled(90, 160, Color.RED));
        ProjectClips.put(red, TestPhotos.save("green.jpg", TestPhotos.filled(90, 160, Color.GREEN)),
                TestPhotos.save("blue.jpg", TestPhotos.filled(90, 160, Color.BLUE)));
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        editor.getBinding().previewScreen.performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
        FullScreenActivity full = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Equal total times show that the full-screen preview loaded the same project as the
        // editor.
        assertEquals(editor.getBinding().mediaPreview.getTotalTime(), full.getBinding().mediaPreview.getTotalTime());

        // The preview's GL surface, drawn and read back as ThemeDrawTest does.
        MediaPreviewView preview = full.getBinding().mediaPreview;
        // The software GL surface is reset to the size passed to onSurfaceChanged below.
        SoftwareGles.reset(360, 640);
        // The callbacks run in GL order: created, then changed, then a draw. The null GL arguments
        // are fine because SoftwareGles handles the drawing.
        preview.onSurfaceCreated(null, null);
        preview.onSurfaceChanged(null, 360, 640);
        preview.onDrawFrame(null);
        Bitmap[] shot = new Bitmap[1];
        // The capture is served by a later draw, so a second frame is drawn, and idling runs the
        // posted callback that fills shot[0].
        preview.captureFrame(bitmap -> shot[0] = bitmap);
        preview.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        int pixel = shot[0].getPixel(180, 320);
        // The decoded JPEG pixel is compared, with under 8 per channel of slack, rather than pure
        // red. The centre of the 90x160 photo is matched with the centre of the 360x640 frame.
        int photo = BitmapFactory.decodeFile(red.getPath()).getPixel(45, 80);
        assertTrue("the first clip's red: " + Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.red(photo)) < 8
                && Math.abs(Color.green(pixel) - Color.green(photo)) < 8 && Math.abs(Color.blue(pixel) - Color.blue(photo)) < 8);
    }
}
