package com.prisario.photoeditor.view.cutout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The cutout screen's button to the automatic background eraser; a dot in its corner marks that
 * the tool comes with an ad.
 */
public class AiSegmentButton extends AppCompatTextView {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showAd;

    public AiSegmentButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.RED);
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showAd) {
            // The dot radius is 3 dp: on a density 2 screen r is 6 px.
            float r = getResources().getDisplayMetrics().density * 3;
            // The centre is two radii in from the right and top edges, so with r = 6 it lies at 12
            // px and the dot stays one radius clear of the corner.
            canvas.drawCircle(getWidth() - r * 2, r * 2, r, badgePaint);
        }
    }
}
