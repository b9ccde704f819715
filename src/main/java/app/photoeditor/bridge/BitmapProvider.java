/*
 * Supplies a thumbnail Bitmap to whichever caller asks for one.
 */
package app.photoeditor.bridge;

import android.graphics.Bitmap;

public interface BitmapProvider {
    Bitmap getThumbnail();
}
