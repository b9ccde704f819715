package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;

/**
 * An animation that moves the layer's vertices instead of its matrix: getFrame returns the quad
 * (8 floats, set by setCube) moved along the builder's bounds for the next frame.
 */
public class VertexAnimation extends ActionAnimation {

    public VertexAnimation(ActionBuilder builder) {
        super(builder);
    }

    @Override
    public float[] getFrame() {
        float[] m = computeMatrix();
        // The default is the full-screen quad in the same vertex order as VideoEditorUtils.
        float[] base = cube != null ? cube : new float[]{-1, 1, -1, -1, 1, 1, 1, -1};
        float[] out = new float[base.length];
        // i + 1 < length skips a trailing odd float, which stays 0.
        for (int i = 0; i + 1 < base.length; i += 2) {
            // Only the translation (m[12], m[13]) is applied; any rotation or scale in the matrix
            // has no effect on the vertices.
            out[i] = base[i] + m[12];
            out[i + 1] = base[i + 1] + m[13];
        }
        return out;
    }
}
