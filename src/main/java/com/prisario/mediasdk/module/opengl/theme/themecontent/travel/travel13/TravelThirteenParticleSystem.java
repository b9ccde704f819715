/*
 * Keeps a pool of particles as 12-float records that grow to a size cap and then shrink as their
 * life runs out, copying each change into a GPU buffer. update fills one slot per call until every
 * slot has been visited, then on each call respawns any slot whose life would drop below zero and
 * ages the rest. jitter, computed at the start of each update from the canvas size, is the
 * per-step size change that updateParticle applies. bindAttributes maps record indices to the
 * program's inputs, plus index 11 to a location the caller supplies.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel13;

import config.AppConfig;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

public class TravelThirteenParticleSystem extends ParticleSystem {

    /**
     * 12 floats of 4 bytes each, 48 bytes per record.
     */
    protected static int stride = (3 + 1 + 3 + 3 + 1 + 1) * Float.SIZE / Byte.SIZE;

    private float lifeValue;
    private int jitter;
    private float sideTemp;
    private float clampY;

    private float lifeTemp;

    public TravelThirteenParticleSystem(int maxParticleCount) {
        data = new float[maxParticleCount * (3 + 1 + 3 + 3 + 1 + 1)];
        buffer = new ParticleBuffer(data);
        count = maxParticleCount;
    }

    private void spawnParticle(int i, float timePassed, boolean now) {
        int offset = i * (3 + 1 + 3 + 3 + 1 + 1);
        Vector3 direction = new Vector3(random.nextFloat() * -2f + 1, random.nextFloat() * -2f + 1, 0);
        // Life is a whole number from 1 to 4, copied to index 1 as the starting life; index 2 is
        // the size, starting at 0, and index 3 is its cap, canvas size / 40 in integer division,
        // so 1200 gives 30.
        data[offset] = 1 * (random.nextInt(4) + 1);
        data[offset + 1] = data[offset];
        data[offset + 2] = now ? 0f : 0f;
        data[offset + 3] = AppConfig.getCanvasSize() / 40;
        data[offset + 4] = direction.x;
        data[offset + 5] = direction.y;
        data[offset + 6] = direction.z;
        // Drift in x and y runs from -0.1 to just under 0.1.
        data[offset + 7] = (random.nextFloat() - .5f) * .2f;
        data[offset + 8] = (random.nextFloat() - .5f) * .2f;
        data[offset + 9] = 0f;
        data[offset + 10] = timePassed;
        buffer.writeParticle(data, i * (3 + 1 + 3 + 3 + 1 + 1), (3 + 1 + 3 + 3 + 1 + 1));
        // nextInt(1) always returns 0, so index 11 is set to 0.
        data[offset + 11] = 1 * random.nextInt(1);
    }


    private void updateParticle(int i) {
        int offset = i * (3 + 1 + 3 + 3 + 1 + 1);
        lifeValue = data[offset];
        sideTemp = data[offset + 1];
        data[offset] -= 0.03f;
        lifeValue = data[offset];
        // Once life falls under 0.3 the size drops by jitter per update and is floored at 0.
        if (lifeValue < 0.3) {
            clampY = data[offset + 2] - jitter;
            if (clampY < 0) {
                clampY = 0;
            }
            data[offset + 2] = clampY;

        }

        // While less than 0.3 life has been used, about the first 9 updates, the size grows by
        // jitter up to the cap; with a canvas of 1200 the step is 20 and the cap 30, so the size
        // goes to 20 and then 30.
        if (sideTemp - lifeValue < 0.3) {
            lifeValue = data[offset + 2] + jitter;
            sideTemp = data[offset + 3];
            if (lifeValue > sideTemp) {
                lifeValue = sideTemp;
            }
            data[offset + 2] = lifeValue;
        }
        buffer.writeParticle(data, offset, (3 + 1 + 3 + 3 + 1 + 1));


    }

    public void update(float timePassed) {
        // Integer division, recomputed on every call so a change in canvas size takes effect on
        // the next update.
        jitter = AppConfig.getCanvasSize() / 60;
        if (spawned < count) {
            spawnParticle(spawned, timePassed, true);
            spawned++;
        } else {
            for (int i = 0; i < count; i++) {
                // Looks one step ahead: a particle respawns when one more 0.03 decrement would put
                // its life below zero.
                lifeTemp = data[i * (3 + 1 + 3 + 3 + 1 + 1)] - 0.03f;
                if (lifeTemp < 0f) {
                    spawnParticle(i, timePassed, false);
                } else {
                    updateParticle(i);
                }
            }
        }
    }

    public void bindAttributes(ParticleProgram program, int particleLocation) {
        // Offsets match the record indices: 10 is the spawn time, 4 to 6 the position, 7 to 9 the
        // direction, 2 the size and 11 the extra per-particle value.
        buffer.bindAttribute(10, program.getStartTimeLocation(), 1, stride);
        buffer.bindAttribute(4, program.getPositionLocation(), 3, stride);
        buffer.bindAttribute(7, program.getDirectionLocation(), 3, stride);
        buffer.bindAttribute(2, program.getPointSizeLocation(), 1, stride);
        buffer.bindAttribute(11, particleLocation, 1, stride);
    }
}
