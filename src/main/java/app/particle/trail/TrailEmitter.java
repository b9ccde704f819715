/*
 * Moves an emission point along a polyline and sprays randomly drifting particles from it. The
 * constructor splits the duration evenly over the segments and precomputes a per-frame x/y step
 * for each. update acts on every third call: it picks the segment from the elapsed time, advances
 * the head by that step and emits two particles. emitAll instead fills a trail system's slots at
 * once with staggered ages.
 */
package app.particle.trail;

import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;
import com.prisario.mediasdk.module.opengl.particle.Velocity;

import java.util.List;
import java.util.Random;

import config.AppConfig;

public class TrailEmitter {

  List<Vector3> points;
  private long segmentDuration;
  private int segmentIndex;
  private float[] stepX;
  private float[] stepY;
  private Vector3 head;
  private final Random random = new Random();
  private float[] offsets = new float[4];
  private int maxCount = 25;
  private int frameCounter = 0;

  public TrailEmitter(List<Vector3> points, long duration, int maxCount) {
    offsets[0] = (random.nextFloat() - 0.5f);
    offsets[1] = (random.nextFloat() - 0.5f);
    offsets[2] = 0f;
    frameCounter = 0;
    this.maxCount = maxCount;
    this.points = points;
    // Needs at least two points; with one, the segment count is zero and the duration division
    // below throws.
    this.stepX = new float[points.size() - 1];
    this.stepY = new float[points.size() - 1];
    segmentDuration = duration / (points.size() - 1);
    for (int i = 0; i < points.size() - 1; i++) {
      // Steps are sized for a third of the segment time, in step with update advancing only on
      // every third call.
      float[] step = computeStep(points.get(i), points.get(i + 1), segmentDuration / 3);
      stepX[i] = step[0];
      stepY[i] = step[1];
    }
    // The head is the first point object itself, so advancing it also moves that point in the
    // caller's list.
    head = points.get(0);
  }

  private void emitRandomParticle(ParticleSystem system, float timeMs) {
    float speed = random.nextFloat();
    Velocity vel = new Velocity(
        (random.nextFloat() - 0.5f) * speed * 2.f,
        (random.nextFloat() - 0.5f) * speed,
        speed * 0.0f
    );
    system.emit(head, 0, vel, timeMs);
  }

  private float[] computeStep(Vector3 start, Vector3 end, long segmentDuration) {
    float deltaX = (end.x - start.x);
    float deltaY = (end.y - start.y);
    // With a 300 ms span and FRAME_MS of 30, ceil(9.0) gives 9 frames, so each step is a ninth of
    // the delta.
    int totalFrames = (int) Math.ceil(segmentDuration * AppConfig.FRAME_MS / 1000f);
    float stepX = deltaX / totalFrames;
    float stepY = deltaY / totalFrames;
    return new float[] {
        stepX, stepY
    };
  }

  public void update(ParticleSystem system, float timeMs) {
    frameCounter++;
    if (frameCounter % 3 != 0 ){
      return;
    }
    // timeMs is scaled by 1000 before dividing by the segment length, and the result is clamped so
    // late times keep using the last segment's step.
    segmentIndex = (int) (timeMs * 1000 / segmentDuration);
    segmentIndex = segmentIndex > stepX.length - 1 ? stepX.length - 1 : segmentIndex;
    head.x = head.x + stepX[segmentIndex];
    head.y = head.y + stepY[segmentIndex];
    emitRandomParticle(system, timeMs);
    emitRandomParticle(system, timeMs);
  }

  public void emitAll(TrailParticleSystem system) {
    for (int i = 0; i < maxCount; i++) {
      float speed = random.nextFloat();
      Velocity vel = new Velocity(
          (random.nextFloat() - 0.5f) * speed * 2.f,
          (random.nextFloat() - 0.5f) * speed,
          speed * 0.0f
      );
      // Ages run from 1/maxCount up to 1, for example 0.2 to 1.0 for 5 particles, each written to
      // its own slot i.
      system.spawnAt(head, vel, (i+1) * 1.f / maxCount, i);
    }
  }
}
