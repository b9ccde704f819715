package com.prisario.mediasdk.module.opengl.particle;

/**
 * A countdown of ticks for one particle slot: it expires once it has been ticked as many times as
 * its life.
 */
public class ParticleLifetime {
    private int remaining;

    public ParticleLifetime(int ticks) {
        reset(ticks);
    }

    public void tick() {
        // remaining never drops below 0; a life of 0 or less is expired from the start.
        if (remaining > 0) {
            remaining--;
        }
    }

    public boolean isExpired() {
        return remaining <= 0;
    }

    public void reset(int ticks) {
        remaining = ticks;
    }
}
