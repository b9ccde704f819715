package com.prisario.mediasdk.module.opengl.particle;

/**
 * Draws a growing, fading particle system (see ParticleBuilder.createDrawer).
 */
public class ScaleFadeDrawer extends SpriteParticleDrawer {
}
