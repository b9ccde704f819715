package com.prisario.mediasdk.common.utils;

import android.opengl.Matrix;

/**
 * Helpers for 4x4 column-major GL matrices.
 */
public class MatrixUtils {

    /** A new identity matrix. */
    public static float[] getOriginalMatrix() {
        float[] m = new float[16];
        // The matrix is column-major, as android.opengl.Matrix expects.
        Matrix.setIdentityM(m, 0);
        return m;
    }

    /** Mirrors the matrix in place along x and/or y; returns it. */
    public static float[] flip(float[] m, boolean x, boolean y) {
        if (x || y) {
            // scaleM multiplies on the right, so the flip acts before the transform already in m.
            // Scaling z by 1 keeps depth.
            Matrix.scaleM(m, 0, x ? -1 : 1, y ? -1 : 1, 1);
        }
        return m;
    }

    /** Rotates the matrix in place about the z axis by angle degrees; returns it. */
    public static float[] rotate(float[] m, float angle) {
        // rotateM also multiplies on the right, so the order of flip and rotate calls changes the
        // result.
        Matrix.rotateM(m, 0, angle, 0, 0, 1);
        return m;
    }
}
