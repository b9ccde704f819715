package icon;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * An icon drawn from a drawable through its own matrix: the owner sets the matrix (position,
 * size, rotation) and draw paints the drawable at its intrinsic size through it.
 */
public class DrawableIcon {

    private final Drawable drawable;
    private final Matrix matrix = new Matrix();

    public DrawableIcon(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public int getWidth() {
        // Drawables without an intrinsic size report -1; clamping to 0 keeps the bounds from going
        // negative.
        return drawable == null ? 0 : Math.max(drawable.getIntrinsicWidth(), 0);
    }

    public int getHeight() {
        return drawable == null ? 0 : Math.max(drawable.getIntrinsicHeight(), 0);
    }

    public void draw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        // Save and restore keep the icon matrix off whatever the canvas draws next.
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }
}
