/*
 * Draws a spinner of eight dots around the centre of its bounds, turned by an animator while
 * started. The ValueAnimator counts 0 to 360 over one second, repeating from 0 with an
 * accelerate-decelerate curve on every turn, and each frame stores the angle and invalidates the
 * drawable. draw paints nothing unless start has run; stop cancels, hides the dots, resets the
 * angle and redraws. The base colour is read once from the app context when the instance is
 * created.
 */
package ui.drawable;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import app.resources2.ColorIds;
import app.util2.AppHolder;

public class LoadingDrawable extends Drawable implements Animatable {

    private final Paint paint;
    private Animator animator;
    private float rotation;
    private boolean spinning;

    private final int color = ContextCompat.getColor(AppHolder.getInstance().getContext(), ColorIds.loadingColor);

    public LoadingDrawable() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);

        createAnimator();
    }

    private void createAnimator() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 360);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LoadingDrawable.this.setRotation((int) animation.getAnimatedValue());
                LoadingDrawable.this.invalidateSelf();
            }
        });
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(1000);
        this.animator = valueAnimator;
    }

    void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void draw(Canvas canvas) {
        if (this.spinning) {
            Rect bounds = getBounds();
            canvas.save();
            canvas.rotate(this.rotation, bounds.exactCenterX(), bounds.exactCenterY());
            // The dot radius is one eleventh of the width, and the top dot's centre sits one
            // radius below the top so it touches the edge; 44 px bounds give radius 4.
            float radius = bounds.width() / 11.0f;
            float centerX = bounds.centerX();
            float centerY = ((float) bounds.top) + radius;
            // Eight dots around the center, each one slightly more transparent
            for (int i = 0; i < 8; i++) {
                canvas.save();
                canvas.rotate(((float) i) * 45.0f, bounds.exactCenterX(), bounds.exactCenterY());
                // Alpha falls by 12 per dot, from 255 on the first to 171 on the eighth.
                this.paint.setColor(ColorUtils.setAlphaComponent(this.color, 255 - (i * 12)));
                canvas.drawCircle(centerX, centerY, radius, this.paint);
                canvas.restore();
            }
            canvas.restore();
        }
    }

    /**
     * Alpha and colour filters are ignored; getAlpha always reports 255.
     */
    public void setAlpha(int i) {
    }

    public void setColorFilter(ColorFilter colorFilter) {
    }

    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    public boolean isRunning() {
        return this.animator.isRunning();
    }

    public void start() {
        // Cancelling first stops any running cycle before the new one begins from 0.
        this.animator.cancel();
        this.spinning = true;
        this.animator.start();
    }

    public void stop() {
        this.animator.cancel();
        this.spinning = false;
        setRotation(0);
        invalidateSelf();
    }

    public int getAlpha() {
        return 255;
    }
}
