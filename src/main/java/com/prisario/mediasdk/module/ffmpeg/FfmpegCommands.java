package com.prisario.mediasdk.module.ffmpeg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the ffmpeg command line of the compress screen: H.264 at a target bitrate and size, the
 * sound re-encoded to AAC (or dropped).
 */
public final class FfmpegCommands {

    private FfmpegCommands() {
    }

    /**
     * @param bitrateKb  target video bitrate in kbit/s (0 or less lets the encoder choose)
     * @param size       output width and height (even numbers)
     * @param removeAudio drops the sound track when true
     * @param videoFilter an extra -vf filter applied after the scale, or null
     */
    public static String[] buildCompressCommand(String inputPath, String outputPath, long bitrateKb, int[] size,
                                                boolean removeAudio, String videoFilter) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-i", inputPath));
        // The scale comes first, so the extra filter works on the output size: 720x1280 with
        // "hflip" gives "scale=720:1280,hflip".
        String filter = "scale=" + size[0] + ":" + size[1];
        if (videoFilter != null && !videoFilter.isEmpty()) {
            filter += "," + videoFilter;
        }
        // ultrafast trades file size for encoding speed; yuv420p is the pixel format most players
        // decode.
        cmd.addAll(Arrays.asList("-vf", filter, "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p"));
        if (bitrateKb > 0) {
            // The encoder's own choice stands when no bitrate is given.
            cmd.addAll(Arrays.asList("-b:v", bitrateKb + "k"));
        }
        if (removeAudio) {
            cmd.add("-an");
        } else {
            cmd.addAll(Arrays.asList("-c:a", "aac"));
        }
        // ffmpeg reads the last argument as the output, so it goes after every option.
        cmd.add(outputPath);
        return cmd.toArray(new String[0]);
    }
}
