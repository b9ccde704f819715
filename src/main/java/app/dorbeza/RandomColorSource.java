/*
 * Supplies particle colours by picking one of six fixed RGB triples at random on each request.
 */
package app.dorbeza;

import com.prisario.mediasdk.module.opengl.particle.EasingFunction;

import java.util.Random;

public class RandomColorSource implements EasingFunction {

    /**
     * Each component is an 8-bit value divided by 255, so it lies in 0..1; for example, 254/255 is
     * about 0.996.
     */
    private static final float[][] PALETTE = {
            {148f/255, 207f/255, 254f/255},
            {254f/255, 69f/255, 97f/255},
            {255f/255, 250f/255, 207f/255},
            {242f/255, 132f/255, 116f/255},
            {217f/255, 255f/255, 230f/255},
            {207f/255, 78f/255, 254f/255}
    };

    private Random random = new Random();

    private float[] randomColor() {
        // The palette row itself is returned, not a copy, so a caller that writes into the array
        // changes the palette.
        return PALETTE[random.nextInt(PALETTE.length)];
    }

    @Override
    public float[] getColor() {
        return randomColor();
    }
}
