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
    /**
     * The same generator under a second name, not a separate sequence.
     */
    protected final Random rnd = random;

    protected ParticleBuffer buffer;
    protected ParticleBuffer particleBuffer;
    protected float[] particles;
    protected float[] particleData;
    protected float[] data;
    protected float[] vertexData;
    protected float[] attributes;
    protected ParticleBuffer vertexBuffer;
    protected ParticleBuffer vertexArray;

    /** Largest number of particles. */
    protected int capacity;
    protected int maxCount;
    /** Number of live particles drawn. */
    protected int count;
    protected int particleCount;
    protected int spawnedCount;
    protected int maxParticles;
    protected int maxParticleCount;
    protected int spawned;
    protected int spawnCount;
    protected int spawnIndex;
    protected int currentParticleCount;
    protected int currentCount;
    protected int aliveCount;
    protected int activeCount;
    protected float currentTime;
    protected int texture;

    public ParticleSystem() {
    }

    public ParticleSystem(int maxParticleCount) {
        // All four capacity fields get the same value; count stays 0.
        this.capacity = maxParticleCount;
        this.maxCount = maxParticleCount;
        this.maxParticles = maxParticleCount;
        this.maxParticleCount = maxParticleCount;
    }

    public void initParticles() {
    }

    public void bindAttributes(ParticleProgram program) {
        // The chain ends in applyConfig() on texture unit 0; an override that does not call on
        // stops it there.
        setAttributes(program);
    }

    public void setAttributes(ParticleProgram program) {
        applyAttributes(program);
    }

    public void applyAttributes(ParticleProgram program) {
        updateProgram(program);
    }

    public void updateProgram(ParticleProgram program) {
        bindProgramAttributes(program);
    }

    public void bindProgramAttributes(ParticleProgram program) {
        bindAttributes(program, 0);
    }

    /** As bindAttributes, with the texture unit the effect samples from. */
    public void bindAttributes(ParticleProgram program, int textureUnit) {
        applyConfig(program, textureUnit);
    }

    public void applyConfig(ParticleProgram program, int textureUnit) {
    }

    public void bindData(ParticleProgram program) {
        bindAttributes(program);
    }

    /** The number of particles to draw: the first of count, particleCount, spawnedCount set. */
    protected int liveCount() {
        // The first positive field wins: count 0 with particleCount 50 draws 50. All zero draws
        // nothing.
        if (count > 0) return count;
        if (particleCount > 0) return particleCount;
        if (spawnedCount > 0) return spawnedCount;
        if (spawned > 0) return spawned;
        if (spawnCount > 0) return spawnCount;
        if (currentParticleCount > 0) return currentParticleCount;
        if (currentCount > 0) return currentCount;
        if (aliveCount > 0) return aliveCount;
        return activeCount;
    }

    public void draw() {
        drawFrame();
    }

    public void drawFrame() {
        drawParticles();
    }

    public void drawParticles() {
        // The program and attributes must already be bound, since this only issues the draw.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, liveCount());
    }

    /** Moves the effect to time (seconds since its start). */
    public void update(float time) {
        // Set before updateParticles() so overrides see the new time.
        currentTime = time;
        updateParticles(time);
    }

    public void updateParticles(float time) {
        currentTime = time;
    }

    public void advance(float time) {
        update(time);
    }

    /** Prepares the particles before the first frame. */
    public void setup() {
        initParticles();
    }

    public void prepare() {
        initParticles();
    }

    /** The last call of a frame, after the attributes are bound: draws the live particles. */
    public void endFrame() {
        drawParticles();
    }

    public void flush() {
        drawParticles();
    }

    public void finish() {
        drawParticles();
    }

    public void finishDraw() {
        drawParticles();
    }

    public void render() {
        drawParticles();
    }

    public void reset() {
        // Like the other end-of-frame names, this draws the live particles.
        drawParticles();
    }

    /** Sets the system up from a builder's settings (count, interpolator, ...). */
    public void init(ParticleBuilder builder) {
    }

    /** Binds the particle record to the program's attributes; a later endFrame() draws. */
    public void draw(ParticleProgram program) {
        // Binding only; nothing is drawn until endFrame() or another draw call.
        bindAttributes(program);
    }

    /** Moves the system to time, binds its attributes and draws it. */
    public void draw(ParticleProgram program, float time) {
        // Update first so the bound data is this frame's, then bind, then draw.
        update(time);
        bindAttributes(program);
        drawParticles();
    }

    /** Emits a particle of the given group at position with velocity, at time. */
    public void emit(Vector3 position, int group, Velocity velocity, float time) {
    }

    public void spawn(Vector3 position, int group, Velocity velocity, float time) {
        // Forwards to emit(), which does nothing unless overridden.
        emit(position, group, velocity, time);
    }
}
