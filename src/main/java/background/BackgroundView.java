package background;

import android.graphics.Bitmap;

/**
 * A view with an image background that arrives later (loaded off the UI thread).
 */
public interface BackgroundView {
    /**
     * Called with the loaded bitmap once it is ready.
     */
    void setImageBg(Bitmap bitmap);
}
