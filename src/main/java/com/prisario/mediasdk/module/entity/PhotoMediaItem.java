package com.prisario.mediasdk.module.entity;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A photo clip.
 */
public class PhotoMediaItem extends MediaItem {

    private static Bitmap defaultBitmap;

    public PhotoMediaItem() {
        mediaType = MediaType.PHOTO;
    }

    /** The stand-in image shown where a photo is missing: a small opaque grey bitmap. */
    public static synchronized Bitmap getDefaultBitmap() {
        // Built again once recycled, since the one shared bitmap can be recycled by a holder;
        // synchronized so two threads never build two.
        if (defaultBitmap == null || defaultBitmap.isRecycled()) {
            defaultBitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            defaultBitmap.eraseColor(Color.GRAY);
        }
        return defaultBitmap;
    }
}
