/*
 * Fills one particle's slot in a shared float array with random size, rate, straight and curved
 * velocity, color, alpha and sprite index, drawing values from the ParticleBuilder's settings.
 */
package effects3;

import com.prisario.mediasdk.module.opengl.particle.Vector3;
import com.prisario.mediasdk.module.opengl.particle.ParticleInterpolator;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder;

import java.util.Random;

import config.AppConfig;

public class ParticleRandomInitializer implements ParticleInterpolator {

    Random random = new Random();

    /**
     * Picks one of three fixed RGB colors from a roll of 0 to 99: 90 in 100 get orange, 5 get
     * purple and 5 get white.
     */
    private float[] randomColor() {
        float[] colors = new float[3];
        int value = random.nextInt(100);
        if (value < 90) {            //orange
            colors[0] = 0xF4 / 255f;
            colors[1] = 0x90 / 255f;
            colors[2] = 0x1A / 255f;

        } else if (value < 95) {              //purple
            colors[0] = 0xF0 / 255f;
            colors[1] = 0;
            colors[2] = 1;
        } else {  //white
            colors[0] = 1;
            colors[1] = 1;
            colors[2] = 1f;
        }
        return colors;
    }

    /**
     * Returns sprite 0 for 70 of 100 rolls and sprite 1 for the rest.
     */
    private int randomIndex() {
        int value = random.nextInt(100);
        if (value < 70) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void apply(float[] particle, int offset, float alpha, ParticleBuilder builder) {
        int index = offset;
        float ran = random.nextInt(4) + 1;
        // The default size is a whole number from 1 to 4. A nonzero originX switches it to originY
        // plus a random amount below originX.
        if (builder.originX != 0) {
            ran = builder.originY + random.nextFloat() * builder.originX;
        }
        particle[index++] = ran;
        particle[index++] = ran;

        // nextInt needs rateMin above zero, otherwise Random throws. The result, from 1 to
        // rateMin, is scaled by the app scale over rateMax.
        ran = random.nextInt(builder.rateMin) + 1;
        float v = (AppConfig.getScale()/builder.rateMax);
        if (builder.mirrored) {
            particle[index++] = 0;
        } else {
            particle[index++] = ran * v;
        }
        particle[index++] = ran * v;

        //直线式运动
        Vector3 speed = new Vector3(1 - 2 * random.nextFloat(), 0.4f - 1.4f * random.nextFloat(), 0);
        particle[index++] = speed.x;
        particle[index++] = speed.y;
        particle[index++] = speed.z;
        //弯曲式
        particle[index++] = 0.4f * (random.nextFloat() - 0.5f);
        particle[index++] = 0.2f * random.nextFloat();
        particle[index++] = 0;

        float[] color = randomColor();
        particle[index++] = color[0];
        particle[index++] = color[1];
        particle[index++] = color[2];
        particle[index++] = alpha;
        particle[index++] = randomIndex();  //图片序列
        particle[index++] = 1;
    }
}
