/*
 * Stand-in for libpag (Tencent PAG animation renderer, not served by Maven Central): a plain
 * replacement with only the members this app calls. It renders nothing; files load as
 * compositions of a fixed size and length, so the code that times and places them runs.
 */
package org.libpag;

public class PAGSurface {

    final int textureId;
    private final int width;
    private final int height;

    private PAGSurface(int textureId, int width, int height) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
    }

    /** A surface drawing into the given GL texture. */
    public static PAGSurface FromTexture(int textureId, int width, int height) {
        return new PAGSurface(textureId, width, height);
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    /**
     * Does nothing here; libpag frees the surface's native resources.
     */
    public void release() {
    }
}
