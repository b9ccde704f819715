/*
 * Runs a small spark emitter whose particles each occupy 16 floats in one array that is copied
 * into a ParticleBuffer. init sizes the array from the builder's count, and each draw call
 * advances the particles, binds buffer offsets to shader attributes and renders. updateParticles
 * first spawns one particle per call, then ages all of them. Expired particles are re-created
 * either through the builder's interpolator or with fixed directions and random sizes and colours.
 * When the builder is mirrored, slot 2 rises from zero after birth and falls again near the end of
 * life.
 */
package effects4;

import config.AppConfig;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

public class SparkParticleSystem extends ParticleSystem
{
    /**
     * Passed as the last argument of every attribute binding, independent of the count read in
     * init.
     */
    protected static int maxParticles = 64;
    /**
     * Scratch value for one particle's remaining life during updateParticles.
     */
    private float life;
    /**
     * posX, posY and offsetX are scratch values used only by clampToBounds.
     */
    private float posX;
    private float posY;
    private float offsetX;
    /**
     * Per-update step by which a mirrored particle's slot 2 rises or falls, set in init.
     */
    private float spread;

    private ParticleBuilder config;


    private void initParticle(int startIndex, float time){
        int index = startIndex * 16;
        // life
        float startLife = random.nextInt(6) + 1;
        // Slot 0 counts down while slot 1 keeps the starting life of 1 to 6, so clampToBounds can
        // measure elapsed life.
        particles[index] = startLife;
        particles[index + 1] = startLife;
        // Even odds of 0 or 50 extra: with a base size of 400, integer division gives a sizeStart
        // of 80 or 130.
        int relX = random.nextInt(2) == 0 ? 50 : 0;
        int sizeStart = AppConfig.getBaseSize() / 5 + relX;
        // Mirrored particles start with zero in slot 2, and slot 3 keeps the full sizeStart as the
        // cap it rises toward.
        if (config.mirrored) {
            particles[index + 2] = 0;
        } else {
            particles[index + 2] = sizeStart;
        }
        particles[index + 3] = sizeStart;
        // The direction depends only on the particle's slot index, not on randomness.
        Vector3 direction = startDirection( startIndex);
        // velocity
        particles[index + 4] = direction.x;
        particles[index + 5] = direction.y;
        particles[index + 6] = direction.z;
        particles[index + 7] = 0;
        particles[index + 8] = 0;
        particles[index + 9] = 0;
        // color
        float[] color = randomColor();
        particles[index + 10] = color[0];
        particles[index + 11] = color[1];
        particles[index + 12] = color[2];
        // start time
        particles[index + 13] = time;
        particles[index + 14] = 0;
        // Slot 14 feeds gravity and slot 15 feeds opacity.
        particles[index + 15] = 1;

        // Uploads this particle's 16 floats from the same offset, so buffer and array stay in
        // step.
        buffer.put(particles, index, 16);
    }

    private void resetParticle(int startIndex, float time){
        int index = startIndex * 16;
        // An interpolator, when present, fully replaces initParticle's layout, for first spawns
        // and respawns alike.
        if (config != null && config.getInterpolator() != null) {
            config.getInterpolator().reset(particles, index, time, config);
            buffer.put(particles, index, 16);
        } else {
            initParticle(startIndex, time);
        }
    }


    private Vector3 startDirection(int index){
        // Slots 0 to 5 get their own downward-leaning direction; every other index falls back to
        // slot 0's vector, so beyond six particles the rest share it.
        switch (index){
            case 0:
                return new Vector3(-0.8f,-0.5f, 0);
            case 1:
                return new Vector3(-0.6f,-0.6f, 0);
            case 2:
                return new Vector3(-0.2f,-0.55f, 0);
            case 3:
                return new Vector3(0.1f,-0.65f, 0);
            case 4:
                return new Vector3(0.6f,-0.7f, 0);
            case 5:
                return new Vector3(0.8f,-0.6f, 0);
        }
        return new Vector3(-0.8f,-0.5f, 0);
    }

    private float[] randomColor(){
        // Four colours in bands of 25 out of 100, each equally likely.
        int color_index = random.nextInt(100);
        float[] color = new float[3];
        if(color_index < 25){
            color[0] = 0.996078431f;
            color[1] = 0.788235294f;
            color[2] = 0.286274510f;
        }else if(color_index < 50){
            color[0] = 1f;
            color[1] = 0.588235294f;
            color[2] = 0.937254902f;
        }else if(color_index < 75){
            color[0] = 0.996078431f;
            color[1] = 0.286274510f;
            color[2] = 0.886274510f;
        }else{
            color[0] = 1f;
            color[1] = 0.878431373f;
            color[2] = 0.588235294f;
        }
        return color;
    }

    private void updateParticle(int startIndex){
        int i = startIndex * 16;
        // Only mirrored particles have slot 2 adjusted; the others are re-uploaded with just the
        // life decrement applied.
        if (this.config.mirrored) {
            clampToBounds(i);
        }
        buffer.put(this.particles, i, 16);
    }

    private void clampToBounds(int offset) {
        this.posX = this.particles[offset];
        this.posY = this.particles[offset + 1];
        this.posX = this.particles[offset];
        // Here posX holds slot 0, the remaining life, and posY holds slot 1, the starting life.
        // With less than 0.3 life left, slot 2 drops by spread each update, never below zero.
        if (this.posX < 0.3d) {
            this.particles[offset + 2] = this.particles[offset + 2] - this.spread;
            this.offsetX = this.particles[offset + 2];
            if (this.offsetX < 0.0f) {
                this.offsetX = 0.0f;
            }
            this.particles[offset + 2] = this.offsetX;
        }
        // During the first 0.3 of elapsed life, about seven updates at 0.04 each, slot 2 grows by
        // spread, capped at slot 3. With spread 20 and a size of 80 it reaches 80 after four
        // updates.
        if (this.posY - this.posX < 0.3d) {
            this.particles[offset + 2] = this.particles[offset + 2] + this.spread;
            this.posX = this.particles[offset + 2];
            this.posY = this.particles[offset + 3];
            if (this.posX > this.posY) {
                this.posX = this.posY;
            }
            this.particles[offset + 2] = this.posX;
        }
    }

    @Override
    public void bindAttributes(ParticleProgram program) {
        // Offsets follow initParticle's layout: position X at 2, velocity 4 to 6, acceleration 7
        // to 9, colour 10 to 12, then start time, gravity and opacity. No binding starts at slots
        // 0, 1 or 3.
        buffer.bindAttribute(2, program.getPositionXLocation(), 1, maxParticles);
        buffer.bindAttribute(4, program.getVelocityLocation(), 3, maxParticles);
        buffer.bindAttribute(7, program.getAccelerationLocation(), 3, maxParticles);
        buffer.bindAttribute(10, program.getColorLocation(), 3, maxParticles);
        buffer.bindAttribute(13, program.getStartTimeLocation(), 1, maxParticles);
        buffer.bindAttribute(14, program.getGravityLocation(), 1, maxParticles);
        buffer.bindAttribute(15, program.getOpacityLocation(), 1, maxParticles);
    }

    @Override
    public void draw(ParticleProgram program, float time) {
            // Updating first puts this frame's values into the buffer before attributes are bound
            // and rendered.
            updateParticles(time);
            bindAttributes(program);
            render();
    }

    @Override
    public void init(ParticleBuilder config) {
        this.config = config;

        this.count = config.count;
        this.particles = new float[count * 16];
        buffer = new ParticleBuffer(particles);

        // Integer division happens before the conversion to float: a base size of 400 gives 20.
        spread = AppConfig.getBaseSize() / 20;
    }

    public void updateParticles(float time) {
        // While spawning, one particle is reset per call and no life is consumed, so none ages
        // until every slot is filled.
        if (spawned < count) {
            resetParticle(spawned, time);
            spawned++;
        } else {
            for (int i = 0; i < count; i++) {
                int index = i * 16;
                life = particles[index];
                // Each update takes 0.04 off, so a life of 1 to 6 lasts roughly 25 to 150 updates
                // before the particle respawns at the current time.
                life -= 1f/25f;
                particles[index] = life;
                if (life < 0) {
                    resetParticle( i, time);
                }else{
                    updateParticle(i);
                }
            }
        }
    }

}
