package com.prisario.mediasdk.module.opengl.particle;

/**
 * Draws the stars of a StarParticleSystem.
 */
public class StarDrawer extends SpriteParticleDrawer {

    /**
     * Throws ClassCastException when the system set is not a StarParticleSystem.
     */
    public StarParticleSystem getParticleSystem() {
        return (StarParticleSystem) particleSystem;
    }
}
