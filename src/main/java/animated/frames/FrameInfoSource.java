/*
 * Interface describing decoded animated image data: dimensions, frame count and durations, loop
 * total, pixel config, and a renderer and metadata for each frame number.
 */
package animated.frames;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo;

public interface FrameInfoSource {

    int getHeight();
    int getWidth();
    int getFrameIndex();

    boolean isAnimated();

    int getLoopTotal();

    Bitmap.Config getPixelConfig();

    int[] getFrameDurations();

    int getFrameTotal();

    FrameRenderer getFrameBuffer(int frameNumber);

    AnimatedDrawableFrameInfo getFrameMeta(int frameNumber);

}
