/*
 * Draws two or three point sprites at fixed positions that grow from size zero to a target size.
 * Each 6-float record holds the current size, target size, position x, y, z and rotation. The
 * constructor sizes the array from mode, initParticles fills it with the matching layout, and
 * every draw call grows each current size by 4 until it reaches its target, then draws the points.
 * The target slot is not bound to the shader; it only limits the growth.
 */
package app.particles.mode;

import android.opengl.GLES20;

import config.AppConfig;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

public class ModeParticleEffect extends ParticleSystem {

    // 6 floats per point, in bytes
    protected static int stride = 24;
    /**
     * Scratch values holding one record's target and current size during clampParticles; nothing
     * depends on them between calls.
     */
    private float lastY;
    private float clampedX;

    private int mode;
    private int vertexCount;

    /**
     * Mode 1 gives three points and mode 2 gives two; any other value leaves vertexCount at 0, so
     * the array is empty and nothing is drawn.
     */
    public ModeParticleEffect(int mode) {
        this.mode = mode;
        switch (mode) {

            case 1:
                vertexCount = 3;
                break;
            case 2:
                vertexCount = 2;
                break;
        }

        data = new float[vertexCount * 6]; // 6 floats per point
        buffer = new ParticleBuffer(data);
    }

    @Override
    public void initParticles() {
        switch (mode) {
            case 1:
                setLayoutOne();
                break;
            case 2:
                setLayoutTwo();
                break;
        }
    }

    @Override
    public void bindAttributes(ParticleProgram program) {

        // Offsets are floats within each 6-float record, and offset 1, the target size, is left
        // unbound.
        buffer.bindAttribute(0, program.sizeLocation(), 1, stride);
        buffer.bindAttribute(2, program.positionLocation(), 3, stride);
        buffer.bindAttribute(5, program.rotationLocation(), 1, stride);
    }

    @Override
    public void draw() {
        // Growth runs once per draw, before the points are drawn.
        clampParticles();
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, vertexCount);
    }

    private void clampParticles() {

        for (int i = 0; i < vertexCount; i++) {

            int offset = i * 6;

            clampedX = data[offset];
            lastY = data[offset + 1];

            // Grow towards the target size and stop once it is reached.
            if (clampedX < lastY) {
                clampedX += 4.0f;
                // Example: with a target of 30 the size goes 4, 8, ..., 28, then 32 is cut back to
                // 30, taking eight draws; once the sizes are equal, the record is no longer
                // uploaded.
                clampedX = clampedX > lastY ? lastY : clampedX;
                data[offset] = clampedX;
                buffer.upload(data, offset, 6);
            }
        }
    }

    /**
     * Places three points in the upper right; the third, at (0.6, 0.75), gets a larger target of a
     * quarter of AppConfig.getSize() instead of a tenth.
     */
    public void setLayoutOne() {

        for (int i = 0; i < vertexCount; i++) {

            int offset = i * 6;

            // Starting size.
            data[offset] = 0f;

            // Target size
            data[offset + 1] = AppConfig.getSize() / 10;

            Vector3 point;

            switch (i) {
                case 0:
                    point = new Vector3(0.4f, 0.85f, 0);
                    break;
                case 1:
                    point = new Vector3(0.8f, 0.65f, 0);
                    break;
                case 2:
                    point = new Vector3(0.6f, 0.75f, 0);
                    data[offset + 1] = AppConfig.getSize() / 4;  // Target size
                    break;
                default:
                    point = new Vector3(0, 0, 0);
                    break;
            }

            data[offset + 2] = point.x;
            data[offset + 3] = point.y;
            data[offset + 4] = point.z;
            // Rotation stays 0, since nothing in this class changes it.
            data[offset + 5] = 0.0f;

            // Each finished record is pushed to the buffer right away, so the first draw starts
            // from size 0.
            buffer.upload(data, offset, 6);
        }
    }

    /**
     * Places two points at opposite corners, lower right and upper left, both with a target of a
     * quarter of AppConfig.getSize().
     */
    public void setLayoutTwo() {

        for (int i = 0; i < vertexCount; i++) {

            int offset = i * 6;

            // Starting size.
            data[offset] = 0f;

            // Target size
            data[offset + 1] = AppConfig.getSize() / 4;

            Vector3 point;

            switch (i) {
                case 0:
                    point = new Vector3(0.85f, -0.6f, 0);
                    break;
                case 1:
                    point = new Vector3(-0.85f, 0.5f, 0);
                    break;
                default:
                    point = new Vector3(0, 0, 0);
                    break;
            }

            data[offset + 2] = point.x;
            data[offset + 3] = point.y;
            data[offset + 4] = point.z;
            data[offset + 5] = 0.0f;

            buffer.upload(data, offset, 6);
        }
    }


}
