package com.prisario.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import com.prisario.videoeditor.Event.MediaRangeEvent;
import com.prisario.videoeditor.activity.MainActivity;
import com.prisario.videoeditor.activity.videotrim.VideoTrimActivity;
import com.prisario.videoeditor.entity.MediaEntity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;
import com.prisario.videoeditor.utils.ClickUtils;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test fixture: small videos made with Debian's ffmpeg (test pattern, optional sine tone), measured with ffprobe;
 * the platform parts Robolectric lacks for them (the frame strip's thumbnails, the metadata, free storage);
 * the tools' video picker with a video tapped; the main looper driven while a job runs.
 */
public final class TestVideos {

    private TestVideos() {
    }

    public static String run(String... command) throws Exception {
        // Error output is merged into the same stream, so a failure's message shows in the
        // assertion. The output is read to its end before waitFor, so a full pipe cannot stall the
        // process.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String text = new String(process.getInputStream().readAllBytes()).trim();
        assertEquals(text, 0, process.waitFor());
        return text;
    }

    /**
     * A video of the given length and size in the cache folder (with sound if asked). The test taps as a freshly
     * started app would: the double-tap guard forgets an earlier test's tap (the clock restarts, the static stays).
     */
    public static File make(String name, int seconds, int width, int height, boolean sound) throws Exception {
        // The tap guard is cleared first, so every made video starts from a fresh tap state.
        forgetTaps();
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        String picture = "testsrc=duration=" + seconds + ":size=" + width + "x" + height + ":rate=25";
        if (sound) {
            // -g 5 puts a keyframe every 5 frames, 0.2 s at 25 fps. -shortest ends the file at the
            // shorter of picture and tone.
            run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", picture, "-f", "lavfi", "-i", "sine=duration=" + seconds,
                    "-c:v", "mpeg4", "-q:v", "2", "-g", "5", "-c:a", "aac", "-shortest", video.getPath());
        } else {
            run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", picture, "-c:v", "mpeg4", "-q:v", "2", "-g", "5", video.getPath());
        }
        // Robolectric's retriever decodes nothing: one 32x24 frame is registered per second, at s
        // * 1,000,000 µs. For example, 3 s gives frames at 0, 1e6 and 2e6.
        for (int s = 0; s < seconds; s++) {
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), s * 1000000L, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        }
        // The duration is given in ms as a string; 5 s gives "5000".
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        // The shadowed StatFs reports no space for unregistered paths, so both storage roots are
        // registered with 100000 blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        return video;
    }

    /** The double-tap guard forgets earlier taps, as in a freshly started app. */
    public static void forgetTaps() throws Exception {
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // The field is static, so null is passed as the instance.
        lastClick.setLong(null, 0L);
    }

    /** The media entity the picker's grid holds for a made video. */
    public static MediaEntity entity(File video, int seconds, int width, int height) {
        MediaEntity entity = new MediaEntity();
        entity.path = video.getPath();
        entity.type = 2;
        // Both durations are set, in ms.
        entity.duration = entity.originDuration = seconds * 1000L;
        entity.width = width;
        entity.height = height;
        return entity;
    }

    public static double seconds(String path) throws Exception {
        // csv=p=0 prints the bare number, so the output parses as a double.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path));
    }

    /**
     * The home screen's video tools tile, then a tap on the video in the grid: the grid's event, handed to this picker
     * (pickers that earlier tests left open on the bus would take it too).
     */
    public static VideoTrimActivity pick(MediaEntity video) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBinding().functions1.click4.performClick();
        VideoTrimActivity picker = Robolectric.buildActivity(VideoTrimActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        picker.selectMediaEvent(new MediaRangeEvent(video, null));
        idle();
        return picker;
    }

    /** Draws a view as a device would (views that take their values from the drawing). */
    public static void draw(View view) {
        // The view must already be laid out: createBitmap rejects a width or height of 0.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Two seconds of the main looper's clock. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Runs the main looper until done (at most 30 s of the machine's time, however fast or slow it is). */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // A zero step runs only the tasks already due and never moves the looper clock.
        return idleUntil(Duration.ZERO, done);
    }

    /**
     * Runs the main looper until done, moving its clock on by [step] each round (for work the app posts with a delay);
     * at most 30 s of the machine's time.
     */
    public static boolean idleUntil(Duration step, BooleanSupplier done) throws InterruptedException {
        // Measured on the machine's clock, independent of the looper's clock.
        long end = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            if (done.getAsBoolean()) return true;
            if (System.nanoTime() > end) return false;
            // Gives background threads time between rounds.
            Thread.sleep(50);
        }
    }

    /** As {@link #idleUntil(BooleanSupplier)}, failing the test when the time is up. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        assertTrue("not done within 30 s", idleUntil(done));
    }

    /** As {@link #idleUntil(Duration, BooleanSupplier)}, failing the test when the time is up. */
    public static void waitFor(Duration step, BooleanSupplier done) throws InterruptedException {
        assertTrue("not done within 30 s", idleUntil(step, done));
    }
    /** One colour per second of a {@link #colours} video: red, lime, blue, yellow, magenta, cyan, white, grey. */
    private static final int[] SECOND_COLOURS = {0xff0000, 0x00ff00, 0x0000ff, 0xffff00, 0xff00ff, 0x00ffff, 0xffffff, 0x808080};

    /** As {@link #make}, but the picture is one colour a second (lavfi colour sources joined), so frames tell their second. */
    public static File colours(String name, int seconds, int width, int height, boolean sound) throws Exception {
        // The frames and metadata are registered by make; ffmpeg then overwrites the same file
        // with -y.
        File video = make(name, seconds, width, height, sound);
        java.util.List<String> cmd = new java.util.ArrayList<>(java.util.List.of("ffmpeg", "-y", "-v", "error"));
        StringBuilder join = new StringBuilder();
        for (int s = 0; s < seconds; s++) {
            // Each second is its own 1 s colour input at 25 fps.
            cmd.addAll(java.util.List.of("-f", "lavfi", "-i", String.format("color=c=0x%06x:s=%dx%d:d=1:r=25", SECOND_COLOURS[s], width, height)));
            // For example, 3 seconds gives "[0:v][1:v][2:v]concat=n=3:v=1:a=0[v]".
            join.append('[').append(s).append(":v]");
        }
        if (sound) cmd.addAll(java.util.List.of("-f", "lavfi", "-i", "sine=duration=" + seconds));
        cmd.addAll(java.util.List.of("-filter_complex", join + "concat=n=" + seconds + ":v=1:a=0[v]", "-map", "[v]"));
        // The sine input comes after the colour inputs 0 to seconds - 1, so its index is seconds.
        if (sound) cmd.addAll(java.util.List.of("-map", seconds + ":a", "-c:a", "aac"));
        cmd.addAll(java.util.List.of("-c:v", "mpeg4", "-q:v", "2", "-g", "5", video.getPath()));
        run(cmd.toArray(new String[0]));
        return video;
    }

    /**
     * The seconds of a {@link #colours} video that a video's frames show, in their order, each run once (every frame
     * decoded by ffmpeg and averaged to one pixel; runs under 3 frames, an encoder's edge, are left out).
     */
    public static java.util.List<Integer> secondsShown(String path) throws Exception {
        // scale=1:1 averages each frame to one pixel, and rgb24 makes that 3 bytes per frame on
        // stdout.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-i", path, "-vf", "scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] rgb = ffmpeg.getInputStream().readAllBytes();
        assertEquals(0, ffmpeg.waitFor());
        java.util.List<Integer> shown = new java.util.ArrayList<>();
        int last = -1, run = 0;
        // The f + 2 bound leaves out a trailing partial pixel.
        for (int f = 0; f + 2 < rgb.length; f += 3) {
            int best = 0;
            // Nearest colour by distance; a tie keeps the lower index.
            for (int c = 1; c < SECOND_COLOURS.length; c++) {
                if (distance(SECOND_COLOURS[c], rgb, f) < distance(SECOND_COLOURS[best], rgb, f)) best = c;
            }
            run = best == last ? run + 1 : 1;
            last = best;
            // A colour is listed once its run reaches 3, and only when it differs from the last
            // one listed. For example, second indexes 0,0,0,1,0,0,0 give [0], since the run of 1
            // never reaches 3.
            if (run == 3 && (shown.isEmpty() || shown.get(shown.size() - 1) != best)) shown.add(best);
        }
        return shown;
    }

    private static int distance(int colour, byte[] rgb, int at) {
        int d = 0;
        // The sum of per-channel absolute differences, 0 to 765.
        for (int i = 0; i < 3; i++) d += Math.abs((colour >> (16 - 8 * i) & 0xff) - (rgb[at + i] & 0xff));
        return d;
    }

    /** A silent video of one colour (ffmpeg's lavfi colour source) in the cache folder. */
    public static File colourVideo(String name, int seconds, int width, int height, int color) throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The mask drops the alpha byte, so the format gets six hex digits.
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", String.format("color=c=0x%06X:duration=%d:size=%dx%d:rate=25",
                color & 0xFFFFFF, seconds, width, height), "-c:v", "mpeg4", "-q:v", "2", video.getPath());
        return video;
    }

    /** The frame ffmpeg decodes from the video at ms. */
    public static Bitmap decodedFrame(File video, int ms) throws Exception {
        // The name is the video path with ms appended; a.mp4 at 1500 gives a.mp41500.png.
        File png = new File(video.getPath() + ms + ".png");
        // 1500 ms becomes "-ss 1.5", placed before -i so the input is sought.
        run("ffmpeg", "-y", "-v", "error", "-ss", String.valueOf(ms / 1000.0), "-i", video.getPath(), "-frames:v", "1", png.getPath());
        // decodeFile returns null when the PNG cannot be decoded.
        return android.graphics.BitmapFactory.decodeFile(png.getPath());
    }

    /** A sine tone of the given length and pitch, an MP3 in the cache folder. */
    public static File tone(String name, int seconds, int frequency) throws Exception {
        File song = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=" + frequency + ":duration=" + seconds, "-b:a", "128k", song.getPath());
        return song;
    }
}
