/*
 * Connects loading results to an ImageView held through a WeakReference, so a pending load does
 * not keep the view alive. onBindUrl stores the requested url in the view's tag under
 * ResourceIds.viewTagKey. onSuccess and onFailure only touch the view while that tag still equals
 * their url, which discards results that arrive after the view is rebound.
 */
package appwall.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import ads.manager.ResourceIds;
import app.util2.ValueUtils;

import java.lang.ref.WeakReference;

/**
 * ImageView回调
 */
public class ImageViewCallback implements ImageCallback {
    /**
     * Every method does nothing once the view has been garbage-collected.
     */
    private WeakReference<ImageView> viewRef;
    private Drawable placeholder;

    public ImageViewCallback(ImageView imageView, Drawable placeholder) {
        this.viewRef = new WeakReference<>(imageView);
        this.placeholder = placeholder;
    }

    @Override
    public void onBindUrl(String url) {
        ImageView imageView = viewRef.get();
        if (imageView != null) {
            imageView.setTag(ResourceIds.viewTagKey, url);
        }
    }

    @Override
    public void onLoading(String url) {
        ImageView imageView = viewRef.get();
        if (imageView != null) {
            // The placeholder is shown without checking the tag, because this runs right after
            // onBindUrl.
            imageView.setImageDrawable(placeholder);
        }
    }

    @Override
    public void onSuccess(String url, Bitmap bitmap) {
        ImageView imageView = viewRef.get();
        // Example: a view bound to url a, then to url b, later receives the result for a. The tag
        // holds b, so the bitmap for a is ignored.
        if (imageView != null && ValueUtils.safeEquals(url, imageView.getTag(ResourceIds.viewTagKey))) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onFailure(String url) {
        ImageView imageView = viewRef.get();
        if (imageView != null && ValueUtils.safeEquals(url, imageView.getTag(ResourceIds.viewTagKey))) {
            imageView.setImageDrawable(placeholder);
            // Clearing the tag makes any later result for this url ignored until the view is bound
            // again.
            imageView.setTag(ResourceIds.viewTagKey, null);
        }
    }
}
