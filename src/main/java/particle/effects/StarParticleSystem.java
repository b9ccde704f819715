/*
 * Drives a star particle effect stored as 10 floats per particle. It fills one slot per call, then
 * ages all particles and respawns expired ones at the given y. updateProgram binds record slots to
 * shader attributes, including rotation.
 */
package particle.effects;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

import config.AppConfig;

public class StarParticleSystem extends ParticleSystem {

    private float remainingLife;
    // bytes per particle: 10 floats
    protected static int particleStrideBytes = 40;

    public StarParticleSystem(int capacity) {
        particles = new float[10 * capacity];
        buffer = new ParticleBuffer(particles);
        this.capacity = capacity;
    }

    /**
     * Slot 0 is a countdown from 4 to 6. Slot 1 is 2 or 3 times the scale over 40, and
     * updateProgram binds it as size. Slot 8 is the y, and slot 9 is a rotation from 0 to 350 in
     * steps of 10.
     */
    private void spawnParticle(int index, float positionY) {
        int offset = index * 10;
        Vector3 direction = new Vector3(random.nextFloat() * -2.0f + 1.0f, random.nextFloat() * -2.0f + 1.0f, 0);
        int size = random.nextInt(3) + 4;
        particles[offset] = size;
        float velocityY = (random.nextInt(2) + 2) * AppConfig.getScale() / 40;
        particles[offset + 1] = velocityY;
        particles[offset + 2] = direction.x;
        particles[offset + 3] = direction.y;
        particles[offset + 4] = direction.z;
        particles[offset + 5] = (random.nextFloat() - 0.5f) * 0.1f;
        particles[offset + 6] = (random.nextFloat() - 0.5f) * 0.1f;
        particles[offset + 7] = 0;
        particles[offset + 8] = positionY;
        particles[offset + 9] = random.nextInt(36) * 10;
        buffer.update(particles, offset, 10);
    }

    @Override
    public void updateProgram(ParticleProgram program) {
        // Slot 0 is bound to no attribute; it only drives lifetime.
        buffer.setAttribute(1, program.getSize(), 1, particleStrideBytes);
        buffer.setAttribute(2, program.getPosition(), 3, particleStrideBytes);
        buffer.setAttribute(5, program.getVelocity(), 3, particleStrideBytes);
        buffer.setAttribute(8, program.getAlpha(), 1, particleStrideBytes);
        buffer.setAttribute(9, program.getRotation(), 1, particleStrideBytes);
    }

    public void updateParticles(float y) {
        if (count < capacity) {
            spawnParticle(count, y);
            count += 1;
            return;
        }
        for (int i = 0; i < capacity; ++i) {
            int offset = i * 10;
            // Only slot 0 changes after spawning. A particle starting at 4 lasts about 134 calls
            // before it is respawned.
            remainingLife = particles[offset] - 0.03f;
            if (remainingLife < 0) {
                spawnParticle(i, y);
            } else {
                particles[offset] = remainingLife;
                buffer.update(particles, offset, 10);
            }
        }
    }

}
