package com.prisario.mediasdk.module.opengl.particle;

/**
 * Draws a MovingParticleSystem. A MovingUpdater given to it may change each particle's draw
 * record (x, y, z, size, alpha, rotation, r, g, b) just before it is drawn.
 */
public class MyMovingDrawer extends SpriteParticleDrawer {

    /** A particle updater that also adjusts the drawn record of each particle. */
    public interface MovingUpdater extends MovingParticleSystem.ParticleUpdater {
        /**
         * offset is the start of one particle's draw record, i * RENDER_STRIDE.
         */
        void updateRender(float[] record, int offset);
    }

    private MovingUpdater particleUpdater;

    public void setParticleUpdater(MovingUpdater particleUpdater) {
        this.particleUpdater = particleUpdater;
    }

    @Override
    protected void adjustRecords(float[] records, int n) {
        // Without an updater the records are drawn exactly as the system filled them.
        if (particleUpdater == null) {
            return;
        }
        // Only the first n records, the ones drawn this frame, are passed on.
        for (int i = 0; i < n; i++) {
            particleUpdater.updateRender(records, i * SpriteParticleSystem.RENDER_STRIDE);
        }
    }
}
