/*
 * Stores sparks in a flat ring of float records. Each record holds position, random color,
 * direction, spawn time and size. spawn writes one record at the ring's write slot and pushes only
 * that slice to the particle buffer. bindAttributes maps the same layout onto the program's
 * attributes.
 */
package app.themes.effects;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Velocity;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import config.AppConfig;

public class SparkParticle extends ParticleSystem {

    protected static int floatsPerParticle = 3 + 3 + 3 + 1 + 1; // 位置3、颜色3、方向3、发射时间1、尺寸1
    /**
     * 11 floats times 4 gives 44, the size of one record in bytes at 4 bytes per float; every
     * attribute binding receives it.
     */
    protected static int vertexCount = floatsPerParticle * 4;
    /**
     * This is the component count used for the size attribute.
     */
    private static int countOffset = 1;

    public SparkParticle(int capacity) {
        // The array holds capacity records back to back, each floatsPerParticle long.
        data = new float[floatsPerParticle * capacity];
        buffer = new ParticleBuffer(data);
        this.capacity = capacity;
    }

    private int randomSize() {
        int prob = random.nextInt(100);
        // prob 0 to 44 gives factor 1, 45 to 89 gives 2, and 90 to 99 gives 3, so the odds are
        // 45%, 45% and 10%.
        int sizeFactor = prob < 45 ? 1 : (prob < 90 ? 2 : 3);

        // Integer arithmetic, so with a view size of 1000 and factor 2 the size is 2000 / 50 = 40.
        return sizeFactor * AppConfig.getViewSize() / 50;
    }

    @Override
    public void spawn(Vector3 system, int index, Velocity context, float time) {

        // x = 1 - 2f for f in [0, 1), so x falls in (-1, 1]; y = -1 + 0.3f falls in [-1, -0.7); z
        // is 0.
        Vector3 point = new Vector3(random.nextFloat() * 2 * -1 + 1, random.nextFloat() * 0.6f * 0.5f + -1,  0);


        float[] values = new float[floatsPerParticle];
        int idx = 0;
        values[idx++] = point.x;  // 目标地点
        values[idx++] = point.y;
        values[idx++] = point.z;
        // 生成随机色
        values[idx++] = random.nextInt(256) * 1.0f / 255;  // 三色随机
        values[idx++] = random.nextInt(256) * 1.0f / 255;
        values[idx++] = random.nextInt(256) * 1.0f / 255;
        float sign = 1;
        if (random.nextInt(2) == 0) {
            sign = -1;
        }
        // 产生随机速度
        values[idx++] = sign * 0.05f;
        values[idx++] = 0.3f;
        values[idx++] = 0;
        // 存放发射时间
        values[idx++] = time;
        // 存放尺寸大小
        values[idx++] = randomSize();

        // 存放到特定的位置
        int offset = spawnedCount * floatsPerParticle;

        ++spawnedCount;

        // count saturates at capacity, while spawnedCount wraps to 0. With capacity 3, successive
        // spawns write to slots 0, 1, 2, 0, overwriting the oldest.
        count = count < capacity ? count + 1 : count;
        if (spawnedCount == capacity) {
            spawnedCount = 0;
        }

        System.arraycopy(values, 0, data, offset, floatsPerParticle);
        buffer.updateData(data, offset, floatsPerParticle);
    }

    @Override
    public void bindAttributes(ParticleProgram program) {
        // The offsets 0, 3, 6, 9 and 10 match the order in which spawn writes each record.
        int offset = 0;
        buffer.bindAttribute(offset, program.getPositionLocation(), 3, vertexCount);
        offset += 3;
        buffer.bindAttribute(offset, program.getColorLocation(), 3, vertexCount);
        offset += 3;
        buffer.bindAttribute(offset, program.getDirectionVectorLocation(), 3, vertexCount);
        offset += 3;
        buffer.bindAttribute(offset, program.getParticleStartTimeLocation(), 1, vertexCount);
        offset += 1;
        buffer.bindAttribute(offset, program.getPointSizeLocation(), countOffset, vertexCount);


    }

}
