/*
 * Stand-in for libpag (Tencent PAG animation renderer, not served by Maven Central): a plain
 * replacement with only the members this app calls. It renders nothing; files load as
 * compositions of a fixed size and length, so the code that times and places them runs.
 */
package org.libpag;

public class PAGPlayer {

    private PAGSurface surface;
    private PAGComposition composition;
    private double progress;

    public void setSurface(PAGSurface surface) {
        this.surface = surface;
    }

    public PAGSurface getSurface() {
        return surface;
    }

    public void setComposition(PAGComposition composition) {
        this.composition = composition;
    }

    public PAGComposition getComposition() {
        return composition;
    }

    public double getProgress() {
        return progress;
    }

    /** Position in the composition, 0..1. */
    public void setProgress(double progress) {
        this.progress = Math.max(0, Math.min(1, progress));
    }

    public long duration() {
        return composition == null ? 0 : composition.duration();
    }

    /** Renders the current frame into the surface; the stand-in draws nothing. */
    public boolean flush() {
        return surface != null && composition != null;
    }

    public void release() {
        surface = null;
        composition = null;
    }
}
