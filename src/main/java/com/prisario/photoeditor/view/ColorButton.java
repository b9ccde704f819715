/*
 * Draws a square colour button whose outline is a rounded rectangle or a circle, kept in a Path
 * that updatePath rebuilds on size, shape and radius changes. onDraw paints by style: 0 a themed
 * fill with the background icon, 1 the chosen colour or a themed fill with the foreground icon, 2
 * a checkerboard clipped to the outline, and any other value a plain colour swatch. setTheme and
 * setColor tint the two icons through LightingColorFilter, and the foreground tint is set only by
 * setColor while style is already 1. onMeasure forces the view square.
 */
package com.prisario.photoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import app.resources2.ColorIds;
import app.resources2.ResourceIdTable;
import app.util2.DensityUtil;

public class ColorButton extends View {

    /**
     * 0 selects the buttonBackground colour and white icons; any other value uses the alternate
     * background and iconTint.
     */
    private int theme = 0;
    /**
     * 0 is a rounded rectangle; any other value is a circle.
     */
    private int shape = 0;
    /**
     * The default 3 falls into onDraw's plain swatch branch.
     */
    private int style = 3;

    private int color;
    /**
     * Only read by style 1, where it picks the stored colour over the themed fill.
     */
    private boolean useColorFill;
    private final Path path = new Path();
    private final Pair<Integer, Integer> checkerColors = new Pair<>(Color.WHITE, 0xFFD8D8D8);
    private final int checkerSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 4dp by default; used only for the rounded rectangle.
     */
    private int rectangleRadius;
    private final Drawable backgroundDrawable;
    private final Drawable foregroundDrawable;

    public ColorButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void updatePath() {
        // The outline is inset by 0.5dp on every side.
        int space = DensityUtil.dpToPx(getContext(), 0.5f);
        if (shape == 0) {
            RectF rectF = new RectF(space, space, getWidth() - space, getHeight() - space);
            path.reset();
            path.addRoundRect(rectF, rectangleRadius, rectangleRadius, Path.Direction.CCW);
        } else {
            path.reset();
            // The radius uses only the width, which equals the height because onMeasure makes the
            // view square; e.g. 48px wide with a 1px inset gives radius 23.
            path.addCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f - space, Path.Direction.CCW);
        }
    }

    public void setColor(int color, boolean isUserColor) {
        this.color = color;
        this.useColorFill = isUserColor;
        // setStyle does not recompute this tint, so style 1 must be set before setColor for the
        // icon to match the colour.
        if (style == 1) {
            if (isUserColor) {
                // A multiplier of 1 scales the icon's colour channels to nearly zero, so the added
                // colour replaces them while alpha is kept; a light colour (luminance 0.5 or more)
                // gets a black icon, a dark one a white icon.
                foregroundDrawable.setColorFilter(new LightingColorFilter(1, ColorUtils.calculateLuminance(color) >= 0.5 ? 0xff000000 : 0xffffffff));
            } else {
                foregroundDrawable.setColorFilter(new LightingColorFilter(1, theme == 0 ? 0xffffffff : ContextCompat.getColor(getContext(), ColorIds.iconTint)));
            }
        }
        invalidate();
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (style == 0) {
            // Each branch sets FILL again because the last branch can leave the paint in STROKE
            // mode.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(theme == 0 ? ContextCompat.getColor(getContext(), ColorIds.buttonBackground) : ContextCompat.getColor(getContext(), ColorIds.buttonBackgroundAlt));
            canvas.drawPath(path, paint);
            backgroundDrawable.draw(canvas);
        } else if (style == 1) {
            paint.setStyle(Paint.Style.FILL);
            if (useColorFill) {
                paint.setColor(color);
            } else {
                paint.setColor(theme == 0 ? ContextCompat.getColor(getContext(), ColorIds.buttonBackground) : ContextCompat.getColor(getContext(), ColorIds.buttonBackgroundAlt));
            }
            canvas.drawPath(path, paint);
            foregroundDrawable.draw(canvas);
        } else if (style == 2) {
            paint.setStyle(Paint.Style.FILL);
            // The checkerboard is clipped to the outline, and restore removes the clip afterwards.
            canvas.save();
            canvas.clipPath(path);
            for (int i = 0; i < getWidth(); i += checkerSize) {
                for (int j = 0; j < getHeight(); j += checkerSize) {
                    // i and j step by checkerSize, so a square is white when its column plus row
                    // index is even; with 8px squares, (0,0) and (8,8) are white and (8,0) is
                    // grey.
                    paint.setColor((i + j) % (2 * checkerSize) == 0 ? checkerColors.first : checkerColors.second);
                    canvas.drawRect(i, j, i + checkerSize, j + checkerSize, paint);
                }
            }
            canvas.restore();
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawPath(path, paint);
            // A white swatch also gets a 1dp outline drawn in the theme background colour.
            if (color == Color.WHITE) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(DensityUtil.dpToPx(getContext(), 1f));
                paint.setColor(theme == 0 ? ContextCompat.getColor(getContext(), ColorIds.buttonBackground) : ContextCompat.getColor(getContext(), ColorIds.buttonBackgroundAlt));
                canvas.drawPath(path, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default sizes are measured first, then super measures again with the smaller side
        // for both; e.g. 120 by 80 becomes 80 by 80.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath();
        // The icons take the middle half of the button; e.g. w = 80 gives bounds 20 to 60. The
        // vertical padding also uses w, which holds because the view is square.
        int padding = w / 4;
        backgroundDrawable.setBounds(padding, padding, w - padding, h - padding);
        foregroundDrawable.setBounds(padding, padding, w - padding, h - padding);
    }

    public void setRectangleRadius(int rectangleRadius) {
        this.rectangleRadius = rectangleRadius;
        updatePath();
        invalidate();
    }

    public void setShape(int shape) {
        this.shape = shape;
        updatePath();
        invalidate();
    }

    public void setStyle(int style) {
        this.style = style;
        invalidate();
    }


    public void setTheme(int theme) {
        this.theme = theme;
        // Only the background icon is retinted here; the foreground icon's theme tint comes from
        // setColor.
        backgroundDrawable.setColorFilter(new LightingColorFilter(1, theme == 0 ? 0xffffffff : ContextCompat.getColor(getContext(), ColorIds.iconTint)));
        invalidate();
    }

    public ColorButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        rectangleRadius = DensityUtil.dpToPx(context, 4f);
        checkerSize = DensityUtil.dpToPx(context, 4f);
        backgroundDrawable = ContextCompat.getDrawable(context, ResourceIdTable.colorButtonIcon);
        foregroundDrawable = ContextCompat.getDrawable(context, ResourceIdTable.colorButtonOverlayIcon);
        // setTheme runs before setColor so that the first foreground tint already sees the theme.
        setTheme(0);
        setColor(Color.WHITE, false);
    }
}
