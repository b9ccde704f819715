/*
 * Stand-in for libpag (Tencent PAG animation renderer, not served by Maven Central): a plain
 * replacement with only the members this app calls. It renders nothing; files load as
 * compositions of a fixed size and length, so the code that times and places them runs.
 */
package org.libpag;

public class PAGComposition extends PAGLayer {

    /**
     * Fixed here; libpag reads the size from the file.
     */
    protected int width = 720;
    protected int height = 1280;

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}
