/*
 * Runs a pool of point particles kept as 10-float records in the inherited data array and mirrored
 * into a ParticleBuffer after each change. Each updateParticles call goes ahead only about one
 * time in eight. It then either spawns the next unused record or, once all count records exist,
 * ages every record, fading each one near its end and respawning it when its lifetime runs out.
 * bindAttributes maps record slots 1 to 9 to shader inputs, while slot 0 is not bound and serves
 * only as the countdown that updateParticles reads.
 */
package app.particles.basic;

import config.AppConfig;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

public class FallingParticleEffect extends ParticleSystem {

    // 10 floats per particle, in bytes
    protected static int stride = 40;
    /**
     * Scratch copy of the lifetime being aged in updateParticles; nothing depends on it between
     * calls.
     */
    private float currentX;

    /**
     * Allocates particleCount records of 10 floats, which updateParticles later fills one accepted
     * call at a time.
     */
    public FallingParticleEffect(int particleCount) {
        data = new float[particleCount * 10];
        buffer = new ParticleBuffer(data);
        count = particleCount;
    }

    @Override
    public void bindAttributes(ParticleProgram program) {

        // The first argument is the float offset inside each 10-float record, and slot 0 is
        // skipped.
        buffer.bindAttribute(1, program.alphaLocation(), 1, stride);

        buffer.bindAttribute(2, program.positionLocation(), 3, stride);

        buffer.bindAttribute(5, program.velocityLocation(), 3, stride);

        buffer.bindAttribute(8, program.rotationLocation(), 1, stride);

        buffer.bindAttribute(9, program.sizeLocation(), 1, stride);

    }

    /**
     * Resets record i to lifetime 2.0 and alpha 1.0, with x in (-0.9, 0.9] on the bottom edge y =
     * -1, a small value in [-0.1, 0.1) at slot 5, and textureRate in slot 8, which bindAttributes
     * feeds to the rotation attribute.
     */
    private void spawnParticle(int i, float textureRate, boolean isLayoutWeight) {

        int offset = i * 10;

        Vector3 velocity = new Vector3(random.nextFloat() * (-2) + 1f, -1, 0);
        Vector3 position = new Vector3(random.nextFloat() * (-1.8f) + 0.9f, -1, 0);

        // Lifetime drops by 0.05 per accepted update, so a fresh particle lasts about 40 of them.
        data[offset] = 2.0f;
        data[offset + 1] = 1.0f;

        data[offset + 2] = position.x;
        data[offset + 3] = position.y;
        data[offset + 4] = position.z;

        data[offset + 5] = random.nextFloat() * 0.2f - 0.1f;

        data[offset + 6] = 0.8f;

        data[offset + 7] = 0;

        data[offset + 8] = textureRate;

        data[offset + 9] = AppConfig.getSize() / 10;

        buffer.upload(data, offset, 10);
    }

    /**
     * @param percent value written into each spawned particle
     */
    public void updateParticles(float percent) {
        // nextInt(8) yields 0 to 7, so the modulo changes nothing and the method proceeds only on
        // 0, about one call in eight.
        if (random.nextInt(8) % 8 != 0) return;
        // Records are filled one per accepted call, so all count particles appear only after about
        // 8 × count calls.
        if (spawned < count) {
            spawnParticle(spawned, percent, true);
            spawned++;
        } else {
            for (int i = 0; i < count; i++) {
                int offset = i * 10;
                // Example: a lifetime of 0.28 becomes 0.23 here, which is below 0.3, so alpha also
                // drops by 0.1.
                currentX = data[offset] - 0.05f;
                // A spent particle is respawned instead of stored, so its lifetime restarts at 2.0
                // and its alpha at 1.0.
                if (currentX < 0) {
                    spawnParticle(i, percent, false);
                    continue;
                }

                // Fading covers roughly the last six steps (lifetimes of about 0.25 down to 0),
                // taking alpha from 1.0 to about 0.4 before the respawn.
                if (currentX < 0.3) {
                    data[offset + 1] -= 0.1f;
                }

                data[offset] = currentX;
                buffer.upload(data, offset, 10);

            }
        }
    }

}
