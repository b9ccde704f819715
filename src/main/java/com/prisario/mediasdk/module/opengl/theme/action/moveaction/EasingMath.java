package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

/**
 * Easing functions over a progress p in 0..1. The plain eases return 0 at p = 0 and 1 at p = 1;
 * the *Curve shapes used for scale and shake return the curve's value at p.
 */
public class EasingMath {

    /**
     * Progress outside 0..1 is held at the nearest end.
     */
    private static float clamp(float p) {
        return p < 0 ? 0 : (p > 1 ? 1 : p);
    }

    public static float easeIn(float p) {
        p = clamp(p);
        return p * p * p;
    }

    public static float easeOut(float p) {
        p = clamp(p);
        float q = 1 - p;
        return 1 - q * q * q;
    }

    public static float easeInOut(float p) {
        p = clamp(p);
        // Both halves meet at p = 0.5 with value 0.5 (4·0.125, and 1 − 1/2).
        return p < 0.5f ? 4 * p * p * p : 1 - (float) Math.pow(-2 * p + 2, 3) / 2;
    }

    public static float ease(float p) {
        return easeInOut(p);
    }

    public static float sineEase(float p) {
        return (float) (0.5 - 0.5 * Math.cos(Math.PI * clamp(p)));
    }

    /** Bounces against the end value like a dropped ball. */
    public static float bounce(float p) {
        p = clamp(p);
        // n1 is d1 squared, so the first arc reaches exactly 1 at p = 1/d1. Each later arc starts
        // and ends at 1 and dips to 0.75, 0.9375 and then 0.984375.
        final float n1 = 7.5625f, d1 = 2.75f;
        if (p < 1 / d1) {
            return n1 * p * p;
        } else if (p < 2 / d1) {
            p -= 1.5f / d1;
            return n1 * p * p + 0.75f;
        } else if (p < 2.5f / d1) {
            p -= 2.25f / d1;
            return n1 * p * p + 0.9375f;
        }
        p -= 2.625f / d1;
        return n1 * p * p + 0.984375f;
    }

    /** Overshoots the end and springs back, settling at 1. */
    public static float elastic(float p) {
        p = clamp(p);
        // The ends are returned as they are. At p = 1 the formula alone gives about 1.00049.
        if (p == 0 || p == 1) return p;
        double c4 = (2 * Math.PI) / 3;
        return (float) (Math.pow(2, -10 * p) * Math.sin((p * 10 - 0.75) * c4) + 1);
    }

    /** Scale curve of an entering layer: fast at first, settling at 1. */
    public static float enterCurve(float p) {
        return easeOut(p);
    }

    /** Scale curve of a leaving layer: slow at first, speeding up to 1. */
    public static float exitCurve(float p) {
        return easeIn(p);
    }

    /** Runs a little past the end and comes back to 1. */
    public static double backEase(double p) {
        // At p = 0 this is 1 − 2.70158 + 1.70158 = 0.
        p = Math.max(0, Math.min(1, p));
        final double c1 = 1.70158, c3 = c1 + 1;
        return 1 + c3 * Math.pow(p - 1, 3) + c1 * Math.pow(p - 1, 2);
    }

    public static float easeCurve(float p) {
        return easeInOut(p);
    }

    public static float easeAltCurve(float p) {
        return easeOut(p);
    }

    /** Runs past the end by an amount growing with strength (20 is a light overshoot), then back to 1. */
    public static float bounceInCurve(float p, float strength) {
        p = clamp(p);
        // Strength 20 gives c1 = 1.70158, the same curve as backEase.
        float c1 = 1.70158f * strength / 20f;
        float c3 = c1 + 1;
        float q = p - 1;
        return 1 + c3 * q * q * q + c1 * q * q;
    }

    /** Pulls back before the start by an amount growing with strength, then runs to 1. */
    public static float bounceOutCurve(float p, float strength) {
        // Point-mirrored bounceInCurve: 0 at p = 0, 1 at p = 1, dipping below 0 near the start.
        return 1 - bounceInCurve(1 - clamp(p), strength);
    }

    /** A spring settling at 1: damped oscillation whose speed grows with strength. */
    public static float decayCurve(float p, float strength) {
        p = clamp(p);
        // Starts at 0. At p = 1 the value is 1 − e^(−strength/4)·cos(strength·π/4), e.g. about
        // 0.865 for strength 8.
        return (float) (1 - Math.exp(-p * strength / 4) * Math.cos(p * strength * Math.PI / 4));
    }

    /** A swell of 10% up (direction 1) or down (direction -1) that is back at 1 at both ends. */
    public static float scaleCurve(float p, float direction) {
        // 1 at both ends; the peak is at p = 0.5: 1.1 for direction 1, 0.9 for direction −1.
        return (float) (1 + direction * 0.1 * Math.sin(Math.PI * clamp(p)));
    }

    /** A shake around 1 of `cycles` full waves that dies down to rest. */
    public static float shakeCurve(float p, float cycles) {
        p = clamp(p);
        // The swing is 0.1 at the start and shrinks linearly to 0, so p = 1 gives exactly 1.
        return (float) (1 + 0.1 * (1 - p) * Math.sin(2 * Math.PI * cycles * p));
    }

    /** A shake around 0 of the given amplitude, starting towards direction, dying down to rest. */
    public static float shakeOffsetCurve(float p, float amplitude, float direction) {
        p = clamp(p);
        // Always two full waves over 0..1, whatever the amplitude.
        return (float) (direction * amplitude * (1 - p) * Math.sin(4 * Math.PI * p));
    }

    /**
     * The double overloads compute in float precision.
     */
    public static double easeIn(double p) {
        return easeIn((float) p);
    }

    public static double easeOut(double p) {
        return easeOut((float) p);
    }

    public static double easeInOut(double p) {
        return easeInOut((float) p);
    }

    public static double bounce(double p) {
        return bounce((float) p);
    }

    public static double elastic(double p) {
        return elastic((float) p);
    }
}
