/*
 * Holds a bitmap together with a duration value, both as public mutable fields.
 */
package app.frame2;

import android.graphics.Bitmap;

public class BitmapLayer {
    public Bitmap bitmap;
    public long duration;

    public BitmapLayer(long duration, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.duration = duration;
    }
}
