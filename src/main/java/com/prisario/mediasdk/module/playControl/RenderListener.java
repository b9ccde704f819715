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

    /** A renderer that ignores the texture just draws its frame. */
    default void onDrawFrame(int oesTextureId) {
        onDrawFrame();
    }

    void onDrawFrame(ActionStatus actionStatus, int oesTextureId);

    /** A renderer with no separate background layer draws nothing here. */
    default void drawIndependentBg(int oesTextureId) {
    }

    /** A renderer with no separate video layer draws nothing here. */
    default void drawVideoFrame(int oesTextureId) {
    }

    void onSurfaceCreated();

    void onDestroy();
}
