/*
 * Extends the animation queries with drawing controls: a backend draws a requested frame number
 * for a drawable onto a canvas, and takes alpha, color filter, bounds and a callback. It also
 * reports opacity and frame count and can be cleared.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;

public interface DrawableBackend extends AnimationInformation {
    void setColorFilter(ColorFilter colorFilter);

    void setCallback(Callback callback);

    boolean draw(Drawable drawable, Canvas canvas, int frameNumber);

    void setAlpha(@IntRange(
            from = 0L,
            to = 255L
    ) int alpha);

    void setBounds(Rect bounds);

    int getOpacity();

    int getFrameCount();

    void clear();

    public interface Callback {
    }
}
