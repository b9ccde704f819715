package com.prisario.mediasdk.module.opengl.particle;

/**
 * Draws a fading particle system (see ParticleBuilder.createDrawer).
 */
public class RandomFadeDrawer extends SpriteParticleDrawer {
}
