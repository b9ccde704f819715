package app.effect;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.view.BackgroundView;
import v0.d_2;
import w0.b_2;

/**
 * Glide target that hands the loaded bitmap to a BackgroundView via setImageBg.
 */
public class BackgroundTarget extends d_2<View, Bitmap> {
    public BackgroundTarget(@NonNull View view) {
        super(view);
        // The view is checked once here, so the cast in h() cannot fail later.
        if (!(view instanceof BackgroundView)) {
            throw new RuntimeException("!(view instanceof IBackground)");
        }
    }

    @Override
    public void i(@Nullable Drawable errorDrawable) {

    }

    @Override
    public void h(@NonNull Bitmap resource, @Nullable b_2<? super Bitmap> transition) {
        ((BackgroundView) f()).setImageBg(resource);
    }

    @Override
    protected void m(@Nullable Drawable placeholder) {

    }


}
