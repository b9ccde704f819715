package app.transition;

import config.AppConfig;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

public class SparkParticles extends ParticleSystem {
    // 每个粒子 14 个 float: 生命, 初始生命, 尺寸, 最大尺寸, 速度(3), 偏移(3), 颜色(3), 时间
    protected static int stride = 56;
    private float life;
    private float prevY;
    private float prevZ;
    private float prevX;

    public SparkParticles(int count) {
        data = new float[count * 14];
        buffer = new ParticleBuffer(data);
        this.count = count;
    }

    @Override
    public void setAttributes(ParticleProgram stPrg) {
        // Slots 0, 1 and 3 (life, initial life, max size) are never bound; they stay on the CPU
        // side to drive updateParticle.
        buffer.bindAttribute(2, stPrg.getSizeLocation(), 1, stride);
        buffer.bindAttribute(4, stPrg.getVelocityLocation(), 3, stride);
        buffer.bindAttribute(7, stPrg.getDirectionLocation(), 3, stride);
        buffer.bindAttribute(10, stPrg.getColorLocation(), 3, stride);
        buffer.bindAttribute(13, stPrg.getTimeLocation(), 1, stride);
    }

    public void updateParticles(float timeDiff) {
        // Only one particle is spawned per call until all count slots are filled, so the burst
        // builds up over count frames rather than appearing at once.
        if (index < count) {
            /** 初始化粒子 */
            spawnParticle(index, timeDiff, false);
            ++index;
            return;
        }

        for (int i = 0; i < count; i++) {
            // 粒子当前生存时间
            if ((life = data[i * 14] - 0.03f) < 0.0f) {
                /** 初始化粒子 */
                spawnParticle(i, timeDiff, false);
            } else {
                /** 更新粒子 */
                updateParticle(i);
            }
        }
    }

    private void spawnParticle(int i, float timeDiff, boolean addInitImmediate) {
        int index = i * 14;
        // Velocity x and y are each in (-1, 1]; z stays 0 so sparks move only in the screen plane.
        Vector3 velocity = new Vector3(random.nextFloat() * -2.0f + 1.0f, random.nextFloat() * -2.0f + 1.0f, 0.0f);
        // Initial life is a whole number from 1 to 4; at 0.03 per frame that is roughly 33 to 133
        // frames.
        float initialLife = random.nextInt(4) + 1;
        data[index] = initialLife;
        data[index + 1] = initialLife;
        // Max size is 4, 5 or 6 seventieths of the base size, e.g. a base of 700 gives 40, 50 or
        // 60.
        float maxSize = (random.nextInt(3) + 4) * AppConfig.getBaseSize() / 70;
        // New particles start at size 0 and grow in updateParticle, unless addInitImmediate is
        // set.
        data[index + 2] = addInitImmediate ? maxSize : 0;
        data[index + 3] = maxSize;
        data[index + 4] = velocity.x;
        data[index + 5] = velocity.y;
        data[index + 6] = velocity.z;
        data[index + 7] = (random.nextFloat() - 0.5f) * 0.2f;
        data[index + 8] = (random.nextFloat() - 0.5f) * 0.2f;
        data[index + 9] = 0.0F;
        float[] color = randomColor();
        data[index + 10] = color[0];
        data[index + 11] = color[1];
        data[index + 12] = color[2];
        data[index + 13] = timeDiff;
        // Only this particle's 14-float record is pushed to the buffer.
        buffer.updateData(data, index, 14);
    }

    private float[] randomColor() {
        // Each of the four colours covers 25 of the 100 values, so all are equally likely.
        int i = random.nextInt(100);

        float[] color = new float[3];
        if (i < 25) {
            // #FF4902
            color[0] = 255 / 255f;
            color[1] = 73 / 255f;
            color[2] = 2 / 255f;
        } else if (i < 50) {
            // #4FBDFF
            color[0] = 79 / 255f;
            color[1] = 189 / 255f;
            color[2] = 255 / 255f;
        } else if (i < 75) {
            // #68EDD4
            color[0] = 104 / 255f;
            color[1] = 237 / 255f;
            color[2] = 212 / 255f;
        } else {
            // #FFDB4D
            color[0] = 255 / 255f;
            color[1] = 219 / 255f;
            color[2] = 77 / 255f;
        }
        return color;
    }

    private void updateParticle(int i) {
        int index = i * 14;
        float x = data[index];
        prevX = x;
        float y = data[index + 1];
        prevY = y;

        // 更新粒子
        x -= 0.03f;
        data[index] = x;
        prevX = x;
        // 生命快结束时缩小
        if (prevX < 0.3f) {
            float z = data[index + 2] - 4;
            prevZ = z;
            z = z < 0 ? 0 : z;
            prevZ = z;
            data[index + 2] = z;
        }
        // 刚生成时放大到最大尺寸
        if (y - x < 0.3f) {
            float z = data[index + 2] + 6;
            prevX = z;
            prevY = data[index + 3];
            z = prevX > data[index + 3] ? data[index + 3] : prevX;
            prevX = z;
            data[index + 2] = z;
        }
        /** 更新粒子 */
        buffer.updateData(data, index, 14);
    }
}
