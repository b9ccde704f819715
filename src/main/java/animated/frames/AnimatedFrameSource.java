/*
 * Interface for an animated image that reports its size, frame count, loop count and per-frame
 * durations and metadata, and draws a chosen frame or its preview onto a Canvas.
 */
package animated.frames;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo;

public interface AnimatedFrameSource {

    int getWidth();

    int getHeight();

    int getFrameCount();

    int getFrameDuration(int index);

    AnimatedDrawableFrameInfo getFrameInfo(int index);

    void renderPreviewFrame(int frameNumber, Canvas canvas);

    void renderFrame(int frameNumber, Canvas canvas);

    int getLoopCount();

    int getFrameCountHint();

    int getBlendMode();

    AnimatedFrameSource forBounds(Rect bounds);

    AnimatedImageResult getRenderer();

    int getCurrentFrame();
}
