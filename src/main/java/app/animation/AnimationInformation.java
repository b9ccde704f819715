/*
 * Read-only queries for an animation's size, loop count, total duration, per-frame delay and
 * bitmap count.
 */
package app.animation;

public interface AnimationInformation {

    int getWidth();

    int getHeight();

    int getLoopCount();

    int getDuration();

    int getFrameDelay(int frameNumber);

    int getBitmapCount();
}
