package com.prisario.mediasdk.module.opengl.particle;

import android.opengl.GLES20;

import java.util.Random;

/**
 * Base of the GL point-sprite particle effects. A subclass fills its particle array (one record
 * of floats per particle), wraps it in a ParticleBuffer, binds the record's fields to the
 * ParticleProgram's attributes and draws the live particles as points. The hooks have several
 * names in the subclasses; each default passes on to the next so an override of any one runs.
 */
public abstract class ParticleSystem {

    protected final Random random = new Random();
    protected final Random rnd = random;

    protected ParticleBuffer buffer;
    protected ParticleBuffer particleBuffer;
    protected float[] particles;
    protected float[] particleData;
    protected float[] data;

    /** Largest number of particles. */
    protected int capacity;
    protected int maxCount;
    /** Number of live particles drawn. */
    protected int count;
    protected int particleCount;
    protected int spawnedCount;
    protected float currentTime;
    protected int texture;

    public ParticleSystem() {
    }

    public ParticleSystem(int maxParticleCount) {
        this.capacity = maxParticleCount;
        this.maxCount = maxParticleCount;
    }

    public void initParticles() {
    }

    public void bindAttributes(ParticleProgram program) {
        setAttributes(program);
    }

    public void setAttributes(ParticleProgram program) {
        applyAttributes(program);
    }

    public void applyAttributes(ParticleProgram program) {
        updateProgram(program);
    }

    public void updateProgram(ParticleProgram program) {
    }

    public void bindData(ParticleProgram program) {
        bindAttributes(program);
    }

    /** The number of particles to draw: the first of count, particleCount, spawnedCount set. */
    protected int liveCount() {
        if (count > 0) return count;
        if (particleCount > 0) return particleCount;
        return spawnedCount;
    }

    public void draw() {
        drawParticles();
    }

    public void drawParticles() {
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, liveCount());
    }

    /** Moves the effect to time (seconds since its start). */
    public void update(float time) {
        currentTime = time;
        updateParticles(time);
    }

    public void updateParticles(float time) {
        currentTime = time;
    }

    public void advance(float time) {
        update(time);
    }
}
