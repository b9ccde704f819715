/*
 * Simulates a small pool of point-sprite particles on the CPU and passes them to a vertex buffer
 * for drawing. Each particle takes 12 floats in vertexData: remaining life, initial life, current
 * point size, maximum point size, start position (4-6), direction (7-9), start time (10) and
 * texture type (11). updateSystem runs once per frame. It spawns one particle per call until the
 * pool is full, then ages every particle, growing and then shrinking its size, and respawns any
 * whose life would drop below zero. drawParticles then points the shader attributes into that
 * buffer, so it comes after updateSystem in each frame.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.baby.baby2;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;
import config.AppConfig;

public class BabyParticleSystem extends ParticleSystem {

    private float lifeValue;
    private float tempY;
    private float tempZ;

    private float remainingLife;
    /**
     * Bytes from one particle record to the next: 12 floats of 4 bytes each, used as the stride
     * for every attribute.
     */
    protected static int stride = 12 * 4;

    public BabyParticleSystem(int maxParticleCount) {
        vertexData = new float[12 * maxParticleCount];
        particleBuffer = new ParticleBuffer(vertexData);
        this.maxParticles = maxParticleCount;
    }

    /**
     * Writes a fresh particle into slot currentIndex and appends its 12 floats to the buffer;
     * updateSystem also calls it to recycle a slot whose life has run out.
     */
    private void spawnParticle(int currentIndex, float currentTime) {

        int _currentIndex = currentIndex * 12;
        // 计算初始位置
        Vector3 start = new Vector3((random.nextFloat() * -2 + 1), (random.nextFloat() * -2 + 1), 0);


        // Life starts at 3, 4 or 5 and is copied to slot 1 as the initial life, so updateParticle
        // can tell how much has been used; at 0.03 per update a life of 4 lasts about 133 updates.
        float vx = ((random.nextInt(3)) + 3);
        float vy = vx;

        vertexData[_currentIndex + 0] = vx;
        vertexData[_currentIndex + 1] = vy;

        // Maximum point size, kept in slot 3; the current size in slot 2 starts at 0 and grows
        // toward it.
        float speedy = (3 + (random.nextInt(3))) * AppConfig.getPointSizeScale() / 20;

        vertexData[_currentIndex + 2] = 0;
        vertexData[_currentIndex + 3] = speedy;

        // 设置初始位置，就是刚才计算的随机位置
        vertexData[_currentIndex + 4] = start.x;
        vertexData[_currentIndex + 5] = start.y;
        vertexData[_currentIndex + 6] = start.z;
        // Small random drift in x and y, each within [-0.05, 0.05); the shader multiplies it by
        // elapsed seconds.
        vertexData[_currentIndex + 7] = (random.nextFloat() - 0.5f) * 0.1f;
        vertexData[_currentIndex + 8] = (random.nextFloat() - 0.5f) * 0.1f;
        vertexData[_currentIndex + 9] = 0;
        // 设置当前时间，便于让程序获取到已经流逝的时间。
        vertexData[_currentIndex + 10] = currentTime;

        // 粒子类型，决定使用哪张纹理
        vertexData[_currentIndex + 11] = random.nextInt(2);


        particleBuffer.append(vertexData, _currentIndex, 12);

    }


    /**
     * Ages one particle by one frame. Life drops by 0.03. Once life is below 0.30 the size shrinks
     * by 6 per frame, not below 0. While less than 0.5 of the life is used (about 17 updates), the
     * size grows by 3 per frame up to the maximum in slot 3.
     */
    private void updateParticle(int currentIndex) {
        int _currentIndex = currentIndex * 12;

        lifeValue = vertexData[_currentIndex];

        tempY = vertexData[_currentIndex + 1];

        lifeValue -= 0.03f;

        vertexData[_currentIndex] = lifeValue;

        if (lifeValue < 0.30d) {
            tempZ = vertexData[_currentIndex + 2] - 6;
            tempZ = tempZ < 0 ? 0 : tempZ;
            vertexData[_currentIndex + 2] = tempZ;
        }

        if (((tempY - lifeValue) < 0.5d)) {
            // lifeValue and tempY are reused here to hold the new size and the maximum size, not
            // life values.
            lifeValue = vertexData[_currentIndex + 2] + 3;
            tempY = vertexData[_currentIndex + 3];
            lifeValue = lifeValue > tempY ? tempY : lifeValue;
            vertexData[_currentIndex + 2] = lifeValue;

        }
        particleBuffer.append(vertexData, _currentIndex, 12);
    }


    /**
     * Until every slot has been spawned, each call adds just one particle and leaves earlier ones
     * at their spawn values. After that every slot is aged. The check subtracts the same 0.03 as
     * updateParticle, so a particle is respawned instead of reaching negative life.
     */
    public void updateSystem(float currentTime) {
        if (aliveCount < maxParticles) {
            // 以aliveCount为基点，生成新的粒子

            spawnParticle(aliveCount, currentTime);
            aliveCount++;
        } else {
            // 粒子已全部生成，则走更新
            for (int currentIndex = 0; currentIndex < maxParticles; currentIndex++) {
                remainingLife = vertexData[currentIndex * 12] - 0.03f;

                // 生命值耗尽则重生粒子
                if (remainingLife < 0) {
                    spawnParticle(currentIndex, currentTime);
                    continue;
                }
                updateParticle(currentIndex);
            }
        }
    }

    /**
     * Offsets are float indices inside each 12-float record: size at 2, position at 4, direction
     * at 7, start time at 10 and texture type at 11; slots 0, 1 and 3 are used only on the CPU
     * side.
     */
    public void drawParticles(ParticleProgram particleShaderProgram, int particleLocation) {


        particleBuffer.setAttribute(2, particleShaderProgram.getSize(), 1,
                stride);


        particleBuffer.setAttribute(4,
                particleShaderProgram.getPosition(), 3, stride);

        particleBuffer.setAttribute(7,
                particleShaderProgram.getDirection(), 3, stride);

        particleBuffer.setAttribute(10,
                particleShaderProgram.getStartTime(), 1, stride);
        particleBuffer.setAttribute(11,
                particleLocation, 1, stride);


    }

}
