package app.util3;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips views to simple outlines.
 */
public final class OutlineUtils {
    private OutlineUtils() {
    }

    /** Clips the view to a rectangle with corners of the given radius in pixels. */
    public static void setRoundRect(View view, final float radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The size is read when the outline is asked for, so the shape follows later
                // resizes.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Without clipping, the outline only shapes the shadow, not the drawn content.
        view.setClipToOutline(true);
    }
}
