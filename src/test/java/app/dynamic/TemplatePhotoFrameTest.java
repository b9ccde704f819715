/*
 * Checks FiveFrameSet's timing and its framing of a photo. The durations of its getCount() clips
 * must add up to 4440 ms, and index 5 must return index 0's duration. A 400x300 red PNG is then
 * written to a temporary folder. A PagProxy points at it with a 9:16 ratio, backgroundMode 0 and a
 * blue background colour, and composeBitmap must give a 720x1280 frame.
 */
package app.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.prisario.mediasdk.module.entity.PagProxy;
import com.prisario.mediasdk.module.entity.RatioType;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A five-frame template times its clips in a 4440 ms cycle and prepares each photo for a 9:16
 * project: the photo fitted and centred over a colour background on the ratio's canvas.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplatePhotoFrameTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void templateTimesClipsAndFramesThePhoto() throws Exception {
        FiveFrameSet template = new FiveFrameSet();
        long cycle = 0;
        for (int i = 0; i < template.getCount(); i++) cycle += template.getDuration(i);
        assertEquals(4440, cycle);
        // Index 5 gets the same duration as index 0.
        assertEquals(template.getDuration(0), template.getDuration(5));

        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PagProxy proxy = new PagProxy();
        proxy.path = file.getAbsolutePath();
        proxy.ratioType = RatioType._9_16;
        proxy.backgroundMode = 0;
        proxy.backgroundColor = Color.BLUE;

        Bitmap frame = template.composeBitmap(proxy);
        assertNotNull(frame);
        assertEquals(720, frame.getWidth());
        assertEquals(1280, frame.getHeight());
        // ORing in 0xff000000 forces full alpha, so only the RGB channels are compared.
        assertEquals(Color.RED, frame.getPixel(360, 640) | 0xff000000);
        // Worked example: 400x300 fitted to a width of 720 scales by 1.8 to 720x540, centred over
        // rows 370..910. Row 640 is therefore red and row 10 shows the blue background.
        assertEquals(Color.BLUE, frame.getPixel(360, 10) | 0xff000000);
        assertTrue("a fitted photo fills the width", (frame.getPixel(5, 640) | 0xff000000) == Color.RED);
    }
}
