/*
 * Supplies particle colours: each nextColor call builds a new RGB array with components in 0..1,
 * chosen at random from three fixed colours.
 */
package app.theme.effect2;

import com.prisario.mediasdk.module.opengl.particle.EasingFunction;

import java.util.Random;

public class RandomParticleColor implements EasingFunction {

    private Random random;

    public RandomParticleColor() {
        random = new Random();
    }

    private float[] pickColor() {
        // nextInt(100) gives 0..99: values 0–32 pick the first colour, 33–65 the second and 66–99
        // the third, so the odds are 33, 33 and 34 in 100.
        int i = random.nextInt(100);
        float[] colors = new float[3];
        if (i < 33) {
            colors[0] = 0;
            colors[1] = 1;
            colors[2] = 251 / 255.0f;
        } else if (i < 66) {
            colors[0] = 250 / 255.0f;
            colors[1] = 0;
            colors[2] = 1;
        } else {
            colors[0] = 1;
            colors[1] = 1;
            colors[2] = 1;
        }
        return colors;
    }

    @Override
    public float[] nextColor() {
        return pickColor();
    }
}
