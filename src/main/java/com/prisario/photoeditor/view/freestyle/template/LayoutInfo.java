package com.prisario.photoeditor.view.freestyle.template;

/**
 * One photo slot of a freestyle template (read from the freestyle template config). Type 0 is a
 * rectangle with the given width:height preview ratio; other types name a shape whose outline
 * comes from the shape library. Size is the slot width and center the slot centre, both as
 * fractions of the canvas width and height; rotate is in degrees and radius rounds the corners.
 */
public class LayoutInfo {
    private int type;
    /**
     * A fraction of the canvas width, so 0.5 makes the slot half as wide as the canvas.
     */
    private float size;
    /**
     * With centerY, a fraction of the canvas size. 0.5, 0.5 is the canvas centre.
     */
    private float centerX;
    private float centerY;
    private float rotate;
    private float radius;
    /**
     * Starts at 1, a square width:height preview.
     */
    private float previewRatio = 1f;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public float getRadius() {
        return radius;
    }

    public float getPreviewRatio() {
        return previewRatio;
    }
}
