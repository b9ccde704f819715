/*
 * Frees a bitmap by recycling it, and gives the rest of the app one shared releaser for
 * reference-counted bitmap handles.
 */
package app.bitmap;

import android.graphics.Bitmap;

import com.facebook.common.references.ResourceReleaser;

public class BitmapRecycler implements ResourceReleaser<Bitmap> {

    private static BitmapRecycler instance;

    private BitmapRecycler() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static BitmapRecycler getInstance() {
        if (instance == null) {
            instance = new BitmapRecycler();
        }
        return instance;
    }

    @Override
    public void release(Bitmap bitmap) {
        bitmap.recycle();
    }

}
