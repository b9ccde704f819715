/*
 * Pool of trail particles laid out ten floats per slot: a remaining-life counter, jittered
 * position, velocity, alpha, size and life. Each emit call ages every slot by 0.04 and refills at
 * the given position any slot whose counter drops below zero, while spawnAt fills one chosen slot
 * directly. drawFrame draws the first count points.
 */
package app.particle.trail;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;
import com.prisario.mediasdk.module.opengl.particle.Velocity;

import config.AppConfig;

public class TrailParticleSystem extends ParticleSystem {

  private static int MAX_PARTICLES = 40;
  private static float DECAY = 0.04f;

  public TrailParticleSystem(int maxParticles) {
    super(maxParticles);
  }

  private void setParticle(Vector3 position, Velocity velocity, float initialDecay, float maxDecay, int index){
    int next = index * 10;
    // Each fill raises count by one until capacity is reached, even when the slot was filled
    // before.
    if (count < capacity) {
      count++;
    }
    data[next] = maxDecay;
    // Adds up to 0.1 of random jitter on x and y so particles from one position spread out.
    data[next + 1] = position.x + random.nextFloat() * 0.1f;
    data[next + 2] = position.y + random.nextFloat() * 0.1f;
    data[next + 3] = position.z;
    data[next + 4] = velocity.vx;
    data[next + 5] = velocity.vy;
    data[next + 6] = velocity.vz;
    // The emit time, or 0 from spawnAt, lands in the field bound to alpha.
    data[next + 7] = initialDecay;
    data[next + 8] = AppConfig.getScreenHeight()/4;
    data[next + 9] = 1f;
    buffer.upload(data, next, 10);
  }

  private void onPrepare() {
  }

  @Override
  public void emit(Vector3 position, int group, Velocity velocity, float timeMillis) {
    for (int i = 0; i < capacity; i++) {
      // A slot set to 1.0 drops below zero after about 26 emit calls, since 1 - 26 * 0.04 is
      // roughly -0.04.
      data[i * 10] -= DECAY;
      if (data[i * 10] < 0) {
        setParticle(position,velocity, timeMillis, 1f, i);
      }
    }
  }

  @Override
  public void applyAttributes(ParticleProgram program) {
    // 40 serves as the stride here: ten floats of four bytes per slot.
    buffer.setAttribute(1, program.getPosition(), 3, MAX_PARTICLES);
    buffer.setAttribute(4, program.getVelocity(), 3, MAX_PARTICLES);
    buffer.setAttribute(7, program.getAlpha(), 1, MAX_PARTICLES);
    buffer.setAttribute(8, program.getScale(), 1, MAX_PARTICLES);
    buffer.setAttribute(9, program.getLife(), 1, MAX_PARTICLES);
  }

  @Override
  public void drawFrame() {
    onPrepare();
    GLES20.glDrawArrays(GLES20.GL_POINTS, 0, count);
  }

  public void spawnAt(Vector3 position, Velocity velocity, float maxAge, int index) {
    data[index * 10] = maxAge;
    setParticle(position, velocity, 0, maxAge, index);
  }
}
