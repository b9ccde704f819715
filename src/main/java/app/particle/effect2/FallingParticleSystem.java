/*
 * Runs a falling particle effect as a CPU float array of 10-value records, each written to a GPU
 * buffer after it changes. Each advanceParticles call adds one new particle until maxCount is
 * reached. After that, each call ages every particle, fades it near the end of its life and
 * respawns it once its life drops below zero. bindAttributes maps the record fields to shader
 * inputs.
 */
package app.particle.effect2;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import config.AppConfig;

public class FallingParticleSystem extends ParticleSystem {
  /**
   * 40 equals 10 floats of 4 bytes, the size of one particle record.
   */
  protected static int pointSize = 40;
  private float life;

  public FallingParticleSystem(int count) {
    // Record layout: life, merge level, velocity xyz, direction xyz, start time, size.
    this.particles = new float[count * 10];
    this.buffer = new ParticleBuffer(particles);
    this.maxCount = count;
  }

  private void spawnParticle(int index, float offsetTimeSecond, boolean first) {
    int particleIndex = index * 10;
    // x speed lies in (-1, 1]; y speed lies in (-1.4, -1] on respawn, or in (-2, -1] during the
    // first fill.
    Vector3 speedRandom = new Vector3(random.nextFloat() * -2f + 1f, -1f - random.nextFloat() * 0.4f, 0);
    if (first) {
      speedRandom = new Vector3(random.nextFloat() * -2f + 1f, -1f - random.nextFloat() * 1f, 0);
    }
    // Whole-number life from 2 to 7.
    particles[particleIndex] = random.nextInt(6) + 2;   //life time
    particles[particleIndex + 1] = 1; //颗粒聚合度
    particles[particleIndex + 2] = speedRandom.x;
    particles[particleIndex + 3] = speedRandom.y;
    particles[particleIndex + 4] = speedRandom.z;
    // Direction x lies in [-0.1, 0.1), y is 0.2 and z is 0.
    particles[particleIndex + 5] = random.nextFloat() * 0.2f - 0.1f;
    particles[particleIndex + 6] = 0.2f;
    particles[particleIndex + 7] = 0;
    particles[particleIndex + 8] = offsetTimeSecond;
    particles[particleIndex + 9] = randomSize();
    /* 添加到GPU */
    buffer.update(particles, particleIndex, 10);
  }


  private int randomSize() {
    // Sizes come out 60% as width/16, 30% as width/12 and 10% as width/8. A 1080-pixel width gives
    // 67, 90 or 135.
    int temp = random.nextInt(100);
    if (temp < 60) {
      return AppConfig.getScreenWidth() / 16;
    } else if (temp < 90) {
      return AppConfig.getScreenWidth() / 12;
    }
    return AppConfig.getScreenWidth() / 8;
  }


  @Override
  public void bindAttributes(ParticleProgram shader) {
    // The merge level at offset 1 is the value fed to the alpha input.
    buffer.setVertexAttrib(1, shader.getAlphaLocation(), 1, pointSize);
    buffer.setVertexAttrib(2, shader.getVelocityLocation(), 3, pointSize);
    buffer.setVertexAttrib(5, shader.getDirectionLocation(), 3, pointSize);
    buffer.setVertexAttrib(8, shader.getStartTimeLocation(), 1, pointSize);
    buffer.setVertexAttrib(9, shader.getSizeLocation(), 1, pointSize);
  }

  public void advanceParticles(float offsetTimeSecond) {
    /* activeCount代表当前粒子数，maxCount代表总粒子数 */
    if (count < maxCount) {
      spawnParticle(count, offsetTimeSecond, true);
      count++;
    } else {
      int particleIndex;
      for (int i = 0; i < maxCount; i++) {
        particleIndex = i * 10;  //10个属性
        /* 生命周期每一帧降低 */
        life = particles[particleIndex] - 0.03f;
        /* 生命周期小于0，重新赋值 */
        if (life < 0) {
          spawnParticle(i, offsetTimeSecond, false);
        } else {
          /* 生命周期在0 ~ 0.3之间，粒子聚合度越来越小 */
          if (life < 0.3) {
            refreshMergeLevel(particleIndex);
          }
          particles[particleIndex] = life;
          buffer.update(particles, particleIndex, 10);
        }
      }
    }
  }

  private void refreshMergeLevel(int index) {
    particles[index + 1] -= 0.1f;
  }
}
