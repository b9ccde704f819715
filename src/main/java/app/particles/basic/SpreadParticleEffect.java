/*
 * Animates five coloured point sprites kept as 8-float records (position, colour, size, alpha) in
 * the inherited data array. initParticles places them at random, mutually spaced spots near the
 * screen edges, each with a random colour and size and zero alpha. Every draw call then advances
 * one frame of the animation before drawing the five points. The frame counter runs a fade-in over
 * the first fifth of maxFrames, then grows the sprites, then fades them out over the last stretch,
 * with fadeStep shared by both fades.
 */
package app.particles.basic;

import android.opengl.GLES20;

import config.AppConfig;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;

import java.util.ArrayList;
import java.util.List;

public class SpreadParticleEffect extends ParticleSystem {

    // 8 floats per vertex, in bytes
    protected static int stride = 32;

    /**
     * Positions placed so far; each initParticles pass inserts at indices 0 to 4, so the newest
     * pass always sits at the front of the list.
     */
    private List<float[]> spawnPoints;
    private int frameIndex;
    private int maxFrames;
    private int fadeInFrames;
    private float fadeStep;
    private int fadeOutFrames;

    /**
     * textureRate is scaled by FRAME_RATE / 1000 to give the frame budget; for example, 3000 with
     * a FRAME_RATE of 30 gives maxFrames 90, fadeInFrames 18, fadeStep 1/18 and fadeOutFrames 68.
     */
    public SpreadParticleEffect(int textureRate) {
        data = new float[40]; //  5 points
        buffer = new ParticleBuffer(data);

        maxFrames = (int) Math.ceil(textureRate * AppConfig.FRAME_RATE / 1000f);
        fadeInFrames = (int) (maxFrames * 0.2);
        // maxFrames must be at least 5 for fadeInFrames to be nonzero and for this division to
        // give a finite step.
        fadeStep = 1.0f / fadeInFrames;
        fadeOutFrames = (int) (maxFrames * 0.76);

        spawnPoints = new ArrayList<>();
    }

    /**
     * Compares the new point only with the first radius entries, which are the points already
     * placed in the current pass; a clash means both x and y differ by less than 0.3.
     */
    private boolean isSpotFree(float[] newPoint, int radius) {

        for (int i = 0; i < radius; i++) {
            if ((Math.abs(spawnPoints.get(i)[0] - newPoint[0]) < 0.3) && (Math.abs(spawnPoints.get(i)[1] - newPoint[1]) < 0.3)) {
                return false;
            }
        }
        return true;
    }

    private float[] addSpawnPoint(int increment) {

        float[] position = new float[]{randomCoordinate(), randomCoordinate()};

        // Redraws both coordinates until the spot is free; coordinates fall in four 0.7-wide
        // corner squares, which leave room for five points spaced 0.3 apart, so a free spot always
        // exists.
        while (!isSpotFree(position, increment)) {
            position[0] = randomCoordinate();
            position[1] = randomCoordinate();
        }

        spawnPoints.add(increment, position);

        return position;
    }

    /**
     * Returns a value in (0.3, 1] or [-1, -0.3) with equal chance, keeping points out of the
     * central band.
     */
    private float randomCoordinate() {
        float coordinate;

        if (random.nextInt(100) < 50) {
            coordinate = 1f - (0.7f * random.nextFloat());
        } else {
            coordinate = (-1.0f) + (0.7f * random.nextFloat());
        }

        return coordinate;
    }

    private float[] randomColor() {
        float[] colour = new float[3];

        // Four 25-wide bands over 0 to 99 give each colour a one-in-four chance, and one branch
        // always matches.
        int number = random.nextInt(100);

        if (number < 25) {
            // Orange
            colour[0] = 255f / 255;
            colour[1] = 127f / 255;
            colour[2] = 0f / 255;
        } else if (number < 50) {  // Green
            colour[0] = 156f / 255;
            colour[1] = 255f / 255;
            colour[2] = 0f / 255;
        } else if (number < 75) {  // Blue
            colour[0] = 0f / 255;
            colour[1] = 189f / 255;
            colour[2] = 255f / 255;
        } else if (number < 100) { // Yellow
            colour[0] = 255f / 255;
            colour[1] = 212f / 255;
            colour[2] = 0f / 255;
        }

        return colour;
    }


    @Override
    public void initParticles() {

        // Resetting the counter replays the whole fade-in, grow and fade-out sequence.
        frameIndex = 0;

        for (int i = 0; i < 5; i++) {

            int offset = i * 8;
            float[] location = addSpawnPoint(i);

            data[offset] = location[0];
            data[offset + 1] = location[1];
            data[offset + 2] = 0;

            float[] colour = randomColor();

            data[offset + 3] = colour[0];
            data[offset + 4] = colour[1];
            data[offset + 5] = colour[2];

            // Size is 1, 2 or 3 twentieths of AppConfig.getSize().
            data[offset + 6] = (random.nextInt(3) + 1) * AppConfig.getSize() / 20;

            // Alpha starts at zero and is raised by updateAnimation during the fade-in.
            data[offset + 7] = 0.0f;
            buffer.upload(data, offset, 8);

        }


    }

    private void updateAnimation() {

        // During the fade-in, alpha rises by fadeStep for fadeInFrames frames, reaching about 1.
        if (frameIndex < fadeInFrames) {
            for (int i = 0; i < 5; i++) {

                int offset = i * 8;

                data[offset + 7] += fadeStep;
                buffer.upload(data, offset, 8);
            }
        } else if (frameIndex <= fadeOutFrames) {
            // Grow..
            for (int i = 0; i < 5; i++) {

                int offset = i * 8;

                // Size grows by 5 per frame from fadeInFrames through fadeOutFrames; with the
                // example numbers, that is frames 18 to 68.
                data[offset + 6] += 5;
                buffer.upload(data, offset, 8);
            }
        }

        // This is not an else branch: fade-out starts five frames before growth ends, so with the
        // example numbers frames 64 to 68 both grow and fade, and fading continues through frame
        // 89.
        if ((fadeOutFrames - 5 < frameIndex) && (frameIndex < maxFrames)) {
            // Fade out..
            for (int i = 0; i < 5; i++) {

                int offset = i * 8;

                data[offset + 7] -= fadeStep;
                buffer.upload(data, offset, 8);
            }
        }

        // The counter keeps rising past maxFrames, after which no phase matches and the sprites
        // stay unchanged.
        frameIndex++;
    }


    @Override
    public void bindAttributes(ParticleProgram program) {

        // Offsets are floats within each 8-float record: position at 0, colour at 3, size at 6 and
        // alpha at 7.
        buffer.bindAttribute(0, program.positionLocation(), 3, stride);

        buffer.bindAttribute(3, program.colorLocation(), 3, stride);

        buffer.bindAttribute(6, program.sizeLocation(), 1, stride);

        buffer.bindAttribute(7, program.alphaLocation(), 1, stride);
    }

    @Override
    public void draw() {
        // One animation step runs per draw, so the animation speed follows the draw rate.
        updateAnimation();
        // Draws exactly the five records filled by initParticles.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, 5);
    }
}
