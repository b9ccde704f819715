/*
 * Stamps bitmaps along a smoothed freehand path, spacing them by the stroke width times the
 * style's offset. The style's type decides which loaded image is used at each step. setPenStyle
 * must run before strokes are drawn, because it loads the images. draw does nothing while no
 * images are loaded, which also keeps it from reading a null style. Each segment ends at the
 * midpoint of the last two points.
 */
package app.pen.stroke;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

import app.util2.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BitmapStroke implements Stroke {
    private float startX;
    private float startY;
    private Path path;
    private PathMeasure pathMeasure;
    /**
     * Holds the images decoded by setPenStyle, in the order they are named. Images that fail to
     * decode are left out, so there can be fewer entries than names.
     */
    private List<Bitmap> bitmaps;
    private Paint paint;
    private Matrix matrix;
    /**
     * Target drawn width of each stamp, and also the unit for the spacing between stamps.
     */
    private float width = 100F;
    private BitmapPenStyle penStyle;

    private Context context;

    public BitmapStroke(Context context) {
        this.context = context;
        path = new Path();
        pathMeasure = new PathMeasure();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        matrix = new Matrix();
        bitmaps = new ArrayList<>();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        width = strokeWidth;
        paint.setStrokeWidth(width);
    }

    @Override
    public void moveTo(float x, float y) {
        path.moveTo(x, y);
        startX = x;
        startY = y;
    }

    @Override
    public void lineTo(float x, float y) {
        quadTo(x,y);
    }

    @Override
    public void quadTo(float x, float y) {
        // For example, after moveTo(0,0), quadTo(10,20) adds a curve with (0,0) as its control
        // point that ends at the midpoint (5,10). The last raw point itself is never reached.
        path.quadTo(startX, startY, (x + startX) / 2F, (y + startY) / 2F);
        startX = x;
        startY = y;
    }

    @Override
    public void reset() {
        path.reset();
    }

    @Override
    public void draw(Canvas canvas) {
        if (path.isEmpty()) {
            return;
        }
        if (bitmaps.size() == 0) {
            return;
        }
        pathMeasure.setPath(path, false);
        float length = pathMeasure.getLength();
        float[] pos = new float[2];
        float[] tan = new float[2];

        // The float accumulator advances by the exact gap step each time, for example a gap of 2.5
        // advances by 2.5 each time.
        float currentLength = 0;
        // The loop ends only once currentLength passes length, so this product must be positive.
        // For example, width 40 and offset 0.5 give a gap of 20.
        float gap = width * penStyle.getOffset();
        while (currentLength <= length) {
            Bitmap bitmap;
            if (penStyle.getType() == 0 ||
                    penStyle.getType() == 1) {
                // Cycles through the images by step index. With a gap of 50 and three images,
                // lengths 0, 50, 100 and 150 pick images 0, 1, 2 and 0.
                bitmap = bitmaps.get(Math.round(currentLength / gap) % bitmaps.size());
            } else if (penStyle.getType() == 2) {
                // 起点用第一张，其余用第二张
                if (currentLength == 0) {
                    bitmap = bitmaps.get(0);
                } else {
                    // Type 2 and the final else branch use image 1, falling back to the only
                    // loaded image when there is just one.
                    bitmap = bitmaps.get(Math.min(1, bitmaps.size() - 1));
                }
            } else if (currentLength + gap > length) {
                // Handles any type other than 0, 1 and 2. The last stamp, whose next step would
                // pass the end of the path, uses image 1. With a length of 120 and a gap of 50,
                // that is the stamp at 100.
                bitmap = bitmaps.get(Math.min(1, bitmaps.size() - 1));
            } else {
                bitmap = bitmaps.get(0);
            }
            //取路径上当前点的坐标和该点的正切值
            pathMeasure.getPosTan(currentLength, pos, tan);

            // Shifts the bitmap so that its center, rather than its top-left corner, sits on the
            // path point.
            float x = pos[0] - (bitmap.getWidth() / 2F);
            float y = pos[1] - (bitmap.getHeight() / 2F);

            // 偏移
            matrix.setTranslate(x,y);
            if (penStyle.isRotate()) {
                // 旋转
                float degrees = (float) (Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI);
                // The rotation and the scale below both pivot on the path point, so the already
                // centered image turns and grows in place.
                matrix.postRotate(degrees, pos[0], pos[1]);
            }
            // 缩放
            float scale = width / bitmap.getWidth();
            matrix.postScale(scale, scale, pos[0], pos[1]);

            canvas.drawBitmap(bitmap, matrix, paint);

            currentLength += gap;
        }
    }

    public BitmapPenStyle getPenStyle() {
        return penStyle;
    }

    public void setPenStyle(BitmapPenStyle penStyle) {
        this.penStyle = penStyle;
        // Clears the old images before loading, so switching styles never mixes images from two
        // pens.
        bitmaps.clear();
        String[] imageNames = penStyle.getImage().split(",");
        for (String imageName : imageNames) {
            Bitmap bitmap = null;
            if (penStyle.isOnline()) {
                bitmap = BitmapFactory.decodeFile(
                        penStyle.getUnzipPath().concat(File.separator).concat(imageName));
            } else {
                InputStream stream = null;
                try {
                    stream = context.getAssets().open(
                            penStyle.getUnzipPath().concat(File.separator).concat(imageName));
                    bitmap = BitmapFactory.decodeStream(stream);
                } catch (IOException e) {
                    // A missing or unreadable asset is logged and skipped, and the rest of the
                    // style still loads.
                    e.printStackTrace();
                } finally {
                    IoUtils.closeQuietly(stream);
                }
            }
            if (bitmap != null) {
                bitmaps.add(bitmap);
            }
        }
    }
}
