/*
 * Runs a capped pool of coloured point particles kept in one flat float array, 14 floats per
 * particle, and pushes each record to a ParticleBuffer right after writing it. emit is the
 * per-frame entry point: until the pool is full it adds one particle per call, and after that it
 * ages every particle, respawning those whose life has run out. The remainingLife and pos fields
 * are scratch values that are overwritten before each use.
 */
package transition5;

import config.AppConfig;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

public class ParticleSpray extends ParticleSystem {

    /**
     * 56 is 14 floats of 4 bytes each, the length of one particle record, and it is passed as the
     * last argument of every attribute pointer below.
     */
    protected static int pointSize = 56;

    private float remainingLife;
    private float posX;
    private float posY;
    private float posZ;

    public ParticleSpray(int maxParticles) {
        super();
        // Record layout: 0 remaining life, 1 max life, 2 current size, 3 target size, 4 to 6
        // direction, 7 to 9 velocity, 10 to 12 RGB, 13 texture size.
        data = new float[maxParticles * 14];
        buffer = new ParticleBuffer(data);
        capacity = maxParticles;
    }

    @Override
    public void bindAttributes(ParticleProgram program) {
        // Offsets 0, 1 and 3 get no pointer; life and target size are read only by the update code
        // in this class.
        buffer.setVertexAttribPointer(2, program.getSizeLocation(), 1, pointSize);
        buffer.setVertexAttribPointer(4, program.getDirectionLocation(), 3, pointSize);
        buffer.setVertexAttribPointer(7, program.getVelocityLocation(), 3, pointSize);
        buffer.setVertexAttribPointer(10, program.getColorLocation(), 3, pointSize);
        buffer.setVertexAttribPointer(13, program.getTextureSizeLocation(), 1, pointSize);
    }

    public void emit(float texSize) {
        if (count < capacity) {
            spawnParticle(count, texSize, true);
            count++;
        } else {
            // 生命结束的粒子重新生成，其余更新
            for (int i = 0; i < capacity; i++) {
                int offset = i * 14;
                // The check looks one decrement ahead: a particle with max life 2 is respawned on
                // the 67th aging call, since 2 - 0.03 × 66 leaves 0.02, and subtracting 0.03 more
                // goes below zero.
                remainingLife = data[offset] - 0.03f;
                if (remainingLife < 0) {
                    spawnParticle(i, texSize, false);
                } else {
                    updateParticle(i);
                }
            }
        }
    }

    /**
     * 生成粒子
     */
    private void spawnParticle(int index, float texSize, boolean isFirst) {
        int offset = index * 14;
        // 方向
        Vector3 direction = new Vector3(random.nextFloat() * -2f + 1.0f, random.nextFloat() * -2f + 1.0f, 0);

        // 生命
        float maxLife = random.nextInt(4) + 2;
        data[offset] = maxLife;
        data[offset + 1] = maxLife;

        // 当前大小和目标大小
        float size = (random.nextInt(3) + 4) * AppConfig.getBaseSize() / 15;
        if (isFirst) {
            data[offset + 2] = 0;
        } else {
            data[offset + 2] = 0;
        }
        data[offset + 3] = size;

        // 方向 x 3
        data[offset + 4] = direction.x;
        data[offset + 5] = direction.y;
        data[offset + 6] = direction.z;

        // 速度 x 3
        data[offset + 7] = (random.nextFloat() - 0.5f) * 0.2f;
        data[offset + 8] = (random.nextFloat() - 0.5f) * 0.2f;
        data[offset + 9] = 0;

        // RGB
        float[] result = randomColor();
        data[offset + 10] = result[0];
        data[offset + 11] = result[1];
        data[offset + 12] = result[2];

        data[offset + 13] = texSize;
        buffer.updateBuffer(data, offset, 14);
    }

    private float[] randomColor() {
        // 随机颜色
        int color = random.nextInt(100);
        float[] result = new float[3];
        if (color < 33) {
            // blue
            result[0] = 0.44705883f;
            result[1] = 0.69803923f;
            result[2] = 0.8352941f;
        } else if (color < 66) {
            // 紫红
            result[0] = 0.83137256f;
            result[1] = 0.44313726f;
            result[2] = 0.4862745f;
        } else {
            // red
            result[0] = 1.0f;
            result[1] = 0.38039216f;
            result[2] = 0.28627452f;
        }
        return result;
    }

    /**
     * 更新粒子
     */
    private void updateParticle(int index) {
        int offset = index * 14;
        posX = data[offset];
        posY = data[offset + 1];
        // Here posX and posY hold remaining and max life; they are reused below to hold sizes.
        posX -= 0.03f;
        data[offset] = posX;
        // 生命将尽时缩小
        if (posX < 0.3) {
            posZ = data[offset + 2] - 4f;
            if (posZ < 0) posZ = 0;
            data[offset + 2] = posZ;
        }
        // 刚生成时放大到目标大小
        if (posY - posX < 0.3) {
            posX = data[offset + 2] + 4f;
            posY = data[offset + 3];
            if (posX > posY) posX = posY;
            data[offset + 2] = posX;
        }
        buffer.updateBuffer(data, offset, 14);
    }
}
