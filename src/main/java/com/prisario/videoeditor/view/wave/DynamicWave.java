/*
 * Draws a filled wave that rises as progress goes from 0 to 100 and animates itself. setProgress
 * clamps the value and triggers a redraw. Each onDraw builds the wave from progress and phase,
 * advances phase, and asks for the next frame while the view is shown, so no timer or animator is
 * needed.
 */
package com.prisario.videoeditor.view.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Moving sine wave whose water level rises with the progress (0 to 100) of a merge.
 */
public class DynamicWave extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int progress;
    private float phase;

    public DynamicWave(Context context) {
        this(context, null);
    }

    public DynamicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x99FF4081);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // Water line measured from the top: with h = 200 and progress 25 this gives 200 - 50 =
        // 150, a quarter of the way up from the bottom.
        float level = h - h * progress / 100f;
        float amplitude = h / 20f;
        path.reset();
        path.moveTo(0, h);
        // The path starts at the bottom-left corner and samples the wave every 4 px. It is closed
        // through the bottom-right corner, so the area under the wave is filled.
        for (int x = 0; x <= w; x += 4) {
            float y = level + amplitude * (float) Math.sin(2 * Math.PI * x / w + phase);
            path.lineTo(x, y);
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
        // A phase step of 0.15 rad per frame shifts the wave by one full wavelength, which spans
        // the view width, in about 42 frames.
        phase += 0.15f;
        // The frame loop stops while the view is hidden and restarts on the next invalidate, such
        // as a setProgress call.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
