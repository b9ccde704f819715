/*
 * Keeps a bitmap with freehand strokes drawn over it, plus filter state held in a
 * GpuFilterTransform, and renders the strokes so they cut the bitmap away. Touch input flows
 * startPath, then extendPath for each move, then commitPath, which copies the stroke onto the undo
 * stack. undo and redo move entries between the undo and redo stacks, and commitHistory moves
 * every undoable stroke into the committed list. draw paints committed strokes, then undoable
 * ones, then the stroke in progress, and finally blends in the bitmap with SRC_OUT. Points are
 * mapped through the inverse layer matrix, so paths are stored in bitmap coordinates.
 */
package photo.editor.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.effect.GpuFilterTransform;
import app.util2.DensityUtil;
import app.util2.ScreenUtils;

import com.welmerix.crop.CropConfig;

import filter.AdjustFilter;
import filter.Filter;

import layer.BaseLayer;

import java.util.Stack;

public class DoodleLayer extends BaseLayer {

    // 当前涂鸦模式
    private int mode;
    // 是否启用
    private boolean enabled;
    // 滤镜状态
    private GpuFilterTransform stateManager;
    // 之前旋转的角度
    private float lastRotation;
    // 涂鸦点坐标
    private float lastX, lastY;
    // 涂鸦笔和图片画笔
    private Paint strokePaint, bitmapPaint;
    // 已经提交了的涂鸦点
    private final Stack<Pair<Path, Paint>> committedPaths = new Stack<>();
    // 未涂鸦提交
    private final Stack<Pair<Path, Paint>> undoPaths = new Stack<>();
    // 回滚数据
    private final Stack<Pair<Path, Paint>> redoPaths = new Stack<>();
    // 当前涂鸦点对象
    private final Path currentPath = new Path();
    // 数据源路径
    private String sourcePath;
    // 数据图片
    private Bitmap bitmap;
    // 输出路径
    private String outputPath;
    // 裁剪配置
    private CropConfig cropConfig;
    // 清除模式
    private Xfermode clearMode;

    /**
     * outputPath starts equal to sourcePath until setOutputPath changes it. minSize and maxSize
     * come from BaseLayer and are set to 0 px and three screen widths, for example 3240 px on a
     * 1080 px wide screen.
     */
    public DoodleLayer(Context context, Bitmap bitmap, String sourcePath, int mode) {
        this.bitmap = bitmap;
        this.sourcePath = sourcePath;
        this.outputPath = sourcePath;
        this.mode = mode;
        minSize = DensityUtil.dp2px(context, 0);
        maxSize = 3 * ScreenUtils.getScreenWidth(context);
        // Mode 0 starts disabled, and any other mode starts enabled.
        enabled = this.mode != 0;
        updateBounds();
        updateMatrix();
        stateManager = new GpuFilterTransform(context);
        // 清除模式
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        // bitmapPaint carries the layer alpha and, only inside draw, the SRC_OUT mode; strokes are
        // never drawn with it.
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the bitmap's opacity changes; strokes keep the alpha of their own paints.
        bitmapPaint.setAlpha(alpha);
    }

    @Override
    public int getAlpha() {
        return bitmapPaint.getAlpha();
    }

    @Override
    public Object getSource() {
        return bitmap;
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    /**
     * Returns the manager's third filter, while getSecondState and getThirdState read its first
     * and second, so the numbering does not line up.
     */
    public Filter getFirstState() {
        return stateManager.getThirdFilter();
    }

    public int getMode() {
        return mode;
    }

    public CropConfig getCropConfig() {
        return cropConfig;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public Filter getSecondState() {
        return stateManager.getFirstFilter();
    }

    /**
     * The state index is the manager's orientation value.
     */
    public int getStateIndex() {
        return stateManager.getOrientation();
    }

    public Filter getThirdState() {
        return stateManager.getSecondFilter();
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public GpuFilterTransform getStateManager() {
        return stateManager;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Must precede extendPath and commitPath for each stroke. It stores the paint for the stroke
     * in progress and maps the touch from screen space into bitmap space; with a matrix that only
     * scales by 2, screen (200, 100) becomes (100, 50).
     */
    public void startPath(float x, float y, Paint paint) {
        strokePaint = paint;
        float[] fArr = new float[]{x, y};
        getInverseMatrix().mapPoints(fArr);
        currentPath.moveTo(fArr[0], fArr[1]);
        lastX = fArr[0];
        lastY = fArr[1];
    }

    public void extendPath(float x, float y) {
        float[] fArr = new float[]{x, y};
        getInverseMatrix().mapPoints(fArr);
        // The previous point serves as the control point, so each segment runs straight from it to
        // the new point.
        this.currentPath.quadTo(this.lastX, this.lastY, fArr[0], fArr[1]);
        this.lastX = fArr[0];
        this.lastY = fArr[1];
    }

    public void commitPath() {
        // Both path and paint are copied, because currentPath is reset and reused right after and
        // the caller may change its Paint for the next stroke. A new stroke also drops everything
        // that could be redone.
        undoPaths.push(new Pair<Path, Paint>(new Path(currentPath), new Paint(strokePaint)));
        redoPaths.clear();
        currentPath.reset();
    }

    /**
     * Moves the most recently undone stroke back where draw picks it up again; an empty redo stack
     * does nothing.
     */
    public void redo() {
        if (this.redoPaths.size() > 0) {
            Pair<Path, Paint> pop = this.redoPaths.pop();
            if (pop != null) {
                undoPaths.push(pop);
            }
        }
    }

    public void resetRotation() {
        lastRotation = 0;
    }

    /**
     * Stack.addAll appends in push order, so committed strokes keep oldest-first drawing order;
     * once moved they can no longer be undone.
     */
    public void commitHistory() {
        committedPaths.addAll(undoPaths);
        undoPaths.clear();
        redoPaths.clear();
    }

    public void applyConfig(Context context, AdjustFilter filter) {
        stateManager = stateManager.copyWithGroup(context, filter);
    }

    /**
     * Drops every uncommitted stroke but keeps committedPaths.
     */
    public void clearHistory() {
        undoPaths.clear();
        redoPaths.clear();
    }

    public void setCropConfig(CropConfig cropConfig) {
        this.cropConfig = cropConfig;
    }

    @Override
    public void draw(@NonNull Canvas canvas, int width, int height) {
        // 清除模式
        int saveLayer = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        // Everything up to restoreToCount goes into the offscreen layer opened above, so the
        // SRC_OUT step acts only on these strokes and not on what lies beneath this layer.
        canvas.save();
        // Paths are stored in bitmap coordinates, so the layer matrix is applied before drawing
        // them.
        canvas.concat(getMatrix());
        // 画已经提交的涂鸦点
        for (Pair<Path, Paint> pair : committedPaths) {
            if (pair.first != null) {
                canvas.drawPath(pair.first, pair.second);
            }
        }
        for (Pair<Path, Paint> undoPath : undoPaths) {
            if (undoPath.first != null) {
                canvas.drawPath(undoPath.first, undoPath.second);
            }
        }
        if (!currentPath.isEmpty()) {
            canvas.drawPath(currentPath, strokePaint);
        }
        // Restores only the matrix; the offscreen layer stays open.
        canvas.restore();
        // 下面几句实现清除模式
        Bitmap bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // bitmap2 holds the source bitmap already placed by the layer matrix at canvas size, so it
        // can be blended without another transform.
        Canvas temporalCanvas = new Canvas(bitmap2);
        temporalCanvas.drawBitmap(bitmap, this.getMatrix(), bitmapPaint);
        // SRC_OUT keeps the bitmap only where the layer is still transparent. A pixel fully
        // covered by a stroke ends up clear, an untouched pixel shows the bitmap, and blurred
        // stroke edges fade between the two. Strokes drawn with CLEAR empty their pixels and so
        // let the bitmap show again.
        bitmapPaint.setXfermode(clearMode);
        canvas.drawBitmap(bitmap2, 0, 0, bitmapPaint);
        // Reset so that later draws with this paint do not blend with SRC_OUT.
        bitmapPaint.setXfermode(null);
        // Composites the finished layer onto the canvas, undoing the layer and any saves made
        // after it.
        canvas.restoreToCount(saveLayer);
    }

    public void setBitmap(@NonNull Object obj) {
        // Any argument that is not a Bitmap throws ClassCastException. Bounds and matrix are
        // recomputed for the new size.
        bitmap = (Bitmap) obj;
        updateBounds();
        updateMatrix();
    }

    public void setItemState(Context context, Filter filter, int index) {
        // Replaces the manager with what copyWithFirstFilter returns, which is the slot
        // getSecondState reads.
        stateManager = stateManager.copyWithFirstFilter(context, filter, index);
    }

    public void setItemStateDefault(Context context, Filter filter) {
        // Goes through copyWithSecondFilter, the slot getThirdState reads.
        stateManager = stateManager.copyWithSecondFilter(context, filter);
    }

    public void rotateTo(float degrees) {
        // Turns an absolute angle into a step from the last one, so going from 30 to 45 rotates by
        // 15 around the center. After resetRotation, the next call rotates by the full angle.
        float degreesNew = degrees - lastRotation;
        lastRotation = degrees;
        PointF p = getCenterPoint();
        getMatrix().postRotate(degreesNew, p.x, p.y);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void undo() {
        // Moves the newest uncommitted stroke to the redo stack so draw skips it; committed
        // strokes cannot be undone here.
        if (undoPaths.size() > 0) {
            Pair<Path, Paint> pop = undoPaths.pop();
            if (pop != null) {
                redoPaths.push(pop);
            }
        }
    }
}
