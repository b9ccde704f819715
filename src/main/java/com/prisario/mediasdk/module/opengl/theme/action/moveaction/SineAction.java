package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

/**
 * Time-based sine easing. The extra flag fields hold the same values passed to the base class.
 */
public final class SineAction extends TimedEasingAction {
    private final double period;
    private final boolean reversed2;
    private final boolean looped2;
    private final boolean mirrored2;
    private final boolean bounced2;


    public SineAction(int period, boolean z, boolean z2, boolean z3, boolean z4) {
        super(z, z2, z3, z4);
        reversed2 = z;
        looped2 = z2;
        mirrored2 = z3;
        bounced2 = z4;
        // period is given in 25 ms steps and stored in seconds
        this.period = period * 25 / 1000.0d;
    }

    @Override
    public double ease(double d) {
        // One full sine cycle every period units of d, e.g. with period 1.0, d = 0.25 gives
        // sin(PI/2) = 1.
        return Math.sin((Math.PI * (d * 2.0d)) / this.period);
    }

}
