/*
 * Contract for a shape drawn on a canvas within bounds that callers set before calling updatePath.
 */
package app.collage;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface ShapeDrawer {
    void draw(Canvas canvas);

    RectF getBounds();

    void setBorderWidth(float width);

    void updatePath();
}
