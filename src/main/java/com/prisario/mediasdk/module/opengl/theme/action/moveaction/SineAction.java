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


    public SineAction(int period, boolean reversed, boolean looped, boolean mirrored, boolean bounced) {
        super(reversed, looped, mirrored, bounced);
        reversed2 = reversed;
        looped2 = looped;
        mirrored2 = mirrored;
        bounced2 = bounced;
        // period is given in 25 ms steps and stored in seconds
        this.period = period * 25 / 1000.0d;
    }

    @Override
    public double ease(double percent) {
        // One full sine cycle every period units of percent, e.g. with period 1.0, percent = 0.25
        // gives sin(PI/2) = 1.
        return Math.sin((Math.PI * (percent * 2.0d)) / this.period);
    }

}
