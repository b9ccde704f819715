/*
 * Defines a particle renderer that is also a RenderListener and Serializable. Most draw, timestamp
 * and status calls have default bodies that pass this instance and their arguments to static
 * ThemeRenderDispatcher methods. Implementers supply the lifecycle callbacks, the matrix, the
 * recycle flag and onPlepare.
 */
package com.prisario.mediasdk.module.opengl.particle;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.RenderListener;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;

import java.io.Serializable;

public interface IParticleRender extends RenderListener, Serializable {

    void setAllowRecycle(boolean allow);

    /**
     * The varargs arrive as one array and are handed to the dispatcher unchanged.
     */
    default void doDraw(@NonNull Object... datas) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, datas);
    }

    void setMatrix(float[] matrix);

    void onPlepare(int opts);

    /**
     * The boxed Long is passed through unchecked, so a null pts reaches the dispatcher as null.
     */
    default void setCurrentMurPts(Long pts) {
        ThemeRenderDispatcher.dispatchTimestamp(this, pts);
    }

    @Override
    default void onDrawFrame(ActionStatus actionStatus, int textureId) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, actionStatus, textureId);
    }

    /**
     * Returns whatever the dispatcher reports for this renderer.
     */
    default ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    @Override
    default void drawIndependentBg(int textureId) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, textureId);
    }

    @Override
    default void drawVideoFrame(int textureId) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, textureId);
    }

    @Override
    void onDestroy();

    @Override
    void onDrawFrame();

    @Override
    default void onDrawFrame(int textureId) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, textureId);
    }

    @Override
    void onSurfaceChanged(int offsetX, int offsetY, int width, int height, int screenWidth, int screenHeight);

    @Override
    void onSurfaceCreated();

    interface ParticleCallback {
    }
}
