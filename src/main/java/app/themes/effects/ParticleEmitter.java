/*
 * Paces spawning into a particle system. Each update call spawns one particle and adds a lifetime
 * slot, until maxCount slots exist. After that, each call ticks every slot and respawns one
 * particle for each slot that has expired, giving that slot a fresh random life of 1 to 4.
 */
package app.themes.effects;

import com.prisario.mediasdk.module.opengl.particle.ParticleLifetime;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleEmitter {
    private final Random random = new Random();
    private final Vector3 system;
    private final int layer;
    private final float speed;
    private final float lifetime;
    /**
     * The slot list never grows beyond this count; it only reuses slots.
     */
    private int maxCount;
    private List<ParticleLifetime> particles;

    public ParticleEmitter(Vector3 system, int layer, float speed, float lifetime, int maxCount) {
        this.system = system;
        this.layer = layer;
        this.speed = speed;
        this.lifetime = lifetime;
        this.maxCount = maxCount;
        this.particles = new ArrayList<>();
    }

    private void emitOne(ParticleSystem spark, float time) {
        // Passes the stored vector and layer with no velocity; the particle system decides the
        // spawn details.
        spark.spawn(system, layer, null, time);
    }

    /**
     * Example with maxCount 3: the first three calls each spawn a particle and add a slot; from
     * the fourth call on, spawning depends only on expiry.
     */
    public void update(ParticleSystem spark, float time) {
        if (particles.size() < maxCount) {
            emitOne(spark, time);
            // nextInt(4) gives 0 to 3, so adding 1 makes the lifetime 1 to 4.
            particles.add(new ParticleLifetime(random.nextInt(4) + 1));
        } else {
            for (ParticleLifetime lifetime : particles) {
                lifetime.tick();
                if (lifetime.isExpired()) {
                    emitOne(spark, time);
                    lifetime.reset(random.nextInt(4) + 1);
                }
            }
        }
    }
}
