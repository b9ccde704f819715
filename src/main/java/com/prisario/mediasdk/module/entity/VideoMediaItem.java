package com.prisario.mediasdk.module.entity;

import android.graphics.Bitmap;
import android.util.SparseArray;

/**
 * A video clip: its trimmed output file and the thumbnails taken from it.
 */
public class VideoMediaItem extends MediaItem {

    /** The file the trimmed clip was written to, or null while untrimmed. */
    private String finalPath;
    /** Thumbnails by frame index. */
    public SparseArray<Bitmap> thumbnails = new SparseArray<>();
    /** Texture coordinates cropping the video, or null for the whole frame. */
    public float[] cropTexture;
    /** Volume of the clip's own sound, 0-100; 0 when the videos' sound is turned off. */
    private float volume = 100f;

    public VideoMediaItem() {
        mediaType = MediaType.VIDEO;
    }

    /** The file to read frames from: the trimmed output, else the trim, else the source. */
    public String getFinalPath() {
        if (finalPath != null) return finalPath;
        // An empty trimPath counts as none and falls back to the source path.
        return trimPath != null && !trimPath.isEmpty() ? trimPath : path;
    }

    /** The file the player reads; the sound track stays in the file, so both cases read the same one. */
    public String getFinalPath(boolean loadSoundTrack) {
        return getFinalPath();
    }

    public void setFinalPath(String finalPath) {
        this.finalPath = finalPath;
    }

    /** The piece cut from this clip for a multi-clip trim; the clip then reads from that piece. */
    public void setmutiTrimPath(String mutiTrimPath) {
        // Writes the same field as setFinalPath, so whichever of the two is called last wins.
        this.finalPath = mutiTrimPath;
    }

    public String getmutiTrimPath() {
        return finalPath;
    }

    /** Bytes of the file the clip plays from, 0 when it is unknown. */
    public long getSize() {
        // File.length gives 0 for a file that does not exist.
        return new java.io.File(getFinalPath()).length();
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
