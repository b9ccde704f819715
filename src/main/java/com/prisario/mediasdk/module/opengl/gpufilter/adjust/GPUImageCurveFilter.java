package com.prisario.mediasdk.module.opengl.gpufilter.adjust;

import app.filter.vignette.CurveFilter;

/**
 * The adjust tab's tone curve: the RGB, red, green and blue level tables (128 entries each) that
 * the curve panel edits in place.
 */
public class GPUImageCurveFilter extends CurveFilter {

    /**
     * These getters return the same curves as the matching get*Points ones.
     */
    public float[] getWColorLevels() {
        return getRgbCurve();
    }

    public float[] getRColorLevels() {
        return getRedCurve();
    }

    public float[] getGColorLevels() {
        return getGreenCurve();
    }

    public float[] getBColorLevels() {
        return getBlueCurve();
    }

    public float[] getRgbPoints() {
        return getRgbCurve();
    }

    public void setRgbPoints(float[] points) {
        setRgbCurve(points);
    }

    public float[] getRedPoints() {
        return getRedCurve();
    }

    public void setRedPoints(float[] points) {
        setRedCurve(points);
    }

    public float[] getGreenPoints() {
        return getGreenCurve();
    }

    public void setGreenPoints(float[] points) {
        setGreenCurve(points);
    }

    public float[] getBluePoints() {
        return getBlueCurve();
    }

    public void setBluePoints(float[] points) {
        setBlueCurve(points);
    }

    /** True draws the picture without the curve (while "none" is held down). */
    public void setShowOriginal(boolean showOriginal) {
        setIdentityMode(showOriginal);
    }

    /** Sends the tables to the shader on the next draw. */
    public void updateCurve() {
        uploadCurves();
    }

    /** The level tables were changed in place: draw them. */
    public void newCurveData() {
        // Does the same upload as updateCurve.
        uploadCurves();
    }

    /** The drag ended: the tables as they are now are the curve. */
    public void saveCurve() {
        // Identity mode is cleared first, so the saved curve shows even if the original was being
        // shown.
        setIdentityMode(false);
        uploadCurves();
    }
}
