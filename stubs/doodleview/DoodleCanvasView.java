/*
 * Replacement for the Doodle library (cn.hzw.doodle's DoodleView, under the name this app's
 * renamed copy uses; JitPack only, not reachable here): a small working board. It shows a picture
 * fitted to the view and records finger strokes on it in picture pixels, with the pens of
 * DoodlePen (brush, eraser that brings the picture back, mosaic/pattern, material stamps), undo and
 * redo, and save() drawing the picture with its strokes into a new bitmap.
 */
package doodleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleShape;

import com.prisario.videoeditor.view.doodle.DoodlePen;

import java.util.ArrayList;
import java.util.List;

import doodlecore.DoodleBoard;
import doodletouch.GestureTouchDetector;

public class DoodleCanvasView extends View implements DoodleBoard {

    private static final class Stroke {
        DoodlePen pen;
        DoodleColor color;
        float size;
        Drawable[] materials;
        float materialSize;
        final Path path = new Path();
        final List<PointF> points = new ArrayList<>();
    }

    private final Bitmap bitmap;
    private final DoodleListener listener;
    private final List<Stroke> strokes = new ArrayList<>();
    private final List<Stroke> redoStrokes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Stroke current;
    private GestureTouchDetector touchDetector;
    private DoodlePen pen = DoodlePen.BRUSH;
    private DoodleShape shape = DoodleShape.HAND_WRITE;
    private DoodleColor color = new DoodleColor(0xFFFFFFFF);
    private float size;
    private float materialSize = 0.5f;
    private Drawable[] materials;
    private float scale = 1f;
    private float offsetX;
    private float offsetY;
    private boolean ready;

    /**
     * In this stub the optimizeDrawing argument is ignored, whereas in the Doodle library's
     * DoodleView it switches on an optimized way of drawing items.
     */
    public DoodleCanvasView(Context context, Bitmap bitmap, boolean optimizeDrawing, DoodleListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
        this.size = 15 * context.getResources().getDisplayMetrics().density;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setDefaultTouchDetector(GestureTouchDetector detector) {
        this.touchDetector = detector;
    }

    public void setPen(DoodlePen pen) {
        this.pen = pen;
    }

    public DoodlePen getPen() {
        return pen;
    }

    public void setShape(DoodleShape shape) {
        this.shape = shape;
    }

    public DoodleShape getShape() {
        return shape;
    }

    public void setColor(DoodleColor color) {
        this.color = color;
    }

    public DoodleColor getColor() {
        return color;
    }

    /** The stroke width in screen pixels. */
    @Override
    public void setSize(float size) {
        this.size = size;
    }

    @Override
    public float getSize() {
        return size;
    }

    public void setMaterialSize(float materialSize) {
        this.materialSize = materialSize;
    }

    public void setMaterialDrawables(Drawable[] drawables) {
        this.materials = drawables;
    }

    public int getItemCount() {
        return strokes.size();
    }

    public int getResumeCount() {
        return redoStrokes.size();
    }

    public void undo() {
        if (strokes.isEmpty()) {
            return;
        }
        redoStrokes.add(strokes.remove(strokes.size() - 1));
        invalidate();
        listener.onUndoStateChanged();
        listener.onResumeStateChanged();
    }

    public void redo() {
        if (redoStrokes.isEmpty()) {
            return;
        }
        strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
        invalidate();
        listener.onUndoStateChanged();
        listener.onResumeStateChanged();
    }

    public void clear() {
        strokes.clear();
        redoStrokes.clear();
        current = null;
        invalidate();
    }

    /** Draws the picture and its strokes into a new bitmap and hands it to the listener. */
    public void save() {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (Stroke stroke : strokes) {
            drawStroke(canvas, stroke);
        }
        listener.onSaved(this, result, null);
    }

    public float toBoardX(float x) {
        return (x - offsetX) / scale;
    }

    public float toBoardY(float y) {
        return (y - offsetY) / scale;
    }

    void beginStroke(float x, float y) {
        current = new Stroke();
        current.pen = pen;
        current.color = color;
        current.size = size / scale;
        current.materials = materials;
        current.materialSize = materialSize;
        current.path.moveTo(x, y);
        current.points.add(new PointF(x, y));
        invalidate();
    }

    void extendStroke(float x, float y) {
        if (current == null) {
            return;
        }
        PointF last = current.points.get(current.points.size() - 1);
        current.path.quadTo(last.x, last.y, (last.x + x) / 2, (last.y + y) / 2);
        current.points.add(new PointF(x, y));
        invalidate();
    }

    void endStroke() {
        if (current == null) {
            return;
        }
        PointF last = current.points.get(current.points.size() - 1);
        current.path.lineTo(last.x, last.y);
        strokes.add(current);
        current = null;
        redoStrokes.clear();
        invalidate();
        listener.onUndoStateChanged();
        listener.onResumeStateChanged();
    }

    private void drawStroke(Canvas canvas, Stroke stroke) {
        if (stroke.pen == DoodlePen.MATERIAL) {
            drawMaterials(canvas, stroke);
            return;
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(stroke.size);
        if (stroke.pen == DoodlePen.ERASER) {
            // The eraser paints the untouched picture back over the strokes below it.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            stroke.color.config(paint);
        }
        if (stroke.points.size() == 1) {
            paint.setStyle(Paint.Style.FILL);
            PointF p = stroke.points.get(0);
            canvas.drawCircle(p.x, p.y, stroke.size / 2, paint);
        } else {
            canvas.drawPath(stroke.path, paint);
        }
    }

    /** Stamps the material pictures in turn along the stroke, one every picture width. */
    private void drawMaterials(Canvas canvas, Stroke stroke) {
        if (stroke.materials == null || stroke.materials.length == 0) {
            return;
        }
        float side = 96 * getResources().getDisplayMetrics().density * stroke.materialSize / scale;
        float half = side / 2;
        int index = 0;
        PointF lastStamp = null;
        for (PointF p : stroke.points) {
            if (lastStamp != null && Math.hypot(p.x - lastStamp.x, p.y - lastStamp.y) < side) {
                continue;
            }
            Drawable drawable = stroke.materials[index++ % stroke.materials.length];
            if (drawable != null) {
                drawable.setBounds((int) (p.x - half), (int) (p.y - half), (int) (p.x + half), (int) (p.y + half));
                drawable.draw(canvas);
            }
            lastStamp = p;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap == null || w == 0 || h == 0) {
            return;
        }
        scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        offsetX = (w - bitmap.getWidth() * scale) / 2;
        offsetY = (h - bitmap.getHeight() * scale) / 2;
        if (!ready) {
            ready = true;
            listener.onReady(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (Stroke stroke : strokes) {
            drawStroke(canvas, stroke);
        }
        if (current != null) {
            drawStroke(canvas, current);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDetector != null) {
            return touchDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
