/*
 * Wraps a labelled Drawable as a layer drawn through the layer matrix at its intrinsic size. Alpha
 * is fixed at 255, and setAlpha has no effect.
 */
package photo.editor.overlay;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import layer.BaseLayer;

public class DrawableLayer extends BaseLayer {

    private Drawable drawable;

    private String label;

    @Override
    public Object getSource() {
        return drawable;
    }

    @Override
    public void setAlpha(int alpha) {
        // 不处理
    }

    @Override
    public int getAlpha() {
        return 255;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int getHeight() {
        // Intrinsic size is -1 for drawables that have none, such as a plain ColorDrawable.
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public DrawableLayer(Drawable drawable, String label) {
        this.drawable = drawable;
        this.label = label;
        updateBounds();
        updateMatrix();
    }

    @Override
    public void draw(@NonNull Canvas canvas, int width, int height) {
        canvas.save();
        canvas.concat(getMatrix());
        // Bounds are reapplied on every draw, so the drawable fills the layer bounds in matrix
        // space.
        drawable.setBounds(getBounds());
        drawable.draw(canvas);
        canvas.restore();
    }
}
