package com.prisario.mediasdk.module.opengl.particle;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.RenderListener;

import java.io.Serializable;

/**
 * Particle renderer driven by the play-control render callbacks; being Serializable,
 * implementations must keep their fields serializable or transient.
 */
public interface IParticleRender extends RenderListener, Serializable {

    void setAllowRecycle(boolean allow);

    /**
     * Takes a variable list of non-null data objects whose meaning each implementation defines.
     */
    void doDraw(@NonNull Object... datas);

    void setMatrix(float[] matrix);

    void onPlepare(int opts);

    void setCurrentMurPts(Long pts);

    @Override
    void onDrawFrame(ActionStatus actionStatus, int textureId);

    /**
     * Returns an ActionStatus, pairing with onDrawFrame(ActionStatus, int).
     */
    ActionStatus onDrawFrameStatus();

    @Override
    void drawIndependentBg(int textureId);

    @Override
    void drawVideoFrame(int textureId);

    @Override
    void onDestroy();

    @Override
    void onDrawFrame();

    @Override
    void onDrawFrame(int textureId);

    @Override
    void onSurfaceChanged(int offsetX, int offsetY, int width, int height, int screenWidth, int screenHeight);

    @Override
    void onSurfaceCreated();

    interface ParticleCallback {
    }
}
