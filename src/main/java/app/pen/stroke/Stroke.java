/*
 * Common contract for pens: set the alpha and width, feed points with moveTo and then lineTo or
 * quadTo, draw onto a Canvas, and call reset to clear the path.
 */
package app.pen.stroke;

import android.graphics.Canvas;

public interface Stroke {

    void setAlpha(int alpha);

    void setStrokeWidth(float strokeWidth);

    void moveTo(float x, float y);

    void lineTo(float x, float y);

    void quadTo(float x, float y);

    void reset();

    void draw(Canvas canvas);

}
