package com.prisario.mediasdk.module.opengl.particle;

/**
 * A point or direction in 3D.
 */
public class Vector3 {
    /**
     * The fields are public and mutable, so a shared instance changes for every holder.
     */
    public float x, y, z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
