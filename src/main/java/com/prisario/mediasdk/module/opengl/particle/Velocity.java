package com.prisario.mediasdk.module.opengl.particle;

/**
 * The speed of a particle along x, y and z, per unit of time.
 */
public class Velocity {
    /**
     * The fields are public and mutable; a (0, 0, 0) velocity leaves a particle in place.
     */
    public float vx, vy, vz;

    public Velocity(float vx, float vy, float vz) {
        this.vx = vx;
        this.vy = vy;
        this.vz = vz;
    }
}
