/*
 * Callback contract for surface creation, per-frame drawing and surface size changes.
 */
package com.prisario.mediasdk.view.teture;

public interface GLRenderListener {

    void onSurfaceCreated();

    /**
     * 渲染执行一遍时， 调用。
     */
    void onDrawFrame();

    void onSurfaceChanged(int width, int height);
}
