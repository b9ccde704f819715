/*
 * Keeps a fixed number of point particles in one float array, 15 floats each, mirrored into a
 * ParticleBuffer for the shaders. update is called once per frame with the current time: it spawns
 * one particle per call until every slot is filled, then ages each slot and respawns it when its
 * life runs out. draw binds slices of each 15-float record to the program's attributes.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday13;

import config.AppConfig;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

public class ThirteenParticleSystem extends ParticleSystem {
    /**
     * Scratch values for updateParticle; they carry nothing between calls.
     */
    private float lastAlpha;
    private float lastY;
    private float lastHeight;
    // byte stride of one particle (15 floats)
    protected static int vertexCount = 60;
    private float pendingAlpha;

    /**
     * Allocates 15 floats per particle; capacity bounds both spawning and the update loop.
     */
    public ThirteenParticleSystem(int maxParticleCount) {
        particleData = new float[maxParticleCount * 15];
        buffer = new ParticleBuffer(particleData);
        capacity = maxParticleCount;
    }

    /**
     * Record layout: 0 remaining life, 1 starting life, 2 current point size, 3 full size, 4-6
     * direction, 7-9 position, 10-12 color, 13 start time, 14 texture selector; life is a random 1
     * to 4 and current size starts at 0 so it can grow in.
     */
    private void spawnParticle(int index, float startSpawnTime, boolean increateNumberOfSpawn) {
        int spawnIndex = index * 15;
        Vector3 originalDirection = new Vector3(random.nextFloat() * -2.0f + 1.0f,
                random.nextFloat() * -2.0f + 1.0f, 0.0f);
        float typeValue = random.nextInt(4) + 1;
        particleData[spawnIndex] = typeValue;
        particleData[spawnIndex + 1] = typeValue;
        // Full size is 4, 5 or 6 size units divided by 15.
        float sizeValue = (random.nextInt(3) + 4) * AppConfig.getPointSizeUnit() / 15;
        if (increateNumberOfSpawn) {
            particleData[spawnIndex + 2] = 0;
        } else {
            particleData[spawnIndex + 2] = 0;
        }
        int offset = spawnIndex + 3;
        particleData[offset] = sizeValue;
        particleData[offset + 1] = originalDirection.x;
        particleData[offset + 2] = originalDirection.y;
        particleData[offset + 3] = originalDirection.z;
        // Start position is jittered by up to 0.1 either way in x and y.
        particleData[offset + 4] = (random.nextFloat() - 0.5f) * 0.2f;
        particleData[offset + 5] = (random.nextFloat() - 0.5f) * 0.2f;
        particleData[offset + 6] = 0.0f;
        float[] colorf = randomColor();
        particleData[offset + 7] = colorf[0];
        particleData[offset + 8] = colorf[1];
        particleData[offset + 9] = colorf[2];
        particleData[offset + 10] = startSpawnTime;
        // 0 or 1, choosing u_Texture2 or u_Texture3 in the fragment shader.
        particleData[offset + 11] = random.nextInt(2) * 1.0f;
        buffer.updateRange(particleData, spawnIndex, 15);
    }

    private float[] randomColor() {
        random.nextInt(100);
        float[] colorf = new float[]{0xff / 255.0f, 0xe2 / 255.0f, 0x94 / 255.0f};
        return colorf;
    }

    /**
     * Each call takes 0.03 off the life. While less than 0.3 has been used, roughly the first ten
     * calls, the size grows by 4 up to the full size; once the life is below 0.3 it shrinks by 4
     * toward 0. A life of 1.0 thus grows for about ten frames and shrinks for about the last ten.
     */
    private void updateParticle(int index) {
        int updateIndex = index * 15;
        lastAlpha = particleData[updateIndex];
        lastY = particleData[updateIndex + 1];
        particleData[updateIndex] -= 0.03f;
        lastAlpha = particleData[updateIndex];
        if (particleData[updateIndex] < 0.3) {
            lastHeight = particleData[updateIndex + 2] - 4.0f;
            lastHeight = lastHeight < 0 ? 0 : lastHeight;
            particleData[updateIndex + 2] = lastHeight;

        }
        if (lastY - lastAlpha < 0.3) {
            lastAlpha = particleData[updateIndex + 2] + 4.0f;
            lastY = particleData[updateIndex + 3];
            lastAlpha = lastAlpha > lastY ? lastY : lastAlpha;
            particleData[updateIndex + 2] = lastAlpha;
        }
        buffer.updateRange(particleData, updateIndex, 15);
    }

    /**
     * elapsedTime becomes the start time of any particle spawned now. A slot is respawned when one
     * more 0.03 step would take its life below 0, so a life of 1.0 lasts about 33 updates.
     */
    public void update(float elapsedTime) {
        if (spawned < capacity) {
            spawnParticle(spawned, elapsedTime, true);
            spawned++;
        } else {
            for (int i = 0; i < capacity; i++) {
                pendingAlpha = particleData[i * 15] - 0.03f;
                if (pendingAlpha < 0) {
                    spawnParticle(i, elapsedTime, false);
                } else {
                    updateParticle(i);
                }
            }
        }
    }

    /**
     * Offsets are float indices into each record, matching the layout written by spawnParticle;
     * wrapLocation receives the texture selector.
     */
    public void draw(ParticleProgram program, int wrapLocation) {
        buffer.setAttribute(2, program.getSizeAttrib(), 1, vertexCount);
        buffer.setAttribute(7, program.getPositionAttrib(), 3, vertexCount);
        buffer.setAttribute(4, program.getDirectionAttrib(), 3, vertexCount);
        buffer.setAttribute(10, program.getColorAttrib(), 3, vertexCount);
        buffer.setAttribute(13, program.getStartTimeAttrib(), 1, vertexCount);
        buffer.setAttribute(14, wrapLocation, 1, vertexCount);
    }
}
