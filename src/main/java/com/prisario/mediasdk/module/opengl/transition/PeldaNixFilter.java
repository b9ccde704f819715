package com.prisario.mediasdk.module.opengl.transition;

import android.graphics.Matrix;
import android.opengl.GLES20;

import org.libpag.PAGFile;

/**
 * A transition played from a PAG file: the renderer's PAG player draws the file's frame for the
 * current progress into this filter's texture, which is then blended over the outgoing clip.
 * Subclasses load the file and fit it to the output in peldaNixPrepare.
 */
public class PeldaNixFilter extends TransitionFilter {

    protected PAGFile pagFile;
    protected int wholeWidth;
    protected int wholeHeight;

    public PeldaNixFilter(TransitionType transitionType) {
        super(transitionType);
    }

    public PAGFile getPagFile() {
        return pagFile;
    }

    public void setPagFile(PAGFile pagFile) {
        this.pagFile = pagFile;
    }

    /** The size of the whole output (the preview may draw into a part of it). */
    public void setWholeWh(int width, int height) {
        // Kept apart from width and height, which cropCenter uses.
        this.wholeWidth = width;
        this.wholeHeight = height;
    }

    /** Fits the PAG file to the output before the transition starts; by default it covers it. */
    public void peldaNixPrepare() {
        if (pagFile != null) {
            pagFile.setMatrix(cropCenter());
        }
    }

    /** Scales the composition to cover the output, centred (the overflow is cut). */
    protected Matrix cropCenter() {
        Matrix matrix = new Matrix();
        // A zero output size gives the identity matrix.
        if (pagFile == null || width == 0 || height == 0) return matrix;
        // Example: output 1080x1920, composition 720x720 gives scale 2.667, so it becomes
        // 1920x1920, shifted −420 in x and 0 in y.
        float scale = Math.max(width / (float) pagFile.width(), height / (float) pagFile.height());
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - pagFile.width() * scale) / 2f, (height - pagFile.height() * scale) / 2f);
        return matrix;
    }

    /** Draws the PAG frame (this filter's texture) over what is already drawn. */
    public void peldaNixDraw() {
        // The blend expects colours already multiplied by alpha. It is turned off afterwards so
        // later draws are not blended.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        draw();
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
