/*
 * Drives a spark particle effect stored as 11 floats per particle in one array mirrored into a
 * ParticleBuffer. Each updateParticles call does one of two things. While the system is still
 * filling, it spawns one more particle. Once full, it ages every particle and respawns at the
 * given y any whose countdown runs out.
 */
package particle.effects;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import config.AppConfig;

public class SparkParticleSystem extends ParticleSystem {

    /**
     * Scratch values for updateParticle; they carry nothing between calls.
     */
    private float lastLife;
    private float remainingLife;
    private float lastVelocity;
    private float lastY;
    // bytes per particle: 11 floats
    protected static int particleStrideBytes = 44;

    public SparkParticleSystem(int capacity) {
        particles = new float[11 * capacity];
        buffer = new ParticleBuffer(particles);
        this.capacity = capacity;
    }

    /**
     * Slots 0 and 1 both start at the size; slot 0 counts down and slot 1 keeps the start. Slot 2
     * starts at 0 and slot 3 is its cap. Slot 10 holds the y.
     */
    private void spawnParticle(int index, float positionY) {
        int offset = index * 11;
        Vector3 direction = new Vector3(random.nextFloat() * -2.0f + 1.0f, random.nextFloat() * -2.0f + 1.0f, 0);
        int size = random.nextInt(3) + 3;
        particles[offset] = size;
        particles[offset + 1] = size;
        float velocityY = (random.nextInt(3) + 4) * AppConfig.getScale() / 5;
        particles[offset + 2] = 0;
        particles[offset + 3] = velocityY;
        particles[offset + 4] = direction.x;
        particles[offset + 5] = direction.y;
        particles[offset + 6] = direction.z;
        particles[offset + 7] = (random.nextFloat() - 0.5f) * 0.1f;
        particles[offset + 8] = (random.nextFloat() - 0.5f) * 0.1f;
        particles[offset + 9] = 0;
        particles[offset + 10] = positionY;
        buffer.update(particles, offset, 11);
    }

    /**
     * Slot 2 rises by 8 per call, capped at slot 3, while less than 0.5 has been lost. It falls by
     * 10 per call toward 0 once slot 0 is below 0.3. Example: at size 3 it rises for about 16
     * calls and starts falling at call 91.
     */
    private void updateParticle(int index) {
        int offset = index * 11;
        lastLife = particles[offset];
        lastY = particles[offset + 1];
        lastLife -= 0.03f;
        particles[offset] = lastLife;
        lastLife = particles[offset];
        if (lastLife < 0.3) {
            lastVelocity = particles[offset + 2] - 10f;
            lastVelocity = lastVelocity < 0 ? 0 : lastVelocity;
            particles[offset + 2] = lastVelocity;
        }
        if (lastY - lastLife < 0.5) {
            lastLife = particles[offset + 2] + 8f;
            lastY = particles[offset + 3];
            lastLife = lastLife > lastY ? lastY : lastLife;
            particles[offset + 2] = lastLife;
        }
        buffer.update(particles, offset, 11);
    }

    @Override
    public void updateProgram(ParticleProgram program) {
        // The first arguments match the float offsets in each record: size reads slot 2, position
        // slots 4 to 6, velocity slots 7 to 9 and alpha slot 10.
        buffer.setAttribute(2, program.getSize(), 1, particleStrideBytes);
        buffer.setAttribute(4, program.getPosition(), 3, particleStrideBytes);
        buffer.setAttribute(7, program.getVelocity(), 3, particleStrideBytes);
        buffer.setAttribute(10, program.getAlpha(), 1, particleStrideBytes);
    }

    public void updateParticles(float y) {
        // While filling, existing particles do not age.
        if (count < capacity) {
            spawnParticle(count, y);
            count += 1;
            return;
        }
        for (int i = 0; i < capacity; ++i) {
            // A particle whose slot 0 would drop below zero is respawned instead; at size 3 this
            // takes about 100 calls.
            remainingLife = particles[i * 11] - 0.03f;
            if (remainingLife < 0) {
                spawnParticle(i, y);
            } else {
                updateParticle(i);
            }
        }
    }
}
