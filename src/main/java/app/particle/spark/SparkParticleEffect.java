/*
 * Draws three point particles whose size grows each frame toward a per-particle target, packed
 * seven floats per particle in one buffer. initParticles must run first to fill size, target,
 * position, alpha and slot index. drawFrame then advances the sizes, re-uploads changed slots and
 * draws the points, while applyAttributes binds the fields by their float offsets.
 */
package app.particle.spark;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import java.util.HashMap;

import config.AppConfig;

public class SparkParticleEffect extends ParticleSystem {
  /**
   * Stride in bytes: seven floats of four bytes each.
   */
  protected static int attributeCount = 28;

  private HashMap<Integer, Float> thresholds;
  private float lastHead;
  private float lastTail;

  public SparkParticleEffect() {
    data = new float[7 * 3];
    buffer = new ParticleBuffer(data);
    thresholds = new HashMap<>();
  }

  private void updateSlots() {
    for (int i = 0; i < 3; i++) {
      int index = i * 7;
      // Grows the current size by 4 per frame, clamped to the target; 198 with target 200 becomes
      // 200, after which the slot is no longer uploaded.
      if (this.data[index] < this.data[index + 1]) {
        this.lastHead = this.data[index] + 4f;
        this.lastTail = this.data[index + 1];
        if (this.lastHead > this.lastTail) {
          this.lastHead = this.lastTail;
        }
        this.data[index] = this.lastHead;
        buffer.upload(this.data, index, 7);
      }
      if (i > 2 && this.data[index + 3] < thresholds.get(i)) {
        this.data[index + 3] = this.data[index + 3] + 0.05f;
        buffer.upload(this.data, index, 7);
      }
    }
  }

  @Override
  public void initParticles() {
    for (int i = 0; i < 3; i++) {
      int index = i * 7;
      this.data[index] = 0f;
      // Target size is a fifth of the screen height; the middle particle divides by 2.5 instead,
      // making its target twice as large.
      this.data[index + 1] = AppConfig.getScreenHeight() / 5;
      Vector3 vector3;
      switch (i) {
        case 0:
          vector3 = new Vector3(-0.5f, 0.9f, 0f);
          break;
        case 1:
          vector3 = new Vector3(0f, 0.8f, 0F);
          this.data[index + 1] = AppConfig.getScreenHeight() / 2.5f;
          break;
        case 2:
          vector3 = new Vector3(0.5f, 0.9f, 0f);
          this.data[index + 1] = AppConfig.getScreenHeight() / 5;
          break;
        default:
          vector3 = new Vector3(-0.85f, 0.4f, 0f);
          break;
      }

      data[index + 2] = vector3.x;
      this.data[index + 3] = vector3.y;
      this.data[index + 4] = vector3.z;
      // Alpha starts at 0, and the slot index is stored where applyAttributes binds rotation.
      this.data[index + 5] = 0f;
      this.data[index + 6] = i;
      buffer.upload(this.data, index, 7);
    }
  }

  @Override
  public void applyAttributes(ParticleProgram program) {
    buffer.setAttribute(0, program.getScale(), 1, attributeCount);
    buffer.setAttribute(2, program.getPosition(), 3, attributeCount);
    buffer.setAttribute(5, program.getAlpha(), 1, attributeCount);
    buffer.setAttribute(6, program.getRotation(), 1, attributeCount);
  }

  @Override
  public void drawFrame() {
    updateSlots();
    GLES20.glDrawArrays(GLES20.GL_POINTS, 0, 3);
  }

}
