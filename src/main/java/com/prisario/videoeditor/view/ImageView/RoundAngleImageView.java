/*
 * Image view that renders itself into an offscreen bitmap, rounds that bitmap's corners and copies
 * the result onto the real canvas. When all four corner flags are set, the area outside one
 * rounded rectangle is erased in place. Otherwise createRoundedBitmap builds a new bitmap from pie
 * slices and a notched polygon, using radiusX for each enabled corner and 0 for the others. Radii
 * and flags come from styled attributes; when no attribute set is given, the default of 13 is
 * scaled by the screen density instead.
 */
package com.prisario.videoeditor.view.ImageView;

import config.BitmapConfigHolder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.resources.StyleableIds;

/**
 * 支持画看到圆角的ImageView<br/>
 * 用法类似ImageView<br/>
 */
@Deprecated
public class RoundAngleImageView extends AppCompatImageView {

    /**
     * Corner sizes in pixels. The 13 is multiplied by density only in the no-attributes branch of
     * init; with attributes, an absent value keeps the raw 13.
     */
    private int radiusX = 13;
    private int radiusY = 13;
    //左上、右上、右下、左下
    boolean[] cornerFlags = new boolean[]{true, true, true, true};

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    /**
     * only clip the region outside the rounded rect
     */
    private void clipOutsideRoundRect(final Canvas canvas) {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLEAR erases whatever the path covers, and with the inverse fill below, that is
        // everything outside the rounded rectangle; pixels inside are left as drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        final Path path = new Path();
        path.addRoundRect(
            new RectF(0, 0, this.getWidth(), this.getHeight()),
            radiusX, radiusY, Path.Direction.CW
        );
        path.setFillType(Path.FillType.INVERSE_WINDING);

        canvas.drawPath(path, paint);
    }


    /**
     * Each corner argument is the side of the square holding that corner's arc, so the visible
     * radius is half of it. The paint samples the source through a BitmapShader, so each shape
     * copies the source pixels lying under it. Example: w=100, h=60, tl=20 and the rest 0 gives a
     * pie of radius 10 centred at (10,10), plus a polygon covering everything except the top-left
     * 10×10 corner.
     */
    public static Bitmap createRoundedBitmap(Bitmap bitmap, float tl, float tr, float br, float bl) {
        Bitmap roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), BitmapConfigHolder.INSTANCE.getConfig());
        Canvas canvas = new Canvas(roundedBitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        float w = bitmap.getWidth();
        float h = bitmap.getHeight();

        // Pie slices (useCenter=true) fill the quarter-disc at each corner; a 0 argument gives an
        // empty rect, so nothing is drawn for that corner.
        canvas.drawArc(new RectF(0, 0, tl, tl), 180, 90, true, paint);
        canvas.drawArc(new RectF(w - tr, 0, w, tr), 270, 90, true, paint);
        canvas.drawArc(new RectF(w - br, h - br, w, h), 0, 90, true, paint);
        canvas.drawArc(new RectF(0, h - bl, bl, h), 90, 90, true, paint);

        // Halved values mark where the straight edges stop, at the arc centres, leaving square
        // notches for the pies to fill.
        tl /= 2;
        tr /= 2;
        br /= 2;
        bl /= 2;
        Path path = new Path();
        path.moveTo(0, tl);
        path.moveTo(tl, tl);
        // Only this last moveTo sets the outline's start. The closing edge from (0, tl) back here
        // is a diagonal, and the top-left pie covers the area inside its arc.
        path.moveTo(tl, 0);
        path.lineTo(w - tr, 0);
        path.lineTo(w - tr, tr);
        path.lineTo(w, tr);
        path.lineTo(w, h - br);
        path.lineTo(w - br, h - br);
        path.lineTo(w - br, h);
        path.lineTo(bl, h);
        path.lineTo(bl, h - bl);
        path.lineTo(0, h - bl);
        path.lineTo(0, tl);
        path.close();

        canvas.drawPath(path, paint);
        return roundedBitmap;
    }

    /**
     * The styleable indices map to the corners in the order 1, 3, 2, 0 for top-left, top-right,
     * bottom-right and bottom-left; any flag not set defaults to true.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.roundAngleImageViewAttrs);

            radiusX = typedArray.getDimensionPixelSize(5, radiusX);
            radiusY = typedArray.getDimensionPixelSize(4, radiusY);

            cornerFlags[0] = typedArray.getBoolean(1, true);
            cornerFlags[1] = typedArray.getBoolean(3, true);
            cornerFlags[2] = typedArray.getBoolean(2, true);
            cornerFlags[3] = typedArray.getBoolean(0, true);

            typedArray.recycle();
        } else {
            final float density = context.getResources().getDisplayMetrics().density;

            // The compound assignment truncates to int. For example, 13 at density 2.75 gives
            // 35.75, stored as 35.
            radiusX *= density;
            radiusY *= density;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // A fresh view-sized bitmap is made on every pass, so the view needs a non-zero width and
        // height, because Bitmap.createBitmap rejects zero dimensions.
        Bitmap roundedBitmap = Bitmap.createBitmap(w, h, BitmapConfigHolder.INSTANCE.getConfig());
        Canvas canvas_max = new Canvas(roundedBitmap);

        if (roundedBitmap.isRecycled()) {
            roundedBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), BitmapConfigHolder.INSTANCE.getConfig());
            canvas_max = new Canvas(roundedBitmap);
        }

        super.draw(canvas_max);

        // Only the all-corners case uses radiusY; the per-corner path below passes radiusX for
        // every enabled corner.
        if (cornerFlags[0] && cornerFlags[1] && cornerFlags[2] && cornerFlags[3]) {
            this.clipOutsideRoundRect(canvas_max);
        } else {
            final float tl = cornerFlags[0] ? radiusX : 0;
            final float tr = cornerFlags[1] ? radiusX : 0;
            final float br = cornerFlags[2] ? radiusX : 0;
            final float bl = cornerFlags[3] ? radiusX : 0;
            roundedBitmap = RoundAngleImageView.createRoundedBitmap(roundedBitmap, tl, tr, br, bl);
        }

        Paint paint = new Paint();
        paint.setXfermode(null);

        canvas.drawBitmap(roundedBitmap, 0, 0, paint);
        // The bitmap is rebuilt on every pass, so it is recycled as soon as it has been copied to
        // the real canvas.
        roundedBitmap.recycle();
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

}
