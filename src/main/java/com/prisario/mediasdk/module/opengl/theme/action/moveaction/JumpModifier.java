package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

/**
 * Eases out to the end value with `jumps` small hops on the way that die down as it arrives.
 */
public class JumpModifier extends FadeModifier {

    private final int jumps;

    public JumpModifier(int jumps) {
        this(jumps, false, false, false);
    }

    public JumpModifier(int jumps, boolean reversed, boolean looped, boolean mirrored) {
        super(reversed, looped, mirrored);
        this.jumps = jumps;
    }

    @Override
    protected float shape(float p) {
        // jumps hops over the run. The hop is 0 at both ends, so values still start at `from` and
        // end at `to`, but may pass `to` on the way.
        float hop = (float) (0.1 * (1 - p) * Math.abs(Math.sin(jumps * Math.PI * p)));
        return EasingMath.easeOut(p) + hop;
    }
}
