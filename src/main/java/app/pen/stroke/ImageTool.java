package app.pen.stroke;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A rectangle spanned by the start point and the latest point.
 */
public class ImageTool extends OvalStroke {

    public ImageTool(Context context) {
        super(context);
    }

    @Override
    protected void addShape(Path path, RectF bounds) {
        // Only the shape is given here; the bounds come from the parent class.
        path.addRect(bounds, Path.Direction.CCW);
    }
}
