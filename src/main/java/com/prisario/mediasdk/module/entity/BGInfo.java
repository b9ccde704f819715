package com.prisario.mediasdk.module.entity;

/**
 * The background behind the clips: a plain colour (isPureColor with color as ARGB) or the
 * blurred clip itself.
 */
public class BGInfo {
    public boolean isPureColor;
    /**
     * ARGB with alpha in the top byte: 0xFF000000 is opaque black. It is only used while
     * isPureColor is true.
     */
    public int color;
    /** Scale of the clips inside the frame; 1 fills it. */
    public float zoomScale = 1f;

    public BGInfo() {
    }

    /**
     * zoomScale stays at 1 with this constructor.
     */
    public BGInfo(boolean isPureColor, int color) {
        this.isPureColor = isPureColor;
        this.color = color;
    }

    public boolean isPureColor() {
        return isPureColor;
    }

    public int getColor() {
        return color;
    }

    public float getZoomScale() {
        return zoomScale;
    }

    public void setZoomScale(float zoomScale) {
        this.zoomScale = zoomScale;
    }
}
