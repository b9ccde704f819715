/*
 * Interface for drawing one frame into a Bitmap and reporting its sizes, with dispose for
 * releasing it.
 */
package animated.frames;

import android.graphics.Bitmap;

public interface FrameRenderer {
    int getWidth();

    int getHeight();

    void dispose();

    void drawFrame(int frameNumber, int targetWidth, Bitmap bitmap);

    int getFrameWidth();

    int getFrameHeight();
}
