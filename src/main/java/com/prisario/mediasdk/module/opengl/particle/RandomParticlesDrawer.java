package com.prisario.mediasdk.module.opengl.particle;

/**
 * Draws a random particle system (see ParticleBuilder.createDrawer).
 */
public class RandomParticlesDrawer extends SpriteParticleDrawer {
}
