/*
 * Glide target that passes each loaded bitmap to the BackgroundView it wraps through setImageBg; a
 * failed load or a cleared request leaves the view as it was.
 */
package app.effect;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import background.BackgroundView;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class BackgroundTarget extends CustomViewTarget<View, Bitmap> {
    public BackgroundTarget(@NonNull View view) {
        super(view);
        // The view is checked once here, so the cast in onResourceReady() cannot fail later.
        if (!(view instanceof BackgroundView)) {
            throw new RuntimeException("!(view instanceof IBackground)");
        }
    }

    /**
     * No error image is shown; the view keeps its current background.
     */
    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {

    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        ((BackgroundView) getView()).setImageBg(resource);
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {

    }


}
