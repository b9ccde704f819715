/*
 * Stand-in for libpag's PAGImage (Tencent PAG animation renderer, not served by Maven Central):
 * an image that can fill a replaceable image layer of a PAG file. It keeps the texture or bitmap
 * it was made from and its size; the stand-in renderer draws nothing with it.
 */
package org.libpag;

import android.graphics.Bitmap;

public class PAGImage {

    private final int textureId;
    private final int textureTarget;
    private final Bitmap bitmap;
    private final int width;
    private final int height;

    private PAGImage(int textureId, int textureTarget, Bitmap bitmap, int width, int height) {
        this.textureId = textureId;
        this.textureTarget = textureTarget;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    /** An image over an existing GL texture of the given size. */
    public static PAGImage FromTexture(int textureId, int textureTarget, int width, int height) {
        return new PAGImage(textureId, textureTarget, null, width, height);
    }

    /** An image holding bitmap, or null when there is no bitmap. */
    public static PAGImage FromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new PAGImage(0, 0, bitmap, bitmap.getWidth(), bitmap.getHeight());
    }

    public int textureId() {
        return textureId;
    }

    public int textureTarget() {
        return textureTarget;
    }

    public Bitmap bitmap() {
        return bitmap;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}
