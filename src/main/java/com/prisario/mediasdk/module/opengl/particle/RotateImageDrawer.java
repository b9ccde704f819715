package com.prisario.mediasdk.module.opengl.particle;

/**
 * Draws a spinning image system (see ParticleBuilder.createDrawer).
 */
public class RotateImageDrawer extends SpriteParticleDrawer {
}
