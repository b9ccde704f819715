/*
 * Represents one drawn stroke or shape on a doodle layer. A free path, or a line, arrow, circle or
 * rectangle built from two points, is kept in doodle coordinates in shapePath. refresh copies it
 * into drawPath, shifted so the padded frame starts at the origin, and drawOn paints that path
 * with a Paint set up by the pen, color and shape. When the color is a bitmap-type DoodleColor,
 * refresh and the scale, rotation, location and color setters rebuild the matrix passed to that
 * color's g(). The factory methods set pen and shape before size and color because those setters
 * read the pen and shape.
 */
package doodle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleShape;

import com.prisario.videoeditor.view.doodle.DoodlePen;

import java.util.HashMap;
import java.util.WeakHashMap;

import m.CopyLocation;
import m.EditableItem;
import m.GLFilter;
import n.Color;
import n.Item;
import q.Geometry;

// doodle layer item implementation
public class DoodleItem extends EditableItem {
    private static WeakHashMap<Item, HashMap<Integer, Bitmap>> bitmapCache = new WeakHashMap<>();
    /**
     * Copy of shapePath translated by the frame's negative top-left; drawOn paints this
     * frame-local path.
     */
    private final Path drawPath = new Path();
    /**
     * Shape geometry in doodle coordinates; setShapePath, updatePoints and setSize each rebuild
     * drawPath from it through refresh.
     */
    private final Path shapePath = new Path();
    /**
     * Copy pen location captured at creation; refresh turns its end-minus-start delta into a
     * bitmap translation, and null means no offset.
     */
    private CopyLocation copySource;
    /**
     * Endpoints from the last updatePoints, kept so setSize can rebuild an arrow at the new size.
     */
    private PointF startPoint = new PointF();
    private PointF endPoint = new PointF();
    /**
     * Created lazily and reused by drawArrow for the arrow head before it is appended to the
     * target path.
     */
    private Path arrowPath;
    /**
     * Reused for every draw; drawOn resets it first so settings from the previous pass do not
     * carry over.
     */
    private Paint paint = new Paint();
    /**
     * Used by refresh to move drawPath; setSize tests it for null because a final field
     * initialized at declaration is still null while a superclass constructor runs.
     */
    private final Matrix transformMatrix = new Matrix();
    /**
     * Padded frame of the shape in doodle coordinates, filled by computeShapeBounds.
     */
    private Rect bounds = new Rect();
    /**
     * Matrix given to a bitmap-type DoodleColor for pens other than mosaic.
     */
    private Matrix bitmapMatrix = new Matrix();
    /**
     * Scratch rectangle for Path.computeBounds.
     */
    private RectF shapeBounds = new RectF();
    // update mosaic matrix
    private void updateMosaicMatrix() {
        // Acts only for the mosaic pen with a DoodleColor: it resets the matrix from d(), rebuilds
        // it from scale, rotation, center and location, passes it back through g() and
        // invalidates. Every step is a pre-concatenation, so a point is mapped in reverse order:
        // scaled by c(), rotated by minus the rotation about the center, shifted by minus location
        // times scale, then scaled by the inverse scale about the center. Example: scale 2 and
        // location (10,5) give a shift of (-20,-10) followed by halving about the center.
        if (getPen() == DoodlePen.MOSAIC && getColor() instanceof DoodleColor) {
            DoodleColor doodleBitmap = (DoodleColor) getColor();
            Matrix matrix = doodleBitmap.d();
            matrix.reset();

            matrix.preScale(1.0f / getScale(), 1.0f / getScale(), getCenterX(),
                    getCenterY());
            matrix.preTranslate(-getLocation().x * getScale(),
                    -getLocation().y * getScale());
            matrix.preRotate(-getRotation(), getCenterX(),
                    getCenterY());
            matrix.preScale(doodleBitmap.c(), doodleBitmap.c());

            doodleBitmap.g(matrix);
            invalidate();
        }
    }

    // compute shape frame
    private void computeShapeBounds(Rect dst) {
        // Writes the path bounds into dst, padded on every side and truncated to int. Arrows and
        // filled shapes pad by the doodle unit size; other shapes pad by half the stroke, rounded:
        // size 9 gives (int)(4.5+0.5)=5, so path bounds (10,20,50,60) become (5,15,55,65).
        if (shapePath == null) {
            return;
        }

        int strokeWidth = (int) (getSize() / 2 + 0.5f);
        shapePath.computeBounds(shapeBounds, false);

        int space = 0;
        if (getShape() == DoodleShape.ARROW || getShape() == DoodleShape.FILL_CIRCLE || getShape() == DoodleShape.FILL_RECT) {
            space = (int) getDoodle().getUnitSize();
        } else {
            space = strokeWidth;
        }
        dst.set((int) (shapeBounds.left - space), (int) (shapeBounds.top - space), (int) (shapeBounds.right + space), (int) (shapeBounds.bottom + space));
    }

    /**
     * Builds an item from a free path using copy() of the source's pen, shape and color. The pen
     * is set before the color because setColor checks for the mosaic pen. A copy location is taken
     * from the copy pen whenever the source is a GLFilter, whatever this item's pen is.
     */
    public static DoodleItem createWithPath(Item doodle, Path path) {
        DoodleItem item = new DoodleItem(doodle);
        item.setPen(doodle.getPen().copy());
        item.setShape(doodle.getShape().copy());
        item.setSize(doodle.getSize());
        item.setColor(doodle.getColor().copy());
        item.setShapePath(path);
        if (doodle instanceof GLFilter) {
            item.copySource = DoodlePen.COPY.getCopyLocation().copy();
        } else {
            item.copySource = null;
        }
        return item;
    }

    /**
     * Same setup as createWithPath, but the geometry comes from two points through updatePoints.
     * The copy location is taken only when the pen is the copy pen and the source is a GLFilter;
     * otherwise copySource stays null.
     */
    public static DoodleItem createWithPoints(Item doodle, float startX, float startY, float endX, float endY) {
        DoodleItem item = new DoodleItem(doodle);
        item.setPen(doodle.getPen().copy());
        item.setShape(doodle.getShape().copy());
        item.setSize(doodle.getSize());
        item.setColor(doodle.getColor().copy());
        item.updatePoints(startX, startY, endX, endY);
        if (item.getPen() == DoodlePen.COPY && doodle instanceof GLFilter) {
            item.copySource = DoodlePen.COPY.getCopyLocation().copy();
        }
        return item;
    }

    public DoodleItem(Item doodle) {
        super(doodle, 0, 0.0f, 0.0f);
    }

    /**
     * Adds a tapered shaft triangle from the start point to two corners near the end, then a
     * closed head triangle at the end point. Each corner is the end point minus an offset from
     * Geometry.computeOffset for the direction end minus start, a plus or minus angle and a
     * length. For size 20, w is 10; the shaft uses atan(0.25), about 14 degrees, and length about
     * 15.6; the head uses atan(0.5), about 26.6 degrees, and length sqrt(500), about 22.4.
     */
    private void drawArrow(Path path, float startX, float startY, float endX,
                           float endY, float size) {
        float w = size / 2;
        // w / 2.0 * w / 2.0 evaluates left to right as (w/2) squared, so l is the hypotenuse of
        // half w and size, shortened by 5: sqrt(25+400)-5 for size 20.
        double l = Math.sqrt(w / 2.0 * w / 2.0 + (double) size * size) - 5;

        double awrad = Math.atan(w / 2.0 / size);
        double headRad = Math.atan((double) w / size); // 箭头角度
        double arraow_len = Math.sqrt(((double) size * size) + ((double) w * w)); // 箭头的长度

        double[] arrXY_1 = Geometry.computeOffset(endX - startX, endY - startY, awrad, true, l);
        double[] arrXY_2 = Geometry.computeOffset(endX - startX, endY - startY, -awrad, true, l);
        double x_3 = endX - arrXY_1[0]; // (x3,y3)是第一端点
        double y_3 = endY - arrXY_1[1];
        double x_4 = endX - arrXY_2[0]; // (x4,y4)是第二端点
        double y_4 = endY - arrXY_2[1];

        double[] arrXY_6 = Geometry.computeOffset(endX - startX, endY - startY, headRad, true, arraow_len);
        double x_6 = endX - arrXY_6[0];
        double y_6 = endY - arrXY_6[1];
        double[] arrXY_7 = Geometry.computeOffset(endX - startX, endY - startY, -headRad, true, arraow_len);
        double x_7 = endX - arrXY_7[0];
        double y_7 = endY - arrXY_7[1];

        path.moveTo(startX, startY);
        path.lineTo((float) x_3, (float) y_3);
        path.lineTo((float) x_4, (float) y_4);
        path.close();

        if (arrowPath == null) {
            arrowPath = new Path();
        }
        // Cleared on each call so a rebuild does not add a second head to the one already stored.
        arrowPath.reset();
        arrowPath.moveTo(endX, endY);
        arrowPath.lineTo((float) x_7, (float) y_7);
        arrowPath.lineTo((float) x_6, (float) y_6);
        arrowPath.close();
        path.addPath(arrowPath);
    }

    private void drawCircle(Path path, float startX, float startY, float endX, float endY, float size) {
        // The start point is the center and the drag distance is the radius: start (0,0) and end
        // (3,4) give radius 5.
        double distance = Math.sqrt((startX - endX) * (startX - endX) + (startY - endY) * (startY - endY));

        path.addCircle(startX, startY, (float) distance, Path.Direction.CCW);
    }

    private void drawLine(Path path, float startX, float startY, float endX, float endY, float size) {
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
    }

    private void drawRect(Path path, float startX, float startY, float endX, float endY, float size) {
        // Orders the corners so left is not greater than right and top is not greater than bottom,
        // whatever the drag direction. Start (50,10) and end (20,40) take the outer else and inner
        // if, giving rect (20,10,50,40).
        if (startX < endX) {
            if (startY < endY) {
                path.addRect(startX, startY, endX, endY, Path.Direction.CCW);
            } else {
                path.addRect(startX, endY, endX, startY, Path.Direction.CCW);
            }
        } else {
            if (startY < endY) {
                path.addRect(endX, startY, startX, endY, Path.Direction.CCW);
            } else {
                path.addRect(endX, endY, startX, startY, Path.Direction.CCW);
            }
        }
    }

    /**
     * Reports only the frame size, with its origin at (0,0), which matches drawPath after refresh
     * moves the frame's top-left to the origin.
     */
    @Override
    protected void updateBounds(Rect bounds) {
        computeShapeBounds(bounds);
        bounds.set(0, 0, bounds.width(), bounds.height());
    }

    /**
     * Rebuilds drawPath and any bitmap matrix from shapePath. setShapePath and updatePoints pass
     * resetCenter true so the center and location move onto the new frame; setColor and setSize
     * pass false and keep them.
     */
    protected void refresh(boolean resetCenter) {
        computeShapeBounds(bounds);

        // update drawPath
        drawPath.reset();
        drawPath.addPath(shapePath);

        // move path to the bounds origin
        transformMatrix.reset();
        transformMatrix.setTranslate(-bounds.left, -bounds.top);
        drawPath.transform(transformMatrix);

        if (resetCenter) { // reset item center and location
            // Integer halving: a frame from 5 with width 55 gives center x 5+27=32.
            setCenterX(bounds.left + bounds.width() / 2);
            setCenterY(bounds.top + bounds.height() / 2);
            // Goes through the overridden setLocation, so the mosaic matrix is rebuilt here as
            // well.
            setLocation(bounds.left, bounds.top, false);
        }

        if (getColor() instanceof DoodleColor) {
            DoodleColor doodleBitmap = (DoodleColor) getColor();

            // Only bitmap-type colors whose a() is non-null get a matrix.
            if (doodleBitmap.e() == DoodleColor.Type.BITMAP) {
                if (doodleBitmap.a() != null) {
                    bitmapMatrix.reset();

                    if (getPen() == DoodlePen.MOSAIC) {
                        updateMosaicMatrix();
                    } else {
                        if (getPen() == DoodlePen.COPY) {
                            float hTransLen = 0;
                            float vTransLen = 0;
                            CopyLocation location = getCopySource();
                            if (location != null) {
                                hTransLen = location.getEndX() - location.getStartX();
                                vTransLen = location.getEndY() - location.getStartY();
                            }

                            computeShapeBounds(bounds);
                            // Shifts by the copy delta, then into frame coordinates: delta (60,20)
                            // and frame top-left (30,40) give translate (30,-20).
                            bitmapMatrix.setTranslate(hTransLen - bounds.left, vTransLen - bounds.top);
                        } else {
                            // Other bitmap pens only move the bitmap into the frame's local
                            // coordinates, as drawPath is moved.
                            bitmapMatrix.setTranslate(-bounds.left, -bounds.top);
                        }

                        float scale = doodleBitmap.c();
                        // preScale applies the value from c() to coordinates before the
                        // translation.
                        bitmapMatrix.preScale(scale, scale);
                        doodleBitmap.g(bitmapMatrix);

                        invalidate();
                    }
                }
            }
        }
        invalidate();
    }

    public CopyLocation getCopySource() {
        return copySource;
    }

    public Path getDrawPath() {
        return drawPath;
    }

    public void setShapePath(Path path) {
        // addPath copies the caller's segments, so later edits to the argument do not change this
        // item.
        shapePath.reset();
        shapePath.addPath(path);
        refresh(true);
    }

    /**
     * Stores the endpoints and rebuilds shapePath for the current shape, then refreshes with a new
     * center and location.
     */
    public void updatePoints(float startX, float startY, float endX, float endY) {
        startPoint.set(startX, startY);
        endPoint.set(endX, endY);
        shapePath.reset();
        if (DoodleShape.ARROW.equals(getShape())) {
            drawArrow(shapePath, startPoint.x, startPoint.y, endPoint.x,
                    endPoint.y, getSize());
        } else if (DoodleShape.LINE.equals(getShape())) {
            drawLine(shapePath, startPoint.x, startPoint.y, endPoint.x,
                    endPoint.y, getSize());
        } else if (DoodleShape.FILL_CIRCLE.equals(getShape()) || DoodleShape.HOLLOW_CIRCLE.equals(getShape())) {
            drawCircle(shapePath, startPoint.x, startPoint.y, endPoint.x,
                    endPoint.y, getSize());
        } else if (DoodleShape.FILL_RECT.equals(getShape()) || DoodleShape.HOLLOW_RECT.equals(getShape())) {
            drawRect(shapePath, startPoint.x, startPoint.y, endPoint.x,
                    endPoint.y, getSize());
        }

        refresh(true);
    }

    /**
     * Eraser items report false; other pens defer to the superclass.
     */
    @Override
    public boolean canBeDrawn() {
        if (getPen() == DoodlePen.ERASER) {
            return false;
        }
        return super.canBeDrawn();
    }

    /**
     * Scale, rotation and location each feed updateMosaicMatrix, so each of these setters rebuilds
     * it after the superclass stores the value.
     */
    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        updateMosaicMatrix();
    }

    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);
        updateMosaicMatrix();
    }

    /**
     * Starts from a round-capped, antialiased stroke of the item size. Pen, color and shape then
     * adjust the paint in that order, so a later one can override an earlier setting, and drawPath
     * is drawn in frame-local coordinates.
     */
    @Override
    protected void drawOn(Canvas canvas) {
        paint.reset();
        paint.setStrokeWidth(getSize());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        getPen().config(this, paint);
        getColor().config(this, paint);
        getShape().config(this, paint);
        canvas.drawPath(getDrawPath(), paint);
    }

    /**
     * For the mosaic pen, setting the same location again runs the overridden setLocation and
     * rebuilds the mosaic matrix for the new color. refresh(false) then updates the bitmap matrix
     * without moving the item.
     */
    @Override
    public void setColor(Color color) {
        super.setColor(color);
        if (getPen() == DoodlePen.MOSAIC) {
            setLocation(getLocation().x, getLocation().y, false);
        }
        refresh(false);
    }

    /**
     * Only the arrow outline depends on size, so it is rebuilt from the stored endpoints; other
     * shapes only need the new padding that refresh recomputes.
     */
    @Override
    public void setSize(float size) {
        super.setSize(size);
        if (transformMatrix == null) {
            return;
        }
        if (DoodleShape.ARROW.equals(getShape())) {
            shapePath.reset();
            drawArrow(shapePath, startPoint.x, startPoint.y, endPoint.x,
                    endPoint.y, getSize());
        }

        refresh(false);
    }

    @Override
    public void setLocation(float x, float y, boolean calculateDegrees) {
        super.setLocation(x, y, calculateDegrees);
        updateMosaicMatrix();
    }
}
