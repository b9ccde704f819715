/*
 * Holds an ordered list of particle drawers and forwards every RenderListener call to each of them
 * unchanged. A matrix set on the manager is stored, so drawers added later receive it too. The
 * list is the only state besides that matrix.
 */
package com.prisario.mediasdk.module.opengl.particle;

import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.RenderListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws a set of particle drawers as one: every surface, frame and destroy call goes to each
 * drawer in the order they were added. A global particle effect's creator returns one of these.
 */
public class ParticleDrawerManager implements RenderListener {

    private final List<IParticleRender> drawers = new ArrayList<>();
    /**
     * Null until setMatrix is called; addDrawer hands it to drawers added afterwards.
     */
    private float[] matrix;

    public ParticleDrawerManager(IParticleRender... drawers) {
        // The constructors pass on no matrix, because none can be set yet.
        this.drawers.addAll(Arrays.asList(drawers));
    }

    public ParticleDrawerManager(List<? extends IParticleRender> drawers) {
        this.drawers.addAll(drawers);
    }

    public void addDrawer(IParticleRender drawer) {
        drawers.add(drawer);
        // Drawers present before setMatrix get the matrix there; later ones get it here, so every
        // drawer ends with the current matrix.
        if (matrix != null) {
            drawer.setMatrix(matrix);
        }
    }

    public List<IParticleRender> getDrawers() {
        // The live list is returned; drawers added through it do not receive the stored matrix.
        return drawers;
    }

    /** The matrix every drawer draws with (e.g. the renderer's vertical flip). */
    public void setMatrix(float[] matrix) {
        this.matrix = matrix;
        for (IParticleRender drawer : drawers) {
            // Each drawer is given the same array reference that the manager stores.
            drawer.setMatrix(matrix);
        }
    }

    @Override
    public void onSurfaceCreated() {
        for (IParticleRender drawer : drawers) {
            drawer.onSurfaceCreated();
        }
    }

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int mVideoW, int mVideoH) {
        for (IParticleRender drawer : drawers) {
            // Every drawer gets the same viewport and video size.
            drawer.onSurfaceChanged(x, y, width, height, mVideoW, mVideoH);
        }
    }

    @Override
    public void onDrawFrame() {
        for (IParticleRender drawer : drawers) {
            drawer.onDrawFrame();
        }
    }

    @Override
    public void onDrawFrame(int oesTextureId) {
        for (IParticleRender drawer : drawers) {
            drawer.onDrawFrame(oesTextureId);
        }
    }

    @Override
    public void onDrawFrame(ActionStatus actionStatus, int oesTextureId) {
        for (IParticleRender drawer : drawers) {
            drawer.onDrawFrame(actionStatus, oesTextureId);
        }
    }

    @Override
    public void drawIndependentBg(int oesTextureId) {
        for (IParticleRender drawer : drawers) {
            drawer.drawIndependentBg(oesTextureId);
        }
    }

    @Override
    public void drawVideoFrame(int oesTextureId) {
        for (IParticleRender drawer : drawers) {
            drawer.drawVideoFrame(oesTextureId);
        }
    }

    @Override
    public void onDestroy() {
        for (IParticleRender drawer : drawers) {
            drawer.onDestroy();
        }
    }
}
