/*
 * Keeps decoded bitmaps in a static map keyed by image URL, each held through a SoftReference so
 * the garbage collector can reclaim it under memory pressure. Lookups treat a cleared or recycled
 * bitmap as a miss.
 */
package appwall.image;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Bitmap内存缓存
 */
public class BitmapMemoryCache {
    private static final Map<String, SoftReference<Bitmap>> cache = new HashMap<>();

    public static Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        SoftReference<Bitmap> bitmapRef = cache.get(path);
        if (bitmapRef != null) {
            bitmap = bitmapRef.get();
            // A cleared or recycled bitmap is removed from the map here, so later lookups go
            // straight to a miss and the caller reloads it.
            if (bitmap == null || bitmap.isRecycled()) {
                cache.remove(path);
                bitmap = null;
            }
        }
        return bitmap;
    }

    public static void putBitmap(String path, Bitmap bitmap) {
        synchronized (BitmapMemoryCache.class) {
            SoftReference<Bitmap> bitmapRef = new SoftReference<Bitmap>(bitmap);
            cache.put(path, bitmapRef);
        }
    }
}
