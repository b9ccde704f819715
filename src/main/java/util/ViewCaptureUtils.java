package util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Snapshot of a view as it is drawn now, e.g. for the colour picker.
 */
public class ViewCaptureUtils {

    /** Draws the view into a new bitmap of its size; null when the view has no size yet. */
    public static Bitmap captureView(View view) {
        // Bitmap.createBitmap throws on a zero width or height, so a view not laid out yet gives
        // null instead.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
