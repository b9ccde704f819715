package com.prisario.videoeditor.entity;

/**
 * Background settings of a project saved in preferences as JSON (key "edit_background" + project id).
 */
public class SpBgInfo {
    /**
     * 1 means no zoom. The class has a no-arg constructor, so Gson keeps this default when the
     * saved JSON has no zoomScale.
     */
    public float zoomScale = 1f;

    public float getZoomScale() {
        return zoomScale;
    }

    public void setZoomScale(float zoomScale) {
        this.zoomScale = zoomScale;
    }
}
