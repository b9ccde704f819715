package app.photo.cutout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.util2.DensityUtil;

/**
 * The size label of the crop box: a text on a dark rounded plate, centred on a point. The plate
 * of the last draw answers contains, so a tap on the label can be told apart.
 */
public class CropTextOverlay {
    private final Paint textPaint;
    private final Paint platePaint;
    private final float padding;
    private final float radius;
    /**
     * Holds the last draw's plate. It is empty before the first draw, so contains answers false
     * until then.
     */
    private final RectF plate = new RectF();
    private final Rect textBounds = new Rect();

    public CropTextOverlay(Context context) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtil.sp2px(context, 14));
        textPaint.setTextAlign(Paint.Align.CENTER);
        platePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        platePaint.setColor(0x99000000);
        padding = DensityUtil.dp2px(context, 8);
        radius = DensityUtil.dp2px(context, 4);
    }

    public void draw(Canvas canvas, String text, float centerX, float centerY) {
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // With padding p, the plate is 2p wider than the text's advance and p taller than its
        // glyph bounds.
        float halfWidth = textPaint.measureText(text) / 2f + padding;
        float halfHeight = textBounds.height() / 2f + padding / 2f;
        plate.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
        canvas.drawRoundRect(plate, radius, radius, platePaint);
        // The baseline sits so the glyph box is centred on centerY.
        canvas.drawText(text, centerX, centerY - textBounds.exactCenterY(), textPaint);
    }

    public boolean contains(float x, float y) {
        return plate.contains(x, y);
    }
}
