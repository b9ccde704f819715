package com.prisario.mediasdk.module.ffmpeg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the ffmpeg command lines of the trim and music-cut screens. Times given as strings are
 * in ffmpeg's form ("00:01:02.500"), times given as numbers are milliseconds. A width above 0
 * scales the picture to that (even) width and re-encodes; 0 keeps the size. removeAudio drops the
 * sound track. The listener is only carried for the caller: progress goes through the manager that
 * runs the commands.
 */
public final class VideoEditManager {

    private VideoEditManager() {
    }

    private static String seconds(long ms) {
        // Milliseconds as seconds with three decimals: 62500 gives "62.500" and 500 gives "0.500".
        return String.format(java.util.Locale.US, "%d.%03d", ms / 1000, ms % 1000);
    }

    private static void addVideoCodec(List<String> cmd, int width) {
        if (width > 0) {
            // -2 keeps the aspect and rounds the height to an even number, which yuv420p needs.
            cmd.addAll(Arrays.asList("-vf", "scale=" + width + ":-2"));
        }
        cmd.addAll(Arrays.asList("-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p"));
    }

    private static void addAudioCodec(List<String> cmd, boolean removeAudio) {
        if (removeAudio) {
            cmd.add("-an");
        } else {
            cmd.addAll(Arrays.asList("-c:a", "aac"));
        }
    }

    private static String[] finish(List<String> cmd, String outputPath) {
        cmd.add(outputPath);
        return cmd.toArray(new String[0]);
    }

    private static List<String> start() {
        return new ArrayList<>(Arrays.asList("ffmpeg", "-y"));
    }

    /**
     * Keeps durationMs from startTime on. The seek is made before the input, so it lands on a key
     * frame: fast, and a stream copy when the size is kept.
     */
    public static String[] cutVideo(String inputPath, String outputPath, String startTime, SingleCmdListener listener,
                                    int durationMs, int width, boolean removeAudio) {
        List<String> cmd = start();
        // With -ss before -i, -t counts from the seek point, not from the start of the file.
        cmd.addAll(Arrays.asList("-ss", startTime, "-i", inputPath, "-t", seconds(durationMs)));
        if (width > 0) {
            addVideoCodec(cmd, width);
            addAudioCodec(cmd, removeAudio);
        } else {
            cmd.addAll(Arrays.asList("-c:v", "copy"));
            if (removeAudio) cmd.add("-an");
            else cmd.addAll(Arrays.asList("-c:a", "copy"));
            // Copied streams keep their old timestamps; make_zero shifts them so the piece starts
            // at 0.
            cmd.addAll(Arrays.asList("-avoid_negative_ts", "make_zero"));
        }
        return finish(cmd, outputPath);
    }

    /** Keeps durationMs from startTime on, frame-exact: the input is decoded up to the start and re-encoded. */
    public static String[] cutVideoAccurate(String inputPath, String outputPath, String startTime, SingleCmdListener listener,
                                            int durationMs, int width, boolean removeAudio) {
        List<String> cmd = start();
        // With -ss after -i, ffmpeg decodes and drops everything before the start: slower, but
        // exact to the frame.
        cmd.addAll(Arrays.asList("-i", inputPath, "-ss", startTime, "-t", seconds(durationMs)));
        addVideoCodec(cmd, width);
        addAudioCodec(cmd, removeAudio);
        return finish(cmd, outputPath);
    }

    /** Keeps the head of the clip, 0 up to endTime (durationMs is the clip's whole length). */
    public static String[] cutVideoTo(String inputPath, String outputPath, String endTime, int durationMs,
                                      SingleCmdListener listener, boolean removeAudio, int width) {
        List<String> cmd = start();
        // A width of 0 still re-encodes here, only without scaling.
        cmd.addAll(Arrays.asList("-i", inputPath, "-to", endTime));
        addVideoCodec(cmd, width);
        addAudioCodec(cmd, removeAudio);
        return finish(cmd, outputPath);
    }

    /** Keeps the tail of the clip, from startTime to its end (durationMs is the clip's whole length). */
    public static String[] cutVideoFrom(String inputPath, String outputPath, String startTime, int durationMs,
                                        SingleCmdListener listener, boolean removeAudio, int width) {
        List<String> cmd = start();
        cmd.addAll(Arrays.asList("-i", inputPath, "-ss", startTime));
        addVideoCodec(cmd, width);
        addAudioCodec(cmd, removeAudio);
        return finish(cmd, outputPath);
    }

    /**
     * Drops startMs..endMs of a clip durationMs long: the head and the tail are cut into two
     * MPEG-TS pieces next to the output and then joined into outputPath (ffmpeg's concat
     * protocol, which needs no sound track). A side shorter than 100 ms is left out.
     */
    public static List<String[]> cutVideoDeleteMiddle(String inputPath, String outputPath, int startMs, int endMs,
                                                      int durationMs, int width) {
        List<String[]> cmds = new ArrayList<>();
        List<String> parts = new ArrayList<>();
        String base = outputPath.endsWith(".mp4") ? outputPath.substring(0, outputPath.length() - 4) : outputPath;
        // A head under 100 ms is dropped: deleting 50..2000 of a 10000 ms clip keeps only
        // 2000..10000.
        if (startMs >= 100) {
            String head = base + "_head.ts";
            cmds.add(cutVideoTo(inputPath, head, seconds(startMs), durationMs, null, false, width));
            parts.add(head);
        }
        // Likewise, a tail under 100 ms after endMs is dropped.
        if (durationMs - endMs >= 100) {
            String tail = base + "_tail.ts";
            cmds.add(cutVideoFrom(inputPath, tail, seconds(endMs), durationMs, null, false, width));
            parts.add(tail);
        }
        // Neither side is kept: the list is empty and outputPath is not written.
        if (parts.isEmpty()) {
            return cmds;
        }
        if (parts.size() == 1) {
            // Only one side is kept: its piece is copied into the output without re-encoding.
            cmds.add(new String[]{"ffmpeg", "-y", "-i", parts.get(0), "-c", "copy", outputPath});
            return cmds;
        }
        List<String> cmd = start();
        // The concat protocol joins the files byte by byte, which MPEG-TS allows, so the pieces
        // are .ts and not .mp4.
        cmd.addAll(Arrays.asList("-i", "concat:" + parts.get(0) + "|" + parts.get(1), "-c", "copy"));
        return Arrays.asList(cmds.get(0), cmds.get(1), finish(cmd, outputPath));
    }

    /** Cuts startTime..endTime of an audio file, re-encoded to MP3. */
    public static String[] cutAudio(String inputPath, String outputPath, String startTime, String endTime,
                                    SingleCmdListener listener, boolean removeVideo) {
        List<String> cmd = start();
        // -ss after -i: the cut is exact, but everything before the start is decoded.
        cmd.addAll(Arrays.asList("-i", inputPath, "-ss", startTime, "-to", endTime, "-vn", "-c:a", "libmp3lame"));
        return finish(cmd, outputPath);
    }

    /** Cuts startTime..endTime (durationMs long) of an audio file without re-encoding it. */
    public static String[] cutAudioLossle(String inputPath, String outputPath, String startTime, String endTime,
                                          int durationMs, SingleCmdListener listener, boolean removeVideo) {
        List<String> cmd = start();
        // Stream copy: the cut falls on audio packet boundaries rather than on the exact time.
        cmd.addAll(Arrays.asList("-ss", startTime, "-i", inputPath, "-t", seconds(durationMs), "-vn", "-c:a", "copy"));
        return finish(cmd, outputPath);
    }
}
