/*
 * Runs the engine's preview and particle code on the SoftwareGles shadow, which paints GLES20
 * calls onto bitmaps, under native graphics. The fade test seeks a two-clip preview and samples
 * its centre pixel before, during and after the transition. The particle test steps a MOVING
 * drawer for 300 frames and traces every particle's height through the system's records. The GIF
 * test writes a three-frame GIF into a theme folder and checks the frames and times the theme's
 * pretreatment produces. Of the helpers, photo builds a solid 4000 ms photo clip, frameAt reads
 * one drawn frame, and writeGif encodes the GIF with ImageIO.
 */
package com.prisario.mediasdk.module.opengl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.PhotoMediaItem;
import com.prisario.mediasdk.module.opengl.particle.IParticleRender;
import com.prisario.mediasdk.module.opengl.particle.MovingParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder;
import com.prisario.mediasdk.module.opengl.particle.ParticleType;
import com.prisario.mediasdk.module.opengl.particle.SpriteParticleDrawer;
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;
import com.prisario.mediasdk.module.playControl.MediaConfig;
import com.prisario.mediasdk.view.MediaPreviewView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.effect3.GifStickerEffect;
import app.frame2.BitmapLayer;
import config.AppConfig;

/** The engine's steps as the preview runs them: a transition between two clips, particles, a theme's GIF layers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SoftwareGles.class, SoftwareGles.Utils.class})
public class EngineStepTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The fade looked up by its type (as the transition page sets it on a clip) plays over the
     * second clip's first second: at its start the first clip shows, half way a blend, at its end
     * the second clip.
     */
    @Test
    public void fadeGoesFromTheFirstClipToTheSecond() {
        // SoftwareGles keeps its state in statics, so reset clears its textures and framebuffers
        // and gives a 90x160 screen that matches the surface size used below.
        SoftwareGles.reset(90, 160);
        PhotoMediaItem first = photo(Color.RED);
        PhotoMediaItem second = photo(Color.BLUE);
        // The transition is set on the second clip, the one it leads into.
        second.setTransitionFilter(TransitionFilters.createFilter(TransitionType.getTypeMap().get("FADE_IN")));
        MediaPreviewView view = new MediaPreviewView(RuntimeEnvironment.getApplication());
        view.setDataSource(Arrays.<MediaItem>asList(first, second), null, new MediaConfig.Builder().build());
        // No GL thread runs here, so the surface callbacks are called directly on the test thread.
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, 90, 160);

        // Each clip lasts 4000 ms, so at 3000 only the first clip shows and the transition starts
        // at 4000.
        assertEquals(Color.RED, frameAt(view, 3000));
        assertEquals("the transition starts on the first clip", Color.RED, frameAt(view, 4000));
        // At 4500 the progress is 0.5. SoftwareGles paints the unit-1 texture, then the unit-0
        // texture at alpha round(0.5*255)=128, so red and blue each land near 128. The tolerance
        // of 8 absorbs rounding.
        int mid = frameAt(view, 4500);
        assertTrue("half way both clips show: " + Integer.toHexString(mid),
                Math.abs(Color.red(mid) - 128) < 8 && Math.abs(Color.blue(mid) - 128) < 8);
        assertEquals("after a second the second clip alone", Color.BLUE, frameAt(view, 5000));
    }

    /**
     * Rising particles built by their type (MOVING, as the birthday theme builds its hearts) and
     * stepped frame by frame as the drawer draws them: each rises one step a frame, and one that
     * has left the top of the surface is done (not repeatable): it moves and shows no more.
     */
    @Test
    public void risingParticlesStepUpUntilTheyLeaveTheSurface() {
        SoftwareGles.reset(90, 160);
        Bitmap dot = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        dot.eraseColor(Color.WHITE);
        // This builds five 8x8 white sprites with lifetime 0.03, moved by the upward updater and
        // fading.
        IParticleRender drawer = new ParticleBuilder().setType(ParticleType.MOVING).setBitmaps(Arrays.asList(dot))
                .setCount(5).setLifetime(0.03f).setMoveUpdater(ParticleBuilder.createUpwardUpdater())
                .setFadeEnabled(true).createDrawer();
        drawer.onSurfaceCreated();
        // The viewport and the surface are both given as 90x160.
        drawer.onSurfaceChanged(0, 0, 90, 160, 90, 160);
        MovingParticleSystem system = (MovingParticleSystem) ((SpriteParticleDrawer) drawer).getSystem();
        // fill writes the render records of the drawn particles into the buffer and returns their
        // count, so the buffer holds RENDER_STRIDE floats for each of the 5.
        float[] records = new float[5 * MovingParticleSystem.RENDER_STRIDE];
        assertEquals("all 5 are drawn at first", 5, system.fill(0, records));

        float[] before = heights(system);
        // 300 frames allow up to 3.0 of rise, and the final fill must find no particle still
        // drawn.
        for (int frame = 0; frame < 300; frame++) {
            drawer.onDrawFrame();
            float[] now = heights(system);
            for (int i = 0; i < now.length; i++) {
                // A particle above 1.5 has left and must not move. Any other rises 0.01 a frame,
                // for example 1.495 goes to 1.505 and then stays.
                float expected = before[i] > 1.5f ? before[i] : before[i] + 0.01f;
                // A tolerance of 1e-4 absorbs float error in each step.
                assertEquals("particle " + i + " at frame " + frame, expected, now[i], 1e-4f);
            }
            before = now;
        }
        assertEquals("all have left the surface", 0, system.fill(0, records));
    }

    private static float[] heights(MovingParticleSystem system) {
        float[] records = system.getRecords();
        float[] y = new float[records.length / MovingParticleSystem.RECORD];
        // Each particle takes RECORD floats in the records, and the one at offset 1 is its height.
        for (int i = 0; i < y.length; i++) y[i] = records[i * MovingParticleSystem.RECORD + 1];
        return y;
    }

    /**
     * A theme whose clips carry GIF layers: the preview's pretreatment decodes each GIF of the
     * theme's folder through GifLoader into its frames, timed by the GIF's delays.
     */
    @Test
    public void themeGifIsDecodedIntoItsFrames() throws Exception {
        File dir = folder.newFolder("theme");
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        // The GIF goes into the folder that setResourceDir points the theme's resources at.
        writeGif(new File(dir, "1rt.gif"), colors);
        AppConfig.setResourceDir(dir.getPath());
        ThemeEnum theme = new ThemeEnum("gif_sticker");
        theme.setThemePreTreatmentClass(GifStickerEffect.class);
        MediaConfig config = new MediaConfig.Builder().build();
        config.setThemeType(theme);
        PhotoMediaItem item = photo(Color.WHITE);

        new MediaPreviewView(RuntimeEnvironment.getApplication())
                .setDataSource(Arrays.<MediaItem>asList(item), null, config);

        // List 0 holds the layers decoded from the first GIF.
        List<BitmapLayer> frames = item.getDynamicMitmaps().get(0);
        assertEquals(3, frames.size());
        assertEquals(8, frames.get(0).bitmap.getWidth());
        for (int i = 0; i < 3; i++) {
            // Pixel (4,3) is inside the 8x6 frame, and every pixel of a frame has one colour.
            assertEquals("frame " + i, colors[i], frames.get(i).bitmap.getPixel(4, 3));
            // Durations are cumulative: 100, 200 and 300 ms for frames 0, 1 and 2.
            assertEquals("each frame ends 100 ms after the last", 100L * (i + 1), frames.get(i).duration);
        }
        // List 1 is for a GIF with no file in the folder.
        assertTrue("a GIF the theme lacks gives no frames", item.getDynamicMitmaps().get(1).isEmpty());
    }

    /** An 8x6 GIF of one plain frame per colour, each shown 100 ms. */
    private static void writeGif(File file, int[] colors) throws Exception {
        // This takes the first GIF writer ImageIO offers.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
            writer.setOutput(out);
            // The null argument writes the sequence with no stream metadata.
            writer.prepareWriteSequence(null);
            for (int color : colors) {
                BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < 6; y++) for (int x = 0; x < 8; x++) image.setRGB(x, y, color);
                IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
                String format = meta.getNativeMetadataFormatName();
                IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(format);
                // GIF delayTime counts hundredths of a second, so 10 gives 100 ms. With
                // transparentColorFlag false, index 0 is not treated as transparent.
                IIOMetadataNode control = new IIOMetadataNode("GraphicControlExtension");
                control.setAttribute("disposalMethod", "none");
                control.setAttribute("userInputFlag", "FALSE");
                control.setAttribute("transparentColorFlag", "FALSE");
                control.setAttribute("delayTime", "10");
                control.setAttribute("transparentColorIndex", "0");
                root.appendChild(control);
                // setFromTree adds the extension to the frame's default metadata before the frame
                // is written.
                meta.setFromTree(format, root);
                writer.writeToSequence(new IIOImage(image, null, meta), null);
            }
            writer.endWriteSequence();
        }
    }

    private static PhotoMediaItem photo(int color) {
        PhotoMediaItem item = new PhotoMediaItem();
        // A 4000 ms clip puts the second clip's start at 4000 ms.
        item.setDuration(4000);
        Bitmap photo = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        item.setBitmap(photo);
        return item;
    }

    /** The centre pixel of the frame the preview draws at ms. */
    private static int frameAt(MediaPreviewView view, int ms) {
        view.seekTo(ms);
        view.onDrawFrame(null);
        // After a first draw at the sought time, the capture callback is registered and a second
        // draw fills it.
        Bitmap[] shot = new Bitmap[1];
        view.captureFrame(bitmap -> shot[0] = bitmap);
        view.onDrawFrame(null);
        // Idling the main looper lets any callback posted there run before shot[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        // (45,80) is the centre of the 90x160 screen.
        return shot[0].getPixel(45, 80);
    }
}
