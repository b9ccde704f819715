/*
 * Hands out bitmaps through a chain of convenience overloads that ends in the subclass's allocate.
 * obtain fixes the config to ARGB_8888, obtainWithConfig passes a null key, and obtainWithKey
 * drops the key and calls allocate with the size and config.
 */
package app.bitmap;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;

/**
 * Abstract class to allocate bitmaps and return them for use.
 */
public abstract class BitmapPool {

    public abstract CloseableReference<Bitmap> allocate(int width, int height, Bitmap.Config config);

    public CloseableReference<Bitmap> obtain(int width, int height) {
        return obtainWithConfig(width, height, Bitmap.Config.ARGB_8888);
    }

    public CloseableReference<Bitmap> obtainWithConfig(int width, int height, Bitmap.Config config) {
        return obtainWithKey(width, height, config, null);
    }

    public CloseableReference<Bitmap> obtainWithKey(int width, int height, Bitmap.Config config, Object key) {
        return allocate(width, height, config);
    }

}
