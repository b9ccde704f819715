package com.prisario.mediasdk.module.playControl;

import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;

/**
 * Callbacks a GL renderer gets for surface setup, frame drawing and teardown.
 * ThemeRenderDispatcher picks among the three onDrawFrame overloads by the arguments it is given.
 */
public interface RenderListener {
    /**
     * On surface changed.
     *
     * @param x          the x
     * @param y          the y
     * @param width      the width
     * @param height     the height
     * @param mVideoW    the video w
     * @param mVideoH    the video h
     */
    void onSurfaceChanged(int x, int y, int width, int height, int mVideoW, int mVideoH);

    void onDrawFrame();

    void onDrawFrame(int oesTextureId);

    void onDrawFrame(ActionStatus actionStatus, int oesTextureId);

    void drawIndependentBg(int oesTextureId);

    void drawVideoFrame(int oesTextureId);

    void onSurfaceCreated();

    void onDestroy();
}
