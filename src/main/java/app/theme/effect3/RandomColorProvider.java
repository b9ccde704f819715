/*
 * Returns one of three fixed RGB colors per getColor call, chosen at random.
 */
package app.theme.effect3;

import com.prisario.mediasdk.module.opengl.particle.EasingFunction;

import java.util.Random;

public class RandomColorProvider implements EasingFunction {
    private Random random = new Random();

    private float[] pickColor() {
        float[] dest = new float[3];
        // 0–32, 33–65 and 66–99 pick the three colors, giving odds of 33, 33 and 34 in 100;
        // channels divided by 255 fall in 0–1.
        int nextInt = random.nextInt(100);
        if (nextInt < 33) {
            dest[0] = 19f / 255f;
            dest[1] = 254f / 255f;
            dest[2] = 1;
        } else if (nextInt < 66) {
            dest[0] = 1;
            dest[1] = 36f / 255f;
            dest[2] = 242f / 255f;
        } else {
            dest[0] = 240f / 255f;
            dest[1] = 1;
            dest[2] = 4f / 255f;
        }
        return dest;
    }

    @Override
    public float[] getColor() {
        return pickColor();
    }

}
