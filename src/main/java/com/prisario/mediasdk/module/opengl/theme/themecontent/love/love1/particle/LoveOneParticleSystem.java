/*
 * Keeps up to maxCount point particles in a flat float array, 12 floats each, and mirrors it into
 * a ParticleBuffer for drawing. update spawns one particle per call until the array is full. After
 * that it ages every particle, respawning dead ones and growing or shrinking the point size of
 * live ones. bindAttributes maps each 12-float record onto the shader attributes.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.love.love1.particle;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

public class LoveOneParticleSystem extends ParticleSystem {
    // 每个粒子占12个float元素，步长为48字节
    protected static int vertexStride = 48;

    private float previousSizeY;
    private float previousLife;
    private float remainingLife;
    private float previousHeight;

    public LoveOneParticleSystem(int maxCount) {
        particles = new float[maxCount * 12];
        vertexArray = new ParticleBuffer(particles);
        this.maxParticleCount = maxCount;
    }

    private void spawnParticle(int offset, float currentTime) {
        int particleOffset = offset * 12;
        // x and y lie in (-1, 1]; this vector lands in slots 4 to 6, which bindAttributes binds as
        // position.
        Vector3 direction = new Vector3(random.nextFloat() * -2.0f + 1.0f, random.nextFloat() * -2.0f + 1.0f, 0f);
        // Size 3, 4 or 5 is stored twice: in slot 0 as the remaining life, and in slot 1 as the
        // starting value that updateParticle compares against.
        float size = 3 + random.nextInt(3);
        particles[particleOffset] = size;
        particles[particleOffset + 1] = size;
        // Slot 2 is the point size, starting at 0 and capped by slot 3; slots 7 to 9 hold a drift
        // of at most ±0.05 per second; slot 11 is 0 or 1.
        particles[particleOffset + 2] = 0f;
        particles[particleOffset + 3] = (4 + random.nextInt(3)) * config.AppConfig.getBaseSize() / 30;
        particles[particleOffset + 4] = direction.x;
        particles[particleOffset + 5] = direction.y;
        particles[particleOffset + 6] = direction.z;
        particles[particleOffset + 7] = 0 + (random.nextFloat() - 0.5f) * 0.1f;
        particles[particleOffset + 8] = 0 + (random.nextFloat() - 0.5f) * 0.1f;
        particles[particleOffset + 9] = 0f;
        particles[particleOffset + 10] = currentTime;
        particles[particleOffset + 11] = random.nextInt(2);
        // 添加到缓冲区中
        vertexArray.updateBuffer(particles, particleOffset, 12);
    }

    private void updateParticle(int offset) {
        int particleOffset = offset * 12;
        previousSizeY = particles[particleOffset + 1];
        previousLife = particles[particleOffset];
        // 更新当前粒子年龄
        float life = particles[particleOffset] - 0.03f;
        particles[particleOffset] = life;
        previousLife = life;
        // 当粒子年龄小于0.3时，更新其高度
        if (life < 0.3) {
            float height = particles[particleOffset + 2] - 6.0f;
            previousHeight = height;
            if (height < 0) {
                height = 0f;
            }
            previousHeight = height;
            particles[particleOffset + 2] = height;
        }
        // Slot 1 never changes, so this holds for the first 16 calls (16 × 0.03 = 0.48). Each of
        // those calls grows the size by 4, to at most 64 and never past slot 3.
        if (previousSizeY - life < 0.5) {
            float height = particles[particleOffset + 2] + 4.0f;
            previousLife = height;
            float sizeY = particles[particleOffset + 3];
            previousSizeY = sizeY;
            if (height > sizeY) {
                height = sizeY;
            }
            previousLife = height;
            particles[particleOffset + 2] = height;
        }
        vertexArray.updateBuffer(particles, particleOffset, 12);
    }

    public void update(float currentTime) {
        //每次更新的时候生成新的粒子
        //指定生成新的粒子数量，以防粒子无限制创建
        if (currentParticleCount < maxParticleCount) {
            spawnParticle(currentParticleCount, currentTime);
            currentParticleCount++;
        } else {
            //更新每一个粒子
            for (int i = 0; i < maxParticleCount; i++) {
                //更新当前粒子年龄
                remainingLife = particles[i * 12] - 0.03f;
                //判断粒子是否存活
                if (remainingLife < 0) {
                    // A particle whose life would drop below 0 is respawned in place at the
                    // current time instead of being aged.
                    spawnParticle(i, currentTime);
                } else {
                    //当前粒子存活，更新当前粒子的属性
                    updateParticle(i);
                }
            }
        }
    }

    public void bindAttributes(ParticleProgram particleShaderProgram, int a_Paticle) {
        // Offsets are float indexes into each record: 2 is size, 4 position, 7 direction, 10 start
        // time and 11 particle kind. Slots 0, 1 and 3 are never bound to an attribute.
        vertexArray.setVertexAttribPointer(2, particleShaderProgram.getPointSizeLocation(), 1, vertexStride);
        vertexArray.setVertexAttribPointer(4, particleShaderProgram.getPositionLocation(), 3, vertexStride);
        vertexArray.setVertexAttribPointer(7, particleShaderProgram.getDirectionLocation(), 3, vertexStride);
        vertexArray.setVertexAttribPointer(10, particleShaderProgram.getStartTimeLocation(), 1, vertexStride);
        vertexArray.setVertexAttribPointer(11, a_Paticle, 1, vertexStride);
    }
}
