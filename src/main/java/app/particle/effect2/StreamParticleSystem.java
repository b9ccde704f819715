/*
 * Runs a stream of up to 30 particles, each an 8-float record written to a GPU buffer.
 * advanceParticles adds one particle per call until all 30 exist. After that, each call has a
 * one-in-three chance to respawn the next slot in turn. draw then renders one point per live
 * particle.
 */
package app.particle.effect2;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import config.AppConfig;

public class StreamParticleSystem extends ParticleSystem {
  /**
   * 32 equals 8 floats of 4 bytes, the size of one particle record.
   */
  protected static int pointSize = 32;


  public StreamParticleSystem() {
    this.particles = new float[30 * 8];
    this.maxCount = 30;
    this.buffer = new ParticleBuffer(particles);
  }


  private void initParticle(int index, float offsetTimeSecond, boolean radomY) {
    // Record layout: velocity xyz, direction xyz, size, start time. Velocity is always (0.6, -0.6,
    // 0), so only the direction offset, size and start time vary.
    int particleIndex = index * 8;
    Vector3 speedRandom = new Vector3(0.6f, -0.6f, 0);
    particles[particleIndex] = speedRandom.x;
    particles[particleIndex + 1] = speedRandom.y;
    particles[particleIndex + 2] = speedRandom.z;
    particles[particleIndex + 3] = randomOffset();
    particles[particleIndex + 4] = 0.2f;
    particles[particleIndex + 5] = 0;
    particles[particleIndex + 6] = randomSize();
    particles[particleIndex + 7] = offsetTimeSecond;
    /* 添加到GPU */
    buffer.update(particles, particleIndex, 8);
  }


  /**
   * 50%的概率随机位移在 -0.1 ~ 0.1 之间
   * 25%的概率随机位移为负数
   * 25%的概率随机位移为正数
   */
  private float randomOffset() {
    int temp = random.nextInt(100);
    // Gives -0.3 to -0.1 and 0.1 to 0.3 for the two side bands, and -0.1 to 0.1 for the middle
    // half.
    if (temp >= 50 && temp < 75) {
      return -0.1f - random.nextFloat() * 0.2f;
    } else if (temp >= 75) {
      return 0.1f + random.nextFloat() * 0.2f;
    } else {
      return random.nextFloat() * 0.2f - 0.1f;
    }
  }

  private int randomSize() {
    // Sizes come out 60% as width/10 and 20% each as width/15 and width/20. A 1080-pixel width
    // gives 108, 72 or 54.
    int temp = random.nextInt(100);
    if (temp < 60) {
      return AppConfig.getScreenWidth() / 10;
    } else if (temp < 80) {
      return AppConfig.getScreenWidth() / 15;
    } else {
      return AppConfig.getScreenWidth() / 20;
    }
  }


  @Override
  public void bindAttributes(ParticleProgram shader) {
    // The offsets 0, 3, 6 and 7 follow the record layout given in initParticle.
    buffer.setVertexAttrib(0, shader.getVelocityLocation(), 3, pointSize);
    buffer.setVertexAttrib(3, shader.getDirectionLocation(), 3, pointSize);
    buffer.setVertexAttrib(6, shader.getSizeLocation(), 1, pointSize);
    buffer.setVertexAttrib(7, shader.getStartTimeLocation(), 1, pointSize);
  }

  @Override
  public void draw() {
    /* 绘制点图元，数量为当前粒子数 */
    GLES20.glDrawArrays(GLES20.GL_POINTS, 0, super.count);
  }

  public void advanceParticles(float offsetTimeSecond) {
    /* activeCount代表当前粒子数，maxCount代表总粒子数 */
    if (count < maxCount) {
      initParticle(count, offsetTimeSecond, false);
      count++;
    } else {
      /* 67%的概率不刷新 */
      if (random.nextInt(3) < 2) {
        return;
      }
      // The counter is increased before use and wraps to 0 at maxCount. Starting from 0, the slots
      // respawn in the order 1, 2, …, 29, 0.
      spawnedCount++;
      if (spawnedCount == maxCount) {
        spawnedCount = 0;
      }
      initParticle(spawnedCount, offsetTimeSecond, false);
    }
  }
}
