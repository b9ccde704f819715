/*
 * Simulates a pool of sparkle particles stored as 11-float records in one array, copying each
 * changed record into a GPU buffer. update fills one slot per call until every slot has been
 * visited, then on each call either respawns a slot whose life would drop below zero or ages it.
 * Each spawn or aging step rewrites that record through buffer.writeParticle. bindAttributes maps
 * record fields to the program's start time, position, direction and point size inputs, so the
 * index layout used in spawn, update and bind must stay in step.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.rakshabandhan.rakshabandhan1;

import config.AppConfig;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;

public class RakshabandhanSparkleSystem extends ParticleSystem {

    /**
     * Byte distance between records: 11 floats of 4 bytes each, 44 bytes.
     */
    protected static int stride = (3 + 1 + 3 + 3 + 1) * Float.SIZE / Byte.SIZE;

    private float life;

    private float prevValue;
    private float diff;
    private float clampedY;
    private float lifeValue;

    public RakshabandhanSparkleSystem(int maxParticleCount) {
        data = new float[maxParticleCount * (3 + 1 + 3 + 3 + 1)];
        buffer = new ParticleBuffer(data);
        count = maxParticleCount;
    }

    private boolean spawnParticle(int i, float timePassed) {
        // About 2 of every 100 calls succeed; on failure the slot keeps its old values and is
        // retried on a later update once its life reads below zero.
        if (random.nextInt(100) < 2) {
            int offset = i * (3 + 1 + 3 + 3 + 1);
            // Index 0 is remaining life, 1 the starting life, 2 the point size, 4 to 6 the
            // position, 7 to 9 the direction and 10 the spawn time; a new sparkle starts with 3
            // life and size 0 at a random x in (-1, 1], with y and z at -1.
            data[offset +0] = 3f;
            data[offset +1] = 3f;
            data[offset +2] = 0f;
            data[offset + 3] = (random.nextInt(3) + 1) * AppConfig.getCanvasSize() * 3;
            data[offset + 4] = random.nextFloat() * -2f + 1;
            data[offset + 5] = -1f;
            data[offset + 6] = -1f;
            data[offset + 7] = 0f;
            data[offset + 8] = 0f;
            data[offset + 9] = 0f;
            data[offset + 10] = timePassed;
            buffer.writeParticle(data, i * (3 + 1 + 3 + 3 + 1), (3 + 1 + 3 + 3 + 1));
            return true;
        } else {
            return false;
        }
    }


    private void updateParticle(int i) {
        int offset = i * (3 + 1 + 3 + 3 + 1);
        lifeValue = data[offset];
        prevValue = data[offset + 1];
        // Each update removes 0.03 life, so a sparkle lasts about 100 updates from its starting
        // life of 3.
        data[offset] -= 0.03f;
        lifeValue = data[offset];
        // Below 1 life, after about 67 updates, the size shrinks by 6 per update and is floored at
        // 0.
        if (lifeValue < 1) {
            clampedY = data[offset + 2] - 6;
            if (clampedY < 0) clampedY = 0;
            data[offset + 2] = clampedY;
        }
        // diff is the life used so far; while it is under 1 (the first 33 updates) the size grows
        // by 4 per update, reaching about 132.
        diff = prevValue - lifeValue;
        if (diff < 1) {
            data[offset + 2] += 4;
        }
        // y follows a parabola in the life used: diff 0 gives -1, diff 1 gives -0.76 and diff 3
        // gives 1.16, so the sparkle climbs faster as it ages.
        data[offset + 5] = 0.24f * diff * diff - 1;
        buffer.writeParticle(data, offset, (3 + 1 + 3 + 3 + 1));
    }

    @Override
    public void bindAttributes(ParticleProgram program) {
        buffer.bindAttribute(10, program.getStartTimeLocation(), 1, stride);
        buffer.bindAttribute(4, program.getPositionLocation(), 3, stride);
        buffer.bindAttribute(7, program.getDirectionLocation(), 3, stride);
        buffer.bindAttribute(2, program.getPointSizeLocation(), 1, stride);
    }

    public void update(float timePassed) {
        // spawned advances even when the spawn roll fails, so early slots can stay zeroed; their
        // life then reads 0, which gives -0.03, and the respawn branch retries them.
        if (spawned < count) {
            spawnParticle(spawned, timePassed);
            spawned++;
        } else {
            for (int i = 0; i < count; i++) {
                life = data[i * (3 + 1 + 3 + 3 + 1)] - 0.03f;
                if (life < 0f) {
                    spawnParticle(i, timePassed);
                } else {
                    updateParticle(i);
                }
            }
        }
    }

}
