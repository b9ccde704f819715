package com.prisario.mediasdk.module.opengl.particle;

/**
 * Stars twinkling on a shape: 0 a diagonal line, 1 a heart, 2 a V. The shape is placed at the
 * centre and scaled by the spread; each star fades in and out at a spot on the shape and then
 * appears at another.
 */
public class StarParticleSystem extends SpriteParticleSystem {

    private final int shape;
    private float centerX;
    private float centerY;
    private float spread = 1f;

    public StarParticleSystem(int shape) {
        // Star count per shape: heart 100, V 40, and the line (any other value) 20.
        super(1, shape == 1 ? 100 : shape == 2 ? 40 : 20, 0.02f);
        this.shape = shape;
        // Fading is on from the start, so each star fades in and out.
        this.fadeEnabled = true;
    }

    public void setCenter(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public void setSpread(float spread) {
        this.spread = spread;
    }

    /** Moves the shape to (x, y) and scales it by spread. */
    public void setEmitterPosition(float x, float y, float spread) {
        setCenter(x, y);
        setSpread(spread);
    }

    public int getShape() {
        return shape;
    }

    @Override
    protected void spawn(int i) {
        float px;
        float py;
        switch (shape) {
            case 1: {
                // Heart curve x = 16 sin^3 t, y = 13 cos t - 5 cos 2t - 2 cos 3t - cos 4t.
                double t = random.nextFloat() * Math.PI * 2;
                double s = Math.sin(t);
                // Dividing by 17 keeps the heart within about -1..1: x reaches 0.94, y runs from
                // -1 to about 0.7.
                px = (float) (16 * s * s * s) / 17f;
                py = (float) (13 * Math.cos(t) - 5 * Math.cos(2 * t) - 2 * Math.cos(3 * t) - Math.cos(4 * t)) / 17f;
                break;
            }
            case 2:
                px = random.nextFloat() * 2f - 1f;
                // py is 0.5 at px 0 and -0.5 at px ±1.
                py = 0.5f - Math.abs(px);
                break;
            default:
                // A diagonal from (-0.5, -0.5) to (0.5, 0.5).
                px = random.nextFloat() - 0.5f;
                py = px;
                break;
        }
        // Jitter of up to ±0.05 on each axis.
        px += (random.nextFloat() - 0.5f) * 0.1f;
        py += (random.nextFloat() - 0.5f) * 0.1f;
        // Half the spread is applied: with spread 1, the line spans ±0.25 around the centre.
        x[i] = centerX + px * spread * 0.5f;
        y[i] = centerY + py * spread * 0.5f;
        size[i] = 0.15f + random.nextFloat() * 0.2f;
        rotation[i] = random.nextInt(36) * 10f;
    }
}
