/*
 * Particle emitter keeping seven floats per particle in one array that is mirrored into a
 * ParticleBuffer. update spawns one particle per call until every slot is filled. After that it
 * ages all particles, fading them and respawning each as its life runs out. bindAttributes points
 * the shader's alpha, position, start time and size inputs into that buffer.
 */
package app.effects;

import config.AppConfig;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

public class SparkParticles extends ParticleSystem
{

        protected static int spriteSize;
        static
        {
            // stride in bytes: 7 floats per particle
            spriteSize = 28;


        }

        /**
         * Scratch value, overwritten before each read inside the update loop.
         */
        private float remainingLife;
        public SparkParticles(int particleCount)
        {
            // per particle: life, alpha, x, y, z, start time, size
            particleData = new float[particleCount * (1 + 3 + 2 + 1)];
            buffer = new ParticleBuffer(particleData);
            this.particleCount = particleCount;
        }

        private void spawnParticle(int order,float time)
        {
            int offset = order * 7;
            // x falls in (-1, 1] and y in (-1.5, -1], just below the bottom of the -1..1 range; z
            // stays 0.
            Vector3 position = new Vector3(random.nextFloat() * -2 + 1, -1 - this.random.nextFloat() * 0.5f, 0.0f);
            // Life is a whole number from 1 to 6. At 0.03 per update, a life of 1 lasts about 34
            // updates and a life of 6 about 200.
            particleData[offset] = this.random.nextInt(6) + 1;
            particleData[offset + 1] = 1.0F;
            particleData[offset + 2] = position.x;
            particleData[offset + 3] = position.y;
            particleData[offset + 4] = position.z;
            particleData[offset + 5] = time;
            particleData[offset + 6] = randomSize();
            // Only this particle's seven floats are pushed to the buffer.
            buffer.update(particleData, offset, 7);
        }





        private int randomSize()
        {
            // Out of 100 draws, 60 give a twentieth of AppConfig.screenWidth, 30 give a twelfth
            // and 10 give a sixth. For a width of 1080 that is 54, 90 or 180.
            int result = random.nextInt(100);
            if (result < 60)
            {
                result = AppConfig.screenWidth / 20;
            }else  if (result < 90)
            {
                result = AppConfig.screenWidth / 12;
            }else
            {
                result = AppConfig.screenWidth / 6;
            }
            return result;
        }

        @Override
        public void bindAttributes(ParticleProgram program)
        {
            // Offsets 1, 2, 5 and 6 are bound; offset 0, the life, stays on the CPU and only
            // drives update.
            buffer.setVertexAttribPointer(1, program.getAlphaLocation(), 1, spriteSize);
            buffer.setVertexAttribPointer(2, program.getPositionLocation(), 3, spriteSize);
            buffer.setVertexAttribPointer(5, program.getStartTimeLocation(), 1, spriteSize);
            buffer.setVertexAttribPointer(6, program.getSizeLocation(), 1, spriteSize);
        }

        public void update(float time)
        {

            // No particle ages while slots are filling: each call adds one particle at slot
            // spawnedCount, so N particles take N calls before ageing starts.
            if (this.spawnedCount < particleCount)
            {

                spawnParticle(this.spawnedCount,time);
                spawnedCount++;
            }
            else
            {
                for (int i = 0; i < particleCount; i++)
                {
                    int offset = i * 7;
                    // A life of 1 drops under 0.3 on the 24th call and respawns on the 34th, so
                    // alpha loses about 1.0 over those ten calls. Respawning stamps the current
                    // time as the start time.
                    remainingLife = particleData[offset] - 0.03F;
                    if (remainingLife < 0)
                    {
                        this.spawnParticle(i,time);
                    }
                    else
                    {
                        if (remainingLife < 0.3)
                        {
                            this.particleData[offset + 1] -= 0.1F;
                        }
                        particleData[offset] = remainingLife;
                        this.buffer.update(particleData, offset, 7);
                    }
                }
            }
        }
    }
