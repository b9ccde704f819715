/*
 * Stand-in for libpag (Tencent PAG animation renderer, not served by Maven Central): a plain
 * replacement with only the members this app calls. It renders nothing; files load as
 * compositions of a fixed size and length, so the code that times and places them runs.
 */
package org.libpag;

import android.graphics.Matrix;

public class PAGLayer {

    /** Length of a loaded composition in microseconds (the stand-in cannot read PAG files). */
    public static final long DEFAULT_DURATION_US = 2_000_000L;

    /**
     * Fixed here; libpag reads each layer's duration from the file.
     */
    protected long durationUs = DEFAULT_DURATION_US;
    protected final Matrix matrix = new Matrix();

    /** Duration in microseconds. */
    public long duration() {
        return durationUs;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    public Matrix getTotalMatrix() {
        return new Matrix(matrix);
    }
}
