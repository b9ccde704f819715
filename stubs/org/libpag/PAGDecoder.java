/*
 * Stand-in for libpag (Tencent PAG animation renderer, not served by Maven Central): a plain
 * replacement with only the members this app calls. It renders nothing; files load as
 * compositions of a fixed size and length, so the code that times and places them runs.
 */
package org.libpag;

import android.graphics.Bitmap;

public class PAGDecoder {

    private final PAGComposition composition;
    private final int numFrames;
    private final int width;
    private final int height;

    private PAGDecoder(PAGComposition composition, float frameRate, float scale) {
        this.composition = composition;
        this.numFrames = (int) Math.ceil(composition.duration() * frameRate / 1_000_000.0);
        this.width = Math.max(1, Math.round(composition.width() * scale));
        this.height = Math.max(1, Math.round(composition.height() * scale));
    }

    public static PAGDecoder Make(PAGComposition composition, float frameRate, float scale) {
        return new PAGDecoder(composition, frameRate, scale);
    }

    public int numFrames() {
        return numFrames;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    /** Frame index as a bitmap (transparent in the stand-in), or null past the last frame. */
    public Bitmap frameAtIndex(int index) {
        if (index < 0 || index >= numFrames) return null;
        // Always blank here; libpag renders the frame.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public void release() {
    }
}
