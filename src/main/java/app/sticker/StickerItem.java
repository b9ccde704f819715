package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Region;

import app.util.MatrixUtils2;

/**
 * One bitmap layer of the cutout edit view: the bitmap, its matrix in view space and its opacity
 * in percent (index).
 */
public class StickerItem {

    public Bitmap bitmap;
    public Matrix matrix = new Matrix();
    public int index;
    private final Context context;

    public StickerItem(Context context, Bitmap bitmap, boolean flip) {
        this.context = context;
        this.bitmap = bitmap;
        if (flip) {
            flip();
        }
    }

    public StickerItem copy() {
        // The copy shares the bitmap, but gets its own matrix so moving one layer leaves the other
        // in place. The flip flag is false because the copied matrix already holds any flip.
        StickerItem item = new StickerItem(context, bitmap, false);
        item.index = index;
        item.matrix = new Matrix(matrix);
        return item;
    }

    /**
     * Mirrors the bitmap horizontally in place.
     */
    public void flip() {
        // Scales about the bitmap centre before the existing transform, so the layer mirrors
        // without moving. For a 200 px wide bitmap, x 0 maps to 200 about the centre at 100.
        matrix.preScale(-1, 1, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
    }

    /**
     * The corners in view space: left-top, right-top, right-bottom, left-bottom.
     */
    public float[] getMappedPoints() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    /**
     * The handle corners in view space: left-top (remove), right-top (flip), left-bottom (copy),
     * right-bottom (rotate).
     */
    public float[] getMappedControls() {
        float[] p = getMappedPoints();
        // Swaps the last two corners: right-bottom (4, 5) and left-bottom (6, 7) become
        // left-bottom then right-bottom.
        return new float[]{p[0], p[1], p[2], p[3], p[6], p[7], p[4], p[5]};
    }

    public float[] getMappedCenter() {
        float[] center = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(center);
        return center;
    }

    /**
     * The outline through the four handle corners of getMappedControls.
     */
    public Path toPath(float[] controls) {
        Path path = new Path();
        path.moveTo(controls[0], controls[1]);
        path.lineTo(controls[2], controls[3]);
        // controls are in handle order, so right-bottom (6, 7) comes before left-bottom (4, 5) to
        // trace the edge without crossing.
        path.lineTo(controls[6], controls[7]);
        path.lineTo(controls[4], controls[5]);
        path.close();
        return path;
    }

    public Region getRegion(Region clip) {
        Region region = new Region();
        // Only the part of the outline inside clip is kept in the region.
        region.setPath(toPath(getMappedControls()), clip);
        return region;
    }

    /**
     * The width of the layer on screen.
     */
    public float getScale() {
        return bitmap.getWidth() * MatrixUtils2.getScale(matrix);
    }
}
